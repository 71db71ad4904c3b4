/*
 * Gives the app bar a behaviour that remembers which view is running a non-touch (fling) nested
 * scroll against it. When a new touch lands on the bar, that fling is stopped before the bar
 * handles the touch. The target is recorded in onStartNestedScroll and cleared when that fling
 * ends on its own. Otherwise it is used up by the next ACTION_DOWN intercepted over the bar.
 */
package com.elratra.trainingroom.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

/**
 * AppBarLayout whose behaviour stops the list's fling when the bar is touched: otherwise a list
 * still flinging under a collapsing header keeps pushing the bar while the user drags it, and the
 * header jitters.
 */
public class MAppBarLayout extends AppBarLayout {

    public MAppBarLayout(Context context) {
        super(context);
    }

    public MAppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @NonNull
    @Override
    public CoordinatorLayout.Behavior<AppBarLayout> getBehavior() {
        // A new behaviour instance is returned on every call.
        return new FlingStopBehavior();
    }

    /** Remembers the view that scrolls the bar and stops its fling on a touch of the bar. */
    public static class FlingStopBehavior extends AppBarLayout.Behavior {

        /**
         * The view whose fling currently drives the bar; null when no fling is known.
         */
        private View mFlingTarget;

        public FlingStopBehavior() {
        }

        /**
         * This constructor lets the behaviour be named in XML layouts.
         */
        public FlingStopBehavior(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        public boolean onStartNestedScroll(@NonNull CoordinatorLayout parent, @NonNull AppBarLayout child,
                                           @NonNull View directTargetChild, View target, int nestedScrollAxes, int type) {
            // Only TYPE_NON_TOUCH scrolls are flings; touch drags are not recorded.
            if (type == ViewCompat.TYPE_NON_TOUCH) {
                mFlingTarget = target;
            }
            return super.onStartNestedScroll(parent, child, directTargetChild, target, nestedScrollAxes, type);
        }

        @Override
        public void onStopNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull AppBarLayout abl,
                                       View target, int type) {
            // Cleared only for the same target, so the end of some other view's fling does not
            // drop the current one.
            if (type == ViewCompat.TYPE_NON_TOUCH && target == mFlingTarget) {
                mFlingTarget = null;
            }
            super.onStopNestedScroll(coordinatorLayout, abl, target, type);
        }

        @Override
        public boolean onInterceptTouchEvent(@NonNull CoordinatorLayout parent, @NonNull AppBarLayout child,
                                             @NonNull MotionEvent ev) {
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && mFlingTarget != null) {
                // RecyclerView.stopScroll halts its scroller; for any target the non-touch nested
                // scroll is then ended, so the bar stops receiving fling offsets.
                if (mFlingTarget instanceof RecyclerView) {
                    ((RecyclerView) mFlingTarget).stopScroll();
                }
                ViewCompat.stopNestedScroll(mFlingTarget, ViewCompat.TYPE_NON_TOUCH);
                mFlingTarget = null;
            }
            // The touch still goes to the normal AppBarLayout handling, so dragging the bar works
            // as before.
            return super.onInterceptTouchEvent(parent, child, ev);
        }
    }
}
