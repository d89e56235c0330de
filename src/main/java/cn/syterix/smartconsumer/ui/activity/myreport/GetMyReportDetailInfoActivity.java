/*
 * Shows one report in detail. startActivity puts the report id into the intent, and onCreate reads
 * the id and sends GetMyReportDetailInfoRequest. On a 200 reply with a value, the merchant name
 * and the report text fill the two text views. Otherwise the server message is shown as a toast.
 */
package cn.syterix.smartconsumer.ui.activity.myreport;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import cn.brisarex.library.viewinject.FindViewById;
import cn.brisarex.library.viewinject.ViewInjecter;
import cn.syterix.smartconsumer.R;
import cn.syterix.smartconsumer.core.requester.OnResultListener;
import cn.syterix.smartconsumer.ui.activity.BaseActivity;
import cn.syterix.smartconsumer.ui.customview.MyActionBar;

public class GetMyReportDetailInfoActivity extends BaseActivity {

    @FindViewById(R.id.action_bar)
    private MyActionBar actionBar;

    @FindViewById(R.id.tv_news_title)
    private TextView newsTitleTv;

    @FindViewById(R.id.tv_news_info)
    private TextView newsInfoTv;

    private MyReportDetailInfo info;

    private String id;

    /**
     * Callers pass the report id, and onCreate reads it back from the same "id" extra key.
     */
    public static void startActivity(Context context, String id) {
        Intent mIntent = new Intent();
        mIntent.setClass(context, GetMyReportDetailInfoActivity.class);
        mIntent.putExtra("id", id);
        context.startActivity(mIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_report_detail_info);
        // Injection must come after setContentView so that the annotated fields find their views,
        // and before the reply handler uses them.
        ViewInjecter.inject(this);
        id = getIntent().getStringExtra("id");
        GetMyReportDetailInfoRequest request = new GetMyReportDetailInfoRequest(new OnResultListener<MyReportDetailInfo>() {
            @Override
            public void onResult(int result, String message, MyReportDetailInfo value) {
                // A 200 reply with no "data" object gives a null value, so it is shown as a toast
                // with the message.
                if (result == 200 && value != null) {
                    info = value;
                    newsTitleTv.setText(info.getCompanyName());
                    newsInfoTv.setText(info.getReportContent());
                } else {
                    showToast(message);
                }
            }
        });
        // A missing extra leaves id null, and the request then sends no reportId at all.
        request.reportId = id;
        request.doGet();
    }
}
