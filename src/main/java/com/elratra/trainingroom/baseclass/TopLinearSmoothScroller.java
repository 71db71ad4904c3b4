/*
 * Smooth scroller for a RecyclerView that stops with the target item's top edge aligned to the
 * list's top edge, instead of the nearest edge that makes it visible.
 */
package com.elratra.trainingroom.baseclass;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;

public class TopLinearSmoothScroller extends LinearSmoothScroller {
    public TopLinearSmoothScroller(Context context) {
        super(context);
    }

    @Override
    public int getVerticalSnapPreference() {
        return SNAP_TO_START;
    }
}
