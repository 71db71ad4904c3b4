/*
 * Wires the fragment's two lists and refresh layout to their layout ids. ButterKnife.bind creates
 * it: the constructor looks up and casts each required view, and unbind nulls those fields, which
 * lets the view be rebound later.
 */
package com.elratra.trainingroom.module.cooperate.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elratra.trainingroom.R;

public class CooperateCourseFragment_ViewBinding implements Unbinder {
  private CooperateCourseFragment target;

  public CooperateCourseFragment_ViewBinding(CooperateCourseFragment target, View source) {
    this.target = target;

    target.leftRecyclerview = Utils.findRequiredViewAsType(source, R.id.tab_classify_left_recyclerview, "field 'leftRecyclerview'", RecyclerView.class);
    target.rightRecyclerview = Utils.findRequiredViewAsType(source, R.id.tab_classify_right_recyclerview, "field 'rightRecyclerview'", RecyclerView.class);
    target.swiperefreshlayout = Utils.findRequiredViewAsType(source, R.id.tab_classify_swiperefreshlayout, "field 'swiperefreshlayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    CooperateCourseFragment target = this.target;
    // Clearing target makes unbind single-use, so a second call throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftRecyclerview = null;
    target.rightRecyclerview = null;
    target.swiperefreshlayout = null;
  }
}
