/*
 * Shows the browse history as three swipeable pages under a tab bar, all wired in findView. The
 * title bar is set up first. A BrowseFragmentPagerAdapter is then attached to the ViewPager, and
 * the TabLayout is bound to that pager. Last, setIndicator reshapes the tab views that exist at
 * that moment. The left title icon closes the screen, while the activity's own onClick handler
 * only reads the view id.
 */
package com.elratra.trainingroom.module.browsehistory.activity;

import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.elratra.trainingroom.R;
import com.elratra.trainingroom.baseclass.BaseFragmentActivity;
import com.elratra.trainingroom.module.browsehistory.adapter.BrowseFragmentPagerAdapter;
import com.elratra.trainingroom.view.tablayout.TabLayout;

import java.lang.reflect.Field;

public class BrowseHistoryActivity extends BaseFragmentActivity implements View.OnClickListener{

    private ViewPager mViewPager;
    private BrowseFragmentPagerAdapter myFragmentPagerAdapter;
    private TabLayout mTabLayout;
    private ImageView user_icon;
    private TextView top_center;

    /**
     * Ignores the passed layout id and always hands the browse history layout to the base class.
     */
    @Override
    protected void initialize(int layoutResID) {
        super.initialize(R.layout.browse_history_activity);
    }

    /**
     * Sets the centre title text and makes the left title icon finish the activity.
     */
    private void initTitle() {
        user_icon = (ImageView) findViewById(R.id.title_left);
        top_center = (TextView) findViewById(R.id.top_center);
        top_center.setText(R.string.read_history);
        user_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void findView() {
        super.findView();
        initTitle();
        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        myFragmentPagerAdapter = new BrowseFragmentPagerAdapter(getSupportFragmentManager(), this);
        mViewPager.setAdapter(myFragmentPagerAdapter);

        mTabLayout = (TabLayout) findViewById(R.id.tabLayout);
        // setIndicator below walks only the strip children present when it runs, so it is called
        // after the tab layout is bound to the pager.
        mTabLayout.setupWithViewPager(mViewPager);

        setIndicator(mTabLayout, 35, 35);

    }

    @Override
    protected void initView() {
        super.initView();

    }


    // Reads the tab strip via reflection and gives every tab equal width with the given side margins.
    public void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tabLayout.getDeclaredField("mTabStrip");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        tabStrip.setAccessible(true);

        LinearLayout llTab = null;
        try {
            llTab = (LinearLayout) tabStrip.get(tabs);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // Converts dip to pixels with the system display metrics and truncates to int; for
        // example, 35 dip at density 2.0 gives 70 px.
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());

        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            child.setPadding(0,0,0,0);
            // Width 0 with weight 1 makes the tabs share equally the width left after margins;
            // with three tabs and 70 px on each side, 420 px go to margins and the rest is split
            // in thirds.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }



    @Override
    public void onClick(View v) {
        v.getId();
    }
}
