/*
 * Finds the fragment's three required views in the inflated layout and assigns them to its fields,
 * then clears those fields again on unbind.
 */
package com.elratra.trainingroom.module.template;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elratra.trainingroom.R;

public class PublicTemplateOfflineCourseFragment_ViewBinding implements Unbinder {
  private PublicTemplateOfflineCourseFragment target;

  /**
   * findRequiredViewAsType throws, naming the field in its message, when an id is missing or is
   * not of the expected type.
   */
  public PublicTemplateOfflineCourseFragment_ViewBinding(PublicTemplateOfflineCourseFragment target, View source) {
    this.target = target;
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source,R.id.search_offline_swiperelayout,"field 'swipeRefreshLayout'",SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source,R.id.search_offline_recycleview,"field 'recyclerView'",RecyclerView.class);
    target.mFlowLayout =  Utils.findRequiredViewAsType(source,R.id.tabflowlayout,"field 'mFlowLayout'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PublicTemplateOfflineCourseFragment target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.swipeRefreshLayout = null;
    target.recyclerView = null;
    target.mFlowLayout = null;
  }
}
