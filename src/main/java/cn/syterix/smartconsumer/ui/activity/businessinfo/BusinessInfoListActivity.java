/*
 * Shows a paged list of businesses matching the search criteria handed over by the caller.
 * startActivity packs the FoodSearchParams into the Intent, onCreate reads them back, and initView
 * wires a BusinessListAdapter to the shared businessInfos list before fetching the first page.
 * Both page loaders send the same filter fields with a page size of 10, append results to
 * businessInfos and notify the adapter. The load-more footer stays attached only while the
 * server's total exceeds what has been loaded, and tapping it requests pageNo + 1. Tapping an item
 * opens BusinessInfoShowActivity with that item's id.
 */
package cn.syterix.smartconsumer.ui.activity.businessinfo;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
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
import cn.syterix.smartconsumer.core.requester.entity.BusinessInfo;
import cn.syterix.smartconsumer.core.requester.entity.BusinessList;
import cn.syterix.smartconsumer.core.requester.entity.FoodSearchParams;
import cn.syterix.smartconsumer.ui.activity.BaseActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class BusinessInfoListActivity extends BaseActivity {
    private static final String EXTRA_DATA_KEY_PARAMS = "extra_data_key_params";
    @FindViewById(R.id.business_info_list_recycleview)
    private RecyclerView businessInfoListRecycleview;
    private List<BusinessInfo> businessInfos = new ArrayList<>();
    @AppApplication.Manager
    private UserManager userManager;
    private BusinessListAdapter adapter;
    private FoodSearchParams foodSearchParams;
    private String imageUrl;
    private String selXydm;
    private ProgressDialog progressDialog;
    private View footerView;
    /**
     * Number of the last page successfully appended: 1 after the first page, then incremented
     * after each successful next page.
     */
    private int pageNo;
    /**
     * Guards getNextPage so repeated footer taps send only one request at a time; it is set before
     * the request and reset at the start of every callback.
     */
    private boolean loadingNextPage;

    public static void startActivity(Activity activity, FoodSearchParams searchParams) {
        Intent intent = new Intent(activity, BusinessInfoListActivity.class);
        intent.putExtra(EXTRA_DATA_KEY_PARAMS, searchParams);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_info_list);
        ViewInjecter.inject(this);
        // Null when the caller supplied no params; both page loaders then send the request without
        // the three filter fields.
        foodSearchParams = (FoodSearchParams) getIntent().getSerializableExtra(EXTRA_DATA_KEY_PARAMS);
        initView();
    }

    private void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // The adapter holds the same businessInfos list, so addAll in the callbacks plus
        // notifyDataSetChanged is enough to refresh the rows.
        adapter = new BusinessListAdapter(this, R.layout.item_business_info, businessInfos);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                BusinessInfoShowActivity.startActivity(getActivity(), businessInfos.get(i).getId());
            }
        });
        // Inflated once and reused, so setFooterView and removeFooterView always act on the same
        // view.
        footerView = getLayoutInflater().inflate(R.layout.layout_list_footer_load_more, null, false);
        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getNextPage();
            }
        });
        businessInfoListRecycleview.setLayoutManager(linearLayoutManager);
        businessInfoListRecycleview.setAdapter(adapter);
        // Runs last because its callback uses adapter and footerView, which must exist first.
        getFistPage();
    }

    private void getFistPage() {
        GetBusinessInfoListRequest request = new GetBusinessInfoListRequest(new OnResultListener<BusinessList>() {
            @Override
            public void onResult(int code, String message, BusinessList businessList) {
                if (code == 200) {
                    int total = 0;
                    if (businessList != null && businessList.getBusinessInfoList() != null) {
                        businessInfos.addAll(businessList.getBusinessInfoList());
                        total = businessList.getTotal();
                        pageNo = 1;
                    }
                    // Example: a total of 25 with 10 rows loaded keeps the footer. An empty or
                    // null list leaves total at 0, so the footer is removed.
                    if (total <= businessInfos.size()) {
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
        if (foodSearchParams != null) {
            request.qymc = foodSearchParams.getQymc();
            request.xydm = foodSearchParams.getXydm();
            request.zch = foodSearchParams.getZch();
        }
        request.pageNo = 1;
        request.pageSize = 10;
        request.doPost();
    }

    private void getNextPage() {
        if (loadingNextPage) {
            return;
        }
        loadingNextPage = true;
        GetBusinessInfoListRequest request = new GetBusinessInfoListRequest(new OnResultListener<BusinessList>() {
            @Override
            public void onResult(int code, String message, BusinessList businessList) {
                loadingNextPage = false;
                if (code == 200) {
                    // Starts at 0, so a response without a list makes size >= totle true and
                    // removes the footer.
                    int totle = 0;
                    if (businessList != null && businessList.getBusinessInfoList() != null) {
                        businessInfos.addAll(businessList.getBusinessInfoList());
                        totle = businessList.getTotal();
                    }
                    adapter.notifyDataSetChanged();
                    if (businessInfos.size() >= totle) {
                        adapter.removeFooterView(footerView);
                    }
                    // Advanced only on success, so a failed page is requested again on the next
                    // tap. Example: after the first page pageNo is 1, so this request asks for
                    // page 2; with a total of 25, the footer goes once page 3 brings the count to
                    // 25.
                    pageNo++;
                } else {
                    showToast(message);
                }
            }
        });
        if (foodSearchParams != null) {
            request.qymc = foodSearchParams.getQymc();
            request.xydm = foodSearchParams.getXydm();
            request.zch = foodSearchParams.getZch();
        }
        request.pageNo = pageNo + 1;
        request.pageSize = 10;
        request.doPost();
    }
}
