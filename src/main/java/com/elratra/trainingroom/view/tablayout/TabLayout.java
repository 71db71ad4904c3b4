/*
 * Shows a row of tabs with the selected one underlined, and can keep that row in step with a
 * ViewPager. Each Tab holds its title, custom view and position, and owns a TabView that sits in
 * the SlidingTabStrip. selectTab is the one path that moves the underline, scrolls the row,
 * restyles every tab, and then tells the pager link and after it the listeners. setupWithViewPager
 * adds a PageListener to the pager and a DataSetObserver to its adapter. Page changes then select
 * tabs, and adapter changes rebuild every tab through populateFromPagerAdapter. The strip stores
 * the underline as a tab index plus a fraction towards the next tab, set directly, by pager
 * scrolling or by a ValueAnimator.
 */
package com.elratra.trainingroom.view.tablayout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.elratra.trainingroom.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of tabs with an underline under the selected one. The underline can be narrower than the
 * tab (setSelectedTabIndicatorWidth, dp, centred) and, with setNeedSwitchAnimation, slides
 * between tabs following the pager. setupWithViewPager builds one tab per page from the
 * adapter's titles and keeps tab and page selection in step both ways.
 *
 * The tab views live in a LinearLayout strip, the first child of this view (field mTabStrip),
 * which screens may decorate with dividers.
 *
 * Attributes (styleable CustomTabLayout): tabIndicatorColor, tabIndicatorHeight,
 * tabIndicatorWidth, tabTextColor, tabSelectedTextColor, tabTextSize, tabMode (scrollable 0 /
 * fixed 1), tabPaddingStart, tabPaddingEnd, tabBackground.
 */
public class TabLayout extends HorizontalScrollView {

    /**
     * These match the tabMode attribute values; createTabLayoutParams makes fixed-mode tabs share
     * the width equally and scrollable-mode tabs take their content width.
     */
    public static final int MODE_SCROLLABLE = 0;
    public static final int MODE_FIXED = 1;

