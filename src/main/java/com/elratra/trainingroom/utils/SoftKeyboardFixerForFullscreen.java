/*
 * Watches global layout of the activity's content view and sets the height of its first child from
 * the visible window area. assistActivity does nothing until the content has a child, so it must
 * run after the layout is set. The listener added in the constructor holds the only reference to
 * the instance, which lives as long as the view tree keeps the listener.
 */
package com.elratra.trainingroom.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * For full-screen activities, where the window is not resized for the soft keyboard: the content
 * is given a fixed height equal to the area above the keyboard while it is open, and the full
 * height again when it closes, so inputs at the bottom (e.g. the AI chat box) stay visible.
 */
public class SoftKeyboardFixerForFullscreen {

    private final View contentChild;
    private final FrameLayout.LayoutParams layoutParams;
    private int usableHeightPrevious;

    public static void assistActivity(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        if (content == null || content.getChildCount() == 0) {
            return;
        }
        View child = content.getChildAt(0);
        // The height is changed through the FrameLayout.LayoutParams object kept by reference, so
        // children with any other params type are skipped.
        if (!(child.getLayoutParams() instanceof FrameLayout.LayoutParams)) {
            return;
        }
        new SoftKeyboardFixerForFullscreen(child);
    }

    private SoftKeyboardFixerForFullscreen(View contentChild) {
        this.contentChild = contentChild;
        this.layoutParams = (FrameLayout.LayoutParams) contentChild.getLayoutParams();
        contentChild.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                resizeIfNeeded();
            }
        });
    }

    private void resizeIfNeeded() {
        Rect r = new Rect();
        contentChild.getWindowVisibleDisplayFrame(r);
        // In full screen the visible frame starts at 0, so its bottom is the usable height.
        int usableHeightNow = r.bottom;
        // Global layout fires often, including after this class's own requestLayout, so work is
        // done only when the visible bottom has moved.
        if (usableHeightNow == usableHeightPrevious) {
            return;
        }
        int fullHeight = contentChild.getRootView().getHeight();
        int keyboardHeight = fullHeight - usableHeightNow;
        // More than a quarter of the screen hidden is taken to be the keyboard. For example, root
        // 2000 px and visible bottom 1200 give 800 > 500, so the child is set to 1200; a smaller
        // gap restores MATCH_PARENT.
        if (keyboardHeight > fullHeight / 4) {
            layoutParams.height = usableHeightNow;
        } else {
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        contentChild.requestLayout();
        usableHeightPrevious = usableHeightNow;
    }
}
