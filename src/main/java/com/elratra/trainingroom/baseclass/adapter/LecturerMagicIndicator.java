/*
 * Draws a row of dots, one per page of a ViewPager, and restyles them as pages are selected.
 * setViewPager attaches a page listener and an adapter-change listener, and the data-set observer
 * joins them. Together they drive two steps: rebuild recreates all dots from the adapter's page
 * count and then calls select, which recolors and resizes every dot. selected holds the last
 * highlighted position.
 */
package com.elratra.trainingroom.baseclass.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Page dots under the lecturer pager: one dot per page, the current one highlighted (wider and in
 * the theme green). The dots are rebuilt when the pager's adapter changes (register
 * {@link #getDataSetObserver()} on it) and follow the page as the user swipes. Hidden when there is
 * only one page.
 */
public class LecturerMagicIndicator extends FrameLayout {

    /**
     * Fill colors for the highlighted dot and for the others.
     */
    private static final int COLOR_SELECTED = Color.parseColor("#72B18B");
    private static final int COLOR_NORMAL = Color.parseColor("#DDDDDD");

    private final LinearLayout dots;
    private ViewPager viewPager;
    private int selected = 0;

    /**
     * Reacts only if the caller registers it on the adapter. Otherwise a change in page count is
     * missed until the adapter is swapped or setViewPager is called again.
     */
    private final DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuild();
        }

        @Override
        public void onInvalidated() {
            rebuild();
        }
    };

    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            // Only the settled selection is followed, so the dots do not move during a drag.
            select(position);
        }
    };

    private final ViewPager.OnAdapterChangeListener adapterListener = new ViewPager.OnAdapterChangeListener() {
        @Override
        public void onAdapterChanged(ViewPager pager, PagerAdapter oldAdapter, PagerAdapter newAdapter) {
            rebuild();
        }
    };

    public LecturerMagicIndicator(Context context) {
        this(context, null);
    }

    public LecturerMagicIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LecturerMagicIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        dots = new LinearLayout(context);
        dots.setOrientation(LinearLayout.HORIZONTAL);
        dots.setGravity(Gravity.CENTER);
        addView(dots, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /** Follows this pager: its pages make the dots, its current page is highlighted. */
    public void setViewPager(ViewPager pager) {
        // Detaching from the previous pager stops it from driving these dots; a null pager leaves
        // the dots empty and hidden.
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pageListener);
            viewPager.removeOnAdapterChangeListener(adapterListener);
        }
        viewPager = pager;
        if (pager != null) {
            pager.addOnPageChangeListener(pageListener);
            pager.addOnAdapterChangeListener(adapterListener);
        }
        rebuild();
    }

    /** Register on the pager's adapter so the dots follow its page count. */
    public DataSetObserver getDataSetObserver() {
        return dataSetObserver;
    }

    private int pageCount() {
        if (viewPager == null || viewPager.getAdapter() == null) {
            return 0;
        }
        return viewPager.getAdapter().getCount();
    }

    private void rebuild() {
        dots.removeAllViews();
        int count = pageCount();
        // Zero pages as well as one hide the whole view; GONE means it takes no space in the
        // layout.
        setVisibility(count > 1 ? View.VISIBLE : View.GONE);
        // 3dp on each side of every dot gives 6dp between neighbouring dots.
        int margin = dp(3);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(6), dp(6));
            lp.leftMargin = margin;
            lp.rightMargin = margin;
            dots.addView(dot, lp);
        }
        // The pager may already be on a later page, so the highlight starts there rather than at
        // 0.
        selected = viewPager != null ? viewPager.getCurrentItem() : 0;
        select(selected);
    }

    private void select(int position) {
        selected = position;
        for (int i = 0; i < dots.getChildCount(); i++) {
            View dot = dots.getChildAt(i);
            // A position outside 0..count-1 matches no dot, so no dot is highlighted.
            boolean on = i == position;
            // Each dot gets a new drawable on every call. A 3dp radius on a 6dp-high dot rounds it
            // fully, so the 6dp-wide dots are circles and the 12dp-wide highlighted one is a pill.
            GradientDrawable shape = new GradientDrawable();
            shape.setCornerRadius(dp(3));
            shape.setColor(on ? COLOR_SELECTED : COLOR_NORMAL);
            dot.setBackground(shape);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) dot.getLayoutParams();
            lp.width = on ? dp(12) : dp(6);
            dot.setLayoutParams(lp);
        }
    }

    private int dp(int value) {
        // Converts dp to pixels, rounding to nearest: 6dp at density 2.75 is 16.5, plus 0.5 gives
        // 17.0, cast to 17.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
