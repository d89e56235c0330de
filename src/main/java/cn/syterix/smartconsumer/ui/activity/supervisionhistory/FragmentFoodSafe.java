/*
 * Shows a paged list of food risk records in a RecyclerView and adds rows through a tappable "load
 * more" footer. getFirstPage and getNextPage build the same GetFoodRiskListRequester query and
 * share jugeSafeDyInfos, total and pageNo. A first-page reply replaces the rows and sets pageNo to
 * 2. A next-page reply appends rows and advances pageNo. The footer stays only while fewer rows
 * are held than the server's total. With a company id the search bar is hidden; otherwise the
 * search button reloads page 1 filtered by the typed name.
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
import cn.syterix.smartconsumer.core.requester.entity.FoodRiskSaleInfo;
import cn.syterix.smartconsumer.core.requester.entity.FoodRiskSaleListInfo;
import cn.syterix.smartconsumer.core.requester.supervisionhistory.GetBaseOfficeRequster;
import cn.syterix.smartconsumer.core.requester.supervisionhistory.GetDictRequester;
import cn.syterix.smartconsumer.core.requester.supervisionhistory.GetFoodRiskListRequester;
import cn.syterix.smartconsumer.ui.activity.supervisedynamics.BaseDictInfo;
import cn.syterix.smartconsumer.ui.activity.supervisedynamics.BaseOfficeInfo;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FragmentFoodSafe extends Fragment {


    /**
     * Never reassigned: the loaders clear and add to this one list and then call
     * notifyDataSetChanged on the adapter built over it in initAdapter.
     */
    private List<FoodRiskSaleInfo> jugeSafeDyInfos = new ArrayList<>();
    @FindViewById(R.id.history_container_rv)
    private RecyclerView recyclerView;
    private FoodDrugDyHistoryAdapter historyAdapter;
    private Date selectedEndTime;
    private Date selectedStartTime;
    @AppApplication.Manager
    private CompanyInfoManager companyInfoManager;
    private BusinessInfo companyInfo;
    /**
     * Rows asked for per request; with 10, a total of 25 takes three pages.
     */
    private int pageSize = 10;
    /**
     * Page number the next request asks for: 1 for a first load or a search, then 2, 3, and so on
     * as pages arrive.
     */
    private int pageNo = 1;
    /** True while a next-page request is waiting for its reply. */
    private boolean loadingNextPage;
    private String comId;
    private BaseDictInfo selectGrade;
    private List<BaseDictInfo> gradeList;
    private List<BaseOfficeInfo> officeInfos;
    private BaseOfficeInfo selectedBaseOffice;
    /**
     * Row count reported by the last successful reply; it is compared with the list size to decide
     * whether the footer is shown.
     */
    private int total;
    private View endView;
    /**
     * Search text sent with every request; it stays empty until the search button is pressed.
     */
    private String comName = "";
    @FindViewById(R.id.top_search_bar)
    private LinearLayout topsearchbar;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments()!=null){
            // Reads the key written by newInstance; comId stays null when the fragment has no
            // arguments.
            comId = getArguments().getString("comId");
        }
        AppApplication.getInstance().injectManager(this);
        // Starts the first load with pageNo still 1.
        getFirstPage();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_food_safe,container,false);
        // Must run before initAdapter, which uses the injected recyclerView and topsearchbar.
        ViewInjecter.inject(this,view);
        initAdapter();
        return view;
    }

    /**
     * 新建实例
     */
    public static FragmentFoodSafe newInstance(String comId){
        // Only the company id is passed; every other setting starts from its field default.
        Bundle args = new Bundle();
        args.putString("comId",comId);
        FragmentFoodSafe f = new FragmentFoodSafe();
        f.setArguments(args);
        return f;
    }
    /**
     * 请求风险等级列表
     */
    private void getCheckResultList(){
        GetDictRequester requester = new GetDictRequester(new OnResultListener<List<BaseDictInfo>>() {
            @Override
            public void onResult(int result, String msg, List<BaseDictInfo> data) {
                // A failed reply is ignored and gradeList keeps its previous value.
                if (result == HttpURLConnection.HTTP_OK){
                    gradeList = data;
                }
            }
        });
        requester.type = "cater_safe_dy_grade";
        requester.doGet();
    }
    /**
     * 请求属地单位
     */
    private void getBaseOfficeList(){
        GetBaseOfficeRequster requster = new GetBaseOfficeRequster(new OnResultListener<List<BaseOfficeInfo>>() {
            @Override
            public void onResult(int result, String msg, List<BaseOfficeInfo> data) {
                // Drops the reply once the fragment is detached, so the Toast never gets a null
                // context.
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
        // Asks for offices at level 6; the reply replaces officeInfos as a whole.
        requster.grade = 6;
        requster.doGet();
    }

    /**
     * 初始化Adapter
     */
    private void initAdapter() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        historyAdapter = new FoodDrugDyHistoryAdapter(getActivity(),R.layout.item_fooddrug_dy,jugeSafeDyInfos);
        historyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        recyclerView.setAdapter(historyAdapter);

        // Inflated without a parent and not added here; the loaders attach or remove it once they
        // know the total.
        endView = getLayoutInflater().inflate(R.layout.layout_list_footer_load_more,null,false);
        endView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getNextPage();
            }
        });
        // Any non-null comId, even an empty one, hides the search bar.
        if (comId!=null){
            topsearchbar.setVisibility(View.GONE);
        }
    }
    /**
     * 请求列表
     */
    private void getFirstPage(){
        GetFoodRiskListRequester requester = new GetFoodRiskListRequester(new OnResultListener<FoodRiskSaleListInfo>() {
            @Override
            public void onResult(int result, String msg, FoodRiskSaleListInfo data) {
                if (getActivity() == null) {
                    return;
                }
                // The list and total are reset before the result is checked, so a failed reply
                // also drops the old rows, and the adapter is told at once.
                jugeSafeDyInfos.clear();
                total = 0;
                historyAdapter.notifyDataSetChanged();
                if (result == HttpURLConnection.HTTP_OK){
                    if (data != null && data.getResult()!=null){
                        jugeSafeDyInfos.addAll(data.getResult());
                        total = data.getTotal();
                        // The next request follows page 1, so this is a fixed 2 and not an
                        // increment.
                        pageNo = 2;
                    }
                    // Example: 10 rows with total 25 attaches the footer; 8 rows with total 8
                    // removes it.
                    if (jugeSafeDyInfos.size()>=total){
                        historyAdapter.removeFooterView(endView);
                    }else {
                        historyAdapter.setFooterView(endView);
                    }
                    historyAdapter.notifyDataSetChanged();
                }else {
                    Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
        requester.pageNo = pageNo;
        requester.pageSize = pageSize;
        // An empty or null comId is not sent, so the query then covers all companies that match
        // comName.
        if (!TextUtils.isEmpty(comId)){
            requester.comId = comId;
        }
        requester.comName = comName;
        // Uses the same fixed type as getNextPage, so both loaders page through one result set.
        requester.type = "30";
        requester.doGet();
    }

    /**
     * 请求下一页
     */
    private void getNextPage(){
        // Ignores further footer taps while a request is waiting, so the same page is never
        // appended twice.
        if (loadingNextPage) {
            return;
        }
        loadingNextPage = true;
        GetFoodRiskListRequester requester = new GetFoodRiskListRequester(new OnResultListener<FoodRiskSaleListInfo>() {
            @Override
            public void onResult(int result, String msg, FoodRiskSaleListInfo data) {
                // Cleared before the detach check, so a reply that is dropped still allows later
                // loads.
                loadingNextPage = false;
                if (getActivity() == null) {
                    return;
                }
                if (result == HttpURLConnection.HTTP_OK){
                    // On OK with no rows, nothing changes and pageNo stays, so the next tap asks
                    // for the same page again.
                    if (data != null && data.getResult()!=null){
                        jugeSafeDyInfos.addAll(data.getResult());
                        total = data.getTotal();
                        if (jugeSafeDyInfos.size()>=total){
                            historyAdapter.removeFooterView(endView);
                        }else {
                            historyAdapter.setFooterView(endView);
                        }
                        historyAdapter.notifyDataSetChanged();
                        // Advanced only after the rows are added; page 2 arriving moves pageNo to
                        // 3.
                        pageNo++;
                    }
                }else {
                    Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
        requester.pageNo = pageNo;
        requester.pageSize = pageSize;
        if (!TextUtils.isEmpty(comId)){
            requester.comId = comId;
        }
        requester.comName = comName;
        requester.type = "30";
        requester.doGet();
    }
    @FindViewById(R.id.et_search_content)
    private EditText editTextContent;

    @OnClick(R.id.tv_search)
    public void OnClick(View v){
        // The new name and pageNo 1 are set before getFirstPage reads them into the request.
        comName = editTextContent.getText().toString();
        pageNo=1;
        // Only the search button is bound to this handler, so only that case acts.
        switch (v.getId()){
            case R.id.tv_search:
                getFirstPage();
                break;
        }
    }
}
