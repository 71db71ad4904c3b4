/*
 * Serves a fixed, caller-built list of fragments to a ViewPager and names each tab from the
 * template at the same index. setPrimaryItem records the fragment the pager settles on.
 * getCurrentFragment hands that fragment to the screen, falling back to the first fragment before
 * any page has settled.
 */
package com.elratra.trainingroom.module.main.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.elratra.trainingroom.module.main.entity.CommunityTemplateModel;

import java.util.List;

/**
 * Community tabs: page i is fragment i, titled by template i. Remembers the page on screen so the
 * screen's refresh and post buttons act on it.
 */
public class CommunityPagerAdapter extends FragmentStatePagerAdapter {

    private List<CommunityTemplateModel> mTemplates;
    private List<Fragment> mFragments;
    private Fragment mCurrentFragment;

    public CommunityPagerAdapter(FragmentManager fm, List<CommunityTemplateModel> templates, List<Fragment> fragments) {
        // The pages learn they are on screen through setUserVisibleHint (the case page asks for its reminders then).
        super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
        this.mTemplates = templates;
        this.mFragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Returns the instance from the list rather than building a new one, so the caller's
        // fragments are the pages themselves.
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments == null ? 0 : mFragments.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // The page count comes from the fragments. If the template list is null or shorter, the
        // extra tabs get an empty title instead of failing.
        return mTemplates != null && position < mTemplates.size() ? mTemplates.get(position).getType_name() : "";
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The pager calls this each time the shown page changes, so the field follows the latest
        // settled page.
        mCurrentFragment = (Fragment) object;
        super.setPrimaryItem(container, position, object);
    }

    /** The page on screen; before the pager has shown a page, the first one. */
    public Fragment getCurrentFragment() {
        if (mCurrentFragment == null && mFragments != null && !mFragments.isEmpty()) {
            return mFragments.get(0);
        }
        return mCurrentFragment;
    }
}
