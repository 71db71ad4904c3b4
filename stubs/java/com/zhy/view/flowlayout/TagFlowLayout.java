/* Stand-in for FlowLayout (hongyang, not served by the registry): small working replacement, written from the app's calls. */
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * A FlowLayout of tags from a TagAdapter. A tap selects a tag (view selected state) and reports it
 * to the adapter; a tap on a selected tag deselects it. With a max select count of 1 a new tap
 * moves the selection; with a higher count taps beyond it are ignored (-1: no limit, 0: none).
 * Rebuilding the tags (notifyDataChanged) clears the selection.
 */
public class TagFlowLayout extends FlowLayout {
    private TagAdapter<?> mTagAdapter;
    private int mSelectedMax = -1;
    private final Set<Integer> mSelectedPositions = new LinkedHashSet<>();

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setAdapter(TagAdapter<?> adapter) {
        if (mTagAdapter != null) {
            mTagAdapter.setOnDataChangedListener(null);
        }
        mTagAdapter = adapter;
        if (adapter != null) {
            adapter.setOnDataChangedListener(this::changeAdapter);
        }
        changeAdapter();
    }

    public void setMaxSelectCount(int count) {
        if (count >= 0 && mSelectedPositions.size() > count) {
            for (Integer position : mSelectedPositions) {
                View child = getChildAt(position);
                if (child != null) {
                    child.setSelected(false);
                }
            }
            mSelectedPositions.clear();
        }
        mSelectedMax = count;
    }

    private void changeAdapter() {
        removeAllViews();
        mSelectedPositions.clear();
        if (mTagAdapter != null) {
            addTags(mTagAdapter);
        }
    }

    private <T> void addTags(TagAdapter<T> adapter) {
        for (int i = 0; i < adapter.getCount(); i++) {
            View tag = adapter.getView(this, i, adapter.getItem(i));
            if (tag == null) {
                continue;
            }
            if (tag.getParent() != null) {
                ((android.view.ViewGroup) tag.getParent()).removeView(tag);
            }
            final int position = i;
            tag.setOnClickListener(v -> onTagClick(position, v));
            addView(tag);
        }
    }

    private void onTagClick(int position, View tag) {
        if (mSelectedPositions.contains(position)) {
            mSelectedPositions.remove(position);
            tag.setSelected(false);
            return;
        }
        if (mSelectedMax == 0) {
            return;
        }
        if (mSelectedMax == 1 && !mSelectedPositions.isEmpty()) {
            Integer previous = mSelectedPositions.iterator().next();
            View previousTag = getChildAt(previous);
            if (previousTag != null) {
                previousTag.setSelected(false);
            }
            mSelectedPositions.clear();
        } else if (mSelectedMax > 0 && mSelectedPositions.size() >= mSelectedMax) {
            return;
        }
        mSelectedPositions.add(position);
        // The selected state is set on the adapter's own view here; the library wraps each tag in
        // a checkable frame and shows the choice through the checked state instead.
        tag.setSelected(true);
        mTagAdapter.onSelected(position, tag);
    }
}
