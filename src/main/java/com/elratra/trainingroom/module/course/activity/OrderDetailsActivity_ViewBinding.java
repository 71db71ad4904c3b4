/*
 * Binds the text views, image and two buttons of OrderDetailsActivity's order screen to the
 * activity's fields through ButterKnife, and sends clicks on both buttons to the single btnOnClick
 * handler. The one-argument constructor delegates to the two-argument one with the window's decor
 * view as the search root. The two clickable views are also kept in private fields, so unbind can
 * strip their listeners after nulling the activity's references. unbind clears all seventeen bound
 * fields and then the two listeners, and throws IllegalStateException if it is called again.
 */
package com.elratra.trainingroom.module.course.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elratra.trainingroom.R;

public class OrderDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses the null value to detect a repeated call.
   */
  private OrderDetailsActivity target;

  /**
   * A private copy of the button view that unbind needs after it has already nulled
   * target.order_look_over_course.
   */
  private View orderLookOverCourseView;

  /**
   * Same role as orderLookOverCourseView, for the second button.
   */
  private View orderDetailBtnView;

  public OrderDetailsActivity_ViewBinding(OrderDetailsActivity target) {
    // Looking up from the decor view lets any id in the window's hierarchy be found.
    this(target, target.getWindow().getDecorView());
  }

  public OrderDetailsActivity_ViewBinding(final OrderDetailsActivity target, View source) {
    this.target = target;

    // Every lookup here is required, so a layout missing any of these ids fails while the activity
    // is being bound rather than later when a field is used.
    target.order_detail_tips = Utils.findRequiredViewAsType(source, R.id.order_detail_tips, "field 'order_detail_tips'", TextView.class);
    target.order_detail_image = Utils.findRequiredViewAsType(source, R.id.order_detail_image, "field 'order_detail_image'", ImageView.class);
    target.order_detail_price = Utils.findRequiredViewAsType(source, R.id.order_detail_price, "field 'order_detail_price'", TextView.class);
    target.order_detail_title = Utils.findRequiredViewAsType(source, R.id.order_detail_title, "field 'order_detail_title'", TextView.class);
    target.order_detail_tag = Utils.findRequiredViewAsType(source, R.id.order_detail_tag, "field 'order_detail_tag'", TextView.class);
    target.order_detail_number = Utils.findRequiredViewAsType(source, R.id.order_detail_number, "field 'order_detail_number'", TextView.class);
    target.order_detail_time = Utils.findRequiredViewAsType(source, R.id.order_detail_time, "field 'order_detail_time'", TextView.class);
    target.order_detail_pay_mode = Utils.findRequiredViewAsType(source, R.id.order_detail_pay_mode, "field 'order_detail_pay_mode'", TextView.class);
    target.order_detail_total = Utils.findRequiredViewAsType(source, R.id.order_detail_total, "field 'order_detail_total'", TextView.class);
    // The ids and field names are used exactly as the layout and activity spell them; the lookup
    // would fail if either side were renamed alone.
    target.order_detail_group_conpon_tv = Utils.findRequiredViewAsType(source, R.id.order_detail_group_conpon_tv, "field 'order_detail_group_conpon_tv'", TextView.class);
    target.order_detail_group_conpon = Utils.findRequiredViewAsType(source, R.id.order_detail_group_conpon, "field 'order_detail_group_conpon'", TextView.class);
    target.txvCouponTitle = Utils.findRequiredViewAsType(source, R.id.txv_coupon_title, "field 'txvCouponTitle'", TextView.class);
    target.txvCouponPrice = Utils.findRequiredViewAsType(source, R.id.txv_coupon_price, "field 'txvCouponPrice'", TextView.class);
    target.order_detail_paid_price = Utils.findRequiredViewAsType(source, R.id.order_detail_paid_price, "field 'order_detail_paid_price'", TextView.class);
    target.order_detail_paid_price_tv = Utils.findRequiredViewAsType(source, R.id.order_detail_paid_price_tv, "field 'order_detail_paid_price_tv'", TextView.class);
    View view;
    // The view is fetched untyped first so one reference can serve both the cast field and the
    // listener registration.
    view = Utils.findRequiredView(source, R.id.order_look_over_course, "field 'order_look_over_course' and method 'btnOnClick'");
    target.order_look_over_course = Utils.castView(view, R.id.order_look_over_course, "field 'order_look_over_course'", TextView.class);
    orderLookOverCourseView = view;
    // Both buttons share btnOnClick, which receives the clicked view and must tell the buttons
    // apart itself, for example by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_detail_btn, "field 'order_detail_btn' and method 'btnOnClick'");
    target.order_detail_btn = Utils.castView(view, R.id.order_detail_btn, "field 'order_detail_btn'", TextView.class);
    orderDetailBtnView = view;
    // The debouncing wrapper suppresses a burst of taps, so the handler does not run twice for one
    // press.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnOnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OrderDetailsActivity target = this.target;
    // A second unbind lands here because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity drop its view references even if this binding object
    // stays reachable.
    target.order_detail_tips = null;
    target.order_detail_image = null;
    target.order_detail_price = null;
    target.order_detail_title = null;
    target.order_detail_tag = null;
    target.order_detail_number = null;
    target.order_detail_time = null;
    target.order_detail_pay_mode = null;
    target.order_detail_total = null;
    target.order_detail_group_conpon_tv = null;
    target.order_detail_group_conpon = null;
    target.txvCouponTitle = null;
    target.txvCouponPrice = null;
    target.order_detail_paid_price = null;
    target.order_detail_paid_price_tv = null;
    target.order_look_over_course = null;
    target.order_detail_btn = null;

    // Detaching the listeners breaks the path from the views back to the activity through the
    // anonymous listeners.
    orderLookOverCourseView.setOnClickListener(null);
    orderLookOverCourseView = null;
    orderDetailBtnView.setOnClickListener(null);
    orderDetailBtnView = null;
  }
}
