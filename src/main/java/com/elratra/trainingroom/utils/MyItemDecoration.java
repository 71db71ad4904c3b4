/*
 * getItemOffsets and onDraw compute the same height from the display density, so the gap reserved
 * below each row is exactly the one painted. Unlike ColorDecoration, this also draws a line under
 * the last row.
 */
package com.elratra.trainingroom.utils;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The thin grey line between rows of the article/course/history lists: one pixel-ish line
 * (0.5 dp, at least 1 px) under every row, inset 15 dp on both sides.
 */
public class MyItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MyItemDecoration() {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xFFEBEBEB);
    }

    private static int lineHeight(View view) {
        // The 0.5 dp value is rounded: density 3 gives round(1.5) = 2 px, density 2 gives 1 px,
        // and density 0.75 gives 0, which is raised to the 1 px minimum.
        return Math.max(1, Math.round(view.getResources().getDisplayMetrics().density * 0.5f));
    }

    private static int inset(View view) {
        // Density 3 gives a 45 px inset on each side.
        return Math.round(view.getResources().getDisplayMetrics().density * 15);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, lineHeight(parent));
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int height = lineHeight(parent);
        int left = parent.getPaddingLeft() + inset(parent);
        int right = parent.getWidth() - parent.getPaddingRight() - inset(parent);
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The line starts below the row's bottom margin and follows the row's translation
            // during item animations.
            int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
            c.drawRect(left, top, right, top + height, paint);
        }
    }
}
