/*
 * Binds the fragment's four annotated view fields from its root view by id, and clears them again
 * when unbound. The constructor assigns every field at once, and unbind nulls them and the target,
 * so a second unbind throws IllegalStateException.
 */
package com.elratra.trainingroom.module.main.fragment;

import android.view.View;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elratra.trainingroom.R;

public class NewTabClassifyFragment_ViewBinding implements Unbinder {
  private NewTabClassifyFragment target;

  public NewTabClassifyFragment_ViewBinding(NewTabClassifyFragment target, View source) {
    this.target = target;

    // Each lookup fails when the id is missing from source or the view has another type; the
    // quoted field name is used in that error.
    target.leftRecyclerview = Utils.findRequiredViewAsType(source, R.id.tab_classify_left_recyclerview, "field 'leftRecyclerview'", RecyclerView.class);
    target.rightRecyclerview = Utils.findRequiredViewAsType(source, R.id.tab_classify_right_recyclerview, "field 'rightRecyclerview'", RecyclerView.class);
    target.swiperefreshlayout = Utils.findRequiredViewAsType(source, R.id.tab_classify_swiperefreshlayout, "field 'swiperefreshlayout'", SwipeRefreshLayout.class);
    target.tab_filter_group = Utils.findRequiredViewAsType(source, R.id.tab_filter_group, "field 'tab_filter_group'", RadioGroup.class);
  }

  @Override
  public void unbind() {
    NewTabClassifyFragment target = this.target;
    // Calling unbind twice is an error, which is why the fragment checks unbinder before calling
    // it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftRecyclerview = null;
    target.rightRecyclerview = null;
    target.swiperefreshlayout = null;
    target.tab_filter_group = null;
  }
}
