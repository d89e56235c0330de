/*
 * Lets the user file a stop request for a registration record, with a reason and optional picture
 * material, and edit that record's saved pictures first. The status info passed in the Intent
 * supplies the serial number and status; saved material is loaded once in onCreate and shown in a
 * three-column grid that always ends with an "add" tile. Network callbacks post to mHandler, which
 * runs the next step: the upload chain, the final submission, grid refresh and delete counting.
 * The grid lists, the newList and delList queues, the urls string and the done and delDone
 * counters are all shared between these callbacks.
 */
package cn.syterix.smartconsumer.ui.activity.comregister;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.brisarex.library.viewinject.FindViewById;
import cn.brisarex.library.viewinject.OnClick;
import cn.brisarex.library.viewinject.ViewInjecter;
import cn.syterix.smartconsumer.R;
import cn.syterix.smartconsumer.core.app.AppApplication;
import cn.syterix.smartconsumer.core.app.AppConfig;
import cn.syterix.smartconsumer.core.manager.user.UserManager;
import cn.syterix.smartconsumer.core.requester.OnResultListener;
import cn.syterix.smartconsumer.core.requester.upload.FileUploader;
import cn.syterix.smartconsumer.core.requester.upload.OnFileUploadListener;
import cn.syterix.smartconsumer.ui.activity.BaseActivity;
import cn.syterix.smartconsumer.ui.activity.comregister.requester.AddComRegisterMaterialRequester;
import cn.syterix.smartconsumer.ui.activity.comregister.requester.AddComRegisterStopRequestRequester;
import cn.syterix.smartconsumer.ui.activity.comregister.requester.DeleteComRegisterMaterialRequester;
import cn.syterix.smartconsumer.ui.activity.comregister.requester.GetMaterialListRequester;
import cn.syterix.smartconsumer.ui.activity.comregister.requester.entity.ComRegisterStatusInfo;
import cn.syterix.smartconsumer.ui.activity.comregister.requester.entity.MaterialInfo;
import cn.syterix.smartconsumer.ui.activity.image.GlideImageLoader;
import cn.syterix.smartconsumer.ui.activity.image.ImageBrowserActivity;
import cn.syterix.smartconsumer.ui.activity.image.ImageBrowserInfo;
import cn.syterix.smartconsumer.ui.activity.suggestionreport.SuggestionReportAdapter;
import cn.syterix.smartconsumer.ui.activity.suggestionreport.SuggestionReportAdapterItem;
import cn.syterix.smartconsumer.ui.customview.ClearEditText;
import cn.syterix.smartconsumer.ui.customview.MyActionBar;
import cn.syterix.smartconsumer.utils.CommonUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import java.util.ArrayList;
import java.util.List;

public class ComRegisterStopRequestActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {

    @AppApplication.Manager
    private UserManager mUserManager;

    @FindViewById(R.id.com_reg_stop_request_title)
    MyActionBar comRegStopRequestTitle;

    @FindViewById(R.id.com_reg_container)
    RecyclerView comRegMaterialContainer;

    @FindViewById(R.id.stop_request_reson)
    ClearEditText stopRequestReson;

    @FindViewById(R.id.select_mat_type_bar)
    LinearLayout selectMatTypeBar;

    @FindViewById(R.id.sample)
    LinearLayout sample;

    @FindViewById(R.id.content)
    RelativeLayout content;

    /**
     * Endpoint that each picked picture file is uploaded to before its returned URL is registered
     * as material.
     */
    private String fileUploadUrl = AppConfig.getComRegUrl() + "addComRegisterDataImages";

    /**
     * Grid items in display order: saved pictures (type 2), then picked ones (type 1), then one
     * type-3 "add" tile kept last; browserInfos holds the same pictures at the same positions,
     * minus the tile.
     */
    private List<SuggestionReportAdapterItem> displayPics = new ArrayList<>();
    private SuggestionReportAdapter mAdapter;

    private ComRegisterStatusInfo mStatusInfo;

    private String serialNum;
    private String status;

    /**
     * delList holds saved pictures awaiting server deletion; newList holds local paths of picked
     * pictures awaiting upload.
     */
    private List<String> imgUrls = new ArrayList<>();
    private ArrayList<ImageBrowserInfo> browserInfos = new ArrayList<>();
    private List<String> delList = new ArrayList<>(), newList = new ArrayList<>();
    private List<MaterialInfo> mMaterialInfos = new ArrayList<>();

    /**
     * Comma-joined URLs of saved and newly uploaded material, sent as the image list of the stop
     * request.
     */
    private StringBuilder urls;

    /**
     * done is both the index of the picture being uploaded and the count finished so far; delDone
     * counts delete requests still awaiting success.
     */
    private int done = 0, delDone = 0;

