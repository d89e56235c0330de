/*
 * Builds the home screen: a banner carousel, a four-column grid of shortcut tiles that each open
 * another screen, a two-tab article list, and a search box that opens a comment search.
 * onCreateView injects the annotated views first and then runs the init methods, which all use
 * those views. The news tab and the notice tab share one list and one adapter. A request counter
 * makes sure only the latest tab's response fills that list. onResume refetches whichever tab is
 * selected, so the list is reloaded each time the screen becomes visible.
 */
package cn.syterix.smartconsumer.ui.activity.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import cn.brisarex.library.util.StringUtils;
import cn.brisarex.library.viewinject.FindViewById;
import cn.brisarex.library.viewinject.OnClick;
import cn.brisarex.library.viewinject.ViewInjecter;
import cn.syterix.smartconsumer.R;
import cn.syterix.smartconsumer.core.app.AppApplication;
import cn.syterix.smartconsumer.core.manager.user.VersionManager;
import cn.syterix.smartconsumer.core.requester.OnResultListener;
import cn.syterix.smartconsumer.core.requester.entity.ArticleInfo;
import cn.syterix.smartconsumer.core.requester.entity.ArticleListInfo;
import cn.syterix.smartconsumer.core.requester.entity.BusinessInfo;
import cn.syterix.smartconsumer.core.requester.entity.FoodSearchParams;
import cn.syterix.smartconsumer.core.requester.homeinforequest.HomeNewsInfoRequest;
import cn.syterix.smartconsumer.core.requester.publiccomment.CommentSearchActivity;
import cn.syterix.smartconsumer.core.requester.redblacklist.GetArticleListRequester;
import cn.syterix.smartconsumer.ui.activity.BaseFragment;
import cn.syterix.smartconsumer.ui.activity.businessshow.ShowMainActivity;
import cn.syterix.smartconsumer.ui.activity.comregister.ComRegisterHistoryListActivity;
import cn.syterix.smartconsumer.ui.activity.publiccomment.PublicCommentActivity;
import cn.syterix.smartconsumer.ui.activity.redblacklist.RBArticleListActivity;
import cn.syterix.smartconsumer.ui.activity.supervisionhistory.SuperVisionHistory;
import cn.syterix.smartconsumer.ui.activity.video.DpsdkLoginActivity;
import cn.syterix.smartconsumer.ui.customview.MyActionBar;
import cn.syterix.smartconsumer.utils.ToastUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.landptf.bean.BannerBean;
import com.landptf.view.BannerM;

import java.util.ArrayList;
import java.util.List;

/**
 * 主面板界面
 */
public class FragmentMain extends BaseFragment {


