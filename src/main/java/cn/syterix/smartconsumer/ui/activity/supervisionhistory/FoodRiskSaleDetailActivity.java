/*
 * Shows one food risk rating record, fetched by the "judgeId" intent extra, together with its
 * comments and a button to add or remove the record's company from the current user's favourites.
 * onCreate starts two independent requests: the record request and the user's favourites list.
 * Once the record arrives, initData fills the rows and images, and the comments are loaded.
 * setCurrentId runs after either reply and matches the record's comId against the favourites. It
 * stores the matching favourite id in recordId, and updateView turns that field into which
 * floating button is visible.
 */
package cn.syterix.smartconsumer.ui.activity.supervisionhistory;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.brisarex.library.util.StringUtils;
import cn.brisarex.library.viewinject.FindViewById;
import cn.brisarex.library.viewinject.OnClick;
import cn.brisarex.library.viewinject.ViewInjecter;
import cn.syterix.smartconsumer.R;
import cn.syterix.smartconsumer.core.app.AppApplication;
import cn.syterix.smartconsumer.core.manager.user.UserManager;
import cn.syterix.smartconsumer.core.requester.OnResultListener;
import cn.syterix.smartconsumer.core.requester.catering.GetJugeCommentListRequester;
import cn.syterix.smartconsumer.core.requester.entity.CommentInfoJG;
import cn.syterix.smartconsumer.core.requester.entity.FoodRiskSaleInfo;
import cn.syterix.smartconsumer.core.requester.entity.commentInfoList;
import cn.syterix.smartconsumer.core.requester.favorite.AddFavoriteRequester;
import cn.syterix.smartconsumer.core.requester.favorite.DelFavoriteRequester;
import cn.syterix.smartconsumer.core.requester.favorite.GetFavoriteRequester;
import cn.syterix.smartconsumer.core.requester.supervisionhistory.GetFoodRiskSaleInfoRequester;
import cn.syterix.smartconsumer.ui.activity.BaseActivity;
import cn.syterix.smartconsumer.ui.activity.catermanage.JudgeCommentAdapter;
import cn.syterix.smartconsumer.ui.activity.favorite.AddFavoriteResult;
import cn.syterix.smartconsumer.ui.activity.favorite.MyFavoriteInfo;
import cn.syterix.smartconsumer.ui.activity.favorite.MyFavoriteList;
import cn.syterix.smartconsumer.ui.activity.image.ImageBrowserActivity;
import cn.syterix.smartconsumer.ui.activity.supervisedynamicsnew.CreateImportantEventAdapter;
import cn.syterix.smartconsumer.ui.activity.supervisedynamicsnew.CreateImportantEventAdapterItem;
import cn.syterix.smartconsumer.ui.customview.TitleContentImageItem;
import cn.syterix.smartconsumer.utils.CommonUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class FoodRiskSaleDetailActivity extends BaseActivity {

    private final String TAG = this.getClass().getSimpleName();
    /**
     * Request code checked in onActivityResult; a RESULT_OK result with this code reloads the
     * comment list.
     */
    private final int REQ_ADD_COMMENT = 105;

    private Drawable ic_right;
    private Drawable ic_down;

    @FindViewById(R.id.floatingActionButton_add)
    private FloatingActionButton actionAdd;
    @FindViewById(R.id.floatingActionButton_del)
    private FloatingActionButton actionDel;

    @AppApplication.Manager
    private UserManager userManager;

    @FindViewById(R.id.tv_gps)
    private TextView gpsTv;
    @FindViewById(R.id.tcii_create_date)
    private TitleContentImageItem createDateTcii;
    @FindViewById(R.id.tcii_company)
    private TitleContentImageItem companyTcii;
    @FindViewById(R.id.tcii_ztyt)
    private TitleContentImageItem ztytTcii;
    @FindViewById(R.id.tcii_work_situation)
    private TitleContentImageItem workSituationTcii;
    @FindViewById(R.id.tcii_risk_year)
    private TitleContentImageItem riskYearTcii;
    @FindViewById(R.id.tcii_dynamic_score)
    private TitleContentImageItem dynamicScoreTcii;
    @FindViewById(R.id.tcii_static_score)
    private TitleContentImageItem staticScoreTcii;
    @FindViewById(R.id.tcii_total_score)
    private TitleContentImageItem totalScoreTcii;
    @FindViewById(R.id.tcii_risk_level)
    private TitleContentImageItem riskLevelTcii;

    @FindViewById(R.id.rv_work_image)
    private RecyclerView imageContainer;
    @FindViewById(R.id.rv_comment)
    private RecyclerView commentRv;

    private CreateImportantEventAdapter imageAdapter;

    /**
     * Null until the record request succeeds; addToFavorite and setCurrentId check for null, and
     * getComments and initData need it set.
     */
    private FoodRiskSaleInfo info;

    private List<String> imageUrls = new ArrayList<>();
    private List<CreateImportantEventAdapterItem> pics = new ArrayList<>();
    private List<CommentInfoJG> commentInfos = new ArrayList<>();
    /**
     * Replaced by the reply list in getMyFavoriteList. It starts empty, not null, so setCurrentId
     * can run before that reply arrives.
     */
    private List<MyFavoriteInfo> favoriteInfos = new ArrayList<>();


    private String judgeId;
    /**
     * Id of the user's favourite for this record's company. Non-empty shows the delete button and
     * empty or null shows the add button. setCurrentId and a successful add set it, and a
     * successful delete clears it to "".
     */
    private String recordId;

    /**
     * The "judgeId" extra written here is read back in onCreate.
     */
    public static void startActivity(Context activity, String judgeId) {
        Intent it = new Intent(activity, FoodRiskSaleDetailActivity.class);
        it.putExtra("judgeId", judgeId);
        activity.startActivity(it);
    }

    /**
     * Same as startActivity but with FLAG_ACTIVITY_NEW_TASK, which Android needs when the context
     * passed in is not an activity.
     */
    public static void startActivityNewTask(Context activity, String judgeId) {
        Intent it = new Intent(activity, FoodRiskSaleDetailActivity.class);
        it.putExtra("judgeId", judgeId);
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(it);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_food_risk_sale_detail);

        ViewInjecter.inject(this);
        // A missing extra gives null, and getFoodDrugInfo then shows a toast and finishes the
        // screen.
        judgeId = getIntent().getStringExtra("judgeId");
        ic_right = ContextCompat.getDrawable(this, R.drawable.ic_you);
        ic_down = ContextCompat.getDrawable(this, R.drawable.ic_xia);
        // initData runs from this request's reply and writes to imageAdapter, which initView
        // creates on the next line.
        getFoodDrugInfo(judgeId);
        initView();
        getMyFavoriteList();
        // recordId is still null here, so the add button shows until a matching favourite is
        // found.
        updateView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQ_ADD_COMMENT:
                    getComments();
                    break;
            }
        }
    }

    private void initView() {
        // Three columns, with vertical scrolling turned off so the grid does not scroll on its
        // own.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // 图片展示
        imageAdapter = new CreateImportantEventAdapter(this, pics);
        imageContainer.setLayoutManager(layoutManager);
        imageContainer.setAdapter(imageAdapter);
        // The position indexes imageUrls directly, because initData appends to imageUrls and pics
        // in the same order.
        imageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ImageBrowserActivity.startActivity(getActivity(), imageUrls, position, true);
            }
        });
    }


    /**
     * Needs info to be non-null; it is called only from a successful record reply.
     */
    private void initData() {
        gpsTv.setText(String.format("GPS:%s\n%s", info.getGpsTime(), info.getGpsAddr()));
        createDateTcii.setContent(info.getCreateDate());
        companyTcii.setContent(info.getComName());
        // An empty ztyt value hides its row instead of showing a blank one.
        if (!TextUtils.isEmpty(info.getZtyt())) {
            ztytTcii.setContent(info.getZtyt());
        } else {
            ztytTcii.setVisibility(View.GONE);
        }
        workSituationTcii.setContent(info.getWorkSituation());

        riskYearTcii.setContent(info.getYearNum());
        dynamicScoreTcii.setContent(info.getDynamicValue());
        staticScoreTcii.setContent(info.getStaticValue());
        totalScoreTcii.setContent(info.getRiskScore());

        riskLevelTcii.setContent(info.getRiskGrade());

        if (!StringUtils.isEmpty(info.getWorkImg())) {
            // For example, "a.jpg,b.jpg" gives two entries. The full URLs go to imageUrls for the
            // browser, and the thumbnails from getSmallImg go to pics for the grid.
            String[] ss = info.getWorkImg().split(",");
            for (String url : ss) {
                imageUrls.add(url);
                pics.add(new CreateImportantEventAdapterItem(2, "", CommonUtils.getSmallImg(url)));
            }
            imageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * A null id shows a toast and closes the screen before any request is sent. The request itself
     * reads the judgeId field, which onCreate sets to the same value.
     */
    private void getFoodDrugInfo(String id) {
        if (id == null) {
            showToast("记录不存在！");
            finish();
            return;
        }
        GetFoodRiskSaleInfoRequester requester = new GetFoodRiskSaleInfoRequester(new OnResultListener<FoodRiskSaleInfo>() {
            @Override
            public void onResult(int result, String msg, FoodRiskSaleInfo riskInfo) {
                // setCurrentId runs first so the favourite match uses the new record. getComments
                // comes after info is set because it reads info.getId().
                if (result == 200) {
                    info = riskInfo;
                    setCurrentId();
                    initData();
                    getComments();
                } else {
                    showToast(msg);
                    finish();
                }
            }
        });
        requester.judgeId = judgeId;
        requester.doGet();
    }

    /**
     * Requires info to be set, since the request is keyed by info.getId(); the reply replaces
     * commentInfos in place.
     */
    private void getComments() {
        GetJugeCommentListRequester requester = new GetJugeCommentListRequester(new OnResultListener<commentInfoList>() {
            @Override
            public void onResult(int result, String msg, commentInfoList commentInfoList) {
                if (result == 200) {
                    // A non-200 result or an empty body leaves the current comments unchanged and
                    // shows nothing.
                    if (commentInfoList != null && commentInfoList.getResult() != null) {
                        commentInfos.clear();
                        commentInfos.addAll(commentInfoList.getResult());
                        initComments();
                    }
                }

            }
        });
        requester.judgeId = info.getId();
        requester.doGet();
    }

    /**
     * Builds a fresh adapter over the shared commentInfos list on each load. Vertical scrolling is
     * disabled in the manager, as in the image grid.
     */
    private void initComments() {
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        JudgeCommentAdapter adapter = new JudgeCommentAdapter(this, R.layout.item_comment, commentInfos);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        commentRv.setLayoutManager(manager);
        commentRv.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Called with recordId, the id of the favourite record rather than the company id.
     */
    private void deleteFavorite(String Id) {
        DelFavoriteRequester rq = new DelFavoriteRequester(new OnResultListener<String>() {
            @Override
            public void onResult(int resultCode, String msg, String data) {
                if (resultCode == 200) {
                    // Clearing recordId makes updateView hide the delete button and show the add
                    // button.
                    recordId = "";
                    updateView();
                    Toast.makeText(FoodRiskSaleDetailActivity.this.getActivity(), "取消收藏", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(FoodRiskSaleDetailActivity.this.getActivity(), msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
        rq.id = Id;
        rq.doPost();
    }

    /**
     * Returns without a request while info is still null, because comId and comName come from the
     * record.
     */
    private void addToFavorite(String userId) {
        if (info == null) {
            return;
        }
        AddFavoriteRequester rq = new AddFavoriteRequester(new OnResultListener<AddFavoriteResult>() {
            @Override
            public void onResult(int resultCode, String msg, AddFavoriteResult favorite) {
                if (resultCode == 200) {
                    Toast.makeText(FoodRiskSaleDetailActivity.this.getActivity(), "收藏成功", Toast.LENGTH_SHORT).show();
                    // The success toast shows either way, but the buttons switch only when the
                    // reply carries a recordId.
                    if (favorite != null && favorite.getRecordId() != null) {
                        recordId = favorite.getRecordId();
                        updateView();
                    }

                } else {
                    Toast.makeText(FoodRiskSaleDetailActivity.this.getActivity(), msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
        rq.userId = userId;
        rq.appType = "2";
        rq.comFzr = "";
        rq.comId = info.getComId();
        rq.comName = info.getComName();
        rq.comTyxydm = "";
        rq.comZch = "";
        rq.doPost();
    }

    /**
     * Reads the user id from userManager, so a current user must be present when onCreate runs.
     */
    private void getMyFavoriteList() {
        GetFavoriteRequester rq = new GetFavoriteRequester(new OnResultListener<MyFavoriteList>() {
            @Override
            public void onResult(int resultCode, String msg, MyFavoriteList myFavoriteList) {
                if (resultCode == 200) {
                    if (myFavoriteList != null && myFavoriteList.getResult() != null) {
                        favoriteInfos = myFavoriteList.getResult();
                        setCurrentId();
                    }
                } else {
                    Toast.makeText(FoodRiskSaleDetailActivity.this.getActivity(), msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
        rq.userId = userManager.getCurrentUserInfo().getUserId();
        rq.doGet();
    }

    /**
     * Toggles the buttons: exactly one of add and delete is visible, chosen by whether recordId is
     * empty.
     */
    private void updateView() {
        if (!TextUtils.isEmpty(recordId)) {
            Log.d("FoodRiskProduceDetailAc", "actionDel:" + actionDel);
            actionDel.setVisibility(View.VISIBLE);
            actionAdd.setVisibility(View.GONE);
        } else {
            Log.d("FoodRiskProduceDetailAc", "actionAdd:" + actionAdd);
            actionDel.setVisibility(View.GONE);
            actionAdd.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs after both the record reply and the favourites reply, so whichever arrives second with
     * both present finds the match. The first favourite whose comId equals the record's sets
     * recordId; no match leaves recordId as it was. updateView runs whenever info is present.
     */
    private void setCurrentId() {
        if (info != null && favoriteInfos != null) {
            for (MyFavoriteInfo m : favoriteInfos) {
                if (m.getComId().equals(info.getComId())) {
                    recordId = m.getId();
                    break;
                }
            }
            updateView();
        }
    }

    @OnClick({R.id.floatingActionButton_add, R.id.floatingActionButton_del})
    public void OnClick(View v) {
        // The add button adds the current user's favourite; the delete button removes the
        // favourite stored in recordId.
        switch (v.getId()) {
            case R.id.floatingActionButton_add:
                addToFavorite(userManager.getCurrentUserInfo().getUserId());
                break;
            case R.id.floatingActionButton_del:
                deleteFavorite(recordId);
                break;
        }
    }

}
