/*
 * Shows a business's registration details and lets the user add it to or remove it from their
 * favorites. onCreate reads the business id from the intent and fires two independent requests.
 * One fetches the detail record, fills the item views and stores a BusinessInfo copy in
 * CompanyInfoManager. The other fetches the user's favorites and looks for this business's record
 * id. recordId decides which floating button is visible, and the add and remove callbacks update
 * it and call updateView again. The stored company info is cleared with a null in onDestroy.
 */
package cn.syterix.smartconsumer.ui.activity.businessinfo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.brisarex.library.viewinject.FindViewById;
import cn.brisarex.library.viewinject.ViewInjecter;
import cn.syterix.smartconsumer.R;
import cn.syterix.smartconsumer.core.app.AppApplication;
import cn.syterix.smartconsumer.core.manager.doc.CompanyInfoManager;
import cn.syterix.smartconsumer.core.manager.user.UserManager;
import cn.syterix.smartconsumer.core.requester.OnResultListener;
import cn.syterix.smartconsumer.core.requester.entity.BusinessInfo;
import cn.syterix.smartconsumer.core.requester.favorite.AddFavoriteRequester;
import cn.syterix.smartconsumer.core.requester.favorite.DelFavoriteRequester;
import cn.syterix.smartconsumer.core.requester.favorite.GetFavoriteRequester;
import cn.syterix.smartconsumer.ui.activity.BaseActivity;
import cn.syterix.smartconsumer.ui.activity.favorite.AddFavoriteResult;
import cn.syterix.smartconsumer.ui.activity.favorite.MyFavoriteInfo;
import cn.syterix.smartconsumer.ui.activity.favorite.MyFavoriteList;
import cn.syterix.smartconsumer.ui.customview.BasicDetailItemView;

import java.util.List;

public class BusinessBasicDetailActivity extends BaseActivity {

    private static final String TAG = BusinessBasicDetailActivity.class.getSimpleName();


    @AppApplication.Manager
    private CompanyInfoManager companyInfoManager;

    @FindViewById(R.id.expand_or_off)
    private Button btnExpandOrOff;

    @FindViewById(R.id.daily_business_scope)
    private TextView dailyBusinessScope;

    @FindViewById(R.id.daily_subject_name)
    private BasicDetailItemView dailySubjectName;

    @FindViewById(R.id.daily_subject_adress)
    private BasicDetailItemView dailySubjectAdress;

    @FindViewById(R.id.daily_subject_user_name)
    private BasicDetailItemView dailySubjectUserName;


    @FindViewById(R.id.daily_business_code)
    private BasicDetailItemView dailyBusinessCode;

    @FindViewById(R.id.daily_credit_unite_code)
    private BasicDetailItemView dailyCreditUniteCode;

    @FindViewById(R.id.basic_detail_djjg)
    private BasicDetailItemView djjgView;

    @FindViewById(R.id.basic_detail_cy)
    private LinearLayout cyView;

    @FindViewById(R.id.basic_detail_spxkzh)
    private TextView spxkzhView;

    @FindViewById(R.id.basic_detail_jyxm)
    private BasicDetailItemView jyxmView;


    @FindViewById(R.id.floatingActionButton2)
    private FloatingActionButton floatingActionButton2;

    @FindViewById(R.id.floatingActionButton)
    private FloatingActionButton floatingActionButton;

    /**
     * Tracks whether the business scope text is expanded; flipped by each tap on btnExpandOrOff.
     */
    private boolean isExpend = false;

    @AppApplication.Manager
    private UserManager userManager;

    private String id; //企业Id
    /**
     * Null until the detail request succeeds; addToFavorite returns early while it is null.
     */
    private BusinessBasicDetailInfo basicDetailInfo;
    private BusinessInfo companyInfo;

    /**
     * Favorites from the latest successful list fetch; null until then.
     */
    private List<MyFavoriteInfo> favoriteInfos;
    /**
     * Favorite record of this business; null or empty means not favorited, which updateView uses
     * to choose the button.
     */
    private String recordId; //收藏Id
    private boolean showMoreFunction;

