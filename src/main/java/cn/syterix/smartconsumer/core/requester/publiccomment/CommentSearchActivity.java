/*
 * Searches businesses with a text query sent as qymc and shows the results ten at a time in a
 * RecyclerView. A search starts from FoodSearchParams in the launching Intent or from text
 * confirmed with the search button. Both go through getFistPage, and after that a clickable footer
 * calls getNextPage until the server's total is reached. businessInfos is the list the adapter
 * displays, so each method changes it and then calls notifyDataSetChanged. Tapping a row either
 * returns that BusinessInfo to the caller (when needResult is set) or opens its detail page.
 */
package cn.syterix.smartconsumer.core.requester.publiccomment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.brisarex.library.util.StringUtils;
import cn.brisarex.library.viewinject.FindViewById;
import cn.brisarex.library.viewinject.OnClick;
import cn.brisarex.library.viewinject.ViewInjecter;
import cn.syterix.smartconsumer.R;
import cn.syterix.smartconsumer.core.app.AppApplication;
import cn.syterix.smartconsumer.core.manager.user.UserManager;
import cn.syterix.smartconsumer.core.requester.OnResultListener;
import cn.syterix.smartconsumer.core.requester.entity.BusinessInfo;
import cn.syterix.smartconsumer.core.requester.entity.BusinessList;
import cn.syterix.smartconsumer.core.requester.entity.FoodSearchParams;
import cn.syterix.smartconsumer.ui.activity.BaseActivity;
import cn.syterix.smartconsumer.ui.activity.businessinfo.BusinessBasicDetailActivity;
import cn.syterix.smartconsumer.ui.activity.businessinfo.BusinessListAdapter;
import cn.syterix.smartconsumer.ui.activity.businessinfo.GetBusinessInfoListRequest;
import cn.syterix.smartconsumer.utils.ToastUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Describe:  按企业名称搜索商家并分页显示结果
 */
public class CommentSearchActivity extends BaseActivity {

    private static final String EXTRA_DATA_KEY_PARAMS = "extra_data_key_params";
    public static final int EXTRA_DATA_KEY_BUSINESS_INFO = 0x0065;


