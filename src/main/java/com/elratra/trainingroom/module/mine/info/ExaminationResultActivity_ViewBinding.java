/*
 * Finds and assigns the three ButterKnife-annotated views of ExaminationResultActivity, and sets
 * them back to null on unbind.
 */
package com.elratra.trainingroom.module.mine.info;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elratra.trainingroom.R;
import com.elratra.trainingroom.utils.ViewTitleBar;

public class ExaminationResultActivity_ViewBinding implements Unbinder {
  private ExaminationResultActivity target;

  public ExaminationResultActivity_ViewBinding(ExaminationResultActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  public ExaminationResultActivity_ViewBinding(ExaminationResultActivity target, View source) {
    this.target = target;

    // Each lookup throws if the ID is absent, naming the field in its message.
    target.viewStatus = Utils.findRequiredView(source, R.id.view_status, "field 'viewStatus'");
    target.titleview = Utils.findRequiredViewAsType(source, R.id.titleview, "field 'titleview'", ViewTitleBar.class);
    target.examinationResultRecycler = Utils.findRequiredViewAsType(source, R.id.examination_result_recycler, "field 'examinationResultRecycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ExaminationResultActivity target = this.target;
    // A second unbind call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewStatus = null;
    target.titleview = null;
    target.examinationResultRecycler = null;
  }
}
