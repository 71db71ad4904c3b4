/*
 * Header shown above the list. LoadingLayout routes state changes to the hooks here, which set the
 * hint text and either turn the arrow by the pull distance or spin it while refreshing. onPull and
 * the spin both act on the same image view, so onReset and onRefreshing clear both before going
 * on.
 */
package com.base.dropdownlist;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.library.basicslibrary.R;

/**
 * Pull-down header: an icon that turns with the pull distance and spins while refreshing, a hint
 * line and the time of the last update.
 */
public class RotateLoadingLayout extends LoadingLayout {

    private static final int ROTATION_DURATION = 1200;

    private ImageView mArrowImageView;
    private TextView mHintTextView;
    private TextView mHeaderTimeView;
    private TextView mHeaderTimeTitle;
    private Animation mRotateAnimation;

    public RotateLoadingLayout(Context context) {
        this(context, null);
    }

    public RotateLoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Looked up after super returns, because the base constructor inflates and adds the header
        // layout; each view may be null if the layout lacks it.
        mArrowImageView = findViewById(R.id.pull_to_refresh_header_arrow);
        mHintTextView = findViewById(R.id.pull_to_refresh_header_hint_textview);
        mHeaderTimeView = findViewById(R.id.pull_to_refresh_header_time);
        mHeaderTimeTitle = findViewById(R.id.pull_to_refresh_last_update_time_text);
        if (mArrowImageView != null) {
            mArrowImageView.setScaleType(ImageView.ScaleType.CENTER);
            mArrowImageView.setImageResource(R.drawable.default_ptr_rotate);
        }
        // Two full turns about the icon's centre every 1200 ms at constant speed, repeated until
        // cleared.
        mRotateAnimation = new RotateAnimation(0f, 720f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        mRotateAnimation.setFillAfter(true);
        mRotateAnimation.setInterpolator(new LinearInterpolator());
        mRotateAnimation.setDuration(ROTATION_DURATION);
        mRotateAnimation.setRepeatCount(Animation.INFINITE);
        mRotateAnimation.setRepeatMode(Animation.RESTART);
    }

    @Override
    protected View createLoadingView(Context context, AttributeSet attrs) {
        return LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_header, null);
    }

    @Override
    public void setLastUpdatedLabel(CharSequence label) {
        // The time row stays hidden until there is a time to show.
        if (mHeaderTimeTitle != null) {
            // INVISIBLE rather than GONE keeps the title's space when there is no label.
            mHeaderTimeTitle.setVisibility(TextUtils.isEmpty(label) ? View.INVISIBLE : View.VISIBLE);
        }
        if (mHeaderTimeView != null) {
            mHeaderTimeView.setText(label);
        }
    }

    @Override
    public void onPull(float scale) {
        if (mArrowImageView != null) {
            // The rotation follows the pull: a pull of one full header height turns the icon 180
            // degrees, and 1.5 times that height turns it 270.
            mArrowImageView.setRotation(scale * 180);
        }
    }

    /**
     * NO_MORE_DATA has no hook here, so the header keeps whatever it last showed.
     */
    @Override
    protected void onReset() {
        resetRotation();
        setHint(R.string.xlistview_header_hint_normal);
    }

    @Override
    protected void onReleaseToRefresh() {
        setHint(R.string.xlistview_header_hint_ready);
    }

    @Override
    protected void onPullToRefresh() {
        setHint(R.string.xlistview_header_hint_normal);
    }

    @Override
    protected void onRefreshing() {
        // The rotation from onPull is cleared first so the spin starts from upright.
        resetRotation();
        if (mArrowImageView != null) {
            mArrowImageView.startAnimation(mRotateAnimation);
        }
        setHint(R.string.xlistview_header_hint_loading);
    }

    private void setHint(int resId) {
        if (mHintTextView != null) {
            mHintTextView.setText(resId);
        }
    }

    private void resetRotation() {
        if (mArrowImageView != null) {
            // Stops the spin, which otherwise keeps repeating, and removes any angle set by
            // onPull.
            mArrowImageView.clearAnimation();
            mArrowImageView.setRotation(0);
        }
    }
}
