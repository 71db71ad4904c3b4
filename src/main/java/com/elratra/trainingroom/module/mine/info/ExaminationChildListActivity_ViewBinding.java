/*
 * Connects the activity's three view fields to views found by id under a root view, and clears
 * them on unbind. The one-argument constructor uses the activity window's decor view as that root.
 * findRequiredViewAsType fails when an id is absent or has the wrong type, so the layout must
 * contain all three views.
 */
package com.elratra.trainingroom.module.mine.info;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elratra.trainingroom.R;
import com.elratra.trainingroom.utils.ViewTitleBar;

public class ExaminationChildListActivity_ViewBinding implements Unbinder {
  private ExaminationChildListActivity target;

  public ExaminationChildListActivity_ViewBinding(ExaminationChildListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ExaminationChildListActivity_ViewBinding(ExaminationChildListActivity target, View source) {
    this.target = target;

    target.titleview = Utils.findRequiredViewAsType(source, R.id.titleview, "field 'titleview'", ViewTitleBar.class);
    target.examinationchildRecycler = Utils.findRequiredViewAsType(source, R.id.examinationchild_recycler, "field 'examinationchildRecycler'", RecyclerView.class);
    target.mFlowLayout = Utils.findRequiredViewAsType(source, R.id.tabflowlayout, "field 'mFlowLayout'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ExaminationChildListActivity target = this.target;
    // A second unbind throws; the target is cleared first, so the binding stops referring to the
    // activity before the fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleview = null;
    target.examinationchildRecycler = null;
    target.mFlowLayout = null;
  }
}
