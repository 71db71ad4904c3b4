/*
 * Connects ExamCousultFragment's recycler view, refresh layout and search field to views found by
 * id in the inflated root. The lookup fails at once if any view is missing or has the wrong type.
 * unbind nulls those fields and works only once, throwing on a second call.
 */
package com.elratra.trainingroom.module.main.activity.exam;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elratra.trainingroom.R;

public class ExamCousultFragment_ViewBinding implements Unbinder {
  private ExamCousultFragment target;

  public ExamCousultFragment_ViewBinding(ExamCousultFragment target, View source) {
    this.target = target;

    target.onlineCourselistRecycleview = Utils.findRequiredViewAsType(source, R.id.course_recycleview, "field 'onlineCourselistRecycleview'", RecyclerView.class);
    target.onlineCourselistSwiperelayout = Utils.findRequiredViewAsType(source, R.id.swiperelayout, "field 'onlineCourselistSwiperelayout'", SwipeRefreshLayout.class);
    target.examSearchTv = Utils.findRequiredViewAsType(source, R.id.examSearchTv, "field 'examSearchTv'", EditText.class);
  }

  @Override
  public void unbind() {
    ExamCousultFragment target = this.target;
    // A cleared target means unbind already ran, so a repeat call fails loudly instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.onlineCourselistRecycleview = null;
    target.onlineCourselistSwiperelayout = null;
    target.examSearchTv = null;
  }
}
