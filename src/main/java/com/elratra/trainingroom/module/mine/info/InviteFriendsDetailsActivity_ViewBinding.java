/*
 * Binds InviteFriendsDetailsActivity's views for ButterKnife: the constructor finds five required
 * views in the source view and stores them in the activity's fields. unbind sets those fields back
 * to null and throws if called twice. No click listeners are bound here; refresh and load-more are
 * wired in the activity itself.
 */
package com.elratra.trainingroom.module.mine.info;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elratra.trainingroom.R;
import com.elratra.trainingroom.utils.ViewTitleBar;

public class InviteFriendsDetailsActivity_ViewBinding implements Unbinder {
  private InviteFriendsDetailsActivity target;

  public InviteFriendsDetailsActivity_ViewBinding(InviteFriendsDetailsActivity target) {
    // With no source given, the views are looked up in the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public InviteFriendsDetailsActivity_ViewBinding(InviteFriendsDetailsActivity target,
      View source) {
    this.target = target;

    target.titleview = Utils.findRequiredViewAsType(source, R.id.invite_friends_details_titleview, "field 'titleview'", ViewTitleBar.class);
    target.swiperefreshlayout = Utils.findRequiredViewAsType(source, R.id.invite_friends_details_swiperefreshlayout, "field 'swiperefreshlayout'", SwipeRefreshLayout.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.invite_friends_details_recyclerview, "field 'recyclerview'", RecyclerView.class);
    // Looked up as a plain View because the activity only toggles its visibility.
    target.emptyview = Utils.findRequiredView(source, R.id.invite_friends_details_emptyview, "field 'emptyview'");
    target.invite_friends_number = Utils.findRequiredViewAsType(source, R.id.invite_friends_number, "field 'invite_friends_number'", TextView.class);
  }

  @Override
  public void unbind() {
    InviteFriendsDetailsActivity target = this.target;
    // The target is cleared on the first call, so a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleview = null;
    target.swiperefreshlayout = null;
    target.recyclerview = null;
    target.emptyview = null;
    target.invite_friends_number = null;
  }
}
