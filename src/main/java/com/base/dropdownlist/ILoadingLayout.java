/*
 * Contract shared by the pull-to-refresh header and footer; PullToRefreshBase drives them through
 * setState and onPull.
 */
package com.base.dropdownlist;

/**
 * What the pull-to-refresh header and footer layouts do: follow the pull state, report their
 * content height and show the last update time.
 */
public interface ILoadingLayout {

    /** States of a header or footer. */
    enum State {
        /** Initial state, nothing shown yet. */
        NONE,
        /** Back at rest after a refresh or a cancelled pull. */
        RESET,
        /** Pulled, but not far enough to refresh on release. */
        PULL_TO_REFRESH,
        /** Pulled far enough: releasing starts the refresh. */
        RELEASE_TO_REFRESH,
        /** Refreshing or loading. */
        REFRESHING,
        /** Loading more (footer). */
        LOADING,
        /** The last page is shown: no more data to load. */
        NO_MORE_DATA,
    }

    /**
     * In LoadingLayout, a call with the current state does nothing.
     */
    void setState(State state);

    State getState();

    /** Height in px the layout needs to show its content fully. */
    int getContentSize();

    /** Called while pulling; scale is the pulled distance over the content size. */
    void onPull(float scale);

    /**
     * LoadingLayout ignores the label; RotateLoadingLayout shows it as the last update time.
     */
    void setLastUpdatedLabel(CharSequence label);
}
