/*
 * Holds ButterKnife's bindings for ReportActivity: the constructor looks up the three views by id
 * and writes them into the activity's fields, and unbind clears them again.
 */
package com.elratra.trainingroom.module.xiaoke;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elratra.trainingroom.R;
import com.elratra.trainingroom.utils.ViewTitleBar;

public class ReportActivity_ViewBinding implements Unbinder {
  private ReportActivity target;

  public ReportActivity_ViewBinding(ReportActivity target) {
    // Uses the window's decor view as the lookup root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ReportActivity_ViewBinding(ReportActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // field name appears in that error.
    target.titleview = Utils.findRequiredViewAsType(source, R.id.viewtitle, "field 'titleview'", ViewTitleBar.class);
    target.report_rv = Utils.findRequiredViewAsType(source, R.id.report_rv, "field 'report_rv'", RecyclerView.class);
    target.report_content = Utils.findRequiredViewAsType(source, R.id.report_content, "field 'report_content'", EditText.class);
  }

  @Override
  public void unbind() {
    ReportActivity target = this.target;
    // A second unbind throws, since the first one clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleview = null;
    target.report_rv = null;
    target.report_content = null;
  }
}
