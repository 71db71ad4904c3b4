/*
 * Shows the user's coupons in three tabs backed by a ViewPager of three fragments. Position 0
 * holds an IntegralMyGouponFragment, and positions 1 and 2 hold IntegralMyGouponUsedFragment
 * instances created with those positions. The shared state is the tab index isMyCouponInt: tab
 * clicks set it and move the pager, swipes set it through the page-change listener, and changeTab
 * restyles the three tab labels from it. A returned result with code 10 removes a coupon from the
 * first page's list.
 */
package com.elratra.trainingroom.module.mine.info;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.OnClick;

import com.elratra.trainingroom.R;
import com.elratra.trainingroom.baseclass.BaseActivity;
import com.elratra.trainingroom.baseclass.BaseFragment;
import com.elratra.trainingroom.module.course.activity.MyCouponViewpageAdapter;
import com.elratra.trainingroom.module.mine.fragment.IntegralMyGouponFragment;
import com.elratra.trainingroom.module.mine.fragment.IntegralMyGouponUsedFragment;
import com.elratra.trainingroom.utils.ViewTitleBar;

import java.util.ArrayList;
import java.util.List;

public class IntegralMyCouponActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Pager pages in order; a page's position in this list equals the tab index used by onClick
     * and changeTab.
     */
    private List<BaseFragment> fragments = new ArrayList<>();
    /**
     * coupon status tabs
     */
    private TextView txvTabUnserd;
    private TextView txvTabSerd;
    private TextView txvTabHaveExpired;

    /**
     * current context
     */
    private Context mContext;

    /**
     * The first page is kept as a field so onActivityResult can remove items from it directly
     * rather than going through the adapter.
     */
    private IntegralMyGouponFragment mIntegralMyGouponFragment;
    private IntegralMyGouponUsedFragment mIntegralMyGouponUsedFragment;
    private IntegralMyGouponUsedFragment mIntegralMyGouponUsedFragment1;


    /**
     * title bar control
     */
    private ViewTitleBar mViewTitleBar;
    private ViewPager vpMessage;

    @Override
    protected void initialize(int layoutResID) {
        super.initialize(R.layout.activity_my_coupon);
    }

    /**
     * initialize view controls
     */
    @Override
    protected void findView() {
        mContext = this;
        super.findView();
        mViewTitleBar = findViewById(R.id.courseorder_list_titleview);
        vpMessage = findViewById(R.id.viewPager);
        txvTabUnserd = findViewById(R.id.txv_tab_unserd);
        txvTabSerd = findViewById(R.id.txv_tab_serd);
        txvTabHaveExpired = findViewById(R.id.txv_tab_have_expired);
        // Must come after vpMessage is found, because initTabFragment sets the pager's adapter and
        // page listener.
        initTabFragment();
    }

    /**
     * initialize control listener
     */
    @Override
    protected void initView() {
        txvTabUnserd.setOnClickListener(this);
        txvTabSerd.setOnClickListener(this);
        txvTabHaveExpired.setOnClickListener(this);
        mViewTitleBar.setTitle("我的优惠券");
        mViewTitleBar.setBackFinish(this);
        mViewTitleBar.setTitleBoldText();
        mViewTitleBar.setBottomLineVisibility(View.GONE);
    }

    @Override
    @OnClick({R.id.txv_tab_unserd, R.id.txv_tab_serd, R.id.txv_tab_have_expired})
    public void onClick(View v) {
        // Each branch sets the index first because changeTab reads it. setCurrentItem then moves
        // the pager, and when the page actually changes the listener writes the same index and
        // restyles once more.
        switch (v.getId()) {
            case R.id.txv_tab_unserd:
                isMyCouponInt = 0;
                changeTab();

                vpMessage.setCurrentItem(isMyCouponInt);
                break;
            case R.id.txv_tab_serd:
                isMyCouponInt = 1;
                changeTab();
                vpMessage.setCurrentItem(isMyCouponInt);
                break;
            case R.id.txv_tab_have_expired:
                isMyCouponInt = 2;
                changeTab();
                vpMessage.setCurrentItem(isMyCouponInt);
                break;
        }
    }

    /**
     * Index of the selected tab, from 0 to 2, starting on the first tab. changeTab leaves the
     * styling untouched for any other value.
     */
    private int isMyCouponInt = 0;

    private void initTabFragment() {
        // The argument passed to newInstance matches the page position; for example, the third
        // tab's fragment sits at position 2 and is created with 2.
        mIntegralMyGouponFragment = IntegralMyGouponFragment.newInstance(0);
        mIntegralMyGouponUsedFragment = IntegralMyGouponUsedFragment.newInstance(1);
        mIntegralMyGouponUsedFragment1 = IntegralMyGouponUsedFragment.newInstance(2);

        fragments.add(mIntegralMyGouponFragment);
        fragments.add(mIntegralMyGouponUsedFragment);
        fragments.add(mIntegralMyGouponUsedFragment1);

        // The adapter gets the fragment manager and the three-page list. Page order is fixed by
        // the add calls above.
        MyCouponViewpageAdapter mCommonViewPagerAdapter = new MyCouponViewpageAdapter(getSupportFragmentManager(), fragments);
        vpMessage.setAdapter(mCommonViewPagerAdapter);

        vpMessage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Writing the selected position into the shared index keeps the tab styling in
                // step with swipes, not only with taps.
                isMyCouponInt = position;
                changeTab();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Restyles all three tabs on every call. The selected tab gets dark text and the
     * corner_22_stroke_fff3ec_bg background, and the other two get grey text and the white
     * background. For example, an index of 1 highlights only the middle tab.
     */
    private void changeTab() {
        if (isMyCouponInt == 0) {
            txvTabUnserd.setTextColor(ContextCompat.getColor(this, R.color.black_333333));
            txvTabSerd.setTextColor(ContextCompat.getColor(this, R.color.color_666666));
            txvTabHaveExpired.setTextColor(ContextCompat.getColor(this, R.color.color_666666));

            txvTabUnserd.setBackground(ContextCompat.getDrawable(this, R.drawable.corner_22_stroke_fff3ec_bg));
            txvTabSerd.setBackground(ContextCompat.getDrawable(this, R.drawable.corner_22_stroke_white_bg));
            txvTabHaveExpired.setBackground(ContextCompat.getDrawable(this, R.drawable.corner_22_stroke_white_bg));
        } else if (isMyCouponInt == 1) {
            txvTabUnserd.setTextColor(ContextCompat.getColor(this, R.color.color_666666));
            txvTabSerd.setTextColor(ContextCompat.getColor(this, R.color.black_333333));
            txvTabHaveExpired.setTextColor(ContextCompat.getColor(this, R.color.color_666666));

            txvTabUnserd.setBackground(ContextCompat.getDrawable(this, R.drawable.corner_22_stroke_white_bg));
            txvTabSerd.setBackground(ContextCompat.getDrawable(this, R.drawable.corner_22_stroke_fff3ec_bg));
            txvTabHaveExpired.setBackground(ContextCompat.getDrawable(this, R.drawable.corner_22_stroke_white_bg));

        } else if (isMyCouponInt == 2) {
            txvTabUnserd.setTextColor(ContextCompat.getColor(this, R.color.color_666666));
            txvTabSerd.setTextColor(ContextCompat.getColor(this, R.color.color_666666));
            txvTabHaveExpired.setTextColor(ContextCompat.getColor(this, R.color.black_333333));

            txvTabUnserd.setBackground(ContextCompat.getDrawable(this, R.drawable.corner_22_stroke_white_bg));
            txvTabSerd.setBackground(ContextCompat.getDrawable(this, R.drawable.corner_22_stroke_white_bg));
            txvTabHaveExpired.setBackground(ContextCompat.getDrawable(this, R.drawable.corner_22_stroke_fff3ec_bg));

        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // result code 10: remove the returned coupon from the unused list
        if (resultCode == 10) {
            // The id defaults to -1 when the extra is absent, and that value is still passed on to
            // removeListItem.
            int couponId = data.getIntExtra("couponId", -1);
            // The field is null only if initTabFragment has not yet run.
            if (mIntegralMyGouponFragment != null) {
                mIntegralMyGouponFragment.removeListItem(couponId);
            }
        }
    }

}
