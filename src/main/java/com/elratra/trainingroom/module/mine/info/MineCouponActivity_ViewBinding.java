/*
 * Binds the coupon screen's title bar, swipe-refresh layout and recycler view into the activity's
 * fields by resource id, and clears them again on unbind. Each lookup is required, so a layout
 * missing one of the ids fails when the binding is created rather than later on use.
 */
package com.elratra.trainingroom.module.mine.info;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elratra.trainingroom.R;
import com.elratra.trainingroom.utils.ViewTitleBar;

public class MineCouponActivity_ViewBinding implements Unbinder {
  private MineCouponActivity target;

  @UiThread
  public MineCouponActivity_ViewBinding(MineCouponActivity target) {
    // With no root given, the views are looked up under the activity window's decor view, so the
    // activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineCouponActivity_ViewBinding(MineCouponActivity target, View source) {
    this.target = target;

    target.mine_coupon_title = Utils.findRequiredViewAsType(source, R.id.mine_coupon_title, "field 'mine_coupon_title'", ViewTitleBar.class);
    target.swiperefreshlayout = Utils.findRequiredViewAsType(source, R.id.mine_coupon_swiperefreshlayout, "field 'swiperefreshlayout'", SwipeRefreshLayout.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.mine_coupon_recyclerview, "field 'recyclerview'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MineCouponActivity target = this.target;
    // unbind may run only once; a second call fails here instead of silently nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later unbind call hits the check above.
    this.target = null;

    target.mine_coupon_title = null;
    target.swiperefreshlayout = null;
    target.recyclerview = null;
  }
}
