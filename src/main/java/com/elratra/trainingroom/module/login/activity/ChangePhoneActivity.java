/*
 * Lets the user enter a new login phone number and an SMS code, then submits both to
 * HLLoginPhonePresenter together with the optional replaceCode extra. The get-code button first
 * sends the user to a web picture-captcha page with startActivityForResult. When that page returns
 * success, onActivityResult clears the code field and starts the resend countdown on the button.
 * Presenter callbacks report the outcome, and bindMobileSucess opens ChangePhoneCompleteActivity.
 * Whether replaceCode is empty decides the title texts, the "type" extra passed on, and whether
 * the cached user phone is updated.
 */
package com.elratra.trainingroom.module.login.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import com.elratra.trainingroom.R;
import com.elratra.trainingroom.baseclass.BaseActivity;
import com.elratra.trainingroom.baseclass.BaseWebViewActivity;
import com.elratra.trainingroom.dialog.ToastDialog;
import com.elratra.trainingroom.helper.UserHelper;
import com.elratra.trainingroom.module.login.iview.IHLLoginPhoneView;
import com.elratra.trainingroom.module.login.presenter.HLLoginPhonePresenter;
import com.elratra.trainingroom.network.HLServerRootPath;
import com.elratra.trainingroom.receiver.MessageEvent;
import com.elratra.trainingroom.utils.CountTimer;
import com.elratra.trainingroom.utils.MyEvent;
import com.elratra.trainingroom.utils.StringToast;
import com.elratra.trainingroom.utils.ToastUtils;
import com.elratra.trainingroom.utils.ViewTitleBar;

