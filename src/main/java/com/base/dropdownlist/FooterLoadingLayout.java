/*
 * Footer for the pull-to-refresh views. LoadingLayout passes each state change to the hooks here,
 * which show a progress bar while loading and a hint line for every state.
 */
package com.base.dropdownlist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.library.basicslibrary.R;

/**
 * Footer of the pull-to-refresh views: a progress bar while loading the next page and a hint
 * line ("load more", "release to load", "no more data").
 */
public class FooterLoadingLayout extends LoadingLayout {

    private View mProgressBar;
    private TextView mHintView;

    public FooterLoadingLayout(Context context) {
        this(context, null);
    }

    public FooterLoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Looked up after super returns, because the base constructor is what inflates and adds
        // the layout.
        mProgressBar = findViewById(R.id.pull_to_load_footer_progressbar);
        mHintView = findViewById(R.id.pull_to_load_footer_hint_textview);
        // Moving from NONE to RESET runs onReset, so the footer starts out showing its normal
        // hint.
        setState(State.RESET);
    }

    @Override
    protected View createLoadingView(Context context, AttributeSet attrs) {
        return LayoutInflater.from(context).inflate(R.layout.pull_to_load_footer, null);
    }

    @Override
    protected void onStateChanged(State curState, State oldState) {
        // Everything is hidden first, and each hook then shows only what its state needs;
        // NO_MORE_DATA and the pull states leave the progress bar hidden.
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.GONE);
        }
        if (mHintView != null) {
            mHintView.setVisibility(View.INVISIBLE);
        }
        super.onStateChanged(curState, oldState);
    }

    @Override
    protected void onReset() {
        showHint(getContext().getString(R.string.xlistview_footer_hint_normal));
    }

    @Override
    protected void onPullToRefresh() {
        showHint(getContext().getString(R.string.xlistview_footer_hint_normal));
    }

    @Override
    protected void onReleaseToRefresh() {
        showHint(getContext().getString(R.string.xlistview_footer_hint_ready));
    }

    @Override
    protected void onRefreshing() {
        // Reached for both REFRESHING and LOADING.
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.VISIBLE);
        }
        showHint(getContext().getString(R.string.xlistview_header_hint_loading));
    }

    @Override
    protected void onNoMoreData() {
        showHint("没有更多数据了");
    }

    private void showHint(CharSequence text) {
        // The null checks keep the hooks working if the inflated layout lacks these views.
        if (mHintView != null) {
            mHintView.setVisibility(View.VISIBLE);
            mHintView.setText(text);
        }
    }
}
