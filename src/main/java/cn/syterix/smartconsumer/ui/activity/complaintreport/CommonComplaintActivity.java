/*
 * Lets the user file a complaint against a merchant: they pick a merchant through a search screen,
 * type details and attach up to four images in a three-column grid. The `pics` list backs that
 * grid; the add-picture item created in `initview` stays last because chosen images are inserted
 * at index 0. A submission chain runs from `getLocation` to `startUpload`, which uploads images
 * one at a time through `uploadPics` and then calls `submitReq` to post the report with the joined
 * image URLs and GPS fields. The steps share `progressDialog`, the location fields and the URL
 * builder. The submit button itself only shows a message.
 */
package cn.syterix.smartconsumer.ui.activity.complaintreport;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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

public class CommonComplaintActivity extends BaseActivity
{
  /**
   * Stays null until the merchant search returns RESULT_OK for request 101; `getLocation` stops
   * with a prompt while it is null.
   */
  private BusinessInfo businessInfo;
  @FindViewById(R.id.et_detail)
  private EditText editTextDetail;
  //添加图片列表
  @FindViewById(R.id.common_complain_recyclerview)
  private RecyclerView addImageRv;

  @FindViewById(R.id.suggestion_report_cancle)
  private Button cancleBtn;
  @FindViewById(R.id.suggestion_report_submit)
  private Button submitBtn;
  @FindViewById(R.id.select_seller)
  private TextView selectSellerTv;

  //图片选择返回码
  public static final int REQUEST_CODE_SELECT_IMAGE = 107;

  private SuggestionReportAdapter imageAdapter;
  /**
   * Holds type-1 items for chosen images plus the type-3 add-picture item at the end, so the
   * number of real images is `pics.size() - 1`.
   */
  private List<SuggestionReportAdapterItem> pics = new ArrayList<>();

  //总共上传的图片地址
  private String workImageUrls = "";
  //上传中断的标志
  private Boolean continueUpload = true;

  //用户 UserManager
  @AppApplication.Manager
  private UserManager userManager;
  @AppApplication.Manager
  private LocationManager locationManager;

  /**
   * The four location fields start empty and are filled either from a fresh fix or from the cached
   * location before `submitReq` reads them.
   */
  private String gpsaddress = "";
  private String latitude = "";
  private String longitude = "";
  private String gpsTime = "";

  /**
   * `getLocation` creates this dialog and `startUpload` replaces it, so later calls to `dismiss`
   * or `setMessage` act on whichever dialog was created last.
   */
  private ProgressDialog progressDialog;

  public static void startActivity(Context context)
  {
    Intent intent = new Intent();
    intent.setClass(context, CommonComplaintActivity.class);
    context.startActivity(intent);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_common_complaint);
    // Injection must come before `initview`, which uses the injected RecyclerView.
    ViewInjecter.inject(this);

