/*
 * Looks up ExchangeRecordActivity's four views by id and assigns them to its package-visible
 * fields; the one-argument constructor searches the window's decor view. unbind nulls those fields
 * and throws if called a second time, because the target reference is cleared on the first call.
 */
package com.elratra.trainingroom.module.mine.info;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elratra.trainingroom.R;
import com.elratra.trainingroom.utils.ViewTitleBar;

public class ExchangeRecordActivity_ViewBinding implements Unbinder {
  private ExchangeRecordActivity target;

  public ExchangeRecordActivity_ViewBinding(ExchangeRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ExchangeRecordActivity_ViewBinding(ExchangeRecordActivity target, View source) {
    this.target = target;
    // A missing view or one of the wrong type fails here, and the quoted field name is used in the
    // error.
    target.titleview = Utils.findRequiredViewAsType(source, R.id.titleview, "field 'titleview'", ViewTitleBar.class);
    target.listRecycler = Utils.findRequiredViewAsType(source, R.id.list_recycler, "field 'listRecycler'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.etKeyword = Utils.findRequiredViewAsType(source, R.id.etKeyword, "field 'etKeyword'", EditText.class);
  }

  @Override
  public void unbind() {
    ExchangeRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleview = null;
    target.listRecycler = null;
    target.swipeRefreshLayout = null;
    target.etKeyword = null;
  }
}
