/*
 * Checks the current user's password before moving on to ChangePhoneActivity. The phone is not
 * typed; it comes from UserHelper's stored user info. When the login button is selected, the
 * password is encrypted with a key built from the current time in seconds. The result is stored
 * back on the user info and sent, with that time value, to an HLLoginPwdPresenter. LoginSucess
 * opens ChangePhoneActivity with the returned replaceCode, LoginFail shows the error, and the
 * other view callbacks do nothing.
 */
package com.elratra.trainingroom.module.login.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.Fragment;

import com.elratra.trainingroom.R;
import com.elratra.trainingroom.helper.UserHelper;
import com.elratra.trainingroom.module.login.activity.ChangePhoneActivity;
import com.elratra.trainingroom.module.login.activity.VerifyLoginActivity;
import com.elratra.trainingroom.module.login.iview.IHLLoginPwdView;
import com.elratra.trainingroom.module.login.presenter.HLLoginPwdPresenter;
import com.elratra.trainingroom.utils.Base64Util;
import com.elratra.trainingroom.utils.StringToast;
import com.elratra.trainingroom.utils.StringUtils;

public class VerifyLoginPwdFragment extends Fragment implements IHLLoginPwdView, View.OnClickListener {
    public static final int FORGETPASSSWORD = 100;
    private Context mContext;
    private View mRootView;

    private AppCompatEditText mInputPwd;
    private Button mLoginPwdBtn;
    private ImageView mShowPwdImg;
    /**
     * Whether the password is shown as plain text; it starts false so the field starts masked.
     */
    private boolean mShowPwd = false;
    private String phone;
    private final String agreement = "勾选即代表同意知跃《用户协议》和《隐私协议》";

    private HLLoginPwdPresenter hlLoginPwdPresenter;

    public VerifyLoginActivity.LoginInterface loginInterface;

    /**
     * Reads the phone from UserHelper when the fragment is built; it may be null here, and the
     * first login tap looks it up again.
     */
    public VerifyLoginPwdFragment(VerifyLoginActivity.LoginInterface loginInterface) {
        this.loginInterface = loginInterface;
        phone = UserHelper.getInstance().getUserInfo().getPhone();

    }

    public VerifyLoginPwdFragment() {
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated and wired once and reused if onCreateView runs again for this
        // instance.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_verify_pwd, null);
            mContext = getContext();
            initView();
        }
        return mRootView;
    }

    private void initView() {
        // The presenter exists before any click listener is attached.
        hlLoginPwdPresenter = new HLLoginPwdPresenter(this, getActivity());
        mInputPwd = mRootView.findViewById(R.id.register_inputpassword);
        mLoginPwdBtn = mRootView.findViewById(R.id.register_requestbtn);
        mLoginPwdBtn.setOnClickListener(this);
        mShowPwdImg = mRootView.findViewById(R.id.register_showpassword);
        mShowPwdImg.setOnClickListener(this);

        // Only the password field is watched; the login button's selected state follows its
        // length.
        mInputPwd.addTextChangedListener(mPwdTextWatcher);
        mRootView.findViewById(R.id.tourist).setOnClickListener(this);

    }


    private TextWatcher mPhoneTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.length() == 11) {
                CheckRegisterBtnIsSubmit();
            } else {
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
            // More than 5 raw characters runs the trimmed check; 5 or fewer clears the selection,
            // so deleting back to 5 characters deselects the button.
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
    public Context getCurrentContext() {
        return mContext;
    }

    @Override
    public void updateNetworkData(Object... obj) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 检查按钮是否可提交（密码是否符合要求）
     */
    private void CheckRegisterBtnIsSubmit() {
        // Trimming matters: six spaces pass the watcher's raw-length test but trim to length 0, so
        // the button stays deselected.
        String password = mInputPwd.getText().toString().trim();
        if (password.length() > 5) {
            mLoginPwdBtn.setSelected(true);
        } else {
            mLoginPwdBtn.setSelected(false);
        }
    }


    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.register_requestbtn:
                // The selected state is the only gate here; tapping an unselected button does
                // nothing and shows no message.
                if (mLoginPwdBtn.isSelected()) {
                    String password = mInputPwd.getText().toString().trim();
                    // Retries UserHelper when no phone was read at construction, as after the
                    // no-argument constructor.
                    if (phone == null) {
                        phone = UserHelper.getInstance().getUserInfo().getPhone();
                    }
                    if (phone == null || phone.length() != 11) {
                        StringToast.alert(mContext, "手机号码格式不对");
                        return;
                    }

                    // Stops on an empty trimmed password before any encryption.
                    if (TextUtils.isEmpty(password)) {
                        StringToast.alert(mContext, "密码不能为空");
                        return;
                    }
                    try {
                        // 以当前秒级时间戳生成加密密钥
                        int t = (int) (System.currentTimeMillis() / 1000);
                        String secert = "zhiyue" + t;
                        // The same string is passed as both the second and third argument of
                        // Base64Util.encrypt.
                        String pwdSub = Base64Util.encrypt(password, secert, secert);
                        // The encrypted value, not the typed password, is stored on the shared
                        // user info before the request goes out.
                        UserHelper.getInstance().getUserInfo().setPassword(pwdSub);
                        hlLoginPwdPresenter.loginVerify(phone, pwdSub, t);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                break;
            case R.id.register_showpassword:
                // Toggles masking: the hidden state combines TYPE_CLASS_TEXT with the password
                // variation, while the shown state sets only the visible-password variation.
                if (mShowPwd) {
                    mShowPwd = false;
                    mShowPwdImg.setImageResource(R.drawable.img_hide_pwd);
                    mInputPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                } else {
                    mShowPwd = true;
                    mShowPwdImg.setImageResource(R.drawable.img_show_pwd);
                    mInputPwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }
                // Puts the cursor after the last character once the input type has changed.
                mInputPwd.setSelection(mInputPwd.getText().length());
                break;
            case R.id.tourist:
                // Skips verification: opens ChangePhoneActivity with an empty replaceCode and
                // finishes the host; loginInterface is not used here.
                intent = new Intent(mContext, ChangePhoneActivity.class);
                intent.putExtra("replaceCode", "");
                startActivity(intent);
                getActivity().finish();
                break;


        }
    }


    @Override
    public void LoginSucess(String replaceCode) {
        // The replaceCode from the presenter is passed on, and the host activity is finished so
        // this screen leaves the back stack.
        Intent intent = new Intent(mContext, ChangePhoneActivity.class);
        intent.putExtra("replaceCode", replaceCode);
        startActivity(intent);
        getActivity().finish();
    }


    @Override
    public void LoginFail(String s) {
        // An empty message shows nothing.
        if (!StringUtils.isEmpty(s)) {
            StringToast.alert(mContext, s);
        }
    }

    /**
     * The code and WeChat callbacks of IHLLoginPwdView have no effect in this fragment.
     */
    @Override
    public void getCodeSuccess() {

    }

    @Override
    public void getCodeFail(String errorMessage) {

    }

    @Override
    public void weChatLoginSuccess() {

    }

    @Override
    public void weChatLoginFail(String error) {

    }

    @Override
    public void weChatCheckSuccess(boolean bingTag) {

    }

    @Override
    public void weChatCheckFail(String error) {

    }

    @Override
    public void wechatBindFail(String errorMsg) {

    }

    @Override
    public void weChatBindSuccess() {

    }
}
