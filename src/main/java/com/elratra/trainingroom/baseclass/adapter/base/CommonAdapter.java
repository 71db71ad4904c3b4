/*
 * Turns MultiItemTypeAdapter into a single-layout adapter by registering one delegate that accepts
 * every item and hands binding to the subclass's convert. With only one delegate,
 * ItemViewDelegateManager picks its view type without asking it, so every row shares the
 * constructor's layout.
 */
package com.elratra.trainingroom.baseclass.adapter.base;

import android.content.Context;

import java.util.List;

/**
 * Adapter whose rows all use one layout: the subclass fills a row in
 * {@link #convert(ViewHolder, Object, int)}.
 */
public abstract class CommonAdapter<T> extends MultiItemTypeAdapter<T> {

    /**
     * Copy of the layout for subclasses. The delegate returns the captured constructor argument,
     * so changing this field does not change the rows.
     */
    protected int mLayoutId;

    public CommonAdapter(final Context context, final int layoutId, List<T> datas) {
        super(context, datas);
        mLayoutId = layoutId;
        addItemViewDelegate(new ItemViewDelegate<T>() {
            @Override
            public int getItemViewLayoutId() {
                return layoutId;
            }

            @Override
            public boolean isForViewType(T item, int position) {
                return true;
            }

            @Override
            public void convert(ViewHolder holder, T t, int position) {
                CommonAdapter.this.convert(holder, t, position);
            }
        });
    }

    /** Fills one row (holder) with the item at position. */
    protected abstract void convert(ViewHolder holder, T t, int position);

    /**
     * Shows the given items: the adapter's list takes their content (the same list may be passed)
     * and the rows are redrawn.
     */
    public void updateUi(List<T> datas) {
        // The first list given is kept by reference, so later changes the caller makes to it show
        // after a redraw; after that, lists are copied in. Passing the held list itself skips
        // clear(), which would otherwise empty it before addAll. Passing null empties the held
        // list.
        if (mDatas == null) {
            mDatas = datas;
        } else if (datas != mDatas) {
            mDatas.clear();
            if (datas != null) {
                mDatas.addAll(datas);
            }
        }
        notifyDataSetChanged();
    }
}
