/*
 * Binds each JugeCommonInfo to a supervision-record row through its own ViewHolder subclass, whose
 * constructor looks up the row's text views once. convert writes the company name, the task name
 * and date through formatted string resources, the supervision type, and a check result with a
 * coloured label. It shows a business-type line only when that value is non-empty.
 * SuperviseDynamicsActivity builds the adapter over its own record list.
 */
package cn.syterix.smartconsumer.ui.activity.supervisedynamicsnew;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import cn.syterix.smartconsumer.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SupervisionDynamicsAdapter extends BaseQuickAdapter<JugeCommonInfo, SupervisionDynamicsAdapter.SupervisionDynamicsViewHolder> {
    /**
     * Used by convert to resolve formatted string resources.
     */
    private Context context;

    public SupervisionDynamicsAdapter(Context context, @LayoutRes int layoutResId, @Nullable List<JugeCommonInfo> data) {
        super(layoutResId, data);
        this.context = context;
    }


    @Override
    protected void convert(SupervisionDynamicsViewHolder helper, JugeCommonInfo jugeCommonInfo) {
        helper.storeNameView.setText(jugeCommonInfo.getCompanyName());
        String participatesName = jugeCommonInfo.getParticipantsName();
        if (participatesName != null && participatesName.contains(",")) {
            participatesName = participatesName.replace(",", " ");
        }
        helper.taskNameView.setText(context.getString(R.string.daily_task_name_title, jugeCommonInfo.getTaskName()));
        helper.createDateView.setText(context.getString(R.string.daily_task_create_date, jugeCommonInfo.getTaskTime()));
        helper.taskTypeView.setText("监管类别:" + jugeCommonInfo.getDayjudgeType());

        SpannableStringBuilder s = new SpannableStringBuilder();
        s.append("检查结果:");
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#2a7ad3"));
        // The span covers only the label written so far, from 0 to its length.
        // SPAN_EXCLUSIVE_EXCLUSIVE stops the span from spreading over the text appended
        // afterwards, so only "检查结果:" is coloured.
        s.setSpan(colorSpan, 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        s.append(jugeCommonInfo.getCheckResult());
        helper.taskResult.setText(s);
        // Visibility is set in both branches because rows are recycled: a row that showed this
        // line for an earlier item must hide it again.
        if(TextUtils.isEmpty(jugeCommonInfo.getZtyt())){
            helper.tv_ztyt.setVisibility(View.GONE);
        }else {
            helper.tv_ztyt.setVisibility(View.VISIBLE);
            helper.tv_ztyt.setText("主体业态:"+jugeCommonInfo.getZtyt());
        }
    }

    public class SupervisionDynamicsViewHolder extends BaseViewHolder {
        private TextView storeNameView;
        private TextView taskNameView;
        private TextView leaderView;
        private TextView participantView;
        private TextView taskTypeView;//监管类别
        private TextView taskResult;//报告结果
        private TextView createDateView;
        private TextView tv_ztyt;//主体业态

        public SupervisionDynamicsViewHolder(View itemView) {
            // The views are looked up once, when a row is created, so convert can write to the
            // fields directly on each rebind.
            super(itemView);
            storeNameView = (TextView) itemView.findViewById(R.id.dailysupervision_store_name);
            taskNameView = (TextView) itemView.findViewById(R.id.dailysupervision_task_name);
            taskTypeView = (TextView) itemView.findViewById(R.id.dailysupervision_task_type);
            createDateView = (TextView) itemView.findViewById(R.id.dailysupervision_task_create_date);
            tv_ztyt = (TextView) itemView.findViewById(R.id.dailysupervision_ztyt);
            taskResult = (TextView) itemView.findViewById(R.id.dailysupervision_result);
        }

    }
}
