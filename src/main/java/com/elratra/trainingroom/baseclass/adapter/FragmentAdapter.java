/*
 * Serves a ViewPager its pages straight from a caller-supplied fragment list, so page i is always
 * element i of that list.
 */
package com.elratra.trainingroom.baseclass.adapter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * ViewPager adapter over a fixed list of fragment pages; the pages stay in the fragment manager
 * once created.
 */
public class FragmentAdapter extends FragmentPagerAdapter {

    private final Context mContext;
    private final List<Fragment> mFragments;

    public FragmentAdapter(Context context, FragmentManager fm, List<Fragment> fragments) {
        // BEHAVIOR_SET_USER_VISIBLE_HINT makes the pager report page changes to the fragments
        // through setUserVisibleHint rather than by capping their lifecycle state.
        super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
        mContext = context;
        mFragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // position runs from 0 to getCount() - 1; a null list reports 0 pages, so this is not
        // reached then.
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments == null ? 0 : mFragments.size();
    }
}
