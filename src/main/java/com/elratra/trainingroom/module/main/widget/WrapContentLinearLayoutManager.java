/*
 * Turns RecyclerView's layout-pass crash into a log line. onLayoutChildren delegates to the
 * standard linear layout and catches only IndexOutOfBoundsException; other failures still
 * propagate.
 */
package com.elratra.trainingroom.module.main.widget;

import android.content.Context;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * LinearLayoutManager that tolerates lists whose data changed without the matching notify call:
 * RecyclerView's "Inconsistency detected" IndexOutOfBoundsException is logged and that layout
 * pass skipped instead of crashing the screen.
 */
public class WrapContentLinearLayoutManager extends LinearLayoutManager {

    public WrapContentLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            // The rest of that layout pass is dropped, so rows can look stale until a later layout
            // pass runs after a matching notify.
            Log.e("WrapContentLLM", "inconsistent adapter", e);
        }
    }
}
