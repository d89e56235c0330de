/*
 * RecyclerView adapter built on BaseQuickAdapter that binds each BusinessInfo to a row showing its
 * name (qymc) and responsible person (fzr), each behind a Chinese label. ViewHolder finds its two
 * TextViews once when it is created, and convert fills them on every bind. With the three-argument
 * constructor, the list shown is the caller's own list, so changes to it appear after a notify.
 */
package cn.syterix.smartconsumer.ui.activity.businessshow;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import cn.syterix.smartconsumer.R;
import cn.syterix.smartconsumer.core.requester.entity.BusinessInfo;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 主体列表适配器
 */
public class ShowMainBusinessListAdapter extends BaseQuickAdapter<BusinessInfo, ShowMainBusinessListAdapter.ViewHolder> {
    private Context mContext; //上下文

    private List<BusinessInfo> baseComIndividualInfos;//展示数据

    public ShowMainBusinessListAdapter(int layoutResId, @Nullable List<BusinessInfo> data) {
        super(layoutResId, data);
    }

    public ShowMainBusinessListAdapter(Context context, int layoutResId, @Nullable List<BusinessInfo> data) {
        super(layoutResId, data);
        this.baseComIndividualInfos = data;
        mContext = context;
    }


    @Override
    protected void convert(ViewHolder helper, BusinessInfo item) {
        // With %s, a null qymc or fzr is printed as the text "null" after the label.
        helper.bodyNameTv.setText(String.format("主体名称：%s", item.getQymc())); //主体名称
        helper.fuZrTv.setText(String.format("负责人：%s", item.getFzr()));  //负责人
    }

    class ViewHolder extends BaseViewHolder {

        private TextView bodyNameTv; //主体名称
        private TextView fuZrTv; //负责人

        public ViewHolder(View view) {
            super(view);
            bodyNameTv = (TextView) view.findViewById(R.id.search_taget_body_name);
            fuZrTv = (TextView) view.findViewById(R.id.search_taget_body_fzr);
        }
    }
}
