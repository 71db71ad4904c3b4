/*
 * Binds the views of OnlineCourseListActivity's layout to its fields and sends clicks on the two
 * choice views to the activity's onViewClicked, using ButterKnife's Unbinder contract. The
 * one-argument constructor searches from the activity window's decor view. The two-argument
 * constructor does every lookup and keeps the two clickable views, so unbind can detach their
 * listeners later. unbind clears everything the constructor set and may run only once; a second
 * call throws IllegalStateException.
 */
package com.elratra.trainingroom.module.course.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elratra.trainingroom.R;
import com.elratra.trainingroom.utils.ViewTitleBar;
import com.elratra.trainingroom.view.DrawableRightCenterTextView;

public class OnlineCourseListActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null afterwards marks the bindings as already cleared.
   */
  private OnlineCourseListActivity target;

  /**
   * Kept apart from the activity's own field so unbind can still reach this view to remove its
   * listener after it has nulled the activity's fields.
   */
  private View onlineCourselistChoiceClassView;

  private View onlineCourselistChoiceMoreView;

  public OnlineCourseListActivity_ViewBinding(OnlineCourseListActivity target) {
    // Uses the decor view as the search root, so any view in the activity's window can be found by
    // id.
    this(target, target.getWindow().getDecorView());
  }

  public OnlineCourseListActivity_ViewBinding(final OnlineCourseListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception if the id is absent or the view is not of the
    // given class; the quoted text names the field in that error.
    target.onlineCourselistTitle = Utils.findRequiredViewAsType(source, R.id.online_courselist_title, "field 'onlineCourselistTitle'", ViewTitleBar.class);
    View view;
    // The same view both fills a field and takes a click handler, which is why the description
    // names the field and the method.
    view = Utils.findRequiredView(source, R.id.online_courselist_choice_class, "field 'onlineCourselistChoiceClass' and method 'onViewClicked'");
    target.onlineCourselistChoiceClass = Utils.castView(view, R.id.online_courselist_choice_class, "field 'onlineCourselistChoiceClass'", DrawableRightCenterTextView.class);
    onlineCourselistChoiceClassView = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks before they reach onViewClicked,
    // so one tap does not trigger the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.online_courselist_choice_more, "field 'onlineCourselistChoiceMore' and method 'onViewClicked'");
    target.onlineCourselistChoiceMore = Utils.castView(view, R.id.online_courselist_choice_more, "field 'onlineCourselistChoiceMore'", DrawableRightCenterTextView.class);
    onlineCourselistChoiceMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.onlineCourselistChoicelayout = Utils.findRequiredViewAsType(source, R.id.online_courselist_choicelayout, "field 'onlineCourselistChoicelayout'", LinearLayout.class);
    target.onlineCourselistRecycleview = Utils.findRequiredViewAsType(source, R.id.online_courselist_recycleview, "field 'onlineCourselistRecycleview'", RecyclerView.class);
    target.onlineCourselistSwiperelayout = Utils.findRequiredViewAsType(source, R.id.online_courselist_swiperelayout, "field 'onlineCourselistSwiperelayout'", SwipeRefreshLayout.class);
    // Bound as a plain View with no cast, because the field needs no subtype.
    target.toastGrayview = Utils.findRequiredView(source, R.id.toast_grayview, "field 'toastGrayview'");
    target.toastGravityPostion = Utils.findRequiredViewAsType(source, R.id.toast_gravity_postion, "field 'toastGravityPostion'", TextView.class);
  }

  @Override
  public void unbind() {
    OnlineCourseListActivity target = this.target;
    // Guards against a second unbind, which would otherwise dereference the already-nulled state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.onlineCourselistTitle = null;
    target.onlineCourselistChoiceClass = null;
    target.onlineCourselistChoiceMore = null;
    target.onlineCourselistChoicelayout = null;
    target.onlineCourselistRecycleview = null;
    target.onlineCourselistSwiperelayout = null;
    target.toastGrayview = null;
    target.toastGravityPostion = null;

    // Removing the listeners matters because each anonymous listener holds the activity, and a
    // view that outlives the screen would keep it reachable.
    onlineCourselistChoiceClassView.setOnClickListener(null);
    onlineCourselistChoiceClassView = null;
    onlineCourselistChoiceMoreView.setOnClickListener(null);
    onlineCourselistChoiceMoreView = null;
  }
}
