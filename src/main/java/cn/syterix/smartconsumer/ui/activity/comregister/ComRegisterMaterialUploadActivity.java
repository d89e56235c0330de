/*
 * Runs the screen where pictures for one kind of company-registration material are listed, added
 * and removed for a registration identified by a serial number. On start it loads the
 * material-kind dictionary, fills a spinner from it and then fetches the saved picture URLs for
 * the chosen kind into a three-column grid. New pictures come from a chooser screen and wait in a
 * local list, while removed server pictures wait in a delete list, until Save. Save sends all
 * deletes at once and uploads new files one at a time, each upload followed by a request that
 * records its URL. Every network callback reports back through codes posted to one Handler, which
 * hides the progress dialog, rebuilds the grid and moves the upload chain on.
 */
package cn.syterix.smartconsumer.ui.activity.comregister;

import android.app.Activity;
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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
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
import cn.syterix.smartconsumer.ui.activity.comregister.requester.entity.ComRegisterStatusInfo;
import cn.syterix.smartconsumer.ui.activity.comregister.requester.entity.MaterialInfo;
import cn.syterix.smartconsumer.ui.activity.image.ImageBrowserActivity;
import cn.syterix.smartconsumer.ui.activity.image.ImageBrowserInfo;
import cn.syterix.smartconsumer.ui.activity.image.SystemMultiImageChooserActivity;
import cn.syterix.smartconsumer.ui.activity.suggestionreport.SuggestionReportAdapter;
import cn.syterix.smartconsumer.ui.activity.suggestionreport.SuggestionReportAdapterItem;
import cn.syterix.smartconsumer.ui.customview.MyActionBar;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as both the whole-item and child-view click listener of the grid adapter, and branches on
 * the item's view type or the clicked view's id.
 */
public class ComRegisterMaterialUploadActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener,BaseQuickAdapter.OnItemClickListener{
    @FindViewById(R.id.com_reg_material_upload_title)
    MyActionBar comRegMaterialUploadTitle;
    @FindViewById(R.id.select_mat_type_bar)
    LinearLayout selectMatTypeBar;
    @FindViewById(R.id.com_reg_material_select_mat_type)
    Spinner comRegMaterialSelectMatType;
    @FindViewById(R.id.com_reg_material_container)
    RecyclerView comRegMaterialContainer;
    @FindViewById(R.id.com_reg_material_upload_save)
    Button mButtonSave;

    /**
     * Built once in initView over displayPics, so every later change to that list only needs a
     * notifyDataSetChanged.
     */
    private SuggestionReportAdapter mAdapter;

    /**
     * Read from the launching intent; a non-empty serial number and status are both needed before
     * Save does anything.
     */
    private ComRegisterStatusInfo mStatusInfo;

    public static final int REQUEST_CODE_SELECT_IMAGE = 0x01;
    /**
     * Grid items by view type: 1 is a newly picked local file, 2 is a picture already on the
     * server, and 3 is the add tile, which is kept as the last item.
     */
    private List<SuggestionReportAdapterItem> displayPics = new ArrayList<>();
    private List<MaterialInfo> mMaterialInfoList = new ArrayList<>();

