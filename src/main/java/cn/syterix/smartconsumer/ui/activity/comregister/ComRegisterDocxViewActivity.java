/*
 * Shows a generated registration document inside a TbsReaderView and, when asked, uploads it and
 * then moves the application to its next status on the server. onCreate reads the local file path,
 * status info and base info from the launching intent, and opens the file if it exists. The submit
 * button checks the file and the status, then starts an upload. The upload callback posts a
 * message to mHandler, whose case 0 calls doApply to send the status update; the activity finishes
 * once that update returns 200. docUrl is shared state: the upload result sets it and doApply
 * reads it, so doApply is only reached after a successful upload.
 */
package cn.syterix.smartconsumer.ui.activity.comregister;

import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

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
import cn.syterix.smartconsumer.ui.activity.comregister.requester.UpdateComRegisterApplyStatusRequester;
import cn.syterix.smartconsumer.ui.activity.comregister.requester.entity.ComRegisterBaseInfo;
import cn.syterix.smartconsumer.ui.activity.comregister.requester.entity.ComRegisterStatusInfo;

import com.blankj.utilcode.util.AppUtils;
import com.tencent.smtt.sdk.TbsReaderView;

import java.io.File;

public class ComRegisterDocxViewActivity extends BaseActivity {

    @FindViewById(R.id.fl_container)
    private FrameLayout mFrameLayout;

    @FindViewById(R.id.btn_do_submit)
    private Button btnDoSubmit;

    @AppApplication.Manager
    private UserManager userManager;

    private String uploadUrl = AppConfig.getComRegUrl() + "addComRegisterFile";

    private TbsReaderView mTbsReaderView;

    private String filePath;
    private String docUrl;
    private ComRegisterBaseInfo mBaseInfo;
    private ComRegisterStatusInfo mStatusInfo;

    /**
     * Package name of the running app; doApply uses it to choose which user type to report.
     */
    private String pkgName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_com_register_docx_view);

        ViewInjecter.inject(this);

        pkgName = AppUtils.getAppPackageName();

        filePath = getIntent().getStringExtra("file");
        Bundle bundle = getIntent().getExtras();
        mStatusInfo = bundle.getParcelable("statusInfo");
        mBaseInfo = (ComRegisterBaseInfo) bundle.getSerializable("baseInfo");

        // The reader only opens a non-empty path that exists on disk; otherwise only the toast
        // appears and the container stays empty.
        if (!TextUtils.isEmpty(filePath) && new File(filePath).exists()) {
            openFile(filePath);
        } else {
            showToast("文书生成失败，请重新生成或检查网络");
        }
    }

    @OnClick(value = {R.id.btn_do_submit})
    public void OnClick(View v) {
        if (TextUtils.isEmpty(filePath) || !new File(filePath).exists()) {
            showToast("文书不存在请先生成");
            return;
        }
        if (mStatusInfo == null || mBaseInfo == null) {
            showToast("未知错误");
            return;
        }
        String st = mStatusInfo.getStatus();
        // Only status "0" or "10" may be submitted; doApply maps "0" to "1" and handles every
        // other status in its else branch.
        if (TextUtils.equals(st, "0") || TextUtils.equals(st, "10")) {
            uploadDocFile(filePath);
        } else {
            showToast("当前状态无法提交");
        }
    }

    private void openFile(String path) {

        // The reader callback ignores every action it receives.
        mTbsReaderView = new TbsReaderView(this, new TbsReaderView.ReaderCallback() {

            @Override
            public void onCallBackAction(Integer integer, Object o, Object o1) {
            }
        });

        Bundle bundle = new Bundle();
        bundle.putString("filePath", path);
        // The reader is given a "temp" folder under external storage as its working path.
        bundle.putString("tempPath", Environment.getExternalStorageDirectory() + File.separator + "temp");
        // preOpen checks whether the reader can handle the extension from getFileType, and the
        // file is only opened when it returns true; the view is added to the container in both
        // cases.
        boolean b = mTbsReaderView.preOpen(getFileType(path), false);

        if (b){
            mTbsReaderView.openFile(bundle);
        }

        mFrameLayout.addView(mTbsReaderView);
        mFrameLayout = (FrameLayout) findViewById(R.id.fl_container);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mTbsReaderView != null) {
            // mTbsReaderView is non-null only if openFile ran, so the reader is stopped only when
            // one was created.
            mTbsReaderView.onStop();
        }
    }

    private String getFileType(String path) {
        String str = "";
        if (TextUtils.isEmpty(path)) {
            return str;
        }
        // The extension is the text after the last dot, e.g. "/sdcard/doc/apply.docx" gives
        // "docx"; a path with no dot, or a null or empty path, gives "".
        int i = path.lastIndexOf('.');
        if (i <= -1) {
            return str;
        }

        str = path.substring(i + 1);
        return str;
    }

    /**
     * The upload result arrives as a message: 0 means success and goes on to doApply, 1 means
     * failure. Both cases first close the loading dialog opened in uploadDocFile.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    dismissLoadingDialog();
                    doApply();
                    break;
                case 1:
                    dismissLoadingDialog();
                    showToast("上传失败");
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    private void uploadDocFile(String filePath) {
        showLoadingDialog("正在上传.....");
        FileUploader fileUploader = new FileUploader(uploadUrl, filePath, new OnFileUploadListener<FileUploader.FileUploadResult>() {
            @Override
            public void onResult(int code, String message, FileUploader.FileUploadResult result) {
                // Only code 200 counts as success; fileUrl is stored before the message is sent so
                // doApply can read it as docUrl.
                if (code == 200) {
                    docUrl = result.fileUrl;
                    mHandler.sendEmptyMessage(0);
                } else {
                    showToast(message);
                    mHandler.sendEmptyMessage(1);
                }
            }

            @Override
            public void onProgress(long currentBytes, long totalBytes) {

            }
        });
        fileUploader.start();
    }

    private void doApply() {
        UpdateComRegisterApplyStatusRequester rq = new UpdateComRegisterApplyStatusRequester(new OnResultListener<String>() {
            @Override
            public void onResult(int code, String message, String result) {
                if (code == 200) {
                    showToast("提交成功");
                    finish();
                } else {
                    showToast(message);
                }
            }
        });

        // For status "0" the new status is "1"; otherwise (status "10", per OnClick) the current
        // status is sent as preStatus and status is set back to the recorded previous status.
        rq.id = mStatusInfo.getId();
        if (TextUtils.equals(mStatusInfo.getStatus(), "0"))
            rq.status = "1";
        else {
            rq.preStatus = mStatusInfo.getStatus();
            rq.status = mStatusInfo.getPreStatus();
        }

        rq.comType = mBaseInfo.getComType();

        rq.docUrl = docUrl;

        // The package check picks the user type. Names containing the enterprise package send "5"
        // with the logged-in user's company id, and names containing the consumer package send
        // "2". The enterprise test runs first, and if neither matches no userType is set.
        if (pkgName.contains("cn.syterix.smartenterprise")) {//企业端
            rq.userType = "5";
            rq.applyComId = userManager.getCommonInfo().getComId();
        } else if (pkgName.contains("cn.syterix.smartconsumer")) {
            rq.userType = "2";
        }
        rq.doPost();
    }
}
