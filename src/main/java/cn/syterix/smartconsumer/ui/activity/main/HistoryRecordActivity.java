/*
 * Shows the signed-in user's feedback records in a list, ten per request, and loads more when the
 * footer view is tapped. initView builds the adapter over the shared feedbackInfos list, wires the
 * footer's click to getNextPage and starts getFistPage. Both request callbacks append to that same
 * list and then notify the adapter. pageNo records the last page received, and loadingNextPage
 * stops a second next-page request from starting while one is pending.
 */
package cn.syterix.smartconsumer.ui.activity.main;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.brisarex.library.viewinject.FindViewById;
import cn.brisarex.library.viewinject.ViewInjecter;
import cn.syterix.smartconsumer.R;
import cn.syterix.smartconsumer.core.app.AppApplication;
import cn.syterix.smartconsumer.core.manager.user.UserManager;
import cn.syterix.smartconsumer.core.requester.OnResultListener;
import cn.syterix.smartconsumer.core.requester.entity.FeedbackInfo;
import cn.syterix.smartconsumer.core.requester.entity.FeedbackList;
import cn.syterix.smartconsumer.core.requester.my.GetBaseFeedbackListRequest;
import cn.syterix.smartconsumer.ui.activity.BaseActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class HistoryRecordActivity extends BaseActivity {

    @FindViewById(R.id.rv_history_recoder)
    private RecyclerView historyRecordRv;

    private FeedbackListAdapter adapter;

    @AppApplication.Manager
    private UserManager userManager;

    /**
     * Backing list handed to the adapter; the callbacks only append to it, so new rows appear once
     * notifyDataSetChanged runs.
     */
    private List<FeedbackInfo> feedbackInfos = new ArrayList<>();

    private View footerView;

    private ProgressDialog progressDialog;

    /**
     * Last page number loaded; it stays 0 until the first page returns a list, and in that case
     * the first next-page request asks for page 1.
     */
    private int pageNo;

    /** True while a next-page request is waiting for its reply. */
    private boolean loadingNextPage;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_record);
        ViewInjecter.inject(this);
        initView();
    }

    private void initView() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        adapter = new FeedbackListAdapter(this,R.layout.item_history_record_list,feedbackInfos);

        // Inflated without a parent so it can be attached later as the adapter's footer; tapping
        // it is the only way more pages get loaded.
        footerView = getLayoutInflater().inflate(R.layout.layout_list_footer_load_more, null,false);
        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getNextPage();
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });

        historyRecordRv.setLayoutManager(manager);
        historyRecordRv.setAdapter(adapter);

        getFistPage();
    }

    private void getFistPage() {
        GetBaseFeedbackListRequest request = new GetBaseFeedbackListRequest(new OnResultListener<FeedbackList>() {
            @Override
            public void onResult(int result, String msg, FeedbackList feedbackList) {
                if (result == 200){
                    int total = 0;
                    if (feedbackList != null && feedbackList.getFeedbackInfoList() != null){
                        feedbackInfos.addAll(feedbackList.getFeedbackInfoList());
                        total = feedbackList.getTotal();
                        pageNo = 1;
                    }

                    // The footer is shown only while the server's total is larger than the rows
                    // held. Example: total 23 with 10 rows received shows it; a reply with no list
                    // leaves total at 0, which removes it.
                    if (total <= feedbackInfos.size()){
                        adapter.removeFooterView(footerView);
                    }else{
                        adapter.setFooterView(footerView);
                    }
                    adapter.notifyDataSetChanged();
                }else{
                    showToast(msg);
                }
            }
        });
        request.userId = userManager.getCurrentUserInfo().getUserId();
        request.pageNo = 1;
        request.pageSize = 10;
        request.doGet();
    }

    /**
     * Later pages only ever remove the footer, never add it, so it stays until the rows reach the
     * total. With total 23: page 2 brings the rows to 20 and keeps it, then page 3 adds 3, and 23
     * >= 23 removes it.
     */
    private void getNextPage(){
        if (loadingNextPage){
            return;
        }
        loadingNextPage = true;
        GetBaseFeedbackListRequest request = new GetBaseFeedbackListRequest(new OnResultListener<FeedbackList>() {
            @Override
            public void onResult(int result, String msg, FeedbackList feedbackList) {
                if (result == 200){
                    int total = 0;
                    if (feedbackList != null && feedbackList.getFeedbackInfoList() != null){
                        feedbackInfos.addAll(feedbackList.getFeedbackInfoList());
                        total = feedbackList.getTotal();
                    }

                    adapter.notifyDataSetChanged();

                    if (feedbackInfos.size() >= total){
                        adapter.removeFooterView(footerView);
                    }
                    // Advances even when the reply had no list, so the next tap asks for the page
                    // after this one.
                    pageNo++;
                }else{
                    showToast(msg);
                }
                // Cleared on failure as well as on success, so a later tap can retry.
                loadingNextPage = false;
            }
        });
        request.userId = userManager.getCurrentUserInfo().getUserId();
        // Asks for the page after the last one received; pageSize has to match the first request,
        // or the page numbers would skip or repeat rows.
        request.pageNo = pageNo + 1;
        request.pageSize = 10;
        request.doGet();
    }
}
