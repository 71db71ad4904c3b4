/*
 * A full-screen share sheet whose share targets all report to one click listener supplied by the
 * caller. Each constructor stores its options, sets the bottom offset to zero when
 * isNavigationBarShow finds no navigation bar, and then calls initView. initView inflates the
 * layout once, hides targets based on showLinke, isWechat and whether WxHelper reports the app as
 * installed, and builds the inner mPopWindow. show toggles that popup at the bottom of the screen;
 * tapping the sheet's background dismisses it and notifies dismissListener.
 */
package com.elratra.trainingroom.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elratra.trainingroom.R;
import com.elratra.trainingroom.helper.WxHelper;

public class SharePopWindow extends PopupWindow {

    private Context mContext;

    private View shareView;

    private View contextView;

    private PopupWindow mPopWindow;

    private View.OnClickListener mOnClickListener;

    /**
     * Vertical offset for show, in pixels; every constructor sets it to 0 when no navigation bar
     * is found.
     */
    private int barBottomHeight = 0;

    /**
     * Layout variant: 1 shows the link row in place of the empty view, 2 hides the second share
     * row, and any other value keeps the layout's defaults.
     */
    private int showLinke = 0;

    boolean isWechat = false;

    /**
     * The context is cast to Activity, so it must be an Activity, or construction throws
     * ClassCastException. This form leaves showLinke at 0 and isWechat false.
     */
    public SharePopWindow(Context context, View view, View.OnClickListener mOnClickListener, int barBottomHeight) {
        this.mContext = context;
        this.shareView = view;
        this.mOnClickListener = mOnClickListener;
        this.barBottomHeight = barBottomHeight;
        if (!isNavigationBarShow((Activity) mContext))
            this.barBottomHeight = 0;
        initView();
    }

    public SharePopWindow(Context context, View view, View.OnClickListener mOnClickListener, int barBottomHeight, int showLinke) {
        this.mContext = context;
        this.shareView = view;
        this.mOnClickListener = mOnClickListener;
        this.barBottomHeight = barBottomHeight;
        this.showLinke = showLinke;
        if (!isNavigationBarShow((Activity) mContext))
            this.barBottomHeight = 0;
        initView();
    }

    public SharePopWindow(Context context, View view, View.OnClickListener mOnClickListener, int barBottomHeight, boolean isWechat) {
        this.mContext = context;
        this.shareView = view;
        this.mOnClickListener = mOnClickListener;
        this.barBottomHeight = barBottomHeight;
        this.isWechat = isWechat;
        if (!isNavigationBarShow((Activity) mContext))
            this.barBottomHeight = 0;
        initView();
    }

    /**
     * 判断底部虚拟导航栏是否显示
     */
    private boolean isNavigationBarShow(Activity activity) {
        // Looks through the decor view's direct children for one whose id resource name is
        // "navigationBarBackground". Children without an id are skipped because
        // getResourceEntryName would fail on NO_ID.
        ViewGroup vp = (ViewGroup) activity.getWindow().getDecorView();
        if (vp != null) {
            for (int i = 0; i < vp.getChildCount(); i++) {
                vp.getChildAt(i).getContext().getPackageName();
                if (vp.getChildAt(i).getId() != View.NO_ID
                        && "navigationBarBackground".equals(activity.getResources().getResourceEntryName(vp.getChildAt(i).getId()))) {
                    return true;
                }
            }
        }
        return false;
    }

