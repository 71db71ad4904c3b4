/*
 * Helpers shared by the adapter wrappers, working on the list and the wrapped adapter they are
 * given. onAttachedToRecyclerView forwards the attach to the wrapped adapter first, then chains a
 * span lookup in front of whatever lookup a grid layout already had. setFullSpan covers the
 * staggered-grid case, where span width is set on each row's layout params rather than by a
 * lookup. forwardChanges subscribes once to the wrapped adapter and turns every kind of change
 * into a full refresh of the wrapper.
 */
package com.elratra.trainingroom.baseclass.adapter.base;

import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Shared by the adapter wrappers: extra rows (headers, footers, the load-more row) take the whole
 * width of grid lists, and changes announced by the wrapped adapter reach the wrapper's list.
 */
final class WrapperUtils {

    /**
     * A wrapper's callback that picks which positions it sizes itself; any negative value, not
     * only -1, falls through to the earlier lookup.
     */
    interface SpanLookup {
        /** Span size of position, or -1 to let the wrapped adapter's lookup decide. */
        int getSpanSize(GridLayoutManager layoutManager, GridLayoutManager.SpanSizeLookup oldLookup, int position);
    }

    /**
     * Static helpers only, so no instances.
     */
    private WrapperUtils() {
    }

    static void onAttachedToRecyclerView(RecyclerView.Adapter<?> inner, RecyclerView recyclerView, final SpanLookup lookup) {
        // The wrapped adapter hears the attach before the lookup is replaced, so any lookup it
        // installs itself becomes the old lookup below and is kept for its own rows.
        inner.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) layoutManager;
            // Captured once at attach time; a lookup set on the grid later replaces this wrapper
            // chain instead of being consulted by it.
            final GridLayoutManager.SpanSizeLookup old = grid.getSpanSizeLookup();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Example: a header asking for grid.getSpanCount() on a 3-column grid returns
                    // 3, while a content row answered with -1 goes to the old lookup, or to 1
                    // column when the grid had none.
                    int size = lookup.getSpanSize(grid, old, position);
                    if (size >= 0) {
                        return size;
                    }
                    return old != null ? old.getSpanSize(position) : 1;
                }
            });
            grid.setSpanCount(grid.getSpanCount());
        }
    }

    static void setFullSpan(RecyclerView.ViewHolder holder) {
        // Layout params that are null or not staggered-grid ones are left alone, so on linear and
        // plain grid lists this does nothing.
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
        }
    }

    /** Redraws the wrapper whenever the wrapped adapter announces a change. */
    static void forwardChanges(RecyclerView.Adapter<?> inner, final RecyclerView.Adapter<?> wrapper) {
        // Every change, range or move becomes notifyDataSetChanged, so the wrapped adapter's
        // positions never have to be shifted by the wrapper's extra rows; the cost is that item
        // animations for these changes are lost.
        inner.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                wrapper.notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                wrapper.notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                wrapper.notifyDataSetChanged();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                wrapper.notifyDataSetChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                wrapper.notifyDataSetChanged();
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                wrapper.notifyDataSetChanged();
            }
        });
    }
}
