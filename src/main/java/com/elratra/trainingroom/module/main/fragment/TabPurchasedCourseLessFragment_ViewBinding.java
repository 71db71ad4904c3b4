/*
 * Sets the fragment's RecyclerView and SwipeRefreshLayout fields from views found by id in the
 * given root, and fails if either is missing or of the wrong type; unbind nulls both fields and
 * drops the target.
 */
package com.elratra.trainingroom.module.main.fragment;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elratra.trainingroom.R;

public class TabPurchasedCourseLessFragment_ViewBinding implements Unbinder {
  private TabPurchasedCourseLessFragment target;

  @UiThread
  public TabPurchasedCourseLessFragment_ViewBinding(TabPurchasedCourseLessFragment target,
      View source) {
    this.target = target;

    target.tabPurchasedCourselayoutRecycleview = Utils.findRequiredViewAsType(source, R.id.tab_purchased_courselayout_recycleview, "field 'tabPurchasedCourselayoutRecycleview'", RecyclerView.class);
    target.tabPurchasedCourselayoutSwiperelayout = Utils.findRequiredViewAsType(source, R.id.tab_purchased_courselayout_swiperelayout, "field 'tabPurchasedCourselayoutSwiperelayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    TabPurchasedCourseLessFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes unbind one-shot: a second call hits the check above and
    // throws IllegalStateException.
    this.target = null;

    target.tabPurchasedCourselayoutRecycleview = null;
    target.tabPurchasedCourselayoutSwiperelayout = null;
  }
}
