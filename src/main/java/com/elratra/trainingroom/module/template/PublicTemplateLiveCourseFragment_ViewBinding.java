/*
 * Finds the fragment's three annotated views by id when ButterKnife.bind creates this object.
 * unbind sets those fields back to null, and the fragment keeps this object as its Unbinder.
 */
package com.elratra.trainingroom.module.template;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elratra.trainingroom.R;

public class PublicTemplateLiveCourseFragment_ViewBinding implements Unbinder {
  private PublicTemplateLiveCourseFragment target;

  public PublicTemplateLiveCourseFragment_ViewBinding(PublicTemplateLiveCourseFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and names
    // the quoted field in the message.
    target.leftRecyclerview = Utils.findRequiredViewAsType(source,
        R.id.tab_classify_left_recyclerview, "field 'leftRecyclerview'", RecyclerView.class);
    target.rightRecyclerview = Utils.findRequiredViewAsType(source,
        R.id.tab_classify_right_recyclerview, "field 'rightRecyclerview'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source,
        R.id.tab_classify_swiperefreshlayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    PublicTemplateLiveCourseFragment target = this.target;
    // A second unbind fails fast, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftRecyclerview = null;
    target.rightRecyclerview = null;
    target.swipeRefreshLayout = null;
  }
}
