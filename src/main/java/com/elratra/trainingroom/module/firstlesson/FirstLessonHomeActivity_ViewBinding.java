/*
 * Connects FirstLessonHomeActivity's annotated fields to views in its window and routes taps on
 * checkDetail to its onClick. The one-argument constructor searches the window's decor view, so it
 * must run after the layout is set. unbind clears every reference and listener set here; a second
 * call throws because target is already null.
 */
package com.elratra.trainingroom.module.firstlesson;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elratra.trainingroom.R;
import com.elratra.trainingroom.utils.ViewTitleBar;
import com.elratra.trainingroom.view.ExamReminderCountdownView;
import com.elratra.trainingroom.view.ZhiYueBanner;

public class FirstLessonHomeActivity_ViewBinding implements Unbinder {
  private FirstLessonHomeActivity target;

  private View checkDetailView;

  public FirstLessonHomeActivity_ViewBinding(FirstLessonHomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup is required: a view missing from the layout, or of another type, fails here
   * instead of leaving a null field.
   */
  public FirstLessonHomeActivity_ViewBinding(final FirstLessonHomeActivity target, View source) {
    this.target = target;

    target.titleview = Utils.findRequiredViewAsType(source, R.id.recharge_viewtitle, "field 'titleview'", ViewTitleBar.class);
    target.xiaoke_topbanner = Utils.findRequiredViewAsType(source, R.id.xiaoke_topbanner, "field 'xiaoke_topbanner'", ZhiYueBanner.class);
    target.beastCountdownView = Utils.findRequiredViewAsType(source, R.id.beastCountdownView, "field 'beastCountdownView'", ExamReminderCountdownView.class);
    target.tvAnimalTestingTime = Utils.findRequiredViewAsType(source, R.id.tvAnimalTestingTime, "field 'tvAnimalTestingTime'", TextView.class);
    target.fourSixGradeCountdownView = Utils.findRequiredViewAsType(source, R.id.fourSixGradeCountdownView, "field 'fourSixGradeCountdownView'", ExamReminderCountdownView.class);
    target.tvFourSixGradeTimeOne = Utils.findRequiredViewAsType(source, R.id.tvFourSixGradeTimeOne, "field 'tvFourSixGradeTimeOne'", TextView.class);
    target.tvFourSixGradeTimeTwo = Utils.findRequiredViewAsType(source, R.id.tvFourSixGradeTimeTwo, "field 'tvFourSixGradeTimeTwo'", TextView.class);
    target.xiaoke_component = Utils.findRequiredViewAsType(source, R.id.xiaoke_component, "field 'xiaoke_component'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.checkDetail, "method 'onClick'");
    checkDetailView = view;
    // The debouncing listener drops rapid repeat taps, so a double tap does not open the web view
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FirstLessonHomeActivity target = this.target;
    // target doubles as the bound flag: nulling it first makes a repeated unbind fail rather than
    // clear twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleview = null;
    target.xiaoke_topbanner = null;
    target.beastCountdownView = null;
    target.tvAnimalTestingTime = null;
    target.fourSixGradeCountdownView = null;
    target.tvFourSixGradeTimeOne = null;
    target.tvFourSixGradeTimeTwo = null;
    target.xiaoke_component = null;

    // Removing the click listener drops the anonymous listener's reference to the activity.
    checkDetailView.setOnClickListener(null);
    checkDetailView = null;
  }
}