    /**
     * Callbacks post here so each step runs on the handler's thread: 0 submits directly, 1 is one
     * picture uploaded and registered, 2 is a failure, 3 is the material list loaded, 4 is one
     * delete confirmed.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    doAddStopRequest();
                    break;
                case 1:
                    String url = msg.getData().getString("url");
                    Log.d(TAG, "handleMessage: " + url);
                    // Record the registered URL, then either upload the next file or, once every
                    // queued file is through, submit. With three files done goes 1, 2, then 3,
                    // which meets newList.size() and triggers submission.
                    buildImgUrls(url);
                    done++;
                    if (done >= newList.size()) {
                        uploadProgress.hide();
                        // Reset so a later upload round starts again from index 0.
                        done = 0;
                        doAddStopRequest();
                    } else {
                        upload(done);
                    }
                    break;
                case 2:
                    showToast("上传失败");
                    uploadProgress.hide();
                    break;
                case 3:
                    // Appends the loaded URLs to urls before the grid is rebuilt from
                    // mMaterialInfos.
                    buildImgUrls(mMaterialInfos);
                    initImageData();
                    break;
                case 4:
                    delDone--;
                    if (delDone == 0) {
                        showToast("删除成功");
                    }
                    break;
            }
            return false;
        }
    });

    /**
     * Adds every info's URL to urls, with no leading comma when urls is empty; an empty list
     * changes nothing. For example, urls "a" plus infos b and c gives "a,b,c".
     */
    private void buildImgUrls(List<MaterialInfo> infos) {
        if (!infos.isEmpty()) {
            if (TextUtils.isEmpty(urls)) {
                urls = new StringBuilder();
                urls.append(infos.get(0).getUrl());
                for (int i = 1; i < infos.size(); i++) {
                    MaterialInfo materialInfo = infos.get(i);
                    urls.append(",").append(materialInfo.getUrl());
                }
            } else {
                for (int i = 0; i < infos.size(); i++) {
                    MaterialInfo materialInfo = infos.get(i);
                    urls.append(",").append(materialInfo.getUrl());
                }
            }
        }
    }

    /**
     * Rebuilds urls without any entry equal to url, so every duplicate goes too; empty parts are
     * dropped by buildImgUrls. For example, "a,b,c" minus "b" gives "a,c".
     */
    private void removeImgUrl(String url) {
        if (TextUtils.isEmpty(urls)) {
            return;
        }
        String[] parts = urls.toString().split(",");
        urls = new StringBuilder();
        for (String part : parts) {
            if (!TextUtils.equals(part, url)) {
                buildImgUrls(part);
            }
        }
    }

