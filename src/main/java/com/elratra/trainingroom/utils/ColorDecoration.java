/*
 * getItemOffsets reserves dividerHeight pixels below each row, and onDraw paints into exactly that
 * gap. Both use the same test for the last row and the same height. Colour and margin are set
 * through chained setters after construction; the defaults are a light grey 1 px line with no
 * margin.
 */
package com.elratra.trainingroom.utils;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A coloured divider line under every row of a vertical list but the last, inset by `margin`
 * px on the left and right.
 */
public class ColorDecoration extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int dividerHeight = 1;
    private int margin = 0;

    public ColorDecoration() {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xFFEBEBEB);
    }

    public ColorDecoration setColor(int color) {
        paint.setColor(color);
        return this;
    }

    public ColorDecoration setMargin(int margin) {
        this.margin = margin;
        return this;
    }

    /**
     * Unlike the other setters this one returns nothing, so it cannot be part of a setter chain.
     */
    public void setDividerHeight(int dividerHeight) {
        this.dividerHeight = dividerHeight;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // With 5 items, positions 0 to 3 get the gap and position 4 gets none. A view with
        // NO_POSITION, such as one being removed, also gets none.
        boolean last = position == RecyclerView.NO_POSITION || position >= state.getItemCount() - 1;
        outRect.set(0, 0, 0, last ? 0 : dividerHeight);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft() + margin;
        int right = parent.getWidth() - parent.getPaddingRight() - margin;
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || position >= state.getItemCount() - 1) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The translation is added so the line follows a row while an item animation moves it.
            int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
            c.drawRect(left, top, right, top + dividerHeight, paint);
        }
    }
}
