/*
 * Adds one extra position after the inner adapter's rows, present only while hasLoadMore allows
 * it, and passes every other position through unchanged. Binding that extra row is what triggers a
 * page request, so a request happens whenever RecyclerView lays the row out. Two flags carry the
 * state: loading stops repeat requests, and noMoreData turns the row into a final notice. An
 * observer on this wrapper clears each flag once the inner item count differs from the count saved
 * when the flag was set. setLoadMoreView must be called before the row can appear.
 */
package com.elratra.trainingroom.baseclass.adapter.base;

import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Wraps an adapter with a "load more" row after its items. When that row scrolls into view the
 * page's {@link OnLoadMoreListener} is asked for the next page (once, until the list changes). The
 * page answers {@link #setNoMoreData()} when there are no more pages: the row then says so and asks
 * no more, until the list is reloaded with a different number of items.
 *
 * {@link #setNoMoreData(int)} does the same with a minimum: while the list holds fewer items than
 * that (a single short page) the row is left out entirely instead of saying "no more".
 *
 * The row's look comes from {@link #setLoadMoreView(int)}: its first ProgressBar shows while
 * loading and its first TextView carries the state text. An empty list (header and footer rows
 * aside) has no load-more row.
 */
public class LoadMoreWrapper<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type of the extra row; the inner adapter must not use this value.
     */
    public static final int ITEM_TYPE_LOAD_MORE = Integer.MAX_VALUE - 2;

    /**
     * Texts written into the row's first TextView while a page is loading, and once there are no
     * more pages.
     */
    static final String TEXT_LOADING = "正在加载...";
    static final String TEXT_NO_MORE = "没有更多数据了";

    private final RecyclerView.Adapter mInnerAdapter;
    /**
     * Posts to the main thread so that requests and refreshes run after the current layout pass.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private View mLoadMoreView;
    private int mLoadMoreLayoutId;
    private OnLoadMoreListener mOnLoadMoreListener;
    /**
     * Held so refresh can tell whether the RecyclerView is in the middle of a layout.
     */
    private RecyclerView mRecyclerView;

    private boolean noMoreData = false;
    /** Inner item count when "no more" was set; a different count means the list was reloaded. */
    private int noMoreAtCount = -1;
    /** Lists shorter than this show no load-more row at all once there is no more data. */
    private int noMoreMinCount = 0;
    /** A request was asked for and the list has not changed since. */
    private boolean loading = false;
    /**
     * Inner item count when the current request was made; onListChanged compares against it.
     */
    private int loadingAtCount = -1;

    public LoadMoreWrapper(RecyclerView.Adapter adapter) {
        mInnerAdapter = adapter;
        WrapperUtils.forwardChanges(adapter, this);
        // The observer sees this wrapper's own notifications too, including the one setNoMoreData
        // sends. Because the count then still equals noMoreAtCount, that notice leaves noMoreData
        // set.
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                onListChanged();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                onListChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                onListChanged();
            }
        });
    }

    private void onListChanged() {
        // Only the count matters. With 20 rows and a request pending, appending 10 gives 30 and
        // clears loading, so the next bind asks again. A reload that lands on the same count keeps
        // both flags.
        int count = getRealItemCount();
        if (noMoreData && count != noMoreAtCount) {
            noMoreData = false;
        }
        if (loading && count != loadingAtCount) {
            loading = false;
        }
    }

    private int getRealItemCount() {
        return mInnerAdapter.getItemCount();
    }

    private boolean hasLoadMore() {
        if (mLoadMoreView == null && mLoadMoreLayoutId == 0) {
            return false;
        }
        int count = getRealItemCount();
        if (count == 0) {
            return false;
        }
        // a list of only header and footer rows is empty too (its first page has not come yet)
        if (mInnerAdapter instanceof HeaderAndFooterWrapper) {
            HeaderAndFooterWrapper<?> rows = (HeaderAndFooterWrapper<?>) mInnerAdapter;
            // Example: one header and no inner rows gives a count of 1, which equals 1 + 0, so
            // there is no row.
            if (count == rows.getHeadersCount() + rows.getFootersCount()) {
                return false;
            }
        }
        // The minimum only matters once noMoreData is set. With minCount 10, a finished list of 6
        // shows no row, while a list of 12 shows the no-more notice.
        return !(noMoreData && count < noMoreMinCount);
    }

    private boolean isShowLoadMore(int position) {
        // The row can only sit at the last position, whose index equals the inner count.
        return hasLoadMore() && position >= getRealItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (isShowLoadMore(position)) {
            return ITEM_TYPE_LOAD_MORE;
        }
        return mInnerAdapter.getItemViewType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE_LOAD_MORE) {
            // A supplied view wins over a layout id. It is taken out of any old parent first,
            // because an Android view can have only one parent. An inflated layout gets the
            // parent's layout params without being attached.
            View view = mLoadMoreView;
            if (view == null) {
                view = LayoutInflater.from(parent.getContext()).inflate(mLoadMoreLayoutId, parent, false);
            } else if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            return ViewHolder.createViewHolder(parent.getContext(), view);
        }
        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (isShowLoadMore(position)) {
            // Both bind overloads send the extra row here and ignore payloads, so even a partial
            // rebind reruns the request check.
            bindLoadMore(holder.itemView);
            return;
        }
        mInnerAdapter.onBindViewHolder(holder, position);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (isShowLoadMore(position)) {
            bindLoadMore(holder.itemView);
            return;
        }
        mInnerAdapter.onBindViewHolder(holder, position, payloads);
    }

    private void bindLoadMore(View row) {
        ProgressBar progress = findFirst(row, ProgressBar.class);
        TextView text = findFirst(row, TextView.class);
        // In the no-more state the spinner hides and no request is made.
        if (noMoreData) {
            if (progress != null) {
                progress.setVisibility(View.GONE);
            }
            if (text != null) {
                text.setText(TEXT_NO_MORE);
            }
            return;
        }
        if (progress != null) {
            progress.setVisibility(View.VISIBLE);
        }
        if (text != null) {
            text.setText(TEXT_LOADING);
        }
        // Only one request is made per list state: loading stays set until the inner count changes
        // or setNoMoreData clears it. With no listener, the row shows the loading text but asks
        // for nothing.
        if (mOnLoadMoreListener != null && !loading) {
            loading = true;
            loadingAtCount = getRealItemCount();
            // Asked after this layout pass: the page may change the adapter from the callback.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Checked again when the post runs, since the page may have called
                    // setNoMoreData in between.
                    if (mOnLoadMoreListener != null && !noMoreData) {
                        mOnLoadMoreListener.onLoadMoreRequested();
                    }
                }
            });
        }
    }

    private static <V extends View> V findFirst(View view, Class<V> type) {
        // Searches depth-first in child order, checking the view itself first. isInstance also
        // matches subclasses, so a Button counts as the first TextView if it comes earlier in the
        // tree.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                V found = findFirst(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return getRealItemCount() + (hasLoadMore() ? 1 : 0);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        WrapperUtils.onAttachedToRecyclerView(mInnerAdapter, recyclerView, new WrapperUtils.SpanLookup() {
            @Override
            public int getSpanSize(GridLayoutManager layoutManager, GridLayoutManager.SpanSizeLookup oldLookup, int position) {
                // The extra row spans the whole grid width; every other position returns -1
                // instead of a span of its own.
                if (isShowLoadMore(position)) {
                    return layoutManager.getSpanCount();
                }
                return -1;
            }
        });
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        if (mRecyclerView == recyclerView) {
            mRecyclerView = null;
        }
        mInnerAdapter.onDetachedFromRecyclerView(recyclerView);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        if (isShowLoadMore(holder.getLayoutPosition())) {
            WrapperUtils.setFullSpan(holder);
        } else {
            mInnerAdapter.onViewAttachedToWindow(holder);
        }
    }

    /** There are no more pages: the row says so and no more pages are asked for. */
    public void setNoMoreData() {
        // The count is saved so that a later reload with a different count clears the flag.
        // loading is cleared because no answer is pending any more.
        noMoreData = true;
        noMoreAtCount = getRealItemCount();
        loading = false;
        refresh();
    }

    /**
     * Like {@link #setNoMoreData()}; while the list holds fewer than minCount items the row is left
     * out instead (a single short page needs no "no more" line).
     */
    public void setNoMoreData(int minCount) {
        // The minimum stays in force for later calls to setNoMoreData() without an argument.
        noMoreMinCount = minCount;
        setNoMoreData();
    }

    public void setNoMoreData(Integer minCount) {
        // null means no minimum, since no count is below 0.
        setNoMoreData(minCount == null ? 0 : minCount.intValue());
    }

    private void refresh() {
        // RecyclerView rejects change notices while it computes a layout, so in that case the
        // notice is posted to run afterwards.
        if (mRecyclerView != null && mRecyclerView.isComputingLayout()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    notifyDataSetChanged();
                }
            });
        } else {
            notifyDataSetChanged();
        }
    }

    public LoadMoreWrapper setLoadMoreView(View loadMoreView) {
        // The view is used by reference as the row itself and takes precedence over a layout id.
        mLoadMoreView = loadMoreView;
        return this;
    }

    public LoadMoreWrapper setLoadMoreView(int layoutId) {
        mLoadMoreLayoutId = layoutId;
        return this;
    }

    public LoadMoreWrapper setOnLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        mOnLoadMoreListener = loadMoreListener;
        return this;
    }

    /** Asked for the next page when the load-more row comes into view. */
    public interface OnLoadMoreListener {
        void onLoadMoreRequested();
    }
}
