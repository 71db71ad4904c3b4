/*
 * Connects SkillCompetitionActivity's four bound view fields to views found by id in the
 * activity's layout, and sets them back to null when unbind is called.
 */
package com.elratra.trainingroom.module.main.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elratra.trainingroom.R;
import com.elratra.trainingroom.utils.ViewTitleBar;

public class SkillCompetitionActivity_ViewBinding implements Unbinder {
  private SkillCompetitionActivity target;

  @UiThread
  public SkillCompetitionActivity_ViewBinding(SkillCompetitionActivity target) {
    // Searches from the window's decor view, so every view in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SkillCompetitionActivity_ViewBinding(SkillCompetitionActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or has the wrong type, and its message
    // names the field.
    target.titleview = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleview'", ViewTitleBar.class);
    target.swiperefreshlayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swiperefreshlayout'", SwipeRefreshLayout.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.emptyview = Utils.findRequiredView(source, R.id.empty_view, "field 'emptyview'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SkillCompetitionActivity target = this.target;
    // target is cleared after the first unbind, so a second call throws instead of failing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleview = null;
    target.swiperefreshlayout = null;
    target.recyclerview = null;
    target.emptyview = null;
  }
}
