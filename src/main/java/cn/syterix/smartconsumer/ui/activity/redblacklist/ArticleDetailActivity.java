/*
 * Shows one article opened from a list such as the red/black list or notices. startActivity takes
 * any Context and puts the article id into the intent. onCreate sets the layout, injects the views
 * and calls getArticleInfo. getArticleInfo reads the id back and closes the screen with a toast
 * when it is blank. Otherwise it requests the article and fills title, author, date and content on
 * success.
 */
package cn.syterix.smartconsumer.ui.activity.redblacklist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import cn.brisarex.library.util.StringUtils;
import cn.brisarex.library.viewinject.FindViewById;
import cn.brisarex.library.viewinject.ViewInjecter;
import cn.syterix.smartconsumer.R;
import cn.syterix.smartconsumer.core.requester.OnResultListener;
import cn.syterix.smartconsumer.core.requester.entity.ArticleDetailInfo;
import cn.syterix.smartconsumer.core.requester.redblacklist.GetArticleInfoRequester;
import cn.syterix.smartconsumer.ui.activity.BaseActivity;
import cn.syterix.smartconsumer.ui.customview.MyActionBar;

/**
 * 文章详情：红黑榜、通知公告等文章列表中点开的一篇文章
 */
public class ArticleDetailActivity extends BaseActivity {

    /**
     * Same key on both sides: startActivity writes the id under it and getArticleInfo reads it
     * back.
     */
    private static final String EXTRA_DATA_KEY_ID = "extra_data_key_id";

    @FindViewById(R.id.action_bar)
    private MyActionBar myActionBar;
    @FindViewById(R.id.tv_title)
    private TextView titleTv;
    @FindViewById(R.id.tv_author)
    private TextView authorTv;
    @FindViewById(R.id.tv_date)
    private TextView dateTv;
    @FindViewById(R.id.tv_content)
    private TextView contentTv;

    public static void startActivity(Context context, String articleId) {
        Intent intent = new Intent(context, ArticleDetailActivity.class);
        intent.putExtra(EXTRA_DATA_KEY_ID, articleId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_detail);
        // Views are injected after setContentView and before getArticleInfo, since the result
        // callback sets text on them.
        ViewInjecter.inject(this);
        myActionBar.setTitle("文章详情");
        getArticleInfo();
    }

    private void getArticleInfo() {
        String id = getIntent().getStringExtra(EXTRA_DATA_KEY_ID);
        if (StringUtils.isTrimEmpty(id)) {
            showToast("参数错误");
            finish();
            // finish does not end this method, so returning here keeps the requester from being
            // created with a blank id.
            return;
        }
        GetArticleInfoRequester requester = new GetArticleInfoRequester(new OnResultListener<ArticleDetailInfo>() {
            @Override
            public void onResult(int resultCode, String resultMsg, ArticleDetailInfo info) {
                // A 200 code with null info is treated as a failure and only shows the message.
                if (resultCode == 200 && info != null) {
                    titleTv.setText(info.getTitle());
                    authorTv.setText(String.format("作者:%s", info.getCopyfrom()));
                    dateTv.setText(String.format("发布时间:%s", info.getTime()));
                    // The content is prefixed with four tab characters to indent its opening.
                    contentTv.setText(String.format("\t\t\t\t%s", info.getContent()));
                } else {
                    showToast(resultMsg);
                }
            }
        });
        // articleId is assigned before doGet starts the request.
        requester.articleId = id;
        requester.doGet();
    }
}
