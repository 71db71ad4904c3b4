/*
 * Connects the four @BindView fields of ExaminationActivity to the views with matching ids inside
 * a source view, and clears those fields again on unbind. Each lookup fails with an error naming
 * the field if its view is missing or of another type.
 */
package com.elratra.trainingroom.module.mine.info;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elratra.trainingroom.R;
import com.elratra.trainingroom.utils.ViewTitleBar;

public class ExaminationActivity_ViewBinding implements Unbinder {
  private ExaminationActivity target;

  public ExaminationActivity_ViewBinding(ExaminationActivity target) {
    // With no source view given, the decor view of the activity's window is searched.
    this(target, target.getWindow().getDecorView());
  }

  public ExaminationActivity_ViewBinding(ExaminationActivity target, View source) {
    this.target = target;

    target.titleview = Utils.findRequiredViewAsType(source, R.id.titleview, "field 'titleview'", ViewTitleBar.class);
    target.examinationListRecycler = Utils.findRequiredViewAsType(source, R.id.examination_list_recycler, "field 'examinationListRecycler'", RecyclerView.class);
    target.mFlowLayout = Utils.findRequiredViewAsType(source, R.id.tabflowlayout, "field 'mFlowLayout'", RecyclerView.class);
    target.swiperefreshlayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swiperefreshlayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ExaminationActivity target = this.target;
    // A second call to unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleview = null;
    target.examinationListRecycler = null;
    target.mFlowLayout = null;
    target.swiperefreshlayout = null;
  }
}
