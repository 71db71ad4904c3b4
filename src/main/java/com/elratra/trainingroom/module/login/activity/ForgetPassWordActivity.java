/*
 * Resets an account password using the phone number, an SMS code and a new password. Requesting a
 * code first opens a web picture-captcha page for a result. A success result (request 10000,
 * result 100) starts the resend countdown on the get-code button. Three text watchers keep the
 * submit button's selected state in step with field lengths. A submit click is acted on only while
 * that state is set, and it then validates the password, encrypts it with a timestamp-based key
 * and hands it to HLForgetPasswordPresenter. The presenter's callbacks toast the result and finish
 * the screen on success.
 */
package com.elratra.trainingroom.module.login.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatEditText;

import com.elratra.trainingroom.R;
import com.elratra.trainingroom.baseclass.BaseActivity;
import com.elratra.trainingroom.baseclass.BaseWebViewActivity;
import com.elratra.trainingroom.module.login.iview.IHLForgetPassWordView;
import com.elratra.trainingroom.module.login.presenter.HLForgetPasswordPresenter;
import com.elratra.trainingroom.network.HLServerRootPath;
import com.elratra.trainingroom.utils.Base64Util;
import com.elratra.trainingroom.utils.CountTimer;
import com.elratra.trainingroom.utils.StringToast;
import com.elratra.trainingroom.utils.StringUtils;
import com.elratra.trainingroom.utils.ViewTitleBar;

public class ForgetPassWordActivity extends BaseActivity implements IHLForgetPassWordView, View.OnClickListener {
    private AppCompatEditText mInputPhone;
    private AppCompatEditText mInputPwd;
    private AppCompatEditText mInputCode;

    private Button mGetCode;
    private Button mAlterButton;

    private Context mContext;

    private String phone;
    private String pwd;

    private HLForgetPasswordPresenter mForgetPasswordPresenter;

    private ImageView mShowPwdImg;
    private boolean mShowPwd = false;

    @Override
    protected void initialize(int layoutResID) {
        // The presenter is built before super.initialize sets the layout.
        mForgetPasswordPresenter = new HLForgetPasswordPresenter(this, this);
        super.initialize(R.layout.activity_forgetpassword);
    }

    @Override
    protected void findView() {
        mContext = this;
        ViewTitleBar mTitleBar = this.findViewById(R.id.forget_pwdtitleview);
        mTitleBar.setTitle("修改密码");
        mTitleBar.setBackFinish(this);
        mTitleBar.findViewById(R.id.bottom_line).setVisibility(View.INVISIBLE);

        mInputPhone = (AppCompatEditText) this.findViewById(R.id.forget_pwd_inputphone);
        mInputPwd = (AppCompatEditText) this.findViewById(R.id.forget_pwd_inputpassword);
        mInputCode = (AppCompatEditText) this.findViewById(R.id.forget_pwd_inputcode);
        mGetCode = (Button) this.findViewById(R.id.forget_pwd_getcodebtn);
        mAlterButton = (Button) this.findViewById(R.id.forget_pwd_requestbtn);

        mShowPwdImg = this.findViewById(R.id.forget_showpassword);
        mShowPwdImg.setOnClickListener(this);

        mGetCode.setOnClickListener(this);
        mInputPhone.addTextChangedListener(mPhoneTextWatcher);
        mInputPwd.addTextChangedListener(mPwdTextWatcher);
        mInputCode.addTextChangedListener(mCodeTextWatcher);
        mAlterButton.setOnClickListener(this);
    }

