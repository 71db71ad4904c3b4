/*
 * Lets a user get a verification code for a phone number, then send the phone and code to be
 * checked. The view is inflated once and cached, and text and click listeners are wired to it.
 * Login requests go to an HLLoginPhonePresenter, which answers through the IHLLoginPhoneView
 * callbacks. Getting a code goes through a web page opened for a result; a result of 100 clears
 * the code field and starts a 60-second countdown on the get-code button. A successful code login
 * opens ChangePhoneActivity with the returned replaceCode and finishes the host activity.
 */
package com.elratra.trainingroom.module.login.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.Fragment;

import com.elratra.trainingroom.R;
import com.elratra.trainingroom.baseclass.BaseWebViewActivity;
import com.elratra.trainingroom.dialog.ToastDialog;
import com.elratra.trainingroom.module.login.activity.ChangePhoneActivity;
import com.elratra.trainingroom.module.login.activity.VerifyLoginActivity;
import com.elratra.trainingroom.module.login.iview.IHLLoginPhoneView;
import com.elratra.trainingroom.module.login.presenter.HLLoginPhonePresenter;
import com.elratra.trainingroom.network.HLServerRootPath;
import com.elratra.trainingroom.utils.CountTimer;
import com.elratra.trainingroom.utils.StringToast;
import com.elratra.trainingroom.utils.ToastUtils;

import java.util.Calendar;

public class VerifyLoginPhoneFragment extends Fragment implements IHLLoginPhoneView, View.OnClickListener {

    private Context mContext;
    private View mRootView;

    private ToastDialog mRegisterPhoneToast;

    private Button mGetCodeBtn;
    private AppCompatEditText mInputCode;
    private AppCompatEditText mPhoneInPut;
    private TextView mLoginBtn;
    private ImageView mShowPwd;

    private String phone;

    private HLLoginPhonePresenter loginpresenter;

    /**
     * Callback to the host activity, used only by the tourist button; it stays null after the
     * no-argument constructor, and that button then does nothing.
     */
    public VerifyLoginActivity.LoginInterface loginInterface;

    /**
     * The phone is only stored here; it reaches the input field later, when initView calls
     * setPhone.
     */
    public VerifyLoginPhoneFragment(VerifyLoginActivity.LoginInterface loginInterface, String phone) {
        this.loginInterface = loginInterface;
        this.phone = phone;
    }

