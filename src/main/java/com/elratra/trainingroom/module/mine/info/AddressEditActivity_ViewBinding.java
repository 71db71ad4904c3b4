/*
 * ButterKnife binding for AddressEditActivity. The constructor looks up the required views under a
 * root view and stores them in the activity's fields. It gives three of those views a debounced
 * listener that forwards each click to the activity's onClick. unbind reverses this by clearing
 * the fields and detaching the listeners, and it throws if it is called a second time.
 */
package com.elratra.trainingroom.module.mine.info;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elratra.trainingroom.R;
import com.elratra.trainingroom.utils.ViewTitleBar;
import com.elratra.trainingroom.view.ComonClearEditText;
import com.zcw.togglebutton.ToggleButton;

public class AddressEditActivity_ViewBinding implements Unbinder {
  private AddressEditActivity target;

  /**
   * Clicked views are held here so that unbind can detach their listeners.
   */
  private View view2131297809;

  private View view2131297860;

  private View view2131298287;

  public AddressEditActivity_ViewBinding(AddressEditActivity target) {
    // Searches from the window's decor view, so the content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public AddressEditActivity_ViewBinding(final AddressEditActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if a view id is missing or has the wrong type.
    target.viewtitle = Utils.findRequiredViewAsType(source, R.id.viewtitle, "field 'viewtitle'", ViewTitleBar.class);
    target.receiver_edit = Utils.findRequiredViewAsType(source, R.id.receiver_edit, "field 'receiver_edit'", EditText.class);
    target.receiver_call_edit = Utils.findRequiredViewAsType(source, R.id.receiver_call_edit, "field 'receiver_call_edit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.select_area_tv, "field 'select_area_tv' and method 'onClick'");
    target.select_area_tv = Utils.castView(view, R.id.select_area_tv, "field 'select_area_tv'", TextView.class);
    view2131297809 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.address_edit = Utils.findRequiredViewAsType(source, R.id.address_edit, "field 'address_edit'", ComonClearEditText.class);
    target.default_address = Utils.findRequiredViewAsType(source, R.id.default_address, "field 'default_address'", ToggleButton.class);
    view = Utils.findRequiredView(source, R.id.shipping_address_save, "field 'shipping_address_save' and method 'onClick'");
    target.shipping_address_save = Utils.castView(view, R.id.shipping_address_save, "field 'shipping_address_save'", TextView.class);
    view2131297860 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_right is bound only for clicks and has no field in the activity.
    view = Utils.findRequiredView(source, R.id.tv_right, "method 'onClick'");
    view2131298287 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddressEditActivity target = this.target;
    // A null target marks an earlier unbind, so repeated calls fail here instead of touching
    // cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewtitle = null;
    target.receiver_edit = null;
    target.receiver_call_edit = null;
    target.select_area_tv = null;
    target.address_edit = null;
    target.default_address = null;
    target.shipping_address_save = null;

    // Removing the listeners stops the views from holding references back to the activity.
    view2131297809.setOnClickListener(null);
    view2131297809 = null;
    view2131297860.setOnClickListener(null);
    view2131297860 = null;
    view2131298287.setOnClickListener(null);
    view2131298287 = null;
  }
}
