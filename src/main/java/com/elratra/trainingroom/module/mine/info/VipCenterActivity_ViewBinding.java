/*
 * Binds the views of a VipCenterActivity layout to the activity's fields and sends clicks on four
 * views to the activity's single onClick method, then undoes all of this in unbind. The
 * constructor looks up each view by id under the source view, using ButterKnife's Utils, which
 * throws if a required view is missing or has the wrong type. The four clickable views are kept in
 * this object's own fields, so unbind can detach their listeners after the target's fields are
 * nulled. unbind may run only once per binding.
 */
package com.elratra.trainingroom.module.mine.info;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elratra.trainingroom.R;

public class VipCenterActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; unbind sets it to null, which is how a second unbind
   * call is detected.
   */
  private VipCenterActivity target;

  /**
   * Clickable views are held here rather than read back from the target, because unbind clears the
   * target's fields before it removes the listeners.
   */
  private View btnOpenVipListenerView;

  private View txvGoCouponListenerView;

  private View llVipPayLayoutListenerView;

  /**
   * title_left has no matching field on the activity, so this reference is the only way unbind can
   * reach it.
   */
  private View titleLeftListenerView;

  public VipCenterActivity_ViewBinding(VipCenterActivity target) {
    // Uses the window's decor view as the search root, so each id may sit anywhere in the
    // activity's whole view tree.
    this(target, target.getWindow().getDecorView());
  }

  public VipCenterActivity_ViewBinding(final VipCenterActivity target, View source) {
    this.target = target;

    // Reused for each view that also needs a listener: the view is found once, cast into its
    // field, stored for unbind and then given its listener.
    View view;
    target.rvVipExclusiveRights = Utils.findRequiredViewAsType(source, R.id.rvVipExclusiveRights, "field 'rvVipExclusiveRights'", RecyclerView.class);
    target.userVip = Utils.findRequiredViewAsType(source, R.id.userVip, "field 'userVip'", ImageView.class);
    target.userHeadimg = Utils.findRequiredViewAsType(source, R.id.userHeadimg, "field 'userHeadimg'", ImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.userName, "field 'userName'", TextView.class);
    target.vipTime = Utils.findRequiredViewAsType(source, R.id.vipTime, "field 'vipTime'", TextView.class);
    // The message names both the field and the onClick method, so a missing btnOpenVip reports
    // both bindings that depend on it.
    view = Utils.findRequiredView(source, R.id.btnOpenVip, "field 'btnOpenVip' and method 'onClick'");
    target.btnOpenVip = Utils.castView(view, R.id.btnOpenVip, "field 'btnOpenVip'", TextView.class);
    btnOpenVipListenerView = view;
    // ButterKnife's DebouncingOnClickListener ignores further clicks on any debounced view until
    // its re-enable runnable runs on the main thread, which filters out taps delivered together.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four listeners call the same target.onClick, so that method must tell them apart by
        // the clicked view's id.
        target.onClick(p0);
      }
    });
    target.tvVipPrice = Utils.findRequiredViewAsType(source, R.id.tvVipPrice, "field 'tvVipPrice'", TextView.class);
    target.tvVipType = Utils.findRequiredViewAsType(source, R.id.tvVipType, "field 'tvVipType'", TextView.class);
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    target.rvView = Utils.findRequiredViewAsType(source, R.id.rv_view, "field 'rvView'", RecyclerView.class);
    target.llGoCouponLayout = Utils.findRequiredViewAsType(source, R.id.ll_go_coupon_layout, "field 'llGoCouponLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.txv_go_coupon, "field 'txvGoCoupon' and method 'onClick'");
    target.txvGoCoupon = Utils.castView(view, R.id.txv_go_coupon, "field 'txvGoCoupon'", TextView.class);
    txvGoCouponListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.vip_pay_submit = Utils.findRequiredViewAsType(source, R.id.vip_pay_submit, "field 'vip_pay_submit'", TextView.class);
    target.txvCountdownTime = Utils.findRequiredViewAsType(source, R.id.txv_countdown_time, "field 'txvCountdownTime'", TextView.class);
    target.llCountdownTimeLayout = Utils.findRequiredViewAsType(source, R.id.ll_countdown_time_layout, "field 'llCountdownTimeLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_vip_pay_layout, "field 'llVipPayLayout' and method 'onClick'");
    target.llVipPayLayout = Utils.castView(view, R.id.ll_vip_pay_layout, "field 'llVipPayLayout'", LinearLayout.class);
    llVipPayLayoutListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.nestedScrollview = Utils.findRequiredViewAsType(source, R.id.nested_scrollview, "field 'nestedScrollview'", NestedScrollView.class);
    target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rlBottom, "field 'rlBottom'", RelativeLayout.class);
    target.txvCouponTitle = Utils.findRequiredViewAsType(source, R.id.txv_coupon_title, "field 'txvCouponTitle'", TextView.class);
    // Only a click is bound here; the view is looked up but never cast or stored on the activity.
    view = Utils.findRequiredView(source, R.id.title_left, "method 'onClick'");
    titleLeftListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VipCenterActivity target = this.target;
    // The first call clears this.target, so a repeat call reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the guard above trips on any later call even if a step below
    // throws.
    this.target = null;

    target.rvVipExclusiveRights = null;
    target.userVip = null;
    target.userHeadimg = null;
    target.userName = null;
    target.vipTime = null;
    target.btnOpenVip = null;
    target.tvVipPrice = null;
    target.tvVipType = null;
    target.webview = null;
    target.rvView = null;
    target.llGoCouponLayout = null;
    target.txvGoCoupon = null;
    target.vip_pay_submit = null;
    target.txvCountdownTime = null;
    target.llCountdownTimeLayout = null;
    target.llVipPayLayout = null;
    target.nestedScrollview = null;
    target.rlBottom = null;
    target.txvCouponTitle = null;

    // Removing the listeners stops these views from holding anonymous listeners that reference the
    // activity.
    btnOpenVipListenerView.setOnClickListener(null);
    btnOpenVipListenerView = null;
    txvGoCouponListenerView.setOnClickListener(null);
    txvGoCouponListenerView = null;
    llVipPayLayoutListenerView.setOnClickListener(null);
    llVipPayLayoutListenerView = null;
    titleLeftListenerView.setOnClickListener(null);
    titleLeftListenerView = null;
  }
}
