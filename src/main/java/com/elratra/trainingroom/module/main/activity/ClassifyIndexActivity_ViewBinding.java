/*
 * Puts three views of ClassifyIndexActivity, the title bar, the tab indicator and the pager, into
 * the activity's fields at construction and nulls them in unbind. The activity can use those
 * fields only between the two calls; the one-argument constructor just supplies the decor view.
 */
package com.elratra.trainingroom.module.main.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elratra.trainingroom.R;
import com.elratra.trainingroom.utils.ViewTitleBar;
import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * ButterKnife binder for ClassifyIndexActivity, written by hand in the generated style (no annotation processor
 * runs): wires its 3 view fields. unbind() clears them again.
 */
public class ClassifyIndexActivity_ViewBinding implements Unbinder {
    /**
     * The only state; unbind nulls it first, so the binder holds the activity only while bound.
     */
    private ClassifyIndexActivity target;

    public ClassifyIndexActivity_ViewBinding(ClassifyIndexActivity target) {
        // Uses the window's decor view as the root for every lookup.
        this(target, target.getWindow().getDecorView());
    }

    public ClassifyIndexActivity_ViewBinding(ClassifyIndexActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the layout or the view has another type.
        target.titleview = Utils.findRequiredViewAsType(source, R.id.recharge_viewtitle, "field 'titleview'", ViewTitleBar.class);
        // The titleview above shares the recharge_viewtitle id with CooperateActivity's binder;
        // magic_indicator has to hold the library's MagicIndicator class.
        target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        // Copied to a local because this.target is nulled before the fields are cleared.
        ClassifyIndexActivity target = this.target;
        // A second unbind throws instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleview = null;
        target.magicIndicator = null;
        target.mViewPager = null;
    }
}
