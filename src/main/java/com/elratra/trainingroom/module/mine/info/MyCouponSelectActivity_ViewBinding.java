/*
 * Attaches debouncing click listeners to the coupon picker's two tab labels, close image and
 * select button, each forwarding to the activity's onClick. Each view is kept in a field so unbind
 * can detach its listener. Every lookup is required, so a layout missing one of the four ids fails
 * when the binding is created.
 */
package com.elratra.trainingroom.module.mine.info;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elratra.trainingroom.R;

public class MyCouponSelectActivity_ViewBinding implements Unbinder {
  private MyCouponSelectActivity target;

  /**
   * Kept only so unbind can remove the listeners.
   */
  private View txvTabUsedView;
  private View txvTabUnusedView;
  private View imgCloseView;
  private View txvSelectView;

  @UiThread
  public MyCouponSelectActivity_ViewBinding(MyCouponSelectActivity target) {
    // With no root given, the views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCouponSelectActivity_ViewBinding(final MyCouponSelectActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.txv_tab_used, "method 'onClick'");
    txvTabUsedView = view;
    // The debouncing listener drops repeat clicks that arrive before the current one has been
    // handled, which keeps a double tap on select or close from acting twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txv_tab_unused, "method 'onClick'");
    txvTabUnusedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_close, "method 'onClick'");
    imgCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txv_select, "method 'onClick'");
    txvSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind fails here rather than running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing each listener drops the views' references to the activity.
    txvTabUsedView.setOnClickListener(null);
    txvTabUsedView = null;
    txvTabUnusedView.setOnClickListener(null);
    txvTabUnusedView = null;
    imgCloseView.setOnClickListener(null);
    imgCloseView = null;
    txvSelectView.setOnClickListener(null);
    txvSelectView = null;
  }
}