    private void initView() {
        if (null == contextView) {
            contextView = LinearLayout.inflate(mContext, R.layout.popwindow_share, null);
            contextView.findViewById(R.id.share_wx).setOnClickListener(mOnClickListener);
            contextView.findViewById(R.id.share_qq).setOnClickListener(mOnClickListener);
            contextView.findViewById(R.id.share_wxfriends).setOnClickListener(mOnClickListener);
            contextView.findViewById(R.id.share_wb).setOnClickListener(mOnClickListener);
            contextView.findViewById(R.id.share_qzone).setOnClickListener(mOnClickListener);
            contextView.findViewById(R.id.share_qy_wx).setOnClickListener(mOnClickListener);
            contextView.findViewById(R.id.share_friends_link).setOnClickListener(mOnClickListener);
            // When WxHelper's api reports the app is not installed, its two targets are hidden,
            // whatever the other options say.
            if (!WxHelper.getInstance().api.isWXAppInstalled()) {
                contextView.findViewById(R.id.share_wx).setVisibility(View.GONE);
                contextView.findViewById(R.id.share_wxfriends).setVisibility(View.GONE);
            }
            // Taps on the sheet outside any target reach this root listener, which dismisses the
            // sheet and calls mDismissListener. Dismissing through cancel, show or an outside
            // touch does not call it.
            contextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mPopWindow.isShowing()) {
                        mPopWindow.dismiss();
                        if (null != mDismissListener) {
                            mDismissListener.onDismissListener();
                        }
                    }
                }
            });
            if (showLinke == 1) {
                contextView.findViewById(R.id.share_friends_link).setVisibility(View.VISIBLE);
                contextView.findViewById(R.id.share_friends_link).setOnClickListener(mOnClickListener);
                contextView.findViewById(R.id.share_emptyview).setVisibility(View.GONE);
            } else if (showLinke == 2) {
                contextView.findViewById(R.id.ll_share_2_layout).setVisibility(View.GONE);
            }
            // This mode hides every target except share_wx, and also the second share row.
            if (isWechat) {
                contextView.findViewById(R.id.share_qq).setVisibility(View.GONE);
                contextView.findViewById(R.id.share_wxfriends).setVisibility(View.GONE);
                contextView.findViewById(R.id.share_wb).setVisibility(View.GONE);
                contextView.findViewById(R.id.share_qzone).setVisibility(View.GONE);
                contextView.findViewById(R.id.share_qy_wx).setVisibility(View.GONE);
                contextView.findViewById(R.id.share_friends_link).setVisibility(View.GONE);
                contextView.findViewById(R.id.share_emptyview).setVisibility(View.GONE);
            }
            if (isWechat) {
                contextView.findViewById(R.id.ll_share_2_layout).setVisibility(View.GONE);
            }
        }
        if (null == mPopWindow) {
            // Built as a full-screen, focusable window with a transparent background, so the
            // layout's own background area receives the dismiss taps. Clipping is off so the
            // window can extend over the navigation bar region.
            mPopWindow = new PopupWindow(contextView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            mPopWindow.setFocusable(true);
            mPopWindow.setTouchable(true);
            mPopWindow.setOutsideTouchable(true);
            mPopWindow.setBackgroundDrawable(new ColorDrawable(0));
            mPopWindow.setClippingEnabled(false);
            mPopWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    public void show() {
        if (null != mPopWindow) {
            if (!mPopWindow.isShowing()) {
                // Opens at the bottom of shareView's window, raised by barBottomHeight; if the
                // sheet is already showing, the same call closes it.
                mPopWindow.showAtLocation(shareView, Gravity.BOTTOM, 0, barBottomHeight);
            } else {
                mPopWindow.dismiss();
            }
        }
    }

    public void cancel() {
        if (null != mPopWindow) {
            mPopWindow.dismiss();
        }
    }

    public dismissListener mDismissListener;

    public interface dismissListener {
        void onDismissListener();
    }

    public void setDismissListener(dismissListener listener) {
        this.mDismissListener = listener;
    }

    /**
     * A null or empty link leaves the link row as it is. Otherwise the row shows the link and gets
     * a top icon. contextView is always inflated by the constructor, so this works before show.
     */
    public void setCopyText(String linkurl) {
        if (!TextUtils.isEmpty(linkurl)) {
            TextView textView = (TextView) contextView.findViewById(R.id.share_friends_link);
            textView.setText(linkurl);
            textView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.ic_share_save, 0, 0);
        }
    }

}
