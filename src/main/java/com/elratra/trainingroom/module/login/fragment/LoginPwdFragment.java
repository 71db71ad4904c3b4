/*
 * Drives the password login screen. It builds the form once, and keeps the login button's selected
 * state in step with the phone length, the password length and the agreement checkbox. A click on
 * that button becomes an encrypted login request through HLLoginPwdPresenter, which calls back
 * LoginSucess or LoginFail. On success the fragment binds the push alias, posts a
 * LoginStateChangeEvent with value 1, then either opens the next screen or hands a result back,
 * and finishes the host activity. Agreement toggles and tourist clicks are reported to the host
 * through loginInterface, which is null when the no-argument constructor is used.
 */
package com.elratra.trainingroom.module.login.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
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

import com.project.busEvent.BusManagerUtils;
import com.elratra.trainingroom.R;
import com.elratra.trainingroom.baseclass.BaseWebViewActivity;
import com.elratra.trainingroom.helper.JPushHelper;
import com.elratra.trainingroom.helper.UserHelper;
import com.elratra.trainingroom.module.login.activity.AgreementActivity;
import com.elratra.trainingroom.module.login.activity.ForgetPassWordActivity;
import com.elratra.trainingroom.module.login.activity.TRLoginActivity;
import com.elratra.trainingroom.module.login.event.LoginStateChangeEvent;
import com.elratra.trainingroom.module.login.iview.IHLLoginPwdView;
import com.elratra.trainingroom.module.login.presenter.HLLoginPwdPresenter;
import com.elratra.trainingroom.module.main.activity.SelectionIdentityActivity;
import com.elratra.trainingroom.module.main.activity.TRHomeActivity;
import com.elratra.trainingroom.network.HLServerRootPath;
import com.elratra.trainingroom.network.login.response.HLUserInfoResponse;
import com.elratra.trainingroom.utils.Base64Util;
import com.elratra.trainingroom.utils.StringToast;
import com.elratra.trainingroom.utils.StringUtils;
import com.elratra.trainingroom.utils.ToastUtils;
import com.elratra.trainingroom.windows.HLApplicationManage;

public class LoginPwdFragment extends Fragment implements IHLLoginPwdView, View.OnClickListener {


    /**
     * Inflated once and cached, so onCreateView returns the same view tree on later calls and
     * initView never runs twice.
     */
    private View mRootView;
    private Context mContext;

    private AppCompatEditText mIputPhone;
    private AppCompatEditText mInputPwd;
    private Button mLoginPwdBtn;
    private ImageView mSelectImg;
    private TextView mRegisterToastTv;
    /**
     * Agreement checkbox state. The login button refuses to submit while it is false, and it is
     * reported to loginInterface on each toggle and whenever the fragment becomes visible.
     */
    private boolean mSelectAgress = false;
    private HLLoginPwdPresenter hlLoginPwdPresenter;
    /**
     * The span offsets in setTextColorAndOnclick are hard-coded character indices into this text,
     * so any change to the wording must move those offsets with it.
     */
    private final String agreement = "勾选即代表同意学苑《用户协议》、《隐私协议》、《SDK信息分享清单》和《个人信息收集清单》";
    private ImageView mShowPwdImg;
    /**
     * Whether the password is shown in clear text; the eye icon toggles it.
     */
    private boolean mShowPwd = false;
    /**
     * Host callback. It stays null when the no-argument constructor is used, which is why every
     * call through it is guarded.
     */
    public TRLoginActivity.LoginInterface loginInterface;
    public static final int FORGETPASSSWORD = 100;
    /**
     * Phone number to prefill. It is applied in initView once the input view exists.
     */
    private String phone;


    public LoginPwdFragment() {
    }

