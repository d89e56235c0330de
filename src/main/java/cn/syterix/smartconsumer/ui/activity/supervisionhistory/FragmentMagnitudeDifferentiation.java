/*
 * Shows paged grading records in a RecyclerView, and tapping a row opens FoodGradeDetailActivity
 * with that record's id. getFirstPage and getNextPage send a GetJugeQaGradeListRequester with the
 * page, the page size, the searched company name and an optional company id. Both share
 * foodDrugGradeInfos, total and pageNo. The first page loads from onCreate or from a search and
 * replaces the rows. The footer view loads the following pages, appends them and advances pageNo.
 * An OK reply without rows shows a toast instead of changing the list.
 */
package cn.syterix.smartconsumer.ui.activity.supervisionhistory;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.brisarex.library.viewinject.FindViewById;
import cn.brisarex.library.viewinject.OnClick;
import cn.brisarex.library.viewinject.ViewInjecter;
import cn.syterix.smartconsumer.R;
import cn.syterix.smartconsumer.core.app.AppApplication;
import cn.syterix.smartconsumer.core.manager.doc.CompanyInfoManager;
import cn.syterix.smartconsumer.core.requester.OnResultListener;
import cn.syterix.smartconsumer.core.requester.entity.BusinessInfo;
import cn.syterix.smartconsumer.core.requester.entity.FoodDrugGradeInfo;
import cn.syterix.smartconsumer.core.requester.entity.FoodDrugGradeListInfo;
import cn.syterix.smartconsumer.core.requester.supervisionhistory.FoodDrugGradeHistoryAdapter;
import cn.syterix.smartconsumer.core.requester.supervisionhistory.GetBaseOfficeRequster;
import cn.syterix.smartconsumer.core.requester.supervisionhistory.GetDictRequester;
import cn.syterix.smartconsumer.core.requester.supervisionhistory.GetJugeQaGradeListRequester;
import cn.syterix.smartconsumer.ui.activity.supervisedynamics.BaseDictInfo;
import cn.syterix.smartconsumer.ui.activity.supervisedynamics.BaseOfficeInfo;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 分级评定
 */
public class FragmentMagnitudeDifferentiation extends Fragment {

