/*
 * Collects a text complaint or suggestion plus one to four images, uploads the images one at a
 * time, then posts the text and the joined image URLs as feedback. The pics list drives the image
 * grid and keeps an add-image placeholder (view type 3) as its last entry, because picked images
 * are inserted at the front; several size checks count on that trailing entry. Submitting
 * validates the input, shows a progress dialog, chains uploads through uploadPics callbacks, and
 * ends in submitReq, which closes the screen on success. Cancel finishes the activity and the
 * history link opens HistoryRecordActivity.
 */
package cn.syterix.smartconsumer.ui.activity.main;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
import cn.syterix.smartconsumer.core.requester.my.AddBaseFeedBackRequester;
import cn.syterix.smartconsumer.core.requester.upload.FileUploader;
import cn.syterix.smartconsumer.core.requester.upload.OnFileUploadListener;
import cn.syterix.smartconsumer.ui.activity.BaseActivity;
import cn.syterix.smartconsumer.ui.activity.image.ImageBrowserActivity;
import cn.syterix.smartconsumer.ui.activity.image.ImageBrowserInfo;
import cn.syterix.smartconsumer.ui.activity.image.SystemMultiImageChooserActivity;
import cn.syterix.smartconsumer.ui.activity.suggestionreport.SuggestionReportAdapter;
import cn.syterix.smartconsumer.ui.activity.suggestionreport.SuggestionReportAdapterItem;
import cn.syterix.smartconsumer.utils.ToastUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class SuggestionReportActivity extends BaseActivity {

    //图片
    public static final int REQUEST_CODE_SELECT_IMAGE = 107;
    @FindViewById(R.id.suggestion_report_cancle)
    private Button cancleBtn;
    @FindViewById(R.id.suggestion_report_submit)
    private Button submitBtn;
    @FindViewById(R.id.et_detail)
    private EditText inputEt;
    @FindViewById(R.id.suggestion_report_recyclerview)
    private RecyclerView addImageRv;
    @FindViewById(R.id.tv_history_recoder)
    private TextView historyRec;
    /**
     * Grid entries: picked images (type 1) first, then one type-3 placeholder that opens the
     * chooser, so the size is the image count plus 1.
     */
    private List<SuggestionReportAdapterItem> pics = new ArrayList<>();
    private SuggestionReportAdapter imageAdapter;
    private ProgressDialog progressDialog;
    /**
     * Collects uploaded URLs as "url," pieces during one upload pass; startUpload recreates it.
     */
    StringBuilder workImageBuilder;
    /**
     * Comma-joined upload URLs sent as imgUrl; startUpload resets it to empty before each pass.
     */
    private String workImageUrls = "";
    @AppApplication.Manager
    private UserManager userManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suggestion_report);
        // Must follow setContentView so the annotated views and click handlers can be found and
        // bound.
        ViewInjecter.inject(this);
        initview();

    }

    private void initview() {
        // Seeds the placeholder, which stays last because onActivityResult inserts new images at
        // index 0.
        pics.add(new SuggestionReportAdapterItem(3, "", ""));
        // Three columns; vertical scrolling is turned off so the grid does not scroll on its own.
        GridLayoutManager layoutManager = new GridLayoutManager(SuggestionReportActivity.this, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        addImageRv.setLayoutManager(layoutManager);
        imageAdapter = new SuggestionReportAdapter(SuggestionReportActivity.this, pics);
        addImageRv.setAdapter(imageAdapter);
        imageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the placeholder cell opens the chooser; taps on image cells go to the
                // child-click listener below.
                if (adapter.getItemViewType(position) == 3)
                    startPictChoice();
            }
        });
        imageAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.create_task_pic_delete:
                        // Removes the tapped image from pics; the placeholder at the end keeps its
                        // place.
                        pics.remove(position);
                        adapter.notifyDataSetChanged();
                        break;
                    case R.id.create_task_pic_image:
                        ArrayList<ImageBrowserInfo> tempPics = new ArrayList<>();
                        for (SuggestionReportAdapterItem item : pics) {
                            ImageBrowserInfo info = new ImageBrowserInfo();
                            info.filePath = item.getFilePath();
                            tempPics.add(info);
                        }
                        // Drops the entry built from the trailing placeholder so the browser gets
                        // only real images, and position still points at the same picture because
                        // images come before the placeholder.
                        tempPics.remove(tempPics.size() - 1);
                        ImageBrowserActivity.startActivity(getActivity(), tempPics, position, true);
                        break;
                }
            }
        });
    }

    private void startPictChoice() {
        // Remaining slots are 5 minus the images minus the placeholder. Example: two images give
        // size 3 and count 2; four images give size 5 and count 0, which shows the limit toast
        // instead of opening the chooser.
        int count = 5 - pics.size();
        if (count == 0) {
            ToastUtil.showMsg(this,"最多只能添加4张图片!");
            return;
        }
        Intent intent = new Intent(getActivity(), SystemMultiImageChooserActivity.class);
        // Tells the chooser how many more images may be picked.
        intent.putExtra("max_count", count);
        startActivityForResult(intent, REQUEST_CODE_SELECT_IMAGE);
    }

    @OnClick({R.id.suggestion_report_cancle, R.id.suggestion_report_submit, R.id.tv_history_recoder})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.suggestion_report_cancle:
                //取消
                finish();
                break;
            case R.id.suggestion_report_submit:
                //提交
                judgeInput();

                break;
            case R.id.tv_history_recoder:
                //历史记录
                Intent intent=new Intent(this,HistoryRecordActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Whitespace-only text is rejected; a pics size below 2 means only the placeholder is present,
     * so no image was added.
     */
    private void judgeInput() {
        //判断输入的
        if (StringUtils.isTrimEmpty(inputEt.getText().toString())) {
            ToastUtil.showMsg(this,"请输入问题或建议！");
            return;
        } else if (pics.size() < 2) {
            ToastUtil.showMsg(this,"请添加图片！");
            return;
        } else {
            startUpload();
        }
    }

    private void startUpload() {
        // The dialog is created here and reused by uploadPics and submitReq, which change its
        // message and dismiss it.
        progressDialog = createProgressDialog("正在上传图片...", false);
        if (pics.size() > 1) {
            workImageUrls = "";
            workImageBuilder = new StringBuilder();
            // Starts the chain at the first image; each successful callback uploads the next one.
            uploadPics(0);
        } else {
            // With no images, feedback is posted directly with workImageUrls left empty.
            submitReq();
        }

    }

    private void uploadPics(final int index) {
        Logger.log(3, TAG + "->uploadPics()->path:" + pics.get(index).getFilePath());
        FileUploader fileUploader = new FileUploader(AppConfig.getFeedbackUrl() + "addBaseFeedbackImages",
                pics.get(index).getFilePath(), new OnFileUploadListener<FileUploader.FileUploadResult>() {
            @Override
            public void onResult(int code, String msg, FileUploader.FileUploadResult data) {
                if (200 == code) {
                    workImageBuilder.append(data.url + ",");
                    // Uploads continue while index+1 is still an image slot; pics.size()-1 leaves
                    // out the placeholder. Example: three images (size 4) upload index 0, 1, 2,
                    // and at index 2 the check 3 < 3 fails, so submission follows.
                    if (index +1 < pics.size()-1) {
                        uploadPics(index + 1);
                    } else {
                        // Strips the trailing comma: "a,b," becomes "a,b".
                        workImageUrls = workImageBuilder.substring(0, workImageBuilder.length() - 1);
                        submitReq();
                    }
                } else {
                    // Any non-200 upload stops the chain; the next submit starts again from the
                    // first image with a new builder.
                    progressDialog.dismiss();
                    showToast(msg);
                    submitBtn.setEnabled(true);
                }
            }

            @Override
            public void onProgress(long current, long max) {

            }
        });
        fileUploader.start();
    }

    private void submitReq() {
        // Reuses the dialog opened by startUpload, only changing its message.
        progressDialog.setMessage("正在上传...");
        AddBaseFeedBackRequester requester = new AddBaseFeedBackRequester(new OnResultListener<String>() {
            @Override
            public void onResult(int code, String msg, String data) {
                progressDialog.dismiss();
                if (code == 200) {
                    showToast("提交成功！");
                    finish();
                } else {
                    showToast(msg);
                }
            }
        });
        requester.content = inputEt.getText().toString().trim();
        // Needs a current user from UserManager; its id and nickname go with the feedback.
        requester.userId = userManager.getCurrentUserInfo().getUserId();
        requester.userName = userManager.getCurrentUserInfo().getNickName();
        requester.imgUrl = workImageUrls;
        requester.doPost();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks leave the grid unchanged.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case REQUEST_CODE_SELECT_IMAGE:
                ArrayList<String> result = data.getStringArrayListExtra("data");
                Logger.log(1, TAG + " -> onActivityResult -> : " + result.toString());
                for (String path : result) {
                    // Inserting at 0 keeps the placeholder last, and the selection ends up
                    // reversed: picking [a, b] yields the grid b, a, placeholder.
                    pics.add(0, new SuggestionReportAdapterItem(1, path, ""));
                }
                imageAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }
}
