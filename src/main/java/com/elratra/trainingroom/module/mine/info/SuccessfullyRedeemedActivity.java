/*
 * Shows a fixed points-redemption success screen whose title-bar back control and return button
 * both close it.
 */
package com.elratra.trainingroom.module.mine.info;

import android.view.View;

import com.elratra.trainingroom.R;
import com.elratra.trainingroom.baseclass.BaseActivity;
import com.elratra.trainingroom.utils.ViewTitleBar;

/**
 * 兑换成功
 */
public class SuccessfullyRedeemedActivity extends BaseActivity {

    @Override
    protected void initialize(int layoutResID) {
        // The argument is ignored, and activity_successfully_redeemed is always used.
        super.initialize(R.layout.activity_successfully_redeemed);
    }

    @Override
    protected void findView() {
        ViewTitleBar titleview = (ViewTitleBar) findViewById(R.id.titleview);
        titleview.setTitle("积分商城");
        titleview.setBackFinish(this);
    }

    public void onReturnShopOnclick(View view) {
        finish();
    }
}
