/*
 * Runs a phone-number-plus-verification-code login screen inside a fragment hosted by
 * TRLoginActivity. Tapping the get-code button validates the number and opens a picture-check web
 * page; when that page returns result 100, a 60-second countdown starts on the button. Two text
 * watchers and CheckRegisterBtnIsSubmit toggle the login button's selected look as the fields
 * change. The login tap requires the agreement box to be ticked and valid input, then hands off to
 * HLLoginPhonePresenter. That presenter calls back codeLoginSucess or codeLoginFail, and the
 * success path posts a login event, opens the next screen or sets a result, and finishes the
 * activity.
 */
package com.elratra.trainingroom.module.login.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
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

import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.Fragment;

import com.project.busEvent.BusManagerUtils;
import com.elratra.trainingroom.R;
import com.elratra.trainingroom.baseclass.BaseWebViewActivity;
import com.elratra.trainingroom.dialog.ToastDialog;
import com.elratra.trainingroom.helper.UserHelper;
import com.elratra.trainingroom.module.login.activity.TRLoginActivity;
import com.elratra.trainingroom.module.login.event.LoginStateChangeEvent;
import com.elratra.trainingroom.module.login.iview.IHLLoginPhoneView;
import com.elratra.trainingroom.module.login.presenter.HLLoginPhonePresenter;
import com.elratra.trainingroom.module.main.activity.SelectionIdentityActivity;
import com.elratra.trainingroom.module.main.activity.TRHomeActivity;
import com.elratra.trainingroom.network.HLServerRootPath;
import com.elratra.trainingroom.network.login.response.HLUserInfoResponse;
import com.elratra.trainingroom.utils.CountTimer;
import com.elratra.trainingroom.utils.StringToast;
import com.elratra.trainingroom.utils.ToastUtils;
import com.elratra.trainingroom.windows.HLApplicationManage;

import java.util.Calendar;

public class loginPhoneFragment extends Fragment implements IHLLoginPhoneView, View.OnClickListener {
    /**
     * Minimum gap in milliseconds between two accepted get-code taps, compared against Calendar
     * wall-clock millis and lastClickTime.
     */
    public static final int MIN_CLICK_DELAY_TIME = 1000;//快速点击限制
    private View mRootView;
    private Context mContext;
    /**
     * Created once in initView with this fragment as the view, so its results come back through
     * the IHLLoginPhoneView callbacks below.
     */
    private HLLoginPhonePresenter loginpresenter;  //登录层
    /**
     * Number given by the host; initView writes it into the phone field through setPhone.
     */
    private String phone;

    /**
     * The span offsets in setTextColorAndOnclick index into this exact text, so any wording change
     * must move them too.
     */
    private String agreement = "勾选即代表同意示例《用户协议》、《隐私协议》、《SDK信息分享清单》和《个人信息收集清单》";

    private ImageView agreement_img;
    private AppCompatEditText mPhoneInPut;
    private AppCompatEditText mInputCode;
    private ToastDialog mRegisterPhoneToast;
    private TextView mLoginBtn;
    private Button mGetCodeBtn;
    private TextView user_infoTv;
    private ImageView mShowPwd;

    /**
     * Host callback; null when the no-argument constructor is used, in which case every call on it
     * is skipped.
     */
    public TRLoginActivity.LoginInterface loginInterface;

    /**
     * Whether the agreement box is ticked; login is refused while false, and its value is reported
     * to loginInterface.
     */
    private boolean mSelectAgress = false;

    public loginPhoneFragment(){

    }

    /**
     * Takes the host callback and a number to prefill; both stay null under the no-argument
     * constructor.
     */
    public loginPhoneFragment(TRLoginActivity.LoginInterface loginInterface,String phone){
        this.loginInterface = loginInterface;
        this.phone = phone;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached, so a second onCreateView returns the same tree without
        // running initView or re-adding listeners again.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_login, null);
            mContext = getContext();
            initView();
        }

