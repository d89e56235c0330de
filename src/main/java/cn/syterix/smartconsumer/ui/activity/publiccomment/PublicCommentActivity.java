/*
 * Shows public comments in a RecyclerView, loading them ten at a time with an optional
 * company-name filter typed into the search box. The activity owns commentInfos, and the adapter
 * is built over that same list, so each reply adds to the list and then notifyDataSetChanged
 * redraws it. getFistPage loads page 1 and decides whether the "load more" footer is shown.
 * Tapping the footer calls getNextPage, which asks for page pageNo + 1 and drops the footer once
 * every comment is loaded. The search button clears the list and the filter, then reloads page 1.
 */
package cn.syterix.smartconsumer.ui.activity.publiccomment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import cn.brisarex.library.util.StringUtils;
import cn.brisarex.library.viewinject.FindViewById;
import cn.brisarex.library.viewinject.OnClick;
import cn.brisarex.library.viewinject.ViewInjecter;
import cn.syterix.smartconsumer.R;
import cn.syterix.smartconsumer.core.app.AppApplication;
import cn.syterix.smartconsumer.core.manager.user.UserManager;
import cn.syterix.smartconsumer.core.requester.OnResultListener;
import cn.syterix.smartconsumer.core.requester.entity.CommentInfo;
import cn.syterix.smartconsumer.core.requester.entity.CommentList;
import cn.syterix.smartconsumer.core.requester.entity.FoodSearchParams;
import cn.syterix.smartconsumer.ui.activity.BaseActivity;
import cn.syterix.smartconsumer.ui.activity.mycomment.GetMyCommentListRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 公众评价
 */

public class PublicCommentActivity extends BaseActivity {

    public static final int EXTRA_DATA_KEY_BUSINESS_INFO = 0x65;
    @FindViewById(R.id.comment_list_rv)
    private RecyclerView recyclerView;
    @FindViewById(R.id.et_search_content)
    private EditText etSearchContent;
    private PublicCommentAdapterNew publicCommentAdapterNew;
    private static final String EXTRA_DATA_KEY_PARAMS = "extra_data_key_params";
    private View footerView;
    private ProgressDialog progressDialog;

    @AppApplication.Manager
    private UserManager userManager;
    /**
     * The same list object is handed to the adapter, so it must be changed in place and never
     * replaced.
     */
    private List<CommentInfo> commentInfos = new ArrayList<CommentInfo>();
    /**
     * Number of the last page added to commentInfos: set to 1 by a first-page reply that has a
     * list, and raised by each successful next-page reply.
     */
    private int pageNo;
    /** True while a next-page request is waiting for its reply. */
    private boolean loadingNextPage;
    /**
     * Holds the company-name filter; getQymc is read when each request is built.
     */
    private FoodSearchParams foodSearchParams = new FoodSearchParams();

    public static void startActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, PublicCommentActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_public_comment);
        ViewInjecter.inject(this);
        initView();

    }

    private void initView() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        // The footer is created here but attached only after the first reply shows that more
        // comments exist than are loaded.
        this.publicCommentAdapterNew = new PublicCommentAdapterNew(this, R.layout.adapter_public_comment_item, commentInfos);
        footerView = getLayoutInflater().inflate(R.layout.layout_list_footer_load_more, null, false);
        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getNextPage();
            }
        });
        this.recyclerView.setLayoutManager(manager);
        this.recyclerView.setAdapter(publicCommentAdapterNew);

        getFistPage();
    }

    /**
     * Requests page 1 with pageSize 10 and the current filter. The reply is appended to
     * commentInfos and not swapped in, so callers clear the list first when they want a fresh
     * result.
     */
    private void getFistPage() {
        GetMyCommentListRequest request = new GetMyCommentListRequest(new OnResultListener<CommentList>() {
            @Override
            public void onResult(int result, String msg, CommentList commentList) {
                // Any result other than 200 only shows the server message, and the list stays as
                // it was.
                if (result == 200) {
                    int totle = 0;
                    if (commentList != null && commentList.getCommentInfoList() != null) {

                        commentInfos.addAll(commentList.getCommentInfoList());
                        totle = commentList.getTotal();

                        pageNo = 1;
                    }

                    // Decides the footer by the server total. With a total of 25 and 10 loaded it
                    // is shown. With a total of 8 and 8 loaded it is removed. A null reply leaves
                    // totle at 0, which also removes it.
                    if (totle <= commentInfos.size()) {
                        publicCommentAdapterNew.removeFooterView(footerView);
                    } else {
                        publicCommentAdapterNew.setFooterView(footerView);
                    }

                    publicCommentAdapterNew.notifyDataSetChanged();
                    // A total below 1 means nothing matched, so the user gets a toast on top of
                    // the empty list.
                    if (totle < 1)
                        showToast("该企业暂无更多点评。");
                } else {
                    showToast(msg);
                }
            }
        });
        // A blank filter leaves comName unset, and the request then covers every company.
        if (!StringUtils.isEmpty(foodSearchParams.getQymc()))
            request.comName = foodSearchParams.getQymc();
        request.pageNo = 1;
        request.pageSize = 10;
        request.doGet();

    }

    /**
     * The flag lets only one next-page request run at a time, so fast repeated footer taps can't
     * fetch the same page twice.
     */
    private void getNextPage() {
        if (loadingNextPage) {
            return;
        }
        loadingNextPage = true;
        GetMyCommentListRequest request = new GetMyCommentListRequest(new OnResultListener<CommentList>() {
            @Override
            public void onResult(int result, String msg, CommentList commentList) {
                // Cleared before the result check, so a failed reply still lets the user tap the
                // footer again.
                loadingNextPage = false;
                if (result == 200) {

                    int totle = 0;
                    if (commentList != null && commentList.getCommentInfoList() != null) {
                        commentInfos.addAll(commentList.getCommentInfoList());
                        totle = commentList.getTotal();

                    }

                    publicCommentAdapterNew.notifyDataSetChanged();
                    // Once the list holds at least the server total, the footer goes away and no
                    // further page can be asked for.
                    if (commentInfos.size() >= totle)
                        publicCommentAdapterNew.removeFooterView(footerView);

                    // Raised only after a 200 reply. After page 1, pageNo is 1, this request asks
                    // for page 2, and success makes pageNo 2.
                    pageNo++;

                } else {
                    showToast(msg);
                }
            }
        });
        if (!StringUtils.isEmpty(foodSearchParams.getQymc()))
            request.comName = foodSearchParams.getQymc();
        request.pageNo = pageNo + 1;
        request.pageSize = 10;
        request.doGet();
    }

    /**
     * Every tap resets the filter and empties the list before reloading. Text that is blank or
     * only spaces loads all companies. Other text is stored as typed and used as the company-name
     * filter.
     */
    @OnClick({R.id.tv_search})
    private void OnClick(View view) {
        foodSearchParams.setQymc("");
        commentInfos.clear();
        publicCommentAdapterNew.notifyDataSetChanged();
        switch (view.getId()) {
            case R.id.tv_search:

                if (StringUtils.isTrimEmpty(etSearchContent.getText().toString())) {
                    getFistPage();
                } else {
                    foodSearchParams.setQymc(etSearchContent.getText().toString());
                    getFistPage();
                }

                break;
        }
    }
}
