/*
 * Activity that shows the available update from VersionManager's PublicConfigInfo, with the
 * version in the title and the update notes below. It closes at once when no config is available.
 * Otherwise the confirm button starts a notification-bar download of the APK on a background
 * thread and closes. Cancel either just closes or, when the update is forced, starts the exit
 * screen. The back key is swallowed, so the buttons are the way out.
 */
package cn.syterix.smartconsumer.ui.customview;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import cn.brisarex.library.viewinject.FindViewById;
import cn.brisarex.library.viewinject.OnClick;
import cn.brisarex.library.viewinject.ViewInjecter;
import cn.flyexp.bgupdate.BgUpdate;
import cn.syterix.smartconsumer.R;
import cn.syterix.smartconsumer.core.app.AppApplication;
import cn.syterix.smartconsumer.core.manager.user.UpdateService;
import cn.syterix.smartconsumer.core.manager.user.VersionManager;
import cn.syterix.smartconsumer.core.requester.entity.PublicConfigInfo;
import cn.syterix.smartconsumer.ui.activity.BaseActivity;
import cn.syterix.smartconsumer.ui.activity.appstart.AppExitActivity;

/**
 * 显示更新
 */
public class UpdateDialog extends BaseActivity {

    @AppApplication.Manager
    private VersionManager versionManager;

    private PublicConfigInfo publicConfigInfo;
    @FindViewById(R.id.dialog_update_title_tv)
    private TextView titleView;
    @FindViewById(R.id.dialog_update_info_tv)
    private TextView infoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_appupdate);
        ViewInjecter.inject(this);
        // The early return keeps the title and info setters from running on a null config; onClick
        // also reads this field.
        publicConfigInfo = versionManager.getPublicConfigInfo();
        if (publicConfigInfo == null) {
            finish();
            return;
        }
        titleView.setText(getResources().getString(R.string.dialog_update_title,publicConfigInfo.getApkVersion()));
        infoView.setText(publicConfigInfo.getUpdateInfo());
    }

    @OnClick({R.id.dialog_update_cancle, R.id.dialog_update_sure})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dialog_update_cancle:
                // When isForce is 1, AppExitActivity starts with NEW_TASK and CLEAR_TASK, which
                // clears the task's existing activities before it runs. Any other value just
                // closes this screen.
                if (publicConfigInfo.getIsForce() == 1) {
                    Intent intent = new Intent(this, AppExitActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }
                finish();
                break;
            case R.id.dialog_update_sure:
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        //通过BgUpdate在通知栏下载安装包
                        Intent intent = new Intent(UpdateDialog.this, UpdateService.class);
                        intent.putExtra("apk_url", publicConfigInfo.getApkUrl());
                        // The APK is saved in the app's external files directory as smartConsumer_
                        // plus the version plus .apk; for example, version 2.1 gives
                        // smartConsumer_2.1.apk.
                        String pathApk = getExternalFilesDir(null) +
                                "/smartConsumer"+ "_" + publicConfigInfo.getApkVersion() + ".apk";
                        BgUpdate.updateForNotification(getApplicationContext(), publicConfigInfo.getApkUrl(), pathApk);
                    }
                }).start();
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so pressing back does not dismiss this screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