    /** Told when the selected tab changes. */
    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }

    /** One tab: its text or custom view and its position. */
    public static class Tab {
        private CharSequence text;
        private View customView;
        private Object tag;
        /**
         * Stays -1 until addTab gives the tab its index in mTabs, and removeAllTabs sets it back
         * to -1; isSelected compares this value with the layout's selected position.
         */
        private int position = -1;
        /**
         * Set only by newTab, so addTab can refuse a tab made by another TabLayout.
         */
        private TabLayout parent;
        /**
         * Created in newTab, so setText or setCustomView called before addTab already refresh the
         * view.
         */
        private TabView view;

        Tab() {
        }

        public CharSequence getText() {
            return text;
        }

        public Tab setText(CharSequence text) {
            this.text = text;
            if (view != null) {
                view.update();
            }
            return this;
        }

        public View getCustomView() {
            return customView;
        }

        /** Shows this view instead of the plain title. */
        public Tab setCustomView(View view) {
            this.customView = view;
            if (this.view != null) {
                this.view.update();
            }
            return this;
        }

        public Object getTag() {
            return tag;
        }

        public Tab setTag(Object tag) {
            this.tag = tag;
            return this;
        }

        public int getPosition() {
            return position;
        }

        /**
         * Goes through selectTab with animation allowed; a tab with no parent ignores the call.
         */
        public void select() {
            if (parent != null) {
                parent.selectTab(this, true);
            }
        }

        public boolean isSelected() {
            return parent != null && parent.getSelectedTabPosition() == position;
        }
    }

    /** The strip holding the tab views; it draws the underline. */
    private final SlidingTabStrip mTabStrip;
    /**
     * A tab's index here equals its position field and its child index in mTabStrip; addTab keeps
     * this true by only appending.
     */
    private final List<Tab> mTabs = new ArrayList<>();
    /**
     * Only user listeners are kept here; the pager link is held apart in mPagerTabListener, so
     * setOnTabSelectedListener cannot drop it, and it is always told first.
     */
    private final List<OnTabSelectedListener> mListeners = new ArrayList<>();
    /**
     * Null while nothing is selected; the first addTab(tab) selects that tab because mTabs is
     * still empty.
     */
    private Tab mSelectedTab;

    private int mIndicatorColor;
    private int mIndicatorHeight;
    /**
     * Pixels; 0, the default when the attribute is missing, makes indicatorRange use the full tab
     * width.
     */
    private int mIndicatorWidth;
    private int mTextColor;
    private int mSelectedTextColor;
    private float mTextSize;
    private int mMode;
    private int mTabPaddingStart;
    private int mTabPaddingEnd;
    /**
     * 0 means TabView sets no background.
     */
    private int mTabBackgroundResId;
    private boolean mNeedSwitchAnimation = false;

    private ViewPager mViewPager;
    private PagerAdapter mPagerAdapter;
    private DataSetObserver mPagerAdapterObserver;
    private PageListener mPageListener;
    private OnTabSelectedListener mPagerTabListener;

    public TabLayout(Context context) {
        this(context, null);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Defaults are set first so every attribute read below can fall back to them; dp and sp
     * defaults become pixels here. For example, at density 3 the underline is 6 px high and each
     * side of a tab is padded by 36 px.
     */
    public TabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);

        float density = getResources().getDisplayMetrics().density;
        mIndicatorColor = Color.parseColor("#72B18B");
        mIndicatorHeight = Math.round(2 * density);
        mTextColor = Color.parseColor("#666666");
        mSelectedTextColor = Color.parseColor("#333333");
        mTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, getResources().getDisplayMetrics());
        mMode = MODE_FIXED;
        mTabPaddingStart = mTabPaddingEnd = Math.round(12 * density);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomTabLayout, defStyleAttr, 0);
            mIndicatorColor = a.getColor(R.styleable.CustomTabLayout_tabIndicatorColor, mIndicatorColor);
            mIndicatorHeight = a.getDimensionPixelSize(R.styleable.CustomTabLayout_tabIndicatorHeight, mIndicatorHeight);
            mIndicatorWidth = a.getDimensionPixelSize(R.styleable.CustomTabLayout_tabIndicatorWidth, 0);
            mTextColor = a.getColor(R.styleable.CustomTabLayout_tabTextColor, mTextColor);
            mSelectedTextColor = a.getColor(R.styleable.CustomTabLayout_tabSelectedTextColor, mSelectedTextColor);
            mTextSize = a.getDimension(R.styleable.CustomTabLayout_tabTextSize, mTextSize);
            mMode = a.getInt(R.styleable.CustomTabLayout_tabMode, mMode);
            mTabPaddingStart = a.getDimensionPixelSize(R.styleable.CustomTabLayout_tabPaddingStart, mTabPaddingStart);
            mTabPaddingEnd = a.getDimensionPixelSize(R.styleable.CustomTabLayout_tabPaddingEnd, mTabPaddingEnd);
            mTabBackgroundResId = a.getResourceId(R.styleable.CustomTabLayout_tabBackground, 0);
            a.recycle();
        }
        mTabStrip = new SlidingTabStrip(context);
        // The strip is the scroll view's single child; with setFillViewport(true) and
        // MATCH_PARENT, fixed-mode tabs fill the whole visible width.
        super.addView(mTabStrip, 0, new HorizontalScrollView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    // ------------------------------------------------------------------ configuration

    /** Width of the underline in dp, centred under the tab; 0 makes it as wide as the tab. */
    public void setSelectedTabIndicatorWidth(int widthDp) {
        // For example, 20 dp at density 3 gives 60 px; indicatorRange only narrows the underline
        // when this is less than the tab's width.
        mIndicatorWidth = Math.round(widthDp * getResources().getDisplayMetrics().density);
        mTabStrip.invalidate();
    }

    /** With true the underline slides from tab to tab instead of jumping. */
    public void setNeedSwitchAnimation(boolean needSwitchAnimation) {
        mNeedSwitchAnimation = needSwitchAnimation;
    }

    public void setSelectedTabIndicatorColor(int color) {
        mIndicatorColor = color;
        mTabStrip.invalidate();
    }

    /**
     * Height is taken in pixels with no dp conversion, unlike the width setter; 0 or less makes
     * onDraw skip the underline.
     */
    public void setSelectedTabIndicatorHeight(int height) {
        mIndicatorHeight = height;
        mTabStrip.invalidate();
    }

    public void setTabTextColors(int normalColor, int selectedColor) {
        mTextColor = normalColor;
        mSelectedTextColor = selectedColor;
        // Restyles every existing tab at once, because TabView.update reads these colours each
        // time it runs.
        updateAllTabs();
    }

    public void setTabMode(int mode) {
        // Setting the same mode does nothing; otherwise every tab view gets fresh layout params so
        // the strip measures its tabs again in the new mode.
        if (mMode != mode) {
            mMode = mode;
            for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                mTabStrip.getChildAt(i).setLayoutParams(createTabLayoutParams());
            }
        }
    }

    // ------------------------------------------------------------------ tabs

    public Tab newTab() {
        // The tab gets its parent and view here, but its position stays -1 until addTab.
        Tab tab = new Tab();
        tab.parent = this;
        tab.view = new TabView(getContext(), tab);
        return tab;
    }

    public void addTab(Tab tab) {
        // The first tab added becomes the selected one; later tabs stay unselected.
        addTab(tab, mTabs.isEmpty());
    }

    public void addTab(Tab tab, boolean setSelected) {
        if (tab.parent != this) {
            throw new IllegalArgumentException("Tab belongs to a different TabLayout.");
        }
        // The position is taken before the add, so tabs are numbered 0, 1, 2 in the order they
        // were added.
        tab.position = mTabs.size();
        mTabs.add(tab);
        mTabStrip.addView(tab.view, createTabLayoutParams());
        // update styles the tab as unselected here; if it is then selected, selectTab's
        // updateAllTabs restyles it.
        tab.view.update();
        if (setSelected) {
            // Selection from addTab never animates, so the underline jumps to the new tab.
            selectTab(tab, false);
        }
    }

    public int getTabCount() {
        return mTabs.size();
    }

    public Tab getTabAt(int index) {
        // Returns null instead of throwing for an index out of range.
        return index < 0 || index >= mTabs.size() ? null : mTabs.get(index);
    }

    public int getSelectedTabPosition() {
        return mSelectedTab != null ? mSelectedTab.position : -1;
    }

    public void removeAllTabs() {
        // No onTabUnselected is sent, and the strip keeps its old indicator position; onDraw draws
        // nothing while the strip has no children.
        mTabStrip.removeAllViews();
        for (Tab tab : mTabs) {
            tab.position = -1;
        }
        mTabs.clear();
        mSelectedTab = null;
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        // Null and repeated listeners are ignored, so a listener is never called twice for one
        // event.
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeOnTabSelectedListener(OnTabSelectedListener listener) {
        mListeners.remove(listener);
    }

    /** Replaces the listeners added before (the pager link stays). */
    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        // Passing null leaves no user listeners.
        mListeners.clear();
        addOnTabSelectedListener(listener);
    }

    private LinearLayout.LayoutParams createTabLayoutParams() {
        if (mMode == MODE_FIXED) {
            // Width 0 with weight 1 gives equal shares: three tabs in a 1080 px strip get 360 px
            // each.
            return new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f);
        }
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    private void updateAllTabs() {
        for (Tab tab : mTabs) {
            tab.view.update();
        }
    }

    void selectTab(Tab tab, boolean animate) {
        Tab current = mSelectedTab;
        // Selecting the current tab again only sends onTabReselected, and selecting null when
        // nothing is selected does nothing.
        if (current == tab) {
            if (current != null) {
                dispatchReselected(tab);
            }
            return;
        }
        // A null tab, or one not yet added, clears the selection without moving the underline or
        // scrolling.
        int newPosition = tab != null ? tab.position : -1;
        if (newPosition != -1) {
            // The animation only runs when the caller asks for it, the feature is on, some tab was
            // selected before, and the view has been laid out, since before layout the tab views
            // have no bounds to slide between.
            if (animate && mNeedSwitchAnimation && current != null && isLaidOut()) {
                mTabStrip.animateIndicatorTo(newPosition);
            } else {
                mTabStrip.setIndicatorPosition(newPosition, 0f);
            }
            scrollToTab(newPosition);
        }
        // Must be set before updateAllTabs, because each TabView reads its selected state through
        // isSelected, which uses mSelectedTab.
        mSelectedTab = tab;
        updateAllTabs();
        // Listeners hear about the old tab first and the new tab second, and both calls come after
        // the views have been restyled.
        if (current != null) {
            dispatchUnselected(current);
        }
        if (tab != null) {
            dispatchSelected(tab);
        }
    }

    private void dispatchSelected(Tab tab) {
        if (mPagerTabListener != null) {
            mPagerTabListener.onTabSelected(tab);
        }
        // The loop runs over a copy so a listener can add or remove listeners from inside its
        // callback.
        for (OnTabSelectedListener l : new ArrayList<>(mListeners)) {
            l.onTabSelected(tab);
        }
    }

    private void dispatchUnselected(Tab tab) {
        if (mPagerTabListener != null) {
            mPagerTabListener.onTabUnselected(tab);
        }
        for (OnTabSelectedListener l : new ArrayList<>(mListeners)) {
            l.onTabUnselected(tab);
        }
    }

    private void dispatchReselected(Tab tab) {
        if (mPagerTabListener != null) {
            mPagerTabListener.onTabReselected(tab);
        }
        for (OnTabSelectedListener l : new ArrayList<>(mListeners)) {
            l.onTabReselected(tab);
        }
    }

    /** In scrollable mode keeps the selected tab in the middle of the row. */
    private void scrollToTab(int position) {
        // In fixed mode all tabs are visible, so there is nothing to scroll; the position must
        // also match an existing child.
        if (mMode != MODE_SCROLLABLE || position >= mTabStrip.getChildCount()) {
            return;
        }
        View child = mTabStrip.getChildAt(position);
        // For example, a tab at left 600 and 200 px wide in a view 1080 px wide gives 700 - 540 =
        // 160; tabs near the start give a negative target, which is clamped to 0.
        int target = child.getLeft() + child.getWidth() / 2 - getWidth() / 2;
        smoothScrollTo(Math.max(0, target), 0);
    }

    // ------------------------------------------------------------------ view pager

    /**
     * One tab per page, titled with the adapter's page titles; selecting a tab shows its page and
     * turning pages selects the tab. A later adapter change rebuilds the tabs.
     */
    public void setupWithViewPager(final ViewPager viewPager) {
        // The old pager is unlinked before a new one is linked, so a layout never follows two
        // pagers.
        if (mViewPager != null && mPageListener != null) {
            mViewPager.removeOnPageChangeListener(mPageListener);
        }
        // Stops observing the old adapter; the existing tabs stay until populateFromPagerAdapter
        // runs below.
        setPagerAdapter(null);
        mPagerTabListener = null;
        mViewPager = viewPager;
        if (viewPager == null) {
            // Passing null only unlinks the pager; the tabs already shown remain.
            return;
        }
        if (mPageListener == null) {
            mPageListener = new PageListener();
        }
        // Scroll states left over from an earlier pager must not make the first page change look
        // like a drag.
        mPageListener.reset();
        viewPager.addOnPageChangeListener(mPageListener);
        mPagerTabListener = new OnTabSelectedListener() {
            @Override
            public void onTabSelected(Tab tab) {
                // This check stops a loop: setCurrentItem leads to onPageSelected, which calls
                // selectTab, and this listener runs again only if the positions still differ.
                if (mViewPager != null && mViewPager.getCurrentItem() != tab.getPosition()) {
                    mViewPager.setCurrentItem(tab.getPosition());
                }
            }

            @Override
            public void onTabUnselected(Tab tab) {
            }

            @Override
            public void onTabReselected(Tab tab) {
            }
        };
        // The adapter is observed so that notifyDataSetChanged rebuilds the tabs;
        // populateFromPagerAdapter then builds the first set.
        setPagerAdapter(viewPager.getAdapter());
        populateFromPagerAdapter();
    }

    private void setPagerAdapter(PagerAdapter adapter) {
        if (mPagerAdapter != null && mPagerAdapterObserver != null) {
            mPagerAdapter.unregisterDataSetObserver(mPagerAdapterObserver);
        }
        mPagerAdapter = adapter;
        if (adapter != null) {
            // One observer is created and then reused for every adapter this layout follows.
            if (mPagerAdapterObserver == null) {
                mPagerAdapterObserver = new DataSetObserver() {
                    @Override
                    public void onChanged() {
                        populateFromPagerAdapter();
                    }

                    @Override
                    public void onInvalidated() {
                        populateFromPagerAdapter();
                    }
                };
            }
            adapter.registerDataSetObserver(mPagerAdapterObserver);
        }
    }

    private void populateFromPagerAdapter() {
        // Every Tab object is replaced, so custom views and tags set on earlier tabs are lost when
        // the adapter changes.
        removeAllTabs();
        if (mPagerAdapter == null) {
            return;
        }
        int count = mPagerAdapter.getCount();
        for (int i = 0; i < count; i++) {
            // Tabs are added with setSelected false, so the first tab is not auto-selected and
            // selection follows the pager instead.
            addTab(newTab().setText(mPagerAdapter.getPageTitle(i)), false);
        }
        if (mViewPager != null && count > 0) {
            int current = mViewPager.getCurrentItem();
            // The pager's page is clamped to the new range, e.g. current item 5 with 3 pages
            // selects tab 2. Since removeAllTabs cleared the selection, this sends onTabSelected,
            // not onTabReselected.
            Tab tab = getTabAt(Math.min(Math.max(current, 0), count - 1));
            selectTab(tab, false);
        }
    }

    /**
     * Keeps the last two scroll states so it can tell a finger drag from a jump started by
     * setCurrentItem.
     */
    private class PageListener implements ViewPager.OnPageChangeListener {
        private int scrollState;
        private int previousScrollState;

        void reset() {
            scrollState = previousScrollState = ViewPager.SCROLL_STATE_IDLE;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // While the user drags, the underline follows the finger when animation is on.
            boolean follow = mNeedSwitchAnimation && (scrollState != ViewPager.SCROLL_STATE_SETTLING
                    || previousScrollState == ViewPager.SCROLL_STATE_DRAGGING);
            // follow is false while the pager settles after a programmatic jump (previous state
            // idle), because selectTab's animation moves the underline then; a running animation
            // is never overwritten. For example, position 1 and offset 0.25 put the underline a
            // quarter of the way from tab 1 to tab 2.
            if (follow && !mTabStrip.isAnimating()) {
                mTabStrip.setIndicatorPosition(position, positionOffset);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // Nothing happens if the tab is already selected, as after a tab tap, or if the page
            // has no tab yet because the adapter changed.
            if (getSelectedTabPosition() != position && position < getTabCount()) {
                boolean userDrag = scrollState != ViewPager.SCROLL_STATE_IDLE
                        && previousScrollState == ViewPager.SCROLL_STATE_DRAGGING;
                // After a drag the underline is already where onPageScrolled put it, so it is not
                // animated again; other page changes may animate.
                selectTab(getTabAt(position), !userDrag);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Shifted before storing so the two fields always hold the current state and the one
            // before it.
            previousScrollState = scrollState;
            scrollState = state;
        }
    }

    // ------------------------------------------------------------------ views

    /** The view of one tab: the title, or the tab's custom view. */
    private class TabView extends LinearLayout {
        private final Tab tab;
        private final TextView textView;
        private View shownCustomView;

        TabView(Context context, Tab tab) {
            super(context);
            this.tab = tab;
            setGravity(Gravity.CENTER);
            setOrientation(VERTICAL);
            setPadding(mTabPaddingStart, 0, mTabPaddingEnd, 0);
            if (mTabBackgroundResId != 0) {
                setBackgroundResource(mTabBackgroundResId);
            }
            textView = new TextView(context);
            textView.setGravity(Gravity.CENTER);
            textView.setSingleLine(true);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            addView(textView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    TabView.this.tab.select();
                }
            });
        }

        /**
         * Shows the tab's current content and its selected styling; Tab setters, addTab and every
         * selection change call it.
         */
        void update() {
            View custom = tab.customView;
            if (custom != shownCustomView) {
                if (shownCustomView != null) {
                    removeView(shownCustomView);
                }
                if (custom != null) {
                    ViewParent parent = custom.getParent();
                    // A view can have only one parent, so the custom view is taken out of any
                    // earlier parent before it is added here.
                    if (parent instanceof ViewGroup) {
                        ((ViewGroup) parent).removeView(custom);
                    }
                    addView(custom);
                }
                shownCustomView = custom;
            }
            // The title text stays set but is hidden whenever a custom view is shown.
            textView.setVisibility(custom == null ? VISIBLE : GONE);
            boolean selected = tab.isSelected();
            textView.setText(tab.text);
            // mTextSize is already in pixels, so it is applied as pixels and not scaled a second
            // time.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
            textView.setTextColor(selected ? mSelectedTextColor : mTextColor);
            textView.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            // The selected state is also passed to the tab view and the custom view, so
            // state-based backgrounds and colours follow the selection.
            setSelected(selected);
            if (custom != null) {
                custom.setSelected(selected);
            }
        }
    }

    /** Row of tab views; draws the underline under the selected one. */
    private class SlidingTabStrip extends LinearLayout {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        /**
         * The underline sits at position plus offset, where offset is the fraction (0 to 1) of the
         * way towards the next tab.
         */
        private int position = 0;
        private float offset = 0f;
        private ValueAnimator animator;

        SlidingTabStrip(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            // LinearLayout skips onDraw by default; this makes the underline draw.
            setWillNotDraw(false);
        }

        void setIndicatorPosition(int position, float offset) {
            // A direct placement, from pager scrolling or a jump, cancels any slide so the two do
            // not fight.
            if (animator != null && animator.isRunning()) {
                animator.cancel();
            }
            this.position = position;
            this.offset = offset;
            postInvalidateOnAnimation();
        }

        boolean isAnimating() {
            return animator != null && animator.isRunning();
        }

        void animateIndicatorTo(final int target) {
            if (animator != null) {
                animator.cancel();
            }
            // The slide starts from where the underline is drawn now, including a part-way drag,
            // e.g. from 1.5 to 3 over 250 ms.
            final float start = position + offset;
            animator = ValueAnimator.ofFloat(start, target);
            animator.setDuration(250);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(@NonNull ValueAnimator animation) {
                    float value = (float) animation.getAnimatedValue();
                    // The animated value is split into index and fraction: 2.3 gives position 2
                    // and offset 0.3, and the end value 3 gives position 3 and offset 0.
                    position = (int) Math.floor(value);
                    offset = value - position;
                    invalidate();
                }
            });
            animator.start();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            int count = getChildCount();
            // Nothing is drawn with no tabs, a position outside the tabs, or a height of 0 or
            // less.
            if (count == 0 || position < 0 || position >= count || mIndicatorHeight <= 0) {
                return;
            }
            float[] range = indicatorRange(position);
            float left = range[0];
            float right = range[1];
            // Both edges move linearly towards the next tab: current 0..200, next 200..500 and
            // offset 0.5 give 100..350. The last tab has no next one, so its offset is ignored.
            if (offset > 0f && position + 1 < count) {
                float[] next = indicatorRange(position + 1);
                left += (next[0] - left) * offset;
                right += (next[1] - right) * offset;
            }
            paint.setColor(mIndicatorColor);
            canvas.drawRect(left, getHeight() - mIndicatorHeight, right, getHeight(), paint);
        }

        /**
         * Returns the underline's left and right edges for one tab. A 200..400 tab with a 60 px
         * width gives centre 300 and 270..330; a width of 0, or one at least as wide as the tab,
         * keeps the full tab.
         */
        private float[] indicatorRange(int index) {
            View tab = getChildAt(index);
            float left = tab.getLeft();
            float right = tab.getRight();
            if (mIndicatorWidth > 0 && mIndicatorWidth < right - left) {
                float center = (left + right) / 2f;
                left = center - mIndicatorWidth / 2f;
                right = center + mIndicatorWidth / 2f;
            }
            return new float[]{left, right};
        }
    }
}
