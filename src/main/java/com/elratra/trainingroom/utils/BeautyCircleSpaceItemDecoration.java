/*
 * Reserves spacing around list items through getItemOffsets only and draws nothing, so the gaps
 * show the list's own background. Both values are used as pixels, unchanged.
 */
package com.elratra.trainingroom.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Gap between the cards of a vertical list: `leftRight` px on both sides of every item and
 * `topBottom` px under every item but the last.
 */
public class BeautyCircleSpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int leftRight;
    private final int topBottom;

    public BeautyCircleSpaceItemDecoration(int leftRight, int topBottom) {
        this.leftRight = leftRight;
        this.topBottom = topBottom;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = state.getItemCount();
        outRect.left = leftRight;
        outRect.right = leftRight;
        outRect.top = 0;
        // The item count comes from state, not the adapter, so it matches the current layout pass.
        // A view being removed (NO_POSITION) gets no bottom gap. With 3 items, positions 0 and 1
        // get topBottom and position 2 gets 0.
        outRect.bottom = position != RecyclerView.NO_POSITION && position < count - 1 ? topBottom : 0;
    }
}
