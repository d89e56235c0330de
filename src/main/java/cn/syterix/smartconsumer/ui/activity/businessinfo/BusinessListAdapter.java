/*
 * Binds BusinessInfo items into rows of three labelled text fields, with a details link that opens
 * BusinessBasicDetailActivity for the item's id.
 */
package cn.syterix.smartconsumer.ui.activity.businessinfo;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import cn.syterix.smartconsumer.R;
import cn.syterix.smartconsumer.core.requester.entity.BusinessInfo;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class BusinessListAdapter extends BaseQuickAdapter<BusinessInfo, BusinessListAdapter.ViewHolder> {
    private Context mContext;
    private List<BusinessInfo> baseComIndividualInfos;

    public BusinessListAdapter(int layoutResId, @Nullable List<BusinessInfo> data) {
        super(layoutResId, data);
    }

    /**
     * Used by BusinessInfoListActivity; it keeps the Context that the details click passes on.
     */
    public BusinessListAdapter(Context context, int layoutResId, @Nullable List<BusinessInfo> data) {
        super(layoutResId, data);
        baseComIndividualInfos = data;
        mContext = context;

    }

    @Override
    protected void convert(ViewHolder helper, BusinessInfo item) {
        // String.format turns a null field into the text null, so missing values show as that word
        // after the label.
        helper.bodyNameTv.setText(String.format("主体名称：%s", item.getQymc()));
        helper.fuZrTv.setText(String.format("负责人：%s", item.getFzr()));
        helper.zZTv.setText(String.format("信用代码：%s", item.getXydm()));
        // A new listener is attached on every bind, replacing the one left from the view's
        // previous item, so a recycled row opens the right record.
        helper.detailTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String id = item.getId();
                BusinessBasicDetailActivity.startActivity(mContext, id, true, true);
            }
        });

    }

    class ViewHolder extends BaseViewHolder {
        private TextView bodyNameTv;
        private TextView fuZrTv;
        private TextView zZTv;
        private TextView detailTv;

        /**
         * Looks up the four views once per created row, so convert only sets text and listeners.
         */
        public ViewHolder(View view) {
            super(view);
            bodyNameTv = (TextView) view.findViewById(R.id.search_taget_body_name);
            fuZrTv = (TextView) view.findViewById(R.id.search_taget_body_fzr);
            zZTv = (TextView) view.findViewById(R.id.search_taget_body_zz);
            detailTv = (TextView) view.findViewById(R.id.details_tv);
        }
    }

}
