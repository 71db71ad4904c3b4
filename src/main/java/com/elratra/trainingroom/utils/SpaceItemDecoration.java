/*
 * Gives each item its offsets from its adapter position, the span count and the item count each
 * time the RecyclerView asks for them. Horizontal offsets are shared out by column and vertical
 * ones depend on the row, so all gaps come out equal to space.
 */
package com.elratra.trainingroom.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Equal spacing between items. With a GridLayoutManager the gap is split between the columns so
 * every cell keeps the same width; with a linear list it is put between the rows.
 * <ul>
 * <li>SpaceItemDecoration(space): gaps between items only.</li>
 * <li>SpaceItemDecoration(includeEdge, space): gaps between items and around the outer edges.</li>
 * <li>SpaceItemDecoration(space, includeSideEdge, includeTopBottomEdge): side edges (left/right of
 * the outer columns) and top/bottom edges (above the first row, below the last) chosen
 * separately.</li>
 * </ul>
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;
    private final boolean includeSideEdge;
    private final boolean includeTopBottomEdge;

    public SpaceItemDecoration(int space) {
        this(space, false, false);
    }

    public SpaceItemDecoration(boolean includeEdge, int space) {
        this(space, includeEdge, includeEdge);
    }

    public SpaceItemDecoration(int space, boolean includeSideEdge, boolean includeTopBottomEdge) {
        this.space = space;
        this.includeSideEdge = includeSideEdge;
        this.includeTopBottomEdge = includeTopBottomEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int count = state.getItemCount();
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        // Any manager other than GridLayoutManager counts as one column, so column is 0 and row
        // equals position.
        int spanCount = manager instanceof GridLayoutManager ? ((GridLayoutManager) manager).getSpanCount() : 1;
        int column = position % spanCount;
        int row = position / spanCount;
        // Index of the last row. For example, 7 items in 3 columns give (7-1)/3 = 2.
        int lastRow = (count - 1) / spanCount;

        if (spanCount > 1) {
            if (includeSideEdge) {
                // With side edges, space 30 and 3 columns give left/right 30/10, 20/20 and 10/30.
                // Every cell loses 40 px, and each inner gap is 10+20 = 30.
                outRect.left = space - column * space / spanCount;
                outRect.right = (column + 1) * space / spanCount;
            } else {
                // Without side edges, space 30 and 3 columns give 0/20, 10/10 and 20/0. Every cell
                // loses 20 px, and each inner gap is still 30.
                outRect.left = column * space / spanCount;
                outRect.right = space - (column + 1) * space / spanCount;
            }
        } else if (includeSideEdge) {
            outRect.left = space;
            outRect.right = space;
        }

        // Rows after the first carry the row gap on their top; the first row gets a top gap only
        // with top/bottom edges.
        outRect.top = row == 0 ? (includeTopBottomEdge ? space : 0) : space;
        // Only the last row gets a bottom gap, and only with top/bottom edges.
        outRect.bottom = row == lastRow && includeTopBottomEdge ? space : 0;
    }
}
