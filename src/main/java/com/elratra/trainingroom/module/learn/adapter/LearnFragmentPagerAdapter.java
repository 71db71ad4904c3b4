/*
 * Feeds a fixed fragment list and a parallel title list to a ViewPager. FragmentPagerAdapter keeps
 * created pages in the fragment manager under a tag built from the pager id and position, which is
 * how a page survives a new adapter.
 */
package com.elratra.trainingroom.module.learn.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages a fixed list of fragments under the titles given beside them; title i belongs to page i.
 * The pages added first stay (found again by position) when the host sets a new adapter with
 * fresh counts, so a page keeps the list it has loaded.
 */
public class LearnFragmentPagerAdapter extends FragmentPagerAdapter {

    private List<String> mTitles;
    private List<Fragment> mFragments;

    public LearnFragmentPagerAdapter(FragmentManager fm, List<String> titles, List<Fragment> fragments) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.mTitles = titles;
        this.mFragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Runs only when no page is stored yet for this position, so a new fragment at an old
        // position is never shown.
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments == null ? 0 : mFragments.size();
    }

    /**
     * Example: titles "All (3)" and "Done" with three fragments give page 2 an empty title.
     */
    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Titles may change (counts in brackets) while the pages stay the same.
        return mTitles != null && position < mTitles.size() ? mTitles.get(position) : "";
    }
}