    /**
     * Leaves phone and loginInterface null, so the phone field starts empty and the tourist button
     * is inert.
     */
    public VerifyLoginPhoneFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // onCreateView can run more than once for the same fragment instance; reusing mRootView
        // keeps the same widgets and avoids wiring listeners twice.
        if (mRootView == null) {
            // Inflating with a null parent means the XML root's layout params are not resolved
            // against the container.
            mRootView = inflater.inflate(R.layout.fragment_verify_login, null);
            mContext = getContext();
            initView();
        }
        return mRootView;
    }

    @Override
    public void onDestroy() {
        // Dismisses any dialog still showing and drops the reference so it does not outlive the
        // fragment.
        if (mRegisterPhoneToast != null) {
            mRegisterPhoneToast.dismiss();
            mRegisterPhoneToast = null;
        }
        super.onDestroy();
    }

    private void initView() {
        // The presenter is built before any listener is attached, so no click can reach a null
        // presenter.
        loginpresenter = new HLLoginPhonePresenter(this, getActivity());
        mPhoneInPut = mRootView.findViewById(R.id.login_inputphone);
        mInputCode = mRootView.findViewById(R.id.login_inputpassword);
        mLoginBtn = mRootView.findViewById(R.id.login_requestbtn);
        mLoginBtn.setOnClickListener(this);
        mGetCodeBtn = mRootView.findViewById(R.id.login_getcodebtn);
        mGetCodeBtn.setOnClickListener(this);
        mRootView.findViewById(R.id.tourist).setOnClickListener(this);

        mPhoneInPut.addTextChangedListener(mPhoneTextWatcher);
        mInputCode.addTextChangedListener(mCodeTextWatcher);
        mShowPwd = mRootView.findViewById(R.id.login_showpassword);
        mShowPwd.setOnClickListener(this);

        // Applies the constructor's phone now that mPhoneInPut exists; a null or empty value
        // leaves the field blank.
        setPhone(phone);
    }

    /**
     * Callable from outside; before initView has run, mPhoneInPut is null and the call is ignored.
     */
    public void setPhone(String phone) {
        if (mPhoneInPut != null && !TextUtils.isEmpty(phone)) {
            mPhoneInPut.setText(phone);
        }
    }


    private TextWatcher mPhoneTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The full check runs only when the phone is exactly 11 characters long; any other
            // length clears the selection, so typing a 12th digit deselects the button.
            if (s.length() == 11) {
                CheckRegisterBtnIsSubmit();
            } else {
                mLoginBtn.setSelected(false);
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
            // Only a code exactly 5 characters long runs the full check; any other length, such as
            // 4 or 6, clears the selection.
            if (s.length() == 5) {
                CheckRegisterBtnIsSubmit();
            } else {
                mLoginBtn.setSelected(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * 检查按钮是否可提交（手机号和验证码是否符合要求）
     */
    private void CheckRegisterBtnIsSubmit() {
        String phoneNumber = mPhoneInPut.getText().toString().trim();
        String code = mInputCode.getText().toString().trim();
        // The selected state is only a visual cue that the input looks complete: an 11-character
        // phone and a code of at least 4 characters, both trimmed. It does not gate the click
        // handler, which validates again.
        if (phoneNumber.length() == 11 && code.length() >= 4) {
            mLoginBtn.setSelected(true);
        } else {
            mLoginBtn.setSelected(false);
        }
    }

    @Override
    public Context getCurrentContext() {
        return mContext;
    }

    @Override
    public void updateNetworkData(Object... obj) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_requestbtn:
                // Validation here ignores the button's selected state. An empty phone, a phone
                // whose length is not 11, or a code shorter than 3 shows a message and stops
                // before the presenter is called.
                String phoneNumber = mPhoneInPut.getText().toString().trim();
                String code = mInputCode.getText().toString().trim();
                if (TextUtils.isEmpty(phoneNumber)) {
                    StringToast.alert(mContext, "手机号码不能为空");
                    return;
                }
                if (phoneNumber.length() != 11) {
                    StringToast.alert(mContext, "请输入正确的手机号码");
                    return;
                }
                if (TextUtils.isEmpty(code) || code.length() < 3) {
                    StringToast.alert(mContext, "请输入正确的验证码");
                    return;
                }
                loginpresenter.codeVerifyLogin(phoneNumber, code);
                break;
            case R.id.login_getcodebtn:
                phoneNumber = mPhoneInPut.getText().toString().trim();
                if (TextUtils.isEmpty(phoneNumber)) {
                    StringToast.alert(mContext, "手机号码不能为空");
                    return;
                }
                if (phoneNumber.length() != 11) {
                    StringToast.alert(mContext, "请输入正确的手机号码");
                    return;
                }

                // Throttle: a tap within 1000 ms of the last accepted tap only shows a toast.
                // lastClickTime moves only when a tap is accepted, so taps at 0, 500 and 1200 ms
                // open the page at 0 and 1200.
                long time = java.util.Calendar.getInstance().getTimeInMillis();
                if (time - lastClickTime > MIN_CLICK_DELAY_TIME) {
                    //防止快速点击
                    lastClickTime = time;
                    Intent intent = new Intent(mContext, BaseWebViewActivity.class);
                    // The phone goes both into the page URL query and into a separate extra;
                    // request code 10000 is what onActivityResult matches.
                    intent.putExtra("webUrl", HLServerRootPath.getH5courseDomain() + "captchaVer/index?mobile=" + phoneNumber);
                    intent.putExtra("mobile", phoneNumber);
                    intent.putExtra("title", "图片验证");
                    startActivityForResult(intent, 10000);
                } else {
                    ToastUtils.showToast(mContext, "点击频率过快，请稍后再试！");
                }
                break;
            case R.id.tourist:
                // Sends true and the trimmed phone to the host; with no loginInterface the tap is
                // ignored.
                if (loginInterface != null) {
                    loginInterface.loginBtnClick(true, mPhoneInPut.getText().toString().trim());
                }
                break;

        }
    }

    /**
     * Minimum gap, in milliseconds, between accepted get-code taps.
     */
    public static final int MIN_CLICK_DELAY_TIME = 1000;
    /**
     * Time of the last accepted get-code tap; starting at 0 lets the first tap pass.
     */
    private long lastClickTime = 0;

    /**
     * 图片验证页面返回 100 时表示验证码已发送，开始倒计时
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both request code 10000 and result code 100 must match; any other result, such as
        // RESULT_CANCELED from backing out, leaves the code field and button unchanged.
        if (requestCode == 10000 && (resultCode == 100)) {
            mInputCode.setText("");
            // A new CountTimer gets 60000 ms in total and a 1000 ms interval for mGetCodeBtn,
            // which is 60 ticks.
            CountTimer timerHelper = new CountTimer(mContext, 60 * 1000, 1000, mGetCodeBtn);
            timerHelper.start();
            StringToast.alert(mContext, R.string.getcode_success);
        }
    }


    @Override
    public void getCodeSuccess() {
        // Same reset and countdown as the captcha result path, used when the presenter reports
        // that the code was sent.
        mInputCode.setText("");
        CountTimer timerHelper = new CountTimer(mContext, 60 * 1000, 1000, mGetCodeBtn);
        timerHelper.start();
        StringToast.alert(mContext, R.string.getcode_success);
    }

    @Override
    public void getCodeFail(String errorMessage) {
        // Makes the get-code button clickable again so the user can retry.
        mGetCodeBtn.setClickable(true);
        StringToast.alert(mContext, errorMessage);
    }

    @Override
    public void codeLoginSucess(String replaceCode) {
        // The server's replaceCode is passed on to ChangePhoneActivity, and finishing the host
        // activity takes the verification screen off the back stack.
        Intent intent = new Intent(mContext, ChangePhoneActivity.class);
        intent.putExtra("replaceCode", replaceCode);
        startActivity(intent);
        getActivity().finish();
    }

    @Override
    public void codeLoginFail(String string) {
        StringToast.alert(mContext, string);
    }

    @Override
    public void bindMobileSucess() {

    }

    @Override
    public void bindMobileFail(String errorMessage) {

    }

}
