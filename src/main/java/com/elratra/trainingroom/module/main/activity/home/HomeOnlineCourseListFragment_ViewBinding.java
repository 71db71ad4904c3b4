/*
 * Connects the fragment's four @BindView fields to views from the inflated layout and clears them
 * again on unbind. The constructor looks each view up by id and casts it, and ButterKnife's
 * findRequiredViewAsType throws if a view is missing or has the wrong type. The description
 * strings passed in name the field in that error message.
 */
package com.elratra.trainingroom.module.main.activity.home;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elratra.trainingroom.R;

public class HomeOnlineCourseListFragment_ViewBinding implements Unbinder {
    /**
     * Becomes null after unbind, which marks these bindings as already cleared.
     */
    private HomeOnlineCourseListFragment target;

    public HomeOnlineCourseListFragment_ViewBinding(HomeOnlineCourseListFragment target, View source) {
        this.target = target;

        target.onlineCourselistRecycleview = Utils.findRequiredViewAsType(source, R.id.online_courselist_recycleview, "field 'onlineCourselistRecycleview'", RecyclerView.class);
        target.onlineCourselistSwiperelayout = Utils.findRequiredViewAsType(source, R.id.online_courselist_swiperelayout, "field 'onlineCourselistSwiperelayout'", SwipeRefreshLayout.class);
        target.tabhome_select_class_btn = Utils.findRequiredViewAsType(source, R.id.tabhome_select_class_btn, "field 'tabhome_select_class_btn'", ImageView.class);
        target.mFlowLayout = Utils.findRequiredViewAsType(source, R.id.tabflowlayout, "field 'mFlowLayout'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        HomeOnlineCourseListFragment target = this.target;
        // A second unbind call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before its fields, so a repeated call fails at the check above.
        this.target = null;

        target.onlineCourselistRecycleview = null;
        target.onlineCourselistSwiperelayout = null;
        target.tabhome_select_class_btn = null;
        target.mFlowLayout = null;
    }
}
