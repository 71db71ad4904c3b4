/*
 * Decides whether to show the update dialog for a VersionResponse and acts on the user's choice.
 * checkVersion stores the context and listener that the dialog callbacks and toInstallApk use
 * later, so it must run first. Confirming reuses a package downloaded within the last 24 hours
 * when one exists, and otherwise starts UpdateService. Cancelling when type is 4 closes all
 * activities and exits the process.
 */
package com.elratra.trainingroom.version;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.elratra.trainingroom.R;
import com.elratra.trainingroom.network.main.response.VersionResponse;
import com.elratra.trainingroom.utils.FileUtils;
import com.elratra.trainingroom.utils.SPUtil;
import com.elratra.trainingroom.utils.TimeUtils;
import com.elratra.trainingroom.windows.HLApplicationManage;

import java.io.File;

/**
 * 检测版本工具类
 */
public class VersionUtil {

    private Context context;
    private CheckVersionResultListener checkVersionResultListener;

    public void checkVersion(Context context, VersionResponse appVersion,
                             CheckVersionResultListener checkVersionResultListener, boolean isHome) {
        this.context = context;
        this.checkVersionResultListener = checkVersionResultListener;
        initCheckVersionResult(appVersion, isHome);
    }

    /**
     * When type is 4, the dialog cannot be dismissed by outside taps or the back key, and cancel
     * quits the app.
     */
    private void initCheckVersionResult(final VersionResponse versionResponse, boolean isHome) {
        UpdateDialog updateDialog = new UpdateDialog(context,
                new UpdateDialog.OnUpdateOnclickListener() {
                    @Override
                    public void onNoClick() {
                        if (versionResponse.getType() == 4) {
                            HLApplicationManage.getInstance().finishAllActivity();
                            System.exit(0);
                        } else {
                            // A cancel on the home screen sets the flag that suppresses the next
                            // prompts.
                            if (isHome)
                                SPUtil.putBoolean("isUpdateVersion", true);
                        }
                    }

                    @Override
                    public void onYesOnclick() {
                        if (checkVersionResultListener != null)
                            checkVersionResultListener.onUpgradeVersion();
                        toInstallApk(versionResponse.getDownload());
                    }
                });
        updateDialog.setContentText(versionResponse);
        updateDialog.setCancelTouchOutside(versionResponse.getType() != 4);
        // After a cancel, the next three home checks return silently as the counter goes 0→1→2→3;
        // on the fourth check the counter and flag reset and the dialog shows again.
        if (isHome && versionResponse.getType() != 4) {
            int updateVersionCount = SPUtil.getInteger("updateVersionCount");
            // 点击过取消后，之后3次检测不再弹窗
            if (SPUtil.getBoolean("isUpdateVersion") && updateVersionCount < 3) {
                SPUtil.putInteger("updateVersionCount", updateVersionCount + 1);
                return;
            } else {
                SPUtil.putInteger("updateVersionCount", 0);
                SPUtil.putBoolean("isUpdateVersion", false);
            }
        }
        updateDialog.show();
    }

    /**
     * 安装apk
     */
    public void toInstallApk(String downUrl) {
        // Package names are a timestamp plus ".apk"; the part before the last dot is passed to
        // compareTimeLessThan24.
        String rootPath = context.getExternalFilesDir("apk").toString();
        String fileName = ApkFileUtil.getFileNameFromDirectory(rootPath);
        if (!TextUtils.isEmpty(fileName) && fileName.contains(".")) {
            String url = rootPath + File.separator + fileName;
            String timesTemp = fileName.substring(0, fileName.lastIndexOf("."));
            // Installs the existing file only when its name's time passes compareTimeLessThan24
            // and the file still exists; otherwise it downloads again.
            if (TimeUtils.compareTimeLessThan24(timesTemp) && FileUtils.isExistFile(url))
                DeviceUtils.installAPK(context, new File(url));
            else {// 下载的文件已过期
                // Old packages are purged after the download is requested; the service's temp file
                // ends in "_temp", which deleteAPKFile keeps.
                updateVersion(downUrl);
                // 清空以前下载的文件
                ApkFileUtil.deleteAPKFile(rootPath);
            }
        } else {
            updateVersion(downUrl);
        }
    }

    /**
     * 更新版本
     */
    private void updateVersion(String downUrl) {
        // An empty URL only shows a toast, and nothing is downloaded.
        if (TextUtils.isEmpty(downUrl)) {
            Toast.makeText(context, R.string.download_url_null, Toast.LENGTH_LONG).show();
            return;
        }
        Intent updateIntent = new Intent(context, UpdateService.class);
        // This extra key must match the one UpdateService reads in onStartCommand.
        updateIntent.putExtra("apkURL", downUrl);
        context.startService(updateIntent);
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * 检测版本信息结果监听
     */
    public interface CheckVersionResultListener {
        /**
         * 当前版本是最新版本
         */
        void onNoNewVersion();

        /**
         * 升级版本
         */
        void onUpgradeVersion();
    }
}
