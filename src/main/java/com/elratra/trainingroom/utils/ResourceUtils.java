/*
 * Looks up colours, drawables and strings through the Context from
 * HLApplicationManage.getInstance(), so a caller needs only a resource id. ContextCompat handles
 * the colour and drawable calls across API levels.
 */
package com.elratra.trainingroom.utils;

import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.elratra.trainingroom.windows.HLApplicationManage;

/**
 * Resource lookups through the application context, for code without a Context at hand.
 */
public class ResourceUtils {

    public static int getColor(int colorRes) {
        return ContextCompat.getColor(HLApplicationManage.getInstance(), colorRes);
    }

    public static Drawable getDrawable(int drawableRes) {
        return ContextCompat.getDrawable(HLApplicationManage.getInstance(), drawableRes);
    }

    public static String getString(int stringRes) {
        return HLApplicationManage.getInstance().getString(stringRes);
    }
}
