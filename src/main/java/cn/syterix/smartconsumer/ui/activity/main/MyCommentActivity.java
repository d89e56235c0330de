/*
 * Lets the user write a review of a business, with four star ratings, a text body and one to three
 * photos, and posts it to the server. The business is either looked up from the "comName" extra or
 * picked through CommentSearchActivity. `pics` backs the photo grid and always ends with a type-3
 * "add" item, so its image count is `pics.size() - 1`. Each rating change recomputes the score
 * fields that `judgeInput` and `submitReq` read. On submit, the input is checked and the photos
 * are uploaded one at a time, then their joined URLs go out with the review in one request.
 */
package cn.syterix.smartconsumer.ui.activity.main;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.brisarex.library.util.Logger;
import cn.brisarex.library.util.StringUtils;
import cn.brisarex.library.viewinject.FindViewById;
import cn.brisarex.library.viewinject.OnClick;
import cn.brisarex.library.viewinject.ViewInjecter;
import cn.syterix.smartconsumer.R;
import cn.syterix.smartconsumer.core.app.AppApplication;
import cn.syterix.smartconsumer.core.app.AppConfig;
import cn.syterix.smartconsumer.core.manager.user.UserManager;
import cn.syterix.smartconsumer.core.requester.OnResultListener;
import cn.syterix.smartconsumer.core.requester.entity.BusinessInfo;
import cn.syterix.smartconsumer.core.requester.entity.BusinessList;
import cn.syterix.smartconsumer.core.requester.publiccomment.CommentSearchActivity;
import cn.syterix.smartconsumer.core.requester.upload.FileUploader;
import cn.syterix.smartconsumer.core.requester.upload.OnFileUploadListener;
import cn.syterix.smartconsumer.ui.activity.BaseActivity;
import cn.syterix.smartconsumer.ui.activity.businessinfo.GetBusinessInfoListRequest;
import cn.syterix.smartconsumer.ui.activity.image.ImageBrowserActivity;
import cn.syterix.smartconsumer.ui.activity.image.ImageBrowserInfo;
import cn.syterix.smartconsumer.ui.activity.image.SystemMultiImageChooserActivity;
import cn.syterix.smartconsumer.ui.activity.mycomment.AddMyCommentRequester;
import cn.syterix.smartconsumer.ui.activity.suggestionreport.SuggestionReportAdapter;
import cn.syterix.smartconsumer.ui.activity.suggestionreport.SuggestionReportAdapterItem;
import cn.syterix.smartconsumer.utils.ToastUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的评论
 */
public class MyCommentActivity extends BaseActivity {


    /**
     * Request code for the image chooser, matched in onActivityResult against the code 101 used
     * for picking a business.
     */
    public static final int REQUEST_CODE_SELECT_IMAGE = 0x6b;
    @FindViewById(R.id.btn_submit)
    private Button mBtnSubmit;
    @FindViewById(R.id.btn_cancle)
    private Button mBtnCancle;
    @FindViewById(R.id.service_bar)
    private RatingBar serviceBar;
    @FindViewById(R.id.environment_bar)
    private RatingBar environmentBar;
    @FindViewById(R.id.price_bar)
    private RatingBar priceBar;
    @FindViewById(R.id.taste_bar)
    private RatingBar tasteBar;
    @FindViewById(R.id.score_count)
    private TextView scoreCount;
    @FindViewById(R.id.my_comment_rv)
    private RecyclerView addImageRv;
    @FindViewById(R.id.comment_content)
    private EditText commentContent;
    @AppApplication.Manager
    private UserManager userManager;
    @FindViewById(R.id.select_seller)
    private TextView selectSellerTv;
    @FindViewById(R.id.total_rating)
    private RatingBar totalRating;
    /**
     * Latest user-set value of each bar, written only by its listener when fromUser is true;
     * `hygieneCount` is fed by priceBar. refreshScore reads all four.
     */
    private float serviceCount = 0;
    private float environmentCount = 0;
    private float hygieneCount = 0;
    private float tasteCount = 0;
    /**
     * Sum of the four ratings times 5; sent as the review's total points.
     */
    private float totalScore;
    /**
     * Mean of the four ratings, set only by refreshScore; judgeInput treats 0 as "not rated yet".
     */
    float scores = 0;
    private String comId;
    //列表图片数据
    private List<String> pathList = new ArrayList<>();//原始路径
    private List<File> compressList = new ArrayList<>();//文件压缩
    private List<String> needUpLoadList = new ArrayList<>();
    private SuggestionReportAdapter imageAdapter;
    private List<SuggestionReportAdapterItem> pics = new ArrayList<>();
    /**
     * Collects uploaded image URLs, each followed by a comma; recreated by startUpload before
     * every upload run.
     */
    StringBuilder workImageBuilder;
    private String workImageUrls = "";
    private String comName;
    private BusinessInfo businessInfo;

