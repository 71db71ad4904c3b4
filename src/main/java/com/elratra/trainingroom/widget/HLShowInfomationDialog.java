/*
 * Creates a Dialog through a builder that only collects settings. create() inflates the layout and
 * makes the window a borderless, centred, wrap-content box on a transparent background with a
 * light dim. Before returning, it hands the inflated root to the callback. create() does not show
 * the dialog; the caller does.
 */
package com.elratra.trainingroom.widget;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Small centred dialog showing a custom layout on a transparent background (the loading
 * spinner). Built with Builder: the layout, whether back cancels it, and a callback that receives
 * the inflated layout once, when the dialog is created.
 */
public class HLShowInfomationDialog extends Dialog {

    /** Receives the inflated layout, e.g. to start its animation. */
    public interface CustomActionCallback {
        void onLayoutViewCompleted(View customLayoutView);
    }

    /**
     * Private, so dialogs are made only through Builder.create().
     */
    private HLShowInfomationDialog(Activity activity) {
        super(activity);
    }

    public static class Builder {
        private final Activity activity;
        /**
         * Must be set before create(), which inflates it as given.
         */
        private int layoutId;
        private boolean cancelable = true;
        private CustomActionCallback callback;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setLayoutID(int layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setActionCallback(CustomActionCallback callback) {
            this.callback = callback;
            return this;
        }

        public HLShowInfomationDialog create() {
            HLShowInfomationDialog dialog = new HLShowInfomationDialog(activity);
            // Must come before setContentView, since Android rejects window features requested
            // after content is set.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            View root = LayoutInflater.from(activity).inflate(layoutId, null);
            dialog.setContentView(root);
            dialog.setCancelable(cancelable);
            // Touches outside never close the dialog; back closes it only when cancelable is true.
            dialog.setCanceledOnTouchOutside(false);
            Window window = dialog.getWindow();
            if (window != null) {
                // The transparent background lets the layout's own shape show without the dialog
                // frame.
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setGravity(Gravity.CENTER);
                window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
                // A dim of 0.2 darkens the screen behind only slightly.
                window.setDimAmount(0.2f);
            }
            if (callback != null) {
                // Called synchronously inside create(), before the dialog is shown, so views can
                // be prepared while the window is not yet visible.
                callback.onLayoutViewCompleted(root);
            }
            return dialog;
        }
    }
}
