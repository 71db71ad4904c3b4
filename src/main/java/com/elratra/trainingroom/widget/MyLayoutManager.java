/*
 * Gates a LinearLayoutManager's scrolling with a flag. When the flag is false, both axis checks
 * return false, so the RecyclerView neither scrolls nor starts drags while layout still works.
 */
package com.elratra.trainingroom.widget;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * LinearLayoutManager whose scrolling can be switched off, for lists nested in another list (the
 * outer list scrolls, the inner one shows all its rows).
 */
public class MyLayoutManager extends LinearLayoutManager {

    private boolean isScrollEnabled = true;

    public MyLayoutManager(Context context) {
        super(context);
    }

    public void setScrollEnabled(boolean flag) {
        // Read at each scroll check; nothing is laid out again.
        this.isScrollEnabled = flag;
    }

    @Override
    public boolean canScrollVertically() {
        return isScrollEnabled && super.canScrollVertically();
    }

    @Override
    public boolean canScrollHorizontally() {
        return isScrollEnabled && super.canScrollHorizontally();
    }
}
