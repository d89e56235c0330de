/*
 * Shows a paged list of supervision records filtered by company name, fetched ten at a time
 * through GetJugeCommonListRequester and drawn by SupervisionDynamicsAdapter. onCreate injects the
 * views and calls initView, which wires the adapter to the shared jugeCommonInfos list and loads
 * the first page. The search buttons call getFistPage and the load-more footer calls getNextPage.
 * Both fetches share pageNo, comName and the list: a successful search clears the list and sets
 * pageNo to 1 when results arrive, while later pages append and advance it. A type dialog stores
 * the tapped row in selectType, and confirming it either keeps or closes the screen.
 */
package cn.syterix.smartconsumer.ui.activity.supervisedynamicsnew;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import cn.brisarex.library.viewinject.FindViewById;
import cn.brisarex.library.viewinject.OnClick;
import cn.brisarex.library.viewinject.ViewInjecter;
import cn.syterix.smartconsumer.R;
import cn.syterix.smartconsumer.core.requester.OnResultListener;
import cn.syterix.smartconsumer.ui.activity.BaseActivity;
import cn.syterix.smartconsumer.ui.activity.favorite.MyFavoriteCompanyActivity;
import cn.syterix.smartconsumer.ui.customview.MyActionBar;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class SuperviseDynamicsActivity extends BaseActivity {
    @FindViewById(R.id.supervision_dynamic_actionbar)
    private MyActionBar actionBar;
    @FindViewById(R.id.supervision_dynamic_list_rv)
    private RecyclerView recyclerView;
    private SupervisionDynamicsAdapter adapter;
    /**
     * This list is passed to the adapter at construction, so the callbacks change it in place and
     * then notify the adapter.
     */
    private List<JugeCommonInfo> jugeCommonInfos = new ArrayList<JugeCommonInfo>();
    /**
     * Number of pages already loaded. The next request asks for pageNo + 1, and a successful
     * response increments it.
     */
    private int pageNo;
    /**
     * Set while a next-page request is in flight, so repeated footer taps send only one request.
     * The callback clears it first, whether the request succeeded or not.
     */
    private boolean loadingNext;
    private View footerView;
    @FindViewById(R.id.et_search_content)
    private EditText etSearchContent;
    /**
     * Company-name filter sent with every request. Only the click handler copies it from the
     * search box, so paging continues the last submitted search even if the box text has changed
     * since.
     */
    private String comName = "";

    private String[] typeArray={"日常监管","食品风险等级评定","餐饮风险等级评定","量化分级","主体业态"};
    /**
     * -1 means no choice; cancelling the dialog sets it back to -1.
     */
    private int selectType = -1;//控制选项选择的类型

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supervision_dynamics);
        // Must run after setContentView so the annotated fields find their views, because initView
        // uses them immediately.
        ViewInjecter.inject(this);
        initView();
    }

    private void initView() {
        actionBar.setRightBtnOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), MyFavoriteCompanyActivity.class));
            }
        });

        LinearLayoutManager manager = new LinearLayoutManager(this);
        adapter = new SupervisionDynamicsAdapter(this, R.layout.item_supervision_dynamic, jugeCommonInfos);
        // Inflated once and reused, so each response adds or removes this same instance as the
        // footer.
        footerView = getLayoutInflater().inflate(R.layout.layout_list_footer_load_more, null, false);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                DailyDetailActivity.startActivity(getContext(), jugeCommonInfos.get(position).getId());
            }
        });
        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getNextPage();
            }
        });
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        // The first load runs with comName still empty, so no company filter is sent.
        getFistPage();
    }

    private void getFistPage() {
        GetJugeCommonListRequester requester = new GetJugeCommonListRequester(new OnResultListener<JugeCommonList>() {
            @Override
            public void onResult(int code, String msg, JugeCommonList jugeCommonList) {
                if (code == 200) {
                    int totle = 0;
                    // The list is cleared before the payload is checked, so a success with no
                    // result empties the list and leaves the total at 0.
                    jugeCommonInfos.clear();
                    if (jugeCommonList != null && jugeCommonList.getResult() != null) {
                        jugeCommonInfos.addAll(jugeCommonList.getResult());
                        totle = jugeCommonList.getTotal();
                        pageNo = 1;
                    }
                    // The footer shows only while the server reports more rows than are held. For
                    // example, total 25 with 10 loaded shows it, and total 8 with 8 loaded removes
                    // it.
                    if (totle > jugeCommonInfos.size()) {
                        adapter.setFooterView(footerView);
                    } else {
                        adapter.removeFooterView(footerView);
                    }
                    adapter.notifyDataSetChanged();
                    // Also reached when the payload or its result is null, since the total then
                    // stays 0.
                    if (totle < 1)
                        showToast("该企业暂无更多监管记录。");
                } else {
                    showToast(msg);
                }
            }

        });
        requester.pageNo = 1;
        requester.pageSize = 10;
        requester.companyName = comName;
        requester.doGet();

    }

    private void getNextPage() {
        // Ignores calls while an earlier next-page request is still pending.
        if (loadingNext) return;
        loadingNext = true;
        GetJugeCommonListRequester requester = new GetJugeCommonListRequester(new OnResultListener<JugeCommonList>() {
            @Override
            public void onResult(int code, String msg, JugeCommonList jugeCommonList) {
                loadingNext = false;
                if (code == 200) {
                    int totle = 0;
                    if (jugeCommonList != null && jugeCommonList.getResult() != null) {
                        jugeCommonInfos.addAll(jugeCommonList.getResult());
                        totle = jugeCommonList.getTotal();
                    }
                    adapter.notifyDataSetChanged();
                    // With total 25, pages of 10 bring the list to 10, 20 and then 25, and at 25
                    // the footer is removed.
                    if (jugeCommonInfos.size() >= totle) {
                        adapter.removeFooterView(footerView);
                    }
                    // Incremented on every success, even when the payload was empty.
                    pageNo++;


                } else {
                    showToast(msg);
                }
            }
        });
        requester.pageNo = pageNo + 1;
        requester.pageSize = 10;
        requester.companyName = comName;
        requester.doGet();

    }

    @OnClick({R.id.tv_search,R.id.button_type_select})
    private void OnClick(View view){
        switch (view.getId()){
            case R.id.button_type_select:
                // This button also reloads the first page with the current box text before it
                // shows the type dialog.
                comName = etSearchContent.getText().toString();
                getFistPage();
                createDialog().show();
                break;
            case R.id.tv_search:
                comName = etSearchContent.getText().toString();
                getFistPage();
                break;
        }
    }

    private Dialog createDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("选择搜索条件");
        // The dialog starts with row 0 checked, and selectType starts at 0 to match it until a
        // row is tapped.
        selectType = 0;
        builder.setSingleChoiceItems(typeArray,  0, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                selectType = i;
            }
        });
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                gotoDestActivity();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                selectType = -1;
            }
        });
        return builder.create();
    }

    private void gotoDestActivity(){
        // Confirming with row 0 does nothing and keeps this screen open. Any other row closes the
        // activity with finish().
        switch (selectType){
            case 0://日常监管
                break;
            default:
                finish();
                break;
        }
    }
}
