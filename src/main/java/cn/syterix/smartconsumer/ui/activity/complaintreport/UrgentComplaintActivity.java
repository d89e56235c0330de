/*
 * Screen for filing an urgent complaint. The user picks a seller through CommentSearchActivity,
 * writes a description and attaches up to four images, shown in a three-column grid that ends with
 * an add cell. Results from the seller picker (request 101) and the image chooser (request 107)
 * arrive in onActivityResult and fill businessInfo and pics. Submission runs as a chain:
 * getLocation gets a fix or a same-day cached one, startUpload sends the images one at a time
 * through uploadPics, and submitReq posts the report once all URLs are collected. One
 * progressDialog is shared across the whole chain, and dismissing it re-enables the submit button.
 */
package cn.syterix.smartconsumer.ui.activity.complaintreport;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.brisarex.library.json.JsonHelper;
import cn.brisarex.library.util.DateUtil;
import cn.brisarex.library.util.Logger;
import cn.brisarex.library.util.StringUtils;
import cn.brisarex.library.viewinject.FindViewById;
import cn.brisarex.library.viewinject.OnClick;
import cn.brisarex.library.viewinject.ViewInjecter;
import cn.syterix.smartconsumer.R;
import cn.syterix.smartconsumer.core.app.AppApplication;
import cn.syterix.smartconsumer.core.app.AppConfig;
import cn.syterix.smartconsumer.core.manager.location.LocationManager;
import cn.syterix.smartconsumer.core.manager.storage.AppPreference;
import cn.syterix.smartconsumer.core.manager.user.UserManager;
import cn.syterix.smartconsumer.core.requester.OnResultListener;
import cn.syterix.smartconsumer.core.requester.complaintsreportrequest.AddComplaintsReportRequest;
import cn.syterix.smartconsumer.core.requester.entity.BusinessInfo;
import cn.syterix.smartconsumer.core.requester.entity.GPSLocationInfo;
import cn.syterix.smartconsumer.core.requester.publiccomment.CommentSearchActivity;
import cn.syterix.smartconsumer.core.requester.upload.FileUploader;
import cn.syterix.smartconsumer.core.requester.upload.OnFileUploadListener;
import cn.syterix.smartconsumer.ui.activity.BaseActivity;
import cn.syterix.smartconsumer.ui.activity.image.ImageBrowserActivity;
import cn.syterix.smartconsumer.ui.activity.image.ImageBrowserInfo;
import cn.syterix.smartconsumer.ui.activity.image.SystemMultiImageChooserActivity;
import cn.syterix.smartconsumer.ui.activity.suggestionreport.SuggestionReportAdapter;
import cn.syterix.smartconsumer.ui.activity.suggestionreport.SuggestionReportAdapterItem;
import cn.syterix.smartconsumer.utils.ToastUtil;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 紧急投诉上报
 */
public class UrgentComplaintActivity extends BaseActivity {
    @FindViewById(R.id.suggestion_report_cancle)
    private Button cancleBtn;
    /**
     * Re-enabled when the progress dialog is dismissed and when an image upload fails, so the user
     * can try again.
     */
    @FindViewById(R.id.suggestion_report_submit)
    private Button submitBtn;
    //被投诉企业
    @FindViewById(R.id.select_seller)
    private TextView selectSellerTv;
    //被投诉信息
    @FindViewById(R.id.et_detail)
    private EditText editTextDetail;
    @FindViewById(R.id.common_complain_recyclerview)
    private RecyclerView addImageRv;
    private SuggestionReportAdapter imageAdapter;
    /**
     * Holds image items followed by the add cell (type 3) created in initview. New images are
     * inserted at index 0 so that cell stays last, which is why the counts below subtract one.
     */
    private List<SuggestionReportAdapterItem> pics = new ArrayList<>();
    private BusinessInfo businessInfo;
    /**
     * Kept distinct from 101, the seller picker's request code, because onActivityResult tells the
     * two results apart only by this number.
     */
    public static final int REQUEST_CODE_SELECT_IMAGE = 107;
    @AppApplication.Manager
    private UserManager userManager;
    @AppApplication.Manager
    private LocationManager locationManager;
    private ProgressDialog progressDialog;
    //上传图片文件所需
    StringBuilder workImageBuilder;
    /**
     * Comma-joined image URLs that submitReq sends as reportImages.
     */
    private String workImageUrls = "";



