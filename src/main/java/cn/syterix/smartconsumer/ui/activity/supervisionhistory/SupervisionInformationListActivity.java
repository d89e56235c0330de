/*
 * Shows a paged list of companies that match search parameters passed in by the caller. The
 * parameters travel as a serializable extra and are read back in initData, and this same object is
 * changed to advance the page number on each request. The first request runs from onCreate; later
 * pages are requested by tapping a load-more footer, which the response handler adds or removes
 * depending on whether all records have arrived. A header row shows the server's total count, and
 * a popup menu is built lazily with items that only dismiss it.
 */
package cn.syterix.smartconsumer.ui.activity.supervisionhistory;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.brisarex.library.viewinject.FindViewById;
import cn.brisarex.library.viewinject.ViewInjecter;
import cn.syterix.smartconsumer.R;
import cn.syterix.smartconsumer.core.requester.OnResultListener;
import cn.syterix.smartconsumer.core.requester.entity.BaseComIndividualInfo;
import cn.syterix.smartconsumer.core.requester.entity.BaseComIndividualList;
import cn.syterix.smartconsumer.core.requester.entity.FoodSearchParams;
import cn.syterix.smartconsumer.core.requester.supervisionhistory.GetFustionBaseComIndividualRequster;
import cn.syterix.smartconsumer.ui.activity.BaseActivity;
import cn.syterix.smartconsumer.ui.customview.MyActionBar;

import java.util.ArrayList;
import java.util.List;

public class SupervisionInformationListActivity extends BaseActivity {

    @FindViewById(R.id.market_list_recycleview)
    private RecyclerView marketListRecycleview;
    @FindViewById(R.id.create_task_actionbar)
    private MyActionBar backHome;
    @FindViewById(R.id.market_create_tbasic)
    private Button marketCreateTbasic;

    private SupervisionInformationListAdapter adapter;
    private List<BaseComIndividualInfo> baseComIndividualInfos = new ArrayList<BaseComIndividualInfo>();

    private ProgressDialog progressDialog;
    private PopupWindow popWindow;
    private TextView v_item1;
    private TextView v_item2;
    private TextView v_item3;

    private TextView totalView;
    private FoodSearchParams params;
    private View footerView;

    /**
     * The params object travels under the key "data" and must not be null, because
     * getBaseComIndividual reads its page number as soon as the activity is created.
     */
    public static void startActivity(Activity activity, FoodSearchParams params) {
        Intent intent = new Intent(activity, SupervisionInformationListActivity.class);
        intent.putExtra("data", params);

        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supervision_information_list);
        ViewInjecter.inject(this);
        initData();
        // initAdapter must come before initView, which attaches the header to the adapter created
        // here.
        initAdapter();
        initView();

        getBaseComIndividual();
    }

    private void initData() {
        params = (FoodSearchParams) getIntent().getSerializableExtra("data");
    }

    private void initAdapter() {
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        marketListRecycleview.setLayoutManager(layoutManager);
        // The adapter is built over baseComIndividualInfos, so responses append to this list and
        // then call notifyDataSetChanged instead of handing the adapter new data.
        adapter = new SupervisionInformationListAdapter(R.layout.item_supervision_info, baseComIndividualInfos, getActivity());
        marketListRecycleview.setAdapter(adapter);
    }

    private void initView() {
        View headerView = getLayoutInflater().inflate(R.layout.layout_tagetbodylist_header, null, false);
        totalView = (TextView) headerView.findViewById(R.id.tagetbodylist_header_total);
        adapter.setHeaderView(headerView);

        // The footer is inflated once and reused. The response handler attaches or detaches this
        // same view, and tapping it requests the next page.
        footerView = getLayoutInflater().inflate(R.layout.layout_list_footer_load_more, null, false);
        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getBaseComIndividual();
            }
        });
    }

    private void getBaseComIndividual() {

        // A page number of 0 means nothing has loaded yet, so the blocking progress dialog is
        // shown only for the first request.
        if (params.getPageNo() == 0) {
            progressDialog = createProgressDialog("加载中...");
        }

        // The page number advances before the request is sent, and every failure path below
        // subtracts one again, so the next footer tap retries the same page. For example, pageNo 2
        // becomes 3 for the call and returns to 2 if the server answers with an error.
        params.setPageNo(params.getPageNo() + 1);

        GetFustionBaseComIndividualRequster requster = new GetFustionBaseComIndividualRequster(new OnResultListener<BaseComIndividualList>() {
            @Override
            public void onResult(int result, String msg, BaseComIndividualList baseComIndividualList) {
                if (result == 200) {
                    if (baseComIndividualList != null) {
                        baseComIndividualInfos.addAll(baseComIndividualList.getResult());
                        // The footer stays only while fewer records are held than the server
                        // total. With a total of 25 and pages of 10, it is shown after 10 and 20
                        // records and removed once 25 are held.
                        if (baseComIndividualInfos.size() >= baseComIndividualList.getTotal()) {
                            adapter.removeFooterView(footerView);
                        } else {
                            adapter.setFooterView(footerView);
                        }
                        totalView.setText(String.format("共%d条", baseComIndividualList.getTotal()));
                    } else {
                        params.setPageNo(params.getPageNo() - 1);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    showToast(msg);
                    params.setPageNo(params.getPageNo() - 1);
                }

                // The dialog exists only if the first page was requested, so the null check covers
                // responses for later pages.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });

        requster.searchParams = params;
        requster.doPost();
    }

    private void popWindow() {
        // The popup and its item listeners are created on the first call only; later calls just
        // show the same window, anchored to the bottom of the create button.
        if (popWindow == null) {
            View view = View.inflate(this, R.layout.popup_menu_item, null);
            popWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            initPop(view);
        }
        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(true);
        popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popWindow.showAtLocation(marketCreateTbasic, Gravity.BOTTOM, 0, 0);
    }

    private void initPop(View view) {
        v_item1 = (TextView) view.findViewById(R.id.daily_basic_subject);

        v_item2 = (TextView) view.findViewById(R.id.daily_food_subject);

        v_item3 = (TextView) view.findViewById(R.id.daily_cancle);
        v_item1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                popWindow.dismiss();
            }
        });

        v_item2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                popWindow.dismiss();
            }
        });
        v_item3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                popWindow.dismiss();
            }
        });
    }

    private void anim() {
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
            }
        }, 1050);
    }
}
