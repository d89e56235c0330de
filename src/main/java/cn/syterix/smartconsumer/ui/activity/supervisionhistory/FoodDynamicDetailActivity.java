/*
 * Shows the details of one inspection record, with its image grid and comment list, and lets the
 * user add or remove the record's company as a favorite. onCreate reads the record id from the
 * intent and starts two independent requests: one for the record detail and one for the current
 * user's favorites. Both success paths call setCurrentId, which acts only once the detail is
 * present, so whichever result arrives last can match the company to a favorite. The shared field
 * recordId holds that favorite's id: when it is non-empty the delete button shows, and deleting
 * sends it. Comments load after the detail succeeds, and reload when a RESULT_OK result comes back
 * with REQ_ADD_COMMENT.
 */
package cn.syterix.smartconsumer.ui.activity.supervisionhistory;

import android.content.Context;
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
import cn.syterix.smartconsumer.core.requester.entity.FoodDynamicDetailInfo;
import cn.syterix.smartconsumer.core.requester.entity.commentInfoList;
import cn.syterix.smartconsumer.core.requester.favorite.AddFavoriteRequester;
import cn.syterix.smartconsumer.core.requester.favorite.DelFavoriteRequester;
import cn.syterix.smartconsumer.core.requester.favorite.GetFavoriteRequester;
import cn.syterix.smartconsumer.core.requester.supervisionhistory.GetJugeSafeDyInfoRequester;
import cn.syterix.smartconsumer.ui.activity.BaseActivity;
import cn.syterix.smartconsumer.ui.activity.catermanage.JudgeCommentAdapter;
import cn.syterix.smartconsumer.ui.activity.favorite.AddFavoriteResult;
import cn.syterix.smartconsumer.ui.activity.favorite.MyFavoriteInfo;
import cn.syterix.smartconsumer.ui.activity.favorite.MyFavoriteList;
import cn.syterix.smartconsumer.ui.activity.image.ImageBrowserActivity;
import cn.syterix.smartconsumer.ui.customview.TitleAndValueItem;
import cn.syterix.smartconsumer.utils.CommonUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class FoodDynamicDetailActivity extends BaseActivity {
    /**
     * Request code checked in onActivityResult; a RESULT_OK result with this code reloads the
     * comment list.
     */
    public static final int REQ_ADD_COMMENT = 105;
    @FindViewById(R.id.food_detail_gps) private TextView gpsAddr;

    @FindViewById(R.id.food_detail_serial_number) private TitleAndValueItem serialNumber;
    @FindViewById(R.id.food_detail_create_date) private TitleAndValueItem createDate;
    @FindViewById(R.id.food_detail_com_name) private TitleAndValueItem comName;
    @FindViewById(R.id.food_detail_ztyt) private TitleAndValueItem ztyt;
    @FindViewById(R.id.food_detail_social_code) private TitleAndValueItem socialCode;
    @FindViewById(R.id.food_detail_reg_code) private TitleAndValueItem regCode;
    @FindViewById(R.id.food_detail_fzr) private TitleAndValueItem fzr;
    @FindViewById(R.id.work_record) private TitleAndValueItem workRecord;
    @FindViewById(R.id.food_detail_judge_grade) private TitleAndValueItem grade;
    @FindViewById(R.id.food_detail_total_score) private TitleAndValueItem totalScore;
    @FindViewById(R.id.food_detail_got_score) private TitleAndValueItem gotScore;
    @FindViewById(R.id.food_detail_average_score) private TitleAndValueItem averageScore;
    @FindViewById(R.id.food_detail_judge_type) private TitleAndValueItem judgeType;
    @FindViewById(R.id.food_detail_image_container) private RecyclerView imageContainer;
    @FindViewById(R.id.rv_comment) private RecyclerView commentRv;

    @FindViewById(R.id.floatingActionButton_add)
    private FloatingActionButton actionAdd;
    @FindViewById(R.id.floatingActionButton_del) private FloatingActionButton actionDel;
    /**
     * Supplies the current user's id, which the favorite list, add and click paths all read
     * without a null check.
     */
    @AppApplication.Manager private UserManager userManager;

    private FoodDynamicDetailInfo foodDynamicDetailInfo;
    /**
     * The image adapter and the image browser share this one list, so it is filled in place rather
     * than replaced.
     */
    private List<String> imageUrls = new ArrayList<>();
    /**
     * Cleared and refilled on each successful comment load, so the same list instance backs every
     * comment adapter.
     */
    private List<CommentInfoJG> commentInfos = new ArrayList<>();
    /**
     * Starts empty and is replaced wholesale by the favorite list response.
     */
    private List<MyFavoriteInfo> favoriteInfos = new ArrayList<>();
    private FoodDailyImageAdapter imageAdapter;
    private String judgeId;
    /**
     * Id of the favorite record that matches this company; null or empty means the company is not
     * favorited.
     */
    private String recordId;

    /**
     * Puts the id under the "judgeId" key that onCreate reads back.
     */
    public static void startActivity(Context activity, String judgeId){
        Intent intent = new Intent(activity, FoodDynamicDetailActivity.class);
        intent.putExtra("judgeId", judgeId);
        activity.startActivity(intent);
    }

    /**
     * Same as startActivity but adds FLAG_ACTIVITY_NEW_TASK, which Android requires when the
     * caller is not an Activity context.
     */
    public static void startActivityNewTask(Context activity, String judgeId){
        Intent intent = new Intent(activity, FoodDynamicDetailActivity.class);
        intent.putExtra("judgeId", judgeId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra yields null, which makes getFoodDrugInfo show a toast and finish the
        // screen.
        judgeId = getIntent().getStringExtra("judgeId");
        setContentView(R.layout.activity_food_dynamic_detail);
        // Must run after setContentView so the annotated views exist, and before any of them are
        // touched below.
        ViewInjecter.inject(this);
        judgeType.setVisibility(View.GONE);
        getFoodDrugInfo(judgeId);
        getMyFavoriteList();
        // Creates imageAdapter, which initData later fills from the detail response.
        initView();
        // recordId is still unset here, so this shows the add button and hides delete until a
        // favorite match is found.
        updateView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for every request code.
        if(resultCode==RESULT_OK){
            switch (requestCode){
                case REQ_ADD_COMMENT:
                    getComments();
                    break;
            }
        }

    }

    private void initView() {

        // Three columns with vertical scrolling disabled, so the grid never scrolls on its own.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        // Each cell gets a third of the screen width; for example, a 1080 px wide display gives
        // 360 px cells.
        imageAdapter = new FoodDailyImageAdapter(this, R.layout.item_food_daily_image, imageUrls, width / 3);
        imageContainer.setLayoutManager(layoutManager);
        imageContainer.setAdapter(imageAdapter);
        imageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Passes the whole URL list and the tapped index so the browser opens at that
                // image.
                ImageBrowserActivity.startActivity(getActivity(), imageUrls, position, true);
            }
        });

    }

    private void initData(){
        if(foodDynamicDetailInfo != null){
            // With createdate "X" and gpsaddress "Y" the text becomes "GPS:X" followed by a
            // newline and "Y", so the date and address sit on separate lines.
            gpsAddr.setText(String.format("GPS:%s%s", foodDynamicDetailInfo.getCreatedate() + "\n", foodDynamicDetailInfo.getGpsaddress()));
            serialNumber.setValue(foodDynamicDetailInfo.getSerialNum());
            createDate.setValue(foodDynamicDetailInfo.getCreatedate());
            comName.setValue(foodDynamicDetailInfo.getCompanyname());
            // An empty value hides the row instead of showing a blank value.
            if(TextUtils.isEmpty(foodDynamicDetailInfo.getZtyt())){
                ztyt.setVisibility(View.GONE);
            }else{
                ztyt.setValue(foodDynamicDetailInfo.getZtyt());
            }
            socialCode.setValue(foodDynamicDetailInfo.getCreditcode());
            regCode.setValue(foodDynamicDetailInfo.getRegistrationcode());
            fzr.setValue(foodDynamicDetailInfo.getCompanyperson());
            totalScore.setValue(foodDynamicDetailInfo.getTotalScore());
            gotScore.setValue(foodDynamicDetailInfo.getGotScore());
            averageScore.setValue(foodDynamicDetailInfo.getScore());
            workRecord.setValue(foodDynamicDetailInfo.getSupplement());
            grade.setValue(CommonUtils.getSpString(this, foodDynamicDetailInfo.getGrade()));

            // image URLs arrive as one comma-separated string
            if (!StringUtils.isEmpty(foodDynamicDetailInfo.getImgurl())){
                // For example, "a.jpg,b.jpg" adds two entries; URLs are appended to the existing
                // list, not replacing it.
                for (String url : foodDynamicDetailInfo.getImgurl().split(",")) {
                    imageUrls.add(url);
                }
                imageAdapter.notifyDataSetChanged();
            }

        }
    }

    /**
     * Only the parameter is null-checked, while the request sends the judgeId field; onCreate
     * passes that same field.
     */
    private void getFoodDrugInfo(String id){
        if (id == null) {
            showToast("记录不存在！");
            finish();
            return;
        }
        GetJugeSafeDyInfoRequester requester = new GetJugeSafeDyInfoRequester(new OnResultListener<FoodDynamicDetailInfo>() {
            @Override
            public void onResult(int result, String msg, FoodDynamicDetailInfo info) {
                // On success the detail is stored first because setCurrentId, initData and
                // getComments all read it; any other code shows the server message and closes the
                // screen.
                if(result==200) {
                    foodDynamicDetailInfo = info;
                    // Covers the case where the favorite list arrived before the detail.
                    setCurrentId();
                    initData();
                    getComments();
                }else{
                    showToast(msg);
                    finish();
                }
            }
        });
        requester.judgeId = judgeId;
        requester.doGet();
    }

    private void getComments(){
        GetJugeCommentListRequester requester = new GetJugeCommentListRequester(new OnResultListener<commentInfoList>() {
            @Override
            public void onResult(int result, String msg, commentInfoList commentList) {
                if(result==200) {
                    // A null body or null result keeps the current comments; non-200 codes are
                    // dropped without a message.
                    if(commentList!= null && commentList.getResult()!=null) {
                        commentInfos.clear();
                        commentInfos.addAll(commentList.getResult());
                        initComments();
                    }

                }
            }
        });
        // Comments are keyed by the loaded detail's own id, so this may run only after the detail
        // request has succeeded.
        requester.judgeId = foodDynamicDetailInfo.getId();
        requester.doGet();
    }

    /**
     * Builds a new layout manager and adapter over commentInfos on every load, replacing whatever
     * the RecyclerView held.
     */
    private void initComments(){

        // Vertical scrolling is disabled so the list does not scroll on its own.
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        JudgeCommentAdapter adapter = new JudgeCommentAdapter(this,R.layout.item_comment, commentInfos);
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
     * Sends the given favorite record id; on success recordId becomes "" so updateView switches
     * back to the add button.
     */
    private void deleteFavorite(String Id) {
        DelFavoriteRequester rq = new DelFavoriteRequester(new OnResultListener<String>() {
            @Override
            public void onResult(int i, String s, String s2) {
                if (i == 200){
                    recordId ="";
                    updateView();
                    Toast.makeText(getActivity(), "取消收藏", Toast.LENGTH_SHORT).show();
                }else{
                    Toast.makeText(getActivity(), s, Toast.LENGTH_SHORT).show();
                }
            }
        });
        rq.id = Id;
        rq.doPost();
    }

    private void addToFavorite(String userId) {
        // Adding needs the company id and name from the detail, so nothing is sent before the
        // detail loads.
        if (foodDynamicDetailInfo == null) {
            return;
        }
        AddFavoriteRequester rq = new AddFavoriteRequester(new OnResultListener<AddFavoriteResult>() {
            @Override
            public void onResult(int i, String s, AddFavoriteResult rs) {
                if (i == 200){
                    Toast.makeText(getActivity(), "收藏成功", Toast.LENGTH_SHORT).show();
                    // If the response has no record id, the success toast still shows but recordId
                    // and the buttons stay unchanged, leaving delete unavailable.
                    if (rs != null && rs.getRecordId() != null) {
                        recordId = rs.getRecordId();
                        updateView();
                    }
                }else{
                    Toast.makeText(getActivity(), s, Toast.LENGTH_SHORT).show();
                }
            }
        });
        // comFzr, comTyxydm and comZch are sent as empty strings; only the company id and name
        // come from the detail.
        rq.userId = userId;
        rq.appType = "2";
        rq.comFzr = "";
        rq.comId = foodDynamicDetailInfo.getCompanyid();
        rq.comName = foodDynamicDetailInfo.getCompanyname();
        rq.comTyxydm = "";
        rq.comZch = "";
        rq.doPost();
    }

    private void getMyFavoriteList()
    {
        GetFavoriteRequester rq = new GetFavoriteRequester(new OnResultListener<MyFavoriteList>() {
            @Override
            public void onResult(int result, String msg, MyFavoriteList myFavoriteList) {
                if (result == 200){
                    if (myFavoriteList != null && myFavoriteList.getResult() != null) {
                        // Replaces the list, then tries to match the loaded company against it.
                        favoriteInfos = myFavoriteList.getResult();
                        setCurrentId();
                    }
                }else{
                    Toast.makeText(getActivity(),msg,Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Needs a logged-in user; getCurrentUserInfo() is dereferenced directly.
        rq.userId = userManager.getCurrentUserInfo().getUserId();
        rq.doGet();
    }

    private void updateView(){
        // TextUtils.isEmpty treats both null (never matched) and "" (after a delete) as not
        // favorited.
        if(!TextUtils.isEmpty(recordId)) {
            Log.d("FoodRiskProduceDetailAc", "actionDel:" + actionDel);
            actionDel.setVisibility(View.VISIBLE);
            actionAdd.setVisibility(View.GONE);
        } else {
            Log.d("FoodRiskProduceDetailAc", "actionAdd:" + actionAdd);
            actionDel.setVisibility(View.GONE);
            actionAdd.setVisibility(View.VISIBLE);
        }
    }

    // marks the company as favorited once both the detail and the favorite list are loaded
    private void setCurrentId(){
        // Runs only when both the detail and the favorite list are present; the first favorite
        // whose company id equals the detail's company id wins.
        if (foodDynamicDetailInfo != null && favoriteInfos != null) {
            for (MyFavoriteInfo m : favoriteInfos) {
                // If nothing matches, recordId keeps its previous value, and updateView still runs
                // to refresh the buttons.
                if (m.getComId().equals(foodDynamicDetailInfo.getCompanyid())) {
                    recordId = m.getId();
                    break;
                }
            }

            updateView();
        }
    }

    /**
     * One handler for both buttons, dispatched by view id: add sends the current user's id, and
     * delete sends the recordId found earlier.
     */
    @OnClick({R.id.floatingActionButton_add, R.id.floatingActionButton_del})
    public void OnClick(View v){
        switch (v.getId()){
            case R.id.floatingActionButton_add:
                addToFavorite(userManager.getCurrentUserInfo().getUserId());
                break;
            case R.id.floatingActionButton_del:
                deleteFavorite(recordId);
                break;
        }
    }
}
