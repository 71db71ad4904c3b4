/*
 * Connects the activity's four @BindView fields to views looked up by id under a root view, and
 * unbind sets them back to null.
 */
package com.elratra.trainingroom.module.firstlesson;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elratra.trainingroom.R;
import com.elratra.trainingroom.utils.ViewTitleBar;

public class GoodCourseCourierActivity_ViewBinding implements Unbinder {

    private GoodCourseCourierActivity target;

    public GoodCourseCourierActivity_ViewBinding(GoodCourseCourierActivity target) {
        // Uses the activity window's decor view as the root for the id lookups.
        this(target, target.getWindow().getDecorView());
    }

    public GoodCourseCourierActivity_ViewBinding(GoodCourseCourierActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing or the view has the wrong type,
        // naming the field in its message.
        target.titleview = Utils.findRequiredViewAsType(source, R.id.titleview, "field 'titleview'", ViewTitleBar.class);
        target.examinationListRecycler = Utils.findRequiredViewAsType(source, R.id.examination_list_recycler, "field 'examinationListRecycler'", RecyclerView.class);
        target.mFlowLayout = Utils.findRequiredViewAsType(source, R.id.tabflowlayout, "field 'mFlowLayout'", RecyclerView.class);
        target.swiperefreshlayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swiperefreshlayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        GoodCourseCourierActivity target = this.target;
        // A second unbind throws, because target is set to null on the first one.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleview = null;
        target.examinationListRecycler = null;
        target.mFlowLayout = null;
        target.swiperefreshlayout = null;
    }
}
