/*
 * Converts sizes between pixels and dp/sp using SessionUtils.density, and scales sizes given for a
 * 720-pixel-wide layout by SessionUtils.getRatio(). Both values are set by
 * SessionUtils.obtainScreenData. Before that call density is 1.0, so the conversions just return
 * their input rounded.
 */
package com.utils;

import android.view.View;

public class DisplayUtil {
    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dip
     */
    public static int px2dip(float pxValue) {
        final float scale = SessionUtils.density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 dip 的单位 转成为 px(像素)
     */
    public static int dip2px(float dipValue) {
        final float scale = SessionUtils.density;
        // Adding 0.5 before the cast rounds to the nearest whole number for positive inputs; e.g.
        // 16 dp at density 3.0 gives 48.5, cast to 48.
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * 将px值转换为sp值，保证文字大小不变
     *
     * @param pxValue
     * @return
     */
    public static int px2sp(float pxValue) {
        // Uses density rather than the font scale, so the result always equals px2dip for the same
        // input.
        return (int) (pxValue / SessionUtils.density + 0.5f);
    }

    /**
     * 将sp值转换为px值，保证文字大小不变
     *
     * @param spValue
     * @return
     */
    public static int sp2px(float spValue) {
        return (int) (spValue * SessionUtils.density + 0.5f);
    }

    public static int getMeasureSpec(int param) {
        return View.MeasureSpec.makeMeasureSpec(param,
                View.MeasureSpec.EXACTLY);
    }

    public static int getDensityWidth(int width) {
        // Example: on a 1080-wide screen the ratio is 1.5, so 100 becomes 150; the height methods
        // use the same width-based ratio.
        return (int) (width * SessionUtils.getRatio());
    }

    public static float getDensityWidth(float width) {
        return width * SessionUtils.getRatio();
    }

    public static int getDensityHeight(int height) {
        return (int) (height * SessionUtils.getRatio());
    }

    public static float getDensityHeight(float heigth) {
        return heigth * SessionUtils.getRatio();
    }

    public static void setViewMinWidth(View view, int width) {
        int densityWidth = getDensityWidth(width);
        view.setMinimumWidth(densityWidth);
    }

    public static void setViewMinHeigth(View view, int heigth) {
        int densityHeigth = getDensityHeight(heigth);
        view.setMinimumHeight(densityHeigth);
    }

    public static void setViewMinWidthAndHeight(View view, int width,
                                                int heigth) {
        setViewMinWidth(view, width);
        setViewMinHeigth(view, heigth);
    }

}
