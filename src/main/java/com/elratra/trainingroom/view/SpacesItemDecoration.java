/*
 * RecyclerView calls getItemOffsets for each child during layout and adds the returned outRect
 * around it. The column comes from the span index in the layout params. The left and right insets
 * are split so that each column loses the same total width.
 */
package com.elratra.trainingroom.view;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Even gaps of the given size (px) between the cells of a list or (staggered) grid: every cell
 * gets space at its bottom, and the gap between columns is shared so all columns stay the same
 * width.
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public SpacesItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            // A view that has no adapter position, such as one being removed, gets no added space.
            return;
        }
        int spanCount = 1;
        int column = 0;
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        if (lm instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) lm).getSpanCount();
            column = ((GridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
        } else if (lm instanceof StaggeredGridLayoutManager) {
            // In a staggered grid a cell's column depends on the heights above it, not its position.
            spanCount = ((StaggeredGridLayoutManager) lm).getSpanCount();
            column = ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
        }
        // The clamp keeps the column within the span count, even for an index outside it.
        column = Math.max(0, Math.min(column, spanCount - 1));
        // Example with a space of 30 and 3 columns: left/right are 0/20, 10/10 and 20/0. Every
        // column gives up 20 px, and each gap between columns is 20 + 10 = 30. A linear list has
        // spanCount 1 and gets 0/0.
        outRect.left = column * space / spanCount;
        outRect.right = space - (column + 1) * space / spanCount;
        outRect.bottom = space;
    }
}
