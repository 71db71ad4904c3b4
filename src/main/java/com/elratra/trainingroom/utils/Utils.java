/*
 * Static helpers shared by the screens: unit and money conversion, time and count formatting,
 * installed-app and device checks, URL rules, view-tree walking, a loading dialog and zip
 * unpacking. Apart from the cached device id, none of the helpers keep state between calls.
 * getString, getDeviceId and the device-id fallback use HLApplicationManage.getInstance() as their
 * context, so the application object must exist before they are called. getLoadingView and
 * startAnimation work together: the dialog's layout callback starts the spinner that
 * startAnimation looks up.
 */
package com.elratra.trainingroom.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.elratra.trainingroom.R;
import com.elratra.trainingroom.helper.UserHelper;
import com.elratra.trainingroom.network.HLServerRootPath;
import com.elratra.trainingroom.network.https.HttpGo;
import com.elratra.trainingroom.widget.HLShowInfomationDialog;
import com.elratra.trainingroom.windows.HLApplicationManage;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Assorted helpers used across the screens: sizes, money and number formatting, installed-app
 * checks, device and version info, and small URL rules.
 */
public class Utils {

    /**
     * Package names passed to isAppInstalled; each is only looked up, never launched from here.
     */
    private static final String WECHAT_PACKAGE = "com.tencent.mm";
    private static final String ALIPAY_PACKAGE = "com.eg.android.AlipayGphone";

    /** Playback speeds, in the order of the speed labels the players show ("1x" ... "2x"). */
    private static final float[] SPEEDS = {1.0f, 1.25f, 1.5f, 2.0f};

    /**
     * Cache for getDeviceId; it stays empty until the first call and is then reused for the life
     * of the process.
     */
    private static String deviceId;

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel instead of truncating, e.g.
        // 10dp at density 2.75 gives 27.5 + 0.5 = 28 rather than 27.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Cents to yuan, e.g. 9900 -> "99", 1990 -> "19.9", 5 -> "0.05". Accepts numbers and numeric
     * text; null or empty text gives "0".
     */
    public static String changeF2Y(Object amount) {
        if (amount == null) {
            return "0";
        }
        String text = amount.toString().trim();
        // The text "null" counts as zero as well as the null reference itself.
        if (text.isEmpty() || "null".equals(text)) {
            return "0";
        }
        // Text that is not a number makes the BigDecimal constructor throw NumberFormatException,
        // which this method does not catch.
        BigDecimal fen = new BigDecimal(text);
        // Dividing by 100 always ends, so no scale is needed. toPlainString keeps whole amounts
        // readable: 10000 becomes 1E+2 after stripping zeros and prints as "100".
        return fen.divide(new BigDecimal(100)).stripTrailingZeros().toPlainString();
    }

