/*
 * Collects a complaint report against a chosen business, with optional photos, a detail text and
 * the device location. The photo grid is backed by the pics list, whose last entry is the add
 * placeholder; chosen image paths are inserted ahead of it, and tapping a photo or its delete
 * button opens the browser or removes that entry. Submission is a chain of calls: getLocation
 * fixes coordinates (live, or cached from earlier the same day), startUpload sends the photos one
 * at a time through uploadPics, and submitReq posts the report with the comma-joined image URLs.
 * progressDialog is shared across these steps.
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

public class MyToActivity extends BaseActivity {
    /**
     * Request code for the multi-image chooser, matched in onActivityResult; the seller pick uses
     * the literal 101 instead.
     */
    public static final int REQUEST_CODE_SELECT_IMAGE = 107;

    @FindViewById(R.id.select_seller)
    private TextView selectSellerTv;
    @FindViewById(R.id.common_complain_recyclerview)
    private RecyclerView addImageRv;
    @FindViewById(R.id.suggestion_report_cancle)
    private Button cancleBtn;
    @FindViewById(R.id.suggestion_report_submit)
    private Button submitBtn;
    @FindViewById(R.id.et_detail)
    private EditText editTextDetail;
    /**
     * Null until a seller is picked through request 101; getLocation stops with a toast while it
     * is null.
     */
    private BusinessInfo businessInfo;
    @AppApplication.Manager
    private LocationManager locationManager;
    /**
     * Start as empty strings and are overwritten by a live fix or the cached one; submitReq sends
     * whatever they hold.
     */
    private String gpsaddress = "", latitude = "", longitude = "", gpsTime = "";

    @AppApplication.Manager
    private UserManager userManager;

    private ProgressDialog progressDialog;
    public static void startActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, MyToActivity.class);
        context.startActivity(intent);
    }
    /**
     * Set true when getLocation starts and false whenever its progress dialog is dismissed.
     */
    private Boolean continueUpload = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_to);
        ViewInjecter.inject(this);
        initview();
    }

    private void initview() {
        // Item of view type 3 with an empty path is the add cell; every chosen photo is inserted
        // in front of it, so it stays at the end of pics.
        pics.add(new SuggestionReportAdapterItem(3, "", ""));
        // Three columns, with vertical scrolling turned off on the grid itself.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        addImageRv.setLayoutManager(gridLayoutManager);
        imageAdapter = new SuggestionReportAdapter(this, pics);
        addImageRv.setAdapter(imageAdapter);

        imageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the add cell opens the chooser; photo cells respond through their child
                // views below.
                if (adapter.getItemViewType(position) == 3) {
                    startPictChoice();
                }
            }
        });

        imageAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.create_task_pic_image:
                        // Builds the browser list from every item's path, then drops the
                        // placeholder so browser indices match grid positions.
                        ArrayList<ImageBrowserInfo> tempPics = new ArrayList<ImageBrowserInfo>();
                        for (SuggestionReportAdapterItem item : pics) {
                            ImageBrowserInfo imageBrowserInfo = new ImageBrowserInfo();
                            imageBrowserInfo.filePath = item.getFilePath();
                            tempPics.add(imageBrowserInfo);
                        }
                        // the last item is the "add" placeholder
                        tempPics.remove(tempPics.size() - 1);
                        ImageBrowserActivity.startActivity(getActivity(), tempPics, position,
                                true);
                        break;
                    case R.id.create_task_pic_delete:
                        // position indexes pics directly because the adapter was built over this
                        // same list.
                        pics.remove(position);
                        adapter.notifyDataSetChanged();
                        break;
                    default:
                        break;
                }
            }
        });
    }
    private void startPictChoice() {
        // pics counts the placeholder, so with no photos maxCount is 5 - 1 = 4, and with four
        // photos the size is 5, giving 0 and the limit toast. The chooser receives the remaining
        // count as max_count.
        int maxCount = 5 - pics.size();
        if (maxCount == 0) {
            ToastUtil.showMsg(this, "最多只能添加4张图片!");

        } else {

            Intent intent = new Intent(getActivity(), SystemMultiImageChooserActivity.class);
            intent.putExtra("max_count", maxCount);
            startActivityForResult(intent, REQUEST_CODE_SELECT_IMAGE);
        }
    }
    @OnClick({R.id.select_seller, R.id.suggestion_report_cancle, R.id.suggestion_report_submit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.select_seller:
                // needResult asks the search screen to return a business, which onActivityResult
                // reads under request 101.
                Intent intent = new Intent(getActivity(), CommentSearchActivity.class);
                intent.putExtra("needResult", true);
                startActivityForResult(intent, 101);
                break;
            case R.id.suggestion_report_cancle:
                finish();
                break;
            case R.id.suggestion_report_submit:
                judgeInput();
                break;
        }
    }
    private void judgeInput() {

        showToast("此功能暂开发中");
    }
    private void getLocation() {
        // Checked before any dialog is created, so no spinner appears when no seller is chosen.
        if (businessInfo == null) {
            showToast("请选择商家！");
            return;
        }
        continueUpload = true;
        progressDialog = createProgressDialog("", true, false);
        // Any dismissal, whether from a failure path or from the upload chain replacing it,
        // re-enables submit and clears continueUpload.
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
                // An error code of 0 marks a usable AMap fix; anything else, or a null location,
                // falls through to the cached fix.
                if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
                    GPSLocationInfo info = new GPSLocationInfo();
                    info.setAddress(aMapLocation.getAddress());
                    info.setLatitude(aMapLocation.getLatitude() + "");
                    info.setLongitude(aMapLocation.getLongitude() + "");
                    info.setDate(System.currentTimeMillis() + "");
                    // Saves the fix with the current time in milliseconds as its date, so a later
                    // failed attempt can offer it again.
                    AppPreference.setStringValue("key_gps_location", JsonHelper.toJSONObject(info).toString());

                    gpsaddress = aMapLocation.getAddress();
                    latitude = aMapLocation.getLatitude() + "";
                    longitude = aMapLocation.getLongitude() + "";
                    gpsTime = DateUtil.millisToYMDHMS(aMapLocation.getTime());
                    startUpload();
                } else {
                    // Without a saved fix there is nothing to fall back on, so the attempt ends
                    // here.
                    String gpsLocationStr = AppPreference.getStringValue("key_gps_location", "");
                    if (StringUtils.isEmpty(gpsLocationStr)) {
                        showToast("定位失败");
                        progressDialog.dismiss();
                    } else {
                        try {
                            final GPSLocationInfo info = JsonHelper.toObject(new JSONObject(gpsLocationStr), GPSLocationInfo.class);
                            // The date was saved as a millisecond string; a fix saved yesterday
                            // fails the same-day test and ends with the failure toast, while one
                            // from this morning is offered to the user.
                            long lastGpsDate = Long.valueOf(info.getDate());
                            if (DateUtil.isSameDay(lastGpsDate, System.currentTimeMillis())) {
                                new AlertDialog.Builder(getActivity()).setTitle("提示")
                                        .setMessage("定位失败,是否沿用上次的定位信息")
                                        .setNegativeButton("否", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                progressDialog.dismiss();
                                            }
                                        })
                                        .setPositiveButton("是", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // Accepting reuses the cached address and
                                                // coordinates; gpsTime keeps whatever value it
                                                // already had.
                                                gpsaddress = info.getAddress();
                                                latitude = info.getLatitude() + "";
                                                longitude = info.getLongitude() + "";
                                                startUpload();
                                            }
                                        })
                                        .create().show();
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
    private void startUpload() {
        // Replaces the field, so later setMessage and dismiss calls in the chain act on this new
        // dialog.
        progressDialog = createProgressDialog("正在上传图片...", false);
        // A size above 1 means at least one photo besides the placeholder; otherwise the report is
        // posted with the empty workImageUrls.
        if (pics.size() > 1) {
            workImageUrls = "";
            // A fresh builder per attempt keeps URLs from an earlier attempt out of this one.
            workImageBuilder = new StringBuilder();
            uploadPics(0);
        } else {
            submitReq();
        }
    }

    private List<SuggestionReportAdapterItem> pics = new ArrayList<>();
    private SuggestionReportAdapter imageAdapter;
    private String workImageUrls = "";

    StringBuilder workImageBuilder ;

    /**
     * Uploads are sequential: each success callback starts the next index, so only one upload runs
     * at a time.
     */
    private void uploadPics(final int index) {
        Logger.log(3, TAG + "->uploadPics()->path:" + pics.get(index).getFilePath());
        FileUploader uploader = new FileUploader(AppConfig.getConsUrl()+"addReportImg", pics.get(index).getFilePath(),
                new OnFileUploadListener<FileUploader.FileUploadResult>() {
                    @Override
                    public void onProgress(long progress, long total) {
                    }

                    @Override
                    public void onResult(int status, String message, FileUploader.FileUploadResult info) {
                        if (200 == status) {
                            workImageBuilder.append(info.url + ",");
                            // Photos occupy indices 0 to size-2. With three photos (size 4): index
                            // 0 goes on to 1, 1 goes on to 2, and at 2 the test 3 < 3 fails, so
                            // the URLs are joined and the report submitted.
                            if (index + 1 < pics.size() - 1) {
                                uploadPics(index + 1);
                            } else {
                                // Drops the trailing comma, turning "a.jpg,b.jpg," into
                                // "a.jpg,b.jpg".
                                workImageUrls = workImageBuilder.substring(0, workImageBuilder.length() - 1);
                                submitReq();
                            }
                        } else {
                            // A failed upload ends the chain; the remaining photos are not sent
                            // and no report is posted.
                            progressDialog.dismiss();
                            showToast(message);
                            submitBtn.setEnabled(true);
                        }
                    }
                });
        uploader.start();
    }

    private void submitReq() {
        // Reuses the upload dialog, which is still showing, for the submit step.
        progressDialog.setMessage("正在提交...");
        AddComplaintsReportRequest req = new AddComplaintsReportRequest(new OnResultListener<String>() {
            @Override
            public void onResult(int status, String message, String entiry) {
                // The dialog closes on either outcome; only success closes the screen, while a
                // failure shows the server message and leaves the input in place.
                progressDialog.dismiss();
                if (status == 200) {
                    showToast("提交成功！");
                    finish();
                } else {
                    showToast(message);
                }
            }
        });
        req.reporterId = userManager.getCurrentUserInfo().getUserId();
        // businessInfo is set only by a successful seller pick (request 101), and getLocation
        // starts no submission without it.
        req.companyId = businessInfo.getId();
        req.complaintsReportType = 30;
        req.businessAddress = businessInfo.getZs();
        req.reportContent = editTextDetail.getText().toString().trim();
        req.reportImages = workImageUrls;
        req.reportGpsLongitude = longitude;
        req.reportGpsLatitude = latitude;
        req.reportGpsAddr = gpsaddress;
        req.doPost();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for both request codes.
        if (resultCode == RESULT_OK) {
            switch (requestCode){
                case 101:
                    businessInfo = (BusinessInfo) data.getSerializableExtra("data");
                    selectSellerTv.setText(businessInfo.getQymc());
                    break;
                case REQUEST_CODE_SELECT_IMAGE:
                    ArrayList<String> result = data.getStringArrayListExtra("data");
                    Logger.log(1, TAG + " -> onActivityResult -> : " + result.toString());
                    for (String filePath : result) {
                        // Inserting at 0 keeps the placeholder last but reverses the selection
                        // order: choosing [a, b] gives b, a, then the placeholder.
                        pics.add(0,new SuggestionReportAdapterItem(1, filePath, ""));
                    }
                    imageAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }
}
