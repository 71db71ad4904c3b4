/*
 * Connects the purchased tab's layout to its fragment. A tab strip and a pager become fields, and
 * six clickable views get listeners that all forward to the fragment's onClick(View). The binder
 * keeps those six views so unbind can detach them after clearing the two fields.
 */
package com.elratra.trainingroom.module.main.fragment;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elratra.trainingroom.R;
import com.elratra.trainingroom.view.tablayout.TabLayout;

/**
 * ButterKnife binder for TabPurchasedFragment, written by hand in the generated style (no annotation processor
 * runs): wires its 2 view fields and 6 click targets. unbind() clears them again.
 */
public class TabPurchasedFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; that is the state the repeated-unbind check looks for.
     */
    private TabPurchasedFragment target;

    /**
     * Click targets only: none of these six views is written to a fragment field, so this binder
     * keeps the only references used to detach them.
     */
    private View iconCapabilityModelView;

    private View tabMineCollectionView;

    private View tabMineCommunitView;

    private View tabMineStudyView;

    private View tabMineExaminationView;

    private View tabLearningHistoryView;

    /**
     * source must be the inflated root containing all eight ids; target is final so the listeners
     * can capture it.
     */
    public TabPurchasedFragment_ViewBinding(final TabPurchasedFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the layout or the view has another type.
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", TabLayout.class);
        // TabLayout here is the app's own view class, so the view at that id must be of that class
        // or the type check throws.
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
        // Reused for each click target in turn.
        View view;
        view = Utils.findRequiredView(source, R.id.icon_capability_model, "method 'onClick'");
        iconCapabilityModelView = view;
        // The debouncing listener lets a burst of taps reach onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every target reaches the same method, so the fragment tells them apart by the
                // view passed in.
                target.onClick(p0);
            }
        });
        // tab_mine_collection is also bound by the profile tab's binder; each lookup searches only
        // this fragment's root.
        view = Utils.findRequiredView(source, R.id.tab_mine_collection, "method 'onClick'");
        tabMineCollectionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tab_mine_communit, "method 'onClick'");
        tabMineCommunitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tab_mine_study, "method 'onClick'");
        tabMineStudyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tab_mine_examination, "method 'onClick'");
        tabMineExaminationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tab_learning_history, "method 'onClick'");
        tabLearningHistoryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // A local copy, because this.target is nulled before the fields are cleared.
        TabPurchasedFragment target = this.target;
        // A second unbind throws instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Code in the fragment that runs after unbind sees both fields as null.
        target.mTabLayout = null;
        target.mViewPager = null;

        // Listeners are detached so the views stop holding the target.
        iconCapabilityModelView.setOnClickListener(null);
        // The listener is removed first and the reference dropped after; the reverse order would
        // call a method on null.
        iconCapabilityModelView = null;
        tabMineCollectionView.setOnClickListener(null);
        tabMineCollectionView = null;
        tabMineCommunitView.setOnClickListener(null);
        tabMineCommunitView = null;
        tabMineStudyView.setOnClickListener(null);
        tabMineStudyView = null;
        tabMineExaminationView.setOnClickListener(null);
        tabMineExaminationView = null;
        tabLearningHistoryView.setOnClickListener(null);
        // When unbind returns, this binder holds no view and no fragment.
        tabLearningHistoryView = null;
    }
}