    public LoginPwdFragment(TRLoginActivity.LoginInterface loginInterface, String phone) {
        this.loginInterface = loginInterface;
        this.phone = phone;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated with a null parent only on the first call; later calls reuse the
        // existing views and their listeners.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_register, null);
            mContext = getContext();
            initView();
        }
        return mRootView;
    }


    private void initView() {
        // The presenter is created before any listener is attached, so a button click can always
        // reach it.
        hlLoginPwdPresenter = new HLLoginPwdPresenter(this, getActivity());
        mIputPhone = (AppCompatEditText) mRootView.findViewById(R.id.register_inputphone);
        mInputPwd = (AppCompatEditText) mRootView.findViewById(R.id.register_inputpassword);
        mLoginPwdBtn = (Button) mRootView.findViewById(R.id.register_requestbtn);
        mLoginPwdBtn.setOnClickListener(this);
        mSelectImg = (ImageView) mRootView.findViewById(R.id.register_agreement_img);
        mRegisterToastTv = (TextView) mRootView.findViewById(R.id.register_agreement_toast);
        mRootView.findViewById(R.id.agreementlayout).setOnClickListener(this);
        mRegisterToastTv.setOnClickListener(this);
        mShowPwdImg = (ImageView) mRootView.findViewById(R.id.register_showpassword);
        mShowPwdImg.setOnClickListener(this);
        // Both watchers recompute the login button's selected state as the user types. That
        // selected flag is what the click handler treats as ready to submit.
        mIputPhone.addTextChangedListener(mPhoneTextWatcher);
        mInputPwd.addTextChangedListener(mPwdTextWatcher);
        mRootView.findViewById(R.id.tourist).setOnClickListener(this);
        mRootView.findViewById(R.id.forget_pwd).setOnClickListener(this);
        // Applies the constructor phone now that mIputPhone exists; setting the text also fires
        // mPhoneTextWatcher.
        setPhone(phone);
        setTextColorAndOnclick();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Re-sends the current agreement state each time this page becomes visible, so the host
        // always holds the latest value.
        if (isVisibleToUser) {
            if (loginInterface != null) {
                loginInterface.isSelectAgressClick(false, mSelectAgress);
            }
        }
    }

    private void setTextColorAndOnclick() {
        // Color and link each of the four bracketed agreement titles
        SpannableStringBuilder builder = new SpannableStringBuilder(agreement);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.font_4A90E2));
        builder.setSpan(colorSpan, 9, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(colorSpan, 16, 22, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(colorSpan, 23, 34, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(colorSpan, 35, 45, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(mContext, BaseWebViewActivity.class);
                // Each link opens BaseWebViewActivity, passing the H5 course domain plus a fixed
                // agreement path as webUrl and a page title as title.
                intent.putExtra("webUrl", HLServerRootPath.getH5courseDomain() + "agreement/user");
                intent.putExtra("title", "用户协议");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Draws the link in the paint's link color, without the default underline.
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }
        };

        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(mContext, BaseWebViewActivity.class);
                intent.putExtra("webUrl", HLServerRootPath.getH5courseDomain() + "agreement/privacy");
                intent.putExtra("title", "隐私协议");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }
        };

        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(mContext, BaseWebViewActivity.class);
                intent.putExtra("webUrl", HLServerRootPath.getH5courseDomain() + "agreement/sdkSharingList");
                intent.putExtra("title", "隐私协议");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }
        };

        ClickableSpan clickableSpan3 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(mContext, BaseWebViewActivity.class);
                intent.putExtra("webUrl", HLServerRootPath.getH5courseDomain() + "agreement/perInfoCollectionList");
                intent.putExtra("title", "隐私协议");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }
        };
        // Each clickable span covers the same character range as the matching color range above,
        // so a tap on a colored title opens its own page.
        builder.setSpan(clickableSpan, 9, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(clickableSpan1, 16, 22, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(clickableSpan2, 23, 34, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(clickableSpan3, 35, 45, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mRegisterToastTv.setText(builder);
        // LinkMovementMethod is needed for the ClickableSpans to receive taps; without it the
        // titles are only colored.
        mRegisterToastTv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void setPhone(String phone) {
        // Does nothing before initView has found the input, or when phone is empty, which leaves
        // any typed number in place.
        if (mIputPhone != null&&!TextUtils.isEmpty(phone)) {
            mIputPhone.setText(phone);

        }

    }


    @Override
    public Context getCurrentContext() {
        return mContext;
    }


    /**
     * The code and WeChat callbacks of IHLLoginPwdView are left empty in this fragment.
     */
    @Override
    public void getCodeSuccess() {

    }

    @Override
    public void getCodeFail(String errorMsg) {

    }

    @Override
    public void LoginSucess(String message) {
        // Runs after the presenter reports success. The steps before the branch always run, and
        // the host activity is always finished at the end.
        JPushHelper.getInstance().bindAlias(HLApplicationManage.getInstance());
        HLApplicationManage.getInstance().setLoginType(1);

        LoginStateChangeEvent loginStateChangeEvent = new LoginStateChangeEvent();
        loginStateChangeEvent.setLoginStateChange(1);
        // Posted with 1 so that bus subscribers can react to the new login state before the
        // activity finishes.
        BusManagerUtils.post(loginStateChangeEvent);
        ((TRLoginActivity) getActivity()).updateAgree();
        // isStartHome and resultCode are static fields on TRLoginActivity, read here to decide
        // where the user goes next.
        if (TRLoginActivity.isStartHome) {

            HLUserInfoResponse mUserInfo = UserHelper.getInstance().getUserInfo();
            // Example: identity 1 with is_created_identity_shortcut 0 opens
            // SelectionIdentityActivity. Identity 1 with shortcut 1, or any other identity, opens
            // TRHomeActivity.
            if (mUserInfo.getIdentity() == 1 && mUserInfo.getIs_created_identity_shortcut() == 0) {
                startActivity(new Intent(mContext, SelectionIdentityActivity.class));
            } else {
                startActivity(new Intent(mContext, TRHomeActivity.class));
            }
        } else {
            // A resultCode of -1 is skipped here; only other codes are passed back, each with an
            // empty Intent.
            if (TRLoginActivity.resultCode != -1) {
                getActivity().setResult(TRLoginActivity.resultCode, new Intent());
            }
        }
        getActivity().finish();
    }

    @Override
    public void LoginFail(String message) {
        // Empty messages are dropped, so no blank toast appears.
        if (!StringUtils.isEmpty(message)) {
            StringToast.alert(mContext, message);
        }
    }

    @Override
    public void wechatBindFail(String errormessage) {

    }

    @Override
    public void weChatLoginSuccess() {

    }

    @Override
    public void weChatLoginFail(String errormessage) {

    }

    @Override
    public void weChatCheckSuccess(boolean hadBind) {

    }

    @Override
    public void weChatCheckFail(String errorMsg) {

    }

    @Override
    public void weChatBindSuccess() {

    }

    private TextWatcher mPhoneTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Compares the raw, untrimmed length, while CheckRegisterBtnIsSubmit re-checks the
            // trimmed text. So 11 characters that include a trailing space still leave the button
            // unselected.
            if (s.length() == 11) {
                CheckRegisterBtnIsSubmit();
            } else {
                // Any length other than 11 clears the selected state at once, so deleting one
                // digit disables submission.
                mLoginPwdBtn.setSelected(false);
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
            // Lengths 6 and 7 reach CheckRegisterBtnIsSubmit, but that method needs more than 7
            // trimmed characters. The button therefore becomes selected from the 8th character on,
            // which matches the minimum checked at submit time.
            if (s.length() > 5) {
                CheckRegisterBtnIsSubmit();
            } else {
                mLoginPwdBtn.setSelected(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.register_requestbtn:
                // The agreement check comes first, so an unchecked box shows its toast even when
                // the fields are otherwise valid.
                if (!mSelectAgress) {
                    ToastUtils.showToast(getContext(), "请阅读协议后并勾选");
                    return;
                }
                // A click on a button that is not selected is ignored silently. The checks below
                // repeat the watcher rules and add the isPassWord rule, and each one stops at the
                // first failure with its own message.
                if (mLoginPwdBtn.isSelected()) {
                    String phone = mIputPhone.getText().toString().trim();
                    String pwd = mInputPwd.getText().toString().trim();
                    if (TextUtils.isEmpty(phone)) {
                        StringToast.alert(mContext, "手机号码不能为空");
                        return;
                    }

                    if (phone.length() != 11) {
                        StringToast.alert(mContext, "手机号码格式不对");
                        return;
                    }

                    if (TextUtils.isEmpty(pwd)) {
                        StringToast.alert(mContext, "密码不能为空");
                        return;
                    }

                    if (pwd.length() < 8) {
                        StringToast.alert(mContext, "密码至少8个字符");
                        return;
                    }

                    if (!StringUtils.isPassWord(pwd)) {
                        StringToast.alert(mContext, "密码必须包含大、小写字母、数字和特殊字符");
                        return;
                    }
                    try {
                        // The password is encrypted with a key derived from the current timestamp
                        int timestamp = (int) (System.currentTimeMillis() / 1000);
                        // The same string is passed as both of the last two arguments to
                        // Base64Util.encrypt. The same seconds timestamp is then passed to login
                        // next to the ciphertext.
                        String randomStr = "zhiyue" + timestamp;
                        String encryptText = Base64Util.encrypt(pwd, randomStr, randomStr);

                        // The encrypted password is stored in the cached user info before the
                        // request is sent, so it is set even if the login later fails.
                        UserHelper.getInstance().getUserInfo().setPassword(encryptText);
                        hlLoginPwdPresenter.login(phone, encryptText, timestamp);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.register_agreement_toast:

                // A tap on the agreement text also opens AgreementActivity.
                Intent agreementintent = new Intent(mContext, AgreementActivity.class);
                startActivity(agreementintent);
                break;
            case R.id.agreementlayout:
                // Toggles the checkbox image and state; unchecking clears the button's selected
                // state immediately.
                if (!mSelectAgress) {
                    mSelectAgress = true;
                    CheckRegisterBtnIsSubmit();
                    mLoginPwdBtn.setSelected(true);

                    mSelectImg.setImageResource(R.mipmap.img_login_select);
                } else {
                    mLoginPwdBtn.setSelected(false);
                    mSelectAgress = false;

                    mSelectImg.setImageResource(R.mipmap.img_login_noselect);
                }
                // The host is told the new state after every toggle.
                if (loginInterface != null) {
                    loginInterface.isSelectAgressClick(false, mSelectAgress);
                }
                break;
            case R.id.register_showpassword:
                if (mShowPwd) {
                    mShowPwd = false;
                    mShowPwdImg.setImageResource(R.drawable.img_hide_pwd);
                    // Hidden mode needs the text class together with the password variation, while
                    // visible mode sets only the visible-password variation.
                    mInputPwd.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD |
                            InputType.TYPE_CLASS_TEXT);
                } else {
                    mShowPwd = true;
                    mShowPwdImg.setImageResource(R.drawable.img_show_pwd);
                    mInputPwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);

                }
                // Keeps the cursor at the end of the text after the input type changes.
                mInputPwd.setSelection(mInputPwd.getText().length());
                break;
            case R.id.tourist:
                //游客模式
                if (loginInterface != null) {
                    // Passes false and the trimmed phone to the host; the fragment itself does
                    // nothing else in this mode.
                    loginInterface.loginBtnClick(false, mIputPhone.getText().toString().trim());
                }
                break;
            case R.id.forget_pwd:
                // Opens the password reset screen with FORGETPASSSWORD as the request code.
                startActivityForResult(new Intent(mContext, ForgetPassWordActivity.class), FORGETPASSSWORD);
                break;
        }
    }

    /**
     * Its only effect is the button's selected state. That state is true only for an 11-character
     * trimmed phone, a trimmed password longer than 7 characters and a checked agreement. Example:
     * an 11-digit phone, the password Abc1234! (8 characters) and a checked box give selected; a
     * 7-character password gives unselected.
     */
    private void CheckRegisterBtnIsSubmit() {
        String phone = mIputPhone.getText().toString().trim();
        String pwd = mInputPwd.getText().toString().trim();
        if (phone.length() == 11) {
            if (pwd.length() > 7 && mSelectAgress) {

                mLoginPwdBtn.setSelected(true);

            } else {
                mLoginPwdBtn.setSelected(false);

            }
        } else {
            mLoginPwdBtn.setSelected(false);
        }
    }

    @Override
    public void updateNetworkData(Object... objects) {

    }
}
