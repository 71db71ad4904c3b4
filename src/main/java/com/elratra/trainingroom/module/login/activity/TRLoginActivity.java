/*
 * Login screen that holds two fragments in a NoScrollViewPager, with loginPhoneFragment at index 0
 * and LoginPwdFragment at index 1. Pages switch through LoginInterface callbacks from the
 * fragments or through EventBus MyEvent codes. WeChat login goes through ShareSDK: wechatLogin
 * gets an openId/unionid pair, and the presenter's wechatCheck answers in weChatCheckSuccess,
 * which either logs in or opens BindPhoneActivity. weChatLoginSuccess binds the push alias, posts
 * a login-state event, reports agreement once, and routes to identity selection or home. The
 * EventBus registration made in initialize is undone in onDestroy.
 */
package com.elratra.trainingroom.module.login.activity;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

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
import com.elratra.trainingroom.module.login.fragment.LoginPwdFragment;
import com.elratra.trainingroom.module.login.fragment.loginPhoneFragment;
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
 * 登录页面 包含了密码登录和免密登录
 */

public class TRLoginActivity extends BaseActivity implements  TabLayout.OnTabSelectedListener, IHLLoginPwdView {
    private Context mcontext;
    /**
     * Filled from the launching intent in findView, defaulting to true. Being static, it is shared
     * by all instances and outlives this one.
     */
    public static boolean isStartHome;
    private TextView login_tips;
    private LoginPwdFragment mRegisterFragment;
    private loginPhoneFragment mLoginFragment;
    private HLLoginPwdPresenter loginPwdPresenter;

    private NoScrollViewPager mViewPager;

    private long mExitTime;


    /**
     * openId and unionid are shared between wechatLogin and weChatCheckSuccess, which passes them
     * on to wechatLogin or BindPhoneActivity.
     */
    private String openId="";
    private  String unionid="";
    /**
     * Static like isStartHome and taken from the intent extra, defaulting to -1.
     */
    public static int resultCode = -1;
    /**
     * Stays false until a fragment reports agreement through isSelectAgressClick. wechatLogin
     * refuses to start while it is false.
     */
    private boolean mSelectAgress=false;
    public LoginInterface loginInterface;

    @Override
    protected void initialize(int layoutResID) {
        super.initialize(R.layout.login_activity);
        EventBus.getDefault().register(this);
        loginPwdPresenter=new HLLoginPwdPresenter(this,this);
    }

