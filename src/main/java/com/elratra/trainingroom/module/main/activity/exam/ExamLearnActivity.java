/*
 * Hosts four exam pages (practice, past papers, wrong answers, favorites) in a swipeable pager
 * with a tab strip above it. The BaseActivity lifecycle hooks run in order: the layout is set,
 * then findView looks up the title bar, tabs and pager, then initView builds the pages and
 * connects the tabs to the pager.
 */
package com.elratra.trainingroom.module.main.activity.exam;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.elratra.trainingroom.R;
import com.elratra.trainingroom.baseclass.BaseActivity;
import com.elratra.trainingroom.module.learn.adapter.LearnFragmentPagerAdapter;
import com.elratra.trainingroom.module.main.activity.exam.fragment.ExamCollectFragment;
import com.elratra.trainingroom.module.main.activity.exam.fragment.ExamPractiseFragment;
import com.elratra.trainingroom.module.main.activity.exam.fragment.ExamRealTestPaperFragment;
import com.elratra.trainingroom.module.main.activity.exam.fragment.ExamWrongBookFragment;
import com.elratra.trainingroom.utils.ViewTitleBar;
import com.elratra.trainingroom.view.tablayout.TabLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ExamLearnActivity extends BaseActivity {

    private TabLayout mTabLayout;
    private ViewPager mContextViewPager;
    private List<Fragment> mFragmentList;
    private Context mContext;
    private ViewTitleBar mViewTitleBar;

    /**
     * The tab titles are matched to fragments by index, so this order must stay the same as the
     * order the fragments are added in initView.
     */
    private List<String> mCourseLableTags = Arrays.asList("练习",  "真题卷", "错题本","收藏");

    @Override
    protected void initialize(int layoutResID) {
        // The layoutResID argument is ignored, and this screen's own layout is always passed up
        // instead.
        super.initialize(R.layout.activity_exam_learn);
    }

    @Override
    protected void findView() {
        mContext = ExamLearnActivity.this;
        mViewTitleBar = (ViewTitleBar) findViewById(R.id.titleview);
        mViewTitleBar.setTitle("执兽考试");
        // The title bar's back action finishes this activity.
        mViewTitleBar.setBackFinish(this);
        mViewTitleBar.setBottomLineVisibility(View.GONE);
        mTabLayout = (TabLayout) findViewById(R.id.tabLayout);
        mContextViewPager = (ViewPager) findViewById(R.id.tabhome_autofitviewpage);

    }

    @Override
    protected void initView() {
        mFragmentList = new ArrayList<>();
        mFragmentList.add(new ExamPractiseFragment());
        mFragmentList.add(new ExamRealTestPaperFragment());
        mFragmentList.add(new ExamWrongBookFragment());
        mFragmentList.add(new ExamCollectFragment());
        // Pages come from the activity's fragment manager, because they sit directly inside the
        // activity.
        LearnFragmentPagerAdapter mContextPagerAdapter = new LearnFragmentPagerAdapter(getSupportFragmentManager(), mCourseLableTags, mFragmentList);
        mContextViewPager.setAdapter(mContextPagerAdapter);
        // The limit equals the page count, so all four pages stay alive and none is rebuilt when
        // the user switches tabs.
        mContextViewPager.setOffscreenPageLimit(mFragmentList.size());
        mTabLayout.setSelectedTabIndicatorWidth(15);
        mTabLayout.setNeedSwitchAnimation(true);
        // This is called after the adapter is set, so the tabs can take their titles from the
        // adapter.
        mTabLayout.setupWithViewPager(mContextViewPager);
    }
}
