/*
 * Butter Knife view binding for SmallShellArticleListActivity: the constructor finds the four
 * required views by id under the given root and assigns them to the activity's fields, and unbind
 * clears those fields again.
 */
package com.elratra.trainingroom.module.xiaoke;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elratra.trainingroom.R;
import com.elratra.trainingroom.utils.ViewTitleBar;

public class SmallShellArticleListActivity_ViewBinding implements Unbinder {
  private SmallShellArticleListActivity target;

  public SmallShellArticleListActivity_ViewBinding(SmallShellArticleListActivity target) {
    // The window's decor view is the root, so this must run after the activity's content view is
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public SmallShellArticleListActivity_ViewBinding(SmallShellArticleListActivity target,
      View source) {
    this.target = target;

    target.titleview = Utils.findRequiredViewAsType(source, R.id.titleview, "field 'titleview'", ViewTitleBar.class);
    target.examinationListRecycler = Utils.findRequiredViewAsType(source, R.id.examination_list_recycler, "field 'examinationListRecycler'", RecyclerView.class);
    target.mFlowLayout = Utils.findRequiredViewAsType(source, R.id.tabflowlayout, "field 'mFlowLayout'", RecyclerView.class);
    target.swiperefreshlayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swiperefreshlayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    SmallShellArticleListActivity target = this.target;
    // Because target is nulled on the first call, a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleview = null;
    target.examinationListRecycler = null;
    target.mFlowLayout = null;
    target.swiperefreshlayout = null;
  }
}
