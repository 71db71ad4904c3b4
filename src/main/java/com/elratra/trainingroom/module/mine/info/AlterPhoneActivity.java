/*
 * Screen for changing the account's phone number. It shows the stored current phone and routes the
 * confirm and get-code buttons to one click handler. Confirm checks that the new phone and the
 * code are filled in, in that order, and toasts about the first empty one; once both are filled,
 * the handler does nothing more. Get code passes the stored current phone to getCodeHttps, which
 * makes the button unclickable.
 */
package com.elratra.trainingroom.module.mine.info;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.elratra.trainingroom.R;
import com.elratra.trainingroom.baseclass.BaseActivity;
import com.elratra.trainingroom.helper.UserHelper;
import com.elratra.trainingroom.utils.StringToast;
import com.elratra.trainingroom.utils.ViewTitleBar;

/*
 * 修改手机号
 * **/
public class AlterPhoneActivity extends BaseActivity implements View.OnClickListener {
    private ViewTitleBar mTitleBar;
    private EditText mEtNewPhone;
    private Button mBtnNex;
    private Context mConxt;
    private EditText mEtCode;
    private Button mGetCodeBtn;

    @Override
    protected void initialize(int resId) {
        // The resId argument is not used; the layout is always activity_alter_phone.
        super.initialize(R.layout.activity_alter_phone);
    }

    @Override
    protected void findView() {
        mConxt = this;
        mTitleBar = findViewById(R.id.title_bar);

        mEtNewPhone = findViewById(R.id.input_newphone);
        mBtnNex = findViewById(R.id.btn_confirm);
        mEtCode = findViewById(R.id.input_getcode);
        mGetCodeBtn = findViewById(R.id.input_getcodebtn);
        mGetCodeBtn.setOnClickListener(this);
        // init runs after the lookups above because it uses mTitleBar and mBtnNex.
        init();
    }

    private void init() {
        mTitleBar.setTitle("修改手机号");
        mTitleBar.setBackFinish(this);
        TextView tvOldPhone = findViewById(R.id.show_phonetv);
        // The number shown comes from the stored user info, not from anything typed on this
        // screen.
        tvOldPhone.setText(UserHelper.getInstance().getUserInfo().getPhone());
        mBtnNex.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int vid = v.getId();
        switch (vid) {
            case R.id.btn_confirm:
                String mLastPhone = mEtNewPhone.getText().toString().trim();
                String getcode = mEtCode.getText().toString().trim();
                // Only the first empty field gets a toast, so an empty phone hides a missing code.
                if (TextUtils.isEmpty(mLastPhone)) {
                    StringToast.alert(mConxt, "手机号码不能为空");
                } else if (TextUtils.isEmpty(getcode)) {
                    StringToast.alert(mConxt, "验证码不能为空");
                }
                break;
            case R.id.input_getcodebtn:
                // The code is asked for the current stored phone, not for the new number typed
                // into mEtNewPhone.
                getCodeHttps(UserHelper.getInstance().getUserInfo().getPhone());
                break;
        }
    }

    private void getCodeHttps(String phone) {
        // The button turns unclickable, so later taps do not reach onClick; nothing in this class
        // makes it clickable again.
        mGetCodeBtn.setClickable(false);
    }
}
