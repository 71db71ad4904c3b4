/*
 * Holds the delegates keyed by view type and answers the two questions a multi-type adapter asks:
 * which type the item at a position has, and which delegate fills a row. Both scans walk
 * SparseArrayCompat in ascending key order. With explicit view types, the lowest accepting key
 * therefore wins, not the first delegate added.
 */
package com.elratra.trainingroom.baseclass.adapter.base;

import androidx.collection.SparseArrayCompat;

/**
 * The item kinds of a {@link MultiItemTypeAdapter}: each delegate is one view type (its key), and
 * the first delegate that accepts an item draws it.
 */
public class ItemViewDelegateManager<T> {

    private final SparseArrayCompat<ItemViewDelegate<T>> delegates = new SparseArrayCompat<>();

    public int getItemViewDelegateCount() {
        return delegates.size();
    }

    public ItemViewDelegateManager<T> addDelegate(ItemViewDelegate<T> delegate) {
        if (delegate != null) {
            // The key is the count at the time of adding: the first delegate gets 0 and the third
            // gets 2.
            delegates.put(delegates.size(), delegate);
        }
        return this;
    }

    public ItemViewDelegateManager<T> addDelegate(int viewType, ItemViewDelegate<T> delegate) {
        // Explicit view types must be unique; a second registration for the same type is refused.
        if (delegates.get(viewType) != null) {
            throw new IllegalArgumentException("An ItemViewDelegate is already registered for the viewType = " + viewType);
        }
        delegates.put(viewType, delegate);
        return this;
    }

    public int getItemViewType(T item, int position) {
        if (delegates.size() == 1) {
            // A single kind of row: every item uses it.
            return delegates.keyAt(0);
        }
        for (int i = 0; i < delegates.size(); i++) {
            if (delegates.valueAt(i).isForViewType(item, position)) {
                return delegates.keyAt(i);
            }
        }
        throw new IllegalArgumentException("No ItemViewDelegate added that matches position=" + position + " in data source");
    }

    public void convert(ViewHolder holder, T item, int position) {
        // Unlike getItemViewType, this always asks isForViewType, even with a single delegate, and
        // uses the first accepting delegate in key order.
        for (int i = 0; i < delegates.size(); i++) {
            ItemViewDelegate<T> delegate = delegates.valueAt(i);
            if (delegate.isForViewType(item, position)) {
                delegate.convert(holder, item, position);
                return;
            }
        }
        throw new IllegalArgumentException("No ItemViewDelegate added that matches position=" + position + " in data source");
    }

    public ItemViewDelegate<T> getItemViewDelegate(int viewType) {
        return delegates.get(viewType);
    }

    public int getItemViewLayoutId(int viewType) {
        // viewType must be a registered key, normally one returned by getItemViewType.
        return getItemViewDelegate(viewType).getItemViewLayoutId();
    }
}
