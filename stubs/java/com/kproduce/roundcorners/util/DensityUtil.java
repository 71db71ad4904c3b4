/* Stand-in for rounded-corners (kproduce) DensityUtil (not served by the registry): small working replacement, written from the app's calls. */
package com.kproduce.roundcorners.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;

/** dp/sp to pixel conversions. */
public class DensityUtil {

    private DensityUtil() {
    }

    /** dp to px with the context's display density. */
    public static int dip2px(Context context, int dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        return Math.round(dpValue * density);
    }

    /** dp to px with the system display density. */
    public static int dp2px(float dpValue) {
        return Math.round(dpValue * Resources.getSystem().getDisplayMetrics().density);
    }

    /** sp to px with the system display metrics (font scale included). */
    public static float sp2px(int spValue) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue,
                Resources.getSystem().getDisplayMetrics());
    }
}
