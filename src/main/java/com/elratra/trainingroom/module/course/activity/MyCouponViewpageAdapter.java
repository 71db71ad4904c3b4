/*
 * Feeds a list of BaseFragment pages to a ViewPager; as a state adapter it may destroy pages far
 * off screen and calls getItem again when they come back.
 */
package com.elratra.trainingroom.module.course.activity;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.elratra.trainingroom.baseclass.BaseFragment;

import java.util.List;

/*
    我的优惠券 / 我的证书 页面的 ViewPager 适配器
 */
public class MyCouponViewpageAdapter extends FragmentStatePagerAdapter {

    /**
     * Pages in tab order. The screens keep their own tab views, so no page titles are given here.
     */
    private List<BaseFragment> mFragments;

    public MyCouponViewpageAdapter(@NonNull FragmentManager fm, List<BaseFragment> fragments) {
        // The legacy behaviour keeps setUserVisibleHint calls, which the pages use to load.
        super(fm);
        // The reference is kept, not a copy, so later edits to the list need notifyDataSetChanged
        // before the pager sees them.
        mFragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages, so getItem is then never called.
        return mFragments == null ? 0 : mFragments.size();
    }
}
