/*
 * Holds the state machine shared by the pull-to-refresh header and footer. setState records the
 * previous state and hands the change to onStateChanged, which calls the one hook for the new
 * state. The constructor asks the subclass for its content view and adds it at full width, so
 * subclasses can look up their child views as soon as super returns.
 */
package com.base.dropdownlist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Base of the header and footer of the pull-to-refresh views. Subclasses give the content view
 * and react to the state changes; this class keeps the state and shows or hides the content.
 */
public abstract class LoadingLayout extends FrameLayout implements ILoadingLayout {

    private View mContainer;
    private State mCurState = State.NONE;
    private State mPreState = State.NONE;

    public LoadingLayout(Context context) {
        this(context, null);
    }

    public LoadingLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Called from the base constructor before subclass fields are initialised, so
        // implementations must rely only on their arguments.
        mContainer = createLoadingView(context, attrs);
        if (mContainer == null) {
            throw new NullPointerException("Loading view can not be null.");
        }
        addView(mContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** Creates the content (inflated layout) of this header or footer. */
    protected abstract View createLoadingView(Context context, AttributeSet attrs);

    /**
     * Shows or hides the content. Hidden, the layout keeps no height, so a list footer takes no
     * room.
     */
    public void show(boolean show) {
        if (show == (mContainer.getVisibility() == View.VISIBLE)) {
            return;
        }
        ViewGroup.LayoutParams params = mContainer.getLayoutParams();
        if (params != null) {
            // A height of 0 together with INVISIBLE makes a hidden layout take no room while it
            // stays a child.
            params.height = show ? ViewGroup.LayoutParams.WRAP_CONTENT : 0;
            mContainer.setLayoutParams(params);
        }
        mContainer.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void setLastUpdatedLabel(CharSequence label) {
    }

    @Override
    public void setState(State state) {
        if (mCurState != state) {
            // mPreState is updated before the callback, so getPreState called inside a hook
            // returns the state being left.
            mPreState = mCurState;
            mCurState = state;
            onStateChanged(state, mPreState);
        }
    }

    @Override
    public State getState() {
        return mCurState;
    }

    @Override
    public void onPull(float scale) {
    }

    protected State getPreState() {
        return mPreState;
    }

    @Override
    public int getContentSize() {
        if (mContainer.getHeight() > 0) {
            return mContainer.getHeight();
        }
        // Before the first layout the height is 0, so 60 dp is assumed instead; at density 3 that
        // is 180 px.
        return (int) (getResources().getDisplayMetrics().density * 60);
    }

    protected void onStateChanged(State curState, State oldState) {
        switch (curState) {
            case RESET:
                onReset();
                break;
            case RELEASE_TO_REFRESH:
                onReleaseToRefresh();
                break;
            case PULL_TO_REFRESH:
                onPullToRefresh();
                break;
            case REFRESHING:
            // LOADING shares the refreshing hook.
            case LOADING:
                onRefreshing();
                break;
            case NO_MORE_DATA:
                onNoMoreData();
                break;
            // NONE has no hook.
            default:
                break;
        }
    }

    /**
     * The hooks are empty so that subclasses override only the states they show.
     */
    protected void onReset() {
    }

    protected void onPullToRefresh() {
    }

    protected void onReleaseToRefresh() {
    }

    protected void onRefreshing() {
    }

    protected void onNoMoreData() {
    }
}
