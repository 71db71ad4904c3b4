/*
 * Serves a caller-built fragment list to a ViewPager and titles each page from the model at the
 * same index. The page count follows the fragments alone, so the model list affects only titles.
 */
package com.elratra.trainingroom.module.cooperate.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.elratra.trainingroom.module.cooperate.model.CooperateModel;

import java.util.List;

/**
 * One page per cooperation module; the page title is the module name.
 */
public class CooperatePagerAdapter extends FragmentStatePagerAdapter {

    private List<CooperateModel> mModels;
    private List<Fragment> mFragments;

    public CooperatePagerAdapter(FragmentManager fm, List<CooperateModel> models, List<Fragment> fragments) {
        // With this behaviour only the shown page is resumed; the others stop at started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.mModels = models;
        this.mFragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments == null ? 0 : mFragments.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Example: three fragments and two models give titles name0, name1 and "" for page 2.
        return mModels != null && position < mModels.size() ? mModels.get(position).getName() : "";
    }
}
