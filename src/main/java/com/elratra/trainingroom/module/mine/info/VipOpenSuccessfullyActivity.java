/*
 * Shows the membership expiry text passed in the "valid_period" intent extra and closes the screen
 * when onReturnShopOnclick is called.
 */
package com.elratra.trainingroom.module.mine.info;

import android.view.View;
import android.widget.TextView;

import com.elratra.trainingroom.R;
import com.elratra.trainingroom.baseclass.BaseActivity;

public class VipOpenSuccessfullyActivity extends BaseActivity {

    private TextView tvVipMaturityTime;//会员到期日
    private String valid_period;//会员有效期

    @Override
    protected void initialize(int layoutResID) {
        super.initialize(R.layout.activity_vip_open_successfully);
    }

    @Override
    protected void findView() {
        tvVipMaturityTime = findViewById(R.id.tvVipMaturityTime);
        // A missing extra gives null, which setText shows as empty text.
        valid_period = getIntent().getStringExtra("valid_period");
        tvVipMaturityTime.setText(valid_period);
    }

    /**
     * The public View-parameter signature fits an XML onClick handler; it only finishes this
     * screen.
     */
    public void onReturnShopOnclick(View view) {
        finish();
    }

}