import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ChangePhoneActivity extends BaseActivity implements IHLLoginPhoneView,View.OnClickListener {

    private AppCompatEditText mPhoneInPut;
    private AppCompatEditText mInputCode;
    private Button mGetCodeBtn;
    private TextView mLoginBtn;

    private ImageView mShowPwd;

    private HLLoginPhonePresenter loginpresenter;

    public VerifyLoginActivity.LoginInterface loginInterface;

    /**
     * 用于防止连续点击
     */
    public static final int MIN_CLICK_DELAY_TIME = 1000;
    /**
     * Time in ms of the last accepted get-code click, used for debouncing. It starts at 0, so the
     * first click always passes, and it changes only when a click is accepted.
     */
    private long lastClickTime = 0;

    private long mExitTime;
    private ToastDialog mRegisterPhoneToast;

    private Context mcontext;
    private String phone;

    private ViewTitleBar mViewTitleBar;
    /**
     * Optional extra from the launching Intent. When it is empty the screen runs in its "pre-fill"
     * mode, and when it is non-empty it runs in its "replace login phone" mode.
     */
    private String replaceCode;

    private TextView txvTitle;
    private TextView txvTitleHint;
    private TextView txvHint;

    @Override
    protected void initialize(int layoutResID) {
        // The layoutResID argument is ignored and this screen's own layout is always passed up.
        // Registration is paired with unregister in onDestroy.
        super.initialize(R.layout.login_change_activity);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void findView() {
        super.findView();
        mcontext = this;
        initStatusBar(true);
        // replaceCode is read before any view is set up, because the title branch below and
        // bindMobileSucess both depend on it.
        replaceCode = getIntent().getStringExtra("replaceCode");
        txvTitle = findViewById(R.id.txv_title);
        txvTitleHint = findViewById(R.id.txv_title_hint);
        txvHint = findViewById(R.id.txv_hint);
        mViewTitleBar = this.findViewById(R.id.vt_title);
        mViewTitleBar.setBackFinish(this);
        loginpresenter = new HLLoginPhonePresenter(this, this);
        mPhoneInPut = this.findViewById(R.id.login_inputphone);
        mInputCode = this.findViewById(R.id.login_inputpassword);
        mLoginBtn = this.findViewById(R.id.login_requestbtn);
        mLoginBtn.setOnClickListener(this);

        mGetCodeBtn = this.findViewById(R.id.login_getcodebtn);
        mGetCodeBtn.setOnClickListener(this);

        mPhoneInPut.addTextChangedListener(mPhoneTextWatcher);
        mInputCode.addTextChangedListener(mCodeTextWatcher);

        mShowPwd = this.findViewById(R.id.login_showpassword);
        mShowPwd.setOnClickListener(this);

        // setPhone skips null or empty values, so unless phone holds text this leaves the field
        // blank.
        setPhone(phone);

        // An empty replaceCode shows the pre-fill title with txvHint, and otherwise the replace
        // title with txvTitleHint. Exactly one of the two hint views is ever visible.
        if (TextUtils.isEmpty(replaceCode)) {
            txvTitle.setText("新手机号预填");
            txvHint.setVisibility(View.VISIBLE);
            txvTitleHint.setVisibility(View.GONE);
        }else {
            txvTitle.setText("输入新的登录手机号");
            txvHint.setVisibility(View.GONE);
            txvTitleHint.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Writes only when the input view already exists and the value is non-empty, so calling this
     * before findView or with null does nothing.
     */
    public void setPhone(String phone) {
        if (mPhoneInPut != null && !TextUtils.isEmpty(phone)){
            mPhoneInPut.setText(phone);
        }
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.login_requestbtn:
                // The submit path does not check the button's selected state; it validates the
                // trimmed fields itself.
                String mobile = this.mPhoneInPut.getText().toString().trim();
                String code = this.mInputCode.getText().toString().trim();

                if (TextUtils.isEmpty(mobile)) {
                    StringToast.alert(this, "手机号码不能为空");
                    return;
                }
                // Requires exactly 11 characters. Digits are not checked here, only the length.
                if (mobile.length() != 11) {
                    StringToast.alert(this, "请输入正确的手机号码");
                    return;
                }
                // The code must have at least 3 characters, which is looser than the 4-character
                // rule used for the selected highlight.
                if (TextUtils.isEmpty(code) || code.length() < 3) {
                    StringToast.alert(this, "请输入正确的验证码");
                    return;
                }

                // The result comes back later through bindMobileSucess or bindMobileFail.
                loginpresenter.userBindNewMobile(mobile,code,replaceCode);
                break;

            case R.id.login_getcodebtn:

                String address = this.mPhoneInPut.getText().toString().trim();

                if (TextUtils.isEmpty(address)) {
                    StringToast.alert(this, "手机号码不能为空");
                    return;
                }
                if (address.length() != 11) {
                    StringToast.alert(this, "请输入正确的手机号码");
                    return;
                }
                // Debounce example: an accepted click at 5000 ms followed by one at 5800 ms gives
                // a gap of 800, which is not over 1000, so it toasts. A click at 6100 ms gives
                // 1100 and is accepted.
                long currentTime = Calendar.getInstance().getTimeInMillis();
                if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
                    lastClickTime = currentTime;
                    // 跳转到验证码页面
                    Intent intent = new Intent(ChangePhoneActivity.this, BaseWebViewActivity.class);
                    // The number is appended raw to the captcha page URL and is also passed
                    // separately as the "mobile" extra.
                    intent.putExtra("webUrl", HLServerRootPath.getH5courseDomain() + "captchaVer/index?mobile=" + address);
                    intent.putExtra("mobile", address);
                    intent.putExtra("title", "图片验证");
                    // Request code 10000 is matched in onActivityResult. The SMS countdown starts
                    // only from there, not here.
                    startActivityForResult(intent, 10000);
                } else {
                    ToastUtils.showToast(this, "点击频率过快，请稍后再试！");
                }

                break;

        }

    }
    @Override
    protected void onDestroy() {
        // Must mirror the register in initialize so the bus drops its reference to this finished
        // activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key and finishes directly, returning true so the default back handling
        // does not also run.
        if (keyCode == KeyEvent.KEYCODE_BACK) { //监控/拦截/屏蔽返回键
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Subscribe
    public void upShowFragmentUI(MyEvent<String> event) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 100 for request 10000 counts as a successful captcha. Any other result
        // leaves the button and the code field untouched.
        if (requestCode == 10000 && resultCode == 100) {
            mInputCode.setText("");
            CountTimer countDownTimer = new CountTimer(this, 60000, 1000, mGetCodeBtn);
            countDownTimer.start();
            StringToast.alert(this, R.string.getcode_success);
        }
    }

    @Override
    public void codeLoginSucess(String token) {

    }

    @Override
    public void codeLoginFail(String error) {

    }

    @Override
    public void getCodeSuccess() {
        mInputCode.setText("");
        CountTimer countDownTimer = new CountTimer(this, 60000, 1000, mGetCodeBtn);
        countDownTimer.start();
        StringToast.alert(this, R.string.getcode_success);
    }

    @Override
    public void getCodeFail(String error) {
        // Makes the get-code button clickable again so the user can retry after a failed send.
        mGetCodeBtn.setClickable(true);
        StringToast.alert(this, error);
    }

    @Override
    public void bindMobileSucess() {
        if (mPhoneInPut != null) {
            Intent intent = new Intent(this, ChangePhoneCompleteActivity.class);
            // Empty replaceCode sends type 0, which shows the appeal-submitted text on the next
            // screen. Otherwise type 1 shows the changed-successfully text.
            if (TextUtils.isEmpty(replaceCode)){
                intent.putExtra("type", 0);
            }else {
                // Only in replace mode is the cached user phone overwritten and event 100016
                // posted, so that other subscribers can refresh.
                UserHelper.getInstance().getUserInfo().setPhone(mPhoneInPut.getText().toString().trim());
                EventBus.getDefault().post(new MessageEvent(100016, null));
                intent.putExtra("type", 1);
            }
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void bindMobileFail(String error) {
        StringToast.alert(this, error);
    }

    private TextWatcher mPhoneTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The highlight is re-evaluated only when the number reaches exactly 11 characters.
            // Any other length clears it at once.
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
            // Example: with 11 phone digits, typing the code "1234" gives length 4, so the
            // highlight is cleared. At "12345" the check runs and the highlight is set.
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

    private void CheckRegisterBtnIsSubmit() {
        String phone = mPhoneInPut.getText().toString().trim();
        String inputcode = mInputCode.getText().toString().trim();

        // Sets the selected (highlight) state only; the button stays clickable whatever this
        // decides.
        if (phone.length() == 11 && inputcode.length() >= 4) {

            mLoginBtn.setSelected(true);

        } else {
            mLoginBtn.setSelected(false);
        }
    }




}
