/*
 * Confirmation screen shown after a phone-number change. The "type" extra chooses the message: 0
 * shows that the appeal was submitted, and any other value shows that the change succeeded. The
 * back text view, the title-bar back and the hardware back key all just finish it.
 */
package com.elratra.trainingroom.module.login.activity;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.elratra.trainingroom.R;
import com.elratra.trainingroom.baseclass.BaseActivity;
import com.elratra.trainingroom.utils.MyEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ChangePhoneCompleteActivity extends BaseActivity  implements View.OnClickListener {


    private TextView txvBack;
    private TextView txvTitle;
    /**
     * 0 申诉提交  1 学习
     */
    private int type = 0;
    private boolean mSelectAgress = false;
    @Override
    protected void initialize(int layoutResID) {
        // Always inflates its own layout and ignores the passed ID. EventBus registration is
        // undone in onDestroy.
        super.initialize(R.layout.login_change_complete_activity);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void findView() {
        super.findView();
        // Defaults to 0 when the extra is missing. ChangePhoneActivity sends 0 or 1.
        type = getIntent().getIntExtra("type",0);
        initStatusBar(true);
        txvBack = findViewById(R.id.txv_back);
        txvBack.setOnClickListener(this);
        txvBack.setSelected(true);
        txvTitle = findViewById(R.id.txv_title);
        if (type == 0) {
            txvTitle.setText("手机号修改申诉已提交，请耐心等待，系统将在3个工作日内处理");
        }else {
            txvTitle.setText(" 您已成功更改手机号，快去学习吧");
        }

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.txv_back) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key after finishing, so default handling is skipped.
        if (keyCode == KeyEvent.KEYCODE_BACK) { //监控/拦截/屏蔽返回键
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Subscribe
    public void upShowFragmentUI(MyEvent<String> event) {

    }

}
