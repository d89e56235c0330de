/*
 * Shows one food safety grading record, picked by the judge id passed in the intent, with its
 * image grid, its comment list and a favorite toggle for the record's company. onCreate starts two
 * asynchronous requests, one for the record detail and one for the current user's favorites. Each
 * callback calls setCurrentId, so the favorite buttons end up right whichever response arrives
 * last. When the detail loads, initData fills the view and getComments loads the comments; if the
 * detail fails, the screen closes. recordId is the shared state that decides whether the add or
 * the delete button is shown.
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
import cn.syterix.smartconsumer.core.requester.entity.FoodGradeDetailInfo;
import cn.syterix.smartconsumer.core.requester.entity.commentInfoList;
import cn.syterix.smartconsumer.core.requester.favorite.AddFavoriteRequester;
import cn.syterix.smartconsumer.core.requester.favorite.DelFavoriteRequester;
import cn.syterix.smartconsumer.core.requester.favorite.GetFavoriteRequester;
import cn.syterix.smartconsumer.core.requester.supervisionhistory.GetJugeQaGradeInfoRequester;
import cn.syterix.smartconsumer.ui.activity.BaseActivity;
import cn.syterix.smartconsumer.ui.activity.catermanage.JudgeCommentAdapter;
import cn.syterix.smartconsumer.ui.activity.favorite.AddFavoriteResult;
import cn.syterix.smartconsumer.ui.activity.favorite.MyFavoriteInfo;
import cn.syterix.smartconsumer.ui.activity.favorite.MyFavoriteList;
import cn.syterix.smartconsumer.ui.activity.image.ImageBrowserActivity;
import cn.syterix.smartconsumer.ui.customview.TitleAndValueItem;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 食品安全等级评定信息
 */
public class FoodGradeDetailActivity extends BaseActivity {
    /**
     * Request code that onActivityResult matches to reload the comment list after it gets
     * RESULT_OK.
     */
    public static final int REQ_ADD_COMMENT = 105;

    @FindViewById(R.id.floatingActionButton_add)
    private FloatingActionButton actionAdd;
    @FindViewById(R.id.floatingActionButton_del)
    private FloatingActionButton actionDel;
    @FindViewById(R.id.food_detail_gps)
    private TextView gpsAddr;

    @FindViewById(R.id.food_detail_serial_number)
    private TitleAndValueItem serialNumber;
    @FindViewById(R.id.food_detail_reg_code)
    private TitleAndValueItem regCode;
    @FindViewById(R.id.food_detail_social_code)
    private TitleAndValueItem socialCode;
    @FindViewById(R.id.food_detail_com_name)
    private TitleAndValueItem comName;
    @FindViewById(R.id.food_detail_judge_type)
    private TitleAndValueItem judgeType;
    @FindViewById(R.id.food_detail_create_date)
    private TitleAndValueItem createDate;
    @FindViewById(R.id.food_detail_fzr)
    private TitleAndValueItem fzr;
    @FindViewById(R.id.food_detail_ztyt)
    private TitleAndValueItem ztyt;
    @FindViewById(R.id.food_detail_judge_grade)
    private TitleAndValueItem grade;
    @FindViewById(R.id.work_record)
    private TitleAndValueItem workRecord;
    @FindViewById(R.id.food_detail_total_score)
    private TitleAndValueItem totalScore;
    @FindViewById(R.id.food_detail_standard_score)
    private TitleAndValueItem standardScore;
    @FindViewById(R.id.food_detail_got_score)
    private TitleAndValueItem gotScore;
    @FindViewById(R.id.food_detail_image_container)
    private RecyclerView imageContainer;

    /**
     * Filled by initData and shared by reference with the image adapter and the image browser, so
     * it must be changed in place, not replaced.
     */
    private List<String> imageUrls=new ArrayList<String>();
    /**
     * Shared by reference with the comment adapter, so getComments clears and refills it instead
     * of assigning a new list.
     */
    private List<CommentInfoJG> commentInfos=new ArrayList<CommentInfoJG>();
    /**
     * Starts as an empty list, not null, so setCurrentId can loop over it before the favorites
     * response arrives; getMyFavoriteList later replaces it.
     */
    private List<MyFavoriteInfo> favoriteInfos=new ArrayList<MyFavoriteInfo>();
    private FoodDailyImageAdapter imageAdapter;

    private String judgeId;
    /**
     * Id of the user's favorite record for this company; null or empty means not a favorite, and
     * updateView shows the add button in that case.
     */
    private String recordId;
    /**
     * Null until the detail request succeeds; several methods check this before they use it.
     */
    private FoodGradeDetailInfo foodGradeDetailInfo;
    @AppApplication.Manager
    private UserManager userManager;

