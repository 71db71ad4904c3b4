/*
 * Downloads an update package in the background and then triggers installation. On the first start
 * command it takes the "apkURL" extra, prepares a timestamp-named temp file through
 * ApkFileUtil.createFile, builds the notification and starts a worker thread. The thread streams
 * the response into ApkFileUtil.updateTempFile and updates a progress notification in 5 percent
 * steps. On success it renames the file and posts a result to the handler. The handler finds the
 * finished package, passes it to DeviceUtils.installAPK, swaps the progress notification for a
 * completion one, and stops the service.
 */
package com.elratra.trainingroom.version;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.elratra.trainingroom.R;
import com.elratra.trainingroom.module.main.activity.TRHomeActivity;
import com.elratra.trainingroom.utils.LogUtil;
import com.elratra.trainingroom.utils.TimeUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;

/**
 * 下载apk的service
 */
public class UpdateService extends Service {

    /**
     * Intent aimed at TRHomeActivity, built in createNotification; the handler's default branch
     * passes it to stopService.
     */
    private Intent updateIntent;

    /**
     * 下载文件路径
     */
    private String apkURL = "";

    /**
     * Used for both the connect and read timeouts, in milliseconds.
     */
    private static final int TIMEOUT = 10 * 1000;// 超时
    private static final int DOWN_OK = 1;// 下载完成
    private static final int DOWN_ERROR = 0;// 下载失败
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case DOWN_OK:
                    Intent installIntent = new Intent();
                    // Finds the package by scanning the folder rather than reading
                    // ApkFileUtil.updateFile; the scan also deletes stray files.
                    String rootPath = getExternalFilesDir("apk").toString();
                    String apkName = ApkFileUtil.getFileNameFromDirectory(rootPath);
                    // If no finished package is found, the progress notification is removed and
                    // the method returns before reaching stopSelf.
                    if (TextUtils.isEmpty(apkName)) {
                        notificationManager.cancel(102);
                        return;
                    }
                    String url = rootPath + File.separator + apkName;
                    // 安装apk
                    try {
                        DeviceUtils.installAPK(UpdateService.this, new File(url));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    pendingIntent = PendingIntent.getActivity(UpdateService.this, 0,
                            installIntent, 0);

                    // setProgress(0, 0, false) hides the bar; the completion notice is posted
                    // under id 109 and the progress notice under 102 is cancelled.
                    notification.setContentTitle(getString(R.string.app_name))
                            .setContentText(getString(R.string.pkg_update_download_success))
                            .setProgress(0, 0, false);
                    notification.setContentIntent(pendingIntent);
                    notificationManager.notify(109, notification.getNotification());
                    notificationManager.cancel(102);
                    break;
                case DOWN_ERROR:
                    notification.setContentText(getString(R.string.pkg_update_download_err));
                    break;
                default:
                    stopService(updateIntent);
                    break;
            }
            // Every message that reaches this point ends the service, including the error case.
            stopSelf();
        }
    };
    private Message message;
    private NotificationManager notificationManager;
    private NotificationCompat.Builder notification;
    private PendingIntent pendingIntent;
    /**
     * Only the first intent starts a download; later startService calls are ignored while this
     * instance lives.
     */
    private boolean isFirstLoad = true;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            if (isFirstLoad) {
                //下载更新
                apkURL = intent.getStringExtra("apkURL");
                String newfileName = TimeUtils.getTimeStamp();
                ApkFileUtil.createFile(getApplicationContext(), newfileName);
                createNotification();
                createThread();
                isFirstLoad = false;
            }
        } else {
            // A null intent starts no download and stops the service.
            stopSelf();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    public void createThread() {
        // Elapsed download time is measured from here and logged once the download returns.
        final long downLoadStartTime = new Date().getTime();
        message = new Message();
        new Thread(() -> {
            try {
                // Only a positive byte count leads to the rename and DOWN_OK; a zero count sends
                // no message.
                long downLoadFileSize = downloadUpdateFile(apkURL,
                        ApkFileUtil.updateTempFile.toString());
                if (downLoadFileSize > 0) {
                    ApkFileUtil.renameFile(ApkFileUtil.updateTempFile);// 下载完成后重命名
                    message.what = DOWN_OK;
                    handler.sendMessage(message);
                }
                long downLoadFileTime = new Date().getTime() - downLoadStartTime;
                LogUtil.e("下载耗时：" + TimeUtils.dealTime(downLoadFileTime));
            } catch (Exception e) {
                e.printStackTrace();
                message.what = DOWN_ERROR;
                handler.sendMessage(message);
            }
        }).start();
    }

    public void createNotification() {
        // From API 26 on, notifications need a channel, so "updateMessage" is created before the
        // builder uses it; older versions use the builder without a channel.
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            String CHANNEL_ID = "updateMessage";
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID,
                    "Primary Channel", NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.setLightColor(Color.GREEN);
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            notificationManager.createNotificationChannel(notificationChannel);

            notification = new NotificationCompat.Builder(this, CHANNEL_ID);
        } else {
            notification = new NotificationCompat.Builder(this);
        }
        notification.setSmallIcon(R.mipmap.ic_launcher);
        notification.setWhen(System.currentTimeMillis())
                .setAutoCancel(true)
                .setOngoing(false);
        notification.setContentTitle(getString(R.string.pkg_update_download_ing));
        notification.setLargeIcon(BitmapFactory.decodeResource(getResources(),
                R.mipmap.ic_launcher));
        updateIntent = new Intent();
        updateIntent.setClass(UpdateService.this, TRHomeActivity.class);
        pendingIntent = PendingIntent.getActivity(UpdateService.this,
                0, updateIntent, 0);
        updateIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
    }

    /**
     * Called from the download thread; each call reposts notification 102 with the bar set to the
     * given progress out of 100.
     */
    public void setNotify(int progress) {
        notification.setContentTitle(getString(R.string.app_name));
        notification.setContentText("下载：" + progress + "%");
        notification.setProgress(100, progress, false);
        notificationManager.notify(102, notification.getNotification());
        if (progress == 100) {
            message.getCallback();
        }
    }

    public long downloadUpdateFile(String down_url,
                                   String file) throws Exception {
        // Holds the last reported step, always a multiple of 5.
        int totalProgress = 0;
        int totalSize;
        HttpURLConnection conn;
        long totalFileSize = 0;

        URL url = new URL(down_url);
        conn = (HttpURLConnection) url.openConnection();
        conn.setConnectTimeout(TIMEOUT);
        conn.setReadTimeout(TIMEOUT);
        // The content length is read before the body and serves as the denominator for the
        // percentage.
        totalSize = conn.getContentLength();
        LogUtil.e("下载大小：" + totalSize);
        // Only 404 is treated as a failure here; other status codes go on to getInputStream.
        if (conn.getResponseCode() == 404) {
            throw new Exception("fail!");
        }
        InputStream is = conn.getInputStream();
        // With append set to false, the temp file is overwritten from the start.
        FileOutputStream fos = new FileOutputStream(file, false);
        byte[] buffer = new byte[1024];
        int readSize = 0;
        while ((readSize = is.read(buffer)) != -1) {
            fos.write(buffer, 0, readSize);
            totalFileSize += readSize;
            // The first chunk reports 5%, and later chunks report whenever the real percentage
            // minus 5 reaches the last step. For example, with 2,000,000 total bytes, after
            // 300,000 bytes 100*300000/2000000 = 15, and 15-5 = 10 ≥ 5, so the step rises to 10.
            // Each chunk raises the step by at most 5, so a large jump catches up over the
            // following chunks.
            if (totalProgress == 0 || (100 * totalFileSize / totalSize - 5) >= totalProgress) {
                totalProgress += 5;
                setNotify(totalProgress);
            }
        }
        // The streams are closed only on the normal path.
        conn.disconnect();
        is.close();
        fos.close();
        // Returns the bytes actually written, not the advertised length.
        return totalFileSize;
    }
}
