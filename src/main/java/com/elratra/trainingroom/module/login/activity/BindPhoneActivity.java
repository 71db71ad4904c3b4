/*
 * Binds a phone number to a WeChat account whose openId and unionid arrive in the launching
 * Intent. The user requests a code through a picture-verification web page opened for result, and
 * a result of 100 starts a 60-second countdown on the code button. Submitting sends openId, phone,
 * code and unionid to HLLoginPwdPresenter.wechatBind, which gets this activity as its view. On
 * bind success it registers the push alias, sets the login type, posts a login-state event, then
 * opens a home screen or returns a result, depending on static fields of TRLoginActivity.
 */
package com.elratra.trainingroom.module.login.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import com.project.busEvent.BusManagerUtils;
import com.elratra.trainingroom.R;
import com.elratra.trainingroom.baseclass.BaseActivity;
import com.elratra.trainingroom.baseclass.BaseWebViewActivity;
import com.elratra.trainingroom.helper.JPushHelper;
import com.elratra.trainingroom.helper.UserHelper;
import com.elratra.trainingroom.module.login.event.LoginStateChangeEvent;
import com.elratra.trainingroom.module.login.iview.IHLLoginPwdView;
import com.elratra.trainingroom.module.login.presenter.HLLoginPwdPresenter;
import com.elratra.trainingroom.module.main.activity.SelectionIdentityActivity;
import com.elratra.trainingroom.module.main.activity.TRHomeActivity;
import com.elratra.trainingroom.network.HLServerRootPath;
import com.elratra.trainingroom.network.login.response.HLUserInfoResponse;
import com.elratra.trainingroom.utils.CountTimer;
import com.elratra.trainingroom.utils.StringToast;
import com.elratra.trainingroom.utils.ToastUtils;
import com.elratra.trainingroom.utils.ViewTitleBar;
import com.elratra.trainingroom.windows.HLApplicationManage;

import java.util.Calendar;

public class BindPhoneActivity extends BaseActivity implements IHLLoginPwdView, View.OnClickListener{

    private ViewTitleBar viewTitleBar;
    private AppCompatEditText mPhoneInPut, mInputCode;
    private HLLoginPwdPresenter loginPwdPresenter;
    private Context mContext;
    private TextView mLoginBtn;
    private Button mGetCodeBtn;
    private ImageView mShowPwd;
    /**
     * Both ids are replaced in initView by the Intent extras, which are null when the launcher did
     * not supply them.
     */
    private String openId = "";
    private String unionid = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initialize(int resLayout) {
        super.initialize(R.layout.activity_bind_phone);
    }

    @Override
    protected void initView() {
        mContext = this;
        openId = getIntent().getStringExtra("openId");
        unionid = getIntent().getStringExtra("unionid");
        loginPwdPresenter = new HLLoginPwdPresenter(this, this);

        viewTitleBar = findViewById(R.id.bind_phone_title);
        viewTitleBar.setTitle("绑定手机号");
        viewTitleBar.setBackFinish(this);

        mPhoneInPut = findViewById(R.id.phone);
        mInputCode = findViewById(R.id.login_inputpassword);

        mLoginBtn = findViewById(R.id.submitbtn);
        mLoginBtn.setOnClickListener(this);

        mGetCodeBtn = findViewById(R.id.login_getcodebtn);
        mGetCodeBtn.setOnClickListener(this);
        mPhoneInPut.addTextChangedListener(mPhoneTextWatcher);
        mInputCode.addTextChangedListener(mCodeTextWatcher);

        mShowPwd = findViewById(R.id.login_showpassword);
        mShowPwd.setOnClickListener(this);
    }

    /**
     * These callbacks are left empty; this screen acts only on code, check-failure and bind
     * results.
     */
    @Override
    public void LoginSucess(String token) {

    }

    @Override
    public void LoginFail(String errorInfo) {
        StringToast.alert(mContext,errorInfo);
    }

    @Override
    public void getCodeSuccess() {
        mInputCode.setText("");
        // Runs 60000 ms in 1000 ms steps on the code button; onActivityResult starts the same
        // countdown when the web verification returns 100.
        new CountTimer(mContext, 60000, 1000, mGetCodeBtn).start();
        StringToast.alert(mContext, R.string.getcode_success);
    }

    @Override
    public void getCodeFail(String errorMsg) {
        // Makes the code button clickable again so the user can retry after a failed send.
        mGetCodeBtn.setClickable(true);
        StringToast.alert(mContext, errorMsg);
    }

    @Override
    public void weChatCheckSuccess(boolean bindTag) {

    }

    @Override
    public void weChatCheckFail(String errorMsg) {
        StringToast.alert(mContext,errorMsg);
    }

    @Override
    public void weChatLoginSuccess() {

    }

    @Override
    public void weChatLoginFail(String errorMsg) {

    }