    /**
     * Server URLs for the current kind, refilled only by a successful material-list request.
     */
    private List<String> imgUrls = new ArrayList<>();
    /**
     * Runs parallel to displayPics without the trailing add tile, so a grid position also indexes
     * the matching browser entry.
     */
    private ArrayList<ImageBrowserInfo> browserInfos = new ArrayList<>();
    /**
     * Server URLs the user removed from the grid, sent as deletes on Save.
     */
    private List<String> delList = new ArrayList<>();
    /**
     * Local file paths picked but not yet uploaded; upload reads them by index.
     */
    private List<String> newList = new ArrayList<>();
    /**
     * Dictionary value of the kind being edited; fixed by the intent or set by the spinner.
     */
    private String curType;
    private List<DictEntryInfo> matTypeList = new ArrayList<>();
    /**
     * Backs the spinner, so a spinner position maps directly to an entry here.
     */
    private List<DictEntryInfo> curTypeList = new ArrayList<>();
    private String fileUploadUrl = AppConfig.getComRegUrl()+"addComRegisterDataImages";
    private ProgressDialog uploadProgress;
    private int n = 0;
    /**
     * done is the index of the next file to upload and delDone counts finished deletes; both go
     * back to 0 only when their batch fully succeeds.
     */
    private int done = 0,delDone = 0;
    private String serialNum;
    /**
     * Raw kind from the intent; kept separately from curType because the value "4" changes what
     * add does with an uploaded URL.
     */
    private String getType;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_com_register_material_upload);
        ViewInjecter.inject(this);
        // Created before initData, which shows it at once while the dictionary loads.
        uploadProgress = new ProgressDialog(getActivity());
        uploadProgress.setMessage("\u6b63\u5728\u52a0\u8f7d\u6570\u636e.....");
        uploadProgress.setCancelable(false);
        // initView must run first, since the callbacks started by initData rebuild the grid
        // through mAdapter.
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissed here so the dialog does not outlive the window it belongs to.
        uploadProgress.dismiss();
    }

    private void initData(){
        getType = getIntent().getStringExtra("matType");
        if(!TextUtils.isEmpty(getType)){
            curType = getType;
        }
        mStatusInfo = getIntent().getParcelableExtra("statusInfo");
        if(mStatusInfo!=null){
            serialNum = mStatusInfo.getSerialNum();
        }
        // Hidden again by message 0, which getTypeList posts on success and on failure alike.
        uploadProgress.show();
        getTypeList();
    }


    private void initView(){
        // Until server pictures arrive the grid shows only the add tile.
        displayPics.add(new SuggestionReportAdapterItem(3, "", ""));
        mAdapter = new SuggestionReportAdapter(getActivity(), displayPics);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        comRegMaterialContainer.setLayoutManager(layoutManager);
        comRegMaterialContainer.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(this);
        mAdapter.setOnItemClickListener(this);
    }

    /**
     * Rebuilds the grid from imgUrls and clears newList and delList, so any unsaved picks or
     * removals are dropped whenever the list is reloaded.
     */
    private void initImageData(){
        displayPics.clear();
        newList.clear();
        delList.clear();
        browserInfos.clear();
        if(imgUrls.size()==0){
            displayPics.add(new SuggestionReportAdapterItem(3, "", ""));
            mAdapter.notifyDataSetChanged();
        }else{
            Log.d(TAG, "initImageData: "+imgUrls);
            for (int i=0;i<imgUrls.size();i++){
                String s = imgUrls.get(i);
                displayPics.add(new SuggestionReportAdapterItem(2, "", s));
                browserInfos.add(ImageBrowserInfo.createFromUrl(s));
            }
            // Appended after the server pictures so the add tile stays last.
            displayPics.add(new SuggestionReportAdapterItem(3, "", ""));
            Log.d(TAG, "initImageData: "+displayPics);
            Log.d(TAG, "initImageData: "+browserInfos);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * With a fixed kind the spinner holds just that kind; otherwise it lists every kind except the
     * values 1, 2 and 3 and reloads pictures on each selection.
     */
    private void initSpinner(){

        if(matTypeList!=null){
            curTypeList.clear();
            //筛选传入类型的字典（只取第一个匹配项）
            if(!TextUtils.isEmpty(curType)){
                // If no entry matches curType, curTypeList stays empty and the spinner shows
                // nothing, while curType stays set.
                try {
                    for (DictEntryInfo d: matTypeList){
                        if(TextUtils.equals(d.getValue(),curType)){
                            curTypeList.add(d);
                            break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else {
                // 去除类型为 1、2、3 的资料
                for (DictEntryInfo dictEntryInfo : matTypeList) {
                    if(!"1".equals(dictEntryInfo.getValue())
                            &&!"2".equals(dictEntryInfo.getValue())
                            &&!"3".equals(dictEntryInfo.getValue())){

                        curTypeList.add(dictEntryInfo);
                    }
                }
            }

            MySpinnerAdapter adapter = new MySpinnerAdapter(curTypeList, getActivity());
            comRegMaterialSelectMatType.setAdapter(adapter);
            // A listener is attached only when no kind was fixed; Spinner also calls
            // onItemSelected for its first selection, which loads pictures for the first listed
            // kind. With a fixed kind, message 0 loads them instead.
            if(TextUtils.isEmpty(curType)){
                comRegMaterialSelectMatType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                        // curTypeList matches the adapter's order, so i picks the same entry the
                        // spinner shows.
                        curType = curTypeList.get(i).getValue();
                        getMaterialList(curType);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });
            }

        }
    }

    @OnClick({R.id.com_reg_material_upload_save})
    public void OnClick(View v){
        switch (v.getId()){
            case R.id.com_reg_material_upload_save:
                // serialNum is only ever set from mStatusInfo, so when it is non-empty mStatusInfo
                // is non-null here.
                if(!TextUtils.isEmpty(serialNum)&&!TextUtils.isEmpty(mStatusInfo.getStatus())){
                    if(TextUtils.isEmpty(curType)){
                        showToast("\u8bf7\u5148\u9009\u62e9\u8d44\u6599\u7c7b\u578b");
                        break;
                    }
                    // Save needs at least one pending upload or delete; otherwise it only shows a
                    // toast.
                    if(newList.size()<1&&delList.size()<1){
                        Toast.makeText(this,"\u8bf7\u9009\u62e9\u8981\u4e0a\u4f20\u6216\u5220\u9664\u7684\u7167\u7247",Toast.LENGTH_SHORT).show();
                        break;
                    }
                    // doDel fires its requests without waiting, so deletes and the upload chain
                    // run at the same time.
                    if(delList.size()>0){
                        doDel();
                    }
                    // A batch that stopped at a failure goes on from the file that failed.
                    if(newList.size()>0){
                        upload(done);
                    }

                }else {
                    showToast("\u8bf7\u5148\u586b\u5199\u57fa\u672c\u60c5\u51b5\u8868");
                }

                break;
            default:
                break;
        }
    }

    /**
     * The dictionary is fetched once; later calls reuse matTypeList and post message 0 straight
     * away.
     */
    private void getTypeList(){
        if(matTypeList.size()>0){
            mHandler.sendEmptyMessage(0);
        }else{
            DictGetRequester rq = new DictGetRequester(new OnResultListener<DictEntryInfoList>() {
                @Override
                public void onResult(int result, String msg, DictEntryInfoList dictEntryInfoList) {
                    if(result==200){
                        try {
                            // The catch covers a missing result list, leaving matTypeList empty
                            // and so the spinner empty.
                            matTypeList.addAll(dictEntryInfoList.getResult());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }else{
                        Log.d(TAG, "getTypeList.onResult: "+msg);
                    }
                    // Posted even after a failure so the progress dialog is always hidden.
                    mHandler.sendEmptyMessage(0);
                }
            });
            rq.type = DictConfig.COM_REG_MAT_TYPE;
            rq.doGet();
        }
    }

    /**
     * Asks the server for the pictures of one kind under serialNum and hands the result to message
     * 1 for display.
     */
    private void getMaterialList(final String type) {
        Log.d(TAG, "getMaterialList: "+type);
        uploadProgress.show();
        GetMaterialListRequester rq = new GetMaterialListRequester(new OnResultListener<List<MaterialInfo>>() {
            @Override
            public void onResult(int result, String msg, List<MaterialInfo> materialInfos) {
                if(result==200){
                    // Cleared only on success; after a failure message 1 rebuilds the grid from
                    // the previous URLs.
                    imgUrls.clear();
                    if(materialInfos!=null){
                        for (MaterialInfo materialInfo:materialInfos) {
                            imgUrls.add(materialInfo.getUrl());
                        }
                    }
                }else{
                    Log.d(TAG, "onResult: "+msg);
                }
                mHandler.sendEmptyMessage(1);
            }
        });
        rq.serialNum = serialNum;
        rq.type = type;
        rq.doGet();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.create_task_pic_image:
                ImageBrowserActivity.startActivity(getActivity(), browserInfos, position, true);
                break;
            case R.id.create_task_pic_delete:
                // The path is read from the item before it is removed, so the file is also dropped
                // from the pending uploads.
                newList.remove(displayPics.get(position).getFilePath());
                displayPics.remove(position);
                browserInfos.remove(position);
                adapter.notifyDataSetChanged();
                break;

            case R.id.display_task_pic_image:
                ImageBrowserActivity.startActivity(getActivity(), browserInfos, position, true);
                break;

            case R.id.display_task_pic_delete:
                displayPics.remove(position);
                // displayPics is changed first, but the URL is read from browserInfos, which still
                // holds the entry at that position, before it is removed.
                delList.add(browserInfos.get(position).getUrl());
                browserInfos.remove(position);
                adapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Log.d(TAG, "onItemClick: "+view.getId());
        switch (adapter.getItemViewType(position)) {
            case 1:
            case 2:
                ImageBrowserActivity.startActivity(getActivity(), browserInfos, position);
                break;
            case 3:
                // 添加图片
                startPicChoice();
                break;
        }
    }

    private void startPicChoice() {
        Intent intent = new Intent(getActivity(), SystemMultiImageChooserActivity.class);
        // The chooser is allowed up to 100 pictures per pick.
        intent.putExtra("max_count",100);
        startActivityForResult(intent, REQUEST_CODE_SELECT_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed picks change nothing.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_SELECT_IMAGE:
                    ArrayList<String> result = data.getStringArrayListExtra("data");
                    for (String p : result) {
                        newList.add(p);
                        // Inserting at size minus one puts each new picture just before the add
                        // tile, keeping it last.
                        displayPics.add(displayPics.size() - 1, new SuggestionReportAdapterItem(1, p, ""));
                        browserInfos.add(ImageBrowserInfo.createFromPath(p));
                    }
                    mAdapter.notifyDataSetChanged();
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Sends one file from newList; on success add records the returned URL, whose handler message
     * starts the next file. A failure leaves done at this index, so the next Save starts from this
     * file.
     */
    private void upload(final int index){
        Log.d(TAG, "upload: "+newList);
        uploadProgress.setMessage(String.format("\u6b63\u5728\u4e0a\u4f20\u7b2c %s \u5f20\u56fe\u7247",index));
        uploadProgress.show();
        // newList.get(index) needs index to be below the list size; done is reset to 0 when a
        // batch finishes.
        FileUploader uploader = new FileUploader(fileUploadUrl, newList.get(index),
                new OnFileUploadListener<FileUploader.FileUploadResult>() {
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
     * For kind "4" the uploaded URL goes back to the calling screen and the activity finishes
     * without a server record or handler message. Other kinds store the URL against serialNum and
     * curType, then post 3 on success or 4 on failure.
     */
    private void add(String url){
        if(TextUtils.equals(getType,"4")){
            Intent intent = new Intent();
            intent.putExtra("url",url);
            setResult(Activity.RESULT_OK,intent);
            finish();
        }else {
            AddComRegisterMaterialRequester rq = new AddComRegisterMaterialRequester(new OnResultListener<String>() {
                @Override
                public void onResult(int result, String msg, String s) {
                    if(result==200){

                        mHandler.sendEmptyMessage(3);
                    }else {

                        Log.d(TAG, "add.onResult: "+msg);
                        mHandler.sendEmptyMessage(4);
                    }
                }
            });
            rq.serialNum = serialNum;
            rq.mtype = curType;
            rq.url = url;
            rq.doPost();
        }

    }

    /**
     * Sends one delete request per URL without waiting; message 5 counts the successes against
     * delList's size.
     */
    private void doDel(){
        if(delList.size()>=1){
            for (int i=0;i<delList.size();i++){
                String s = delList.get(i);
                del(s);
            }
        }
    }

    /**
     * A failed delete is only logged and posts no message, so delDone stays below the size and
     * delList is not cleared.
     */
    private void del(String url){
        DeleteComRegisterMaterialRequester rq = new DeleteComRegisterMaterialRequester(new OnResultListener<String>() {
            @Override
            public void onResult(int result, String msg, String s) {
                if (result == 200) {
                    mHandler.sendEmptyMessage(5);
                }else{
                    Log.d(TAG, "del.onResult: "+msg);
                }
            }
        });
        rq.imageUrl = url;
        rq.serialNum = serialNum;
        rq.type = curType;
        rq.doPost();
    }

    /**
     * Created as a field on the UI thread, so it uses the main looper and all callback results are
     * handled there. Codes: 0 dictionary ready, 1 picture list ready, 2 upload failed, 3 URL
     * recorded, 4 recording failed, 5 one delete done.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            Log.d(TAG, "handleMessage: "+message.what);
            switch (message.what){
                case 0:
                    //获取配置字典
                    uploadProgress.hide();
                    initSpinner();
                    // With a fixed kind no spinner listener exists, so pictures are loaded here.
                    if (!TextUtils.isEmpty(curType)){
                        getMaterialList(curType);
                    }
                    break;
                case 1:
                    //获取资料图片列表
                    uploadProgress.hide();
                    // Replaces the grid with the fetched server pictures and drops pending edits.
                    initImageData();
                    break;
                case 2://上传图片失败
                    // done is not changed, so the failed file is the first one sent on the next
                    // Save.
                    uploadProgress.hide();
                    showToast("\u4e0a\u4f20\u5931\u8d25\uff0c\u8bf7\u91cd\u65b0\u4e0a\u4f20");
                    break;
                // Uploads run one at a time, and done is the index of the next file. Example with
                // three new files: upload(0), then done=1 and upload(1), then done=2 and
                // upload(2), then done=3, which matches the size, so the dialog hides, done goes
                // back to 0 and the kind's pictures load again, which empties newList.
                case 3://上传图片成功
                    done++;
                    if(done>=newList.size()){
                        uploadProgress.hide();
                        showToast("\u6240\u6709\u56fe\u7247\u4e0a\u4f20\u6210\u529f");
                        done=0;
                        // The reload shows the newly stored pictures as server items.
                        getMaterialList(curType);
                    }else {
                        // The message shows how many files have finished before the next upload
                        // starts.
                        uploadProgress.setMessage(String.format("\u4e0a\u4f20\u7b2c %s \u5f20\u56fe\u7247\u6210\u529f",done));
                        upload(done);
                    }
                    break;
                case 4://图片更新到服务器失败
                    // As with an upload failure, done stays put and this file is uploaded again on
                    // the next Save.
                    uploadProgress.hide();
                    showToast("\u66f4\u65b0\u6570\u636e\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5");
                    break;
                // One message arrives per successful delete. The toast shows only once the count
                // reaches the size of delList, and then both start again from empty.
                case 5://删除成功
                    delDone++;
                    if(delDone>=delList.size()){
                        showToast("\u5220\u9664\u6210\u529f");
                        delDone=0;
                        delList.clear();
                    }
                    break;
            }
            return false;
        }
    });
}
