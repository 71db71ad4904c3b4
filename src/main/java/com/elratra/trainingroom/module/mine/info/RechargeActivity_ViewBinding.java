/*
 * Connects RechargeActivity's two annotated fields to their views in the layout. Each view is
 * found by ID inside a source view and cast to the field's type, and unbind later sets both fields
 * back to null. A binding can be cleared only once.
 */
package com.elratra.trainingroom.module.mine.info;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elratra.trainingroom.R;
import com.elratra.trainingroom.utils.ViewTitleBar;

public class RechargeActivity_ViewBinding implements Unbinder {
  private RechargeActivity target;

  /**
   * Uses the window's decor view as the root, so the layout must already be set.
   */
  public RechargeActivity_ViewBinding(RechargeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RechargeActivity_ViewBinding(RechargeActivity target, View source) {
    this.target = target;

    // The quoted field description is used in the error raised when the ID is missing or the view
    // has the wrong type.
    target.titleview = Utils.findRequiredViewAsType(source, R.id.recharge_viewtitle, "field 'titleview'", ViewTitleBar.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recharge_recyclerview, "field 'recyclerview'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    RechargeActivity target = this.target;
    // Because target is set to null, a second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleview = null;
    target.recyclerview = null;
  }
}
