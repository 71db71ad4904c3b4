/*
 * Finds the three views that CooperateArticleFragment marks with @BindView inside the given root
 * and assigns them to its fields; the lookup fails if any view is missing or has another type.
 * unbind sets the fields back to null.
 */
package com.elratra.trainingroom.module.cooperate.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elratra.trainingroom.R;

public class CooperateArticleFragment_ViewBinding implements Unbinder {
    private CooperateArticleFragment target;

    public CooperateArticleFragment_ViewBinding(CooperateArticleFragment target, View source) {
        this.target = target;

        target.leftRecyclerview = Utils.findRequiredViewAsType(source, R.id.tab_classify_left_recyclerview, "field 'leftRecyclerview'", RecyclerView.class);
        target.rightRecyclerview = Utils.findRequiredViewAsType(source, R.id.tab_classify_right_recyclerview, "field 'rightRecyclerview'", RecyclerView.class);
        target.swiperefreshlayout = Utils.findRequiredViewAsType(source, R.id.tab_classify_swiperefreshlayout, "field 'swiperefreshlayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        CooperateArticleFragment target = this.target;
        // Clearing target on the first call makes any second unbind throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.leftRecyclerview = null;
        target.rightRecyclerview = null;
        target.swiperefreshlayout = null;
    }
}
