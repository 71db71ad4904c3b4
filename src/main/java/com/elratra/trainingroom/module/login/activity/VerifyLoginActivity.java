/*
 * Runs a two-page login screen with a WeChat sign-in path. findView puts a phone page and a
 * password page into a pager, and the pages move between each other through LoginInterface
 * callbacks or EventBus MyEvent messages. WeChat sign-in needs the agreement flag that a page
 * reports. It gets openid and unionid from either a still-valid cached authorisation or a new one,
 * then asks the presenter whether that account is bound. A bound account is logged in and sent to
 * identity selection or home, and an unbound one goes to phone binding.
 */
package com.elratra.trainingroom.module.login.activity;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.project.busEvent.BusManagerUtils;
import com.elratra.trainingroom.R;
import com.elratra.trainingroom.baseclass.BaseActivity;
import com.elratra.trainingroom.baseclass.adapter.FragmentAdapter;
import com.elratra.trainingroom.helper.JPushHelper;
import com.elratra.trainingroom.helper.UserHelper;
import com.elratra.trainingroom.module.login.event.LoginStateChangeEvent;
import com.elratra.trainingroom.module.login.fragment.VerifyLoginPhoneFragment;
import com.elratra.trainingroom.module.login.fragment.VerifyLoginPwdFragment;
import com.elratra.trainingroom.module.login.iview.IHLLoginPwdView;
import com.elratra.trainingroom.module.login.presenter.HLLoginPwdPresenter;
import com.elratra.trainingroom.module.main.activity.SelectionIdentityActivity;
import com.elratra.trainingroom.module.main.activity.TRHomeActivity;
import com.elratra.trainingroom.network.login.response.HLUserInfoResponse;
import com.elratra.trainingroom.utils.LogUtil;
import com.elratra.trainingroom.utils.MyEvent;
import com.elratra.trainingroom.utils.SPUtil;
import com.elratra.trainingroom.utils.StringToast;
import com.elratra.trainingroom.utils.ToastUtils;
import com.elratra.trainingroom.utils.ViewTitleBar;
import com.elratra.trainingroom.view.NoScrollViewPager;
import com.elratra.trainingroom.view.tablayout.TabLayout;
import com.elratra.trainingroom.windows.HLApplicationManage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录界面
 */
public class VerifyLoginActivity extends BaseActivity implements IHLLoginPwdView, TabLayout.OnTabSelectedListener {

    /**
     * Static and filled from the launching intent in findView, so other code can read how this
     * screen was started. They default to true and -1 when the extras are absent.
     */
    public static boolean isStartHome = false;
    public static int resultCode = -1;

    private NoScrollViewPager mViewPager;
    private ViewTitleBar mViewTitleBar;
    private Context mcontext;
    private TextView login_tips;

    private long mExitTime;
    private VerifyLoginPhoneFragment mLoginFragment;
    private VerifyLoginPwdFragment mRegisterFragment;
    public LoginInterface loginInterface;

    /**
     * Set by wechatLogin and reused by weChatCheckSuccess, so the presenter's async check and the
     * later login or bind use the same ids.
     */
    private String openId = "", unionid = "";
    private HLLoginPwdPresenter loginPwdPresenter;

    /**
     * Set only through LoginInterface.isSelectAgressClick. It starts false, so WeChat login is
     * refused until a page reports agreement.
     */
    private boolean mSelectAgress = false;

    /**
     * The titleResId argument is ignored and this screen's own layout is always passed up. The
     * EventBus registration made here is the one onDestroy removes.
     */
    @Override
    protected void initialize(int titleResId) {
        super.initialize(R.layout.login_verify_activity);
        EventBus.getDefault().register(this);
        loginPwdPresenter = new HLLoginPwdPresenter(this, this);
    }

