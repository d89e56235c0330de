/*
 * Binds favorite records into rows through a custom view holder that finds its three text views
 * once, when it is built. convert then sets plain values with no label prefixes: company name,
 * person in charge, and credit code.
 */
package cn.syterix.smartconsumer.ui.activity.favorite;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.syterix.smartconsumer.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MyFavoriteRecyclerViewAdapter extends BaseQuickAdapter<MyFavoriteInfo,MyFavoriteRecyclerViewAdapter.MyFavoriteViewHolder>{

    public MyFavoriteRecyclerViewAdapter(int layoutResId, @Nullable List<MyFavoriteInfo> data) {
        super(layoutResId, data);
    }

    public MyFavoriteRecyclerViewAdapter(@Nullable List<MyFavoriteInfo> data) {
        super(data);
    }

    public MyFavoriteRecyclerViewAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(MyFavoriteViewHolder helper, MyFavoriteInfo item) {

        // Values are set without labels and without a text color, unlike the labelled rows built
        // by MyFavoriteAdapter.
        helper.tv_comname.setText(item.getComName());
        helper.tv_fzr.setText(item.getComFzr());
        // The code view shows getComTyxydm when non-empty and is cleared otherwise. No registration-number
        // fallback is shown here.
        if(!TextUtils.isEmpty(item.getComTyxydm()))
            helper.tv_xydm.setText(item.getComTyxydm());
        else
            helper.tv_xydm.setText("");
    }

    /**
     * The holder's view lookups run once in the constructor, so convert reuses the cached fields
     * instead of searching the view tree on every bind.
     */
    class MyFavoriteViewHolder extends BaseViewHolder {

        private TextView tv_comname,tv_fzr,tv_xydm;
        public MyFavoriteViewHolder(View view) {
            super(view);

            tv_comname = (TextView)view.findViewById(R.id.tv_title);
            tv_fzr = (TextView)view.findViewById(R.id.tv_fzr);
            tv_xydm = (TextView)view.findViewById(R.id.tv_xydm);
        }
    }
}
