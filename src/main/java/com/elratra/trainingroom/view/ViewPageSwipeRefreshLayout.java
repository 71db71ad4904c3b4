/*
 * Decides for each gesture whether the refresh layout may claim it, latching a flag once the
 * finger moves mainly sideways.
 */
package com.elratra.trainingroom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * SwipeRefreshLayout that stops intercepting touches once a horizontal drag starts,
 * so horizontally scrolling children keep receiving the gesture.
 */
public class ViewPageSwipeRefreshLayout extends SwipeRefreshLayout {
    /**
     * Smallest movement in pixels that the platform treats as a drag on this device.
     */
    private final int mTouchSlop;


    /**
     * Set once a gesture turns horizontal, and kept until the next down, up or cancel.
     */
    private boolean mIsVpDragger;

    private float startX;
    private float startY;

    public ViewPageSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startY = event.getY();
                startX = event.getX();
                mIsVpDragger = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mIsVpDragger) {
                    return false;
                }

                float endY = event.getY();
                float distanceX = Math.abs(event.getX() - startX);
                float distanceY = Math.abs(endY - startY);
                // Example: with a slop of 16px, a move of 30px sideways and 10px down latches and
                // stops interception; 10px sideways and 30px down goes on to the refresh layout.
                if (distanceX > mTouchSlop && distanceX > distanceY) {
                    mIsVpDragger = true;
                    return false;
                }

                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsVpDragger = false;
                break;
        }

        // Down, up, cancel and non-horizontal moves still reach the base class, so pull-to-refresh
        // keeps working.
        return super.onInterceptTouchEvent(event);
    }
}
