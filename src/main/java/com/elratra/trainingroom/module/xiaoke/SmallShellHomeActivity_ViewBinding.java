/*
 * Binds SmallShellHomeActivity's title bar, top banner, app bar, component list, tab layout and
 * view pager from the activity's view tree into its fields, and nulls them again on a single
 * unbind(). Lookups run in field order and stop at the first missing or mistyped view, which
 * leaves the later fields unset. The binder must be created after the content view is set, and it
 * allows exactly one unbind.
 */
package com.elratra.trainingroom.module.xiaoke;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elratra.trainingroom.R;
import com.elratra.trainingroom.utils.ViewTitleBar;
import com.elratra.trainingroom.view.ZhiYueBanner;
import com.elratra.trainingroom.view.tablayout.TabLayout;
import com.elratra.trainingroom.widget.MAppBarLayout;

/**
 * ButterKnife binder for SmallShellHomeActivity, written by hand in the generated style (no annotation processor
 * runs): wires its 6 view fields. unbind() clears them again.
 */
public class SmallShellHomeActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind(); null there marks the bindings as cleared.
     */
    private SmallShellHomeActivity target;

    /**
     * Shortcut for binding against the whole window; the two-argument form binds under any other
     * root view.
     */
    public SmallShellHomeActivity_ViewBinding(SmallShellHomeActivity target) {
        // Uses the window's decor view as the root for every lookup.
        this(target, target.getWindow().getDecorView());
    }

    public SmallShellHomeActivity_ViewBinding(SmallShellHomeActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the layout or the view has another type.
        target.titleview = Utils.findRequiredViewAsType(source, R.id.recharge_viewtitle, "field 'titleview'", ViewTitleBar.class);
        target.xiaoke_topbanner = Utils.findRequiredViewAsType(source, R.id.xiaoke_topbanner, "field 'xiaoke_topbanner'", ZhiYueBanner.class);
        target.bar_layout = Utils.findRequiredViewAsType(source, R.id.bar_layout, "field 'bar_layout'", MAppBarLayout.class);
        target.xiaoke_component = Utils.findRequiredViewAsType(source, R.id.xiaoke_component, "field 'xiaoke_component'", RecyclerView.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", TabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        // Copied into a local so this.target is nulled first; a repeated unbind then throws
        // instead of clearing the fields again.
        SmallShellHomeActivity target = this.target;
        // A second unbind throws instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field drops the activity's references to these views once it no longer
        // uses them.
        target.titleview = null;
        target.xiaoke_topbanner = null;
        target.bar_layout = null;
        target.xiaoke_component = null;
        target.mTabLayout = null;
        target.mViewPager = null;
    }
}
