/*
 * Shows the pictures already stored for one material type of a registration record, identified by
 * a serial number, and lets the user add or remove pictures and then save. Startup runs initData,
 * then getTypeList, then handler message 0, which fills the title and spinner and calls
 * getMaterialList; message 1 then rebuilds the grid through initImageData. Network callbacks only
 * post numbered messages to mHandler, which does the UI work and chains uploads one file at a
 * time: upload, then add, then message 3, then the next upload. The lists displayPics and
 * browserInfos share indexes for picture items, and the add tile sits last in displayPics with no
 * browserInfos entry. newList, delList and curHaveNum hold unsaved changes until Save is pressed.
 */
package cn.syterix.smartconsumer.ui.activity.comregister;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import cn.brisarex.library.viewinject.FindViewById;
import cn.brisarex.library.viewinject.OnClick;
import cn.brisarex.library.viewinject.ViewInjecter;
import cn.syterix.smartconsumer.R;
import cn.syterix.smartconsumer.core.app.AppConfig;
import cn.syterix.smartconsumer.core.requester.DictConfig;
import cn.syterix.smartconsumer.core.requester.OnResultListener;
import cn.syterix.smartconsumer.core.requester.catering.DictGetRequester;
import cn.syterix.smartconsumer.core.requester.entity.DictEntryInfo;
import cn.syterix.smartconsumer.core.requester.entity.DictEntryInfoList;
import cn.syterix.smartconsumer.core.requester.upload.FileUploader;
import cn.syterix.smartconsumer.core.requester.upload.OnFileUploadListener;
import cn.syterix.smartconsumer.ui.activity.BaseActivity;
import cn.syterix.smartconsumer.ui.activity.comregister.adapter.MySpinnerAdapter;
import cn.syterix.smartconsumer.ui.activity.comregister.requester.AddComRegisterMaterialRequester;
import cn.syterix.smartconsumer.ui.activity.comregister.requester.DeleteComRegisterMaterialRequester;
import cn.syterix.smartconsumer.ui.activity.comregister.requester.GetMaterialListRequester;
import cn.syterix.smartconsumer.ui.activity.comregister.requester.entity.ComRegisterPersonInfo;
import cn.syterix.smartconsumer.ui.activity.comregister.requester.entity.ComRegisterStatusInfo;
import cn.syterix.smartconsumer.ui.activity.comregister.requester.entity.MaterialInfo;
import cn.syterix.smartconsumer.ui.activity.image.GlideImageLoader;
import cn.syterix.smartconsumer.ui.activity.image.ImageBrowserActivity;
import cn.syterix.smartconsumer.ui.activity.image.ImageBrowserInfo;
import cn.syterix.smartconsumer.ui.activity.suggestionreport.SuggestionReportAdapter;
import cn.syterix.smartconsumer.ui.activity.suggestionreport.SuggestionReportAdapterItem;
import cn.syterix.smartconsumer.ui.customview.MyActionBar;
import cn.syterix.smartconsumer.utils.CommonUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ComRegisterCertMaterialUploadActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener{
    @FindViewById(R.id.com_reg_material_select_mat_type)
    Spinner comRegMaterialSelectMatType;
    @FindViewById(R.id.select_mat_type_bar)
    LinearLayout selectMatTypeBar;

    @FindViewById(R.id.com_reg_material_upload_title)
    MyActionBar comRegMaterialUploadTitle;
    @FindViewById(R.id.com_reg_material_container)
    RecyclerView comRegMaterialContainer;
    @FindViewById(R.id.com_reg_material_upload_save)
    Button mButtonSave;

    @FindViewById(R.id.sample)
    LinearLayout content;

    private SuggestionReportAdapter mAdapter;
    private String serialNum;
    private String getType;
    private ComRegisterStatusInfo mStatusInfo;
    private ComRegisterPersonInfo mPersonInfo;
    /**
     * Grid items: existing pictures, then new local pictures, then the add tile. Positions match
     * browserInfos for every item except the trailing tile.
     */
    private List<SuggestionReportAdapterItem> displayPics = new ArrayList<>();
    private List<MaterialInfo> mMaterialInfoList = new ArrayList<>();
    /**
     * Server URLs for the current type, filled by getMaterialList and turned into grid items by
     * initImageData.
     */
    private List<String> imgUrls = new ArrayList<>();
    private ArrayList<ImageBrowserInfo> browserInfos = new ArrayList<>();
    /**
     * Small-image URLs of stored pictures the user removed, sent as deletes on the next save.
     */
    private List<String> delList = new ArrayList<>();
    /**
     * Local file paths picked but not yet uploaded; upload walks it by index, starting at 0.
     */
    private List<String> newList = new ArrayList<>();
    private List<DictEntryInfo> matTypeList = new ArrayList<>();
    private String fileUploadUrl = AppConfig.getComRegUrl() + "addComRegisterDataImages";
    private String curType;
    private int n = 0;
    /**
     * Pictures the grid would hold after saving: stored count plus picks minus removals. Save
     * checks it against each type's limit.
     */
    private int curHaveNum = 0;
    /**
     * Number of files in newList fully uploaded and registered in the current save run; it is also
     * the index of the next file to send.
     */
    private int done = 0;
    private int delDone = 0;
    private ProgressDialog uploadProgress;

    /**
     * The handler is created during construction on the main thread and uses that looper, so work
     * posted from network callbacks runs on the UI thread. Returning false lets Handler's own
     * empty handleMessage run afterwards, which has no effect.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            Log.d(TAG, "handleMessage: " + msg.what);
            switch (msg.what) {
                // Posted once the type list has loaded or failed to load; the screen goes on
                // either way with whatever types it has.
                case 0:
                    uploadProgress.hide();
                    initTitle();
                    initSpinner();
                    if (!TextUtils.isEmpty(curType)) {
                        getMaterialList(curType);
                    }
                    break;
                // Posted after the material list request, even when it failed; on failure the grid
                // is rebuilt from the previous imgUrls.
                case 1:
                    uploadProgress.hide();
                    initImageData();
                    break;
                // Example: four new files, the third upload fails while done is 2. The first two
                // are removed, so newList holds the failed file and the one after it, and the next
                // save starts from the failed file.
                case 2:
                    uploadProgress.hide();
                    newList.subList(0, done).clear();
                    done = 0;
                    showToast("上传失败，请重新上传");
                    break;
                case 3:
                    done++;
                    if (done < newList.size()) {
                        // done is the count of completed files, so after the first success this
                        // shows 1 and upload(1) sends the second file.
                        uploadProgress.setMessage(String.format("上传第 %s 张图片成功", done));
                        upload(done);
                    } else {
                        uploadProgress.hide();
                        showToast("所有图片上传成功");
                        // After a full run done is reset and newList emptied. After a failure
                        // (2 or 4) the finished pictures are dropped from newList and done is reset.
                        done = 0;
                        newList.clear();
                        Intent intent = new Intent();
                        intent.putExtra("ok", true);
                        setResult(RESULT_OK,intent);
                    }
                    break;
                case 4:
                    uploadProgress.hide();
                    newList.subList(0, done).clear();
                    done = 0;
                    showToast("更新数据失败，请重试");
                    break;
                // delDone counts successful deletes of the current save. A failed delete posts
                // nothing, so the count then stays short of delList.size().
                case 5:
                    delDone ++;
                    if (delDone >= delList.size()) {
                        delList.clear();
                        showToast("删除成功");
                        // Type "3" has no add tile, so a save for it can only delete. The activity
                        // closes after all deletes succeed, reporting ok as false.
                        if (TextUtils.equals("3", curType)) {
                            Intent t = new Intent();
                            t.putExtra("ok", false);
                            setResult(RESULT_OK, t);
                            finish();
                        }
                    }
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be inflated before injection, because ViewInjecter looks the annotated views
        // up in the content view.
        setContentView(R.layout.activity_com_register_cert_material_upload);
        ViewInjecter.inject(this);
        // The dialog must exist before initData, because initData shows it and the handler
        // messages hide it.
        uploadProgress = new ProgressDialog(getActivity());
        uploadProgress.setMessage("正在加载数据.....");
        uploadProgress.setCancelable(false);
        initView();
        initData();
        mImagePicker = ImagePicker.getInstance();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // dismiss, unlike the hide calls in the handler, releases the dialog window together with
        // the activity.
        uploadProgress.dismiss();
    }

    private void initData() {
        // A non-empty matType extra fixes the type for the whole screen, and initSpinner then
        // offers only that entry.
        getType = getIntent().getStringExtra("matType");
        if (!TextUtils.isEmpty(getType)) {
            curType = getType;
        }
        mStatusInfo = getIntent().getParcelableExtra("statusInfo");
        if (null != mStatusInfo) {
            serialNum = mStatusInfo.getSerialNum();
        }
        mPersonInfo = getIntent().getParcelableExtra("personInfo");
        mButtonSave.setVisibility(View.GONE);
        // Requires the statusInfo extra. Save is shown only when status is "0", or status is "10"
        // with tablef "2"; otherwise the screen is view-only.
        if (TextUtils.equals(mStatusInfo.getStatus(), "0") || (TextUtils.equals(mStatusInfo.getStatus(), "10") && TextUtils.equals(mStatusInfo.getTablef(), "2"))) mButtonSave.setVisibility(View.VISIBLE);
        uploadProgress.show();
        getTypeList();
    }

    private void initView() {

        // 3: add-picture tile
        displayPics.add(new SuggestionReportAdapterItem(3, "", ""));
        mAdapter = new SuggestionReportAdapter(getActivity(), displayPics);
        // Three pictures per row. Until the first load finishes, the grid holds only the add tile,
        // so it still offers picking.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        comRegMaterialContainer.setLayoutManager(layoutManager);
        comRegMaterialContainer.setAdapter(mAdapter);

        mAdapter.setOnItemChildClickListener(this);
        mAdapter.setOnItemClickListener(this);
    }

    private void initImageData() {
        // The sample area is rebuilt on each load: an ID-card sample for type "1", and a caption
        // with a hand-held sample for type "2".
        content.removeAllViews();
        if (TextUtils.equals(curType, "1")) {
            TextView textView = new TextView(this);
            textView.setText("示例图片");
            content.addView(textView);
            ImageView img = new ImageView(getActivity());
            img.setImageResource(R.drawable.idcardsample);
            img.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            content.addView(img);
        }else if(TextUtils.equals(curType, "2")){
            TextView textView = new TextView(this);
            textView.setText("    拍照说明：请手持当天的报纸及身份证进行拍照，保持身份证清晰可见，脸部清晰，日期可见。");
            content.addView(textView);
            ImageView img = new ImageView(getActivity());
            img.setImageResource(R.drawable.idcardcertsample);
            img.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            content.addView(img);
        }
        displayPics.clear();
        // Clearing newList and delList throws away unsaved picks and removals, so changing type or
        // reloading starts from the server state.
        newList.clear();
        delList.clear();
        browserInfos.clear();
        Log.d(TAG, "initImageData: " + imgUrls);
        for (int i=0;i<imgUrls.size();i++) {
            String s = CommonUtils.getSmallImg(imgUrls.get(i));
            // 2: already uploaded picture
            displayPics.add(new SuggestionReportAdapterItem(2,"", s));
            browserInfos.add(ImageBrowserInfo.createFromUrl(s));
        }
        // Type "3" gets no add tile, so no new pictures can be picked for it on this screen.
        if (!"3".equals(curType)) {
            displayPics.add(new SuggestionReportAdapterItem(3, "", ""));
        }
        mAdapter.notifyDataSetChanged();
    }

    private void initSpinner() {
        if (null != matTypeList) {
            List<DictEntryInfo> t = new ArrayList<>();
            try {
                // With a fixed type, the spinner holds only the matching dictionary entry, or
                // nothing if none matches; without one it holds the whole list.
                if(!TextUtils.isEmpty(curType)) {
                    for(DictEntryInfo d : matTypeList) {
                        if (TextUtils.equals(d.getValue(), curType)){ t.add(d);break;}
                    }
                }else t.addAll(matTypeList);
            } catch (Exception e) {
                e.printStackTrace();
            }
            MySpinnerAdapter adapter = new MySpinnerAdapter(t, getActivity());
            comRegMaterialSelectMatType.setAdapter(adapter);
            // The listener is only attached when the type is free to choose. Its position indexes
            // matTypeList directly, which works because the adapter list is a full copy in that
            // case.
            if (TextUtils.isEmpty(curType)) {
                comRegMaterialSelectMatType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        Log.d(TAG, "onItemSelected: " + position);
                        curType = matTypeList.get(position).getValue();
                        getMaterialList(curType);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });
            }
        }
    }
//  获取类型列表
    private void getTypeList() {
        // The dictionary is fetched once per activity; later calls go straight to message 0 with
        // the cached entries.
        if (matTypeList.size() > 0)  mHandler.sendEmptyMessage(0);
        else {
            DictGetRequester rq = new DictGetRequester(new OnResultListener<DictEntryInfoList>() {
                @Override
                public void onResult(int result, String msg, DictEntryInfoList dictEntryInfoList) {
                    if (result == 200) {
                        try {
                            // The try block also covers a null result object, which leaves
                            // matTypeList empty.
                            matTypeList.addAll(dictEntryInfoList.getResult());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        Log.d(TAG, "getTypeList.onResult: " + msg);
                    }
                    mHandler.sendEmptyMessage(0);
                }
            });
            rq.type = DictConfig.COM_REG_MAT_TYPE;
            rq.doGet();
        }
    }
//  获取资料
    private void getMaterialList(String type) {
        Log.d(TAG, "getMaterialList: " + type);
        uploadProgress.show();
        GetMaterialListRequester rq = new GetMaterialListRequester(new OnResultListener<List<MaterialInfo>>() {

            @Override
            public void onResult(int result, String msg, List<MaterialInfo> materialInfos) {
                if (result == 200) {
                    imgUrls.clear();
                    if (materialInfos != null) {
                        for (MaterialInfo materialInfo : materialInfos) {
                            imgUrls.add(materialInfo.getUrl());
                        }
                    }
                    // Pictures already stored; later picks and removals adjust this count.
                    curHaveNum = imgUrls.size();
                } else {
                    Log.d(TAG, "onResult: " + msg);
                }
                mHandler.sendEmptyMessage(1);
            }
        });
        rq.serialNum = serialNum;
        rq.type = type;
        // The person id is sent only when a personInfo extra was given; otherwise the request
        // carries none.
        if (null != mPersonInfo) rq.aboutPerson = mPersonInfo.getId();
        rq.doGet();
    }

    @OnClick({R.id.com_reg_material_upload_save})
    public void OnClick(View view){
        switch (view.getId()){
            case R.id.com_reg_material_upload_save:
                if (TextUtils.isEmpty(curType)) {
                    showToast("请先选择资料类型");
                    break;
                }
                // Nothing to save unless something was picked or removed.
                if (newList.size() < 1 && delList.size() < 1) {
                    Toast.makeText(this,"请选择要上传或删除的照片",Toast.LENGTH_SHORT).show();
                    break;
                }
                // Deletes are sent before the count checks. Removals therefore go to the server
                // even when a limit check below stops the upload.
                if (delList.size() > 0) doDel();
                if (TextUtils.equals(curType, "3") && curHaveNum > 1) {
                    showToast("签名信息只应该有一张");
                    break;
                }
                if (TextUtils.equals(curType, "2") && curHaveNum > 1) {
                    showToast("照片认证信息只应该有一张");
                    break;
                }
                // Type "1" allows front and back. Example: two stored, one picked gives curHaveNum
                // 3, which is blocked; removing one stored picture brings it to 2, which passes.
                if (TextUtils.equals(curType, "1") && curHaveNum > 2) {
                    showToast("证件信息只包含正反两张");
                    break;
                }
                // Uploads start at index 0; each later file is started by message 3 only after the
                // previous one is registered.
                if (newList.size() > 0) {
                    upload(0);
                }
                break;
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.display_task_pic_delete:
                // Removing a stored picture records its URL from browserInfos for deletion.
                // Removing it from both lists at the same position keeps their indexes aligned.
                curHaveNum --;
                displayPics.remove(position);
                delList.add(browserInfos.get(position).getUrl());
                browserInfos.remove(position);
                adapter.notifyDataSetChanged();
                break;
            case R.id.display_task_pic_image:
                ImageBrowserActivity.startActivity(getActivity(), browserInfos, position, true);
                break;
            case R.id.create_task_pic_image:
                ImageBrowserActivity.startActivity(getActivity(), browserInfos, position, true);
                break;
            case R.id.create_task_pic_delete:
                // A new picture is dropped from newList by its path value, and from the other two
                // lists by position, so nothing is sent for it.
                newList.remove(displayPics.get(position).getFilePath());
                displayPics.remove(position);
                browserInfos.remove(position);
                curHaveNum --;
                adapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Log.d(TAG, "onItemClick: " + view.getId()  );
        // View types 1 and 2 are pictures whose positions match browserInfos, so the browser opens
        // on the tapped image; type 3 is the add tile.
        switch (adapter.getItemViewType(position)){
            case 1:
            case 2:
                ImageBrowserActivity.startActivity(getActivity(), browserInfos, position);
                break;
            case 3:
                startPicChoice();
                break;

        }
    }

    private void startPicChoice() {
        // ImagePicker is a shared instance that keeps its settings, so each branch sets both crop
        // and multi-mode.
        mImagePicker.setImageLoader(new GlideImageLoader());
        if (TextUtils.equals(curType, "1")){
//            证件信息裁剪选择
            mImagePicker.setCrop(true);
            mImagePicker.setMultiMode(false);
            mImagePicker.setFocusWidth(856);
            mImagePicker.setFocusHeight(540);
            mImagePicker.setOutPutX(856);
            mImagePicker.setOutPutY(540);
        }else {
            mImagePicker.setCrop(false);
            mImagePicker.setMultiMode(true);

        }
        Intent intent = new Intent(this, ImageGridActivity.class);
        intent.putExtra(ImageGridActivity.EXTRAS_IMAGES, new ArrayList<ImageItem>());
        // Request code 100 is the one onActivityResult checks.
        startActivityForResult(intent, 100);
    }
    private ImagePicker mImagePicker;
    private ArrayList<ImageItem> images = null;
    public static final int REQUEST_CODE_SELECT_IMAGE = 1;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only results from the picker request that carry selected items are used; a cancelled
        // pick changes nothing.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS && data != null && requestCode == 100) {
            images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
            for (int i = 0; i < images.size(); i++) {
                ImageItem imageItem = images.get(i);
                String p = imageItem.path;
                newList.add(p);
                // 1: newly picked local picture, inserted before the add tile
                displayPics.add(displayPics.size() - 1, new SuggestionReportAdapterItem(1, p, ""));
                browserInfos.add(ImageBrowserInfo.createFromPath(p));
            }
            curHaveNum += images.size();
            mAdapter.notifyDataSetChanged();
        }
    }
//递归上传
    private void upload(int n) {
        Log.d(TAG, "upload: " + newList);
        // The message shows the zero-based index, so the first file reads as 0.
        uploadProgress.setMessage(String.format("正在上传第 %s 张图片", n));
        uploadProgress.show();
        // Sends the file at index n of newList. On success, the returned URL is registered through
        // add; on failure, message 2 stops the chain.
        FileUploader uploader = new FileUploader(fileUploadUrl, newList.get(n), new OnFileUploadListener<FileUploader.FileUploadResult>() {
            @Override
            public void onResult(int result, String msg, FileUploader.FileUploadResult fileUploadResult) {
                if (result == 200) {
                    // The file is counted as done only after add succeeds, so an upload whose
                    // registration fails goes to message 4 and is sent again on the next save.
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
//调用添加接口
    private void add(String url) {
        // Links an uploaded file URL to the record through its serial number, the current type
        // and, if present, the person id. Message 3 or 4 reports the result to the handler.
        AddComRegisterMaterialRequester rq = new AddComRegisterMaterialRequester(new OnResultListener<String>() {
            @Override
            public void onResult(int result, String msg, String s) {
                if (result == 200) {
                    mHandler.sendEmptyMessage(3);
                } else {
                    Log.d(TAG, "add.onResult: " + msg);
                    mHandler.sendEmptyMessage(4);
                }
            }
        });
        rq.serialNum = serialNum;
        rq.mtype = curType;
        if (null != mPersonInfo) rq.aboutPerson = mPersonInfo.getId();
        rq.url = url;
        rq.doPost();
    }
//    逐个调用删除
    private void doDel(){
        // The counter is reset before the requests are sent; each successful delete posts message
        // 5.
        delDone = 0;
        if (delList.size() >= 1) {
            // All deletes are sent at once without waiting, so they can finish in any order and
            // alongside the upload chain.
            for (int i = 0;i<delList.size(); i++) {
                String s = delList.get(i);
                del(s);
            }
        }
    }
//调用接口删除
    private void del(String url) {
        DeleteComRegisterMaterialRequester rq = new DeleteComRegisterMaterialRequester(new OnResultListener<String>() {
            @Override
            public void onResult(int result, String msg, String s) {
                if (result == 200) {
                    mHandler.sendEmptyMessage(5);
                } else {
                    Log.d(TAG, "del.onResult: " + msg);
                }
            }
        });
        // delList holds the small-image form used by the grid, so it is converted back to the
        // original image URL the server stored.
        rq.imageUrl = CommonUtils.getOriginImg(url);
        rq.serialNum = serialNum;
        rq.type = curType;
        rq.doPost();
    }

    private void initTitle() {
        if (mPersonInfo != null) {
            try {
                // Picks the dictionary entry at index curType minus one, so type "2" uses the
                // second entry; this relies on the dictionary being ordered by numeric value. A
                // non-numeric type or a missing entry is caught, and the title is left unchanged.
                comRegMaterialUploadTitle.setTitle(String.format("%s(%s)", matTypeList.get(Integer.valueOf(curType) - 1).getLabel(), mPersonInfo.getName()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else {
            comRegMaterialUploadTitle.setTitle("资料上传");
        }
    }

    //如果图片是拍照的   图片需要旋正
    private String reRoteImage(String path, int degree) {
        BitmapFactory.Options options = new BitmapFactory.Options();
//        设置这个属性为true只读取图片的尺寸等信息，不会读取完整的图像数据，返回的bitmap是空的
        options.inJustDecodeBounds = true;
        Bitmap bitmap = BitmapFactory.decodeFile(path,options);

        // Only portrait pictures, taller than wide, are rotated, by the given degree. The file is
        // overwritten in place as PNG, and the same path is returned in every case.
        if (options.outHeight > options.outWidth) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degree);
            bitmap = BitmapFactory.decodeFile(path);
            // The full decode has no sampling, so the bounds read earlier match the bitmap's real
            // size.
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, options.outWidth, options.outHeight, matrix, true);
            try {
                OutputStream os = new FileOutputStream(new File(path));
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
                os.flush();
                os.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return path;
    }

    public static int readPictureDegree(String path) {
        int degree = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            // Maps the EXIF orientation to 0, 90, 180 or 270 degrees. A missing tag, other
            // orientation values and read errors all give 0.
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return degree;
    }
    public static Bitmap rotateBitmap(String path, int degrees) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        Bitmap bmp = bitmap;
        if (degrees != 0 && bitmap != null) {
            Matrix matrix = new Matrix();
            // Rotates about the image centre; createBitmap then sizes the result to fit, so a
            // 90-degree turn of a 400 by 300 image gives 300 by 400.
            matrix.setRotate(degrees, bitmap.getWidth() / 2, bitmap.getHeight() / 2);
            bmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            if(bitmap != null) {
                // The source bitmap is freed once the rotated copy exists. The copy replaces the
                // file as PNG and is returned. With zero degrees the decoded bitmap is returned as
                // is, and the file is left untouched.
                bitmap.recycle();
            }
            try {
                OutputStream os = new FileOutputStream(new File(path));
                bmp.compress(Bitmap.CompressFormat.PNG,100,os);
                os.flush();
                os.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bmp;
    }
}
