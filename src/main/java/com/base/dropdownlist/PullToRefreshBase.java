/*
 * Lays out the header, the refreshable view and the footer in a vertical column, with the header
 * and footer hidden behind negative padding computed in onMeasure. A touch is intercepted once the
 * content is at an edge and the finger passes the slop; onTouchEvent then scrolls this layout,
 * where negative scrollY reveals the header and positive scrollY the footer, and the pull methods
 * map the distance to PULL_TO_REFRESH or RELEASE_TO_REFRESH. On release, RELEASE_TO_REFRESH starts
 * a refresh or load and notifies the listener; the caller ends it with the complete methods or
 * setCurrentPageAndTotalPages. A Scroller animates every return.
 */
package com.base.dropdownlist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Scroller;

/**
 * Vertical layout of a header, the refreshable view and a footer. The header and footer sit just
 * outside the visible area (negative padding); pulling the view at its top scrolls the header in
 * and, released far enough, starts a refresh. Pulling up at the bottom (pull loading) or reaching
 * the bottom while scrolling (scroll loading, handled by the subclass) loads the next page.
 *
 * @param <T> the refreshable view (a list)
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /** Receives the pull-down refresh and the pull-up / scroll load requests. */
    public interface OnRefreshListener<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /** The finger moves this many px for every px the header moves. */
    private static final float OFFSET_RADIO = 2.5f;
    /**
     * Milliseconds for every animated reveal or return through smoothScrollTo.
     */
    private static final int SCROLL_DURATION = 250;

    /** Page shown last and number of pages, as set by setCurrentPageAndTotalPages. */
    protected int currentPage = 1;
    /**
     * Once currentPage reaches totalPages, setCurrentPageAndTotalPages no longer clears a
     * NO_MORE_DATA footer.
     */
    protected int totalPages = 1;
    /** Holds the refreshable view (and whatever the subclass shows in its place). */
    protected FrameLayout mRefreshableViewWrapper;
    /** Footer used for scroll loading; created and placed by the subclass. */
    protected LoadingLayout mFooterLayout;

    private T mRefreshableView;
    private LoadingLayout mHeaderLayout;
    private LoadingLayout mFooterLoadingLayout;
    private OnRefreshListener<T> mRefreshListener;
    /**
     * The measured header and footer heights; they are also the pull distances that switch to
     * RELEASE_TO_REFRESH and the scroll offsets kept while refreshing or loading.
     */
    private int mHeaderHeight;
    private int mFooterHeight;
    private boolean mPullRefreshEnabled = true;
    private boolean mPullLoadEnabled = false;
    private boolean mScrollLoadEnabled = false;
    private boolean mInterceptEventEnable = true;
    /**
     * Set once a gesture is claimed for pulling; it keeps onInterceptTouchEvent taking the rest of
     * that gesture until UP or CANCEL.
     */
    private boolean mIsHandledTouchEvent = false;
    /**
     * Y of the last handled touch; each delta is taken from here, not from the DOWN position.
     */
    private float mLastMotionY = -1;
    private int mTouchSlop;
    /**
     * The pull-down and pull-up states are tracked here apart from the layouts' own states;
     * REFRESHING in these is what isPullRefreshing and isPullLoading test.
     */
    private ILoadingLayout.State mPullDownState = ILoadingLayout.State.NONE;
    private ILoadingLayout.State mPullUpState = ILoadingLayout.State.NONE;
    private Scroller mScroller;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(LinearLayout.VERTICAL);
        mScroller = new Scroller(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        mHeaderLayout = createHeaderLoadingLayout(context, attrs);
        mFooterLoadingLayout = createFooterLoadingLayout(context, attrs);
        mRefreshableView = createRefreshableView(context, attrs);
        if (mRefreshableView == null) {
            throw new NullPointerException("Refreshable view can not be null.");
        }
        // The wrapper is added before the header and footer, so the header, inserted at index 0,
        // ends up above it and the footer, appended, ends up below it.
        addRefreshableView(context, mRefreshableView);
        addHeaderAndFooter(context);
        // Pull loading starts disabled, so the footer starts collapsed until
        // setPullLoadEnabled(true).
        mFooterLoadingLayout.show(mPullLoadEnabled);
    }

    // ------------------------------------------------------------------ subclass hooks

    /** Creates the view that is refreshed (a list). */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** True when the refreshable view is at its top, so pulling down shows the header. */
    protected abstract boolean isReadyForPullDown();

    /** True when the refreshable view is at its bottom, so pulling up loads more. */
    protected abstract boolean isReadyForPullUp();

    protected LoadingLayout createHeaderLoadingLayout(Context context, AttributeSet attrs) {
        return new RotateLoadingLayout(context);
    }

    protected LoadingLayout createFooterLoadingLayout(Context context, AttributeSet attrs) {
        return new FooterLoadingLayout(context);
    }

    /** Puts the refreshable view into its wrapper and the wrapper into this layout. */
    protected void addRefreshableView(Context context, T refreshableView) {
        mRefreshableViewWrapper = new FrameLayout(context);
        mRefreshableViewWrapper.addView(refreshableView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Height 0 with weight 1 makes the wrapper fill whatever height the column has left.
        addView(mRefreshableViewWrapper, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
    }

    private void addHeaderAndFooter(Context context) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A subclass factory may return a view that is already in this layout; removing it first
        // keeps addView from failing on a child that already has a parent.
        if (mHeaderLayout.getParent() == this) {
            removeView(mHeaderLayout);
        }
        addView(mHeaderLayout, 0, params);
        if (mFooterLoadingLayout.getParent() == this) {
            removeView(mFooterLoadingLayout);
        }
        // The footer gets its own copy of the params instead of sharing the header's instance.
        addView(mFooterLoadingLayout, -1, new LinearLayout.LayoutParams(params));
    }

    // ------------------------------------------------------------------ public API

    public T getRefreshableView() {
        return mRefreshableView;
    }

    public LoadingLayout getHeaderLoadingLayout() {
        return mHeaderLayout;
    }

    public LoadingLayout getFooterLoadingLayout() {
        return mFooterLoadingLayout;
    }

    public void setOnRefreshListener(OnRefreshListener<T> refreshListener) {
        mRefreshListener = refreshListener;
    }

    public void setPullRefreshEnabled(boolean pullRefreshEnabled) {
        mPullRefreshEnabled = pullRefreshEnabled;
    }

    public boolean isPullRefreshEnabled() {
        return mPullRefreshEnabled && mHeaderLayout != null;
    }

    public void setPullLoadEnabled(boolean pullLoadEnabled) {
        mPullLoadEnabled = pullLoadEnabled;
        if (mFooterLoadingLayout != null) {
            mFooterLoadingLayout.show(pullLoadEnabled);
        }
    }

    public boolean isPullLoadEnabled() {
        return mPullLoadEnabled && mFooterLoadingLayout != null;
    }

    /** Scroll loading: the next page loads when the list is scrolled to its end. */
    public void setScrollLoadEnabled(boolean scrollLoadEnabled) {
        mScrollLoadEnabled = scrollLoadEnabled;
    }

    public boolean isScrollLoadEnabled() {
        return mScrollLoadEnabled;
    }

    /** While false, touches go straight to the refreshable view (no pulling). */
    public void setInterceptTouchEventEnabled(boolean enabled) {
        mInterceptEventEnable = enabled;
    }

    public boolean isInterceptTouchEventEnabled() {
        return mInterceptEventEnable;
    }

    public void setLastUpdatedLabel(CharSequence label) {
        if (mHeaderLayout != null) {
            mHeaderLayout.setLastUpdatedLabel(label);
        }
        if (mFooterLoadingLayout != null) {
            mFooterLoadingLayout.setLastUpdatedLabel(label);
        }
    }

    public boolean isPullRefreshing() {
        return mPullDownState == ILoadingLayout.State.REFRESHING;
    }

    public boolean isPullLoading() {
        return mPullUpState == ILoadingLayout.State.REFRESHING;
    }

    /**
     * A page has arrived: remembers where paging stands and ends the refresh or load in
     * progress. Reaching a page before the last one makes loading possible again.
     */
    public void setCurrentPageAndTotalPages(int currentPage, int totalPages) {
        // Any refresh or load in progress ends first. Then, if pages remain, a footer showing
        // NO_MORE_DATA goes back to RESET: page 2 of 5 clears it, while page 5 of 5 leaves it
        // unchanged.
        this.currentPage = currentPage;
        this.totalPages = totalPages;
        onPullDownRefreshComplete();
        onPullUpRefreshComplete();
        if (currentPage < totalPages) {
            if (mFooterLayout != null && mFooterLayout.getState() == ILoadingLayout.State.NO_MORE_DATA) {
                mFooterLayout.setState(ILoadingLayout.State.RESET);
            }
            if (mFooterLoadingLayout.getState() == ILoadingLayout.State.NO_MORE_DATA) {
                mFooterLoadingLayout.setState(ILoadingLayout.State.RESET);
            }
        }
    }

    /** Ends a pull-down refresh: the header goes back out of sight. */
    public void onPullDownRefreshComplete() {
        if (isPullRefreshing()) {
            // The state is cleared before resetHeaderLayout runs, so that it scrolls to 0 instead
            // of keeping the header shown.
            mPullDownState = ILoadingLayout.State.RESET;
            mHeaderLayout.setState(ILoadingLayout.State.RESET);
            resetHeaderLayout();
        }
    }

    /** Ends a pull-up or scroll load: the footer goes back to its resting state. */
    public void onPullUpRefreshComplete() {
        if (isPullLoading()) {
            // Cleared first for the same reason, so resetFooterLayout scrolls back to 0.
            mPullUpState = ILoadingLayout.State.RESET;
            mFooterLoadingLayout.setState(ILoadingLayout.State.RESET);
            resetFooterLayout();
        }
        // The subclass's scroll-loading footer is reset here too, whatever the pull-up state.
        if (mFooterLayout != null && mFooterLayout.getState() == ILoadingLayout.State.REFRESHING) {
            mFooterLayout.setState(ILoadingLayout.State.RESET);
        }
    }

    /** Starts a refresh from code, as if the user had pulled down and released. */
    public void doPullRefreshing() {
        if (!isPullRefreshEnabled() || isPullRefreshing()) {
            return;
        }
        // Reveals the header fully and then refreshes; before the first measure mHeaderHeight is
        // 0, so only the state changes.
        smoothScrollTo(-mHeaderHeight);
        startRefreshing();
    }

    // ------------------------------------------------------------------ refreshing

    protected void startRefreshing() {
        if (isPullRefreshing()) {
            return;
        }
        // The state is set before the listener runs, so a listener that finishes synchronously and
        // calls onPullDownRefreshComplete sees the refresh in progress and can end it.
        mPullDownState = ILoadingLayout.State.REFRESHING;
        mHeaderLayout.setState(ILoadingLayout.State.REFRESHING);
        if (mRefreshListener != null) {
            mRefreshListener.onPullDownToRefresh(this);
        }
    }

    /** Loads the next page (pull-up released far enough, or the list scrolled to its end). */
    protected void startLoading() {
        if (isPullLoading()) {
            return;
        }
        // Set even when only scroll loading is on, so repeated end-of-list triggers are ignored
        // until onPullUpRefreshComplete; the pull footer changes state only when pull loading is
        // enabled.
        mPullUpState = ILoadingLayout.State.REFRESHING;
        if (isPullLoadEnabled()) {
            mFooterLoadingLayout.setState(ILoadingLayout.State.REFRESHING);
        }
        if (mRefreshListener != null) {
            mRefreshListener.onPullUpToRefresh(this);
        }
    }

    // ------------------------------------------------------------------ layout

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The header and footer are measured at the full width with unbounded height, to learn
        // their natural heights.
        int headerHeight = measureHeight(mHeaderLayout, width);
        int footerHeight = measureHeight(mFooterLoadingLayout, width);
        // Padding is reset only when a height or the padding differs, so repeated measure passes
        // leave it alone; a 180 px header gives paddingTop -180, which places it just above the
        // visible area.
        if (headerHeight != mHeaderHeight || footerHeight != mFooterHeight
                || getPaddingTop() != -headerHeight || getPaddingBottom() != -footerHeight) {
            mHeaderHeight = headerHeight;
            mFooterHeight = footerHeight;
            setPadding(getPaddingLeft(), -headerHeight, getPaddingRight(), -footerHeight);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private static int measureHeight(View child, int width) {
        if (child == null) {
            return 0;
        }
        // A negative width is clamped to 0 for the exact spec.
        child.measure(MeasureSpec.makeMeasureSpec(Math.max(width, 0), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        return child.getMeasuredHeight();
    }

    // ------------------------------------------------------------------ touch

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!isInterceptTouchEventEnabled()) {
            return false;
        }
        if (!isPullLoadEnabled() && !isPullRefreshEnabled()) {
            return false;
        }
        final int action = event.getActionMasked();
        // The gesture is over, so the claim is dropped and the children see the release.
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            mIsHandledTouchEvent = false;
            return false;
        }
        // Once a gesture is claimed, all later moves go straight to onTouchEvent.
        if (action != MotionEvent.ACTION_DOWN && mIsHandledTouchEvent) {
            return true;
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mLastMotionY = event.getY();
                mIsHandledTouchEvent = false;
                break;
            case MotionEvent.ACTION_MOVE:
                final float deltaY = event.getY() - mLastMotionY;
                // Small moves are ignored unless a refresh or load is running, so a tap or a
                // slight drift still reaches the list; with a 24 px slop, a 30 px drag down at the
                // top is claimed.
                if (Math.abs(deltaY) > mTouchSlop || isPullRefreshing() || isPullLoading()) {
                    mLastMotionY = event.getY();
                    if (isPullRefreshEnabled() && isReadyForPullDown()) {
                        // Pulling down at the top, or pushing a header that is already out.
                        mIsHandledTouchEvent = getScrollY() < 0 || deltaY > 0.5f;
                    } else if (isPullLoadEnabled() && isReadyForPullUp()) {
                        // Mirror of the header case: pulling up at the bottom, or dragging a
                        // footer that is already shown.
                        mIsHandledTouchEvent = getScrollY() > 0 || deltaY < -0.5f;
                    }
                }
                break;
            default:
                break;
        }
        return mIsHandledTouchEvent;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean handled = false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastMotionY = ev.getY();
                mIsHandledTouchEvent = false;
                break;
            case MotionEvent.ACTION_MOVE:
                final float deltaY = ev.getY() - mLastMotionY;
                mLastMotionY = ev.getY();
                if (isPullRefreshEnabled() && isReadyForPullDown()) {
                    // The header moves 1/2.5 as far as the finger, so a 100 px drag scrolls it 40
                    // px; when the list is at both its top and its bottom, the header case wins.
                    pullHeaderLayout(deltaY / OFFSET_RADIO);
                    handled = true;
                } else if (isPullLoadEnabled() && isReadyForPullUp()) {
                    pullFooterLayout(deltaY / OFFSET_RADIO);
                    handled = true;
                } else {
                    // Neither edge applies any more, so the claim is dropped and the release below
                    // does nothing.
                    mIsHandledTouchEvent = false;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (mIsHandledTouchEvent) {
                    mIsHandledTouchEvent = false;
                    // scrollY <= 0 means the header side is showing, or nothing is.
                    if (isReadyForPullDown() && getScrollY() <= 0) {
                        if (isPullRefreshEnabled() && mPullDownState == ILoadingLayout.State.RELEASE_TO_REFRESH) {
                            startRefreshing();
                            handled = true;
                        }
                        // Runs whether or not a refresh started: with one in progress it keeps the
                        // header fully shown, otherwise it hides the header.
                        resetHeaderLayout();
                    } else if (isReadyForPullUp()) {
                        if (isPullLoadEnabled() && mPullUpState == ILoadingLayout.State.RELEASE_TO_REFRESH) {
                            startLoading();
                            handled = true;
                        }
                        resetFooterLayout();
                    }
                }
                break;
            default:
                break;
        }
        return handled;
    }

    private void pullHeaderLayout(float delta) {
        int oldScrollY = getScrollY();
        // Dragging up past the rest position would reveal the footer, so the scroll stops at 0.
        if (delta < 0 && (oldScrollY - delta) >= 0) {
            scrollTo(0, 0);
            return;
        }
        // A positive delta (finger moving down) gives a negative scrollY, which brings the header
        // into view; the int cast drops fractions of a pixel.
        scrollBy(0, -(int) delta);
        int pulled = Math.abs(getScrollY());
        if (mHeaderHeight > 0) {
            mHeaderLayout.onPull(pulled / (float) mHeaderHeight);
        }
        if (isPullRefreshEnabled() && !isPullRefreshing()) {
            // With a 180 px header, 200 px pulled gives RELEASE_TO_REFRESH and 150 px gives
            // PULL_TO_REFRESH; while refreshing, the header still moves but its state stays
            // REFRESHING.
            mPullDownState = pulled > mHeaderHeight ? ILoadingLayout.State.RELEASE_TO_REFRESH
                    : ILoadingLayout.State.PULL_TO_REFRESH;
            mHeaderLayout.setState(mPullDownState);
        }
    }

    private void pullFooterLayout(float delta) {
        int oldScrollY = getScrollY();
        // Dragging down past the rest position would reveal the header, so the scroll stops at 0.
        if (delta > 0 && (oldScrollY - delta) <= 0) {
            scrollTo(0, 0);
            return;
        }
        scrollBy(0, -(int) delta);
        int pulled = Math.abs(getScrollY());
        if (mFooterHeight > 0) {
            mFooterLoadingLayout.onPull(pulled / (float) mFooterHeight);
        }
        if (isPullLoadEnabled() && !isPullLoading()) {
            // Same threshold, measured against the footer height; scrollY is positive here.
            mPullUpState = pulled > mFooterHeight ? ILoadingLayout.State.RELEASE_TO_REFRESH
                    : ILoadingLayout.State.PULL_TO_REFRESH;
            mFooterLoadingLayout.setState(mPullUpState);
        }
    }

    /** While refreshing the header stays fully shown; otherwise it slides out of sight. */
    private void resetHeaderLayout() {
        smoothScrollTo(isPullRefreshing() ? -mHeaderHeight : 0);
    }

    private void resetFooterLayout() {
        // While loading, a scrollY equal to the footer height keeps the footer fully shown.
        smoothScrollTo(isPullLoading() ? mFooterHeight : 0);
    }

    private void smoothScrollTo(int y) {
        // A running animation is stopped so the new one starts from the current position.
        if (!mScroller.isFinished()) {
            mScroller.abortAnimation();
        }
        int startY = getScrollY();
        if (startY == y) {
            return;
        }
        mScroller.startScroll(0, startY, 0, y - startY, SCROLL_DURATION);
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            // Each frame applies the Scroller's position and requests another frame until the
            // scroll finishes.
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Finishing the Scroller means computeScroll requests no more frames after detach.
        mScroller.abortAnimation();
        super.onDetachedFromWindow();
    }
}
