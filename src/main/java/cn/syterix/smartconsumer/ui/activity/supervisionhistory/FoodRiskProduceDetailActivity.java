/*
 * Shows one food risk rating record, picked by the "judgeId" extra, together with its work images,
 * its comments and a button pair for adding or removing the record's company from the user's
 * favorites. Two requests start in onCreate: the record load, which in turn loads the comments,
 * and the favorites load. Both callbacks call setCurrentId, so the favorite record id is matched
 * only once both the record (info) and favoriteInfos are present, whichever arrives last. recordId
 * is the shared state: a non-empty value means "already a favorite" and drives which button
 * updateView shows, and the add and delete callbacks set or clear it.
 */
package cn.syterix.smartconsumer.ui.activity.supervisionhistory;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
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
import cn.syterix.smartconsumer.core.requester.entity.FoodRiskProduceInfo;
import cn.syterix.smartconsumer.core.requester.entity.commentInfoList;
import cn.syterix.smartconsumer.core.requester.favorite.AddFavoriteRequester;
import cn.syterix.smartconsumer.core.requester.favorite.DelFavoriteRequester;
import cn.syterix.smartconsumer.core.requester.favorite.GetFavoriteRequester;
import cn.syterix.smartconsumer.core.requester.supervisionhistory.GetFoodRiskProduceInfoRequester;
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

public class FoodRiskProduceDetailActivity extends BaseActivity {
    private final String TAG = this.getClass().getSimpleName();
    /**
     * Call this to open the screen; the id travels under the "judgeId" key that onCreate reads
     * back.
     */
    public static void startActivity(Activity activity, String judgeId) {
        Intent intent = new Intent(activity, FoodRiskProduceDetailActivity.class);
        intent.putExtra("judgeId", judgeId);
        activity.startActivity(intent);
    }

