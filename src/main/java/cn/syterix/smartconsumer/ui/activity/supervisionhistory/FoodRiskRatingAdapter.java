/*
 * Binds FoodRiskSaleInfo entries to list rows through its own ViewHolder, showing company name,
 * risk grade and year, creation date, type and an optional business-format line. Each call to
 * convert rewrites every field of the row, including the visibility of that last line.
 */
package cn.syterix.smartconsumer.ui.activity.supervisionhistory;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.syterix.smartconsumer.R;
import cn.syterix.smartconsumer.core.requester.entity.FoodRiskSaleInfo;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class FoodRiskRatingAdapter extends BaseQuickAdapter<FoodRiskSaleInfo, FoodRiskRatingAdapter.ViewHolder> {
    private Context context;

    public FoodRiskRatingAdapter(Context context, @LayoutRes int layoutResId, @Nullable List<FoodRiskSaleInfo> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(ViewHolder helper, FoodRiskSaleInfo item) {
        helper.comNameTv.setText(item.getComName());
        SpannableStringBuilder s = new SpannableStringBuilder();
        s.append("风险等级:");
        // The span is set over the label alone because it is applied before any value is appended.
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text appended later from taking the color, so the grade
        // and year stay in the default color.
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#2a7ad3"));
        s.setSpan(colorSpan, 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        s.append(item.getRiskGrade());
        s.append("|评定年度:");
        s.append(item.getYearNum());

        helper.docNameTv.setText(s);
        // The date is inserted into the daily_task_create_date string resource, which is used as a
        // format pattern.
        helper.createDateTv.setText(String.format(context.getResources().getString(R.string.daily_task_create_date), item.getCreateDate()));
        helper.typeTv.setText("类型:" + item.getType());
        // Visibility is set in both branches because rows are reused. A row that once showed this
        // line would otherwise keep it for an item with an empty value.
        if(!TextUtils.isEmpty(item.getZtyt())) {
            helper.tv_ztyt.setVisibility(View.VISIBLE);
            helper.tv_ztyt.setText("主体业态:"+item.getZtyt());
        } else {
            helper.tv_ztyt.setVisibility(View.GONE);
        }
    }


    class ViewHolder extends BaseViewHolder {
        public LinearLayout itemView;
        public TextView comNameTv;  //企业名称
        public TextView docNameTv;  //风险等级
        public TextView createDateTv;  //创建时间
        public TextView typeTv;  //类型
        public TextView tv_ztyt;  //主体业态

        public ViewHolder(View view) {
            super(view);
            // The cast requires the item layout's root view to be a LinearLayout; otherwise
            // creating a holder throws ClassCastException.
            itemView = (LinearLayout) view;
            comNameTv = (TextView) view.findViewById(R.id.food_drug_company_name);
            docNameTv = (TextView) view.findViewById(R.id.tv_grade_year);
            createDateTv = (TextView) view.findViewById(R.id.food_drug_create_date);
            typeTv = (TextView) view.findViewById(R.id.food_drug_task_type);
            tv_ztyt = (TextView) view.findViewById(R.id.tv_ztyt);
        }
    }

}