    @Override
    public void ForgetPasswordSucess() {

        StringToast.alert(mContext, "密码修改成功");
        // Closes the screen straight after a successful reset, so the toast is the only feedback.
        finish();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10000 && resultCode == 100) {
            mInputCode.setText("");
            CountTimer countDownTimer = new CountTimer(this, 60000, 1000, mGetCode);
            countDownTimer.start();
            StringToast.alert(this, R.string.getcode_success);
        }
    }

    @Override
    public void ForgetPasswordFail(String error) {
        StringToast.alert(mContext, error);
    }

    @Override
    public void getCodeSuccess() {
        mInputCode.setText("");
        CountTimer countDownTimer = new CountTimer(mContext, 60000, 1000, mGetCode);
        countDownTimer.start();
        StringToast.alert(mContext, R.string.getcode_success);
    }

    @Override
    public void getCodeFail(String error) {
        // Makes the get-code button clickable again so another request can be made.
        mGetCode.setClickable(true);
        StringToast.alert(mContext, error);
    }

    @Override
    public void onClick(View view) {

        // Read on every click, including the show-password toggle, so the phone field holds the
        // value current at the time of the click.
        phone = mInputPhone.getText().toString().trim();

        switch (view.getId()) {

            case R.id.forget_showpassword:
                if (mShowPwd) {
                    mShowPwd = false;
                    mShowPwdImg.setImageResource(R.drawable.img_hide_pwd);
                    // Switching the input type is what shows or hides the characters. The icon and
                    // the mShowPwd flag are kept in step with it.
                    mInputPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                } else {
                    mShowPwd = true;
                    mShowPwdImg.setImageResource(R.drawable.img_show_pwd);
                    mInputPwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }
                // Puts the cursor back at the end of the text after the input type change.
                mInputPwd.setSelection(mInputPwd.getText().length());
                break;

            case R.id.forget_pwd_getcodebtn:

                // Only emptiness is checked before opening the captcha page; the 11-character
                // length is not enforced on this path.
                if (TextUtils.isEmpty(phone)) {
                    StringToast.alert(mContext, "手机号不能为空");
                    return;
                }

                Intent intent = new Intent(mContext, BaseWebViewActivity.class);
                intent.putExtra("webUrl", HLServerRootPath.getH5courseDomain() + "captchaVer/index?mobile="+phone);
                intent.putExtra("mobile", phone);
                // Unlike ChangePhoneActivity, this adds a "type" extra of 1 to the captcha page
                // intent.
                intent.putExtra("type", 1);
                intent.putExtra("title", "图片验证");
                startActivityForResult(intent, 10000);

                break;

            case R.id.forget_pwd_requestbtn:
                // Clicks are ignored silently while the button is not selected, so the watchers'
                // length rules gate every submission.
                if (mAlterButton.isSelected()) {
                    if (TextUtils.isEmpty(phone)) {
                        StringToast.alert(mContext, "手机号不能为空");
                        return;
                    }
                    pwd = mInputPwd.getText().toString().trim();
                    String code = mInputCode.getText().toString().trim();
                    if (TextUtils.isEmpty(code)) {
                        StringToast.alert(mContext, "验证码不能为空");
                        return;
                    }
                    if (TextUtils.isEmpty(pwd)) {
                        StringToast.alert(mContext, "密码不能为空");
                        return;
                    }
                    // The length is counted after trim, so leading and trailing spaces do not
                    // count toward the 8-character minimum.
                    if (pwd.length() < 8) {
                        StringToast.alert(mContext, "密码至少8个字符");
                        return;
                    }
                    if (!StringUtils.isPassWord(pwd)) {
                        StringToast.alert(mContext, "密码必须包含大、小写字母、数字和特殊字符");
                        return;
                    }
                    try {
                        // Whole seconds since the epoch. For example, 1234567890123 ms becomes
                        // 1234567890, and that same value is both part of the key and sent to the
                        // presenter.
                        int timestamp = (int) (System.currentTimeMillis() / 1000);
                        String key = "zhiyue" + timestamp;
                        // The same timestamp-derived string is passed as both of the last two
                        // arguments. Any exception here is only printed, and no request is sent.
                        String encrypt = Base64Util.encrypt(pwd, key, key);
                        mForgetPasswordPresenter.AlterPwd(phone, code, encrypt, timestamp);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    private TextWatcher mPhoneTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The highlight is re-checked only when the number reaches exactly 11 characters, and
            // is cleared at any other length.
            if (s.length() == 11) {
                CheckRegisterBtnIsSubmit();
            } else {
                mAlterButton.setSelected(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
    private TextWatcher mPwdTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // More than 5 characters is required for the highlight, while the submit check later
            // demands at least 8.
            if (s.length() > 5) {
                CheckRegisterBtnIsSubmit();
            } else {
                mAlterButton.setSelected(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
    private TextWatcher mCodeTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The code must be exactly 5 characters for the highlight. Typing a 6th character
            // clears it again.
            if (s.length() == 5) {
                CheckRegisterBtnIsSubmit();
            } else {
                mAlterButton.setSelected(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    private void CheckRegisterBtnIsSubmit() {
        String phone = mInputPhone.getText().toString().trim();
        String pwd = mInputPwd.getText().toString().trim();
        String code = mInputCode.getText().toString().trim();

        // All three conditions must hold together: 11-character phone, 5-character code and a
        // password longer than 5. For example, "13800000000", "12345" and "abcdef" select the
        // button, and any one failing clears it.
        if (phone.length() == 11) {

            if (code.length() == 5) {
                if (pwd.length() > 5) {
                    mAlterButton.setSelected(true);
                } else {
                    mAlterButton.setSelected(false);
                }
            } else {

                mAlterButton.setSelected(false);
            }
        } else {

            mAlterButton.setSelected(false);
        }
    }
}
