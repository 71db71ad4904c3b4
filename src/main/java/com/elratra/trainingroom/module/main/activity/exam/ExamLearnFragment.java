/*
 * Shows the same four exam pages as the standalone exam activity, here nested inside a fragment
 * with a tab strip over a pager. onCreateView inflates the layout and then calls initView, which
 * creates the page fragments, finds the pager and tabs in the inflated root, and connects them.
 */
package com.elratra.trainingroom.module.main.activity.exam;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.elratra.trainingroom.R;
import com.elratra.trainingroom.baseclass.BaseFragment;
import com.elratra.trainingroom.module.learn.adapter.LearnFragmentPagerAdapter;
import com.elratra.trainingroom.module.main.activity.exam.fragment.ExamCollectFragment;
import com.elratra.trainingroom.module.main.activity.exam.fragment.ExamPractiseFragment;
import com.elratra.trainingroom.module.main.activity.exam.fragment.ExamRealTestPaperFragment;
import com.elratra.trainingroom.module.main.activity.exam.fragment.ExamWrongBookFragment;
import com.elratra.trainingroom.view.tablayout.TabLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 执兽考试
 */

public class ExamLearnFragment extends BaseFragment {

    private TabLayout mTabLayout;
    private ViewPager mContextViewPager;
    private List<Fragment> mFragmentList;
    private Context mContext;
    /**
     * The titles are paired with the fragments in mFragmentList by index, so both lists must keep
     * the same order.
     */
    private List<String> mCourseLableTags = Arrays.asList("练习",  "真题卷", "错题本","收藏");
    private View baseView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        baseView = inflater.inflate(R.layout.fragment_exam_learn, container, false);
        mContext = getContext();
        initView();
        return baseView;
    }

    private void initView() {
        mFragmentList = new ArrayList<>();
        mFragmentList.add(new ExamPractiseFragment());
        mFragmentList.add(new ExamRealTestPaperFragment());
        mFragmentList.add(new ExamWrongBookFragment());
        mFragmentList.add(new ExamCollectFragment());
        mContextViewPager = (ViewPager) baseView.findViewById(R.id.tabhome_autofitviewpage);
        mTabLayout = baseView.findViewById(R.id.tabLayout);
        // The child fragment manager is used because these pages are nested inside this fragment,
        // which keeps their lifecycle tied to it.
        LearnFragmentPagerAdapter mContextPagerAdapter = new LearnFragmentPagerAdapter(getChildFragmentManager(), mCourseLableTags, mFragmentList);
        mContextViewPager.setAdapter(mContextPagerAdapter);
        // All four pages are kept in memory, so switching tabs never rebuilds a page.
        mContextViewPager.setOffscreenPageLimit(mFragmentList.size());
        mTabLayout.setSelectedTabIndicatorWidth(15);
        mTabLayout.setNeedSwitchAnimation(true);
        // The tabs are connected only after the adapter is set, so each tab gets its title from
        // the adapter.
        mTabLayout.setupWithViewPager(mContextViewPager);
    }
}
