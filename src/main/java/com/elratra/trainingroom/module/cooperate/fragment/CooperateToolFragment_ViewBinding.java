/*
 * Binds CooperateToolFragment's RecyclerView and SwipeRefreshLayout from the inflated root by id
 * and clears them on unbind. ButterKnife.bind in the fragment's onCreateView creates it, and the
 * fragment's onDestroyView calls unbind.
 */
package com.elratra.trainingroom.module.cooperate.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elratra.trainingroom.R;

public class CooperateToolFragment_ViewBinding implements Unbinder {
  private CooperateToolFragment target;

  @UiThread
  public CooperateToolFragment_ViewBinding(CooperateToolFragment target, View source) {
    this.target = target;

    // Throws if the view id is absent or its view is of another type.
    target.toolRecyclerview = Utils.findRequiredViewAsType(source, R.id.tool_recyclerview, "field 'toolRecyclerview'", RecyclerView.class);
    target.swiperefreshlayout = Utils.findRequiredViewAsType(source, R.id.tool_swiperefreshlayout, "field 'swiperefreshlayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CooperateToolFragment target = this.target;
    // Calling unbind a second time throws, because the first call nulls the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolRecyclerview = null;
    target.swiperefreshlayout = null;
  }
}
