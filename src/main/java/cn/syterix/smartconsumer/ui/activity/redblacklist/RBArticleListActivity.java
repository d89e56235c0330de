/*
 * Shows a paged list of articles for one list type, chosen by the rb_type extra. onCreate injects
 * views, reads the type, sets the title and button visibility, builds a load-more footer and the
 * adapter over the shared articleInfos list, then requests page one. Tapping the footer fetches
 * later pages, appends them to the same list and advances pageNo. The red and black buttons clear
 * the list and reload page one for the other type. listRequestId lets only the newest first-page
 * request apply its result, and loadingNextPage allows one next-page request at a time.
 */
package cn.syterix.smartconsumer.ui.activity.redblacklist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import cn.brisarex.library.viewinject.FindViewById;
import cn.brisarex.library.viewinject.OnClick;
import cn.brisarex.library.viewinject.ViewInjecter;
import cn.syterix.smartconsumer.R;
import cn.syterix.smartconsumer.core.requester.OnResultListener;
import cn.syterix.smartconsumer.core.requester.entity.ArticleInfo;
import cn.syterix.smartconsumer.core.requester.entity.ArticleListInfo;
import cn.syterix.smartconsumer.core.requester.redblacklist.GetArticleListRequester;
import cn.syterix.smartconsumer.ui.activity.BaseActivity;
import cn.syterix.smartconsumer.ui.customview.MyActionBar;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class RBArticleListActivity extends BaseActivity {

    /**
     * The type travels as the int extra "rb_type", and initData falls back to 1 when it is
     * missing.
     */
    public static void startActivity(Context context, int rbType) {
        Intent intent = new Intent(context, RBArticleListActivity.class);
        intent.putExtra("rb_type", rbType);
        context.startActivity(intent);
    }

    @FindViewById(R.id.rb_article_list_actionbar)
    private MyActionBar actionBar;
    @FindViewById(R.id.rb_article_list_article_list)
    private RecyclerView articleListRv;
    @FindViewById(R.id.btn_blackrank)
    private Button btn_black;
    @FindViewById(R.id.btn_redrank)
    private Button btn_red;

    /**
     * The adapter wraps articleInfos directly, so changes to that list show up after
     * notifyDataSetChanged.
     */
    private ArticleListAdapter adapter;
    private View footerView;

    /**
     * Last page number merged into articleInfos. A first-page result with a list sets it to 1, and
     * each successful next page adds 1, so getNextPager asks for pageNo + 1.
     */
    private int pageNo;

    private int rbType;

    /**
     * True while a next-page request is in flight. It is set before doGet and cleared first thing
     * in its callback, whatever the result code.
     */
    private boolean loadingNextPage;

    /**
     * Counter bumped by each first-page load. Callbacks compare their captured id with it and drop
     * stale results; for example, after a quick red then black switch, only the second request's
     * data is added.
     */
    private int listRequestId;

    private List<ArticleInfo> articleInfos = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rb_article_list);
        ViewInjecter.inject(this);
        initData();
        initView();
        initAdapter();
        getArticleList();
    }

    private void initData() {
        rbType = getIntent().getIntExtra("rb_type", 1);
    }

    private void initView() {

        // Types 3 to 6 hide both rank buttons, so only types 1 and 2 offer the switch. Any other
        // type leaves the title and buttons unchanged.
        if (rbType == 1) {
            actionBar.setTitle("红榜");
        } else if (rbType == 2) {
            actionBar.setTitle("黑榜");
        } else if (rbType == 3) {
            actionBar.setTitle("惠民惠企");
            btn_black.setVisibility(View.GONE);
            btn_red.setVisibility(View.GONE);
        } else if (rbType == 5) {
            actionBar.setTitle("办事指南");
            btn_black.setVisibility(View.GONE);
            btn_red.setVisibility(View.GONE);
        } else if (rbType == 6) {
            actionBar.setTitle("表格下载");
            btn_black.setVisibility(View.GONE);
            btn_red.setVisibility(View.GONE);
        } else if (rbType == 4) {
            actionBar.setTitle("行政处罚");
            btn_black.setVisibility(View.GONE);
            btn_red.setVisibility(View.GONE);
        }

        // The footer is inflated without a parent, and the list callbacks later attach or remove
        // it depending on whether more items remain.
        footerView = getLayoutInflater().inflate(R.layout.layout_list_footer_load_more, null, false);

        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In this class the footer tap is the only caller of getNextPager.
                getNextPager();
            }
        });
    }

    private void initAdapter() {
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        articleListRv.setLayoutManager(layoutManager);
        adapter = new ArticleListAdapter(R.layout.item_article, articleInfos);
        articleListRv.setAdapter(adapter);

        // Opens the detail screen for the tapped article, passing its id.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ArticleInfo item = (ArticleInfo) adapter.getItem(position);
                ArticleDetailActivity.startActivity(RBArticleListActivity.this, item.getId());
            }
        });
    }

    /**
     * 获取黑红榜文章列表
     */
    private void getArticleList() {

        // Captures the new id before the request so the callback can tell whether a newer load has
        // started in the meantime.
        final int requestId = ++listRequestId;
        GetArticleListRequester requester = new GetArticleListRequester(new OnResultListener<ArticleListInfo>() {
            @Override
            public void onResult(int resultCode, String resultMsg, ArticleListInfo articleListInfo) {
                if (requestId != listRequestId) {
                    return;
                }
                // Footer rule: with 10 items and a total of 25 the footer is shown. With a null
                // body or null list, total stays 0, size >= 0 holds, and the footer is removed.
                if (resultCode == 200) {
                    int total = 0;
                    if (articleListInfo != null) {
                        if (articleListInfo.getArticleInfos() != null) {
                            // Appends rather than replaces, so the rank buttons clear the list
                            // before reloading.
                            articleInfos.addAll(articleListInfo.getArticleInfos());
                            total = articleListInfo.getTotal();
                            pageNo = 1;
                        }
                    }

                    if (articleInfos.size() >= total) {
                        adapter.removeFooterView(footerView);
                    } else {
                        adapter.setFooterView(footerView);
                    }
                    adapter.notifyDataSetChanged();

                } else {
                    showToast(resultMsg);
                }

            }
        });
        // The first load always asks for page 1 with size 10, the same size the next-page
        // requester uses.
        requester.pageNo = 1;
        requester.pageSize = 10;
        // Maps each rbType to a category id sent with the request. A type outside 1 to 6 sends the
        // empty string.
        String category = "";
        if (rbType == 1) {
            category = "978af862383b4175b4c15ef3d7f5a88d";
        } else if (rbType == 2) {
            category = "be6cc5a958e14802948f70e6ea37b17a";
        } else if (rbType == 3) {
            category = "48ab3ae8a6e94d0290902a587b3dc875";
        }else if(rbType == 4){
            category = "be6cc5a958e14802948f70e6ea37b17a";
        }else if(rbType == 5){
            category = "90a9fbc6b1b7450089253f7416e76c73";
        }else if(rbType == 6){
            category = "99aeca5938f54793827ce493aa6e55a2";
        }
        requester.category = category;
        requester.doGet();

    }

    /**
     * 获取黑红榜文章列表
     */
    private void getNextPager() {

        // Ignores repeated footer taps while a page is loading, so the same page is not requested
        // twice in parallel.
        if (loadingNextPage) {
            return;
        }
        loadingNextPage = true;
        GetArticleListRequester requester = new GetArticleListRequester(new OnResultListener<ArticleListInfo>() {
            @Override
            public void onResult(int resultCode, String resultMsg, ArticleListInfo articleListInfo) {
                loadingNextPage = false;
                if (resultCode == 200) {
                    int total = 0;
                    if (articleListInfo != null) {
                        if (articleListInfo.getArticleInfos() != null) {
                            articleInfos.addAll(articleListInfo.getArticleInfos());
                            total = articleListInfo.getTotal();
                        }
                    }
                    // Unlike the first-page load, this never re-adds the footer; it only removes
                    // it once the size reaches the total.
                    adapter.notifyDataSetChanged();
                    if (articleInfos.size() >= total) {
                        adapter.removeFooterView(footerView);
                    }

                    // Advances whenever the code is 200, even with a null body. Trace: pageNo 1,
                    // request 2, success, pageNo 2, next request 3.
                    pageNo++;
                } else {
                    showToast(resultMsg);
                }

            }
        });
        requester.pageNo = pageNo + 1;
        requester.pageSize = 10;
        String category = "";
        if (rbType == 1) {
            category = "978af862383b4175b4c15ef3d7f5a88d";
        } else if (rbType == 2) {
            category = "be6cc5a958e14802948f70e6ea37b17a";
        } else if (rbType == 3) {
            category = "48ab3ae8a6e94d0290902a587b3dc875";
        } else if (rbType == 4) {
            category = "be6cc5a958e14802948f70e6ea37b17a";
        } else if (rbType == 5) {
            category = "90a9fbc6b1b7450089253f7416e76c73";
        } else if (rbType == 6) {
            category = "99aeca5938f54793827ce493aa6e55a2";
        }
        requester.category = category;
        requester.doGet();

    }

    /**
     * The injection library binds this to both rank buttons. It enlarges the tapped one to 20 and
     * sets the other to 16 so the selection is visible, then reloads.
     */
    @OnClick({R.id.btn_blackrank, R.id.btn_redrank})
    private void OnClick(Button b) {
        // The list is cleared and the adapter notified before reloading.
        articleInfos.clear();
        adapter.notifyDataSetChanged();
        b.setTextSize(20F);
        // Each branch also sets rbType, which getArticleList reads to pick the category.
        switch (b.getId()) {
            case R.id.btn_redrank:
                rbType = 1;
                actionBar.setTitle("红榜");
                Button btn2 = (Button) findViewById(R.id.btn_blackrank);
                btn2.setTextSize(16f);
                break;
            case R.id.btn_blackrank:
                rbType = 2;
                actionBar.setTitle("黑榜");
                Button btn3 = (Button) findViewById(R.id.btn_redrank);
                btn3.setTextSize(16f);
                break;
            default:
                break;
        }
        // Reloads page one. Its new id makes any first-page callback still pending for the
        // previous type drop its result.
        getArticleList();
    }
}
