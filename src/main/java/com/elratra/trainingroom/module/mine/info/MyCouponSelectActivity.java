/*
 * Lets the user pick a coupon in a window 460dp tall, docked to the bottom of the screen, with two
 * pager pages; the select button shows only on page 0, whose fragment holds the selection. Callers
 * start it through the static startActivity helper with request code 10, and pressing select
 * returns the chosen coupon id under "couponId" with result code 10. The field isMyCouponInt, the
 * current page index, is shared by tab clicks, page swipes and changeTab.
 */
package com.elratra.trainingroom.module.mine.info;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.OnClick;

import com.kproduce.roundcorners.util.DensityUtil;
import com.elratra.trainingroom.R;
import com.elratra.trainingroom.baseclass.BaseActivity;
import com.elratra.trainingroom.baseclass.BaseFragment;
import com.elratra.trainingroom.module.course.activity.MyCouponViewpageAdapter;
import com.elratra.trainingroom.module.mine.fragment.MyGouponSelectUnusedFragment;
import com.elratra.trainingroom.module.mine.fragment.MyGouponSelectUsedFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择优惠券页
 */
public class MyCouponSelectActivity extends BaseActivity implements View.OnClickListener {
    private List<BaseFragment> fragments;
    private MyGouponSelectUsedFragment mMyGouponSelectUsedFragment;
    private MyGouponSelectUnusedFragment mMyGouponSelectUnusedFragment;
    private TextView txvTabUnused;
    private TextView txvTabUsed;
    private View vwTabUsed;
    private View vwTabUnused;
    private ViewPager vpMessage;
    private Context mContext;
    private ImageView imgClose;
    private TextView txvSelect;

    private int type;
    private int id;
    private int couponId;
    private int isMyCouponInt = 0;

    /**
     * Uses request code 10, the same value seceltCouponId uses as the result code, so the caller
     * checks 10 for both.
     */
    public static void startActivity(Activity mActivity, int id, int type, int couponId) {
        Intent intent = new Intent(mActivity, MyCouponSelectActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("type", type);
        intent.putExtra("couponId", couponId);
        mActivity.startActivityForResult(intent, 10);
    }

    @Override
    protected void initialize(int layoutResID) {
        super.initialize(R.layout.activity_my_coupon_select);
        // Full width and 460dp converted to pixels for the height.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, DensityUtil.dp2px((float) 460));
        getWindow().setGravity(Gravity.BOTTOM);
    }

    @Override
    protected void findView() {
        // The extras are read before initTabFragment builds the fragments from them; if they are
        // missing, id and type default to 0 and couponId to -1.
        id = getIntent().getIntExtra("id", 0);
        type = getIntent().getIntExtra("type", 0);
        couponId = getIntent().getIntExtra("couponId", -1);

        mContext = this;
        super.findView();
        fragments = new ArrayList<>();
        vpMessage = findViewById(R.id.viewPager);
        txvTabUnused = findViewById(R.id.txv_tab_unused);
        txvTabUsed = findViewById(R.id.txv_tab_used);
        vwTabUsed = findViewById(R.id.vw_tab_used);
        vwTabUnused = findViewById(R.id.vw_tab_unused);
        imgClose = findViewById(R.id.img_close);
        txvSelect = findViewById(R.id.txv_select);
        initTabFragment();
    }

    @Override
    protected void initView() {

        txvTabUnused.setOnClickListener(this);
        txvTabUsed.setOnClickListener(this);
        imgClose.setOnClickListener(this);
        txvSelect.setOnClickListener(this);

    }

    private void initTabFragment() {

        // Only the page-0 fragment receives couponId, alongside id and type.
        mMyGouponSelectUsedFragment = MyGouponSelectUsedFragment.newInstance(id, type, couponId);
        mMyGouponSelectUnusedFragment = MyGouponSelectUnusedFragment.newInstance(id, type);

        // Insertion order gives the selectable fragment page 0 and the other page 1, the indexes
        // that changeTab and the tab clicks use.
        fragments.add(mMyGouponSelectUsedFragment);
        fragments.add(mMyGouponSelectUnusedFragment);

        MyCouponViewpageAdapter adapter = new MyCouponViewpageAdapter(getSupportFragmentManager(), fragments);
        vpMessage.setAdapter(adapter);
        vpMessage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int pos) {

            }

            @Override
            public void onPageSelected(int position) {
                // A swipe updates the index so the underline and the select button follow the
                // page.
                isMyCouponInt = position;
                changeTab();

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

    }

    private void changeTab() {
        // On page 0 the select button is visible; on page 1 it is removed from layout with GONE.
        if (isMyCouponInt == 0) {
            vwTabUsed.setVisibility(View.VISIBLE);
            vwTabUnused.setVisibility(View.INVISIBLE);
            txvSelect.setVisibility(View.VISIBLE);
        } else if (isMyCouponInt == 1) {
            vwTabUsed.setVisibility(View.INVISIBLE);
            vwTabUnused.setVisibility(View.VISIBLE);
            txvSelect.setVisibility(View.GONE);
        }
    }

    @Override
    @OnClick({R.id.txv_tab_used, R.id.txv_tab_unused, R.id.img_close, R.id.txv_select})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txv_tab_used:
                isMyCouponInt = 0;
                changeTab();
                vpMessage.setCurrentItem(isMyCouponInt);
                break;
            case R.id.txv_tab_unused:
                isMyCouponInt = 1;
                changeTab();
                vpMessage.setCurrentItem(isMyCouponInt);
                break;
            case R.id.img_close:
                finish();
                break;
                case R.id.txv_select:
                    seceltCouponId();
                break;
        }
    }

    /**
     * Returns whatever id the page-0 fragment reports as selected and closes the screen.
     */
    public void seceltCouponId() {
        // If the fragment was never created, the click does nothing and the screen stays open.
        if(mMyGouponSelectUsedFragment!=null){
            Intent intent = new Intent();
            intent.putExtra("couponId",mMyGouponSelectUsedFragment.getSelectCouponId());
            setResult(10, intent);
            finish();
        }


    }
}