    /**
     * From ten thousand on the count is shown in 万 with one decimal, e.g. 12345 -> "1.2万"; below that the
     * number itself.
     */
    public static String getFilterNum(int num) {
        if (num < 10000) {
            return String.valueOf(num);
        }
        // RoundingMode.DOWN truncates, so 19999 gives 1.9 and never rounds up to 2.0; 10000 gives
        // 1.0, which stripping turns into "1万".
        BigDecimal wan = new BigDecimal(num).divide(new BigDecimal(10000), 1, RoundingMode.DOWN);
        return wan.stripTrailingZeros().toPlainString() + "万";
    }

    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect on the bytes.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            // Recycling happens only after compress has copied the pixels into the stream; callers
            // passing true must not use bmp afterwards.
            bmp.recycle();
        }
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static boolean isWeixinAvilible(Context context) {
        return isAppInstalled(context, WECHAT_PACKAGE);
    }

    /**
     * Alipay counts as installed when its package is present or something handles its scheme.
     */
    public static boolean checkAliPayInstalled(Context context) {
        if (isAppInstalled(context, ALIPAY_PACKAGE)) {
            return true;
        }
        // Fallback check: asks the package manager whether any activity resolves an alipays: VIEW
        // intent.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("alipays://platformapi/startApp"));
        return intent.resolveActivity(context.getPackageManager()) != null;
    }

    private static boolean isAppInstalled(Context context, String packageName) {
        try {
            // getPackageInfo throws NameNotFoundException for an absent package, and that
            // exception is the "not installed" answer.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static String getVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // versionName can be null, so it is turned into "" as callers expect a string.
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getString(int resId) {
        // Resolves through the application instance, so this works without any activity context.
        return HLApplicationManage.getInstance().getString(resId);
    }

    /**
     * ANDROID_ID of the device, or the per-install id when the system gives none. Computed once.
     */
    @SuppressLint("HardwareIds")
    public static String getDeviceId() {
        // The cache is tested for empty rather than null, so an empty result would be looked up
        // again on the next call.
        if (TextUtils.isEmpty(deviceId)) {
            Context context = HLApplicationManage.getInstance();
            String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            // An empty id or this one fixed value is not used; the per-install id from
            // UUIDInstallationUtil is taken instead.
            if (TextUtils.isEmpty(id) || "9774d56d682e549c".equals(id)) {
                id = UUIDInstallationUtil.id(context);
            }
            deviceId = id;
        }
        return deviceId;
    }

    /**
     * Height of the status bar in pixels (0 when the system does not define one).
     */
    public static int getCurrentStateHeight(Activity activity) {
        // Looks up the platform's own dimension by name; an id of 0 means the resource does not
        // exist on this device.
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? activity.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * Screen width in pixels.
     */
    public static int getMaxWidth(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        // Width of the default display in its current orientation, so the value changes on
        // rotation.
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    /**
     * Remaining seconds as "HH:mm:ss", with "N天" in front when a day or more is left.
     */
    public static String getCountDownTime(int seconds) {
        // Negative input is clamped, so an overdue countdown shows "00:00:00".
        if (seconds < 0) {
            seconds = 0;
        }
        int days = seconds / 86400;
        int rest = seconds % 86400;
        // Example: 90061 s gives 1 day with rest 3661, so hms is "01:01:01" and the result is
        // "1天01:01:01".
        String hms = String.format(Locale.CHINA, "%02d:%02d:%02d", rest / 3600, rest % 3600 / 60, rest % 60);
        return days > 0 ? days + "天" + hms : hms;
    }

    /**
     * Seconds as "mm:ss", or "HH:mm:ss" from one hour on.
     */
    public static String secToTime(int time) {
        if (time <= 0) {
            return "00:00";
        }
        // Example: 3725 gives "01:02:05", while 125 has no hour and gives "02:05".
        int hour = time / 3600;
        int minute = time % 3600 / 60;
        int second = time % 60;
        if (hour > 0) {
            return String.format(Locale.CHINA, "%02d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.CHINA, "%02d:%02d", minute, second);
    }

    /**
     * A lesson length in seconds (text, decimals allowed) as "HH:mm:ss"; empty text stays empty and
     * text already in h:m:s form is returned as it is.
     */
    public static String intoHms(String fileTime) {
        if (TextUtils.isEmpty(fileTime)) {
            return "";
        }
        // Any colon is taken to mean the value is already formatted; it is not checked further.
        if (fileTime.contains(":")) {
            return fileTime;
        }
        int seconds;
        try {
            // Decimals are truncated, e.g. "125.9" becomes 125 and then "00:02:05". Text that is
            // not a number is returned unchanged.
            seconds = (int) Double.parseDouble(fileTime);
        } catch (NumberFormatException e) {
            return fileTime;
        }
        // Hours are not wrapped at 24, so 90000 gives "25:00:00".
        return String.format(Locale.CHINA, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }

    /**
     * Playback speed for the index of the speed list; out-of-range indexes play at normal speed.
     */
    public static float getSpeedFromIndex(int index) {
        if (index < 0 || index >= SPEEDS.length) {
            return 1.0f;
        }
        return SPEEDS[index];
    }

    /**
     * Lesson content handed over by the H5 pages is encrypted like the lesson lists; this gives
     * its plain text, or the text itself when it is not encrypted.
     */
    public static String getContent(String content) {
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        // An empty decryption result is read as "not encrypted", and the input is handed back as
        // it is.
        String plain = Base64Util.Decrypt(content, HLServerRootPath.AES);
        return TextUtils.isEmpty(plain) ? content : plain;
    }

    /**
     * A full image address: absolute URLs stay, "//host/..." gets https, and a path is put
     * under the image server.
     */
    public static String getHttpStr(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }
        if (url.startsWith("//")) {
            return "https:" + url;
        }
        return HLServerRootPath.getHttpImageUrl() + (url.startsWith("/") ? url.substring(1) : url);
    }

    /**
     * Links of the XiaoeTong shop, which open in XETongWebActivity.
     */
    public static boolean isXETongUrlFlag(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // Lower-casing first makes the host match regardless of case.
        String lower = url.toLowerCase(Locale.ROOT);
        return lower.contains("xiaoe-tech.com") || lower.contains("xiaoeknow.com") || lower.contains("xet.tech")
                || lower.contains("xiaoe-tools.com");
    }

    /**
     * Links of the AI assistant chat page.
     */
    public static boolean isH5ChatFlag(String url) {
        // Matches "chat" anywhere in the URL, in the path or query as well as in the host.
        return !TextUtils.isEmpty(url) && url.toLowerCase(Locale.ROOT).contains("chat");
    }

    /**
     * The chat page address with the signed-in user's token and id appended as query parameters.
     */
    public static String setH5ChatUrl(Context context, String url) {
        String token = HttpGo.getJWT(context);
        // Expects a signed-in user, because getUserInfo() is dereferenced without a null check.
        String uid = UserHelper.getInstance().getUserInfo().getId();
        StringBuilder builder = new StringBuilder(url);
        // Uses "?" for a bare URL and "&" when a query already exists, e.g. ".../chat?x=1" becomes
        // ".../chat?x=1&token=...&uid=...".
        builder.append(url.contains("?") ? "&" : "?");
        // Uri.encode escapes reserved characters so the token and id cannot break the query; a
        // null value becomes an empty parameter.
        builder.append("token=").append(Uri.encode(token == null ? "" : token));
        builder.append("&uid=").append(Uri.encode(uid == null ? "" : uid));
        return builder.toString();
    }

    /**
     * Whether a dialog last shown at lastShowTime (ms; 0 = never) may show again: true when at
     * least `days` calendar days have passed since that day.
     */
    public static boolean isShowHomeFlag(long lastShowTime, int days) {
        if (lastShowTime <= 0) {
            return true;
        }
        Calendar last = Calendar.getInstance();
        last.setTimeInMillis(lastShowTime);
        // Both times are moved to midnight, so days are counted by calendar date: shown yesterday
        // at 23:59 and checked today at 00:01 gives a difference of 1.
        startOfDay(last);
        Calendar today = Calendar.getInstance();
        startOfDay(today);
        // Integer division by the milliseconds in one day, after both values were set to midnight.
        long dayDiff = (today.getTimeInMillis() - last.getTimeInMillis()) / (24L * 60 * 60 * 1000);
        return dayDiff >= days;
    }

    /**
     * Mutates the given Calendar in place; the date fields are left unchanged.
     */
    private static void startOfDay(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    /**
     * Every view below the given one, depth first (the view itself not included).
     */
    public static List<View> getAllChildViews(View view) {
        // Pre-order walk: each child is added before its own descendants. A non-group view gives
        // an empty list.
        List<View> all = new ArrayList<>();
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                all.add(child);
                all.addAll(getAllChildViews(child));
            }
        }
        return all;
    }

    /**
     * Whether one of the direct children is itself a ViewGroup.
     */
    public static boolean iscontainsviewgroup(ViewGroup viewGroup) {
        // Only direct children are checked; deeper descendants are not.
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            if (viewGroup.getChildAt(i) instanceof ViewGroup) {
                return true;
            }
        }
        return false;
    }

    /**
     * The network loading dialog (spinner layout), not cancelable, for long local work.
     */
    public static HLShowInfomationDialog getLoadingView(Activity activity) {
        // Not cancelable, so it closes only when the caller dismisses it. The callback starts the
        // spinner once the layout has been built.
        return new HLShowInfomationDialog.Builder(activity)
                .setCancelable(false)
                .setLayoutID(R.layout.network_loading_layout)
                .setActionCallback(new HLShowInfomationDialog.CustomActionCallback() {
                    @Override
                    public void onLayoutViewCompleted(View root) {
                        startAnimation(root);
                    }
                })
                .create();
    }

    /**
     * Starts the frame animation of the loading spinner (network_loading_img) inside root.
     */
    public static void startAnimation(View root) {
        if (root == null) {
            return;
        }
        // Does nothing when the layout has no ImageView with this id.
        View img = root.findViewById(R.id.network_loading_img);
        if (!(img instanceof ImageView)) {
            return;
        }
        // The animation may be set as the background or as the image source; the background is
        // tried first.
        Drawable background = img.getBackground();
        if (!(background instanceof AnimationDrawable)) {
            background = ((ImageView) img).getDrawable();
        }
        if (background instanceof AnimationDrawable) {
            ((AnimationDrawable) background).start();
        }
    }

    /**
     * Unpacks a zip file into folderPath (created if needed). Entries that would land outside the
     * folder are refused. True when every entry was written.
     */
    public static boolean upZipFileDir(File zipFile, String folderPath) {
        if (zipFile == null || !zipFile.exists()) {
            return false;
        }
        File target = new File(folderPath);
        if (!target.exists() && !target.mkdirs()) {
            return false;
        }
        try (ZipFile zip = new ZipFile(zipFile)) {
            // The trailing separator stops a sibling folder with the same prefix, e.g.
            // "/data/out2" for target "/data/out", from passing the check below.
            String root = target.getCanonicalPath() + File.separator;
            java.util.Enumeration<? extends ZipEntry> entries = zip.entries();
            byte[] buffer = new byte[8192];
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File out = new File(target, entry.getName());
                // Stops at the first such entry; entries already unpacked before it stay on disk.
                if (!out.getCanonicalPath().startsWith(root)) {
                    LogUtil.e("Utils", "upZipFileDir: entry outside target: " + entry.getName());
                    return false;
                }
                // Directory entries only create folders; their mkdirs result is not checked.
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                // Parent folders are created here because an archive may list files without
                // separate entries for their folders.
                File parent = out.getParentFile();
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
                // FileOutputStream truncates, so existing files with the same name are
                // overwritten.
                try (InputStream in = zip.getInputStream(entry); FileOutputStream fos = new FileOutputStream(out)) {
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        fos.write(buffer, 0, len);
                    }
                }
            }
            return true;
        } catch (IOException e) {
            LogUtil.e("Utils", "upZipFileDir failed: " + e.getMessage());
            return false;
        }
    }
}