    private static final String TAG = FragmentMain.class.getName();
    /**
     * Holds the three carousel slides built in initBannerBean and handed to the banner view.
     */
    private List<BannerBean> bannerBeanList = new ArrayList<>();
    @FindViewById(R.id.bm_banner)
    private BannerM bannerM;
    /**
     * Set only by onActivityResult, when a result with request code 101 comes back OK; its name is
     * then shown as the action bar title.
     */
    private BusinessInfo businessInfo;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_main, container, false);
        // Must run before the init calls below, since they dereference the @FindViewById fields;
        // without it those fields are still null and the init methods would throw.
        ViewInjecter.inject(this, view);
        initBannerBean();
        initFunctions();
        initView();
        // Asks for the latest version each time the view is created, not only once per app start.
        versionManager.getLastVersion();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list for the selected tab is refetched each time the fragment resumes, so returning
        // from a detail screen shows fresh items.
        if (showNotify) {
            getNotifyList();
        } else {
            getHomeNewsInfo();
        }
    }

    /**
     * Not assigned anywhere in this class; it carries the application's Manager annotation, and
     * onCreateView relies on it being set by then.
     */
    @AppApplication.Manager
    private VersionManager versionManager;

    /**
     * The two tab buttons; the selected tab is marked by the main_btn_shape background, the other
     * by a null background.
     */
    @FindViewById(R.id.frame_main_notify)
    private Button mNotify;
    @FindViewById(R.id.frame_main_news_title)
    private Button mNewsTitle;
    /**
     * Created in initView over the shared info list and refreshed with notifyDataSetChanged after
     * every list response.
     */
    private HomeNewsInfoAdapter adapter;
    /**
     * Both the news tab and the notice tab fill this one list, so whichever request was started
     * last decides what the list shows.
     */
    private List<ArticleInfo> info = new ArrayList<>();
    /** True while the notice tab is selected. */
    private boolean showNotify;
    /** Increases with each list request; only the response of the latest request is applied. */
    private int requestSeq;


    @FindViewById(R.id.frame_main_news)
    private RecyclerView recyclerNews;

    /**
     * Marks the news tab as selected and wires up the article list, but fetches no data; the first
     * fetch happens in onResume.
     */
    private void initView() {

        mNotify.setBackground(null);
        mNewsTitle.setBackground(getResources().getDrawable(R.drawable.main_btn_shape));
        showNotify = false;

        // Overriding canScrollVertically to return false turns off the list's own vertical
        // scrolling.
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerNews.setLayoutManager(manager);
        // The adapter is given the info list itself, so the clear and addAll calls in the request
        // methods change its rows without a new list being passed.
        adapter = new HomeNewsInfoAdapter(getActivity(), R.layout.item_home_news, info);

        recyclerNews.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseAdapter, View view, int position) {
                // The item is read back from the adapter by its position, and its id tells the
                // detail screen which article to open.
                HomeNewsInfoDetailActivity.startActivity(getActivity(), adapter.getItem(position).getId());

            }
        });

    }

    /**
     * Clears the shared list and starts the news request, tagging it with a new sequence number.
     * Example: tapping news gives seq 1, then tapping notices gives seq 2; if the news response
     * arrives afterwards, 1 != 2 and it is dropped, so it cannot mix news into the notice list.
     */
    private void getHomeNewsInfo() {
        info.clear();
        // The sequence number is taken before the request starts, so the callback can compare it
        // with requestSeq, which may have been increased by a later tab switch.
        final int seq = ++requestSeq;
        HomeNewsInfoRequest request = new HomeNewsInfoRequest(new OnResultListener<List<ArticleInfo>>() {
            @Override
            public void onResult(int result, String message, List<ArticleInfo> data) {
                if (seq != requestSeq) {
                    return;
                }
                if (result == 200) {
                    info.addAll(data);
                } else {
                    showToast(message);
                }
                // Called on both success and failure, so after an error the list the adapter shows
                // matches the cleared info list.
                adapter.notifyDataSetChanged();
            }

        });
        // Request parameters are plain fields and must be set before doGet sends the request.
        request.category = "2";
        request.doGet();

    }

    /**
     * 获取公告信息
     */
    private void getNotifyList() {
        // Follows the same clear, count and compare steps as getHomeNewsInfo, but the response
        // wraps its items in an ArticleListInfo.
        info.clear();
        final int seq = ++requestSeq;
        GetArticleListRequester requester = new GetArticleListRequester(new OnResultListener<ArticleListInfo>() {
            @Override
            public void onResult(int result, String message, ArticleListInfo articleListInfo) {
                if (seq != requestSeq) {
                    return;
                }
                if (result == 200) {
                    // A null wrapper or a null result list is treated as no items, so the list
                    // just stays empty.
                    if (articleListInfo != null && articleListInfo.getResult() != null) {
                        info.addAll(articleListInfo.getResult());
                    }
                } else {
                    showToast(message);
                }
                adapter.notifyDataSetChanged();
            }
        });
        requester.category = "226e4bc353e94fc494371b36b6741050";
        // Only the first page of up to 10 notices is requested; no later page is ever loaded.
        requester.pageNo = 1;
        requester.pageSize = 10;
        requester.appType = "3";
        requester.doGet();
    }

    /**
     * Each slide's image address is read from a system property and falls back to a built-in
     * address when that property is unset, so the images can be changed without editing this code.
     */
    private void initBannerBean() {
        BannerBean bannerBean01 = new BannerBean("美丽南明", System.getProperty("smartconsumer.banner1", "https://gss3.bdstatic.com/7Po3dSag_xI4khGkpoWK1HF6hhy/baike/c0%3Dbaike92%2C5%2C5%2C92%2C30/sign=54c398a468600c33e474d69a7b253a6a/bd3eb13533fa828b99bec653fe1f4134960a5ae4.jpg"), "");
        BannerBean bannerBean02 = new BannerBean("生态南明", System.getProperty("smartconsumer.banner2", "http://www.gywb.cn/2017zt/attachement/png/site2/20170424/a41f728af5b71a67f67030.png"), "");
        BannerBean bannerBean03 = new BannerBean("甲秀楼", System.getProperty("smartconsumer.banner3", "https://gss0.bdstatic.com/94o3dSag_xI4khGkpoWK1HF6hhy/baike/c0%3Dbaike272%2C5%2C5%2C272%2C90/sign=c6e7c553fe1f4134f43a0d2c4476feaf/9345d688d43f8794c43b109ed11b0ef41ad53abd.jpg"), "");

        bannerBeanList.add(bannerBean01);
        bannerBeanList.add(bannerBean02);
        bannerBeanList.add(bannerBean03);
        // If the layout has no banner view, the slides are still built but never shown.
        if (bannerM != null) {
            bannerM.setBannerBeanList(bannerBeanList).
                    setOnItemClickListener(new BannerM.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            // A slide tap only writes its position to the log; it opens no screen.
                            Log.d("landptf", "position = " + position);
                        }
                    }).
                    show();
        }
    }


    /**
     * Its title is replaced with the chosen business name in onActivityResult.
     */
    @FindViewById(R.id.action_bar)
    private MyActionBar actionBar;
    @FindViewById(R.id.frame_main_functions)
    private RecyclerView recycler_functions;

    /**
     * The order of this list is the order of the tiles in the grid. The function code in each
     * entry, not the tile's position, decides which screen opens.
     */
    private List<FunctionAdapterInfo> functionAdapterInfos = new ArrayList<>();

    private void initFunctions() {
        functionAdapterInfos.add(new FunctionAdapterInfo(1, R.mipmap.func_zcdj, "注册登记"));
        functionAdapterInfos.add(new FunctionAdapterInfo(9, R.mipmap.func_hmhq, "办事指南"));
        functionAdapterInfos.add(new FunctionAdapterInfo(8, R.mipmap.func_hhbd, "红黑榜单"));
        functionAdapterInfos.add(new FunctionAdapterInfo(3, R.mipmap.func_dzdp, "大众点评"));
        functionAdapterInfos.add(new FunctionAdapterInfo(5, R.mipmap.func_ygsp, "阳光视频"));
        functionAdapterInfos.add(new FunctionAdapterInfo(4, R.mipmap.func_sjxx, "商家自秀"));
        functionAdapterInfos.add(new FunctionAdapterInfo(6, R.mipmap.func_jgdt, "监管动态"));
        functionAdapterInfos.add(new FunctionAdapterInfo(7, R.mipmap.func_xzcf, "行政处罚"));
        functionAdapterInfos.add(new FunctionAdapterInfo(2, R.mipmap.func_tsjb, "投诉举报"));
        functionAdapterInfos.add(new FunctionAdapterInfo(10, R.mipmap.func_zwgk, "我要点评"));
        functionAdapterInfos.add(new FunctionAdapterInfo(11, R.mipmap.func_spcy, "商品溯源"));
        functionAdapterInfos.add(new FunctionAdapterInfo(12, R.mipmap.func_wtfq, "问题反馈"));


        // Four columns, so the twelve tiles take three rows.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 4);
        recycler_functions.setLayoutManager(manager);
        final FunctionAdapter adapter = new FunctionAdapter(getActivity(), R.layout.image_text_btn, functionAdapterInfos);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseAdapter, View view, int position) {
                Intent intent;
                // The tile is read from the same list the adapter was built with, so a position
                // maps straight to an entry. Example: position 0 holds code 1, which opens the
                // registration history list.
                FunctionAdapterInfo info = functionAdapterInfos.get(position);
                switch (info.getFunction()) {
                    case 1://注册登记
                        intent = new Intent(getActivity(), ComRegisterHistoryListActivity.class);
                        startActivity(intent);
                        break;
                    case 2://投诉举报
                        intent = new Intent(getActivity(), ComplaintReportActivity.class);
                        startActivity(intent);
                        break;
                    case 3://大众点评
                        PublicCommentActivity.startActivity(getActivity());
                        break;
                    case 4://商家自秀
                        intent = new Intent(getActivity(), ShowMainActivity.class);
                        startActivity(intent);
                        break;
                    case 5://阳光视频
                        DpsdkLoginActivity.startActivity(getActivity());
                        break;
                    case 6://监管动态
                        intent = new Intent(getActivity(), SuperVisionHistory.class);
                        startActivity(intent);
                        break;
                    case 7://行政处罚
                        // Opens the same list screen as code 8, but with the argument 4 instead of
                        // 1.
                        RBArticleListActivity.startActivity(getActivity(), 4);
                        break;
                    case 8://红黑榜单
                        RBArticleListActivity.startActivity(getActivity(), 1);
                        break;
                    case 9://办事指南
                        intent = new Intent(getActivity(), GuideToAffairsActivity.class);
                        startActivity(intent);
                        break;
                    case 10:
                        intent = new Intent(getActivity(), MyCommentActivity.class);
                        startActivity(intent);
                        break;
                    case 11:
                        GoodsTraceActivity.startActivity(getActivity());
                        break;
                    case 12:
                        intent = new Intent(getActivity(), SuggestionReportActivity.class);
                        startActivity(intent);
                        break;
                    default:
                        // Reached only for a code outside 1 to 12; it shows the tile's title as a
                        // toast instead of opening a screen.
                        ToastUtil.showMsg(getActivity(), info.getTitle());

                }

            }
        });
        recycler_functions.setAdapter(adapter);
    }


    private List<NewsItem> newsItemList = new ArrayList<>();

    private void initNews() {
        newsItemList.add(new NewsItem(R.mipmap.timg,
                "盘点｜那些年，马云爆过的“diss”语录1",
                "2017-12-05",
                "今年的互联网大会最躺枪的莫过于阿里巴巴董事局主席马云，先是被刘强东怼"
                        + "“太富”，后又被舆论追问“饭局孤立”问题。对此，一向心直口快的马云当然不会忍。" +
                        "昨天下午，在第四届世界互联网大会闭幕后，马云接受了媒体的采访，正面回应了上述"));

        newsItemList.add(new NewsItem(R.mipmap.timg,
                "盘点｜那些年，马云爆过的“diss”语录2",
                "2017-12-06",
                "今年的互联网大会最躺枪的莫过于阿里巴巴董事局主席马云，先是被刘强东怼"
                        + "“太富”，后又被舆论追问“饭局孤立”问题。对此，一向心直口快的马云当然不会忍。" +
                        "昨天下午，在第四届世界互联网大会闭幕后，马云接受了媒体的采访，正面回应了上述"));

        newsItemList.add(new NewsItem(R.mipmap.timg,
                "盘点｜那些年，马云爆过的“diss”语录3",
                "2017-12-07",
                "今年的互联网大会最躺枪的莫过于阿里巴巴董事局主席马云，先是被刘强东怼"
                        + "“太富”，后又被舆论追问“饭局孤立”问题。对此，一向心直口快的马云当然不会忍。" +
                        "昨天下午，在第四届世界互联网大会闭幕后，马云接受了媒体的采访，正面回应了上述"));

        newsItemList.add(new NewsItem(R.mipmap.timg,
                "盘点｜那些年，马云爆过的“diss”语录4",
                "2017-12-08",
                "今年的互联网大会最躺枪的莫过于阿里巴巴董事局主席马云，先是被刘强东怼"
                        + "“太富”，后又被舆论追问“饭局孤立”问题。对此，一向心直口快的马云当然不会忍。" +
                        "昨天下午，在第四届世界互联网大会闭幕后，马云接受了媒体的采访，正面回应了上述"));


        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerNews.setLayoutManager(manager);
        MainNewsAdapter adapter = new MainNewsAdapter(newsItemList);
        recyclerNews.setNestedScrollingEnabled(false);
        recyclerNews.setAdapter(adapter);
    }

    /**
     * The annotation binds this handler to the two tab buttons and the search button.
     */
    @OnClick({R.id.frame_main_news_title, R.id.frame_main_notify, R.id.tv_search})
    public void OnClick(View view) {
        switch (view.getId()) {
            // Switches the style to the news tab, clears showNotify so onResume refetches news,
            // and then fetches at once.
            case R.id.frame_main_news_title:
                mNotify.setBackground(null);
                mNotify.setTextColor(getResources().getColor(R.color.textColor_unselected));
                mNewsTitle.setBackground(getResources().getDrawable(R.drawable.main_btn_shape));
                mNewsTitle.setTextColor(getResources().getColor(R.color.textColor_selected));
                showNotify = false;
                getHomeNewsInfo();
                break;
            // Mirrors the news case; setting showNotify makes later resumes reload notices.
            case R.id.frame_main_notify:
                mNewsTitle.setBackground(null);
                mNewsTitle.setTextColor(getResources().getColor(R.color.textColor_unselected));
                mNotify.setBackground(getResources().getDrawable(R.drawable.main_btn_shape));
                mNotify.setTextColor(getResources().getColor(R.color.textColor_selected));
                showNotify = true;
                getNotifyList();
                break;
            case R.id.tv_search:
                // Blank input is stopped with a prompt, and no search screen opens.
                if (StringUtils.isTrimEmpty(etSearchContent.getText().toString())) {
                    showToast("请输入内容");
                    return;
                }

                FoodSearchParams cameraSearchParams = new FoodSearchParams();
                // The entered text is passed on as typed; the trim is only used for the emptiness
                // check.
                cameraSearchParams.setQymc(etSearchContent.getText().toString());

                CommentSearchActivity.startActivity(getActivity(), cameraSearchParams);

                break;

            default:
                break;
        }
    }


    @FindViewById(R.id.et_search_content)
    private EditText etSearchContent;

    /**
     * Only an OK result with request code 101 is handled; it reads the Serializable extra "data"
     * as the chosen business and puts its name in the action bar.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 101:
                    businessInfo = (BusinessInfo) data.getSerializableExtra("data");
                    actionBar.setTitle(businessInfo.getQymc());
                    break;
                default:
                    break;
            }
        }
    }
}
