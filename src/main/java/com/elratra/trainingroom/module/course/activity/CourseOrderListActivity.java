/*
 * Shows the user's course orders as swipeable pages: a ViewPager filled by
 * CourseOrderViewpageAdapter, which supplies one fragment per tab, and a TabLayout linked to that
 * pager. The title bar, pager and tab strip are all set up once in initView.
 */
package com.elratra.trainingroom.module.course.activity;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.elratra.trainingroom.R;
import com.elratra.trainingroom.baseclass.BaseActivity;
import com.elratra.trainingroom.utils.ViewTitleBar;
import com.elratra.trainingroom.view.tablayout.TabLayout;

/*
    我的课程订单列表
 */

public class CourseOrderListActivity extends BaseActivity {

    private ViewTitleBar mViewTitleBar;
    private ViewPager mViewPager;
    private TabLayout mTabLayout;
    private CourseOrderViewpageAdapter myFragmentPagerAdapter;
    private Context mContext;

    @Override
    protected void initialize(int layoutResID) {
        // The layoutResID argument is ignored, so this screen always uses activity_list_order.
        super.initialize(R.layout.activity_list_order);
    }

    @Override
    protected void initView() {
        mContext=this;
        mViewTitleBar=(ViewTitleBar)findViewById(R.id.courseorder_list_titleview);
        mViewTitleBar.setTitle("我的订单");
        mViewTitleBar.setBackFinish(this);
        mViewTitleBar.setBottomLineVisibility(View.GONE);
        mViewPager=(ViewPager)findViewById(R.id.viewPager);

        myFragmentPagerAdapter=new CourseOrderViewpageAdapter(getSupportFragmentManager(),this);
        mViewPager.setAdapter(myFragmentPagerAdapter);

        mTabLayout=(TabLayout)findViewById(R.id.tabLayout);
        // Assumes the tab layout's first child is a LinearLayout holding the tabs; any other child
        // type fails this cast.
        LinearLayout linearLayout = (LinearLayout) mTabLayout.getChildAt(0);
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        linearLayout.setDividerDrawable(ContextCompat.getDrawable(this,R.drawable.layout_divider_vertica_grayl));
        // LinearLayout divider padding is in pixels, not dp.
        linearLayout.setDividerPadding(40);
        mTabLayout.setSelectedTabIndicatorWidth(15);
        mTabLayout.setNeedSwitchAnimation(true);
        mTabLayout.setupWithViewPager(mViewPager);
    }



}
