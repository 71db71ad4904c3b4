/*
 * Looks up the four view fields of SmallShellComponentArticleActivity by id and assigns them to
 * the activity. The one-argument constructor uses the window's decor view as the lookup root.
 * findRequiredViewAsType finds each id and casts it to the field's type, using the quoted field
 * name in its error. unbind clears the same fields and drops the target.
 */
package com.elratra.trainingroom.module.xiaoke;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elratra.trainingroom.R;
import com.elratra.trainingroom.utils.ViewTitleBar;

public class SmallShellComponentArticleActivity_ViewBinding implements Unbinder {
  private SmallShellComponentArticleActivity target;

  public SmallShellComponentArticleActivity_ViewBinding(SmallShellComponentArticleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SmallShellComponentArticleActivity_ViewBinding(SmallShellComponentArticleActivity target,
      View source) {
    this.target = target;

    target.titleview = Utils.findRequiredViewAsType(source, R.id.titleview, "field 'titleview'", ViewTitleBar.class);
    target.examinationListRecycler = Utils.findRequiredViewAsType(source, R.id.examination_list_recycler, "field 'examinationListRecycler'", RecyclerView.class);
    target.mFlowLayout = Utils.findRequiredViewAsType(source, R.id.tabflowlayout, "field 'mFlowLayout'", RecyclerView.class);
    target.swiperefreshlayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swiperefreshlayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    SmallShellComponentArticleActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleview = null;
    target.examinationListRecycler = null;
    target.mFlowLayout = null;
    target.swiperefreshlayout = null;
  }
}
