/*
 * Spaces RecyclerView grid items: a vertical gap above every row but the first, and a horizontal
 * gap split between neighbours by the column derived from each item's position.
 */
package com.elratra.trainingroom.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridDecoration extends RecyclerView.ItemDecoration {
    private int horizontal;
    private int vertical;
    private int spanCount;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.top = vertical;
        if (parent.getChildLayoutPosition(view) < spanCount) {
            outRect.top = 0;
        }
        if (parent.getChildLayoutPosition(view) % spanCount == 0) {
            outRect.right = horizontal / 2;
        } else if (parent.getChildLayoutPosition(view) % spanCount == (spanCount - 1)) {
            outRect.left = horizontal / 2;
        } else {
            outRect.left = horizontal / 2;
            outRect.right = horizontal / 2;
        }
    }

    public GridDecoration(int spanCount, int horizontal, int vertical) {
        this.horizontal = horizontal;
        this.vertical = vertical;
        this.spanCount = spanCount;
    }
}
