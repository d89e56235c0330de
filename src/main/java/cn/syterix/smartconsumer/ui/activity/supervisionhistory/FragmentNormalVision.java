/*
 * Shows a paged list of supervision records, ten per request, filtered either by the company id
 * passed in the arguments or by the company name typed in the search bar. onCreateView binds the
 * adapter to the shared jugeCommonInfos list and starts the first-page load. The footer view is
 * attached while the server total exceeds the rows held, and tapping it loads the next page.
 * pageNo records the last page loaded and is shared by both loaders. Tapping a row opens the
 * detail screen for that record's id.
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
import cn.syterix.smartconsumer.core.requester.OnResultListener;
import cn.syterix.smartconsumer.ui.activity.supervisedynamicsnew.DailyDetailActivity;
import cn.syterix.smartconsumer.ui.activity.supervisedynamicsnew.GetJugeCommonListRequester;
import cn.syterix.smartconsumer.ui.activity.supervisedynamicsnew.JugeCommonInfo;
import cn.syterix.smartconsumer.ui.activity.supervisedynamicsnew.JugeCommonList;
import cn.syterix.smartconsumer.ui.activity.supervisedynamicsnew.SupervisionDynamicsAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class FragmentNormalVision extends Fragment {

    @FindViewById(R.id.top_search_bar)
    private LinearLayout topsearchbar;
    @FindViewById(R.id.et_search_content)
    private EditText etSearchContent;

    /**
     * Backing list handed to the adapter. It is only cleared or appended to, never reassigned, so
     * the adapter and the click handler always index the same instance.
     */
    private List<JugeCommonInfo> jugeCommonInfos = new ArrayList<>();
    @FindViewById(R.id.supervision_dynamic_list_rv)
    private RecyclerView recyclerView;
    private SupervisionDynamicsAdapter adapter;
    /**
     * Last page loaded. The next-page request asks for pageNo + 1 and increments it on a 200
     * reply, so after page 1 the next footer tap requests page 2.
     */
    private int pageNo;
    /** True while a next-page request is waiting for its reply. */
    private boolean loadingNextPage;
    /**
     * When non-empty, this is sent instead of comName in every request. When non-null, it also
     * hides the search bar.
     */
    private String comId;
    /**
     * Starts empty, so the first load without a company id filters by an empty name. Only the
     * search button updates it.
     */
    private String comName = "";
    /**
     * Inflated once and reused, so the same instance can be attached and detached as the adapter
     * footer.
     */
    private View footerView;


    /**
     * Stores the id under the "comId" key that onCreate reads back. Passing null keeps the search
     * bar visible and makes requests filter by name.
     */
    public static FragmentNormalVision newInstance(String param1) {
        Bundle args = new Bundle();
        args.putString("comId", param1);
        FragmentNormalVision fragment = new FragmentNormalVision();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            comId = getArguments().getString("comId");
        }
        AppApplication.getInstance().injectManager(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_normail_vision, container, false);
        // Fills the @FindViewById fields and binds the @OnClick method from rootView. It must run
        // before those fields are used below.
        ViewInjecter.inject(this, rootView);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        adapter = new SupervisionDynamicsAdapter(getActivity(), R.layout.item_supervision_dynamic, jugeCommonInfos);
        // Inflated with no parent so the adapter can own it as a footer.
        footerView = getLayoutInflater().inflate(R.layout.layout_list_footer_load_more, null, false);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes jugeCommonInfos directly, so the list and the adapter rows must
                // stay in step.
                DailyDetailActivity.startActivity(getContext(), jugeCommonInfos.get(position).getId());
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

        // The check is on null, but requests test for empty. An empty comId therefore hides the
        // bar yet still filters by comName.
        if (comId != null) {
            topsearchbar.setVisibility(View.GONE);
        }
        // Runs after the adapter is created, because getFistPage calls notifyDataSetChanged on it
        // at once.
        getFistPage();
        return rootView;
    }

    private void getFistPage() {
        // Clearing first makes a refresh or search replace the rows rather than append to them,
        // and the adapter is told at once. The list is refilled only when a 200 response arrives.
        jugeCommonInfos.clear();
        adapter.notifyDataSetChanged();
        GetJugeCommonListRequester requester = new GetJugeCommonListRequester(new OnResultListener<JugeCommonList>() {

            @Override
            public void onResult(int result, String msg, JugeCommonList jugeCommonList) {
                // The reply can arrive after the fragment is detached. With no activity there is
                // nothing to toast on, so the reply is dropped.
                if (getActivity() == null) {
                    return;
                }
                if (result == 200) {
                    int totle = 0;
                    // If the body or its result list is null, totle stays 0. The footer is then
                    // removed, the empty-records toast shows, and pageNo keeps its old value.
                    if (jugeCommonList != null && jugeCommonList.getResult() != null) {
                        jugeCommonInfos.addAll(jugeCommonList.getResult());
                        totle = jugeCommonList.getTotal();
                        pageNo = 1;
                    }
                    // With total 25 and 10 rows held, the footer is shown. With total 8 and 8
                    // rows, it is removed.
                    if (totle <= jugeCommonInfos.size()) {
                        adapter.removeFooterView(footerView);
                    } else {
                        adapter.setFooterView(footerView);
                    }

                    adapter.notifyDataSetChanged();

                    if (totle < 1) {
                        Toast.makeText(getActivity(), "暂无记录", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Page numbering starts at 1 for this request.
        requester.pageNo = 1;
        requester.pageSize = 10;
        if (TextUtils.isEmpty(comId)) {
            requester.companyName = comName;
        } else {
            requester.companyId = comId;
        }
        requester.doGet();

    }

    private void getNextPage() {
        // Guards against repeated footer taps starting overlapping requests that would append the
        // same page twice.
        if (loadingNextPage) {
            return;
        }
        loadingNextPage = true;
        GetJugeCommonListRequester requester = new GetJugeCommonListRequester(new OnResultListener<JugeCommonList>() {

            @Override
            public void onResult(int result, String msg, JugeCommonList jugeCommonList) {
                // Cleared before the detached check, so a dropped reply still lets later taps
                // through.
                loadingNextPage = false;
                if (getActivity() == null) {
                    return;
                }
                if (result == 200) {
                    int totle = 0;
                    if (jugeCommonList != null && jugeCommonList.getResult() != null) {
                        jugeCommonInfos.addAll(jugeCommonList.getResult());
                        totle = jugeCommonList.getTotal();
                    }

                    adapter.notifyDataSetChanged();

                    // With total 25, loading pages 1 to 3 gives 10 + 10 + 5 = 25 rows, which
                    // removes the footer.
                    if (jugeCommonInfos.size() >= totle) {
                        adapter.removeFooterView(footerView);
                    }
                    // Incremented on every 200 reply, even when the body carried no rows.
                    pageNo++;
                } else {
                    Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                }
            }
        });

        requester.pageNo = pageNo + 1;
        requester.pageSize = 10;
        if (TextUtils.isEmpty(comId)) {
            requester.companyName = comName;
        } else {
            requester.companyId = comId;
        }
        requester.doGet();
    }

    @OnClick({
            R.id.tv_search,
    })
    public void OnClick(View view) {
        // The search text is captured before dispatch. getFistPage's reply sets pageNo to 1 again
        // on success.
        comName = etSearchContent.getText().toString();
        pageNo = 1;
        switch (view.getId()) {
            case R.id.tv_search:
                getFistPage();
                break;
        }
    }
}
