/*
 * Shows a paged list of supervision records for one favorited company, identified by the "comId"
 * intent extra. The list is built and the first page requested only when that id is non-empty.
 * After that, each tap on the load-more footer asks for the next page of ten. pageNo holds the
 * last page loaded successfully. loadingNextPage keeps a second next-page request from starting
 * while one is in flight. All pages are appended to jugeCommonInfos, the list the adapter was
 * created with, so a notifyDataSetChanged call is enough to show new rows.
 */
package cn.syterix.smartconsumer.ui.activity.favorite;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import cn.brisarex.library.viewinject.FindViewById;
import cn.brisarex.library.viewinject.ViewInjecter;
import cn.syterix.smartconsumer.R;
import cn.syterix.smartconsumer.core.requester.OnResultListener;
import cn.syterix.smartconsumer.ui.activity.BaseActivity;
import cn.syterix.smartconsumer.ui.activity.supervisedynamicsnew.DailyDetailActivity;
import cn.syterix.smartconsumer.ui.activity.supervisedynamicsnew.GetJugeCommonListRequester;
import cn.syterix.smartconsumer.ui.activity.supervisedynamicsnew.JugeCommonInfo;
import cn.syterix.smartconsumer.ui.activity.supervisedynamicsnew.JugeCommonList;
import cn.syterix.smartconsumer.ui.activity.supervisedynamicsnew.SupervisionDynamicsAdapter;
import cn.syterix.smartconsumer.ui.customview.MyActionBar;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏企业的监管记录列表
 */

public class AdminSupervisionForFavoriteActivity extends BaseActivity{

    @FindViewById(R.id.supervision_dynamic_actionbar)
    private MyActionBar actionBar;
    @FindViewById(R.id.supervision_dynamic_list_rv)
    private RecyclerView recyclerView;

    private SupervisionDynamicsAdapter adapter;
    private List<JugeCommonInfo> jugeCommonInfos = new ArrayList<>();
    private View footerView;
    /**
     * Last page number loaded successfully. It stays 0 if the first response carries no result
     * list.
     */
    private int pageNo;
    private boolean loadingNextPage;
    private String comName = "";
    private String comId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supervision_dynamics_favorite);
        ViewInjecter.inject(this);
        initData();
    }

    private void initData() {
        comName = getIntent().getStringExtra("comName");
        comId = getIntent().getStringExtra("comId");

        // With an empty or missing company id, no adapter or request is set up and the screen
        // stays blank.
        if (!TextUtils.isEmpty(comId))
            initView();
    }

    private void initView() {
        LinearLayoutManager manager = new LinearLayoutManager(this);

        adapter = new SupervisionDynamicsAdapter(this, R.layout.item_supervision_dynamic, jugeCommonInfos);
        footerView = getLayoutInflater().inflate(R.layout.layout_list_footer_load_more, null, false);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes jugeCommonInfos directly, which is the same list backing the
                // adapter.
                DailyDetailActivity.startActivity(AdminSupervisionForFavoriteActivity.this.getContext(), jugeCommonInfos.get(position).getId());
            }
        });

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
        GetJugeCommonListRequester requester = new GetJugeCommonListRequester(new OnResultListener<JugeCommonList>() {
            @Override
            public void onResult(int result, String msg, JugeCommonList jugeCommonList) {
                if (result == 200) {
                    // Defaults to 0 when the response body or its result list is missing. That
                    // removes the footer and triggers the empty-record toast below.
                    int totle = 0;

                    if (jugeCommonList != null && jugeCommonList.getResult() != null) {
                        // Results are appended, not cleared first, so calling this twice would
                        // duplicate rows.
                        jugeCommonInfos.addAll(jugeCommonList.getResult());
                        totle = jugeCommonList.getTotal();

                        pageNo = 1;
                    }

                    // Example: with total 25 and 10 loaded, the footer is shown. Once pages 2 and
                    // 3 bring the size to 25, getNextPage removes it.
                    if (totle <= jugeCommonInfos.size()) {
                        adapter.removeFooterView(footerView);
                    } else {
                        adapter.setFooterView(footerView);
                    }

                    adapter.notifyDataSetChanged();

                    if (totle < 1) {
                        showToast("该企业暂无更多监管记录。");
                    }
                } else {
                    showToast(msg);
                }
            }
        });
        requester.pageNo = 1;
        requester.pageSize = 10;
        requester.companyId = comId;

        requester.doGet();
    }

    private void getNextPage() {
        // Ignores footer taps while a next-page request is pending.
        if (loadingNextPage)
            return;
        GetJugeCommonListRequester requester = new GetJugeCommonListRequester(new OnResultListener<JugeCommonList>() {
            @Override
            public void onResult(int result, String msg, JugeCommonList jugeCommonList) {
                // The flag is cleared before the result is checked, so a failed page can be
                // retried with another tap.
                loadingNextPage = false;
                if (result == 200) {
                    int totle = 0;
                    if (jugeCommonList != null && jugeCommonList.getResult() != null) {
                        jugeCommonInfos.addAll(jugeCommonList.getResult());
                        totle = jugeCommonList.getTotal();
                    }

                    adapter.notifyDataSetChanged();

                    // The footer is removed once the loaded count reaches the server total. A
                    // missing body sets total to 0, which also removes it.
                    if (jugeCommonInfos.size() >= totle) {
                        adapter.removeFooterView(footerView);
                    }

                    // Advances only on success, so after a failure the next tap asks for the same
                    // page again.
                    pageNo++;
                } else {
                    showToast(msg);
                }
            }
        });
        requester.pageNo = pageNo + 1;
        // Set before doGet so that a tap arriving before the response returns early in the guard
        // above.
        loadingNextPage = true;
        requester.pageSize = 10;
        requester.companyId = comId;

        requester.doGet();
    }
}
