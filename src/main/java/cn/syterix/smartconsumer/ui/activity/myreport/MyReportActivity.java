/*
 * Lists the current user's reports ten at a time. initView wires the adapter to myReportInfos,
 * which is the list both page loaders append to. A footer view offers more only while the server's
 * total exceeds the loaded count. Tapping the footer loads the next page, guarded by
 * loadingNextPage. Tapping a row opens GetMyReportDetailInfoActivity with that report's id.
 */
package cn.syterix.smartconsumer.ui.activity.myreport;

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
import cn.syterix.smartconsumer.ui.activity.BaseActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class MyReportActivity extends BaseActivity {

    @FindViewById(R.id.my_report_list)
    private RecyclerView recyclerView;
    private MyReportAdapter adapter;
    private View footerView;
    /**
     * Supplies the current user's name, which both page requests send as reporterPhone.
     */
    @AppApplication.Manager
    UserManager userManager;
    /**
     * The adapter is given this same list, so appending to it and calling notifyDataSetChanged is
     * how new rows appear.
     */
    private List<MyReportInfo> myReportInfos = new ArrayList<>();
    /**
     * Holds the number of the last page loaded. It stays 0 until the first page returns data.
     */
    private int pageNo;
    /** True while a next-page request is waiting for its reply. */
    private boolean loadingNextPage;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_report);
        ViewInjecter.inject(this);
        initView();
    }

    private void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        adapter = new MyReportAdapter(this, R.layout.adapter_myreport_item, myReportInfos);
        // The footer is inflated with no parent and is attached or removed by the page loaders.
        footerView = getLayoutInflater().inflate(R.layout.layout_list_footer_load_more, null, false);
        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getNextPage();
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The footer sits after the rows, so a row's position indexes myReportInfos
                // directly.
                GetMyReportDetailInfoActivity.startActivity(MyReportActivity.this, myReportInfos.get(position).getId());
            }
        });
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        getFistPage();
    }

    /**
     * Loads page 1 and then decides whether to show the footer. With a total of 25 and 10 loaded,
     * the footer is added. With no data the total stays 0, and the footer is removed.
     */
    private void getFistPage(){
        GetMyReportListRequest getMyReportListRequest = new GetMyReportListRequest(new OnResultListener<MyReportList>() {
            @Override
            public void onResult(int result, String message, MyReportList value) {
                if (result == 200) {
                    int total = 0;
                    if (value != null && value.getMyReportInfos() != null) {
                        myReportInfos.addAll(value.getMyReportInfos());
                        total = value.getTotal();
                        // pageNo is set only when data arrived, so getNextPage asks for page 1
                        // again after an empty first reply.
                        pageNo = 1;
                    }
                    //计算总数，添加更多
                    if (total <= myReportInfos.size()) {
                        adapter.removeFooterView(footerView);
                    } else {
                        adapter.setFooterView(footerView);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    showToast(message);
                }
            }
        });
        getMyReportListRequest.reporterPhone = userManager.getCurrentUserInfo().getUserName();
        getMyReportListRequest.pageNo = 1;
        getMyReportListRequest.pageSize = 10;
        getMyReportListRequest.doGet();

    }

    /**
     * Requests page pageNo+1. From pageNo 1 it asks for page 2, and a 200 reply moves pageNo to 2.
     * With a total of 25, the reply for page 3 brings the count to 25 and removes the footer.
     */
    private void getNextPage() {
        if (loadingNextPage) {
            return;
        }
        loadingNextPage = true;
        GetMyReportListRequest getMyReportListRequest = new GetMyReportListRequest(new OnResultListener<MyReportList>() {
            @Override
            public void onResult(int result, String message, MyReportList value) {
                // The flag is cleared on every reply, including errors, so the footer can be
                // tapped again to retry.
                loadingNextPage = false;
                if (result == 200) {
                    int total = 0;
                    if (value != null && value.getMyReportInfos() != null) {
                        myReportInfos.addAll(value.getMyReportInfos());
                        total = value.getTotal();
                    }
                    adapter.notifyDataSetChanged();
                    // A reply without data leaves the total at 0, so this check removes the
                    // footer.
                    if (myReportInfos.size()>=total) {
                        adapter.removeFooterView(footerView);
                    }
                    // pageNo advances on every 200 reply, even one that brought no rows.
                    pageNo++;
                } else {
                    showToast(message);
                }
            }
        });
        getMyReportListRequest.reporterPhone = userManager.getCurrentUserInfo().getUserName();
        getMyReportListRequest.pageNo = pageNo+1;
        getMyReportListRequest.pageSize = 10;
        getMyReportListRequest.doGet();
    }
}