    /**
     * With a valid stored WeChat authorization and a non-null user id, the cached data goes
     * straight to wechatCheck. In every other case the account is removed and a fresh
     * authorization is requested.
     */
    public void wechatLogin(View view) {
        if(!mSelectAgress){
            ToastUtils.showToast(this,"请阅读协议后并勾选");
        }else {
            final Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
            if(wechat.isAuthValid()){
                String userId = wechat.getDb().getUserId();
                try {
                    JSONObject jsonObject=new JSONObject(wechat.getDb().exportData());
                    if(userId!=null){
                        openId = userId;
                        // A missing unionid in the exported data becomes an empty string rather
                        // than an error.
                        unionid=jsonObject.has("unionid")?jsonObject.getString("unionid"):"";
                        loginPwdPresenter.wechatCheck(openId,unionid);
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Reached when authorization is invalid, the user id is null, or the exported data
            // fails to parse.
            wechat.removeAccount(true);
            wechat.SSOSetting(false);
            wechat. setPlatformActionListener(new PlatformActionListener() {
                @Override
                public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                    LogUtil.e("wxcomplete",hashMap.toString());
                    // Keys missing from the callback map give null, and those nulls are passed on
                    // to wechatCheck unchanged.
                    openId= (String) hashMap.get("openid");
                    unionid= (String) hashMap.get("unionid");
                    // View.post queues the presenter call on the main thread, whichever thread
                    // ShareSDK uses for onComplete.
                    mViewPager.post(new Runnable() {
                        @Override
                        public void run() {
                            loginPwdPresenter.wechatCheck(openId,unionid);
                        }
                    });
                }

                @Override
                public void onError(Platform platform, int i, Throwable throwable) {
                    LogUtil.e("wxError",throwable.toString());
                }

                @Override
                public void onCancel(Platform platform, int i) {
                    LogUtil.e("wxCancel","");
                }
            });
            // Starts authorization. The outcome arrives only through the listener set just above.
            wechat.showUser(null);
        }
    }
    @Override
    protected void findView() {
        super.findView();
        mcontext = this;
        //透明状态栏
        initStatusBar(true);
        // Both extras fall back to defaults when absent: true for isStartHome and -1 for
        // resultCode.
        isStartHome = getIntent().getBooleanExtra("isStartHome", true);
        resultCode = getIntent().getIntExtra("resultCode", -1);
        mViewPager=(NoScrollViewPager) findViewById(R.id.login_activity_viewpager);
        // The fragments call back here. isCanUsePwdLogin true moves to the password page (index 1)
        // and passes the phone number along; false moves to the phone page (index 0).
        loginInterface=new LoginInterface() {
            @Override
            public void loginBtnClick(boolean isCanUsePwdLogin, String phone) {
                if(isCanUsePwdLogin){
                    mViewPager.setCurrentItem(1);
                    mRegisterFragment.setPhone(phone);
                }else {
                    mViewPager.setCurrentItem(0);
                    mLoginFragment.setPhone(phone);
                }
            }

            @Override
            public void isSelectAgressClick(boolean isCanUsePwdLogin, boolean isAgress) {
                mSelectAgress=isAgress;
            }
        };
        String phone=getIntent().getStringExtra("loginPhone");


        // Both fragments start with the loginPhone extra. The order they are added fixes the
        // indices 0 and 1 used by setCurrentItem.
        mLoginFragment = new loginPhoneFragment(loginInterface,phone);
        mRegisterFragment = new LoginPwdFragment(loginInterface,phone);
        List<Fragment> list = new ArrayList<>();
        list.add(mLoginFragment);
        list.add(mRegisterFragment);
        FragmentAdapter adapter = new FragmentAdapter(mcontext, getSupportFragmentManager(), list);
        mViewPager.setAdapter(adapter);
    }
    /**
     * Code 10086 shows page 0 and code 10087 shows page 1, each given the event's data as the
     * phone. Any other code is ignored.
     */
    @Subscribe
    public void upShowFragmentUI(MyEvent<String> event) {
        if (event.getCode() == 10086) {
            mViewPager.setCurrentItem(0);
            mLoginFragment.setPhone(event.getData());
        } else if (event.getCode() == 10087) {
            mViewPager.setCurrentItem(1);
            mRegisterFragment.setPhone(event.getData());
        }
    }
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                mExitTime = System.currentTimeMillis();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The three tab callbacks are empty.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
    /**
     * Lets the fragments switch pages and report the agreement checkbox without holding the pager
     * themselves.
     */
    public interface LoginInterface{
        void loginBtnClick(boolean isCanUsePwdLogin,String phone);
        void isSelectAgressClick(boolean select,boolean isAgress);

    }

    @Override
    public void getCodeSuccess() {

    }

    @Override
    public void getCodeFail(String message) {

    }

    @Override
    public void LoginFail(String message) {
        StringToast.alert(this, message);
    }
    @Override
    public void LoginSucess(String loginCode) {

    }

    @Override
    public void weChatLoginSuccess() {
        /**
         * 推送 设置别名
         */
        JPushHelper.getInstance().bindAlias(HLApplicationManage.getInstance());
        HLApplicationManage.getInstance().setLoginType(1);
        LoginStateChangeEvent loginStateChangeEvent = new LoginStateChangeEvent();
        loginStateChangeEvent.setLoginStateChange(1);
        BusManagerUtils.post(loginStateChangeEvent);

        updateAgree();
         HLUserInfoResponse userInfo = UserHelper.getInstance().getUserInfo();
         if(userInfo.getIdentity()==1&&userInfo.getIs_created_identity_shortcut()==0){
             startActivity(new Intent(mcontext,SelectionIdentityActivity.class));
         }else{
             startActivity(new Intent(mcontext,TRHomeActivity.class));
         }
        finish();
    }

    @Override
    public void weChatLoginFail(String message) {
        StringToast.alert(mcontext,message);
    }

    @Override
    public void weChatCheckSuccess(boolean isBinded) {
        // A check result arriving after the activity has started finishing is dropped.
        if(isFinishing()){
            return;
        }
        if(isBinded){
            loginPwdPresenter.wechatLogin(openId,unionid);
        }else {
            // For an unbound account the WeChat ids go to BindPhoneActivity, and this activity is
            // not finished.
            Intent intent=new Intent(mcontext,BindPhoneActivity.class);
            intent.putExtra("openId",openId);
            intent.putExtra("unionid",unionid);
            startActivity(intent);
        }
    }

    @Override
    public void weChatCheckFail(String message) {

    }

    @Override
    public void weChatBindSuccess() {

    }

    @Override
    public void wechatBindFail(String message) {

    }
    /**
     * The agreePrivate flag defaults to true, so the first call sends updateAgree and then stores
     * false. Later calls send nothing until the stored value is true again.
     */
    public  void updateAgree() {
        if (SPUtil.getBoolean("agreePrivate", true)) {
            loginPwdPresenter.updateAgree();
            SPUtil.put("agreePrivate", false);
        }

    }
}
