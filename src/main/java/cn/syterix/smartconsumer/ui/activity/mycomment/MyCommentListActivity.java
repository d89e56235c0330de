/*
 * Lists the current user's comments ten at a time. initView attaches MyCommentAdapterNew to the
 * recycler and loads page 1; after that, a tap on the load-more footer fetches the next page. Both
 * loads append to the shared commentInfos list, and the footer is shown only while the server's
 * total exceeds what has been loaded. pageNo records the last page loaded, and loadingNextPage
 * keeps at most one next-page request in flight.
 */
package cn.syterix.smartconsumer.ui.activity.mycomment;

import android.app.Activity;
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
import cn.syterix.smartconsumer.core.requester.entity.CommentInfo;
import cn.syterix.smartconsumer.core.requester.entity.CommentList;
import cn.syterix.smartconsumer.core.requester.entity.FoodSearchParams;
import cn.syterix.smartconsumer.ui.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class MyCommentListActivity extends BaseActivity {
    @FindViewById(R.id.comment_list_rv)
    private RecyclerView recyclerView;
    @AppApplication.Manager
    private UserManager userManager;

    private List<CommentInfo> commentInfos=new ArrayList<>();
    private MyCommentAdapterNew adapter;
    private View footerView;
    private ProgressDialog progressDialog;
    /**
     * Last loaded page; the next request asks for pageNo + 1.
     */
    private int pageNo;
    /** True while a next-page request is waiting for its reply. */
    private boolean loadingNextPage;
    /**
     * When set, its getQymc value is sent as the comName filter.
     */
    private FoodSearchParams foodSearchParams;

    public static void startActivity(Activity activity,FoodSearchParams params){


    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_list);
        ViewInjecter.inject(this);
        initView();
    }

    private void initView() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        adapter=new MyCommentAdapterNew(this,R.layout.adapter_public_comment_item,commentInfos);
        // Inflated without a parent; the adapter attaches it as a footer only while more pages
        // remain.
        footerView=getLayoutInflater().inflate(R.layout.layout_list_footer_load_more,null,false);
        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getNextPage();
            }
        });
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        getFistPage();

    }

    private void getFistPage() {
        GetMyCommentListRequest request = new GetMyCommentListRequest(new OnResultListener<CommentList>() {
            @Override
            public void onResult(int code, String msg, CommentList data) {
                if (code==200){
                    // Stays 0 when the reply has no list, which removes the footer below.
                    int totle=0;
                    if (data!=null&&data.getCommentInfoList()!=null){
                        commentInfos.addAll(data.getCommentInfoList());
                        totle=data.getTotal();
                        pageNo=1;
                    }
                    // Example: a total of 23 with 10 loaded shows the footer; a total of 8 with 8
                    // loaded removes it.
                    if(totle<=commentInfos.size()) {
                        adapter.removeFooterView(footerView);
                    } else {
                        adapter.setFooterView(footerView);
                    }
                    adapter.notifyDataSetChanged();
                }else {
                    showToast(msg);
                }
            }
        });
        if (foodSearchParams!=null){
            request.comName=foodSearchParams.getQymc();
        }
        // Filters by the current user's id, taken from UserManager on every request.
        request.userId=userManager.getCurrentUserInfo().getUserId();
        request.pageNo=1;
        request.pageSize=10;
        request.doGet();
    }

    private void getNextPage() {
        // Repeated footer taps while a request is pending are ignored, so one page is not appended
        // twice.
        if (loadingNextPage) {
            return;
        }
        loadingNextPage = true;
        GetMyCommentListRequest request = new GetMyCommentListRequest(new OnResultListener<CommentList>() {
            @Override
            public void onResult(int code, String msg, CommentList data) {
                // Cleared before the code is checked, so after a failure the footer can be tapped
                // again to retry.
                loadingNextPage = false;
                if (code==200){
                    int totle=0;
                    if (data!=null&&data.getCommentInfoList()!=null){
                        commentInfos.addAll(data.getCommentInfoList());
                        totle=data.getTotal();
                    }
                    adapter.notifyDataSetChanged();
                    // Example with a total of 23: page 2 brings the count to 20 and keeps the
                    // footer, page 3 brings it to 23 and removes it.
                    if(commentInfos.size() >= totle) {
                        adapter.removeFooterView(footerView);
                    }
                    // Advances on every 200 reply after the list is appended; an error leaves
                    // pageNo as is, so the same page is requested again.
                    pageNo++;
                } else {
                    showToast(msg);
                }
            }
        });
        if (foodSearchParams!=null){
            request.comName=foodSearchParams.getQymc();
        }
        request.userId=userManager.getCurrentUserInfo().getUserId();
        // Requests the page after the last one loaded.
        request.pageNo=pageNo+1;
        request.pageSize=10;
        request.doGet();
    }
}
