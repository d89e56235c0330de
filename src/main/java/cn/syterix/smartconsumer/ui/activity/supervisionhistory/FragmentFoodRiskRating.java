/*
 * Shows a paged list of food risk rating records, ten per page, optionally limited to one company
 * through the "comId" argument. With that argument present, the search bar is hidden. getFirstPage
 * replaces the list, and getNextPage appends to it when the load-more footer is clicked. Both
 * share pageNo, comName and total, and the footer stays attached while fewer rows than total are
 * loaded. A search click stores the typed name, resets pageNo to 1 and reloads the first page.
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

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FragmentFoodRiskRating extends Fragment {
    @FindViewById(R.id.history_container_rv)
    private RecyclerView recyclerView;
    @FindViewById(R.id.et_search_content)
    private EditText editTextContent;
    @FindViewById(R.id.top_search_bar)
    private LinearLayout topsearchbar;
    private FoodRiskRatingAdapter adapter;
    private List<BaseDictInfo> typeList = new ArrayList<>();
    private List<BaseOfficeInfo> officeInfos;
    private List<BaseDictInfo> riskGradeList;


    private BaseDictInfo selectRiskGrade;
    private BaseOfficeInfo selectOffice;

    private String selectType;

    private Date selectedStartTime;
    private Date selectedEndTime;

    private static final String TYPE_FOOD_PRODUCE = "type_food_produce";
    private static final String TYPE_FOOD_SALE = "type_food_sale";

    private List<FoodRiskSaleInfo> saleInfoList = new ArrayList<>();
    private int pageSize = 10;
    /**
     * Page number sent with the next request; getFirstPage leaves it at 2 after success, and each
     * successful getNextPage adds one.
     */
    private int pageNo = 1;
    /** True while a next-page request is waiting for its reply. */
    private boolean loadingNextPage;
    /**
     * Company-name filter sent with every request; empty until a search stores the typed text.
     */
    private String comName = "";
    private View endView;
    private String comId;

    @AppApplication.Manager
    private CompanyInfoManager companyInfoManager;

    /**
     * Record count reported by the server; the footer is removed once saleInfoList holds at least
     * this many rows.
     */
    private int total;

    private BusinessInfo companyInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The comId argument comes from newInstance; without arguments comId stays null and the
        // list is not limited to one company.
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            comId = getArguments().getString("comId");
        }
        // Managers are injected before getFirstPage so the fragment's manager fields are set
        // before the first request.
        AppApplication.getInstance().injectManager(this);
        getFirstPage();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_food_risk_rating, container, false);
        ViewInjecter.inject(this, rootView);
        initView();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initView() {
        initTypeList();

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new FoodRiskRatingAdapter(getActivity(), R.layout.item_food_risk_rating, saleInfoList);
        recyclerView.setAdapter(adapter);

        // The footer is inflated without a parent, and getFirstPage and getNextPage attach or
        // remove it. Clicking it loads the next page.
        endView = getLayoutInflater().inflate(R.layout.layout_list_footer_load_more, null, false);
        endView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getNextPage();
            }
        });

        // With a fixed company, the name search is hidden and only that company's records are
        // listed.
        if (comId != null) {
            topsearchbar.setVisibility(View.GONE);
        }
    }

    /**
     * Stores comId in the arguments bundle; onCreate reads it back.
     */
    public static FragmentFoodRiskRating newInstance(String comId) {
        Bundle args = new Bundle();
        args.putString("comId", comId);
        FragmentFoodRiskRating fragment = new FragmentFoodRiskRating();
        fragment.setArguments(args);
        return fragment;
    }

    private void getBaseOfficeList() {
        GetBaseOfficeRequster requster = new GetBaseOfficeRequster(new OnResultListener<List<BaseOfficeInfo>>() {
            @Override
            public void onResult(int result, String msg, List<BaseOfficeInfo> baseOfficeInfos) {
                if (getActivity() == null) {
                    return;
                }
                if (result == 200) {
                    officeInfos = baseOfficeInfos;
                } else {
                    Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
        requster.grade = 6;
        requster.doGet();
    }

    private void getRiskLevelList() {
        GetDictRequester requester = new GetDictRequester(new OnResultListener<List<BaseDictInfo>>() {
            @Override
            public void onResult(int result, String msg, List<BaseDictInfo> baseDictInfos) {
                if (result == 200) {
                    riskGradeList = baseDictInfos;
                }
            }
        });
        requester.type = "food_risk_grade";
        requester.doGet();
    }

    private void getFirstPage() {
        GetFoodRiskListRequester requester = new GetFoodRiskListRequester(new OnResultListener<FoodRiskSaleListInfo>() {
            @Override
            public void onResult(int result, String msg, FoodRiskSaleListInfo foodRiskSaleListInfo) {
                // A reply that arrives after the fragment has left its activity is dropped.
                if (getActivity() == null) {
                    return;
                }
                // The list and total are cleared before the result is checked, so a failed reload
                // leaves an empty list and shows a toast.
                saleInfoList.clear();
                total = 0;
                adapter.notifyDataSetChanged();
                if (result == 200) {
                    if (foodRiskSaleListInfo != null && foodRiskSaleListInfo.getResult() != null) {
                        saleInfoList.addAll(foodRiskSaleListInfo.getResult());
                        total = foodRiskSaleListInfo.getTotal();
                        // Set to 2 on success, since the first page is always page 1, so repeated
                        // replies leave the next page at 2. Example with pageSize 10 and total 25:
                        // pages 1 and 2 give 10 and 20 rows with the footer shown. Page 3 gives 25
                        // rows, 25 >= 25, so the footer is removed.
                        pageNo = 2;

                        if (saleInfoList.size() >= total) {
                            adapter.removeFooterView(endView);
                        } else {
                            adapter.setFooterView(endView);
                        }

                        adapter.notifyDataSetChanged();
                    } else {
                        Toast.makeText(getActivity(), "暂无更多记录", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
        requester.pageNo = pageNo;
        requester.pageSize = pageSize;
        // comId is sent only when non-empty; comName is always sent, even as "".
        if (!TextUtils.isEmpty(comId)) {
            requester.comId = comId;
        }
        requester.comName = comName;
        requester.doGet();
    }

    private void getNextPage() {
        // While a next-page request is pending, further footer clicks are ignored, so the same
        // page is not appended twice.
        if (loadingNextPage) {
            return;
        }
        loadingNextPage = true;
        GetFoodRiskListRequester requester = new GetFoodRiskListRequester(new OnResultListener<FoodRiskSaleListInfo>() {
            @Override
            public void onResult(int result, String msg, FoodRiskSaleListInfo foodRiskSaleListInfo) {
                // The flag is cleared before the activity check, so a dropped reply does not block
                // later loads.
                loadingNextPage = false;
                if (getActivity() == null) {
                    return;
                }
                if (result == 200) {
                    if (foodRiskSaleListInfo != null && foodRiskSaleListInfo.getResult() != null) {
                        saleInfoList.addAll(foodRiskSaleListInfo.getResult());
                        total = foodRiskSaleListInfo.getTotal();
                        if (saleInfoList.size() >= total) {
                            adapter.removeFooterView(endView);
                        } else {
                            adapter.setFooterView(endView);
                        }
                        adapter.notifyDataSetChanged();
                        // pageNo advances only on success, so after a failure the next footer
                        // click asks for the same page again.
                        pageNo++;
                    } else {
                        Toast.makeText(getActivity(), "暂无更多记录", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
        requester.pageNo = pageNo;
        requester.pageSize = pageSize;
        requester.comName = comName;
        if (!TextUtils.isEmpty(comId)) {
            requester.comId = comId;
        }
        requester.doGet();
    }

    /**
     * Fills typeList with the two record types, each keyed by one of the TYPE_ constants.
     */
    private void initTypeList() {
        typeList.add(new BaseDictInfo("食品生产", TYPE_FOOD_PRODUCE));
        typeList.add(new BaseDictInfo("食品流通", TYPE_FOOD_SALE));
    }

    @OnClick({R.id.tv_search})
    public void OnClick(View view) {
        // The filter and the page reset happen before the id check, so getFirstPage sends page 1
        // with the typed name.
        comName = editTextContent.getText().toString();
        pageNo = 1;
        switch (view.getId()) {
            case R.id.tv_search:
                getFirstPage();
                break;
        }
    }
}
