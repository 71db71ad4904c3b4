/*
 * Shows the screen that follows a certification submit. It reads a re-review flag and a points
 * value from the launching intent, fills one of two tip strings with that value, posts an event
 * with code 101 on the default EventBus, and closes in onSubmintClick.
 */
package com.elratra.trainingroom.module.mine.certification;

import android.view.View;
import android.widget.TextView;

import com.elratra.trainingroom.R;
import com.elratra.trainingroom.baseclass.BaseActivity;
import com.elratra.trainingroom.utils.MyEvent;
import com.elratra.trainingroom.utils.ResourceUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 认证成功页面
 */
public class CompleteCertificationActivity extends BaseActivity {
    private boolean isReReview = false;
    @Override
    protected void initialize(int layoutResID) {
        super.initialize(R.layout.activity_complete_certification);
    }

    @Override
    protected void findView() {
        super.findView();
        isReReview = getIntent().getBooleanExtra("isReReview",false);
        // Falls back to 100 points when the caller passes no "integral" extra.
        int integral = getIntent().getIntExtra("integral",100);
        TextView tv_integral_tips = findViewById(R.id.tv_integral_tips);
        if (isReReview){
            tv_integral_tips.setText(String.format(ResourceUtils.getString(R.string.physician_submit_tips_context_1),integral));
        }else {
            tv_integral_tips.setText(String.format(ResourceUtils.getString(R.string.physician_submit_tips_context),integral));
        }

        EventBus.getDefault().post(new MyEvent<>(101));
    }

    public void onSubmintClick(View view){
        finish();
    }
}
