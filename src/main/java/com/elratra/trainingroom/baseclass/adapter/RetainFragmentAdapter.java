/*
 * Gives the same list-backed paging as FragmentAdapter, but on FragmentStatePagerAdapter, which
 * calls getItem again when a page returns and here receives the same instance from the list.
 */
package com.elratra.trainingroom.baseclass.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * ViewPager adapter over a list of fragment pages that keeps the page objects of the list: pages
 * that scroll away lose their views (state saved) but the same fragment instances come back.
 */
public class RetainFragmentAdapter extends FragmentStatePagerAdapter {

    private final List<Fragment> mFragments;

    public RetainFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        // BEHAVIOR_SET_USER_VISIBLE_HINT reports page changes to the fragments through
        // setUserVisibleHint.
        super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
        mFragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list means no pages, so getItem is never asked for one.
        return mFragments == null ? 0 : mFragments.size();
    }
}
