/*
 * Binds FoodRiskSaleInfo records to rows that show the company name, creation date, a risk grade
 * with a coloured label, and an optional business-type line. The nested ViewHolder looks up the
 * row views once when the row is created, and convert fills them on every bind.
 */
package cn.syterix.smartconsumer.ui.activity.supervisionhistory;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.syterix.smartconsumer.R;
import cn.syterix.smartconsumer.core.requester.entity.FoodRiskSaleInfo;
import cn.syterix.smartconsumer.utils.CommonUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class FoodDrugDyHistoryAdapter extends BaseQuickAdapter<FoodRiskSaleInfo, FoodDrugDyHistoryAdapter.ViewHolder> {
    private Context context;

    public FoodDrugDyHistoryAdapter(Context context, @LayoutRes int layoutResId, @Nullable List<FoodRiskSaleInfo> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(ViewHolder helper, FoodRiskSaleInfo item) {
        helper.comNameTv.setText(item.getComName());
        // The string resource is used as a String.format pattern, with the record's creation date
        // filling its placeholder.
        helper.createDateTv.setText(String.format(context.getResources().getString(R.string.daily_task_create_date), item.getCreateDate()));
        SpannableStringBuilder s = new SpannableStringBuilder();
        s.append("评定等级:");
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#2a7ad3"));
        // The span ends at the current length, so only the "评定等级:" label is coloured, not the
        // grade appended next.
        s.setSpan(colorSpan, 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The grade text comes from CommonUtils.getSpString with an empty second argument and is
        // appended after the coloured label.
        s.append(CommonUtils.getSpString(context,"",item.getRiskGrade()));
        helper.gradeTv.setText(s);
        // Both branches set visibility, so a recycled row drops a business-type line left over
        // from an earlier item.
        if(!TextUtils.isEmpty(item.getZtyt())){
            helper.ztytTv.setVisibility(View.VISIBLE);
            helper.ztytTv.setText("主体业态:"+item.getZtyt());
        }else {
            helper.ztytTv.setVisibility(View.GONE);
        }
    }

    class ViewHolder extends BaseViewHolder {
         public LinearLayout itemView;
         public TextView comNameTv;
         public TextView createDateTv;
         public TextView gradeTv;
         public TextView ztytTv;
         public ViewHolder(View itemView) {
            super(itemView);
            // The cast requires the row layout's root to be a LinearLayout; any other root type
            // throws ClassCastException when the holder is created.
            this.itemView = (LinearLayout)itemView;
            comNameTv = (TextView)itemView.findViewById(R.id.food_drug_company_name);
            createDateTv = (TextView)itemView.findViewById(R.id.food_drug_create_date);
            gradeTv = (TextView)itemView.findViewById(R.id.food_drug_grade);
            ztytTv=(TextView)itemView.findViewById(R.id.food_drug_ztyt);
        }
    }
}
