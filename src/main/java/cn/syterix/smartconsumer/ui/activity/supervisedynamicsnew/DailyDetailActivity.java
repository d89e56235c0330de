/*
 * Shows the details of one daily inspection record, fetched by the id passed in the launching
 * Intent, and lets the user add or remove the record's company from their favorites. onCreate
 * starts two requests that run independently: one for the record and one for the user's favorites
 * list. Each callback calls setCurrentId, which matches the record's company id against the
 * favorites to find a favorite record id. That id, kept in recordId, decides which of the two
 * floating buttons is visible. Add and delete calls change it and then refresh the buttons through
 * updateView.
 */
package cn.syterix.smartconsumer.ui.activity.supervisedynamicsnew;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.brisarex.library.imageloader.view.AsyncImageView;
import cn.brisarex.library.util.Logger;
import cn.brisarex.library.util.StringUtils;
import cn.brisarex.library.viewinject.FindViewById;
import cn.brisarex.library.viewinject.ViewInjecter;
import cn.syterix.smartconsumer.R;
import cn.syterix.smartconsumer.core.app.AppApplication;
import cn.syterix.smartconsumer.core.data.sdcard.PathConfig;
import cn.syterix.smartconsumer.core.manager.user.UserManager;
import cn.syterix.smartconsumer.core.requester.OnResultListener;
import cn.syterix.smartconsumer.core.requester.favorite.AddFavoriteRequester;
import cn.syterix.smartconsumer.core.requester.favorite.DelFavoriteRequester;
import cn.syterix.smartconsumer.core.requester.favorite.GetFavoriteRequester;
import cn.syterix.smartconsumer.ui.activity.BaseActivity;
import cn.syterix.smartconsumer.ui.activity.businessinfo.BusinessBasicDetailInfo;
import cn.syterix.smartconsumer.ui.activity.favorite.AddFavoriteResult;
import cn.syterix.smartconsumer.ui.activity.favorite.MyFavoriteInfo;
import cn.syterix.smartconsumer.ui.activity.favorite.MyFavoriteList;
import cn.syterix.smartconsumer.ui.activity.image.ImageBrowserActivity;
import cn.syterix.smartconsumer.ui.activity.supervisedynamics.DailyDetailDocInfo;
import cn.syterix.smartconsumer.ui.customview.TitleAndValueItem;
import cn.syterix.smartconsumer.utils.CommonUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DailyDetailActivity extends BaseActivity {

    @FindViewById(R.id.task_detail_gps)
    private TextView gpsView;
    @FindViewById(R.id.task_detail_rwxm)
    private TitleAndValueItem rwxmView;
    @FindViewById(R.id.task_detail_jglx)
    private TitleAndValueItem jglxView;
    @FindViewById(R.id.task_detail_rwmc)
    private TitleAndValueItem rwmcView;
    @FindViewById(R.id.task_detail_fzr)
    private TitleAndValueItem fzrView;
    @FindViewById(R.id.task_detail_jdsj)
    private TitleAndValueItem jdsjView;
    @FindViewById(R.id.task_detail_xydm)
    private TitleAndValueItem xydmView;
    @FindViewById(R.id.task_detail_zch)
    private TitleAndValueItem zchView;
    @FindViewById(R.id.task_detail_ztmc)
    private TitleAndValueItem ztmcView;
    @FindViewById(R.id.task_detail_ztyt)
    private TitleAndValueItem ztytView;
    @FindViewById(R.id.task_detail_ztlx)
    private TitleAndValueItem ztlxView;
    @FindViewById(R.id.task_detail_sfcy)
    private TitleAndValueItem sfcyView;
    @FindViewById(R.id.task_detail_result)
    private TitleAndValueItem resulstView;
    @FindViewById(R.id.task_detail_rwbg_tv)
    private TextView rwbgTv;
    @FindViewById(R.id.task_detail_pics)
    private LinearLayout picsView;


    /**
     * Size shared by every picture in the grid; displayPics sets its left margin before each use.
     */
    private LinearLayout.LayoutParams layoutParams;
    private int dividerWidth;
    private int imgHeight;
    /**
     * Record id taken from the Intent extra "Id" and sent with the detail request.
     */
    private String judgeId;
    /**
     * Loaded record. It stays null until the detail request succeeds, and addToFavorite does
     * nothing while it is null.
     */
    private JugeInfo info;

    @FindViewById(R.id.floatingActionButton)
    private FloatingActionButton floatingActionButton;
    /**
     * Favorite record id for this company. A non-empty value means the company is a favorite and
     * shows the delete button.
     */
    private String recordId;

    @FindViewById(R.id.floatingActionButton2)
    private FloatingActionButton floatingActionButton2;
    @AppApplication.Manager
    private UserManager userManager;
    /**
     * User's favorites; null until the list request succeeds with a result.
     */
    private List<MyFavoriteInfo> favoriteInfos;
    /**
     * Company id of the loaded record, compared with each favorite's company id in setCurrentId.
     */
    private String id;
    private BusinessBasicDetailInfo basicDetailInfo;

    /**
     * The record id goes under the extra key "Id", which initData reads back.
     */
    public static void startActivity(Context ctx, String Id) {
        Intent intent = new Intent();
        intent.setClass(ctx, DailyDetailActivity.class);
        intent.putExtra("Id", Id);
        ctx.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_detail);
        // Views must be injected before initData, initView and the listener setup touch them.
        ViewInjecter.inject(this);
        initData();
        initView();
        btnOnclickLisener();
        getMyFavoriteList();
        // Runs before either request returns, while recordId is still null, so the add button
        // shows first.
        updateView();
    }

    private void btnOnclickLisener() {
        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletes using whatever recordId holds at tap time; this button is visible only
                // when it is non-empty.
                deleteFavorite(recordId);
            }
        });

        floatingActionButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addToFavorite();
            }
        });
    }

    private void initView() {
        // On code 200 the record is stored and the screen is filled; any other code shows the
        // server message.
        GetJugeInfoRequester requester = new GetJugeInfoRequester(new OnResultListener<JugeInfo>() {
            @Override
            public void onResult(int result, String msg, JugeInfo jugeData) {
                if (result == 200) {
                    info = jugeData;
                    if (info != null) {
                        id = info.getCompanyId();
                    }
                    // The favorites may have arrived before this record. Calling again now that id
                    // is set lets the match happen whichever request finishes first.
                    setCurrentId();
                    if (info != null) {
                        docInfoList.addAll(info.getDocInfos());
                    }
                    updateContent();
                } else {
                    showToast(msg);
                }
            }
        });
        requester.Id = judgeId;
        requester.doGet();

    }

    private void updateContent() {
        displayJugeCommentInfo();
    }

    /**
     * Documents appended from each successfully loaded record.
     */
    private List<DailyDetailDocInfo> docInfoList = new ArrayList<>();

    private void initData() {
        judgeId = getIntent().getStringExtra("Id");
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;

        dividerWidth = dipToPx(this, 12);
        int imgWidth = (width - dividerWidth * 4) / 3;
        // With a 1080 px screen and a 36 px gap, imgWidth is (1080 - 144) / 3 = 312 and imgHeight
        // is (int) (312 * 1.05) = 327.
        imgHeight = (int) (imgWidth * 1.05);

        layoutParams = new LinearLayout.LayoutParams(imgWidth, imgHeight);
    }

    private void displayJugeCommentInfo() {
        if (info != null) {
            // Produces "GPS:" followed by the time, a newline, then the address.
            gpsView.setText(String.format("GPS:%s%s", info.getGpsTime() + "\n", info.getGpsAddress()));
            rwxmView.setValue(info.getTaskType());
            jglxView.setValue(info.getDayjudgeType());
            rwmcView.setValue(info.getTaskName());
            fzrView.setValue(info.getCompanyPerson());
            String participatesName = info.getParticipantsName();
            if (participatesName.contains(",")) {
                participatesName.replace(",", " ");
            }

            jdsjView.setValue(info.getTaskTime());
            xydmView.setValue(info.getCreditCode());
            zchView.setValue(info.getRegistrationCode());
            ztmcView.setValue(info.getCompanyName());
            // An empty or null value hides the whole row instead of showing a blank value.
            if (!TextUtils.isEmpty(info.getZtyt())) {
                ztytView.setValue(info.getZtyt());
            } else {
                ztytView.setVisibility(View.GONE);
            }
            // Only the exact string "0" maps to 企业; any other value, null included, shows 个体. The
            // catering row works the same way, with only "0" showing 否.
            ztlxView.setValue("0".equals(info.getCompanyType()) ? "企业" : "个体");
            sfcyView.setValue("0".equals(info.getIsCatering()) ? "否" : "是");
            resulstView.setValue(info.getCheckResult());
            rwbgTv.setText(info.getTaskReport());

            // Pictures come as one comma-separated string of URLs; an empty or null string leaves
            // the grid untouched.
            if (!StringUtils.isEmpty(info.getTaskImages())) {
                String pics[] = info.getTaskImages().split(",");
                displayPics(pics);
            }

        }
    }

    private void displayPics(final String pics[]) {
        // Clearing first means a repeated call replaces the rows instead of appending to them.
        picsView.removeAllViews();
        LinearLayout item = null;
        int count = pics.length;
        for (int i = 0; i < count; i++) {
            // A new horizontal row starts at every multiple of 3. For example, 5 pictures give
            // rows created at indexes 0 and 3, holding pictures 0 to 2 and 3 to 4.
            if (i == 0 || i % 3 == 0) {
                item = new LinearLayout(this);
                item.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout.LayoutParams itemLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                itemLayoutParams.setMargins(0, 0, 0, dividerWidth);
                item.setLayoutParams(itemLayoutParams);
                item.removeAllViews();
            }
            AsyncImageView asyncImageView = new AsyncImageView(DailyDetailActivity.this);
            // Each picture gets a dividerWidth gap on its left, including the first one in a row.
            layoutParams.setMargins(dividerWidth, 0, 0, 0);
            asyncImageView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_default_pic));
            asyncImageView.setImageLoadFailedDrawable(ContextCompat.getDrawable(this, R.drawable.ic_default_pic));
            asyncImageView.setImageLoadingDrawable(ContextCompat.getDrawable(this, R.drawable.ic_default_pic));
            String url = pics[i];
            // The grid loads the smaller URL from CommonUtils, while a tap passes the full list of
            // original URLs to the browser.
            String smallUrl = CommonUtils.getSmallImg(url);
            Logger.log(3, TAG + "->displayPics()->url:" + url);
            asyncImageView.loadImage(PathConfig.createImageCacheFile(smallUrl).getAbsolutePath(), smallUrl);
            // The captured index opens the image browser at the tapped picture.
            final int position = i;
            asyncImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<String> urls = Arrays.asList(pics);
                    ImageBrowserActivity.startActivity(DailyDetailActivity.this, urls, position, true);
                }
            });
            item.addView(asyncImageView, layoutParams);
            // A row is attached to picsView at the index that creates it. Pictures added to that
            // row afterwards still appear, because the row object is already in the layout.
            if (i % 3 == 0 || i == count) {
                picsView.addView(item);
            }
        }

    }

    /**
     * 删除收藏
     *
     * @param Id
     */
    private void deleteFavorite(String Id) {
        // On success, clearing recordId brings the add button back; on failure the server message
        // is shown.
        DelFavoriteRequester rq = new DelFavoriteRequester(new OnResultListener<String>() {
            @Override
            public void onResult(int result, String msg, String s) {
                if(result == 200){
                    recordId = "";
                    updateView();
                    Toast.makeText(DailyDetailActivity.this,"取消收藏",Toast.LENGTH_SHORT).show();
                }else {
                    Toast.makeText(DailyDetailActivity.this,msg,Toast.LENGTH_SHORT).show();
                }
            }
        });
        rq.id = Id;
        rq.doPost();
    }

    /**
     * 添加收藏
     */
    private void addToFavorite() {
        // Adding needs the loaded record's company fields.
        if (info == null) {
            return;
        }
        AddFavoriteRequester rq = new AddFavoriteRequester(new OnResultListener<AddFavoriteResult>() {
            @Override
            public void onResult(int result, String msg, AddFavoriteResult s) {
                if(result == 200){
                    Toast.makeText(DailyDetailActivity.this,"收藏成功",Toast.LENGTH_SHORT).show();
                    // The delete button appears only if the response carries a record id;
                    // otherwise only the toast shows.
                    if(s!=null&&s.getRecordId()!=null){
                        recordId = s.getRecordId();
                        updateView();
                    }
                }else {
                    Toast.makeText(DailyDetailActivity.this,msg,Toast.LENGTH_SHORT).show();
                }
            }
        });

        rq.userId = userManager.getCurrentUserInfo().getUserId();
        rq.appType = "2";
        rq.comFzr = info.getCompanyPerson();
        rq.comId = info.getCompanyId();
        rq.comName = info.getCompanyName();
        rq.comTyxydm = info.getCreditCode();
        rq.doPost();
    }

    private void getMyFavoriteList() {
        GetFavoriteRequester rq = new GetFavoriteRequester(new OnResultListener<MyFavoriteList>() {
            @Override
            public void onResult(int result, String msg, MyFavoriteList myFavoriteList) {
                if (result == 200) {
                    // A null list or result leaves favoriteInfos and the buttons as they were.
                    if (myFavoriteList != null && myFavoriteList.getResult() != null) {
                        favoriteInfos = myFavoriteList.getResult();
                        setCurrentId();

                    }
                } else {
                    Toast.makeText(DailyDetailActivity.this, msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
        rq.userId = userManager.getCurrentUserInfo().getUserId();
        rq.doGet();

    }

    private void updateView() {
        if (!TextUtils.isEmpty(recordId)) {
            floatingActionButton.setVisibility(View.VISIBLE);
            floatingActionButton2.setVisibility(View.GONE);
        } else {
            floatingActionButton.setVisibility(View.GONE);
            floatingActionButton2.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Scans the favorites for the first one whose company id equals id. While id is still null
     * nothing matches, because String.equals(null) returns false.
     */
    private void setCurrentId() {
        if (favoriteInfos != null) {
            for (MyFavoriteInfo m : favoriteInfos) {
                Log.d("DailyDetailActivity", "m:"+m+"id:"+id);
                if (m.getComId().equals(id)) {
                    recordId = m.getId();
                    break;
                }
            }
            // If nothing matches, recordId keeps its old value, but the buttons are still
            // refreshed once the favorites are known.
            updateView();
        }
    }
}
