/*
 * Shows the user's collections as swipeable pages under a tab bar. initialize fixes the layout.
 * findView, run after super.findView, wires the title bar's back button and attaches a
 * CollectionFragmentPagerAdapter to the ViewPager. It then draws gray dividers between the tabs
 * and links the tab bar to the pager. setIndicator separately reshapes tab widths through
 * reflection on a TabLayout.
 */
package com.elratra.trainingroom.module.collection.activity;

import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.elratra.trainingroom.R;
import com.elratra.trainingroom.baseclass.BaseFragmentActivity;
import com.elratra.trainingroom.module.collection.adapter.CollectionFragmentPagerAdapter;
import com.elratra.trainingroom.view.tablayout.TabLayout;

import java.lang.reflect.Field;

public class CollectionActivity extends BaseFragmentActivity implements View.OnClickListener {
    private ViewPager mViewPager;
    private TabLayout mTabLayout;
    private TextView top_center;
    private CollectionFragmentPagerAdapter myFragmentPagerAdapter;
    private ImageView user_icon;

    @Override
    protected void initialize(int layoutID) {
        // The layoutID argument is ignored; this screen always inflates activity_collection.
        super.initialize(R.layout.activity_collection);
    }

    private void initTitle() {
        user_icon = findViewById(R.id.title_left);
        top_center = findViewById(R.id.top_center);
        top_center.setText("我的收藏");
        user_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back icon closes the screen.
                finish();
            }
        });

    }

    @Override
    protected void findView() {
        super.findView();
        initTitle();
        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        myFragmentPagerAdapter = new CollectionFragmentPagerAdapter(getSupportFragmentManager(), this);
        mViewPager.setAdapter(myFragmentPagerAdapter);

        mTabLayout = (TabLayout) findViewById(R.id.tabLayout);
        // The tab bar's first child is taken to be the LinearLayout holding the tabs. Dividers go
        // only between tabs and are inset 40 px at top and bottom.
        LinearLayout linearLayout = (LinearLayout) mTabLayout.getChildAt(0);
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        linearLayout.setDividerDrawable(ContextCompat.getDrawable(this, R.drawable.layout_divider_vertica_grayl));
        linearLayout.setDividerPadding(40);
        mTabLayout.setSelectedTabIndicatorWidth(20);
        mTabLayout.setNeedSwitchAnimation(true);
        // Linking comes last, once the pager already has its adapter and the tab strip is styled.
        mTabLayout.setupWithViewPager(mViewPager);

    }

    @Override
    protected void initView() {
        super.initView();

    }


    /**
     * Reads the private mTabStrip field of the given TabLayout class and converts both margins
     * from dip to pixels with the system display metrics, truncating (10 dip at density 2.0 gives
     * 20 px). It then gives every tab zero width, weight 1 and those margins, so the tabs share
     * the strip's width equally.
     */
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

        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());
        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);

            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }

    @Override
    public void onClick(View view) {
        view.getId();
    }

}
