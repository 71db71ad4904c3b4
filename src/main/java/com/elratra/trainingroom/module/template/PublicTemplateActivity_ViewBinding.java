/*
 * Connects each bound field of PublicTemplateActivity to its view, found by id under the
 * activity's decor view or a given root view, and sets them all back to null on unbind.
 */
package com.elratra.trainingroom.module.template;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elratra.trainingroom.R;
import com.elratra.trainingroom.utils.ViewTitleBar;
import com.elratra.trainingroom.view.ZhiYueBanner;
import com.elratra.trainingroom.widget.MAppBarLayout;

public class PublicTemplateActivity_ViewBinding implements Unbinder {
    private PublicTemplateActivity target;

    public PublicTemplateActivity_ViewBinding(PublicTemplateActivity target) {
        // The one-argument form searches the whole window through its decor view.
        this(target, target.getWindow().getDecorView());
    }

    public PublicTemplateActivity_ViewBinding(PublicTemplateActivity target, View source) {
        this.target = target;

        // ButterKnife's findRequiredViewAsType throws when the id is missing from the layout or
        // the view has a different type.
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
        target.bar_layout = Utils.findRequiredViewAsType(source, R.id.bar_layout, "field 'bar_layout'", MAppBarLayout.class);
        target.titleview = Utils.findRequiredViewAsType(source, R.id.recharge_viewtitle, "field 'titleview'", ViewTitleBar.class);
        target.topbanner = Utils.findRequiredViewAsType(source, R.id.topbanner, "field 'topbanner'", ZhiYueBanner.class);
        target.template_component = Utils.findRequiredViewAsType(source, R.id.xiaoke_component, "field 'template_component'", RecyclerView.class);
        target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'coordinatorLayout'", CoordinatorLayout.class);
        // load_empty is a plain View, so only its presence is required.
        target.load_empty = Utils.findRequiredView(source, R.id.load_empty, "field 'load_empty'");
    }

    @Override
    public void unbind() {
        // The target is cleared first, so a second call throws IllegalStateException instead of
        // clearing the fields twice.
        PublicTemplateActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewPager = null;
        target.bar_layout = null;
        target.titleview = null;
        target.topbanner = null;
        target.template_component = null;
        target.coordinatorLayout = null;
        target.load_empty = null;
    }
}
