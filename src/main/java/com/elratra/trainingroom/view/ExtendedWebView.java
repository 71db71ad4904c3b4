/*
 * Coordinates touch ownership between the page and its scrolling parents. A down event claims the
 * whole gesture for the WebView. A horizontal clamp during over-scroll hands the gesture back.
 */
package com.elratra.trainingroom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;
import android.webkit.WebView;

/**
 * WebView placed inside swiping or refreshing containers. While a finger is down it keeps the
 * parents from taking the gesture, so horizontal carousels in the page work; once the page is at
 * a horizontal edge (over-scroll clamped) the parents may take the swipe again.
 */
public class ExtendedWebView extends WebView {

    public ExtendedWebView(Context context) {
        super(context);
    }

    public ExtendedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExtendedWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The claim is made on ACTION_DOWN because ViewGroup clears the disallow flag at the start
        // of every gesture, so it has to be renewed each time.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            disallowParentIntercept(true);
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        // clampedX means the page cannot scroll further sideways, so releasing the parents lets a
        // pager or refresh layout take over the rest of the swipe.
        if (clampedX) {
            disallowParentIntercept(false);
        }
    }

    /**
     * Does nothing while detached, because there is then no parent to ask.
     */
    private void disallowParentIntercept(boolean disallow) {
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(disallow);
        }
    }
}
