/*
 * Binds each FoodDrugGradeInfo in a list to a row showing the company name, quality grade,
 * creation date, a colored grade line and an optional business-type line. The inner ViewHolder
 * looks up the row's TextViews once, and convert sets their text for every item it binds. The
 * Context kept by the constructor is used only to read the format string resources.
 */
package cn.syterix.smartconsumer.core.requester.supervisionhistory;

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
import cn.syterix.smartconsumer.core.requester.entity.FoodDrugGradeInfo;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class FoodDrugGradeHistoryAdapter extends BaseQuickAdapter<FoodDrugGradeInfo,FoodDrugGradeHistoryAdapter.ViewHolder> {

    /**
     * Kept only for the getResources() lookups in convert.
     */
    private Context context;

    public FoodDrugGradeHistoryAdapter(Context context,@LayoutRes int layoutResId, @Nullable List<FoodDrugGradeInfo> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(ViewHolder helper, FoodDrugGradeInfo item) {
        helper.comNameTv.setText(item.getCompanyName());
        // The resource string is used as a format pattern, so it needs a specifier that accepts
        // the value of getQualityGrade().
        helper.taskTypeTv.setText(String.format(context.getResources().getString(R.string.food_drug_daily_judge_type),
                item.getQualityGrade()));
        helper.createDateTv.setText(String.format(context.getResources().getString(R.string.daily_task_create_date),
                item.getCreateDate()));
        // The label is colored together with the grade that is appended after it.
        SpannableStringBuilder s = new SpannableStringBuilder();
        s.append("评定等级:");
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#2a7ad3"));
        // The span first covers only the label. With SPAN_EXCLUSIVE_INCLUSIVE, text appended at
        // the end falls inside it. For example, "评定等级:" has 5 chars and spans [0,5); after "A" is
        // appended, the span is [0,6), so the grade is blue too.
        s.setSpan(colorSpan , 0 , s.length() , Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        s.append(item.getGrade());
        helper.gradeTv.setText(s);
        // Both branches set visibility because row views are reused; a view hidden for one item
        // would otherwise stay hidden for the next.
        if(TextUtils.isEmpty(item.getZtyt())){
            helper.ztytTv.setVisibility(View.GONE);
        }else{
            helper.ztytTv.setVisibility(View.VISIBLE);
            helper.ztytTv.setText("主体业态:" + item.getZtyt());
        }
    }

    /**
     * Caches the row's child views so convert can skip findViewById.
     */
    class ViewHolder extends BaseViewHolder {

        public LinearLayout itemView;
        public TextView comNameTv;
        public TextView taskTypeTv;
        public TextView createDateTv;
        public TextView gradeTv;
        public TextView ztytTv;

        public ViewHolder(View itemView) {
            super(itemView);
            // The cast requires the row layout's root to be a LinearLayout; this field shadows the
            // inherited itemView with a LinearLayout type.
            this.itemView = (LinearLayout) itemView;
            this.comNameTv = (TextView) itemView.findViewById(R.id.food_drug_company_name);
            this.taskTypeTv = (TextView) itemView.findViewById(R.id.food_drug_task_type);
            this.createDateTv = (TextView) itemView.findViewById(R.id.food_drug_create_date);
            this.gradeTv = (TextView)itemView.findViewById(R.id.food_drug_grade);
            this.ztytTv = (TextView)itemView.findViewById(R.id.food_drug_ztyt);
        }
    }
}