    /**
     * Uses the cached authorisation only when it is valid, the user id is non-null and the
     * exported data parses as JSON. In every other case the code falls through to the reset and a
     * new authorisation.
     */
    public void wechatLogin(View v) {
        if (!mSelectAgress) {
            ToastUtils.showToast(this, "请阅读协议后并勾选");
            return;
        }
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        if (wechat.isAuthValid()) {
            String openId = wechat.getDb().getUserId();
            try {
                final JSONObject jsonObject = new JSONObject(wechat.getDb().exportData());
                if (openId != null) {
                    this.openId = openId;
                    // unionid becomes an empty string when the exported data has no such key.
                    this.unionid = jsonObject.has("unionid") ? jsonObject.getString("unionid") : "";
                    loginPwdPresenter.wechatCheck(this.openId, unionid);
                    return;
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Clears the stale account before a new authorisation is requested, so the listener below
        // receives fresh ids.
        wechat.removeAccount(true);
        wechat.SSOSetting(false);
        wechat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {

                LogUtil.e("wxcomplete", hashMap.toString());
                // Unlike the cached path, a key missing from the map leaves the field null rather
                // than empty.
                openId = (String) hashMap.get("openid");
                unionid = (String) hashMap.get("unionid");
                // View.post queues the check on the UI thread, whatever thread delivered this
                // callback.
                mViewPager.post(new Runnable() {
                    @Override
                    public void run() {
                        loginPwdPresenter.wechatCheck(openId, unionid);
                    }
                });
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                LogUtil.e("wxError", throwable.toString());
            }

            @Override
            public void onCancel(Platform platform, int i) {
                LogUtil.e("wxCancel", "");
            }
        });
        wechat.showUser(null);
    }

    @Override
    protected void findView() {
        super.findView();
        mcontext = this;
        initStatusBar(true);
        isStartHome = getIntent().getBooleanExtra("isStartHome",true);
        resultCode = getIntent().getIntExtra("resultCode",-1);
        mViewTitleBar = findViewById(R.id.vt_title);
        mViewTitleBar.setBackFinish(this);
        mViewPager = findViewById(R.id.login_activity_viewpager);
        // Passed to both pages. loginBtnClick(true) shows page 1. loginBtnClick(false, phone)
        // shows page 0 and copies the phone into the phone page, so the number carries across a
        // switch.
        loginInterface = new LoginInterface() {
            @Override
            public void loginBtnClick(boolean tabIndex, String phone) {
                if (tabIndex) {
                    mViewPager.setCurrentItem(1);
                } else {
                    mViewPager.setCurrentItem(0);
                    mLoginFragment.setPhone(phone);
                }
            }

            @Override
            public void isSelectAgressClick(boolean tabIndex, boolean isAgress) {
                mSelectAgress = isAgress;
            }
        };

        String phoneNumber = getIntent().getStringExtra("loginPhone");

        mLoginFragment = new VerifyLoginPhoneFragment(loginInterface, phoneNumber);
        mRegisterFragment = new VerifyLoginPwdFragment(loginInterface);
        List<Fragment> mFragmentList = new ArrayList<>();
        mFragmentList.add(mLoginFragment);
        mFragmentList.add(mRegisterFragment);
        FragmentAdapter adapter = new FragmentAdapter(mcontext, getSupportFragmentManager(), mFragmentList);
        mViewPager.setAdapter(adapter);

    }

    @Subscribe
    public void upShowFragmentUI(MyEvent<String> myEvent) {

        // Code 10086 does the same as loginBtnClick(false, phone) with the event data as the
        // phone, and 10087 shows page 1. Any other code is ignored.
        if (myEvent.getCode() == 10086) {
            mViewPager.setCurrentItem(0);
            mLoginFragment.setPhone(myEvent.getData());
        }else if (myEvent.getCode() == 10087){
            mViewPager.setCurrentItem(1);
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back always closes this screen and consumes the key, so the base handling never runs for
        // it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * These presenter callbacks do nothing here. Of the failures, only weChatLoginFail shows the
     * user anything.
     */
    @Override
    public void LoginFail(String msg) {
    }

    @Override
    public void getCodeSuccess() {

    }

    @Override
    public void getCodeFail(String err) {

    }

    @Override
    public void LoginSucess(String err) {

    }

    @Override
    public void weChatCheckSuccess(boolean isBind) {
        // The check result arrives asynchronously and may come after the screen has begun closing.
        // Skipping it then avoids starting a login or a new screen from a dying activity.
        if (isFinishing()) {
            return;
        }
        if (isBind) {
            loginPwdPresenter.wechatLogin(openId, unionid);
        } else {
            // BindPhoneActivity receives the stored ids as extras, and this screen stays open
            // beneath it.
            Intent intent = new Intent(mcontext, BindPhoneActivity.class);
            intent.putExtra("openId", openId);
            intent.putExtra("unionid", unionid);
            startActivity(intent);
        }
    }

    @Override
    public void weChatCheckFail(String errMsg) {
    }

    @Override
    public void weChatLoginSuccess() {
        //绑定别名
        JPushHelper.getInstance().bindAlias(HLApplicationManage.getInstance());
        // The login type is set and the state-change event with value 1 is posted before
        // navigating, so listeners learn of the login before this screen finishes.
        HLApplicationManage.getInstance().setLoginType(1);
        LoginStateChangeEvent loginEvent = new LoginStateChangeEvent();
        loginEvent.setLoginStateChange(1);
        BusManagerUtils.post(loginEvent);
        updateAgree();
        HLUserInfoResponse userInfoResponse = UserHelper.getInstance().getUserInfo();
        // Identity 1 with is_created_identity_shortcut 0 goes to SelectionIdentityActivity, and
        // any other combination goes to TRHomeActivity. For example, identity 1 with the flag at 1
        // opens home.
        if (userInfoResponse.getIdentity() == 1 && userInfoResponse.getIs_created_identity_shortcut() == 0){
            startActivity(new Intent(mcontext, SelectionIdentityActivity.class));
        }else {
            startActivity(new Intent(mcontext, TRHomeActivity.class));
        }
        finish();
    }

    @Override
    public void wechatBindFail(String errMsg) {

    }

    @Override
    public void weChatBindSuccess() {

    }

    @Override
    public void weChatLoginFail(String errMsg) {
        StringToast.alert(mcontext, errMsg);
    }

    public void updateAgree() {
        // "agreePrivate" defaults to true when nothing is stored, so a fresh install sends the
        // agreement update on its first WeChat login.
        if (SPUtil.getBoolean("agreePrivate", true)) {
            loginPwdPresenter.updateAgree();
            SPUtil.getBoolean("agreePrivate", false);
        }
    }

    /**
     * Implemented in findView and handed to the pages. It is their only channel back to this
     * activity apart from the MyEvent messages.
     */
    public interface LoginInterface {
        /**
         * 切换登录方式
         */
        void loginBtnClick(boolean tabIndex, String phone);

        /**
         * 是否选择协议
         */
        void isSelectAgressClick(boolean tabIndex, boolean isAgress);
    }
}
