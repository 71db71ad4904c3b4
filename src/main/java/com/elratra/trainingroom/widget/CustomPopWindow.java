/*
 * Wraps a PopupWindow configured through the nested builder. The builder writes straight into a
 * private CustomPopWindow's fields, and create() turns them into the PopupWindow, so settings
 * changed after create() have no effect. When enabled, showing the popup dims the host Activity's
 * window. The PopupWindow's dismiss callback is routed to this object, which undoes that dim
 * before calling the caller's own listener. The dimmed Window is remembered in mWindow, so only a
 * dim this object applied is ever restored.
 */
package com.elratra.trainingroom.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * PopupWindow built with PopupWindowBuilder: a content view, a size, outside-touch closing, a
 * dismiss listener, and optionally a dimmed screen behind it (restored when it closes).
 */
public class CustomPopWindow implements PopupWindow.OnDismissListener {

    /**
     * The context the popup was built with; dimming walks its wrappers to find the Activity.
     */
    private final Context mContext;
    /**
     * Null until create() runs; showing and closing do nothing before then.
     */
    private PopupWindow mPopupWindow;
    private View mContentView;
    private int mWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    /**
     * Drives both focusable and outside-touchable in build().
     */
    private boolean mIsOutside = true;
    private boolean mIsBackgroundDark = false;
    /**
     * Alpha given to the Activity window while dimmed, together with FLAG_DIM_BEHIND; 0.7 by
     * default.
     */
    private float mBackgroundDarkValue = 0.7f;
    private PopupWindow.OnDismissListener mOnDismissListener;
    /**
     * Set only while a dim is applied; restoreBackground clears it, so a second restore does
     * nothing.
     */
    private Window mWindow;

    private CustomPopWindow(Context context) {
        this.mContext = context;
    }

    public boolean isShowing() {
        return mPopupWindow != null && mPopupWindow.isShowing();
    }

    /** Shows the window below the anchor. */
    public void showAsDropDown(View anchor) {
        if (mPopupWindow == null) {
            return;
        }
        // The dim is applied on every show and undone in onDismiss, whichever way the popup
        // closes.
        dimBackground();
        mPopupWindow.showAsDropDown(anchor);
    }

    public void dissmiss() {
        // Only closes a popup that is showing; the dim is reset through onDismiss, not here.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    @Override
    public void onDismiss() {
        // Restoring first means the caller's listener already sees the normal window.
        restoreBackground();
        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss();
        }
    }

    private PopupWindow build() {
        mPopupWindow = new PopupWindow(mContentView, mWidth, mHeight);
        // Focusable is tied to the outside-touch setting; a focusable popup also receives the back
        // key.
        mPopupWindow.setFocusable(mIsOutside);
        mPopupWindow.setOutsideTouchable(mIsOutside);
        // A background is needed for outside touches and back to close the window.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setOnDismissListener(this);
        return mPopupWindow;
    }

    private void dimBackground() {
        if (!mIsBackgroundDark) {
            return;
        }
        // No dimming happens when the context is not backed by an Activity, for example an
        // application context.
        Activity activity = findActivity(mContext);
        if (activity == null) {
            return;
        }
        mWindow = activity.getWindow();
        // The returned params are edited and then passed back through setAttributes, which is what
        // applies the change.
        WindowManager.LayoutParams params = mWindow.getAttributes();
        params.alpha = mBackgroundDarkValue;
        mWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        mWindow.setAttributes(params);
    }

    private void restoreBackground() {
        if (mWindow != null) {
            WindowManager.LayoutParams params = mWindow.getAttributes();
            params.alpha = 1.0f;
            mWindow.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            mWindow.setAttributes(params);
            mWindow = null;
        }
    }

    private static Activity findActivity(Context context) {
        // Unwraps ContextWrapper layers (such as a ContextThemeWrapper) until an Activity turns
        // up; a context that is not a wrapper ends the loop with null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** Collects the settings, then create() builds the window. */
    public static class PopupWindowBuilder {
        private final CustomPopWindow mCustomPopWindow;

        public PopupWindowBuilder(Context context) {
            mCustomPopWindow = new CustomPopWindow(context);
        }

        public PopupWindowBuilder setView(View view) {
            mCustomPopWindow.mContentView = view;
            return this;
        }

        public PopupWindowBuilder size(int width, int height) {
            mCustomPopWindow.mWidth = width;
            mCustomPopWindow.mHeight = height;
            return this;
        }

        /** Touches outside (and back) close the window. */
        public PopupWindowBuilder setOutsideTouchable(boolean outsideTouchable) {
            mCustomPopWindow.mIsOutside = outsideTouchable;
            return this;
        }

        public PopupWindowBuilder enableBackgroundDark(boolean isDark) {
            mCustomPopWindow.mIsBackgroundDark = isDark;
            return this;
        }

        /** Opacity of the screen behind while dimmed (0..1). */
        public PopupWindowBuilder setBgDarkAlpha(float darkValue) {
            mCustomPopWindow.mBackgroundDarkValue = darkValue;
            return this;
        }

        public PopupWindowBuilder setOnDissmissListener(PopupWindow.OnDismissListener onDismissListener) {
            mCustomPopWindow.mOnDismissListener = onDismissListener;
            return this;
        }

        public CustomPopWindow create() {
            // Each call builds a new PopupWindow from the current settings into the same instance,
            // so a second create() replaces the earlier PopupWindow.
            mCustomPopWindow.build();
            return mCustomPopWindow;
        }
    }
}