    /**
     * Adds a single URL with comma joining; null or empty URLs are ignored.
     */
    private void buildImgUrls(String url) {
        if (!TextUtils.isEmpty(url)) {
            if (TextUtils.isEmpty(urls)) {
                urls = new StringBuilder();
                urls.append(url);
            } else {
                urls.append(",").append(url);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_com_register_stop_request);

        ViewInjecter.inject(this);

        // initData must run before initView, because initView reads status to decide whether the
        // material grid is shown.
        initData();
        initView();

        imagePicker = ImagePicker.getInstance();
        uploadProgress = new ProgressDialog(this);

        // Needs serialNum from initData; the same type "5" is used when adding and deleting
        // material.
        getAllMaterialList("5");
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    private void getAllMaterialList(String type) {
        Log.d(TAG, "getMaterialList: " + type);
        GetMaterialListRequester rq = new GetMaterialListRequester(new OnResultListener<List<MaterialInfo>>() {
            @Override
            public void onResult(int result, String msg, List<MaterialInfo> materialInfos) {
                // The list is cleared only on success; message 3 is sent either way, so the grid
                // is always rebuilt, from the old data after a failure.
                if (result == 200) {
                    mMaterialInfos.clear();
                    if (materialInfos != null) {
                        mMaterialInfos.addAll(materialInfos);
                    }
                    Log.d(TAG, "onResult: " + mMaterialInfos);
                } else {
                    Log.d(TAG, "onResult: " + msg);
                }
                mHandler.sendEmptyMessage(3);
            }
        });
        rq.serialNum = serialNum;
        rq.type = type;
        rq.doGet();
    }

    private ProgressDialog uploadProgress;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the dialog when the activity goes, since uploads may still have it open.
        uploadProgress.dismiss();
    }

    private void initData() {
        // Without this extra, serialNum and status stay null, and the grid stays as the layout
        // sets it.
        mStatusInfo = getIntent().getParcelableExtra("statusInfo");
        if (mStatusInfo != null) {
            serialNum = mStatusInfo.getSerialNum();
            status = mStatusInfo.getStatus();
        }
    }

    private void initView() {
        Log.d(TAG, "initView: ");

        // Starts with just the add tile, so pictures can be picked before the saved list arrives.
        displayPics.add(new SuggestionReportAdapterItem(3, "", ""));
        mAdapter = new SuggestionReportAdapter(getActivity(), displayPics);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        comRegMaterialContainer.setLayoutManager(layoutManager);
        comRegMaterialContainer.setAdapter(mAdapter);

        mAdapter.setOnItemChildClickListener(this);
        mAdapter.setOnItemClickListener(this);

        // Only these three status values show the material grid, which also makes pictures
        // required in checkInput and sends imgUrl in doAddStopRequest.
        if (TextUtils.equals(status, "3") || TextUtils.equals(status, "4") || TextUtils.equals(status, "7")) {
            comRegMaterialContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rebuilds the grid and browser lists from the saved material alone, dropping pending picks
     * and deletions; thumbnails come from CommonUtils.getSmallImg.
     */
    private void initImageData() {
        displayPics.clear();
        newList.clear();
        delList.clear();
        browserInfos.clear();
        for (int i = 0; i < mMaterialInfos.size(); i++) {
            String s = CommonUtils.getSmallImg(mMaterialInfos.get(i).getUrl());
            displayPics.add(new SuggestionReportAdapterItem(2, "", s));
            browserInfos.add(ImageBrowserInfo.createFromUrl(s));
        }
        displayPics.add(new SuggestionReportAdapterItem(3, "", ""));
        mAdapter.notifyDataSetChanged();
    }

    @OnClick({R.id.com_reg_stop_request_btn})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.com_reg_stop_request_btn:
                // Pending deletions are sent on each press, before and regardless of the input
                // check.
                if (delList.size() > 0) {
                    doDel();
                }
                if (checkInput()) {
                    uploadPics();
                }
                break;
        }
    }

    /**
     * With no picked files it skips uploading and submits at once through message 0.
     */
    private void uploadPics() {
        if (newList.isEmpty()) {
            mHandler.sendEmptyMessage(0);
        } else {
            uploadProgress.show();
            upload(done);
        }
    }

    /**
     * Uploads newList[index]; on success the returned URL is registered through add, whose result
     * posts message 1, which moves the chain on. The dialog shows index + 1, so the first file
     * reads as number 1.
     */
    private void upload(int index) {
        uploadProgress.setMessage(String.format("正在上传第%d张图片", index + 1));
        FileUploader uploader = new FileUploader(fileUploadUrl, newList.get(index), new OnFileUploadListener<FileUploader.FileUploadResult>() {
            @Override
            public void onResult(int result, String msg, FileUploader.FileUploadResult fileUploadResult) {
                if (result == 200) {
                    add(fileUploadResult.url);
                } else {
                    Log.d(TAG, "upload.onResult: " + msg);
                    mHandler.sendEmptyMessage(2);
                }
            }

            @Override
            public void onProgress(long bytesWritten, long totalSize) {

            }
        });
        uploader.start();
    }

    /**
     * Registers an uploaded URL as material of this record; the URL goes back in the message
     * bundle so it is added to urls only after registration succeeds.
     */
    private void add(final String url) {
        AddComRegisterMaterialRequester rq = new AddComRegisterMaterialRequester(new OnResultListener<String>() {
            @Override
            public void onResult(int result, String msg, String s) {
                if (result == 200) {
                    Message sendMsg = new Message();
                    sendMsg.what = 1;
                    Bundle bundle = new Bundle();
                    bundle.putString("url", url);
                    sendMsg.setData(bundle);
                    mHandler.sendMessage(sendMsg);
                } else {
                    Log.d(TAG, "add.onResult: " + msg);
                    mHandler.sendEmptyMessage(2);
                }
            }
        });
        rq.serialNum = serialNum;
        rq.mtype = "5";
        rq.url = url;
        rq.doPost();
    }

    /**
     * Checks are tried in order and only the first failure is shown: fast-click guard, empty
     * reason, then at least one newly picked picture when the grid is visible.
     */
    private boolean checkInput() {
        boolean ret = false;
        if (isFastClick()) {
            showToast("点击速度太快，请稍后");
        } else if (TextUtils.isEmpty(stopRequestReson.getText().toString())) {
            showToast("请输入中止原因");
        } else if (comRegMaterialContainer.getVisibility() == View.VISIBLE && newList.isEmpty()) {
            showToast("请添加中止请求资料");
        } else {
            ret = true;
        }
        return ret;
    }

    /**
     * Sends the stop request with a fresh serial number of its own, linked to the original record
     * through aboutSerialNum. A successful result closes the screen; otherwise the server message
     * is shown.
     */
    private void doAddStopRequest() {
        AddComRegisterStopRequestRequester rq = new AddComRegisterStopRequestRequester(new OnResultListener<String>() {
            @Override
            public void onResult(int result, String msg, String s) {
                if (result == 200) {
                    showToast("发起成功");
                    finish();
                } else {
                    showToast(msg);
                }
            }
        });
        rq.serialNum = CommonUtils.genSerialNum();
        rq.aboutSerialNum = serialNum;
        rq.reason = stopRequestReson.getText().toString();
        rq.userId = mUserManager.getCommonInfo().getUserId();
        if (TextUtils.equals(status, "3") || TextUtils.equals(status, "4") || TextUtils.equals(status, "7")) {
            // urls now holds the saved URLs that were not removed plus the URLs registered during
            // this submission.
            rq.imgUrl = urls.toString();
        }
        rq.doPost();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.create_task_pic_delete:
                // Picked picture: dropped from the upload queue by path (the first equal entry
                // goes) and from both position-aligned lists.
                newList.remove(displayPics.get(position).getFilePath());
                displayPics.remove(position);
                browserInfos.remove(position);
                adapter.notifyDataSetChanged();
                break;
            // Saved picture: queued for server deletion and removed from urls. Position also
            // indexes mMaterialInfos, because saved pictures come first in the grid; with saved A,
            // B and a new C, deleting position 1 removes B in all four lists.
            case R.id.display_task_pic_delete:
                displayPics.remove(position);
                // This is the thumbnail URL; del converts it back with getOriginImg.
                delList.add(browserInfos.get(position).getUrl());
                browserInfos.remove(position);
                removeImgUrl(mMaterialInfos.remove(position).getUrl());
                adapter.notifyDataSetChanged();
                break;
            case R.id.display_task_pic_image:
            case R.id.create_task_pic_image:
                ImageBrowserActivity.startActivity(getActivity(), browserInfos, position, true);
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Log.d(TAG, "onItemClick: " + view.getId());
        // The add tile is last, so positions of picture items line up with browserInfos.
        switch (adapter.getItemViewType(position)) {
            case 1: // 正在创建的图片
            case 2: // 已经保存过的图片
                ImageBrowserActivity.startActivity(getActivity(), browserInfos, position);
                break;
            case 3:
                startPicChoice();
                break;
        }
    }

    public static final int REQUEST_CODE_SELECT_IMAGE = 1;

    private ImagePicker imagePicker = null;
    private ArrayList<ImageItem> images = null;

    private void startPicChoice() {
        imagePicker.setImageLoader(new GlideImageLoader());
        imagePicker.setCrop(false);
        imagePicker.setMultiMode(true);

        // Opens the multi-select picker with nothing preselected; request code 100 is the one
        // onActivityResult checks.
        Intent intent = new Intent(this, ImageGridActivity.class); // 打开图片选择界面
        intent.putExtra(ImageGridActivity.EXTRAS_IMAGES, (ArrayList<ImageItem>) new ArrayList<ImageItem>());
        startActivityForResult(intent, 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS && data != null && requestCode == 100) {
            // 添加图片返回，将数据填充到recycler view
            images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
            for (int i = 0; i < images.size(); i++) {

                ImageItem imageItem = images.get(i);

                String p = imageItem.path;
                newList.add(p);

                // Each pick goes in just before the add tile, keeping it last, and is queued in
                // newList for upload.
                displayPics.add(displayPics.size() - 1, new SuggestionReportAdapterItem(1, p, ""));
                browserInfos.add(ImageBrowserInfo.createFromPath(p));
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    private void doDel() {
        if (delList.size() >= 1) {
            // Set before any request goes out, so every success decrements from the full count;
            // the toast shows only once all of them succeed.
            delDone = delList.size();
            for (int i = 0; i < delList.size(); i++) {
                String s = delList.get(i);
                del(s);
            }
            // Cleared right after sending, so a later press does not send these deletions again.
            delList.clear();
        }
    }

    /**
     * Asks the server to delete one material image of this record, converting the thumbnail URL
     * back to the original image URL; only success posts message 4.
     */
    private void del(String url) {
        DeleteComRegisterMaterialRequester rq = new DeleteComRegisterMaterialRequester(new OnResultListener<String>() {
            @Override
            public void onResult(int result, String msg, String s) {
                if (result == 200) {
                    mHandler.sendEmptyMessage(4);
                } else {
                    Log.d(TAG, "del.onResult: " + msg);
                }
            }
        });
        rq.imageUrl = CommonUtils.getOriginImg(url);
        rq.serialNum = serialNum;
        rq.type = "5";
        rq.doPost();
    }
}
