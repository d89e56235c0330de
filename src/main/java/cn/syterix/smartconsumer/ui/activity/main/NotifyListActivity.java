/*
 * Shows the notices as a paged list of articles from one fixed category, ten per page. Tapping an
 * item opens it in ArticleDetailActivity and greys its text. A load-more footer view stays
 * attached while fewer items are loaded than the server's total, and clicking it fetches the next
 * page. `pageNo` and `loadingNextPage` tie the paging together: the page number moves forward
 * before each request and steps back on failure, and the flag drops taps made while a page is
 * still loading.
 */
package cn.syterix.smartconsumer.ui.activity.main;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.brisarex.library.viewinject.FindViewById;
import cn.brisarex.library.viewinject.ViewInjecter;
import cn.syterix.smartconsumer.R;
import cn.syterix.smartconsumer.core.app.AppApplication;
import cn.syterix.smartconsumer.core.manager.user.UserManager;
import cn.syterix.smartconsumer.core.requester.OnResultListener;
import cn.syterix.smartconsumer.core.requester.entity.ArticleInfo;
import cn.syterix.smartconsumer.core.requester.entity.ArticleListInfo;
import cn.syterix.smartconsumer.core.requester.notify.NotifyListNewAdapter;
import cn.syterix.smartconsumer.core.requester.redblacklist.GetArticleListRequester;
import cn.syterix.smartconsumer.ui.activity.BaseActivity;
import cn.syterix.smartconsumer.ui.activity.redblacklist.ArticleDetailActivity;
import cn.syterix.smartconsumer.ui.customview.MyActionBar;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class NotifyListActivity extends BaseActivity {


    @FindViewById(R.id.rv_notify_list)
    private RecyclerView notifyList;
    /**
     * Backing list shared with the adapter; the callbacks append to it in place, then notify the
     * adapter.
     */
    private List<ArticleInfo> ArticleInfos = new ArrayList<>();
    private NotifyListNewAdapter adapter;
    @AppApplication.Manager
    private UserManager userManager;
    private View footerView;
    private int pageNo = 1;
    /** True while a next-page request is waiting for its reply. */
    private boolean loadingNextPage;

    @FindViewById(R.id.action_bar)
    private MyActionBar myActionBar;

    /**
     * Resolved once in onCreate, before initView, because the item click listener applies them.
     */
    private int readTitleColor;
    private int readContentColor;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notify_list);
        ViewInjecter.inject(this);
        readTitleColor = ContextCompat.getColor(this,R.color.font_level_2_color);
        readContentColor = ContextCompat.getColor(this,R.color.font_level_3_color);
        initView();
    }

    private void initView(){
        LinearLayoutManager manager = new LinearLayoutManager(this);
        adapter = new NotifyListNewAdapter(this,R.layout.item_notify,ArticleInfos);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the detail and recolors the tapped row in place; the change is only in the
                // view, so a rebind of that row can show the original colors again.
                ArticleDetailActivity.startActivity(getActivity(),ArticleInfos.get(position).getId());
                TextView tv_title = view.findViewById(R.id.tv_title_and_type);
                tv_title.setTextColor(readTitleColor);
                TextView tv_content = view.findViewById(R.id.tv_content);
                tv_content.setTextColor(readContentColor);
            }
        });
        notifyList.setLayoutManager(manager);
        notifyList.setAdapter(adapter);
        // Inflated once and reused; it is attached or removed after each page depending on how
        // many items are loaded.
        footerView = getLayoutInflater().inflate(R.layout.layout_list_footer_load_more,null,false);
        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getNextPage();
            }
        });
        getFirstPage();
    }

    private void getFirstPage(){
        // Clears the list and resets to page 1 before the first request; the adapter is notified
        // only when the reply succeeds.
        ArticleInfos.clear();
        pageNo = 1;
        GetArticleListRequester requester = new GetArticleListRequester(new OnResultListener<ArticleListInfo>() {
            @Override
            public void onResult(int result, String resultMsg, ArticleListInfo notifyList) {
                // Stays 0 when the reply has no list, which removes the footer because any size is
                // at least 0.
                int total = 0;
                if (result == 200){
                    if (notifyList != null && notifyList.getArticleInfos() != null){
                        ArticleInfos.addAll(notifyList.getArticleInfos());
                        total = notifyList.getTotal();
                        myActionBar.setTitle(String.format("通知公告(%s)",total));
                    }
                    // With total 25, pages of 10 give 10 and then 20 items (footer kept), and then
                    // 25 items (footer removed).
                    if (ArticleInfos.size() >= total){
                        adapter.removeFooterView(footerView);
                    }else {
                        adapter.setFooterView(footerView);
                    }
                    adapter.notifyDataSetChanged();
                }else {
                    showToast(resultMsg);
                }
            }
        });

        // Same fixed category and page size as getNextPage, so both requests read one sequence of
        // pages.
        requester.category = "226e4bc353e94fc494371b36b6741050";//通知状态为226e4bc353e94fc494371b36b6741050
        requester.pageNo = pageNo;
        requester.pageSize = 10;
        requester.appType = "2";
        requester.doGet();
    }

    private void getNextPage(){
        if (loadingNextPage) {
            return;
        }
        loadingNextPage = true;
        GetArticleListRequester requester = new GetArticleListRequester(new OnResultListener<ArticleListInfo>() {
            @Override
            public void onResult(int result, String resultMsg, ArticleListInfo notifyList) {
                // Cleared first on every reply, success or failure, so the footer works again
                // afterwards.
                loadingNextPage = false;
                int total = 0;
                if (result == 200){
                    if (notifyList != null && notifyList.getArticleInfos() != null){
                        ArticleInfos.addAll(notifyList.getArticleInfos());
                        total = notifyList.getTotal();
                        myActionBar.setTitle(String.format("通知公告(%s)",total));
                    }

                    if (ArticleInfos.size() >= total){
                        adapter.removeFooterView(footerView);
                    }else {
                        adapter.setFooterView(footerView);
                    }
                    adapter.notifyDataSetChanged();
                }else {
                    // Undoes the increment made before the request, so the next tap asks for the
                    // same page again.
                    pageNo--;
                    showToast(resultMsg);
                }
            }
        });

        requester.category = "226e4bc353e94fc494371b36b6741050";//通知状态为226e4bc353e94fc494371b36b6741050
        // Advanced before the request is sent and stepped back when the request fails.
        pageNo++;
        requester.pageNo = pageNo;
        requester.pageSize = 10;
        requester.appType = "2";
        requester.doGet();
    }
}
