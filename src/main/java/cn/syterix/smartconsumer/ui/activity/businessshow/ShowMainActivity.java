/*
 * Screen with a search box and one RecyclerView that switches between two lists. With an empty
 * search it shows show-image records, fetched page by page with a tappable load-more footer. With
 * text it shows businesses whose name matches, fetched once, up to 50. Tapping a row in either
 * list opens BusinessInfoShowActivity with that row's company id. The activity owns both lists,
 * hands them to the adapters, changes them in place and then notifies the adapter.
 */
package cn.syterix.smartconsumer.ui.activity.businessshow;

import android.app.Activity;
import android.app.ProgressDialog;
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
import cn.syterix.smartconsumer.core.requester.OnResultListener;
import cn.syterix.smartconsumer.core.requester.entity.BusinessInfo;
import cn.syterix.smartconsumer.core.requester.entity.BusinessList;
import cn.syterix.smartconsumer.core.requester.entity.FoodSearchParams;
import cn.syterix.smartconsumer.ui.activity.BaseActivity;
import cn.syterix.smartconsumer.ui.activity.businessinfo.BusinessInfoShowActivity;
import cn.syterix.smartconsumer.ui.activity.businessinfo.GetBusinessInfoListRequest;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 操作：商户信息展示
 */

public class ShowMainActivity extends BaseActivity {

    private static final String EXTRA_DATA_KEY_PARAMS = "extra_data_key_params";
    private FoodSearchParams foodSearchParams;

    @FindViewById(R.id.activity_show_main_recycleview)
    private RecyclerView mRecyclerView;
    private ShowMainListAdapter adapter;
    private ShowMainBusinessListAdapter mAdapter;

    /**
     * comId stays empty, so the show-image requests send no comId filter.
     */
    private String comId = "";       //企业ID
    private String comName = "";     //企业名称
    /**
     * This same instance backs adapter; it is cleared and appended to, never replaced.
     */
    private List<ShowImageItem> ShowImageItems = new ArrayList<>();
    private String imageUrl;
    private String selXydm;
    /**
     * Number of the last show-image page loaded; it is 1 after the first page.
     */
    private int pageNo = 1;
    /** True while a next-page request is waiting for its reply. */
    private boolean loadingNextPage;
    private View footerView;    //加载更多的底部视图

    private List<BusinessInfo> businessInfos = new ArrayList<>();

    // 加载的对话框
    private ProgressDialog progressDialog;
    //搜索框
    @FindViewById(R.id.et_search_content)
    private EditText etSearchContent;

