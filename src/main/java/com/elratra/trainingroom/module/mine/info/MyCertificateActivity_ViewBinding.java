/*
 * Attaches debouncing click listeners to the certificate screen's two tab labels and its web
 * certificate link, each forwarding to the activity's onClick. Each view is kept in a field so
 * unbind can detach its listener.
 */
package com.elratra.trainingroom.module.mine.info;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elratra.trainingroom.R;

public class MyCertificateActivity_ViewBinding implements Unbinder {
  private MyCertificateActivity target;

  /**
   * Kept only so unbind can remove the listeners.
   */
  private View txvTabGetView;
  private View txvTabUngetView;
  private View txvXetongCertificateView;

  @UiThread
  public MyCertificateActivity_ViewBinding(MyCertificateActivity target) {
    // With no root given, the views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCertificateActivity_ViewBinding(final MyCertificateActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.txv_tab_get, "method 'onClick'");
    txvTabGetView = view;
    // The debouncing listener drops repeat clicks that arrive before the current one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txv_tab_unget, "method 'onClick'");
    txvTabUngetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txv_xetong_certificate, "method 'onClick'");
    txvXetongCertificateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind fails here rather than running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing each listener drops the views' references to the activity.
    txvTabGetView.setOnClickListener(null);
    txvTabGetView = null;
    txvTabUngetView.setOnClickListener(null);
    txvTabUngetView = null;
    txvXetongCertificateView.setOnClickListener(null);
    txvXetongCertificateView = null;
  }
}