    @FindViewById(R.id.history_container_rv)
    private RecyclerView recyclerView;
    private FoodDrugGradeHistoryAdapter historyAdapter;
    /**
     * Filled by getCheckResultList on success; left untouched when the request fails.
     */
    private List<BaseDictInfo> checkResultList;
    private Date selectedEndTime;
    private Date selectedStartTime;
    @AppApplication.Manager
    private CompanyInfoManager companyInfoManager;
    private BusinessInfo companyInfo;
    private int pageSize = 10;
    /**
     * Page the next request asks for: 1 for a first load or a search, then 2, 3, and so on after
     * each appended page.
     */
    private int pageNo = 1;
    /** True while a next-page request is waiting for its reply. */
    private boolean loadingNextPage;
    private String comId;
    private int dailyType;
    private BaseDictInfo selectCheckResult;
    private List<BaseOfficeInfo> officeInfos;
    private BaseOfficeInfo selectedBaseOffice;
    /**
     * Row count from the last successful reply; the footer stays while the list is shorter than
     * this.
     */
    private int total;
    private View endView;
    /**
     * Holds the two fixed catering classes added by initQaGrade, with codes "40" and "50".
     */
    private List<BaseDictInfo> qaGradeList = new ArrayList<>();
    private List<FoodDrugGradeInfo> foodDrugGradeInfos = new ArrayList<>();
    /**
     * Holds the two qaGradeList codes joined with a comma.
     */
    private String qualityGrade = "40,50";
    private String comName = "";
    @FindViewById(R.id.top_search_bar)
    private LinearLayout topsearchbar;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments()!=null){
            // The key matches the one written by newInstance; without arguments comId stays null.
            comId = getArguments().getString("comId");
        }
        AppApplication.getInstance().injectManager(this);
        // Starts the first page from onCreate, with pageNo at its initial value of 1.
        getFirstPage();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_magnitude_differentiation,container,false);
        // Fills the @FindViewById fields before initView uses recyclerView and topsearchbar.
        ViewInjecter.inject(this,view);
        initView();
        return view;
    }


    /**
     * 新建fragment实例
     */
    public static FragmentMagnitudeDifferentiation newInstance(String comId){
        Bundle args = new Bundle();
        // Only the company id travels in the arguments; everything else starts from field
        // defaults.
        args.putString("comId",comId);
        FragmentMagnitudeDifferentiation f = new FragmentMagnitudeDifferentiation();
        f.setArguments(args);
        return f;
    }


    /**
     * 初始化餐饮服务等级
     */
    private void initQaGrade(){
        // Each call appends, so the list holds one pair of entries for each time this runs.
        qaGradeList.add(new BaseDictInfo("小型餐馆（小吃店）类","40"));
        qaGradeList.add(new BaseDictInfo("中型以上餐馆（食堂）类","50"));
    }
    /**
     * 请求属地单位
     */
    private void getBaseOfficeList(){
        GetBaseOfficeRequster requster = new GetBaseOfficeRequster(new OnResultListener<List<BaseOfficeInfo>>() {
            @Override
            public void onResult(int result, String msg, List<BaseOfficeInfo> data) {
                // Ignores the reply once the fragment is detached, so the Toast always has an
                // activity.
                if (getActivity() == null) {
                    return;
                }
                if (result == HttpURLConnection.HTTP_OK){
                    officeInfos = data;
                }else {
                    Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Requests offices at level 6 and replaces officeInfos with the reply.
        requster.grade = 6;
        requster.doGet();
    }
    /**
     * 请求监督结果
     */
    private void getCheckResultList(){
        GetDictRequester requester = new GetDictRequester(new OnResultListener<List<BaseDictInfo>>() {
            @Override
            public void onResult(int result, String msg, List<BaseDictInfo> data) {
                // Failures are dropped without a message, and there is no detach check because
                // only a field is set.
                if (result == HttpURLConnection.HTTP_OK){
                    checkResultList = data;
                }
            }
        });
        // Dictionary key that selects the grade list.
        requester.type = "quality_grade_grade";
        requester.doGet();
    }
    /**
     * 初始化视图
     */
    private void initView() {
        // Runs before the adapter is built, each time a view is created.
        initQaGrade();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter is built over foodDrugGradeInfos, which the loaders clear and extend in
        // place.
        historyAdapter = new FoodDrugGradeHistoryAdapter(getActivity(),R.layout.item_fooddrug_grade,foodDrugGradeInfos);
        historyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes foodDrugGradeInfos, and only that row's id is passed to the
                // detail screen.
                FoodGradeDetailActivity.startActivity(getContext(), foodDrugGradeInfos.get(position).getId());
            }
        });
        recyclerView.setAdapter(historyAdapter);

        // Has no parent and is not attached here; the loaders add it or remove it after comparing
        // the size with total.
        endView = getLayoutInflater().inflate(R.layout.layout_list_footer_load_more,null,false);
        endView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getNextPage();
            }
        });
        // A null or empty comId keeps the search bar; any other value hides it.
        if (!TextUtils.isEmpty(comId)){
            topsearchbar.setVisibility(View.GONE);
        }
    }

    /**
     * 获取第一页
     */
    private void getFirstPage() {
        GetJugeQaGradeListRequester requester = new GetJugeQaGradeListRequester(new OnResultListener<FoodDrugGradeListInfo>() {
            @Override
            public void onResult(int result, String msg, FoodDrugGradeListInfo data) {
                if (getActivity() == null) {
                    return;
                }
                // The list and total are cleared before the result is checked. A failed or empty
                // reply drops the old rows and the adapter is told at once.
                foodDrugGradeInfos.clear();
                total = 0;
                // getFirstPage starts in onCreate, before initView creates historyAdapter, so the
                // first notify is guarded.
                if (historyAdapter != null) {
                    historyAdapter.notifyDataSetChanged();
                }
                // On OK with no rows the list stays empty and a no-records toast is shown; a
                // non-OK code shows the server message.
                if (result == HttpURLConnection.HTTP_OK){
                    if (data != null && data.getFoodDrugInfos() !=null){
                        foodDrugGradeInfos.addAll(data.getFoodDrugInfos());
                        total = data.getTotal();
                        // Set to 2, since the first page is always page 1, so repeated replies
                        // leave the next page at 2.
                        pageNo = 2;
                        // Example: 10 rows with total 25 keeps the footer for another page; 25
                        // rows with total 25 removes it.
                        if (foodDrugGradeInfos.size()>=total){
                            historyAdapter.removeFooterView(endView);
                        }else {
                            historyAdapter.setFooterView(endView);
                        }
                        historyAdapter.notifyDataSetChanged();
                    }else {
                        Toast.makeText(getActivity(), "暂无记录", Toast.LENGTH_SHORT).show();
                    }
                }else {
                    Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
        // pageNo is 1 on the first load and after a search, because OnClick resets it before
        // calling.
        requester.pageNo = pageNo;
        requester.pageSize = pageSize;
        // Carries the current search text; an empty string is sent until the user searches.
        requester.companyName = comName;

        // comId is sent only when non-empty, matching the rule that hides the search bar.
        if (!TextUtils.isEmpty(comId)){
            requester.comId = comId;
        }
        requester.doGet();
    }

    /**
     * 请求下一页
     */
    private void getNextPage() {
        // A second footer tap while a request is in flight does nothing, so a page is never
        // fetched or appended twice.
        if (loadingNextPage) {
            return;
        }
        loadingNextPage = true;
        GetJugeQaGradeListRequester requester = new GetJugeQaGradeListRequester(new OnResultListener<FoodDrugGradeListInfo>() {
            @Override
            public void onResult(int result, String msg, FoodDrugGradeListInfo data) {
                // Reset before the detach check, so even a dropped reply lets later loads go
                // ahead.
                loadingNextPage = false;
                if (getActivity() == null) {
                    return;
                }
                if (result == HttpURLConnection.HTTP_OK){
                    // On OK without rows the list and pageNo are unchanged and a no-more-records
                    // toast is shown.
                    if (data != null && data.getFoodDrugInfos()!=null){
                        foodDrugGradeInfos.addAll(data.getFoodDrugInfos());
                        total = data.getTotal();
                        if (foodDrugGradeInfos.size()>=total){
                            historyAdapter.removeFooterView(endView);
                        }else {
                            historyAdapter.setFooterView(endView);
                        }
                        historyAdapter.notifyDataSetChanged();
                        // Moved on only after the rows are appended; page 3 arriving sets pageNo
                        // to 4.
                        pageNo++;
                    }else {
                        Toast.makeText(getActivity(), "暂无更多记录", Toast.LENGTH_SHORT).show();
                    }
                }else {
                    Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
        requester.pageNo = pageNo;
        requester.pageSize = pageSize;
        requester.companyName = comName;
        if (!TextUtils.isEmpty(comId)){
            requester.comId = comId;
        }
        requester.doGet();
    }

    @FindViewById(R.id.et_search_content)
    private EditText editTextContent;

    @OnClick(R.id.tv_search)
    public void OnClick(View v){
        // The name and pageNo are updated before getFirstPage copies them into the request.
        comName = editTextContent.getText().toString();
        pageNo=1;
        // The switch only acts for tv_search, the single id bound by @OnClick.
        switch (v.getId()){
            case R.id.tv_search:
                getFirstPage();
                break;
        }
    }
}
