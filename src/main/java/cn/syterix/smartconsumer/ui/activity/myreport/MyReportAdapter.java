/*
 * Fills each report row with four labelled texts: merchant, handling state, report time and report
 * content. Row clicks are set up by MyReportActivity. MyReportActivity passes its own list to the
 * three-argument constructor and appends to it later.
 */
package cn.syterix.smartconsumer.ui.activity.myreport;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import cn.syterix.smartconsumer.R;
import cn.syterix.smartconsumer.ui.activity.addimages.JiuGongGeImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MyReportAdapter extends BaseQuickAdapter<MyReportInfo, MyReportAdapter.ViewHolder> {

    private Context context;

    /**
     * The list passed here is the one the adapter displays, so callers add to it and then notify
     * the adapter.
     */
    public MyReportAdapter(Context context,int layoutResId, @NonNull List<MyReportInfo> data) {
        super(layoutResId, data);
        this.context = context;
    }

    public MyReportAdapter(int layoutResId, @Nullable List<MyReportInfo> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(MyReportAdapter.ViewHolder helper, MyReportInfo item) {
        // String.format prints null values as "null", so a missing field shows as, for example,
        // "商家：null".
        helper.tvTitle.setText(String.format("商家：%s", item.getCompanyName()));
        // The view named tvNickName is the one that shows the handling state.
        helper.tvNickName.setText(String.format("处理状态：%s", item.getHandleState()));
        helper.tvTime.setText(String.format("投诉时间：%s", item.getReportTime()));
        helper.tvContent.setText(String.format("投诉内容：%s", item.getReportContent()));
    }

    /**
     * Looks up the four text views by id once per row. The layout must provide tv_title,
     * tv_nickname, tv_time and tv_content.
     */
    class ViewHolder extends BaseViewHolder {

        public TextView tvTitle;
        public TextView tvNickName;
        public TextView tvTime;
        public TextView tvContent;
        private JiuGongGeImageView commentGrid;

        public ViewHolder(View view) {
            super(view);
            tvTitle = view.findViewById(R.id.tv_title);
            tvNickName = view.findViewById(R.id.tv_nickname);
            tvTime = view.findViewById(R.id.tv_time);
            tvContent = view.findViewById(R.id.tv_content);
        }
    }
}
