/*
 * Connects HotKnowledListActivity's title bar, RecyclerView and SwipeRefreshLayout fields to their
 * views by id, looking each up in the given root view and casting it to the field's type. unbind
 * nulls the same fields and can only run once.
 */
package com.elratra.trainingroom.module.hotknowled.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elratra.trainingroom.R;
import com.elratra.trainingroom.utils.ViewTitleBar;

public class HotKnowledListActivity_ViewBinding implements Unbinder {
  private HotKnowledListActivity target;

  public HotKnowledListActivity_ViewBinding(HotKnowledListActivity target) {
    // With only the activity given, the views are looked up under its window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public HotKnowledListActivity_ViewBinding(HotKnowledListActivity target, View source) {
    this.target = target;

    target.hotknowListTitle = Utils.findRequiredViewAsType(source, R.id.hotknow_list_title, "field 'hotknowListTitle'", ViewTitleBar.class);
    target.hotknowListRecycleview = Utils.findRequiredViewAsType(source, R.id.hotknow_list_recycleview, "field 'hotknowListRecycleview'", RecyclerView.class);
    target.hotknowListSwiperfreshlayout = Utils.findRequiredViewAsType(source, R.id.hotknow_list_swiperfreshlayout, "field 'hotknowListSwiperfreshlayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    HotKnowledListActivity target = this.target;
    // A second unbind throws IllegalStateException, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hotknowListTitle = null;
    target.hotknowListRecycleview = null;
    target.hotknowListSwiperfreshlayout = null;
  }
}
