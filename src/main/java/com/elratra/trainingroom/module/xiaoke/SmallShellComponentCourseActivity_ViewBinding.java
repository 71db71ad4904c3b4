/*
 * Links the four view fields of SmallShellComponentCourseActivity to views found by id under a
 * root view and sets them back to null on unbind.
 */
package com.elratra.trainingroom.module.xiaoke;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elratra.trainingroom.R;
import com.elratra.trainingroom.utils.ViewTitleBar;

public class SmallShellComponentCourseActivity_ViewBinding implements Unbinder {
  private SmallShellComponentCourseActivity target;

  public SmallShellComponentCourseActivity_ViewBinding(SmallShellComponentCourseActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  public SmallShellComponentCourseActivity_ViewBinding(
      SmallShellComponentCourseActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // field name goes into that error message.
    target.titleview = Utils.findRequiredViewAsType(source, R.id.titleview, "field 'titleview'", ViewTitleBar.class);
    target.examinationListRecycler = Utils.findRequiredViewAsType(source, R.id.examination_list_recycler, "field 'examinationListRecycler'", RecyclerView.class);
    target.mFlowLayout = Utils.findRequiredViewAsType(source, R.id.tabflowlayout, "field 'mFlowLayout'", RecyclerView.class);
    target.swiperefreshlayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swiperefreshlayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    SmallShellComponentCourseActivity target = this.target;
    // Unbinding is one-shot: target is nulled on the first call, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleview = null;
    target.examinationListRecycler = null;
    target.mFlowLayout = null;
    target.swiperefreshlayout = null;
  }
}
