/*
 * Puts three views of CooperateActivity into the activity's fields at construction and nulls them
 * in unbind, so those fields hold views only between the two calls. The one-argument constructor
 * passes the window's decor view to the two-argument one, which does all the lookups.
 */
package com.elratra.trainingroom.module.cooperate.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elratra.trainingroom.R;
import com.elratra.trainingroom.utils.ViewTitleBar;

/**
 * ButterKnife binder for CooperateActivity, written by hand in the generated style (no annotation processor
 * runs): wires its 3 view fields. unbind() clears them again.
 */
public class CooperateActivity_ViewBinding implements Unbinder {
    /**
     * The only state; unbind nulls it first, which both releases the activity and marks the binder
     * as spent.
     */
    private CooperateActivity target;

    public CooperateActivity_ViewBinding(CooperateActivity target) {
        // Uses the window's decor view as the root for every lookup.
        this(target, target.getWindow().getDecorView());
    }

    public CooperateActivity_ViewBinding(CooperateActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the layout or the view has another type.
        target.titleview = Utils.findRequiredViewAsType(source, R.id.recharge_viewtitle, "field 'titleview'", ViewTitleBar.class);
        // titleview above uses the recharge_viewtitle id, the same id ClassifyIndexActivity's
        // binder uses, so each of those layouts has to hold a ViewTitleBar under it.
        target.cooperate_view = Utils.findRequiredViewAsType(source, R.id.cooperate_view, "field 'cooperate_view'", RecyclerView.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        CooperateActivity target = this.target;
        // A second unbind throws instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleview = null;
        target.cooperate_view = null;
        target.mViewPager = null;
    }
}