    @FindViewById(R.id.rv_comment)
    private RecyclerView commentRv;
    @FindViewById(R.id.rv_work_image)
    private RecyclerView imageContainer;
    @FindViewById(R.id.tcii_company)
    private TitleContentImageItem companyTcii;
    @FindViewById(R.id.tcii_risk_year)
    private TitleContentImageItem riskYearTcii;
    @FindViewById(R.id.tcii_create_date)
    private TitleContentImageItem createDateTcii;
    @FindViewById(R.id.tcii_work_situation)
    private TitleContentImageItem workSituationTcii;
    @FindViewById(R.id.tcii_dynamic_score)
    private TitleContentImageItem dynamicScoreTcii;
    @FindViewById(R.id.tcii_static_score)
    private TitleContentImageItem staticScoreTcii;
    @FindViewById(R.id.tcii_total_score)
    private TitleContentImageItem totalScoreTcii;
    @FindViewById(R.id.tcii_risk_level)
    private TitleContentImageItem riskLevelTcii;
    @FindViewById(R.id.tcii_ztyt)
    private TitleContentImageItem tv_ztyt;
    @FindViewById(R.id.tv_gps)
    private TextView gpsTv;
    @FindViewById(R.id.floatingActionButton_add)
    private FloatingActionButton actionAdd;
    @FindViewById(R.id.floatingActionButton_del)
    private FloatingActionButton actionDel;
    @AppApplication.Manager
    private UserManager userManager;
    private CreateImportantEventAdapter imageAdapter;
    private FoodRiskProduceInfo info;
    private String judgeId;
    /**
     * onActivityResult reloads the comments only when this request code comes back with RESULT_OK.
     */
    private final int REQ_ADD_COMMENT = 105;
    /**
     * Full-size image URLs, kept index-aligned with pics so that a tapped grid position maps to
     * the same image in the browser.
     */
    private List<String> imageUrls = new ArrayList<>();
    private List<CreateImportantEventAdapterItem> pics = new ArrayList<>();
    private List<CommentInfoJG> commentInfos = new ArrayList<>();
    /**
     * Id of the favorite entry for this record's company, used by the delete request; null or
     * empty means not a favorite.
     */
    private String recordId;
    private List<MyFavoriteInfo> favoriteInfos = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_food_risk_produce_detail);
        ViewInjecter.inject(this);

        // If the extra is absent this is null, and getFoodDrugInfo then shows a toast and finishes
        // the screen.
        judgeId = getIntent().getStringExtra("judgeId");
        getFoodDrugInfo(judgeId);
        getMyFavoriteList();

        initView();
        // updateView sets the buttons from whatever recordId holds at this point; null or empty
        // shows the add button.
        updateView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK){
            switch (requestCode){
                case REQ_ADD_COMMENT:
                    getComments();
                    break;
            }
        }
    }

    @OnClick({R.id.floatingActionButton_add, R.id.floatingActionButton_del})
    public void OnClick(View v){
        switch (v.getId()) {
            case R.id.floatingActionButton_add:
                // addToFavorite does nothing while info is still null, so taps before the record
                // loads are ignored.
                addToFavorite(userManager.getCurrentUserInfo().getUserId());
                break;
            case R.id.floatingActionButton_del:
                // recordId was filled either by setCurrentId from the favorites list or by a
                // successful add response.
                deleteFavorite(recordId);
                break;
            default:
                break;
        }
    }

    private void initView() {
        // A three-column grid that does not scroll vertically on its own.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        imageAdapter = new CreateImportantEventAdapter(this, pics);
        imageContainer.setLayoutManager(layoutManager);
        imageContainer.setAdapter(imageAdapter);
        imageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes imageUrls, which holds the full URLs, while the grid itself
                // shows thumbnails from pics.
                ImageBrowserActivity.startActivity(FoodRiskProduceDetailActivity.this.getActivity(), imageUrls, position, true);
            }
        });
    }

    private void initData() {
        // Both GPS values go on one text view, the time after "GPS:" and the address on a second
        // line.
        gpsTv.setText(String.format("GPS:%s\n%s", info.getGpsTime(), info.getGpsAddr()));

        createDateTcii.setContent(info.getCreateDate());
        tv_ztyt.setContent(info.getZtyt());
        companyTcii.setContent(info.getComName());
        workSituationTcii.setContent(info.getWorkSituation());
        riskYearTcii.setContent(info.getYearNum());
        dynamicScoreTcii.setContent(info.getDynamicValue());
        staticScoreTcii.setContent(info.getStaticValue());
        totalScoreTcii.setContent(info.getRiskScore());
        riskLevelTcii.setContent(info.getRiskGrade());

        // workImg is a comma-separated URL list; "a.jpg,b.jpg" adds two full URLs to imageUrls and
        // two thumbnail items to pics, in the same order. Neither list is cleared first, so this
        // runs once per successful record load.
        if (!StringUtils.isEmpty(info.getWorkImg())) {
            String[] ss = info.getWorkImg().split(",");
            for (String url : ss) {
                imageUrls.add(url);
                pics.add(new CreateImportantEventAdapterItem(2, "", CommonUtils.getSmallImg(url)));
            }
            imageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The request itself uses the judgeId field; onCreate passes that same value as id, so the
     * null check covers both.
     */
    private void getFoodDrugInfo(String id) {
        if(id == null) {
            showToast("记录不存在！");
            finish();
            return;
        }
        GetFoodRiskProduceInfoRequester requester = new GetFoodRiskProduceInfoRequester(new OnResultListener<FoodRiskProduceInfo>() {
            @Override
            public void onResult(int result, String msg, FoodRiskProduceInfo riskInfo) {
                // The order matters here. info must be set before setCurrentId can compare company
                // ids, and before getComments reads info.getId(). Any non-200 result shows the
                // server message and closes the screen.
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
     * Needs info to be loaded, since the request is keyed by info.getId(). It is called after the
     * record loads and again after a comment is added.
     */
    private void getComments() {
        GetJugeCommentListRequester requester = new GetJugeCommentListRequester(new OnResultListener<commentInfoList>() {
            @Override
            public void onResult(int result, String msg, commentInfoList commentInfoList) {
                if (result == 200) {
                    // On failure or an empty body the comments already on screen are left as they
                    // are. On success the list contents are replaced, not appended.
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

    private void initComments() {
        // Called on every successful comment load, so each reload builds a new adapter over the
        // shared commentInfos list. Vertical scrolling is off so the list does not scroll on its
        // own.
        LinearLayoutManager manager = new LinearLayoutManager(this.getActivity(), LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        JudgeCommentAdapter adapter = new JudgeCommentAdapter(getActivity(), R.layout.item_comment, commentInfos);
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
     * Id is the favorite entry id (recordId), not the user or company id.
     */
    private void deleteFavorite(String Id) {
        DelFavoriteRequester rq = new DelFavoriteRequester(new OnResultListener<String>() {
            @Override
            public void onResult(int result, String msg, String s) {
                if (result == 200) {
                    // Setting this to an empty string rather than null still counts as "not a
                    // favorite" for TextUtils.isEmpty in updateView.
                    recordId = "";
                    updateView();
                    Toast.makeText(FoodRiskProduceDetailActivity.this.getActivity(), "取消收藏", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(FoodRiskProduceDetailActivity.this.getActivity(), msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
        rq.id = Id;
        rq.doPost();
    }

    private void addToFavorite(String userId) {
        if (info == null) {
            return;
        }
        AddFavoriteRequester rq = new AddFavoriteRequester(new OnResultListener<AddFavoriteResult>() {
            @Override
            public void onResult(int result, String msg, AddFavoriteResult s) {
                // The success toast shows even when the response has no recordId; in that case the
                // buttons stay as they are.
                if (result == 200) {
                    Toast.makeText(FoodRiskProduceDetailActivity.this.getActivity(), "收藏成功", Toast.LENGTH_SHORT).show();
                    if (s != null && s.getRecordId() != null) {
                        recordId = s.getRecordId();
                        updateView();
                    }
                } else {
                    Toast.makeText(FoodRiskProduceDetailActivity.this.getActivity(), msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
        rq.userId = userId;
        // Only the company id and name come from the record; the other company fields go out
        // empty.
        rq.appType = "2";
        rq.comFzr = "";
        rq.comId = info.getComId();
        rq.comName = info.getComName();
        rq.comTyxydm = "";
        rq.comZch = "";
        rq.doPost();
    }

    private void getMyFavoriteList() {
        GetFavoriteRequester rq = new GetFavoriteRequester(new OnResultListener<MyFavoriteList>() {
            @Override
            public void onResult(int result, String msg, MyFavoriteList myFavoriteList) {
                if (result == 200) {
                    if (myFavoriteList != null && myFavoriteList.getResult() != null) {
                        // Replaces the list with the server's, then tries to match it against the
                        // record if that has already loaded.
                        favoriteInfos = myFavoriteList.getResult();
                        setCurrentId();
                    }
                } else {
                    Toast.makeText(FoodRiskProduceDetailActivity.this.getActivity(), msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
        rq.userId = userManager.getCurrentUserInfo().getUserId();
        rq.doGet();
    }


    private void updateView() {
        // Exactly one of the two buttons is visible: delete when recordId is non-empty, add
        // otherwise.
        if (!TextUtils.isEmpty(recordId)){
            Log.d("FoodRiskProduceDetailAc", "actionDel:" + actionDel);
            actionDel.setVisibility(View.VISIBLE);
            actionAdd.setVisibility(View.GONE);
        }
        else {
            Log.d("FoodRiskProduceDetailAc", "actionAdd:"+actionAdd);
            actionDel.setVisibility(View.GONE);
            actionAdd.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Does nothing until both info and favoriteInfos are present. It takes the first favorite
     * whose company id matches the record's, and refreshes the buttons. When nothing matches,
     * recordId keeps its previous value.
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
}
