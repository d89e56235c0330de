// Part of the stand-in for cn.flyexp.bgupdate (background APK update): the service behind
// BgUpdate, written from the app's callers.
package cn.flyexp.bgupdate;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one APK at a time on a worker thread, with a progress notification. When done it
 * opens the installer and leaves a notification that opens it again; stopping the service
 * abandons a running download.
 */
public class BgUpdateService extends Service {

    static final String EXTRA_APK_URL = "apk_url";
    static final String EXTRA_SAVE_PATH = "save_path";

    private static final String TAG = "BgUpdateService";
    private static final String CHANNEL_ID = "bg_update";
    private static final int NOTIFICATION_ID = 0x4255;

    private NotificationManager notificationManager;
    private volatile boolean cancelled;
    private Thread worker;

    @Override
    public void onCreate() {
        super.onCreate();
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "应用更新",
                    NotificationManager.IMPORTANCE_LOW));
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        if (intent == null) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        // One download at a time: a request while one runs is dropped.
        if (worker != null && worker.isAlive()) {
            return START_NOT_STICKY;
        }
        final String apkUrl = intent.getStringExtra(EXTRA_APK_URL);
        final File apkFile = new File(intent.getStringExtra(EXTRA_SAVE_PATH));
        worker = new Thread(new Runnable() {
            @Override
            public void run() {
                download(apkUrl, apkFile);
                stopSelf(startId);
            }
        }, "BgUpdate");
        worker.start();
        return START_NOT_STICKY;
    }

    private void download(String apkUrl, File apkFile) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle("正在下载更新")
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .setProgress(100, 0, false);
        notificationManager.notify(NOTIFICATION_ID, builder.build());
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(apkUrl).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code);
            }
            long total = connection.getContentLength();
            File dir = apkFile.getParentFile();
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            if (total <= 0) {
                // Without a length the bar can only show that the download is running.
                builder.setProgress(0, 0, true);
                notificationManager.notify(NOTIFICATION_ID, builder.build());
            }
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(apkFile);
            try {
                byte[] buffer = new byte[8192];
                long done = 0;
                int shownPercent = 0;
                int read;
                while ((read = in.read(buffer)) != -1) {
                    if (cancelled) {
                        break;
                    }
                    out.write(buffer, 0, read);
                    done += read;
                    if (total > 0) {
                        int percent = (int) (done * 100 / total);
                        if (percent != shownPercent) {
                            shownPercent = percent;
                            builder.setProgress(100, percent, false).setContentText(percent + "%");
                            notificationManager.notify(NOTIFICATION_ID, builder.build());
                        }
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            if (cancelled) {
                apkFile.delete();
                notificationManager.cancel(NOTIFICATION_ID);
                return;
            }
            Intent install = installIntent(apkFile);
            PendingIntent pending = PendingIntent.getActivity(this, 0, install,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                    .setSmallIcon(android.R.drawable.stat_sys_download_done)
                    .setContentTitle("更新下载完成")
                    .setContentText("点击安装")
                    .setAutoCancel(true)
                    .setContentIntent(pending);
            notificationManager.notify(NOTIFICATION_ID, builder.build());
            startActivity(install);
        } catch (IOException e) {
            Log.e(TAG, "download failed: " + apkUrl, e);
            apkFile.delete();
            if (cancelled) {
                notificationManager.cancel(NOTIFICATION_ID);
                return;
            }
            builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                    .setSmallIcon(android.R.drawable.stat_notify_error)
                    .setContentTitle("更新下载失败")
                    .setAutoCancel(true);
            notificationManager.notify(NOTIFICATION_ID, builder.build());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Opens the package installer on the downloaded file, handed over through the app's file
     * provider (authority "&lt;package&gt;.provider") from Android 7 on.
     */
    private Intent installIntent(File apkFile) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= 24) {
            uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", apkFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apkFile);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    @Override
    public void onDestroy() {
        cancelled = true;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
