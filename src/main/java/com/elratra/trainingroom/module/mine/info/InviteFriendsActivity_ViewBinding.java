/*
 * Binds InviteFriendsActivity's views for ButterKnife: the constructor looks up five required
 * views and assigns them to the activity's fields, then gives four buttons click listeners that
 * forward to the activity's onClick. unbind clears those fields, removes the listeners and drops
 * the target. A second unbind throws.
 */
package com.elratra.trainingroom.module.mine.info;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elratra.trainingroom.R;
import com.elratra.trainingroom.utils.ViewTitleBar;

public class InviteFriendsActivity_ViewBinding implements Unbinder {
  private InviteFriendsActivity target;

  /**
   * The clickable views are kept so unbind can remove their listeners.
   */
  private View wxView;

  private View wxQView;

  private View saveView;

  private View ruleView;

  public InviteFriendsActivity_ViewBinding(InviteFriendsActivity target) {
    // With no source given, views are searched in the whole window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public InviteFriendsActivity_ViewBinding(final InviteFriendsActivity target, View source) {
    this.target = target;

    // A missing view or one of the wrong type makes the lookup fail, with the quoted field name in
    // the error message.
    target.titleview = Utils.findRequiredViewAsType(source, R.id.invite_friends_titleview, "field 'titleview'", ViewTitleBar.class);
    target.invite_friends_layout = Utils.findRequiredViewAsType(source, R.id.invite_friends_layout, "field 'invite_friends_layout'", RelativeLayout.class);
    target.invite_friends_qrimage = Utils.findRequiredViewAsType(source, R.id.invite_friends_qrimage, "field 'invite_friends_qrimage'", ImageView.class);
    target.invite_friends_share_image = Utils.findRequiredViewAsType(source, R.id.invite_friends_share_image, "field 'invite_friends_share_image'", ImageView.class);
    target.invite_friends_share_remark = Utils.findRequiredViewAsType(source, R.id.invite_friends_share_remark, "field 'invite_friends_share_remark'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.invite_friends_wx, "method 'onClick'");
    wxView = view;
    // DebouncingOnClickListener ignores repeat clicks that come too quickly after the first, so
    // one tap starts one permission request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.invite_friends_wx_q, "method 'onClick'");
    wxQView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.invite_friends_save, "method 'onClick'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvRule, "method 'onClick'");
    ruleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    InviteFriendsActivity target = this.target;
    // Guards against a second unbind, since the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleview = null;
    target.invite_friends_layout = null;
    target.invite_friends_qrimage = null;
    target.invite_friends_share_image = null;
    target.invite_friends_share_remark = null;

    wxView.setOnClickListener(null);
    wxView = null;
    wxQView.setOnClickListener(null);
    wxQView = null;
    saveView.setOnClickListener(null);
    saveView = null;
    ruleView.setOnClickListener(null);
    ruleView = null;
  }
}
