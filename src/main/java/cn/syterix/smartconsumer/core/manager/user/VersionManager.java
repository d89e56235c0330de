/*
 * Fetches the public configuration from the server and compares its apk version with the app's own
 * fixed version string. getLastVersion stores a successful result and, if the server version is
 * newer, opens UpdateDialog; getNewVersion stores it too but only reports the comparison to a
 * listener. Both paths share the PublicConfigInfo field, which hasNewVersion reads.
 */
package cn.syterix.smartconsumer.core.manager.user;

import android.content.Intent;

import cn.brisarex.library.util.Logger;
import cn.syterix.smartconsumer.core.app.AppApplication;
import cn.syterix.smartconsumer.core.manager.BaseManager;
import cn.syterix.smartconsumer.core.requester.OnResultListener;
import cn.syterix.smartconsumer.core.requester.entity.PublicConfigInfo;
import cn.syterix.smartconsumer.core.requester.user.GetPublicConfigRequester;
import cn.syterix.smartconsumer.ui.customview.UpdateDialog;

public class VersionManager extends BaseManager {
    private final String TAG = VersionManager.class.getSimpleName();

    /**
     * Null until a request returns 200; later successes overwrite it. The field shares its type's
     * name, so in expressions such as PublicConfigInfo.getApkVersion() the name means this field,
     * not the class.
     */
    public PublicConfigInfo PublicConfigInfo;
    private AppApplication appApplication;

    @Override
    public void onManagerCreate(AppApplication app) {
        appApplication = app;
    }

    public PublicConfigInfo getPublicConfigInfo() {
        return PublicConfigInfo;
    }


    /**
     * 获取最新的版本信息
     */
    public void getLastVersion() {
        GetPublicConfigRequester requester = new GetPublicConfigRequester(new OnResultListener<PublicConfigInfo>() {
            @Override
            public void onResult(int result, String msg, PublicConfigInfo responseInfo) {
                Logger.log(0, TAG + "->getLastVersion()->result:" + result + ", msg:" + msg + ", configInfo:" + responseInfo);
                // Failures are dropped without notice and keep any config held before.
                if (result == 200) {
                    PublicConfigInfo = responseInfo;
                    judgeUpdate();
                }
            }
        });
        requester.doGet();
    }

    /**
     * 获取最新版本信息:区分是否更新时使用。The answer reaches the listener once the config has
     * arrived; a failed request answers from the config already held.
     */
    public void getNewVersion(final OnResultListener<Boolean> listener) {
        GetPublicConfigRequester requester = new GetPublicConfigRequester(new OnResultListener<PublicConfigInfo>() {
            @Override
            public void onResult(int result, String msg, PublicConfigInfo configInfo) {
                Logger.log(0, TAG + "->getLastVersion()->result:" + result + ", msg:" + msg + ", configInfo:" + configInfo);
                if (result == 200) {
                    PublicConfigInfo = configInfo;
                }
                // Answers false when no config has ever arrived.
                listener.onResult(result, msg, hasNewVersion());
            }
        });
        requester.doGet();
    }

    /**
     * 判断当前的版本是否需要更新，如果需要更新则弹出升级对话框
     */
    private void judgeUpdate() {
        boolean hasNewVersion = hasNewVersion();
        Logger.log(0, TAG + "->judgeUpdate()->hasNewVersion:" + hasNewVersion);
        if (hasNewVersion) {
            Intent intent = new Intent(appApplication, UpdateDialog.class);
            // Needed because the activity is started from the application context, not from an
            // activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            appApplication.startActivity(intent);
        }
    }

    private boolean hasNewVersion() {

        boolean hasNewVersion = false;
        if (PublicConfigInfo != null) {
            // The local version is this fixed string, not the installed versionName that
            // UserManager.getVerName reads.
            String versionName = "4.2.63".replace(".", "_");
            String serverName = PublicConfigInfo.getApkVersion().replace(".", "_");
            Logger.log(0, TAG + "->hasNewVersion()->versionName:" + versionName + ", serverName:" + serverName);

            String[] oldversionarray = versionName.split("_");
            String[] newversionarray = serverName.split("_");
            // Versions that do not split into exactly three parts count as not newer.
            if (oldversionarray.length == 3 && newversionarray.length == 3) {
                // 从主版本号开始逐位比较，第一处不同决定结果
                for (int i = 0; i < 3; i++) {
                    int newPart = Integer.valueOf(newversionarray[i]);
                    int oldPart = Integer.valueOf(oldversionarray[i]);
                    // Parts compare as numbers: server 4.3.1 against 4.2.63 is newer at the second
                    // part, while 4.2.9 is older at the third, since 9 is below 63.
                    if (newPart != oldPart) {
                        hasNewVersion = newPart > oldPart;
                        break;
                    }
                }
            }
        }
        return hasNewVersion;
    }
}
