/*
 * init must run after setContentView. It takes the first child of the content frame, keeps that
 * child's FrameLayout params and registers a global layout listener. On every layout pass the
 * listener compares the bottom of the visible window frame with the last one seen. When the bottom
 * changes, it rewrites the child's height and requests a new layout. The listener stays registered
 * for the life of the view.
 */
package com.elratra.trainingroom.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * Keeps the page above the soft keyboard on screens where adjustResize does not work (full-screen
 * or translucent status bar web pages): when the visible area shrinks by more than a quarter of the
 * screen the keyboard is taken as open and the page is cut to the visible height; when it grows
 * back the page fills the screen again.
 */
public class KeyBoardListener {

    private final Activity activity;
    private View childOfContent;
    private int usableHeightPrevious;
    private FrameLayout.LayoutParams frameLayoutParams;

    private KeyBoardListener(Activity activity) {
        this.activity = activity;
    }

    /**
     * Each call makes a fresh instance and nothing is cached per activity, so calling init on two
     * instances adds two listeners.
     */
    public static KeyBoardListener getInstance(Activity activity) {
        return new KeyBoardListener(activity);
    }

    public void init() {
        FrameLayout content = activity.findViewById(android.R.id.content);
        if (content == null || content.getChildCount() == 0) {
            return;
        }
        childOfContent = content.getChildAt(0);
        childOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                possiblyResizeChildOfContent();
            }
        });
        ViewGroup.LayoutParams params = childOfContent.getLayoutParams();
        if (params instanceof FrameLayout.LayoutParams) {
            frameLayoutParams = (FrameLayout.LayoutParams) params;
        }
    }

    private void possiblyResizeChildOfContent() {
        if (frameLayoutParams == null) {
            return;
        }
        int usableHeightNow = computeUsableHeight();
        // usableHeightPrevious starts at 0, so the first layout always resizes. The requestLayout
        // below causes another layout pass, which stops here because the height has not changed.
        if (usableHeightNow == usableHeightPrevious) {
            return;
        }
        int usableHeightSansKeyboard = childOfContent.getRootView().getHeight();
        int heightDifference = usableHeightSansKeyboard - usableHeightNow;
        // The root view height stands for the full window. With a 2000 px root and a visible
        // bottom at 1200, the difference of 800 exceeds 500, so the child gets height 1200. A
        // bottom at 1920 gives a difference of 80 and restores MATCH_PARENT.
        if (heightDifference > usableHeightSansKeyboard / 4) {
            // keyboard probably just became visible
            frameLayoutParams.height = usableHeightSansKeyboard - heightDifference;
        } else {
            // keyboard probably just became hidden
            frameLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        childOfContent.requestLayout();
        usableHeightPrevious = usableHeightNow;
    }

    private int computeUsableHeight() {
        Rect r = new Rect();
        childOfContent.getWindowVisibleDisplayFrame(r);
        // The bottom edge is used rather than the height, so a status bar at the top does not
        // count as covered space.
        return r.bottom;
    }
}
