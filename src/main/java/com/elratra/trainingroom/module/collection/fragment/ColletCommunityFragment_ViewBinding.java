/*
 * ButterKnife binding for ColletCommunityFragment: the constructor finds the RecyclerView,
 * StatefulLayout and SwipeRefreshLayout in the given view and assigns them to the fragment's
 * fields, and unbind sets those fields back to null.
 */
package com.elratra.trainingroom.module.collection.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elratra.trainingroom.R;
import com.elratra.trainingroom.view.empty.StatefulLayout;

public class ColletCommunityFragment_ViewBinding implements Unbinder {
  private ColletCommunityFragment target;

  public ColletCommunityFragment_ViewBinding(ColletCommunityFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if the view is missing or of
    // another type.
    target.tabCommunity = Utils.findRequiredViewAsType(source, R.id.tab_community, "field 'tabCommunity'", RecyclerView.class);
    target.stateFulView = Utils.findRequiredViewAsType(source, R.id.state_ful_view, "field 'stateFulView'", StatefulLayout.class);
    target.tabCommunityReshview = Utils.findRequiredViewAsType(source, R.id.tab_community_reshview, "field 'tabCommunityReshview'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ColletCommunityFragment target = this.target;
    // target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabCommunity = null;
    target.stateFulView = null;
    target.tabCommunityReshview = null;
  }
}
