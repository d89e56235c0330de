/*
 * Shows one news or notice item. startActivity puts the item id into the intent. onCreate sets the
 * article layout, injects the views and calls getNewsDetail. getNewsDetail reads the id back and
 * closes the screen with a toast when it is blank. Otherwise it requests the detail and fills
 * title, source, date and content on success.
 */
package cn.syterix.smartconsumer.ui.activity.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import cn.brisarex.library.util.StringUtils;
import cn.brisarex.library.viewinject.FindViewById;
import cn.brisarex.library.viewinject.ViewInjecter;
import cn.syterix.smartconsumer.R;
import cn.syterix.smartconsumer.core.requester.OnResultListener;
import cn.syterix.smartconsumer.core.requester.entity.NewsDetailInfo;
import cn.syterix.smartconsumer.core.requester.homeinforequest.GetNewsDetailInfoRequster;
import cn.syterix.smartconsumer.ui.activity.BaseActivity;
import cn.syterix.smartconsumer.ui.customview.MyActionBar;

/**
 * 首页新闻、公告详情
 */
public class HomeNewsInfoDetailActivity extends BaseActivity {

    /**
     * Intent extra key written by startActivity and read by getNewsDetail; both must use the same
     * key.
     */
    private static final String EXTRA_DATA_KEY_ID = "extra_data_key_id";

    @FindViewById(R.id.action_bar)
    private MyActionBar myActionBar;
    @FindViewById(R.id.tv_title)
    private TextView titleTv;
    @FindViewById(R.id.tv_author)
    private TextView sourceTv;
    @FindViewById(R.id.tv_date)
    private TextView dateTv;
    @FindViewById(R.id.tv_content)
    private TextView contentTv;

    public static void startActivity(Activity activity, String id) {
        Intent intent = new Intent(activity, HomeNewsInfoDetailActivity.class);
        intent.putExtra(EXTRA_DATA_KEY_ID, id);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_detail);
        // Injection runs after setContentView so the annotated fields find their views, and before
        // getNewsDetail, whose callback writes to them.
        ViewInjecter.inject(this);
        myActionBar.setTitle("新闻详情");
        getNewsDetail();
    }

    private void getNewsDetail() {
        String id = getIntent().getStringExtra(EXTRA_DATA_KEY_ID);
        if (StringUtils.isTrimEmpty(id)) {
            // A blank id ends the screen before any request is made.
            showToast("参数错误");
            finish();
            // finish only schedules the close and does not stop this method, so the return keeps
            // the request from being built.
            return;
        }
        GetNewsDetailInfoRequster requster = new GetNewsDetailInfoRequster(new OnResultListener<NewsDetailInfo>() {
            @Override
            public void onResult(int result, String resultMsg, NewsDetailInfo info) {
                // Needs both a 200 code and non-null info; any other answer only shows the
                // returned message and leaves the views as laid out.
                if (result == 200 && info != null) {
                    titleTv.setText(info.getTitle());
                    sourceTv.setText(String.format("来源:%s", info.getCopyfrom()));
                    dateTv.setText(String.format("发布时间:%s", info.getTime()));
                    // Four tab characters indent the start of the body text.
                    contentTv.setText(String.format("\t\t\t\t%s", info.getContent()));
                } else {
                    showToast(resultMsg);
                }
            }
        });
        // The id is put on the requester before doGet issues the request.
        requster.articleId = id;
        requster.doGet();
    }
}
