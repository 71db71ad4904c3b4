/*
 * Holds process-wide state in static fields: the application Context, the SharedPreferences that
 * DataStorageUtils and ToastUtils read, screen metrics and a few flags. initSession must run
 * first, because it sets those two fields and the setters below write through DataStorageUtils.
 * obtainScreenData, called from an Activity, then fills version, density and the width-based
 * ratio. It also saves the ratio and pixel sizes, so the getters can fall back to stored values
 * when the in-memory ones are unset.
 */
package com.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import com.utils.time.TimerUtils;

/**
 * @describe: 存放一部分局部的全局数据
 */

public class SessionUtils {
    /**
     * 正常的返回值
     */
    public static final int SUCCEED_RESPONSE = 1;
    /**
     * 本地缓存文件名称
     */
    public final static String DB_CHAT_NAME = "ghrxkjyy_chet_sqlite";
    public final static String DB_CITY_VER = "DB_CITY_4";
    /**
     * 当前APP的版本号
     */
    public static String version = "";

    //显示器密度
    public static float density = 1.0F;

    //显示器密度,单位dip,像素之间的距离
    public static float densityDpi = 1.0F;

    public static SharedPreferences shared;
    /**
     * Boxed Boolean, so the setter accepts null and the getter returns it unchanged.
     */
    private static Boolean isNetWorkOpen=false;

    /**
     * 全局的上下文
     */
    public static Context appContext;
    /**
     * 1 also counts as "not yet set" in getRatio.
     */
    private static float ratio = 1;
    private static String deviceId = "";
    /**
     * -1 means not measured in this process; getRealWidthPixels then reads the stored value.
     */
    private static int widthPixels = -1;
    private static int heightPixels = -1;


    /**
     * 初始化Session的一些必要属性
     *
     * @param mContext
     */
    public static void initSession(Context mContext) {
        appContext = mContext;
        // Mode 0 is Context.MODE_PRIVATE; shared is assigned before TimerUtils and BusyUtils are
        // started.
        shared = appContext.getSharedPreferences("kaikouyingyu", 0);

        TimerUtils.getInstance().startTimer();
        BusyUtils.getInstance();

    }


    /**
     * 在主界面调用，获取屏幕的数据
     * <p>
     * obtain app message
     *
     * @param activity
     */
    public static void obtainScreenData(Activity activity) {
        try {
            // 获取packagemanager的实例
            PackageManager packageManager = activity.getPackageManager();
            // getPackageName()是你当前类的包名，0代表不附加额外标志
            PackageInfo packInfo = packageManager.getPackageInfo(activity.getPackageName(), 0);
            version = packInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            // Falls back to "1.0" if the package lookup fails.
            version = "1.0";
        }
        DisplayMetrics dm = new DisplayMetrics();
        {
            activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        }

        float width = dm.widthPixels;
        float height = dm.heightPixels;

        // The ratio is width over 720, rounded to two decimals: 1080 gives 1.5, and 750 gives
        // 1.0416… stored as 1.04; 720 gives 1.0, which getRatio treats as unset.
        SessionUtils.setRatio(Math.abs(DigitalChangeUtils.getInterceptDecimalFloat(Double.valueOf(width / 720f))));
        SessionUtils.density = dm.density;
        SessionUtils.densityDpi = dm.densityDpi;

        SessionUtils.setWidthPixels(dm.widthPixels);
        SessionUtils.setHeightPixels(dm.heightPixels);

        Log.i("lelesidai", "屏幕密度 :" + dm.density);
        Log.i("lelesidai", "屏幕像素:" + dm.widthPixels + "*" + dm.heightPixels);

    }



    /**
     * @describe: 判断网络的状态
     */
    public static Boolean getIsNetWorkOpen() {
        return isNetWorkOpen;
    }

    /**
     * @param
     * @describe:设置网络状态
     */
    public static void setIsNetWorkOpen(Boolean isNetWorkOpen) {
        SessionUtils.isNetWorkOpen = isNetWorkOpen;
    }


    /**
     * <p/>
     * 获取比例
     *
     * @return 返回 比例 如果未设置则取默认值
     */
    public static float getRatio() {
        // A value of 1, 0 or below counts as unset and is reloaded from storage. On a 720-wide
        // screen this rereads the stored 1.0 on every call, and when nothing was saved,
        // readFloat's default -1 is returned.
        if (SessionUtils.ratio == 1 || SessionUtils.ratio <= 0) {
            SessionUtils.ratio = DataStorageUtils.readFloat("ratio");
        }
        return SessionUtils.ratio;
    }

    /**
     * <p/>
     * 设置比例
     *
     * @param ratio 比例
     */
    public static void setRatio(float ratio) {
        SessionUtils.ratio = ratio;
        DataStorageUtils.writeFloat("ratio", SessionUtils.ratio);
    }

    /**
     * <p/>
     * 获取当前设备的设备号
     *
     * @return deviceId 设备号
     */
    public static String getDeviceId() {
        // Reloads from storage when empty; readString returns null when no id was saved.
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = DataStorageUtils.readString("deviceId");
        }
        return deviceId;
    }

    /**
     * <p/>
     * 设置当前设备的设备号
     *
     * @param deviceId 设备号
     */
    public static void setDeviceId(String deviceId) {
        SessionUtils.deviceId = deviceId;
        DataStorageUtils.writeString("deviceId", SessionUtils.deviceId);
    }


    /**
     * <p/>
     * 获取当前手机的像素宽度
     *
     * @return widthPixels
     */
    public static int getWidthPixels() {
        // Unlike getRealWidthPixels this never falls back to storage, so it returns -1 before
        // obtainScreenData runs.
        return widthPixels;
    }

    /**
     * <p/>
     * 手机像素的宽度
     *
     * @param widthPixels the widthPixels to setter
     *                    手机像素的宽度
     */
    public static void setWidthPixels(int widthPixels) {
        SessionUtils.widthPixels = widthPixels;
        DataStorageUtils.writeInteger("widthPixels", SessionUtils.widthPixels);
    }


    /**
     * <p/>
     * 获取当前手机的像素高度
     *
     * @return heightPixels
     */
    public static int getHeightPixels() {
        return heightPixels;
    }

    /**
     * <p/>
     * 手机像素的高度
     *
     * @param heightPixels heightPixels to setter
     *                     设置手机像素的高度
     */
    public static void setHeightPixels(int heightPixels) {
        SessionUtils.heightPixels = heightPixels;
        DataStorageUtils.writeInteger("heightPixels", SessionUtils.heightPixels);
    }

    /**
     * <p/>
     * 获取真实宽度
     *
     * @return widthPixels
     * 返回真实宽度
     */
    public static int getRealWidthPixels() {
        int pixels = SessionUtils.widthPixels;
        if (pixels <= 0) {
            // readInteger returns -1 when nothing was saved, and that -1 is cached back into the
            // field.
            pixels = DataStorageUtils.readInteger("widthPixels");
            SessionUtils.widthPixels = pixels;
        }
        return pixels;
    }

    /**
     * <p/>
     * 获取真实高度
     *
     * @return heightPixels
     * 返回真实高度
     */
    public static int getRealHeightPixels() {
        int pixels = SessionUtils.heightPixels;
        if (pixels <= 0) {
            pixels = DataStorageUtils.readInteger("heightPixels");
            SessionUtils.heightPixels = pixels;
        }
        return pixels;
    }


    public static int dip2px(Context context, float dpValue) {
        // Reads density from the given Context, so it works before obtainScreenData; e.g. 10 dp at
        // density 2.75 gives 28.0, cast to 28.
        return (int) (dpValue
                * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
