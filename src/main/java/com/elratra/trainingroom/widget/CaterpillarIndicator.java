/*
 * Draws a row of equal-width pager titles with a rounded underline whose two ends move at
 * different times during a page slide. init builds the title cells, registers this view as the
 * pager's page-change listener and matches the start page. onPageScrolled stores scrollPosition
 * and scrollOffset, and dispatchDraw turns them into the line's edges after the titles are drawn.
 * onPageSelected changes only which title is styled as selected. Without a pager, a tap calls
 * onPageSelected directly and the line jumps.
 */
package com.elratra.trainingroom.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.elratra.trainingroom.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Title row for a ViewPager with a "caterpillar" underline: while the pages slide, the front end
 * of the line runs ahead to the next title and the back end follows, so the line stretches and
 * shrinks like a caterpillar. Titles can carry a number badge or a red dot (TitleInfo); tapping a
 * title shows its page.
 *
 * Attributes (styleable CaterpillarIndicator): cat_footerColor, cat_footerHeight,
 * cat_indicatorWidth, cat_textColorNormal, cat_textColorSelected, cat_textSizeNormal,
 * cat_textSizeSelected, cat_roundRadius.
 */
public class CaterpillarIndicator extends LinearLayout implements ViewPager.OnPageChangeListener {

    /** One title: its text, a number for a badge (0 for none) and whether a red dot shows. */
    public static class TitleInfo {
        private final String name;
        /**
         * A value above 0 shows the number, capped at "99+"; the dot only shows when there is no
         * positive number.
         */
        private final int badgeNum;
        private final boolean showDot;

        public TitleInfo(String name, int badgeNum, boolean showDot) {
            this.name = name;
            this.badgeNum = badgeNum;
            this.showDot = showDot;
        }
    }

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF lineRect = new RectF();
    /**
     * Index i is both the i-th cell and page i; updateTitles styles these by index.
     */
    private final List<TextView> titleViews = new ArrayList<>();
    private ViewPager viewPager;
    /**
     * selected drives title styling, while scrollPosition and scrollOffset drive the line; they
     * differ in the middle of a slide.
     */
    private int selected = 0;
    private int scrollPosition = 0;
    private float scrollOffset = 0f;

    private int footerColor;
    private int footerHeight;
    private int indicatorWidth;
    private int textColorNormal;
    private int textColorSelected;
    private float textSizeNormal;
    private float textSizeSelected;
    private float roundRadius;

    public CaterpillarIndicator(Context context) {
        this(context, null);
    }