    public static void startActivity(Context activity, String judgeId) {
        Intent intent = new Intent(activity, FoodGradeDetailActivity.class);
        intent.putExtra("judgeId", judgeId);
        activity.startActivity(intent);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this start from a context that is not an Activity, such as an
     * application or service context.
     */
    public static void startActivityNewTask(Context activity, String judgeId) {
        Intent intent = new Intent(activity, FoodGradeDetailActivity.class);
        intent.putExtra("judgeId", judgeId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // May be null when the extra is missing; getFoodDrugInfo then closes the screen.
        judgeId=getIntent().getStringExtra("judgeId");

        setContentView(R.layout.activity_food_grade_detail);
        ViewInjecter.inject(this);
        // The judge type row is always hidden on this screen.
        judgeType.setVisibility(View.GONE);
        getFoodDrugInfo(judgeId);
        getMyFavoriteList();
        // Both requests above run asynchronously, so initView creates imageAdapter before
        // initData, run from the detail callback, adds URLs and notifies it.
        initView();
        // recordId is still unset here, so this first pass shows the add button and hides the
        // delete button.
        updateView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, and any request code other than REQ_ADD_COMMENT, are
        // ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQ_ADD_COMMENT:{
                    getComments();
                }
                break;
                default:
                    break;
            }
        }
    }

    private void initView(){
        // Three columns, with vertical scrolling turned off in the layout manager.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3)
        {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        int width=dm.widthPixels;

        // Each image cell gets a third of the screen width; for example, a 1080 px wide display
        // gives 360 px cells.
        imageAdapter=new FoodDailyImageAdapter(this,R.layout.item_food_daily_image,imageUrls,width/3);
        imageContainer.setLayoutManager(layoutManager);
        imageContainer.setAdapter(imageAdapter);

        imageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the browser on the full URL list at the tapped index.
                ImageBrowserActivity.startActivity(getActivity(),imageUrls,position,true);
            }
        });
    }

    private void initData(){
        if (foodGradeDetailInfo!=null){
            // Produces "GPS:" then the create date, a line break, then the GPS address, e.g.
            // "GPS:<date>\n<address>".
            gpsAddr.setText(String.format("GPS:%s%s",foodGradeDetailInfo.getCreatedate()+ "\n", foodGradeDetailInfo.getGpsaddress()));

            serialNumber.setValue(foodGradeDetailInfo.getSerialNum());
            createDate.setValue(foodGradeDetailInfo.getCreatedate());
            comName.setValue(foodGradeDetailInfo.getCompanyname());
            // The row is hidden instead of showing an empty value when there is no such field.
            if (TextUtils.isEmpty(foodGradeDetailInfo.getZtyt())) {
                ztyt.setVisibility(View.GONE);
            } else {
                ztyt.setValue(foodGradeDetailInfo.getZtyt());
            }

            socialCode.setValue(foodGradeDetailInfo.getCreditcode());
            regCode.setValue(foodGradeDetailInfo.getRegistrationcode());
            fzr.setValue(foodGradeDetailInfo.getCompanyperson());
            grade.setValue(foodGradeDetailInfo.getGrade());

            totalScore.setValue(foodGradeDetailInfo.getTotalScore());
            gotScore.setValue(foodGradeDetailInfo.getGotScore());
            standardScore.setValue(foodGradeDetailInfo.getStandardSore());

            workRecord.setValue(foodGradeDetailInfo.getWorkRecord());

            // imgurl holds comma-separated URLs; "a.jpg,b.jpg" gives two grid cells. Entries are
            // appended, not replacing earlier ones, and an empty or missing value leaves the grid
            // empty.
            if (!StringUtils.isEmpty(foodGradeDetailInfo.getImgurl())) {
                String[] ss = foodGradeDetailInfo.getImgurl().split(",");
                for (String url : ss) {
                    imageUrls.add(url);
                }
                imageAdapter.notifyDataSetChanged();
            }
        }

    }

    /**
     * Loads the record detail. Only a 200 result fills the screen; any other result shows the
     * server message and finishes.
     */
    private void getFoodDrugInfo(String id) {
        // A missing judge id ends the screen before any request is sent.
        if (id == null) {
            showToast("记录不存在！");
            finish();
            return;
        }
        GetJugeQaGradeInfoRequester requester = new GetJugeQaGradeInfoRequester(new OnResultListener<FoodGradeDetailInfo>() {
            @Override
            public void onResult(int result, String msg, FoodGradeDetailInfo info) {
                if (result == 200) {
                    foodGradeDetailInfo = info;
                    // setCurrentId runs before initData so the favorite state is settled as soon
                    // as the detail exists, including when the favorites arrived first.
                    setCurrentId();
                    initData();
                    // Comments are requested only after the detail is stored, because getComments
                    // reads the detail's id.
                    getComments();
                } else {
                    showToast(msg);
                    finish();
                }
            }
        });
        // Uses the judgeId field, which onCreate set to the same value it passed as id.
        requester.judgeId = judgeId;
        requester.doGet();
    }

    /**
     * Reloads the comments for the loaded record; called after the detail loads and again when a
     * comment has been added.
     */
    private void getComments() {
        GetJugeCommentListRequester requester = new GetJugeCommentListRequester(new OnResultListener<commentInfoList>() {
            @Override
            public void onResult(int result, String msg, commentInfoList commentInfoList) {
                // A failed or empty response leaves the current comments on screen unchanged.
                if (result == 200 && commentInfoList!=null && commentInfoList.getResult()!=null) {
                    commentInfos.clear();
                    commentInfos.addAll(commentInfoList.getResult());

                    // The list is rebuilt with a new adapter each time, so repeated reloads do not
                    // stack adapters.
                    initComments();
                }
            }
        });
        // This relies on foodGradeDetailInfo already being loaded.
        requester.judgeId = foodGradeDetailInfo.getId();
        requester.doGet();
    }
    @FindViewById(R.id.rv_comment)
    private RecyclerView commentRv;

    /**
     * Builds the comment list in a non-scrolling vertical layout over the shared commentInfos
     * list.
     */
    private void initComments() {
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        JudgeCommentAdapter adapter=new JudgeCommentAdapter(this,R.layout.item_comment,commentInfos);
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
     * Deletes the favorite record with the given id; on success recordId is cleared so updateView
     * switches back to the add button.
     */
    private void deleteFavorite(String Id) {
        DelFavoriteRequester rq = new DelFavoriteRequester(new OnResultListener<String>() {
            @Override
            public void onResult(int result, String msg, String s) {
                if (result == 200) {
                    recordId = "";
                    updateView();
                    Toast.makeText(getActivity(), "取消收藏", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
        rq.id = Id;
        rq.doPost();
    }

    /**
     * Adds the shown company to the user's favorites, using the company id and name from the
     * loaded detail and empty strings for the other company fields.
     */
    private void addToFavorite(String userId) {
        AddFavoriteRequester rq = new AddFavoriteRequester(new OnResultListener<AddFavoriteResult>() {
            @Override
            public void onResult(int result, String msg, AddFavoriteResult s) {
                if (result == 200) {
                    Toast.makeText(getActivity(), "收藏成功", Toast.LENGTH_SHORT).show();

                    // The delete button appears only when the server returns a record id; without
                    // one the toast shows but the add button stays.
                    if (s!=null && s.getRecordId()!=null) {
                        recordId = s.getRecordId();
                        updateView();
                    }
                } else {
                    Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
        rq.userId = userId;
        // Fixed app type value sent with every favorite created from this screen.
        rq.appType = "2";
        rq.comFzr = "";
        rq.comId = foodGradeDetailInfo.getCompanyid();
        rq.comName = foodGradeDetailInfo.getCompanyname();
        rq.comTyxydm ="";
        rq.comZch = "";
        rq.doPost();
    }

    /**
     * Fetches the current user's favorites and, on success, replaces favoriteInfos before matching
     * it against the shown company.
     */
    private void getMyFavoriteList() {
        GetFavoriteRequester rq = new GetFavoriteRequester(new OnResultListener<MyFavoriteList>() {
            @Override
            public void onResult(int result, String msg, MyFavoriteList myFavoriteList) {
                if (result == 200) {
                    if (myFavoriteList != null && myFavoriteList.getResult() != null) {
                        // A 200 result with a null list keeps the previous favorites and does not
                        // call setCurrentId.
                        favoriteInfos = myFavoriteList.getResult();
                        setCurrentId();
                    }
                } else {
                    Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
        rq.userId = userManager.getCurrentUserInfo().getUserId();
        rq.doGet();
    }

    /**
     * A non-empty recordId shows delete and hides add; otherwise the reverse, so exactly one
     * button is visible.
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
     * Called from both async callbacks. If the detail is not loaded yet it returns at once; the
     * detail callback calls it again later. If the favorites are not loaded yet it loops over the
     * empty list, leaving recordId unchanged.
     */
    private void setCurrentId() {
        if (foodGradeDetailInfo != null && favoriteInfos != null) {
            for (MyFavoriteInfo m : favoriteInfos) {
                // Matches by company id, and the first matching favorite wins.
                if (m.getComId().equals(foodGradeDetailInfo.getCompanyid())) {
                    recordId = m.getId();
                    break;
                }
            }
        } else {
            return;
        }

        updateView();
    }


    @OnClick({R.id.floatingActionButton_add, R.id.floatingActionButton_del})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.floatingActionButton_add: {
                // Adding is ignored until the detail has loaded, since the request needs its
                // company id and name.
                if (foodGradeDetailInfo == null) {
                    return;
                }
                addToFavorite(userManager.getCurrentUserInfo().getUserId());
            }
            break;
            case R.id.floatingActionButton_del: {
                // Sends whatever recordId currently holds; it is set only by setCurrentId or a
                // successful add.
                deleteFavorite(recordId);
            }
            break;
        }
    }
}
