/*
 * Feeds the WebView's vertical drags through the nested-scrolling protocol. On each move the
 * parent is first offered the distance with dispatchNestedPreScroll. The WebView then scrolls
 * using a copy of the event whose position is corrected for how far the view itself has moved.
 * Whatever the page did not use is then reported with dispatchNestedScroll. mLastY and
 * mNestedOffsetY carry state between the events of one gesture and are reset on ACTION_DOWN. The
 * velocity tracker lives from the first event to UP or CANCEL, when a fling is offered to the
 * parent.
 */
package com.elratra.trainingroom.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.webkit.WebView;

import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingChildHelper;
import androidx.core.view.ViewCompat;

/**
 * WebView that scrolls together with a collapsing header: its vertical drags are offered to the
 * nested-scrolling parent (CoordinatorLayout / AppBarLayout) first, so the header collapses
 * before the page scrolls and expands again once the page is back at its top.
 */
public class CollapsingWebView extends WebView implements NestedScrollingChild {

    /**
     * Does the bookkeeping for all NestedScrollingChild methods below. Fields are assigned only
     * after super() returns, so it is still null if those methods run during the superclass
     * constructor; that is why the enable getter and setter check it.
     */
    private final NestedScrollingChildHelper mChildHelper;
    /**
     * Output array filled by the dispatch calls with how far the parent moved this view in its
     * window; index 1 holds y.
     */
    private final int[] mScrollOffset = new int[2];
    /**
     * Output array for dispatchNestedPreScroll with how much of dx/dy the parent consumed; only
     * index 1 (y) is read.
     */
    private final int[] mScrollConsumed = new int[2];
    private final int mMinFlingVelocity;
    private final int mMaxFlingVelocity;
    /**
     * Raw y of the previous event, adjusted for window shifts, so the next deltaY measures the
     * finger's own movement.
     */
    private int mLastY;
    /**
     * Window movement summed over the current gesture and applied to every event copy, so the
     * WebView and the velocity tracker are not misled by the view moving under the finger.
     */
    private int mNestedOffsetY;
    /**
     * Obtained lazily on the first event of a gesture and recycled on UP or CANCEL.
     */
    private VelocityTracker mVelocityTracker;

    public CollapsingWebView(Context context) {
        this(context, null);
    }

    public CollapsingWebView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.webViewStyle);
    }

    public CollapsingWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mChildHelper = new NestedScrollingChildHelper(this);
        // Enabled here rather than by the superclass, because only now does the helper exist;
        // fling thresholds are the device's density-scaled values.
        setNestedScrollingEnabled(true);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mMinFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        mMaxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // A copy is shifted and passed on so the caller's event keeps its own coordinates; the
        // copy is recycled before returning.
        MotionEvent event = MotionEvent.obtain(ev);
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            mNestedOffsetY = 0;
        }
        // Applies the shift gathered in earlier events of this gesture; on DOWN it is first reset
        // to 0, so a new gesture starts unshifted.
        event.offsetLocation(0, mNestedOffsetY);
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        // The tracker gets the shifted copy, so the fling velocity follows the finger in steady
        // coordinates.
        mVelocityTracker.addMovement(event);
        // Deltas use the raw y; mLastY is kept in that same raw frame.
        int eventY = (int) ev.getY();
        boolean result;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mLastY = eventY;
                // Starting on DOWN lets the parent's behaviour accept the vertical axis before the
                // first move is dispatched.
                startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL);
                result = super.onTouchEvent(event);
                break;
            case MotionEvent.ACTION_MOVE:
                // Positive when the finger moves up, meaning the content should scroll down:
                // mLastY 500 and eventY 480 give 20.
                int deltaY = mLastY - eventY;
                // The parent (collapsing header) takes its share of the drag first.
                if (dispatchNestedPreScroll(0, deltaY, mScrollConsumed, mScrollOffset)) {
                    // Example: deltaY 20 with the parent consuming 12 to collapse the header
                    // leaves 8 for the page.
                    deltaY -= mScrollConsumed[1];
                    event.offsetLocation(0, -mScrollOffset[1]);
                    mNestedOffsetY += mScrollOffset[1];
                }
                // The next delta starts from this y minus the window shift, so movement caused
                // only by the view moving is not counted as a drag.
                mLastY = eventY - mScrollOffset[1];
                // Reading getScrollY around super gives what the page really scrolled: with deltaY
                // 8 and only 3 px left before the page's end, scrolled is 3 and 5 goes to the
                // parent as unconsumed.
                int oldScrollY = getScrollY();
                result = super.onTouchEvent(event);
                int scrolled = getScrollY() - oldScrollY;
                // Whatever the page could not scroll goes back to the parent (expanding the header).
                if (dispatchNestedScroll(0, scrolled, 0, deltaY - scrolled, mScrollOffset)) {
                    event.offsetLocation(0, mScrollOffset[1]);
                    mNestedOffsetY += mScrollOffset[1];
                    // mLastY follows the shift so the next delta starts from the corrected
                    // position.
                    mLastY -= mScrollOffset[1];
                }
                break;
            case MotionEvent.ACTION_UP:
                // Velocity in px per second (units of 1000 ms), capped at the maximum fling speed,
                // then negated so its sign matches deltaY.
                mVelocityTracker.computeCurrentVelocity(1000, mMaxFlingVelocity);
                float velocityY = -mVelocityTracker.getYVelocity();
                // Lifts slower than the minimum fling speed send no fling. Otherwise the parent
                // may take the fling whole; if it declines, the fling is reported as consumed by
                // this view, and super performs the page's own fling.
                if (Math.abs(velocityY) > mMinFlingVelocity && !dispatchNestedPreFling(0, velocityY)) {
                    dispatchNestedFling(0, velocityY, true);
                }
                result = super.onTouchEvent(event);
                // Both UP and CANCEL end the nested scroll and release the tracker, so the next
                // DOWN starts clean.
                stopNestedScroll();
                recycleVelocityTracker();
                break;
            case MotionEvent.ACTION_CANCEL:
                result = super.onTouchEvent(event);
                stopNestedScroll();
                recycleVelocityTracker();
                break;
            default:
                result = super.onTouchEvent(event);
                break;
        }
        event.recycle();
        return result;
    }

    private void recycleVelocityTracker() {
        // Does nothing when no tracker exists; nulling the field makes the next event obtain a
        // fresh one.
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        if (mChildHelper != null) {
            mChildHelper.setNestedScrollingEnabled(enabled);
        }
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return mChildHelper != null && mChildHelper.isNestedScrollingEnabled();
    }

    @Override
    public boolean startNestedScroll(int axes) {
        return mChildHelper.startNestedScroll(axes);
    }

    @Override
    public void stopNestedScroll() {
        mChildHelper.stopNestedScroll();
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return mChildHelper.hasNestedScrollingParent();
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        return mChildHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return mChildHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return mChildHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return mChildHelper.dispatchNestedPreFling(velocityX, velocityY);
    }

    @Override
    protected void onDetachedFromWindow() {
        // The helper ends any nested scroll still in progress before the view leaves the window.
        mChildHelper.onDetachedFromWindow();
        super.onDetachedFromWindow();
    }
}
