/*
 * Extends LinearLayoutManager in two ways. A layout pass that throws IndexOutOfBoundsException is
 * logged and skipped. smoothScrollToPosition uses a LinearSmoothScroller that aligns the target's
 * start edge with the list's start.
 */
package com.elratra.trainingroom.widget;

import android.content.Context;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The app's list layout manager: a LinearLayoutManager that survives adapters changed without
 * the matching notify call (the layout is skipped instead of crashing) and whose smooth scroll to
 * a position brings that row to the top.
 */
public class ZhiYueLayoutManager extends LinearLayoutManager {

    public ZhiYueLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            // When the adapter's contents no longer match RecyclerView's bookkeeping, super throws
            // here; catching it ends this pass without a layout.
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Log.e("ZhiYueLayoutManager", "inconsistent adapter", e);
        }
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        // Returning false turns off predictive item animations, so RecyclerView runs no pre-layout
        // pass for them.
        return false;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // SNAP_TO_START aligns the target row's top (or left) edge with the list's edge, instead
        // of the default of just bringing the row into view.
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected int getVerticalSnapPreference() {
                return SNAP_TO_START;
            }

            @Override
            protected int getHorizontalSnapPreference() {
                return SNAP_TO_START;
            }
        };
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }
}
