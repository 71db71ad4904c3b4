/*
 * Feeds the category ViewPager: getCount follows the tab list, getPageTitle reads each tab's name,
 * and getItem builds a fresh page fragment from its position plus the two screen-wide options
 * stored at construction.
 */
package com.elratra.trainingroom.module.main.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.elratra.trainingroom.module.main.entity.TabClassifyModel;
import com.elratra.trainingroom.module.main.fragment.NewTabClassifyFragment;

import java.util.List;

/**
 * One course-category page per top category. Each page is a NewTabClassifyFragment told its
 * position, the category id the screen was opened with and whether only free courses are shown.
 */
public class ClassFragmentPagerAdapter extends FragmentStatePagerAdapter {

    private List<TabClassifyModel> mTabs;
    private int mSelectId;
    private boolean mIsFree;

    public ClassFragmentPagerAdapter(FragmentManager fm, List<TabClassifyModel> tabs, int selectId, boolean isFree) {
        // With this behaviour only the page on screen is resumed; pages kept beside it stop at
        // STARTED.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.mTabs = tabs;
        this.mSelectId = selectId;
        this.mIsFree = isFree;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Every page gets the same selectId and isFree, so position is the only thing that tells
        // one category page from another.
        return NewTabClassifyFragment.newInstance(position, mSelectId, mIsFree);
    }

    @Override
    public int getCount() {
        return mTabs == null ? 0 : mTabs.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return mTabs.get(position).getName();
    }
}
