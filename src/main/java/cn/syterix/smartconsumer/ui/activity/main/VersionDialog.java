/*
 * Dialog-style screen that shows the update notes from VersionManager's public config and blocks
 * the back key, so only its confirm button closes it. With no config it finishes at once;
 * otherwise confirming either just closes it or, when isForce is 1, first launches AppExitActivity
 * in a cleared task.
 */
package cn.syterix.smartconsumer.ui.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import cn.brisarex.library.viewinject.FindViewById;
import cn.brisarex.library.viewinject.OnClick;
import cn.brisarex.library.viewinject.ViewInjecter;
import cn.syterix.smartconsumer.R;
import cn.syterix.smartconsumer.core.app.AppApplication;
import cn.syterix.smartconsumer.core.manager.user.VersionManager;
import cn.syterix.smartconsumer.core.requester.entity.PublicConfigInfo;
import cn.syterix.smartconsumer.ui.activity.BaseActivity;
import cn.syterix.smartconsumer.ui.activity.appstart.AppExitActivity;

public class VersionDialog extends BaseActivity {
    @FindViewById(R.id.dialog_vision_title_tv)
    private TextView titleView;

    @FindViewById(R.id.dialog_vision_info_tv)
    private TextView infoView;
    @AppApplication.Manager

    private VersionManager versionManager;

    private PublicConfigInfo versionInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_version_dialog);
        ViewInjecter.inject(this);
        this.versionInfo= versionManager.getPublicConfigInfo();
        // Without config there is nothing to show, so the screen closes inside onCreate.
        if (versionInfo==null){
            this.finish();
        }else {
            this.titleView.setText("已经是最新版本");
            this.infoView.setText(versionInfo.getUpdateInfo());
        }
    }

    @OnClick(R.id.dialog_vision_confirm_btn)
    public void onClick(View v){
        if (versionInfo.getIsForce()==1){
            Intent intent=new Intent(this, AppExitActivity.class);
            // NEW_TASK with CLEAR_TASK drops every activity in the task and starts AppExitActivity
            // as its only one.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
        this.finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode==KeyEvent.KEYCODE_BACK){
            // Returning true consumes the back press so the dialog cannot be dismissed without the
            // confirm button.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