    /**
     * Created by startUpload; submitReq and the upload callbacks use it, so submitReq must not run
     * before startUpload.
     */
    private ProgressDialog progressDialog;

    public static void startActivity(Context context,String comName) {
        Intent intent = new Intent();
        intent.setClass(context, MyCommentActivity.class);
        intent.putExtra("comName",comName);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_comment_abc);
        ViewInjecter.inject(this);
        initData();
        initview();
    }

    private void initData(){
        comName = getIntent().getStringExtra("comName");
        // Looks the business up by name and preselects the first match; with an empty list nothing
        // is selected and the user has to pick one.
        GetBusinessInfoListRequest requester = new GetBusinessInfoListRequest(new OnResultListener<BusinessList>() {
            @Override
            public void onResult(int result, String resultMsg, BusinessList businessList) {
                if (result == 200){
                    if (businessList != null && businessList.getBusinessInfoList() != null
                            && !businessList.getBusinessInfoList().isEmpty()){
                        businessInfo = businessList.getBusinessInfoList().get(0);
                        selectSellerTv.setText(businessInfo.getQymc());
                    }
                }else {
                    showToast(resultMsg);
                }
            }
        });
        // Without a name no request is sent and businessInfo stays null until a business is
        // picked.
        if (comName != null){
            requester.qymc = comName;
            requester.doPost();
        }
    }

    private void initview(){
        // Seeds the grid with the type-3 "add" item, which stays last because new images are
        // inserted at index 0.
        pics.add(new SuggestionReportAdapterItem(3, "", ""));
        // Three columns with vertical scrolling off, so the grid's own scrolling never takes over;
        // three images plus the add item need at most two rows.
        GridLayoutManager mLayoutManager = new GridLayoutManager(this, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        addImageRv.setLayoutManager(mLayoutManager);
        imageAdapter = new SuggestionReportAdapter(this, pics);
        addImageRv.setAdapter(imageAdapter);
        imageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                int type = adapter.getItemViewType(position);
                // type 3 is the "add image" item
                if (type == 3) {
                    startPictChoice();
                }
            }
        });
        imageAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(final BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.create_task_pic_image:
                        // Builds the browser list from every item, then drops the last one (the
                        // add item), so positions match the tapped image.
                        ArrayList<ImageBrowserInfo> tempPics = new ArrayList<>();

                        for (SuggestionReportAdapterItem item: pics) {
                            ImageBrowserInfo info = new ImageBrowserInfo();
                            info.filePath = item.getFilePath();

                            tempPics.add(info);
                        }

                        tempPics.remove(tempPics.size() - 1);
                        ImageBrowserActivity.startActivity(getActivity(), tempPics, position, true);
                        break;

                    case R.id.create_task_pic_delete:
                        // Image items come before the add item, so the adapter position is also
                        // the index in `pics`.
                        pics.remove(position);
                        adapter.notifyDataSetChanged();
                        break;
                    default:
                        break;
                }
            }
        });

        serviceBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                if (fromUser) {
                    serviceCount = rating;
                    refreshScore();
                }
            }
        });

        environmentBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                if (fromUser) {
                    environmentCount = rating;
                    refreshScore();
                }
            }
        });

        priceBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                if (fromUser) {
                    hygieneCount = rating;
                    refreshScore();
                }
            }
        });

        tasteBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                if (fromUser) {
                    tasteCount = rating;
                    refreshScore();
                }
            }
        });
    }

    private void startPictChoice(){
        // `pics` includes the add item, so the limit is 3 images. With 2 images, size is 3 and one
        // more may be chosen; with 3 images, size is 4 and the toast shows instead.
        int canChoiceCount = 4 - pics.size();
        if (canChoiceCount == 0){
            ToastUtil.showMsg(this,"最多只能添加3张图片!");
        }else {
            Intent intent = new Intent(getActivity(), SystemMultiImageChooserActivity.class);
            intent.putExtra("max_count", canChoiceCount);
            startActivityForResult(intent, REQUEST_CODE_SELECT_IMAGE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled chooser or search returns no data, so nothing is read from it.
        if (resultCode != RESULT_OK){
            return;
        }
        switch (requestCode){
            case REQUEST_CODE_SELECT_IMAGE:
                ArrayList<String> pathList = data.getStringArrayListExtra("data");
                Logger.log(1,TAG+" -> onActivityResult -> : "+pathList.toString());
                for (String fileInfo: pathList) {
                    // Each path goes in at the front, which keeps the add item last.
                    pics.add(0, new SuggestionReportAdapterItem(1, fileInfo, ""));
                }

                imageAdapter.notifyDataSetChanged();
                break;
            case 101:
                // Result of CommentSearchActivity opened with needResult; replaces any business
                // preselected in initData.
                businessInfo = (BusinessInfo) data.getSerializableExtra("data");
                selectSellerTv.setText(businessInfo.getQymc());
                break;
        }
    }

    private void refreshScore() {

        // Each rating is scaled by 5 and summed. Ratings 4, 3, 5 and 2 give 20+15+25+10 = 70,
        // shown as "70分". 70/5/4 = 3.5, the mean, is set on totalRating.
        totalScore = environmentCount*5 + serviceCount*5 + hygieneCount*5 + tasteCount*5;

        scoreCount.setText((int)totalScore + "分");

        totalRating.setRating((totalScore / 5) / 4);

        scores = (totalScore / 5) / 4;

    }

    private void submitReq(){
        // Reuses the dialog made by startUpload, now for the review request itself.
        progressDialog.setMessage("正在上传...");
        AddMyCommentRequester requester = new AddMyCommentRequester(new OnResultListener<String>() {
            @Override
            public void onResult(int result, String resultMsg, String s) {
                if (result == 200){
                    // The activity is finished on success; the dialog is dismissed only on failure
                    // so that the user can retry.
                    showToast("评论成功！");
                    finish();
                }else {
                    progressDialog.dismiss();
                    showToast(resultMsg);
                }
            }
        });
        requester.userId = userManager.getCurrentUserInfo().getUserId();
        // businessInfo is non-null here because judgeInput rejects a missing business.
        requester.comId = businessInfo.getId();
        requester.comment = commentContent.getText().toString().trim();
        // The per-category values are read from the bars, while totalPoint comes from the
        // listener-driven totalScore.
        requester.service = serviceBar.getRating();
        requester.environment = environmentBar.getRating();
        requester.price = priceBar.getRating();
        requester.taste = tasteBar.getRating();
        requester.totalPoint = totalScore;
        requester.imgUrl = workImageUrls;
        requester.doPost();
    }

    @OnClick({R.id.btn_cancle,R.id.btn_submit,R.id.select_seller})
    private void onClick(View view){
        switch (view.getId()){
            case R.id.select_seller:
                Intent intent = new Intent(getActivity(), CommentSearchActivity.class);
                intent.putExtra("needResult", true);
                startActivityForResult(intent, 101);
                break;
            case R.id.btn_submit:
                judgeInput();
                break;
            case R.id.btn_cancle:
                finish();
                break;
        }
    }

    /**
     * Checks run in order (business, rating, text, images), and only the first failing one shows
     * its toast.
     */
    private void judgeInput(){
        if (businessInfo == null){
            ToastUtil.showMsg(this,"请选择商家！");
            return;
        }

        if (scores == 0){
            ToastUtil.showMsg(this,"请进行评分！");
            return;
        }
        if (StringUtils.isTrimEmpty(commentContent.getText().toString())){
            ToastUtil.showMsg(this,"请输入点评内容！");
            return;
        }
        // A size below 2 means only the add item is present, so no image was chosen.
        if (pics.size() < 2) {
            ToastUtil.showMsg(this, "请添加图片！");
            return;
        }

        startUpload();
    }


    /**
     * Uploads `pics[index]` and, on success, calls itself for the next index. The chain stops
     * before the trailing add item and then submits. With 2 images (size 3), index 0 leads to
     * index 1, where 2 < 2 fails. The final comma is then trimmed and submitReq is called.
     */
    private void uploadPics(final int index) {
        Logger.log(3, TAG + "->uploadPics()->path:" + pics.get(index).getFilePath());

        final FileUploader fileUploader = new FileUploader(
                AppConfig.getCustomerUrl() + "addCommentImg",
                pics.get(index).getFilePath(),
                new OnFileUploadListener<FileUploader.FileUploadResult>() {
                    @Override
                    public void onProgress(long writeProgress, long fileSize) {
                    }

                    @Override
                    public void onResult(int resultCode, String resultMsg, FileUploader.FileUploadResult fileUploadResult) {
                        if (200 == resultCode) {
                            workImageBuilder.append(fileUploadResult.url + ",");
                            if (index + 1 < pics.size() - 1) {
                                uploadPics(index + 1);
                            } else {
                                workImageUrls = workImageBuilder.substring(0, workImageBuilder.length() - 1);
                                submitReq();
                            }
                        } else {
                            // Any failed upload ends the chain, so the review is not sent; the
                            // user can press submit again, which restarts from the first image.
                            progressDialog.dismiss();
                            showToast(resultMsg);
                            mBtnSubmit.setEnabled(true);
                        }
                    }
                });

        fileUploader.start();
    }


    /**
     * Resets the URL collector so that a retry after a failed upload does not reuse URLs from the
     * earlier attempt.
     */
    private void startUpload() {

        progressDialog = createProgressDialog("正在上传图片...",false);
        // With at least one image, the upload chain runs first and ends in submitReq; otherwise
        // the review is posted directly.
        if (pics.size() > 1) {
            workImageUrls = "";
            workImageBuilder = new StringBuilder();
            uploadPics(0);
        } else {
            submitReq();
        }

    }
}
