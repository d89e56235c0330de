/*
 * Binds each favorite company into a list row. The title is shown in blue and the person in charge
 * is shown below it. One line shows the credit code, or the registration number if there is none,
 * or a "none" placeholder if both are missing. The delete button and the title report child
 * clicks, which the hosting activity handles.
 */
package cn.syterix.smartconsumer.ui.activity.favorite;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import cn.syterix.smartconsumer.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 我的收藏adapter
 */
public class MyFavoriteAdapter extends BaseQuickAdapter<MyFavoriteInfo,BaseViewHolder> {
    private Context context;
    public MyFavoriteAdapter(Context context, int layoutResId, @NonNull List<MyFavoriteInfo> data) {
        super(layoutResId, data);
        this.context = context;
    }
    /**
     * This constructor leaves context null. convert does not use context.
     */
    public MyFavoriteAdapter(int layoutResId, @Nullable List<MyFavoriteInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyFavoriteInfo item) {
        helper.setBackgroundRes(R.id.btn_del_favorite, R.drawable.bg_delete);


        helper.setText(R.id.tv_title,String.format("企业名称：%s",item.getComName()))
                .setTextColor(R.id.tv_title,0xFF0066FF);


        helper.setText(R.id.tv_fzr,String.format("负责人：%s",item.getComFzr()));

        // Priority: the credit code wins when non-empty. The registration number is used only when
        // the credit code is empty.
        if(!TextUtils.isEmpty(item.getComTyxydm()))
            helper.setText(R.id.tv_xydm,String.format("信用代码：%s",item.getComTyxydm()));
        else if(!TextUtils.isEmpty(item.getComZch())){
            helper.setText(R.id.tv_xydm,String.format("注册号：%s",item.getComZch()));
        }else {
            helper.setText(R.id.tv_xydm,String.format("注册号/信用代码：%s","无"));
        }

        helper.addOnClickListener(R.id.btn_del_favorite)
        .addOnClickListener(R.id.tv_title);
    }
}
