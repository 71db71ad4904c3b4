/*
 * Fills the fragment's two RecyclerViews and its SwipeRefreshLayout by id from the inflated view,
 * and nulls them again on unbind. Each lookup throws when the id is missing or the view has a
 * different type.
 */
package com.elratra.trainingroom.module.firstlesson.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elratra.trainingroom.R;

public class GoodCourseCourierFragment_ViewBinding implements Unbinder {
    private GoodCourseCourierFragment target;

    public GoodCourseCourierFragment_ViewBinding(GoodCourseCourierFragment target, View source) {
        this.target = target;

        target.leftRecyclerview = Utils.findRequiredViewAsType(source, R.id.tab_classify_left_recyclerview, "field 'leftRecyclerview'", RecyclerView.class);
        target.rightRecyclerview = Utils.findRequiredViewAsType(source, R.id.tab_classify_right_recyclerview, "field 'rightRecyclerview'", RecyclerView.class);
        target.swiperefreshlayout = Utils.findRequiredViewAsType(source, R.id.tab_classify_swiperefreshlayout, "field 'swiperefreshlayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        GoodCourseCourierFragment target = this.target;
        // unbind may run only once: target is nulled here, so a second call throws
        // IllegalStateException instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.leftRecyclerview = null;
        target.rightRecyclerview = null;
        target.swiperefreshlayout = null;
    }
}
