/*
 * Binds CommentDetailsActivity's annotated fields to views found under a root view and sends
 * clicks on the input bar to onViewClicked; unbind clears all of it again. The one-argument
 * constructor uses the window's decor view as the root. Each lookup is required, so a missing id
 * or a wrong view type fails during construction with a message that names the field.
 */
package com.elratra.trainingroom.module.main.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elratra.trainingroom.R;
import com.elratra.trainingroom.utils.ViewTitleBar;
import com.elratra.trainingroom.view.empty.StatefulLayout;

public class CommentDetailsActivity_ViewBinding implements Unbinder {
  private CommentDetailsActivity target;

  /**
   * The input view is kept so that unbind can remove its click listener.
   */
  private View view2131296566;

  public CommentDetailsActivity_ViewBinding(CommentDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CommentDetailsActivity_ViewBinding(final CommentDetailsActivity target, View source) {
    this.target = target;

    View view;
    target.commentDetailsTitleview = Utils.findRequiredViewAsType(source, R.id.comment_details_titleview, "field 'commentDetailsTitleview'", ViewTitleBar.class);
    target.commentDetailsRecycleview = Utils.findRequiredViewAsType(source, R.id.comment_details_recycleview, "field 'commentDetailsRecycleview'", RecyclerView.class);
    target.stateFulView = Utils.findRequiredViewAsType(source, R.id.state_ful_view, "field 'stateFulView'", StatefulLayout.class);
    target.commentDetailsSwipeview = Utils.findRequiredViewAsType(source, R.id.comment_details_swipeview, "field 'commentDetailsSwipeview'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.comment_details_input_comment, "field 'commentDetailsInputComment' and method 'onViewClicked'");
    target.commentDetailsInputComment = Utils.castView(view, R.id.comment_details_input_comment, "field 'commentDetailsInputComment'", TextView.class);
    view2131296566 = view;
    // A debouncing listener drops rapid repeated clicks before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    CommentDetailsActivity target = this.target;
    // A second unbind throws, because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commentDetailsTitleview = null;
    target.commentDetailsRecycleview = null;
    target.stateFulView = null;
    target.commentDetailsSwipeview = null;
    target.commentDetailsInputComment = null;

    view2131296566.setOnClickListener(null);
    view2131296566 = null;
  }
}
