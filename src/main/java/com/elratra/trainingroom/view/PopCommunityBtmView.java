/*
 * Full-screen transparent popup shown at the bottom of the screen. Its three action items forward
 * clicks to the caller's listener, and a tap on its background closes it. The class extends
 * PopupWindow, but what is shown is the inner mPopWindow built by initView, and show, cancel and
 * the background tap all act on that inner window. The bottom offset is the navigation bar height
 * passed in, reset to zero when no navigation bar view is found.
 */
package com.elratra.trainingroom.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.elratra.trainingroom.R;

public class PopCommunityBtmView extends PopupWindow {

    public SharePopWindow.dismissListener mDismissListener;
    private View shareView;
    private PopupWindow mPopWindow;
    private View contextView;
    private Context mContext;
    private View.OnClickListener mOnClickListener;
    private int barBottomHeight = 0;

    /**
     * context must be an Activity, since it is cast for the navigation bar check.
     */
    public PopCommunityBtmView(Context context, View shareView, View.OnClickListener onClickListener,int barBottomHeight) {
        this.mContext = context;
        this.shareView = shareView;
        this.mOnClickListener = onClickListener;
        this.barBottomHeight = barBottomHeight;
        // With an offset of zero, showAtLocation places the content flush with the bottom edge.
        if (!isNavigationBarShow( (Activity) context)) {
            this.barBottomHeight = 0;
        }
        initView();
    }

    /**
     * Scans the decor view's direct children for one whose resource entry name is
     * navigationBarBackground. Children with id -1 are skipped because they have no resource name
     * to look up.
     */
    private boolean isNavigationBarShow( Activity activity) {
        ViewGroup vp = (ViewGroup) activity.getWindow().getDecorView();
        if (vp != null) {
            for (int i = 0; i < vp.getChildCount(); i++) {
                vp.getChildAt(i).getContext().getPackageName();
                if (vp.getChildAt(i).getId() != -1 && "navigationBarBackground".equals(activity.getResources().getResourceEntryName(vp.getChildAt(i).getId()))) {
                    return true;
                }
            }
        }
        return false;
    }

    private void initView() {
        if (contextView == null) {
            contextView = LinearLayout.inflate(mContext, R.layout.pop_community_btm_layout, null);
            // Item clicks go straight to the caller's listener and do not close the window, so the
            // caller closes it with cancel.
            contextView.findViewById(R.id.commnuity_btm_share).setOnClickListener(mOnClickListener);
            contextView.findViewById(R.id.commnuity_btm_alter).setOnClickListener(mOnClickListener);
            contextView.findViewById(R.id.commnuity_btm_delect).setOnClickListener(mOnClickListener);
            // The root fills the whole window, so a tap outside the three items lands here. This
            // is the only path that notifies mDismissListener; back presses and cancel close the
            // window without calling it.
            contextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mPopWindow.isShowing()) {
                        mPopWindow.dismiss();
                        if (mDismissListener != null)
                            mDismissListener.onDismissListener();
                    }
                }
            });
        }

        if (mPopWindow == null) {
            mPopWindow = new PopupWindow(contextView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            mPopWindow.setFocusable(true);
            mPopWindow.setTouchable(true);
            mPopWindow.setOutsideTouchable(true);
            mPopWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Turning clipping off lets the window extend beyond the screen bounds.
            mPopWindow.setClippingEnabled(false);
            mPopWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }


    /**
     * 显示
     */
    public void show() {
        if (mPopWindow != null) {
            // Acts as a toggle: a second call while the window is showing dismisses it instead.
            if (!mPopWindow.isShowing()) {
                mPopWindow.showAtLocation(shareView, Gravity.BOTTOM, 0, barBottomHeight);
            } else {
                mPopWindow.dismiss();
            }
        }
    }

    public void cancel() {
        if (mPopWindow != null) {
            mPopWindow.dismiss();
        }
    }

    /**
     * Takes the listener type declared in SharePopWindow, not the dismissListener nested below.
     */
    public void setDismissListener(SharePopWindow.dismissListener Listener) {
        mDismissListener = Listener;
    }

    public interface dismissListener {
        void onDismissListener();
    }

}
