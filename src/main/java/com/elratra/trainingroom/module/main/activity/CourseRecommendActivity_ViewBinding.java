/*
 * Looks up the three views CourseRecommendActivity marks with @BindView and assigns them to its
 * fields, then clears them on unbind. The one-argument constructor searches the window's decor
 * view, and findRequiredViewAsType throws when an id is missing or the view has another type.
 */
package com.elratra.trainingroom.module.main.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elratra.trainingroom.R;
import com.elratra.trainingroom.utils.ViewTitleBar;

public class CourseRecommendActivity_ViewBinding implements Unbinder {
  private CourseRecommendActivity target;

  @UiThread
  public CourseRecommendActivity_ViewBinding(CourseRecommendActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseRecommendActivity_ViewBinding(CourseRecommendActivity target, View source) {
    this.target = target;

    target.hotknowListTitle = Utils.findRequiredViewAsType(source, R.id.hotknow_list_title, "field 'hotknowListTitle'", ViewTitleBar.class);
    target.hotknowListRecycleview = Utils.findRequiredViewAsType(source, R.id.hotknow_list_recycleview, "field 'hotknowListRecycleview'", RecyclerView.class);
    target.hotknowListSwiperfreshlayout = Utils.findRequiredViewAsType(source, R.id.hotknow_list_swiperfreshlayout, "field 'hotknowListSwiperfreshlayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseRecommendActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views after unbinding.
    target.hotknowListTitle = null;
    target.hotknowListRecycleview = null;
    target.hotknowListSwiperfreshlayout = null;
  }
}