    private boolean showRelateTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_basic_detail);
        ViewInjecter.inject(this);
        id = getIntent().getStringExtra("id");
        // An absent extra defaults to true here and to false for the related-task flag.
        showMoreFunction = getIntent().getBooleanExtra("show_more_function",true);
        showRelateTask = getIntent().getBooleanExtra("show_related_task",false);

        getBasicDetail();
        btnOnclickLisener();
        getMyFavoriteList();
        // Runs before either request returns, so recordId is still null and the add button shows
        // first; the request callbacks call updateView again once data arrives.
        updateView();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the copy that convertCompanyInfo stored once details loaded.
        companyInfoManager.saveUnitInfo(null);
    }

    /**
     * Puts the same extra keys that onCreate reads; renaming one side alone would make onCreate
     * fall back to null or the defaults.
     */
    public static void  startActivity(Context context,String id,boolean showMoreFunction,boolean showRelatedTask){
        Intent intent = new Intent();
        intent.setClass(context,BusinessBasicDetailActivity.class);
        intent.putExtra("id",id);
        intent.putExtra("show_more_function",showMoreFunction);
        intent.putExtra("show_related_task",showRelatedTask);
        context.startActivity(intent);
    }

    /**
     * floatingActionButton removes the favorite and floatingActionButton2 adds it; exactly one of
     * them is visible after each call.
     */
    private void updateView(){
        if(!TextUtils.isEmpty(recordId)){
            floatingActionButton.setVisibility(View.VISIBLE);
            floatingActionButton2.setVisibility(View.GONE);
        }else{
            floatingActionButton.setVisibility(View.GONE);
            floatingActionButton2.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Stops at the first favorite whose company id equals this business id; if none matches,
     * recordId keeps its previous value.
     */
    private void setCurrentId(){
        for (MyFavoriteInfo m:
             favoriteInfos) {
            if(m.getComId().equals(id)){
                recordId = m.getId();
                break;
            }
        }
    }

    private void getMyFavoriteList() {
        GetFavoriteRequester rq = new GetFavoriteRequester(new OnResultListener<MyFavoriteList>() {
            @Override
            public void onResult(int result, String msg, MyFavoriteList myFavoriteList) {
                if (result == 200) {
                    // A 200 result without a list leaves recordId and the buttons as they were.
                    if(myFavoriteList != null && myFavoriteList.getResult() != null){
                        favoriteInfos = myFavoriteList.getResult();
                        setCurrentId();
                        updateView();
                    }

                } else {
                    Toast.makeText(BusinessBasicDetailActivity.this, msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Needs a current user; their id selects whose favorites are returned.
        rq.userId = userManager.getCurrentUserInfo().getUserId();
        rq.doGet();
    }


    private void btnOnclickLisener() {
        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes recordId, which is set whenever this button is shown.
                deleteFavorite(recordId);
            }
        });

        floatingActionButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addToFavorite();
            }
        });



        btnExpandOrOff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Expanding clears the line limits so the full scope text shows; collapsing fixes
                // the view at two lines again.
                if (!isExpend) {
                    dailyBusinessScope.setMinLines(0);
                    dailyBusinessScope.setMaxLines(Integer.MAX_VALUE);
                    btnExpandOrOff.setText("点击收缩");
                    isExpend = true;
                } else {
                    dailyBusinessScope.setLines(2);
                    btnExpandOrOff.setText("点击展开");
                    isExpend = false;
                }

            }
        });


    }

    private void getBasicDetail() {
        GetBusinessBasicDetailRequster requster = new GetBusinessBasicDetailRequster(new OnResultListener<BusinessBasicDetailInfo>() {
            @Override
            public void onResult(int result, String msg, BusinessBasicDetailInfo info) {
                if (result == 200) {
                    basicDetailInfo = info;
                    // Only when spcy equals "1" is the cyView section made visible and filled with
                    // the licence number and items; otherwise it keeps the visibility set in the
                    // layout.
                    if(basicDetailInfo.getSpcy().equals("1")){
                        cyView.setVisibility(View.VISIBLE);
                        spxkzhView.setText(basicDetailInfo.getSpXkzbh());
                        jyxmView.setContentText(basicDetailInfo.getSpJyxm());
                    }
                    dailyCreditUniteCode.setContentText(basicDetailInfo.getXydm());
                    dailyBusinessCode.setContentText(basicDetailInfo.getZch());
                    dailySubjectName.setContentText(basicDetailInfo.getQymc());
                    dailySubjectUserName.setContentText(basicDetailInfo.getFzr());
                    dailySubjectAdress.setContentText(basicDetailInfo.getZs());
                    dailyBusinessScope.setText(basicDetailInfo.getJyfw());
                    djjgView.setContentText(basicDetailInfo.getDjjg());


                    // Runs only after a successful load, so the stored BusinessInfo always
                    // reflects the details just shown.
                    convertCompanyInfo();
                } else {
                    showToast(msg);
                }

            }
        });

        requster.id = id;
        requster.doGet();
    }

    /**
     * Copies more fields than the screen shows, such as contact phone, company type and spId;
     * BusinessInfo fields not set here stay at their defaults.
     */
    private void convertCompanyInfo(){
        companyInfo = new BusinessInfo();
        companyInfo.setId(basicDetailInfo.getId());
        companyInfo.setQymc(basicDetailInfo.getQymc());
        companyInfo.setZch(basicDetailInfo.getZch());
        companyInfo.setXydm(basicDetailInfo.getXydm());
        companyInfo.setCompanyType(basicDetailInfo.getCompanyType());
        companyInfo.setFzr(basicDetailInfo.getFzr());
        companyInfo.setLxdh(basicDetailInfo.getLxdh());
        companyInfo.setZs(basicDetailInfo.getZs());
        companyInfo.setJyfw(basicDetailInfo.getJyfw());
        companyInfo.setSpcy(basicDetailInfo.getSpcy());
        companyInfo.setSpId(basicDetailInfo.getSpId());
        companyInfo.setSpXkzbh(basicDetailInfo.getSpXkzbh());
        companyInfoManager.saveUnitInfo(companyInfo);

    }

    private void deleteFavorite(String Id){
        DelFavoriteRequester rq = new DelFavoriteRequester(new OnResultListener<String>() {
            @Override
            public void onResult(int result, String msg, String s) {
                if (result == 200) {
                    // Set to an empty string rather than null; TextUtils.isEmpty treats both
                    // alike, so updateView switches back to the add button.
                    recordId = "";
                    updateView();
                    Toast.makeText(BusinessBasicDetailActivity.this, "取消收藏", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(BusinessBasicDetailActivity.this, msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
        rq.id = Id;
        rq.doPost();
    }


    private void addToFavorite() {
        // details not loaded yet, nothing to add
        if (basicDetailInfo == null) {
            return;
        }
        AddFavoriteRequester rq = new AddFavoriteRequester(new OnResultListener<AddFavoriteResult>() {
            @Override
            public void onResult(int result, String msg, AddFavoriteResult s) {
                if (result == 200) {
                    Toast.makeText(BusinessBasicDetailActivity.this, "收藏成功", Toast.LENGTH_SHORT).show();
                    // A 200 without a record id still shows the success toast but keeps the add
                    // button, since recordId is not set.
                    if(s != null && s.getRecordId() != null){
                        recordId = s.getRecordId();
                        updateView();
                    }

                } else {
                    Toast.makeText(BusinessBasicDetailActivity.this, msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
        rq.userId = userManager.getCurrentUserInfo().getUserId();
        rq.appType = "2";
        // The favorite record carries the responsible person, id, name, credit code and
        // registration number taken from the loaded details.
        rq.comFzr = basicDetailInfo.getFzr();
        rq.comId = basicDetailInfo.getId();
        rq.comName = basicDetailInfo.getQymc();
        rq.comTyxydm = basicDetailInfo.getXydm();
        rq.comZch = basicDetailInfo.getZch();
        rq.doPost();
    }













}
