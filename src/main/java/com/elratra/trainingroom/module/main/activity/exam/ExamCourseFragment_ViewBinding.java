/*
 * Binds the three layout views of ExamCourseFragment to its fields by id, each one required and
 * type-checked. unbind clears those fields.
 */
package com.elratra.trainingroom.module.main.activity.exam;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elratra.trainingroom.R;

public class ExamCourseFragment_ViewBinding implements Unbinder {
    private ExamCourseFragment target;

    public ExamCourseFragment_ViewBinding(ExamCourseFragment target, View source) {
        this.target = target;

        target.onlineCourselistRecycleview = Utils.findRequiredViewAsType(source, R.id.course_recycleview, "field 'onlineCourselistRecycleview'", RecyclerView.class);
        target.onlineCourselistSwiperelayout = Utils.findRequiredViewAsType(source, R.id.swiperelayout, "field 'onlineCourselistSwiperelayout'", SwipeRefreshLayout.class);
        target.examSearchTv = Utils.findRequiredViewAsType(source, R.id.examSearchTv, "field 'examSearchTv'", EditText.class);
    }

    @Override
    public void unbind() {
        ExamCourseFragment target = this.target;
        // Target is nulled on the first unbind, so a second call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.onlineCourselistRecycleview = null;
        target.onlineCourselistSwiperelayout = null;
        target.examSearchTv = null;
    }
}
