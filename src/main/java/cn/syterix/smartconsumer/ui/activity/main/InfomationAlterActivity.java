/*
 * Lets the signed-in user change their avatar, nickname or password. A nickname change goes
 * through a text dialog and ModNickNameRequester. An avatar change starts at ImageUtils' pick
 * dialog and comes back through onActivityResult, which feeds camera or gallery results into a 200
 * by 200 crop and then uploads the cropped file with FileUploader. After either change succeeds,
 * the stored account is logged in again, and the screen closes only if that login returns 200. The
 * password item opens FindPasswordActivity.
 */
package cn.syterix.smartconsumer.ui.activity.main;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import cn.brisarex.library.imageloader.view.AsyncImageView;
import cn.brisarex.library.viewinject.FindViewById;
import cn.brisarex.library.viewinject.OnClick;
import cn.brisarex.library.viewinject.ViewInjecter;
import cn.syterix.smartconsumer.R;
import cn.syterix.smartconsumer.core.app.AppApplication;
import cn.syterix.smartconsumer.core.app.AppConfig;
import cn.syterix.smartconsumer.core.manager.user.UserManager;
import cn.syterix.smartconsumer.core.requester.OnResultListener;
import cn.syterix.smartconsumer.core.requester.entity.AccountInfo;
import cn.syterix.smartconsumer.core.requester.my.ModNickNameRequester;
import cn.syterix.smartconsumer.core.requester.upload.FileUploader;
import cn.syterix.smartconsumer.core.requester.upload.OnFileUploadListener;
import cn.syterix.smartconsumer.ui.activity.BaseActivity;
import cn.syterix.smartconsumer.ui.activity.BaseFragment;
import cn.syterix.smartconsumer.ui.activity.appstart.FindPasswordActivity;
import cn.syterix.smartconsumer.ui.activity.myimage.ImageUtils;
import cn.syterix.smartconsumer.ui.activity.myimage.UriUtils;
import cn.syterix.smartconsumer.ui.activity.suggestionreport.SuggestionReportAdapter;
import cn.syterix.smartconsumer.ui.activity.suggestionreport.SuggestionReportAdapterItem;
import cn.syterix.smartconsumer.ui.customview.MeItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Description :  个人信息修改页面
 */

public class InfomationAlterActivity extends BaseActivity {

    //获取类名
    private static final String TAG = InfomationAlterActivity.class.getSimpleName();

    //我的头像
    private AsyncImageView myAvatarView;
    //请求码
    public static final int REQUEST_CODE_SELECT_IMAGE = 107;
    //将TAG拼接在一起
    public static final String EXTRA_DATA_KEY_NICKNAME = TAG + "extra_data_key_nickname";
    /**
     * Each key is the simple class name joined directly to the suffix, so this one is
     * "InfomationAlterActivityextra_data_key_pic", with no separator.
     */
    public static final String EXTRA_DATA_KEY_MYPIC = TAG + "extra_data_key_pic";


    @FindViewById(R.id.my_info_modify_pic)
    private MeItem modifyPic;

    @FindViewById(R.id.my_info_modify_nickname)
    private MeItem modifyNickname;

    @FindViewById(R.id.my_info_modify_pwd)
    private MeItem modifyPwd;

    private BaseFragment fragmentMy;

    @AppApplication.Manager
    private UserManager userManager;

    private ProgressDialog progressDialog;

    private List<SuggestionReportAdapterItem> pics= new ArrayList<>();

    private SuggestionReportAdapter imageAdapter;

    StringBuilder workImageBuilder;

    private String file ="";

