// Stand-in for cn.flyexp.bgupdate.BgUpdate (background APK update), written from the app's
// callers: only the members the app uses.
package cn.flyexp.bgupdate;

import android.content.Context;
import android.content.Intent;

/**
 * Downloads an update package in the background, showing its progress in a notification
 * ({@link BgUpdateService}).
 */
public final class BgUpdate {

    private BgUpdate() {
    }

    /**
     * Starts downloading the APK at apkUrl to savePath. The notification shows the progress; when
     * the download is done the installer opens, and tapping the notification opens it again. May
     * be called from any thread.
     */
    public static void updateForNotification(Context context, String apkUrl, String savePath) {
        Intent intent = new Intent(context, BgUpdateService.class);
        intent.putExtra(BgUpdateService.EXTRA_APK_URL, apkUrl);
        intent.putExtra(BgUpdateService.EXTRA_SAVE_PATH, savePath);
        context.startService(intent);
    }

    /**
     * Stops the update service; a download still running is abandoned and its partial file
     * deleted.
     */
    public static void closeService(Context context) {
        context.stopService(new Intent(context, BgUpdateService.class));
    }
}