    public CaterpillarIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        float density = getResources().getDisplayMetrics().density;
        // Text sizes use scaledDensity so they follow the user's font scale, while line sizes use
        // density.
        float scaled = getResources().getDisplayMetrics().scaledDensity;
        footerColor = Color.parseColor("#72B18B");
        footerHeight = Math.round(3 * density);
        indicatorWidth = Math.round(20 * density);
        textColorNormal = Color.parseColor("#666666");
        textColorSelected = Color.parseColor("#333333");
        // Stored in pixels; updateTitles applies them with COMPLEX_UNIT_PX.
        textSizeNormal = 15 * scaled;
        textSizeSelected = 16 * scaled;
        roundRadius = 2 * density;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CaterpillarIndicator);
            footerColor = a.getColor(R.styleable.CaterpillarIndicator_cat_footerColor, footerColor);
            footerHeight = a.getDimensionPixelSize(R.styleable.CaterpillarIndicator_cat_footerHeight, footerHeight);
            indicatorWidth = a.getDimensionPixelSize(R.styleable.CaterpillarIndicator_cat_indicatorWidth, indicatorWidth);
            textColorNormal = a.getColor(R.styleable.CaterpillarIndicator_cat_textColorNormal, textColorNormal);
            textColorSelected = a.getColor(R.styleable.CaterpillarIndicator_cat_textColorSelected, textColorSelected);
            textSizeNormal = a.getDimension(R.styleable.CaterpillarIndicator_cat_textSizeNormal, textSizeNormal);
            textSizeSelected = a.getDimension(R.styleable.CaterpillarIndicator_cat_textSizeSelected, textSizeSelected);
            roundRadius = a.getDimension(R.styleable.CaterpillarIndicator_cat_roundRadius, roundRadius);
            a.recycle();
        }
        // The colour is set once, here.
        linePaint.setColor(footerColor);
    }

    /** Builds one title per entry, links to the pager and selects startPosition. */
    public void init(int startPosition, List<TitleInfo> titles, ViewPager viewPager) {
        removeAllViews();
        titleViews.clear();
        // The old pager's listener is removed so a pager passed again is not told about this view
        // twice.
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(this);
        }
        this.viewPager = viewPager;
        for (int i = 0; i < titles.size(); i++) {
            addView(createTitle(i, titles.get(i)), new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        // The start is clamped to the titles, e.g. 7 with 4 titles gives 3 and a negative start
        // gives 0; an empty list gives 0, and dispatchDraw then draws nothing.
        int start = Math.max(0, Math.min(startPosition, titles.size() - 1));
        selected = start;
        scrollPosition = start;
        scrollOffset = 0f;
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(this);
            if (viewPager.getCurrentItem() != start) {
                // Jumps without animation; the pager may then call onPageSelected, which sets the
                // same index again.
                viewPager.setCurrentItem(start, false);
            }
        }
        updateTitles();
        invalidate();
    }

    private View createTitle(final int index, TitleInfo info) {
        Context context = getContext();
        float density = getResources().getDisplayMetrics().density;
        FrameLayout cell = new FrameLayout(context);
        TextView title = new TextView(context);
        title.setText(info.name);
        title.setGravity(Gravity.CENTER);
        title.setSingleLine(true);
        cell.addView(title, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Only the title text views are kept, so updateTitles styles text and never badges.
        titleViews.add(title);

        if (info.badgeNum > 0 || info.showDot) {
            TextView badge = new TextView(context);
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(Color.parseColor("#FF4B4B"));
            bg.setCornerRadius(8 * density);
            badge.setBackground(bg);
            badge.setTextColor(Color.WHITE);
            badge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
            badge.setGravity(Gravity.CENTER);
            int size;
            if (info.badgeNum > 0) {
                // For example, 120 shows "99+".
                badge.setText(info.badgeNum > 99 ? "99+" : String.valueOf(info.badgeNum));
                size = Math.round(14 * density);
                badge.setMinWidth(size);
                badge.setPadding(Math.round(3 * density), 0, Math.round(3 * density), 0);
            } else {
                // With no number, a small fixed-size red dot is shown.
                size = Math.round(6 * density);
                badge.setWidth(size);
            }
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, size,
                    Gravity.CENTER);
            // Beside the top-right corner of the title text.
            lp.leftMargin = Math.round(title.getPaint().measureText(info.name) / 2 + 4 * density);
            // With centre gravity, FrameLayout adds leftMargin and subtracts bottomMargin from the
            // centred spot, so the badge moves right by half the text width plus 4 dp and up by 12
            // dp.
            lp.bottomMargin = Math.round(12 * density);
            cell.addView(badge, lp);
        }
        cell.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewPager != null) {
                    // The pager slides to the page and calls onPageScrolled and onPageSelected
                    // here in turn, so the line follows the slide.
                    viewPager.setCurrentItem(index);
                } else {
                    onPageSelected(index);
                }
            }
        });
        return cell;
    }

    private void updateTitles() {
        for (int i = 0; i < titleViews.size(); i++) {
            TextView tv = titleViews.get(i);
            boolean isSelected = i == selected;
            tv.setTextColor(isSelected ? textColorSelected : textColorNormal);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, isSelected ? textSizeSelected : textSizeNormal);
            tv.setTypeface(isSelected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // position is the page on the left of the slide and positionOffset runs from 0 to 1
        // towards the next page.
        scrollPosition = position;
        scrollOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        selected = position;
        // With a pager, the line already follows onPageScrolled; without one, it jumps straight to
        // the chosen cell.
        if (viewPager == null) {
            scrollPosition = position;
            scrollOffset = 0f;
        }
        updateTitles();
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int count = getChildCount();
        // Nothing is drawn with no cells or a position past the last cell.
        if (count == 0 || scrollPosition >= count) {
            return;
        }
        float cellWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) count;
        // An indicatorWidth of 0 gives a line as wide as the whole cell.
        float lineWidth = indicatorWidth > 0 ? Math.min(indicatorWidth, cellWidth) : cellWidth;
        float fromLeft = getPaddingLeft() + cellWidth * scrollPosition + (cellWidth - lineWidth) / 2f;
        float left = fromLeft;
        float right = fromLeft + lineWidth;
        if (scrollOffset > 0f && scrollPosition + 1 < count) {
            // First half of the slide: the front end runs a whole cell ahead; second half: the
            // back end catches up.
            if (scrollOffset <= 0.5f) {
                right += cellWidth * (scrollOffset * 2);
            } else {
                right += cellWidth;
                left += cellWidth * ((scrollOffset - 0.5f) * 2);
            }
        }
        // The line sits on the bottom padding edge, with its height counted upwards from there.
        float bottom = getHeight() - getPaddingBottom();
        lineRect.set(left, bottom - footerHeight, right, bottom);
        canvas.drawRoundRect(lineRect, roundRadius, roundRadius, linePaint);
    }
}
