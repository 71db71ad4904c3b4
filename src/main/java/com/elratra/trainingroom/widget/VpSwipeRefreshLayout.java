/*
 * Decides for each gesture whether the refresh layout may intercept it. Once the finger has moved
 * sideways more than the touch slop and more than it moved vertically, the gesture is marked as
 * the pager's and is never intercepted until it ends. Otherwise SwipeRefreshLayout's own logic
 * decides.
 */
package com.elratra.trainingroom.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * SwipeRefreshLayout around a ViewPager: a gesture that starts out mostly sideways belongs to the
 * pager for its whole length; only vertical pulls can refresh.
 */
public class VpSwipeRefreshLayout extends SwipeRefreshLayout {

    private float startX;
    private float startY;
    /**
     * True from the moment a gesture is judged horizontal until UP or CANCEL; DOWN resets it as
     * well.
     */
    private boolean pagerDragging;
    private final int touchSlop;

    public VpSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public VpSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startX = ev.getX();
                startY = ev.getY();
                pagerDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (pagerDragging) {
                    return false;
                }
                float dx = Math.abs(ev.getX() - startX);
                float dy = Math.abs(ev.getY() - startY);
                // Distances are measured from the DOWN point, not the last move. With a slop of 24
                // px, dx 30 and dy 10 hand the gesture to the pager, while dx 30 and dy 40 leave
                // it to the refresh check.
                if (dx > touchSlop && dx > dy) {
                    pagerDragging = true;
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pagerDragging = false;
                break;
            default:
                break;
        }
        // DOWN, UP, CANCEL and undecided moves still reach super, so its own drag state stays in
        // step.
        return super.onInterceptTouchEvent(ev);
    }
}