    @Override
    public void weChatBindSuccess() {
        StringToast.alert(mContext,"绑定手机号成功");
        // Side effects run before navigation: push alias binding, login type 1, and a
        // LoginStateChangeEvent with state 1 posted on the bus.
        JPushHelper.getInstance().bindAlias(HLApplicationManage.getInstance());
        HLApplicationManage.getInstance().setLoginType(1);
        LoginStateChangeEvent event = new LoginStateChangeEvent();
        event.setLoginStateChange(1);
        BusManagerUtils.post(event);


        // Reads static state left on TRLoginActivity. Example: identity 1 with
        // is_created_identity_shortcut 0 opens SelectionIdentityActivity; identity 1 with the flag
        // at 1, or any other identity, opens TRHomeActivity.
        if (TRLoginActivity.isStartHome) {
            HLUserInfoResponse hluserInfo = UserHelper.getInstance().getUserInfo();
            if (hluserInfo.getIdentity() == 1 && hluserInfo.getIs_created_identity_shortcut() == 0) {
                startActivity(new Intent(mContext, SelectionIdentityActivity.class));
            } else {
                startActivity(new Intent(mContext, TRHomeActivity.class));
            }
        } else {
            // When not starting home, the stored result code is passed back to the caller unless
            // it is -1, which leaves no result set.
            if (TRLoginActivity.resultCode != -1)
                setResult(TRLoginActivity.resultCode, new Intent());
        }
        // Reached in every branch, so this screen closes after a successful bind.
        finish();
    }

    @Override
    public void wechatBindFail(String errorMsg) {
        StringToast.alert(mContext,errorMsg);
    }

    /**
     * 输入框监听
     */
    private TextWatcher mPhoneTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Uses the raw length, so only exactly 11 characters runs the full check; any other
            // length deselects the submit button.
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
            // More than 3 raw characters, i.e. 4 or more, runs the full check; shorter input
            // deselects the submit button.
            if (s.length() > 3) {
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
     * 判断注册按钮是否可用
     */
    private void CheckRegisterBtnIsSubmit() {
        String phoneStr = mPhoneInPut.getText().toString().trim();
        String codeStr = mInputCode.getText().toString().trim();
        // Selected only when the trimmed phone is 11 characters and the trimmed code at least 4;
        // onClick never reads this state and runs its own checks.
        if (phoneStr.length() == 11 && codeStr.length() >= 4) {
            mLoginBtn.setSelected(true);
        } else {
            mLoginBtn.setSelected(false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_getcodebtn://获取验证码
                String phoneStrs = mPhoneInPut.getText().toString().trim();
                // Empty and wrong-length numbers are rejected before the throttle, so they never
                // update lastClickTime.
                if (TextUtils.isEmpty(phoneStrs)) {
                    StringToast.alert(mContext, "手机号码不能为空");
                    return;
                }
                if (phoneStrs.length() != 11) {
                    StringToast.alert(mContext, "请输入正确的手机号码");
                    return;
                }

                long current = Calendar.getInstance().getTimeInMillis();
                // Example: lastClickTime 4500 and current 5200 differ by 700, not over 1000, so a
                // toast is shown; at 5600 the gap of 1100 passes and lastClickTime becomes 5600.
                if (current - lastClickTime > MIN_CLICK_DELAY_TIME) {
                    lastClickTime = current;

                    // Opens the picture-verification page for the number with type 4 and request
                    // code 10000; onActivityResult treats result 100 from it as the code having
                    // been sent.
                    Intent intent = new Intent(this, BaseWebViewActivity.class);
                    String domainStr = HLServerRootPath.getH5courseDomain();

                    String url = domainStr + "captchaVer/index?mobile=" + phoneStrs;
                    intent.putExtra("webUrl", url);
                    intent.putExtra("mobile", phoneStrs);
                    intent.putExtra("title", "图片验证");
                    intent.putExtra("type", 4);
                    startActivityForResult(intent, 10000);
                }else {
                    ToastUtils.showToast(this, "点击频率过快，请稍后再试！");
                }

                break;
            case R.id.submitbtn:
                String phoneStr = mPhoneInPut.getText().toString().trim();
                String inputCode = mInputCode.getText().toString().trim();
                //手机号码有效性判断
                if (TextUtils.isEmpty(phoneStr)) {
                    StringToast.alert(mContext, "手机号码不能为空");
                    return;
                }
                if (phoneStr.length() != 11) {
                    StringToast.alert(mContext, "请输入正确的手机号码");
                    return;
                }
                //验证码有效性判断
                if (TextUtils.isEmpty(inputCode) || inputCode.length() < 3) {
                    StringToast.alert(mContext, "请输入正确的验证码");
                    return;
                }
                // Passes openId and unionid as read from the Intent, which may be null if the
                // extras were absent.
                loginPwdPresenter.wechatBind(openId, phoneStr, inputCode, unionid);

                break;
        }
    }

    public static final int MIN_CLICK_DELAY_TIME = 1000;
    /**
     * Per-instance and starting at 0, so the first code request passes the throttle.
     */
    private long lastClickTime = 0;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request or result code leaves the screen as it is.
        if (requestCode == 10000 && resultCode == 100) {
            mInputCode.setText("");
            new CountTimer(this, 60000, 1000, mGetCodeBtn).start();
            StringToast.alert(this, R.string.getcode_success);
        }
    }
}