    @FindViewById(R.id.business_info_list_recycleview)
    private RecyclerView recyclerView;
    private BusinessListAdapter adapter;
    @FindViewById(R.id.tv_search)
    private TextView tvSearch;
    @FindViewById(R.id.et_search_content)
    private EditText etSearchContent;
    /**
     * The adapter is built on this same list, so clear and addAll here change what is shown once
     * notifyDataSetChanged runs.
     */
    private List<BusinessInfo> businessInfos = new ArrayList<>();
    private FoodSearchParams foodSearchParams;
    /**
     * Last page loaded successfully. It starts at 0, a successful first page sets it to 1, and
     * getNextPage asks for pageNo + 1.
     */
    private int pageNo;
    /** True while a next-page request is waiting for its reply. */
    private boolean loadingNextPage;
    private View footerView;
    private ProgressDialog progressDialog;
    /**
     * Read from the "needResult" extra. The startActivity helper below never sets it, so that
     * launch opens the detail page on row clicks.
     */
    private boolean needResult = false;
    @AppApplication.Manager
    private UserManager userManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sellers_search);
        // Runs after setContentView so the views named by @FindViewById are in the inflated layout
        // when the fields are bound.
        ViewInjecter.inject(this);

        // This is null when the activity is launched without params, and then initView starts no
        // search until the user searches.
        foodSearchParams = (FoodSearchParams) getIntent().getSerializableExtra(EXTRA_DATA_KEY_PARAMS);
        needResult = getIntent().getBooleanExtra("needResult", false);
        initView();
    }


    private void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager
                (CommentSearchActivity.this);
        adapter = new BusinessListAdapter(CommentSearchActivity.this, R.layout.item_business_info, businessInfos);
        // Inflated without a parent and attached only while more results remain; tapping it loads
        // the next page.
        footerView = getLayoutInflater().inflate(R.layout.layout_list_footer_load_more, null, false);
        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getNextPage();
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // With needResult, the chosen business goes back to the caller in the "data" extra
                // with RESULT_OK, and the screen closes.
                if (needResult) {
                    Intent intent = new Intent();
                    intent.putExtra("data", (Serializable) businessInfos.get(position));
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    BusinessBasicDetailActivity.startActivity(getContext(), businessInfos.get(position).getId(), true, true);
                }
            }
        });
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        if (foodSearchParams != null) {
            getFistPage();
        }
    }

    private void getFistPage() {
        // Old results are cleared and the change is shown before the request, so a new search
        // starts from an empty list.
        businessInfos.clear();
        adapter.notifyDataSetChanged();
        GetBusinessInfoListRequest businessInfoListRequest = new GetBusinessInfoListRequest(new OnResultListener<BusinessList>() {
            @Override
            public void onResult(int code, String msg, BusinessList businessList) {
                if (code == 200) {
                    int totle = 0;
                    // A 200 reply without a list leaves the total at 0 and pageNo unchanged, so
                    // the footer is removed.
                    if (businessList != null && businessList.getBusinessInfoList() != null) {
                        businessInfos.addAll(businessList.getBusinessInfoList());
                        totle = businessList.getTotal();
                        pageNo = 1;
                    }
                    // The footer stays only while more results remain: total 25 with 10 loaded
                    // keeps it, and total 8 with 8 loaded removes it.
                    if (totle > businessInfos.size()) {
                        adapter.setFooterView(footerView);
                    } else {
                        adapter.removeFooterView(footerView);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    // On failure the server message is shown and the list stays empty.
                    showToast(msg);
                }
                adapter.notifyDataSetChanged();
            }
        });
        if (foodSearchParams != null)
            businessInfoListRequest.qymc = foodSearchParams.getQymc();
        // The first request always asks for page 1 with ten items, whatever pageNo held before.
        businessInfoListRequest.pageNo = 1;
        businessInfoListRequest.pageSize = 10;
        businessInfoListRequest.doPost();
    }

    private void getNextPage() {
        // Footer taps are ignored while a next-page request is still waiting, so the same page is
        // not requested twice in parallel.
        if (loadingNextPage) {
            return;
        }
        loadingNextPage = true;
        GetBusinessInfoListRequest businessInfoListRequest = new GetBusinessInfoListRequest(new OnResultListener<BusinessList>() {
            @Override
            public void onResult(int code, String msg, BusinessList businessList) {
                // Cleared first for every reply, success or failure, so a failed load can be
                // retried with another tap.
                loadingNextPage = false;
                if (code == 200) {
                    int totle = 0;
                    if (businessList != null && businessList.getBusinessInfoList() != null) {
                        businessInfos.addAll(businessList.getBusinessInfoList());
                        totle = businessList.getTotal();
                    }
                    adapter.notifyDataSetChanged();
                    // Trace with total 25: page 2 brings the list to 20 and the footer stays; page
                    // 3 brings it to 25 and the footer goes. A 200 reply without a list counts as
                    // total 0 and also removes the footer.
                    if (businessInfos.size() >= totle) {
                        adapter.removeFooterView(footerView);
                    }
                    // Raised only on success, so after a failure the next tap asks for the same
                    // page again. It also rises when a 200 reply carries no list.
                    pageNo++;
                } else {
                    showToast(msg);
                }
                adapter.notifyDataSetChanged();
            }
        });
        if (foodSearchParams != null)
            businessInfoListRequest.qymc = foodSearchParams.getQymc();
        // Asks for the page after the last one loaded, with the same page size of ten as the first
        // request.
        businessInfoListRequest.pageNo = pageNo + 1;
        businessInfoListRequest.pageSize = 10;
        businessInfoListRequest.doPost();
    }

    /**
     * 启动页面
     *
     * @param activity 上下文activity
     */
    public static void startActivity(Activity activity, FoodSearchParams params) {
        // params travels as the EXTRA_DATA_KEY_PARAMS extra, which onCreate reads back with
        // getSerializableExtra. If params is null, no search runs until the user starts one.
        Intent intent = new Intent(activity, CommentSearchActivity.class);
        intent.putExtra(EXTRA_DATA_KEY_PARAMS, params);
        activity.startActivity(intent);
    }


    @OnClick(R.id.tv_search)
    public void onItemClickLisener(View v) {
        switch (v.getId()) {
            case R.id.tv_search:
                // Blank or whitespace-only text only shows a toast, and no request is sent.
                if (StringUtils.isTrimEmpty(etSearchContent.getText().toString())) {
                    ToastUtil.showMsg(CommentSearchActivity.this, "请输入内容");
                } else {
                    // A new params object takes the text as typed, without trimming, and replaces
                    // any params from the Intent; the search then restarts from page 1.
                    foodSearchParams = new FoodSearchParams();
                    foodSearchParams = new FoodSearchParams();
                    foodSearchParams.setQymc(etSearchContent.getText().toString());
                    getFistPage();
                }
                break;
            default:
                break;
        }
    }
}