    public ShowMainActivity() {
    }

    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, ShowMainActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_main);
        ViewInjecter.inject(this);
        initView();
    }

    private void initView() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        adapter = new ShowMainListAdapter(this, R.layout.item_show_main_list, ShowImageItems);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes ShowImageItems directly, the list this adapter displays.
                BusinessInfoShowActivity.startActivity(getActivity(), ShowImageItems.get(position).getComId());
            }
        });
        // The footer is inflated once, then added or removed depending on whether more items
        // remain; tapping it loads the next page.
        footerView = getLayoutInflater().inflate(R.layout.layout_list_footer_load_more, null, false);
        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getNextPage();
            }
        });
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(adapter);
        getFistPage();

        // mAdapter is attached to the RecyclerView only when a search has text.
        mAdapter = new ShowMainBusinessListAdapter(this, R.layout.item_show_main_list, businessInfos);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                BusinessInfoShowActivity.startActivity(getActivity(), businessInfos.get(position).getId());
            }
        });
    }

    /**
     * 获取第一页信息列表
     */
    private void getFistPage() {
        GetShowImageListRequester request = new GetShowImageListRequester(new OnResultListener<ShowImageList>() {
            @Override
            public void onResult(int result, String msg, ShowImageList showList) {
                // Only code 200 counts as success; any other code shows msg as a toast and leaves
                // the list as it is.
                if (result == 200) {
                    int total = 0;
                    if (showList != null && showList.getResult() != null) {
                        ShowImageItems.addAll(showList.getResult());
                        total = showList.getTotal();
                        pageNo = 1;
                    }
                    // total stays 0 when the reply has no list, so the footer is removed. Example:
                    // total 25 with 10 items loaded keeps the footer; 25 with 25 loaded removes
                    // it.
                    if (total <= ShowImageItems.size()) {
                        adapter.removeFooterView(footerView);
                    } else {
                        adapter.setFooterView(footerView);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    showToast(msg);
                }
            }
        });
        request.comId = comId;
        // Always page 1, and items are appended, so the list must already be empty; OnClick clears
        // it before calling here.
        request.pageNo = 1;
        request.doGet();

    }


    private void getNextPage() {
        // Repeated footer taps are ignored while a request is pending; the flag is cleared on any
        // reply, including errors.
        if (loadingNextPage) {
            return;
        }
        loadingNextPage = true;
        //获取下一页
        GetShowImageListRequester request = new GetShowImageListRequester(new OnResultListener<ShowImageList>() {
            @Override
            public void onResult(int result, String msg, ShowImageList showImageList) {
                loadingNextPage = false;
                if (result == 200) {
                    int totle = 0;
                    if (showImageList != null && showImageList.getResult() != null) {
                        ShowImageItems.addAll(showImageList.getResult());
                        totle = showImageList.getTotal();
                    }
                    adapter.notifyDataSetChanged();
                    // Once the loaded count reaches total, the footer is removed. Example: with
                    // total 25 and pages of 10 items, the third page brings the count to 25 and
                    // removes it.
                    if (ShowImageItems.size() >= totle) {
                        adapter.removeFooterView(footerView);
                    }
                    // pageNo advances only on success, so after a failure the next tap asks for
                    // the same page again.
                    pageNo++;
                } else {
                    showToast(msg);
                }
            }
        });
        request.comId = comId;
        // Asks for the page after the last one loaded; with pageNo 1 this requests page 2.
        request.pageNo = pageNo + 1;
        request.doGet();
    }

    /**
     * <p>响应点击事件检索</p>
     */
    @OnClick(R.id.tv_search)
    private void OnClick(View view) {

        // Both lists are cleared and the visible adapter is notified before branching, so old
        // results disappear even before new ones arrive.
        comName = "";
        ShowImageItems.clear();
        businessInfos.clear();
        adapter.notifyDataSetChanged();
        switch (view.getId()) {
            case R.id.tv_search:
                // Blank text after trimming switches back to the show list and reloads page 1.
                // Otherwise the business list is shown and searched with the untrimmed text.
                if (StringUtils.isTrimEmpty(etSearchContent.getText().toString())) {
                    mRecyclerView.setAdapter(adapter);
                    getFistPage();
                } else {
                    mRecyclerView.setAdapter(mAdapter);
                    comName = etSearchContent.getText().toString();
                    getBusinessInfoList();
                }

                break;
            default:
                break;
        }
    }

    /**
     * 获取信息列表
     */
    private void getBusinessInfoList() {

        GetBusinessInfoListRequest rq = new GetBusinessInfoListRequest(new OnResultListener<BusinessList>() {
            @Override
            public void onResult(int result, String msg, BusinessList businessList) {
                if (result == 200) {
                    if (businessList != null && businessList.getBusinessInfoList() != null) {
                        businessInfos.addAll(businessList.getBusinessInfoList());
                        // This resets the pageNo shared with show-image paging; switching back to
                        // the show list reloads through getFistPage anyway.
                        pageNo = 1;
                    }
                    mAdapter.notifyDataSetChanged();
                } else {
                    showToast(msg);
                }
            }
        });
        rq.qymc = comName;
        rq.pageNo = 1;
        // Only one page of up to 50 businesses is fetched; this list has no load-more footer.
        rq.pageSize = 50;
        rq.doPost();
    }


}
