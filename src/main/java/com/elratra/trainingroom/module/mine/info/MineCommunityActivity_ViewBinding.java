/*
 * Binds MineCommunityActivity's title bar, list and refresh layout fields to their views by id,
 * and clears them again on unbind. The one-argument constructor searches the window's decor view.
 * findRequiredViewAsType fails when a view is missing or has the wrong type.
 */
package com.elratra.trainingroom.module.mine.info;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elratra.trainingroom.R;
import com.elratra.trainingroom.utils.ViewTitleBar;

public class MineCommunityActivity_ViewBinding implements Unbinder {
  private MineCommunityActivity target;

  public MineCommunityActivity_ViewBinding(MineCommunityActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MineCommunityActivity_ViewBinding(MineCommunityActivity target, View source) {
    this.target = target;

    target.mineCommunityViewtitle = Utils.findRequiredViewAsType(source, R.id.mine_community_viewtitle, "field 'mineCommunityViewtitle'", ViewTitleBar.class);
    target.mineCommunityRecycleview = Utils.findRequiredViewAsType(source, R.id.mine_community_recycleview, "field 'mineCommunityRecycleview'", RecyclerView.class);
    target.mineCommunitySwipeview = Utils.findRequiredViewAsType(source, R.id.mine_community_swipeview, "field 'mineCommunitySwipeview'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MineCommunityActivity target = this.target;
    // A second unbind throws, since target has already been set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mineCommunityViewtitle = null;
    target.mineCommunityRecycleview = null;
    target.mineCommunitySwipeview = null;
  }
}