    initview();
  }


  private void initview()
  {
    // Type 3 marks the add-picture cell; its path is empty and it is never uploaded.
    pics.add(new SuggestionReportAdapterItem(3, "", ""));
    //定义GridView的列表项
    final GridLayoutManager layoutManager = new GridLayoutManager(this, 3)
    {//禁止recyclerView滚动
      // Returning false stops the grid from scrolling vertically on its own.
      @Override
      public boolean canScrollVertically()
      {
        return false;
      }
    };
    addImageRv.setLayoutManager(layoutManager);
    imageAdapter = new SuggestionReportAdapter(this, pics);
    addImageRv.setAdapter(imageAdapter);
    imageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener()
    {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position)
      {
        // Only the type-3 cell opens the picker; tapping an image cell does nothing here.
        int itemtype = adapter.getItemViewType(position);
        //添加图片的图标
        if (itemtype == 3)
        {
          startPictChoice();
        }
      }
    });
    imageAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener()
    {
      @Override
      public void onItemChildClick(BaseQuickAdapter adapter, View view, int position)
      {
        switch (view.getId())
        {
          case R.id.create_task_pic_image:
          {
            //查看大图
            ArrayList<ImageBrowserInfo> tempPics = new ArrayList<>();
            // Builds the viewer list from every item and then drops the last one, the add-picture
            // cell, so `position` still points at the tapped image.
            for (SuggestionReportAdapterItem item : pics)
            {
              ImageBrowserInfo info = new ImageBrowserInfo();
              info.filePath = item.getFilePath();
              tempPics.add(info);
            }
            tempPics.remove(tempPics.size() - 1);
            ImageBrowserActivity.startActivity(CommonComplaintActivity.this.getActivity(), tempPics, position, true);
            break;
          }
          case R.id.create_task_pic_delete:
          {
            //删除
            pics.remove(position);
            // The whole grid is refreshed because removing an item shifts the positions of every
            // later cell.
            adapter.notifyDataSetChanged();
            break;
          }
        }
      }
    });
  }

  /**
   * 开始选择图片
   */
  private void startPictChoice()
  {
    final int maxSize = 5;
    // The add-picture cell uses one of the five slots, so four images are allowed: with two images
    // `pics` has 3 items and the chooser may return 2 more.
    int size = maxSize - (pics.size());
    if (size == 0)
    {
      // `size` reaches 0 only when four images plus the add-picture cell are present.
      ToastUtil.showMsg(CommonComplaintActivity.this, "最多只能添加4张图片!");
    }
    else
    {
      Intent intent = new Intent(getActivity(), SystemMultiImageChooserActivity.class);
      // Tells the chooser how many more images it may return.
      intent.putExtra("max_count", size);
      startActivityForResult(intent, REQUEST_CODE_SELECT_IMAGE);
    }
  }

  @OnClick({R.id.select_seller, R.id.suggestion_report_cancle,R.id.suggestion_report_submit})
  public void onClick(View view)
  {
    switch (view.getId())
    {
      case R.id.suggestion_report_cancle:
      {
        finish();
        break;
      }
      case R.id.suggestion_report_submit:
      {
        judgeInput();
        break;
      }
      case R.id.select_seller:
      {
        // Request code 101 with `needResult` set; the chosen merchant comes back in
        // `onActivityResult`.
        Intent intent = new Intent(getActivity(), CommentSearchActivity.class);
        intent.putExtra("needResult", true);
        startActivityForResult(intent, 101);
        break;
      }
    }
  }

  /**
   * 提交按钮处理，目前仅提示功能开发中
   */
  private void judgeInput()
  {
    // Shows a message and starts no location, upload or request.
    showToast("此功能开发中");
  }

  private void getLocation()
  {
    if (businessInfo == null)
    {
      showToast("请选择商家！");
      return;
    }
    continueUpload = true;
    // Its dismiss listener re-enables the submit button and sets `continueUpload` to false, so any
    // dismissal of this dialog ends the waiting state.
    progressDialog = createProgressDialog("", true, false);
    progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener()
    {
      @Override
      public void onDismiss(DialogInterface dialogInterface)
      {
        submitBtn.setEnabled(true);
        continueUpload = false;
      }
    });
    //开始定位
    locationManager.startLocation(new AMapLocationListener()
    {
      @Override
      public void onLocationChanged(AMapLocation aMapLocation)
      {
        // An error code of 0 means the fix succeeded; a null location or any other code falls back
        // to the cached location.
        if (aMapLocation != null && aMapLocation.getErrorCode() == 0)
        {
          GPSLocationInfo locationInfo = new GPSLocationInfo();
          locationInfo.setAddress(aMapLocation.getAddress());
          locationInfo.setLatitude(aMapLocation.getLatitude() + "");
          locationInfo.setLongitude(aMapLocation.getLongitude() + "");
          locationInfo.setDate(System.currentTimeMillis() + "");
          // Caches the fix as JSON with the current time in milliseconds, so a later failed fix
          // can offer it again.
          AppPreference.setStringValue("key_gps_location", JsonHelper.toJSONObject(locationInfo).toString());
          //定位成功修改数据
          gpsaddress = aMapLocation.getAddress();
          latitude = aMapLocation.getLatitude() + "";
          longitude = aMapLocation.getLongitude() + "";
          gpsTime = DateUtil.millisToYMDHMS(aMapLocation.getTime());
          // The fresh fix is stored in the fields before the upload chain begins.
          startUpload();
        }
        else
        {
          //定位失败
          String gpsLocationStr = AppPreference.getStringValue("key_gps_location", "");
          // With nothing cached there is no position to send, so the dialog is closed and no
          // report is made.
          if (StringUtils.isEmpty(gpsLocationStr))
          {
            //未定位过，没有可用位置信息
            showToast("定位失败");
            progressDialog.dismiss();
          }
          else
          {
            try
            {
              final GPSLocationInfo info = JsonHelper.toObject(new JSONObject(gpsLocationStr), GPSLocationInfo.class);
              //存在可用位置信息
              if (DateUtil.isSameDay(Long.valueOf(info.getDate()), System.currentTimeMillis()))
              {
                new AlertDialog.Builder(getActivity())
                    .setTitle("提示")
                    .setMessage("定位失败,是否沿用上次的定位信息")
                    .setNegativeButton("否", new DialogInterface.OnClickListener()
                    {
                      @Override
                      public void onClick(DialogInterface dialogInterface, int i)
                      {
                        progressDialog.dismiss();
                      }
                    })
                    .setPositiveButton("是", new DialogInterface.OnClickListener()
                    {
                      @Override
                      public void onClick(DialogInterface dialogInterface, int i)
                      {
                        // Reusing the cached fix fills address and coordinates but leaves
                        // `gpsTime` as it was.
                        gpsaddress = info.getAddress();
                        latitude = info.getLatitude() + "";
                        longitude = info.getLongitude() + "";
                        startUpload();
                      }
                    })
                    .create().show();
              }
              else
              {
                //时间不在同一天，重新定位失败
                showToast("定位失败");
                progressDialog.dismiss();
              }
            }
            catch (JSONException e)
            {
              e.printStackTrace();
            }
          }
        }
      }
    });
  }

  private void startUpload()
  {
    //准备图片文件
    progressDialog = createProgressDialog("正在上传图片...", false);
    // More than one item means at least one real image besides the add-picture cell; otherwise the
    // report is posted with no images.
    if (pics.size() > 1)
    {
      workImageUrls = "";
      // A fresh builder for each submission keeps URLs from an earlier attempt out of this one.
      workImageBuilder = new StringBuilder();
      uploadPics(0);
    }
    else
    {
      //开始提交请求
      submitReq();
    }
  }

  /**
   * Collects each uploaded URL followed by a comma while the images are uploaded one after
   * another.
   */
  StringBuilder workImageBuilder;

  private void uploadPics(final int index)
  {
    Logger.log(Log.DEBUG, TAG + "->uploadPics()->path:" + pics.get(index).getFilePath());
    // Each call uploads one file to the `addReportImg` endpoint and starts the next upload only
    // from its own callback, so uploads run strictly in order.
    FileUploader fileUploader = new FileUploader(AppConfig.getConsUrl() + "addReportImg", pics.get(index).getFilePath(), new OnFileUploadListener<FileUploader.FileUploadResult>()
    {
      @Override
      public void onResult(int result, String msg, FileUploader.FileUploadResult fileUploadResult)
      {
        if (200 == result)
        {
          workImageBuilder.append(fileUploadResult.url).append(",");
          // The last real image sits at `pics.size() - 2`: with 3 items, index 0 goes on to index
          // 1, and after index 1 the check `2 < 2` fails, so the request is submitted.
          if (index + 1 < pics.size() - 1)
          {
            uploadPics(index + 1);
          }
          else
          {
            // Removes the trailing comma, for example "u1,u2," becomes "u1,u2".
            workImageUrls = workImageBuilder.substring(0, workImageBuilder.length() - 1);
            //开始提交请求
            submitReq();
          }
        }
        else
        {
          // Any failed upload stops the chain, so neither the remaining images nor the report are
          // sent.
          progressDialog.dismiss();
          showToast(msg);
          submitBtn.setEnabled(true);
        }
      }

      @Override
      public void onProgress(long bytesWritten, long totalSize)
      {

      }
    });
    fileUploader.start();
  }

  private void submitReq()
  {
    // Reuses the dialog made in `startUpload` and changes its text for the request stage.
    progressDialog.setMessage("正在提交...");
    AddComplaintsReportRequest requester = new AddComplaintsReportRequest(new OnResultListener<String>()
    {
      @Override
      public void onResult(int result, String msg, String s)
      {
        // The dialog is closed on both success and failure before the result is shown.
        progressDialog.dismiss();
        if (result == 200)
        {
          showToast("提交成功！");
          CommonComplaintActivity.this.finish();
        }
        else
        {
          showToast(msg);
        }
      }
    });
    requester.reporterId = userManager.getCurrentUserInfo().getUserId();
    // businessInfo is assigned only when request 101 returns RESULT_OK, and getLocation starts
    // no submission without it.
    requester.companyId = this.businessInfo.getId();
    // Every report from this screen is sent with type 10.
    requester.complaintsReportType = 10;
    requester.businessAddress = this.businessInfo.getZs();
    // Trimmed, so leading and trailing spaces are not sent.
    requester.reportContent = editTextDetail.getText().toString().trim();
    // Stays empty when no images were attached, because `startUpload` skips the uploads.
    requester.reportImages = workImageUrls;
    requester.reportGpsLongitude = longitude;
    requester.reportGpsLatitude = latitude;
    requester.reportGpsAddr = gpsaddress;
    requester.doPost();
  }

  //选择商户或图片返回
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    // Cancelled or failed results are ignored, so the earlier merchant and images are kept.
    if (resultCode == Activity.RESULT_OK)
    {
      switch (requestCode)
      {
        case 101:
          // The search screen returns the merchant under the "data" extra, and its `getQymc` value
          // is shown on the select-merchant view.
          this.businessInfo = (BusinessInfo)data.getSerializableExtra("data");
          this.selectSellerTv.setText(businessInfo.getQymc());
          break;
        case REQUEST_CODE_SELECT_IMAGE:
        {
          ArrayList<String> selectedPaths = data.getStringArrayListExtra("data");
          Logger.log(1, TAG + " -> onActivityResult -> : " + selectedPaths.toString());
          for (String path : selectedPaths)
          {
            // Each path is inserted at index 0, which reverses the returned order: paths [a, b]
            // give [b, a, add-picture].
            pics.add(0, new SuggestionReportAdapterItem(1, path, ""));
          }
          //刷新list，达到显示图片
          imageAdapter.notifyDataSetChanged();
          break;
        }
      }
    }
  }
}
