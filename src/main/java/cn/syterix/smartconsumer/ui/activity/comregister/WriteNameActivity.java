/*
 * Captures a handwritten signature, saves it as a PNG in app-private storage, uploads that file,
 * then records the returned URL against the registration and returns RESULT_OK. initData reads the
 * statusInfo and personInfo extras. Those extras supply the serial number and the person id used
 * by add. A save click drives the chain save file, then upload, then add, then finish. Each step
 * runs only when the previous one reports 200. The shared progress dialog is shown in upload and
 * hidden by whichever callback ends the chain.
 */
package cn.syterix.smartconsumer.ui.activity.comregister;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import cn.brisarex.library.viewinject.FindViewById;
import cn.brisarex.library.viewinject.ViewInjecter;
import cn.syterix.smartconsumer.R;
import cn.syterix.smartconsumer.core.app.AppConfig;
import cn.syterix.smartconsumer.core.requester.OnResultListener;
import cn.syterix.smartconsumer.core.requester.upload.FileUploader;
import cn.syterix.smartconsumer.core.requester.upload.OnFileUploadListener;
import cn.syterix.smartconsumer.ui.activity.BaseActivity;
import cn.syterix.smartconsumer.ui.activity.comregister.requester.AddComRegisterMaterialRequester;
import cn.syterix.smartconsumer.ui.activity.comregister.requester.entity.ComRegisterPersonInfo;
import cn.syterix.smartconsumer.ui.activity.comregister.requester.entity.ComRegisterStatusInfo;
import cn.syterix.smartconsumer.ui.customview.MyActionBar;

import com.github.gcacace.signaturepad.views.SignaturePad;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * 描述：画押
 */

public class WriteNameActivity extends BaseActivity {
    //保存文件地址
    private String path;
    //上传图片地址
    private String fileUploadUrl=AppConfig.getComRegUrl()+"addComRegisterDataImages";
    /**
     * Null until ViewInjecter.inject runs in onCreate; the same holds for the other annotated view
     * fields.
     */
    @FindViewById(R.id.signature_pad)
    private SignaturePad mSignaturePad;
    @FindViewById(R.id.clear_btn)
    private TextView mClearButton;
    @FindViewById(R.id.save_btn)
    private TextView mSaveButton;
    @FindViewById(R.id.top_action)
    private MyActionBar topActionBar;

    private ProgressDialog mProgressDialog;//a dialog to show the progress.
    /**
     * Parcelable taken from the statusInfo extra; only used to derive serialNum.
     */
    private ComRegisterStatusInfo mStatusInfo;
    /**
     * Stays null when the statusInfo extra is absent, and is then sent as is by add.
     */
    private String serialNum;
    /**
     * Its id becomes aboutPerson in add; when it is null nothing is saved.
     */
    private ComRegisterPersonInfo mPersonInfo;//required to save the signature

    /**
     * Launches for a result, so the caller receives RESULT_OK under reqCode once the signature
     * record is saved.
     */
    public static void startActivity(Activity activity,int reqCode,int writeNameType){
        Intent intent=new Intent(activity,WriteNameActivity.class);
        intent.putExtra("write_name_type",writeNameType);
        activity.startActivityForResult(intent,reqCode);
    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_write_name);
        // Must follow setContentView and precede the listener setup below, or the view fields
        // would still be null.
        ViewInjecter.inject(this);
        mProgressDialog=new ProgressDialog(getActivity());
        // Not cancelable so the user cannot dismiss it while an upload or save is still pending.
        mProgressDialog.setCancelable(false);
        // Runs before the click handlers are attached, so path is set before any save click.
        initData();
        mSignaturePad.setOnSignedListener(new SignaturePad.OnSignedListener() {
            @Override
            public void onStartSigning() {

            }

            @Override
            public void onSigned() {

            }

            @Override
            public void onClear() {

            }
        });
        mClearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSignaturePad.clear();
            }
        });
        mSaveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Writes the drawn signature as PNG; the quality value 100 is ignored for this
                // lossless format.
                Bitmap bmp = mSignaturePad.getSignatureBitmap();
                try{
                    Log.d(TAG, "onClick: "+path);
                    // The fixed path means each save overwrites the previous sign.png.
                    OutputStream os=new FileOutputStream(new File(path));
                    bmp.compress(Bitmap.CompressFormat.PNG,100,os);
                    os.close();
                }catch (Exception e){
                    e.printStackTrace();
                }
                upload(path);
            }
        });

    }

    /**
     * Shows the dialog and posts the file to fileUploadUrl. On result 200 the server URL goes to
     * add, which keeps the dialog open. Any other result hides the dialog and toasts the message.
     */
    private void upload(String path) {
        mProgressDialog.setMessage(String.format("正在上传...."));
        mProgressDialog.show();
        FileUploader uploader=new FileUploader(fileUploadUrl, path,new OnFileUploadListener<FileUploader.FileUploadResult>() {
            @Override
            public void onResult(int result, String msg, FileUploader.FileUploadResult fileUploadResult) {
                if (200==result){
                    add(fileUploadResult.url);
                }else {
                    mProgressDialog.hide();
                    showToast(msg);
                }
            }

            @Override
            public void onProgress(long bytesWritten, long totalSize) {

            }
        });
        // The outcome arrives asynchronously through the listener above.
        uploader.start();
    }

    /**
     * 上传成功后将后台返回的url作为参数调用接口保存到后台
     * @param url
     */
    private void add(String url) {
        if (mPersonInfo!=null){
            // On 200 the activity sets RESULT_OK and finishes. Otherwise it only logs and stays
            // open, so the user can try again.
            AddComRegisterMaterialRequester rq=new AddComRegisterMaterialRequester(new OnResultListener<String>() {
                @Override
                public void onResult(int result, String msg, String data) {
                    if (result==200){
                        Intent intent=new Intent();
                        intent.putExtra("ok",true);
                        setResult(Activity.RESULT_OK);
                        finish();
                    }else {
                        Log.d(TAG, "add.onResult: "+msg);
                    }
                    // Reached on both branches, so the dialog shown in upload is always hidden
                    // here.
                    mProgressDialog.hide();
                }
            });
            rq.serialNum=serialNum;
            // Fixed material type code sent with every signature record.
            rq.mtype="3";
            rq.aboutPerson=mPersonInfo.getId();
            rq.url=url;
            rq.doPost();
        }else {
            Log.d(TAG, "add: personInfo is null");
            mProgressDialog.hide();
        }
    }

    private void initData() {
        // Internal files directory with a fixed file name, needing no storage permission.
        path=getFilesDir()+"/sign.png";
        mStatusInfo= getIntent().getParcelableExtra("statusInfo");
        mPersonInfo= getIntent().getParcelableExtra("personInfo");
        Log.d(TAG, "initData: "+mStatusInfo+mPersonInfo);
        if (mStatusInfo!=null){
            serialNum=mStatusInfo.getSerialNum();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the dialog window from outliving the activity.
        mProgressDialog.dismiss();
    }
}