    /**
     * Set when getLocation starts a submission and cleared when the progress dialog is dismissed.
     */
    private Boolean continueUpload = true;
    //定位信息
    private String gpsaddress = "";
    /**
     * Coordinates are kept as strings, built by appending "" to the doubles. Together with
     * gpsaddress they come either from a fresh fix or from the cached one the user agrees to
     * reuse.
     */
    private String latitude = "";
    private String longitude = "";
    private String gpsTime = "";

    /**
     * Launches the screen with no extras; it needs no input from the caller.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, UrgentComplaintActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_urgent_complaint);
        // Injection has to come after setContentView and before initview, because initview uses
        // the injected addImageRv.
        ViewInjecter.inject(this);
        initview();
    }
    private void initview() {
        // 末尾的“+”号添加项
        pics.add(new SuggestionReportAdapterItem(3, "", ""));

        // Three columns with vertical scrolling turned off, so the grid itself never scrolls.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        addImageRv.setLayoutManager(gridLayoutManager);
        imageAdapter = new SuggestionReportAdapter(this,pics);
        addImageRv.setAdapter(imageAdapter);
        imageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the add cell opens the chooser; taps on image cells are handled by the
                // child-click listener below.
                if(adapter.getItemViewType(position) == 3) {
                    startPictChoice();
                }
            }
        });
        //在布局中图片上处理删除的事件   AdapterView.OnItemClickListener在recycleview中不适用
        imageAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.create_task_pic_delete:
                        // The adapter position is used directly as an index into pics, and then
                        // the whole list is redrawn.
                        pics.remove(position);
                        adapter.notifyDataSetChanged();
                        break;
                    case R.id.create_task_pic_image:
                        // The browser gets every image path but not the add cell. Because images
                        // come before that cell, the clicked position is also the right starting
                        // index in tempPics.
                        ArrayList<ImageBrowserInfo> tempPics = new ArrayList<>();
                        for (SuggestionReportAdapterItem pic : pics) {
                            ImageBrowserInfo imageBrowserInfo = new ImageBrowserInfo();
                            imageBrowserInfo.filePath = pic.getFilePath();
                            tempPics.add(imageBrowserInfo);
                        }
                        //去除最后那个“+”号
                        tempPics.remove(tempPics.size() - 1);
                        ImageBrowserActivity.startActivity(getActivity(), tempPics, position, true);
                        break;
                }
            }
        });
    }
    private void startPictChoice() {
        // 还能再选择多少图片
        int leftPicCount = 5 - pics.size();
        if (leftPicCount == 0) {
            ToastUtil.showMsg(this, "最多只能添加4张图片!");
        }else {
            Intent intent = new Intent(getActivity(), SystemMultiImageChooserActivity.class);
            // Caps how many images the chooser may return, so the total never passes four.
            intent.putExtra("max_count", leftPicCount);
            startActivityForResult(intent, REQUEST_CODE_SELECT_IMAGE);
        }
    }
    @OnClick({R.id.suggestion_report_cancle,R.id.suggestion_report_submit,R.id.select_seller})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.suggestion_report_cancle:
                finish();
                break;
            case R.id.suggestion_report_submit:
                judgeInput();
                break;
            case R.id.select_seller:
                Intent extras = new Intent(getActivity(), CommentSearchActivity.class);
                extras.putExtra("needResult",true);
                // needResult asks the search screen to return the chosen seller. It comes back
                // under request code 101.
                startActivityForResult(extras,101);
                break;
        }
    }
    private void judgeInput(){
        showToast("此功能暂开发中");
    }




    /**
     * Starts a submission: it checks that a seller was picked, shows the progress dialog, then
     * asks for a location, whose callback continues into startUpload or stops the chain.
     */
    private void getLocation() {
                if (businessInfo == null) {
                    showToast("请选择商家！");
                    return;
                }
                continueUpload = true;
                progressDialog = createProgressDialog("", true, false);
                // Any dismissal, whether on success, failure or the user backing out, restores the
                // submit button and clears continueUpload.
                progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        submitBtn.setEnabled(true);
                        continueUpload = false;
                    }
                });


                locationManager.startLocation(new AMapLocationListener() {
                    @Override
                    public void onLocationChanged(AMapLocation aMapLocation) {
                        // Error code 0 from AMapLocation marks a successful fix. Anything else, or
                        // a null location, takes the fallback branch.
                        if (aMapLocation != null
                                && aMapLocation.getErrorCode() == 0) {
                            GPSLocationInfo gpsLocationInfo = new GPSLocationInfo();
                            gpsLocationInfo.setAddress(aMapLocation.getAddress());
                            gpsLocationInfo.setLatitude(aMapLocation.getLatitude() + "");
                            gpsLocationInfo.setLongitude(aMapLocation.getLongitude() + "");
                            // The cache is stamped with the current device time, and the fallback
                            // compares that stamp with isSameDay.
                            gpsLocationInfo.setDate(System.currentTimeMillis() + "");
                            // Every successful fix overwrites the cached location, so the fallback
                            // always offers the latest good one.
                            AppPreference.setStringValue("key_gps_location", JsonHelper.toJSONObject(gpsLocationInfo).toString());
                            gpsaddress = aMapLocation.getAddress();
                            latitude = aMapLocation.getLatitude() + "";
                            longitude = aMapLocation.getLongitude() + "";
                            // gpsTime uses the fix's own timestamp, formatted as year-month-day
                            // hour-minute-second.
                            gpsTime = DateUtil.millisToYMDHMS(aMapLocation.getTime());
                            startUpload();
                        } else {
                            //定位失败，使用上次定位成功的信息
                            String gpsLocationStr = AppPreference.getStringValue("key_gps_location", "");
                            if (StringUtils.isEmpty(gpsLocationStr)) {
                                //定位失败且没有保存上次成功定位的信息
                                showToast("定位失败");
                                progressDialog.dismiss();
                            } else {
                                try {
                                    final GPSLocationInfo gpsLocationInfo = JsonHelper.toObject(new JSONObject(gpsLocationStr), GPSLocationInfo.class);
                                    // A cached fix is offered only if it was stored on the same
                                    // day as now. An older one is treated as a plain failure.
                                    if (DateUtil.isSameDay(Long.valueOf(gpsLocationInfo.getDate()), System.currentTimeMillis())) {
                                        new AlertDialog.Builder(getActivity())
                                                .setTitle("提示")
                                                .setMessage("定位失败,是否沿用上次的定位信息")
                                                .setNegativeButton("否", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        // Declining ends the chain; the dismiss listener
                                                        // re-enables submit.
                                                        progressDialog.dismiss();
                                                    }
                                                })
                                                .setPositiveButton("是", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        // Accepting reuses the cached address and
                                                        // coordinates and then continues exactly as after a
                                                        // fresh fix.
                                                        gpsaddress = gpsLocationInfo.getAddress();
                                                        latitude = gpsLocationInfo.getLatitude() + "";
                                                        longitude = gpsLocationInfo.getLongitude() + "";
                                                        startUpload();
                                                    }
                                                }).create().show();
                                    } else {
                                        showToast("定位失败");
                                        progressDialog.dismiss();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                });
            }

    private void startUpload(){
        progressDialog.setMessage("正在上传图片...");
        // A size above 1 means at least one image besides the add cell. Otherwise nothing needs
        // uploading and the report is posted directly.
        if (pics.size() > 1) {
            workImageUrls = "";
            workImageBuilder = new StringBuilder();
            uploadPics(0);
        } else {
            submitReq();
        }
    }




    /**
     * 依次上传图片到服务器，全部完成后提交
     */
    private void uploadPics(final int index) {
        // Each call uploads pics[index] and, on success, calls itself for the next index from the
        // callback, so only one upload runs at a time.
        Logger.log(3, TAG + "->uploadPics()->path:" + pics.get(index).getFilePath());
        FileUploader fileUploader = new FileUploader(AppConfig.getConsUrl()+"addReportImg", pics.get(index).getFilePath(),
                new OnFileUploadListener<FileUploader.FileUploadResult>() {
                    @Override
                    public void onResult(int result, String msg, FileUploader.FileUploadResult fileUploadResult) {
                        if (200 == result) {
                            workImageBuilder.append(fileUploadResult.url + ",");
                            // The last real image sits at pics.size()-2. For example, with three
                            // images the size is 4: index 0 goes on to 1, index 1 goes on to 2,
                            // and at index 2 the test 3 < 3 fails, so the chain submits.
                            if (index + 1 < pics.size()-1) {
                                uploadPics(index + 1);
                            } else {
                                // Drops the trailing comma, for example "u1,u2," becomes "u1,u2".
                                // At least one URL was appended, so the length is at least 1.
                                workImageUrls = workImageBuilder.substring(0, workImageBuilder.length() - 1);
                                submitReq();
                            }
                        } else {
                            // Any non-200 result stops the chain: the rest of the images are not
                            // sent, and the server message is shown.
                            progressDialog.dismiss();
                            showToast(msg);
                            submitBtn.setEnabled(true);
                        }
                    }

                    @Override
                    public void onProgress(long bytesWritten, long fileLength) {
                    }
                });
        fileUploader.start();
    }
    private void submitReq() {
        progressDialog.setMessage("正在提交...");
        // The callback dismisses the dialog whatever the outcome. Only a 200 code closes the
        // screen; otherwise the message is shown and the form stays filled.
        AddComplaintsReportRequest pcrequest= new AddComplaintsReportRequest(new OnResultListener<String>() {
            @Override
            public void onResult(int msg_code, String msg, String data) {
                progressDialog.dismiss();
                if (msg_code == 200) {
                    showToast("提交成功！");
                    finish();
                } else {
                    showToast(msg);
                }
            }
        });
        pcrequest.reporterId = userManager.getCurrentUserInfo().getUserId();
        // businessInfo is only set when the seller picker (request 101) returns RESULT_OK, and
        // getLocation starts no submission without it.
        pcrequest.companyId = businessInfo.getId();
        // A fixed report-type code is sent with every report from this screen.
        pcrequest.complaintsReportType = 20;
        pcrequest.businessAddress = businessInfo.getZs();
        // The description is trimmed before sending, so leading and trailing whitespace never
        // reaches the request.
        pcrequest.reportContent = editTextDetail.getText().toString().trim();
        pcrequest.reportImages = workImageUrls;
        pcrequest.reportGpsLongitude = longitude;
        pcrequest.reportGpsLatitude = latitude;
        pcrequest.reportGpsAddr = gpsaddress;
        pcrequest.doPost();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results from either picker are ignored, and the current seller and
        // images are kept.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 101://选择商家完成
                    // The seller arrives as a Serializable extra under "data", and its qymc value
                    // is shown in the seller field.
                    businessInfo = (BusinessInfo) data.getSerializableExtra("data");
                    selectSellerTv.setText(businessInfo.getQymc());
                    break;
                case REQUEST_CODE_SELECT_IMAGE:
                    ArrayList<String> images = data.getStringArrayListExtra("data");
                    Logger.log(1, TAG + " -> onActivityResult -> : " + images.toString());
                    for (String str : images) {
                        // Each path is inserted at the front, so the chosen order is reversed and
                        // the add cell stays last. For example, choosing a then b turns [+] into
                        // [b, a, +].
                        pics.add(0, new SuggestionReportAdapterItem(1, str, ""));
                    }
                    imageAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }



}