    private List<String> urls = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_infomation_alter);
        ViewInjecter.inject(this);
    }

    /**
     * The ids in this list must match the cases below: an id missing from the list never reaches
     * this method, and an id with no case falls to default.
     */
    @OnClick({R.id.my_info_modify_pic,R.id.my_info_modify_nickname,R.id.my_info_modify_pwd,R.id.my_info_modify_pwd_logout})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.my_info_modify_pic:
                //点击时跳转到选择框
                ImageUtils.showImagePickDialog(this);
                break;
            case R.id.my_info_modify_nickname:
                //弹出昵称修改dialog
                 AlertDialog();
                break;
            case R.id.my_info_modify_pwd:
                //修改密码操作界面
                Intent intent = new Intent(this,FindPasswordActivity.class);
                startActivity(intent);
                break;
            // Only closes this screen; with no break it drops into the empty default.
            case R.id.my_info_modify_pwd_logout:
                finish();
            default:
                break;
        }
    }


    //弹出修改昵称的dialog
    public void AlertDialog() {
        AlertDialog.Builder builder;
        final EditText et = new EditText(this);
        builder = new AlertDialog.Builder(this).setTitle("修改昵称").setView(et)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Only an exactly empty string is rejected; a name made of spaces is sent
                        // unchanged.
                        String input = et.getText().toString();
                        if (input.equals("")) {
                            Toast.makeText(getApplicationContext(), "昵称不能为空！" + input,
                                    Toast.LENGTH_LONG).show();
                        } else {
                            //提交的请求
                            submitReq(input);
                        }
                    }
                }).setNegativeButton("取消", null);
        builder.show();
    }


    //提交昵称
    private void submitReq(String nickName) {
        // Held in a field so the callback can reach it; the callback dismisses it first on every
        // result, success or not.
        progressDialog =createProgressDialog("正在修改...");
        ModNickNameRequester requester = new ModNickNameRequester(new OnResultListener<String>() {
            @Override
            public void onResult(int code, String msg, String s) {
                progressDialog.dismiss();
                if (code == 200){
                    // After a successful rename, logs in again with the signed-in account, remembered
                    // or not as before. The screen closes only when that login returns 200; otherwise
                    // it stays open with no message.
                    final AccountInfo info =userManager.getCurrentAccountInfo();
                    userManager.login(info.getUsername(), info.getPassword(), userManager.isLogin(), new UserManager.LoginStateChangeListener() {
                        @Override
                        public void onLoginStateChanged(int code, String message) {
                            if (code == 200){
                                showToast("修改成功");
                                finish();
                            }
                        }
                    });
                }else{
                    showToast(msg);
                }
            }
        });
        // These fields are set after the listener is attached, and all of them must be filled
        // before doPost sends the request.
        requester.userId = userManager.getCurrentUserInfo().getUserId();
        requester.nickName = nickName;
        requester.doPost();
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The three request codes form one chain: a camera or gallery result, then the crop, then
        // the upload. ImageUtils.getCurrentUri carries the image between the steps, so each step
        // reads whatever uri the step before it left there.
        switch (requestCode) {
            //直接调用相机照相--- 》 到 --》照片裁剪
            case 5001: // 如果是直接从相机获取
                if (resultCode == RESULT_CANCELED) {
                    // A cancelled camera shot deletes the uri held for it instead of cropping it.
                    ImageUtils.deleteImageUri(this, ImageUtils.getCurrentUri());
                } else {
                    ImageUtils.cropImageUri(this, ImageUtils.getCurrentUri(), 200, 200);
                }
                break;
            //从系统自己的图库获取 ----》到 -----》 照片裁剪
            case 5002: // 从系统自己的图库获取
                if (resultCode != RESULT_CANCELED) {
                    Uri imageUri = data.getData();
                    // 拷贝系统图库里选择的照片至自己能访问的地方
                    ImageUtils.copyImageUri(this, imageUri);
                    // The crop gets getCurrentUri() as read after copyImageUri, not the gallery
                    // uri from data.
                    ImageUtils.cropImageUri(this, ImageUtils.getCurrentUri(), 200, 200);
                }
                break;
            //照片裁剪
            case 5003:
                if (resultCode != RESULT_CANCELED) {
                    Uri imageUri = ImageUtils.getCurrentUri();
                    // Returning here has the same effect as the break below, because nothing
                    // follows the switch.
                    if (imageUri == null) {
                        return;
                    }
                    //获取绝对路径
                    String imageUrl = UriUtils.getRealFilePath(this, imageUri);
                    //照片发送到服务器进行修改
                    modPic(imageUrl);
                }

                break;
            default:
                break;
        }
    }

    //修改用户的头像
    private void modPic(String s) {
        // The upload target is the user server url with "modHeadImg" appended; no progress dialog
        // is shown, and onProgress ignores the progress values.
        FileUploader fileUploader = new FileUploader(AppConfig.getUserServerUrl() + "modHeadImg", s, userManager.getCurrentUserInfo().getUserId(), new OnFileUploadListener<FileUploader.FileUploadResult>() {
            @Override
            public void onResult(int code, String msg, FileUploader.FileUploadResult result) {
                if (200 == code) {
                    //上传成功，自动登录
                    final AccountInfo loginAccountInfo = userManager.getCurrentAccountInfo();
                    // Same re-login as after a nickname change: the screen closes only when the
                    // login returns 200, and a failed login shows nothing.
                    userManager.login(loginAccountInfo.getUsername(), loginAccountInfo.getPassword(), userManager.isLogin(), new UserManager.LoginStateChangeListener() {
                        @Override
                        public void onLoginStateChanged(int code, String state) {
                            if (200 == code) {
                                showToast("修改成功");
                                finish();
                            }
                        }
                    });
                }else{
                    showToast(msg);
                }
            }

            @Override
            public void onProgress(long bytesWritten, long totalSize) {

            }
        });
        // The upload begins here; its outcome arrives later through onResult above.
        fileUploader.start();
    }

}
