/*
 * Wires SmallShellInteractionCenterActivity's fields to its layout for ButterKnife. The
 * constructor finds each required view by id and stores it in the activity. It also gives the
 * refresh and publish images debouncing click listeners that call onlick. unbind undoes this: it
 * nulls the fields and listeners, and it refuses to run twice.
 */
package com.elratra.trainingroom.module.xiaoke;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elratra.trainingroom.R;
import com.elratra.trainingroom.utils.ViewTitleBar;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class SmallShellInteractionCenterActivity_ViewBinding implements Unbinder {
  private SmallShellInteractionCenterActivity target;

  private View refreshDataView;
  private View create_contextimgView;

  public SmallShellInteractionCenterActivity_ViewBinding(SmallShellInteractionCenterActivity target) {
    // The window's decor view is used as the root, so every id is searched across the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public SmallShellInteractionCenterActivity_ViewBinding(
      final SmallShellInteractionCenterActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the layout or the view has a
    // different type.
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.titleview = Utils.findRequiredViewAsType(source, R.id.recharge_viewtitle, "field 'titleview'", ViewTitleBar.class);
    View view;
    view = Utils.findRequiredView(source, R.id.refreshData, "field 'refreshData' and method 'onlick'");
    target.refreshData = Utils.castView(view, R.id.refreshData, "field 'refreshData'", ImageView.class);
    // The view is kept so that unbind can detach its listener later.
    refreshDataView = view;
    // Debouncing drops a second click that arrives before the first one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onlick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.create_contextimg, "field 'create_contextimg' and method 'onlick'");
    target.create_contextimg = Utils.castView(view, R.id.create_contextimg, "field 'create_contextimg'", ImageView.class);
    create_contextimgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onlick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SmallShellInteractionCenterActivity target = this.target;
    // target doubles as the bound flag: once it is null, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.magicIndicator = null;
    target.mViewPager = null;
    target.titleview = null;
    target.refreshData = null;
    target.create_contextimg = null;

    // Removing the listeners stops the views from keeping a reference to the destroyed activity.
    refreshDataView.setOnClickListener(null);
    refreshDataView = null;
    create_contextimgView.setOnClickListener(null);
    create_contextimgView = null;
  }
}
