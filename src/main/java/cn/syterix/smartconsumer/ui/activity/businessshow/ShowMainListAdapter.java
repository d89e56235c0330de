/*
 * RecyclerView adapter built on BaseQuickAdapter that binds each ShowImageItem to a row showing
 * the company name and the upload date. It uses the same view ids as the business list adapter.
 * ViewHolder finds its TextViews once when it is created, and convert fills them on every bind.
 */
package cn.syterix.smartconsumer.ui.activity.businessshow;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import cn.syterix.smartconsumer.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 展示图片列表适配器
 */
public class ShowMainListAdapter extends BaseQuickAdapter<ShowImageItem, ShowMainListAdapter.ViewHolder> {
    private Context mContext; //上下文

    private List<ShowImageItem> baseComIndividualInfos;//展示数据

    public ShowMainListAdapter(int layoutResId, @Nullable List<ShowImageItem> data) {
        super(layoutResId, data);
    }

    public ShowMainListAdapter(Context context, int layoutResId, @Nullable List<ShowImageItem> data) {
        super(layoutResId, data);
        this.baseComIndividualInfos = data;
        mContext = context;
    }


    @Override
    protected void convert(ViewHolder helper, ShowImageItem item) {
        helper.bodyNameTv.setText(String.format("主体名称：%s", item.getComName())); //主体名称
        // The view looked up as fuZrTv holds the upload date here, not a responsible person; a
        // null date is shown as "null".
        helper.fuZrTv.setText(String.format("上传时间：%s", item.getCreateDate()));  //上传时间
    }

    class ViewHolder extends BaseViewHolder {

        private TextView bodyNameTv; //主体名称
        private TextView fuZrTv; //上传时间

        public ViewHolder(View view) {
            super(view);
            bodyNameTv = (TextView) view.findViewById(R.id.search_taget_body_name);
            fuZrTv = (TextView) view.findViewById(R.id.search_taget_body_fzr);
        }
    }
}
