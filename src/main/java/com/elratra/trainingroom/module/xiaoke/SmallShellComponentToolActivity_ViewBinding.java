/*
 * Binds the three required views of SmallShellComponentToolActivity (title bar, list RecyclerView,
 * SwipeRefreshLayout) onto its fields by resource id. unbind() nulls those fields again and can
 * run only once per binding.
 */
package com.elratra.trainingroom.module.xiaoke;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elratra.trainingroom.R;
import com.elratra.trainingroom.utils.ViewTitleBar;

public class SmallShellComponentToolActivity_ViewBinding implements Unbinder {
  private SmallShellComponentToolActivity target;

  public SmallShellComponentToolActivity_ViewBinding(SmallShellComponentToolActivity target) {
    // Uses the window's decor view as the root for the lookups, so the activity's content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public SmallShellComponentToolActivity_ViewBinding(SmallShellComponentToolActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the given class.
    target.titleview = Utils.findRequiredViewAsType(source, R.id.titleview, "field 'titleview'", ViewTitleBar.class);
    target.examinationListRecycler = Utils.findRequiredViewAsType(source, R.id.examination_list_recycler, "field 'examinationListRecycler'", RecyclerView.class);
    target.swiperefreshlayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swiperefreshlayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    SmallShellComponentToolActivity target = this.target;
    // A second unbind() finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleview = null;
    target.examinationListRecycler = null;
    target.swiperefreshlayout = null;
  }
}
