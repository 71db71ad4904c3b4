/*
 * Picks each row's view type, layout and binding through an ItemViewDelegateManager, so one
 * delegate serves both creating and filling its rows. Each holder is made from the delegate's
 * layout, then offered to onViewHolderCreated, then given tap listeners once. Binding reads mDatas
 * by position. The list is held by reference, may be null (giving no rows), and subclasses may
 * replace it.
 */
package com.elratra.trainingroom.baseclass.adapter.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * RecyclerView adapter over a list whose items may look different: each kind is an
 * {@link ItemViewDelegate} (its layout and how to fill it). Taps on a row go to the
 * {@link OnItemClickListener} with the row's position in the RecyclerView (so a page that wraps this
 * adapter with header rows subtracts them).
 *
 * A subclass may bind rows itself by overriding {@link #onBindViewHolder(ViewHolder, int)} (or the
 * RecyclerView.ViewHolder form); by default the matching delegate fills the row.
 */
public class MultiItemTypeAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected Context mContext;
    /**
     * Held by reference; CommonAdapter.updateUi also writes to it.
     */
    protected List<T> mDatas;
    protected ItemViewDelegateManager<T> mItemViewDelegateManager;
    protected OnItemClickListener mOnItemClickListener;

    public MultiItemTypeAdapter(Context context, List<T> datas) {
        mContext = context;
        mDatas = datas;
        mItemViewDelegateManager = new ItemViewDelegateManager<>();
    }

    @Override
    public int getItemViewType(int position) {
        if (!useItemViewDelegateManager()) {
            // With no delegates, the adapter falls back to RecyclerView's default view type, which
            // is 0.
            return super.getItemViewType(position);
        }
        // A null list or a position past its end passes a null item, so a delegate's isForViewType
        // must accept null.
        T item = mDatas != null && position < mDatas.size() ? mDatas.get(position) : null;
        return mItemViewDelegateManager.getItemViewType(item, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is looked up among the delegate keys, so it needs a registered delegate.
        ItemViewDelegate<T> delegate = mItemViewDelegateManager.getItemViewDelegate(viewType);
        int layoutId = delegate.getItemViewLayoutId();
        ViewHolder holder = ViewHolder.createViewHolder(mContext, parent, layoutId);
        onViewHolderCreated(holder, holder.getConvertView());
        // Listeners are set once per holder here, not on each bind, so they read the position only
        // when the row is tapped.
        setListener(parent, holder, viewType);
        return holder;
    }

    /** Hook for a subclass to prepare a freshly made row. */
    public void onViewHolderCreated(ViewHolder holder, View itemView) {
    }

    /**
     * Override to return false for view types whose rows take no taps. It is only consulted when a
     * holder is created.
     */
    protected boolean isEnabled(int viewType) {
        return true;
    }

    protected void setListener(final ViewGroup parent, final ViewHolder viewHolder, int viewType) {
        if (!isEnabled(viewType)) {
            return;
        }
        viewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // getAdapterPosition is read at tap time, so it stays correct after inserts
                    // and removals. NO_POSITION, as for a row being removed, drops the tap.
                    int position = viewHolder.getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        mOnItemClickListener.onItemClick(v, viewHolder, position);
                    }
                }
            }
        });
        viewHolder.getConvertView().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mOnItemClickListener != null) {
                    int position = viewHolder.getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        return mOnItemClickListener.onItemLongClick(v, viewHolder, position);
                    }
                }
                // Returning false leaves the long press unconsumed when nothing handles it.
                return false;
            }
        });
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Holders of another class are left unbound.
        if (holder instanceof ViewHolder) {
            onBindViewHolder((ViewHolder) holder, position);
        }
    }

    /** Fills the row at position; by default the matching delegate does it. */
    public void onBindViewHolder(ViewHolder holder, int position) {
        // position must be within mDatas.
        mItemViewDelegateManager.convert(holder, mDatas.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    public List<T> getDatas() {
        return mDatas;
    }

    public MultiItemTypeAdapter<T> addItemViewDelegate(ItemViewDelegate<T> itemViewDelegate) {
        mItemViewDelegateManager.addDelegate(itemViewDelegate);
        return this;
    }

    public MultiItemTypeAdapter<T> addItemViewDelegate(int viewType, ItemViewDelegate<T> itemViewDelegate) {
        // A view type that is already registered throws IllegalArgumentException.
        mItemViewDelegateManager.addDelegate(viewType, itemViewDelegate);
        return this;
    }

    protected boolean useItemViewDelegateManager() {
        return mItemViewDelegateManager.getItemViewDelegateCount() > 0;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /** Taps on a row; position is the row's position in the RecyclerView. */
    public interface OnItemClickListener<T> {
        void onItemClick(View view, RecyclerView.ViewHolder holder, int position);

        boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position);
    }
}