        return mRootView;
    }

    @Override
    public void onDestroy() {
        // Dismissed and nulled so the dialog does not outlive the fragment and a repeat call does
        // nothing.
        if (mRegisterPhoneToast != null) {
            mRegisterPhoneToast.dismiss();
            mRegisterPhoneToast = null;
        }
        super.onDestroy();
    }

    /**
     * Turns the agreement sentence into four tappable links, each opening BaseWebViewActivity on
     * the H5 course domain with its own path. Counting characters from 0, 《 is at 9, so 9–15
     * covers 《用户协议》, 16–22 covers 《隐私协议》, 23–34 covers 《SDK信息分享清单》 and 35 to the end covers
     * 《个人信息收集清单》. End offsets are exclusive.
     */
    private void setTextColorAndOnclick(){
        SpannableStringBuilder builder = new SpannableStringBuilder(agreement);
        ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.font_4A90E2)); //协议文字着色
        builder.setSpan(span, 9, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(span, 16, 22, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(span, 23, 34, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(span, 35, agreement.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ClickableSpan clickableSpan = new ClickableSpan() {//用户协议
            @Override
            public void onClick(View widget) {
                //根据URL跳转
                Intent intent = new Intent(mContext, BaseWebViewActivity.class);
                intent.putExtra("webUrl", HLServerRootPath.getH5courseDomain() + "agreement/user");
                intent.putExtra("title", "用户协议");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Each link draws in the paint's link color without an underline.
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }
        };
        ClickableSpan clickableSpan1 = new ClickableSpan() {//隐私协议
            @Override
            public void onClick(View widget) {
                //根据URL跳转
                Intent intent = new Intent(mContext, BaseWebViewActivity.class);
                intent.putExtra("webUrl", HLServerRootPath.getH5courseDomain() + "agreement/privacy");
                intent.putExtra("title", "隐私协议");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }
        };
        ClickableSpan clickableSpan2 = new ClickableSpan() {//SDK信息分享清单
            @Override
            public void onClick(View widget) {
                //根据URL跳转
                Intent intent = new Intent(mContext, BaseWebViewActivity.class);
                intent.putExtra("webUrl", HLServerRootPath.getH5courseDomain() + "agreement/sdkSharingList");
                intent.putExtra("title", "隐私协议");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }
        };
        ClickableSpan clickableSpan3 = new ClickableSpan() {//个人信息收集清单
            @Override
            public void onClick(View widget) {
                //根据URL跳转
                Intent intent = new Intent(mContext, BaseWebViewActivity.class);
                intent.putExtra("webUrl", HLServerRootPath.getH5courseDomain() + "agreement/perInfoCollectionList");
                intent.putExtra("title", "隐私协议");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }
        };
        builder.setSpan(clickableSpan, 9, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(clickableSpan1, 16, 22, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(clickableSpan2, 23, 34, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(clickableSpan3, 35, agreement.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        user_infoTv.setText(builder);
        // Without LinkMovementMethod the TextView would not dispatch taps to the ClickableSpans.
        user_infoTv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Wires the views and listeners; must run after mRootView is inflated, since every lookup goes
     * through it.
     */
    private void initView() {
        loginpresenter = new HLLoginPhonePresenter(this, getActivity());
        user_infoTv = (TextView) mRootView.findViewById(R.id.user_info);
        agreement_img = (ImageView) mRootView.findViewById(R.id.register_agreement_img);
        mRootView.findViewById(R.id.agrementlayout).setOnClickListener(this);
        // Runs before the input fields are looked up; it only needs user_infoTv, which is assigned
        // just above.
        setTextColorAndOnclick();
        mPhoneInPut = (AppCompatEditText) mRootView.findViewById(R.id.login_inputphone);
        mInputCode = (AppCompatEditText) mRootView.findViewById(R.id.login_inputpassword);

        mLoginBtn = (TextView) mRootView.findViewById(R.id.login_requestbtn);
        mLoginBtn.setOnClickListener(this);
        mGetCodeBtn = (Button) mRootView.findViewById(R.id.login_getcodebtn);
        mGetCodeBtn.setOnClickListener(this);

        mRootView.findViewById(R.id.tourist).setOnClickListener(this);

        mPhoneInPut.addTextChangedListener(mPhoneTextWatcher);//输入监听
        mInputCode.addTextChangedListener(mCodeTextWatcher);
        mShowPwd = (ImageView)mRootView.findViewById(R.id.login_showpassword);
        mShowPwd.setOnClickListener(this);

        // Runs after the text watchers are attached, so a prefilled 11-character number goes
        // through the phone watcher and can light the login button.
        setPhone(phone);
    }
    /**
     * Does nothing before initView has found the field or when the number is null or empty, so an
     * early call from the host is dropped.
     */
    public void setPhone(String phone){
        if(mPhoneInPut!=null&&!TextUtils.isEmpty(phone)){
            mPhoneInPut.setText(phone);
        }
    }


    /**
     * 输入监听
     */
    private TextWatcher mPhoneTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Length is taken untrimmed here; only at exactly 11 characters is the full check run,
            // and any other length unselects the login button.
            if(s.length()==11){
                CheckRegisterBtnIsSubmit();
            }else{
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
            // Runs the full check only at exactly 5 characters; any other length unselects the
            // button, even though CheckRegisterBtnIsSubmit itself accepts 4 or more.
            if(s.length()==5){
                CheckRegisterBtnIsSubmit();
            }else{
                mLoginBtn.setSelected(false);
            }
        }
        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * Sets only the login button's selected look: 11 trimmed phone characters and at least 4 code
     * characters give selected. The agreement flag is not consulted, and the login tap
     * re-validates on its own.
     */
    private void CheckRegisterBtnIsSubmit() {
        String mobile = mPhoneInPut.getText().toString().trim();
        String code = mInputCode.getText().toString().trim();
        if (mobile.length() == 11 && code.length() >= 4) {
            mLoginBtn.setSelected(true);
        } else {
            mLoginBtn.setSelected(false);
        }
    }

    @Override
    public void updateNetworkData(Object... obj) {

    }

    @Override
    public void getCodeSuccess() {

    }

    @Override
    public void getCodeFail(String message) {
        // Makes the get-code button tappable again so the user can retry.
        mGetCodeBtn.setClickable(true);
        StringToast.alert(mContext, message);
    }

    @Override
    public void codeLoginSucess(String loginMsg) {
        // Login type 1 and state change 1 are the values this screen records for a code login
        // before anything navigates away.
        HLApplicationManage.getInstance().setLoginType(1);
        LoginStateChangeEvent loginStateChangeEvent = new LoginStateChangeEvent();
        loginStateChangeEvent.setLoginStateChange(1);
        BusManagerUtils.post(loginStateChangeEvent);
        ((TRLoginActivity) getActivity()).updateAgree();
        if(TRLoginActivity.isStartHome){
            Intent intent;
            HLUserInfoResponse mHLUserInfoResponse = UserHelper.getInstance().getUserInfo();
            // A user with identity 1 and no identity shortcut yet (flag 0) goes to
            // SelectionIdentityActivity; everyone else goes to TRHomeActivity.
            if (mHLUserInfoResponse.getIdentity()==1 && mHLUserInfoResponse.getIs_created_identity_shortcut() == 0) {
                //尚未创建身份快捷入口时先选择身份
                intent = new Intent(mContext, SelectionIdentityActivity.class);
            } else {
                intent = new Intent(mContext, TRHomeActivity.class);
            }
            startActivity(intent);
        }else {
            // When not starting home, the caller gets the stored result code unless it is -1, in
            // which case no result is set.
            if(TRLoginActivity.resultCode!=-1){
                getActivity().setResult(TRLoginActivity.resultCode,new Intent());
            }
        }
        // Runs on both branches, closing the login activity after navigation or after setting the
        // result.
        getActivity().finish();
    }

    @Override
    public void codeLoginFail(String message) {
        StringToast.alert(mContext, message);
    }

    @Override
    public void bindMobileSucess() {

    }

    @Override
    public void bindMobileFail(String message) {

    }

    @Override
    public Context getCurrentContext() {
        return mContext;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Each time the fragment becomes visible, the current agreement state is reported to the
        // host, with false as the first argument.
        if(isVisibleToUser){
            if(loginInterface!=null){
                loginInterface.isSelectAgressClick(false,mSelectAgress);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.agrementlayout:
                // Flips the agreement flag and re-checks the button only when turning it on. The
                // image's selected state is flipped on its own, so the two stay in step only
                // because both are toggled on every tap.
                if (!mSelectAgress) {
                    mSelectAgress = true;
                    CheckRegisterBtnIsSubmit();
                } else {
                    mSelectAgress = false;
                }
                agreement_img.setSelected(!agreement_img.isSelected());
                agreement_img.setImageResource(agreement_img.isSelected() ? R.mipmap.img_login_select : R.mipmap.img_login_noselect);
                if(loginInterface!=null){
                    loginInterface.isSelectAgressClick(false,mSelectAgress);
                }
                break;
            case R.id.login_getcodebtn:
                String phone = mPhoneInPut.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    StringToast.alert(mContext, "手机号码不能为空");
                    return;
                }
                if (phone.length() != 11) {
                    StringToast.alert(mContext, "请输入正确的手机号码");
                    return;
                }
                // Throttle example: with lastClickTime at 0 the first tap passes and records its
                // time; a tap 600 ms later fails 600 > 1000 and shows the too-fast toast.
                long endTime = Calendar.getInstance().getTimeInMillis();
                if (endTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
                    lastClickTime = endTime;
                    Intent intent = new Intent(mContext, BaseWebViewActivity.class);
                    intent.putExtra("webUrl", HLServerRootPath.getH5courseDomain() + "captchaVer/index?mobile=" + phone);
                    intent.putExtra("mobile", phone);
                    intent.putExtra("title", "图片验证");
                    // Request code 10000 is matched in onActivityResult; the mobile number goes
                    // both in the URL query and as an extra.
                    startActivityForResult(intent, 10000);
                } else {//点击频率过快
                    ToastUtils.showToast(mContext, "点击频率过快，请稍后再试！");
                }
                break;
            case R.id.login_requestbtn:
                // The agreement check comes first, so with the box unticked no field is validated.
                if (!mSelectAgress) {
                    ToastUtils.showToast(getContext(), "请阅读协议后并勾选");
                    return;
                }
                String phone1 = mPhoneInPut.getText().toString().trim();
                String code = mInputCode.getText().toString().trim();

                if (TextUtils.isEmpty(phone1)) {
                    StringToast.alert(mContext, "手机号码不能为空");
                    return;
                }
                if (phone1.length() != 11) {
                    StringToast.alert(mContext, "请输入正确的手机号码");
                    return;
                }
                //验证码填写
                if (TextUtils.isEmpty(code) || code.length() < 3) {
                    StringToast.alert(mContext, "请输入正确的验证码");
                    return;
                }
                loginpresenter.codeLogin(phone1, code);
                break;
            case R.id.tourist:
                if(loginInterface!=null){
                    // The guest entry passes true and the current trimmed number to the host
                    // instead of logging in here.
                    loginInterface.loginBtnClick(true,mPhoneInPut.getText().toString().trim());
                }
                break;
        }
    }
    /**
     * Time of the last accepted get-code tap, in wall-clock milliseconds; starts at 0 so the first
     * tap always passes.
     */
    private long lastClickTime = 0;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent p_data) {
        // Only result 100 from the picture-check page (request 10000) counts as a sent code. The
        // code field is cleared, and a 60000 ms countdown with 1000 ms ticks is started on the
        // get-code button.
        if (requestCode == 10000 && resultCode == 100) {
            mInputCode.setText("");
            CountTimer timer = new CountTimer(mContext, 60000, 1000, mGetCodeBtn);
            timer.start();
            StringToast.alert(mContext, R.string.getcode_success);
        }
    }
}
