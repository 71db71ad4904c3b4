/*
 * Connects CaseExchangeFragment's four annotated view fields to the views in its inflated layout.
 * The constructor looks each one up by id in the source view. unbind clears them again.
 */
package com.elratra.trainingroom.module.main.community;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elratra.trainingroom.R;
import com.elratra.trainingroom.view.empty.StatefulLayout;

public class CaseExchangeFragment_ViewBinding implements Unbinder {
  private CaseExchangeFragment target;

  public CaseExchangeFragment_ViewBinding(CaseExchangeFragment target, View source) {
    this.target = target;

    // Each lookup requires the view to exist with the expected type, with the quoted field name
    // used to describe a failure.
    target.tabCommunity = Utils.findRequiredViewAsType(source, R.id.tab_community, "field 'tabCommunity'", RecyclerView.class);
    target.stateFulView = Utils.findRequiredViewAsType(source, R.id.state_ful_view, "field 'stateFulView'", StatefulLayout.class);
    target.tabCommunityReshview = Utils.findRequiredViewAsType(source, R.id.tab_community_reshview, "field 'tabCommunityReshview'", SwipeRefreshLayout.class);
    target.interation_center_top = Utils.findRequiredViewAsType(source, R.id.interation_center_top, "field 'interation_center_top'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CaseExchangeFragment target = this.target;
    // The target reference is cleared on the first unbind, so a second call throws instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabCommunity = null;
    target.stateFulView = null;
    target.tabCommunityReshview = null;
    target.interation_center_top = null;
  }
}
