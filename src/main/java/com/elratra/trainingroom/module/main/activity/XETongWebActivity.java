/*
 * Shows the web page given by the "url" intent extra in an AgentWeb view placed inside
 * mycomment_layout, under a title bar. Both the title-bar back button and the hardware Back key go
 * through goWebBack. When isWelcome is true, leaving starts TRLoginActivity if the stored user has
 * no id, or TRHomeActivity if it does, and then finishes; otherwise it only finishes. findView
 * reads the extras before it calls initWebViewConfig, because the page load needs url. On destroy
 * the screen clears AgentWeb's disk cache and posts a MessageEvent through EventBus.
 */
package com.elratra.trainingroom.module.main.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.gyf.immersionbar.ImmersionBar;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.AgentWebConfig;
import com.just.agentweb.PermissionInterceptor;
import com.elratra.trainingroom.R;
import com.elratra.trainingroom.baseclass.BaseActivity;
import com.elratra.trainingroom.helper.UserHelper;
import com.elratra.trainingroom.module.login.activity.TRLoginActivity;
import com.elratra.trainingroom.module.main.widget.MyLinearLayout;
import com.elratra.trainingroom.receiver.MessageEvent;
import com.elratra.trainingroom.share.ShareTypeManager;
import com.elratra.trainingroom.utils.ViewTitleBar;
import com.elratra.trainingroom.view.SharePopWindow;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class XETongWebActivity extends BaseActivity implements PlatformActionListener, View.OnClickListener {
    private Context mContext;
    private ViewTitleBar titlebar;
    private MyLinearLayout mycomment_layout;
    private String url = "";
    private String shareName;
    private boolean isWelcome = false;
    private SharePopWindow sharePopWindow;
    private ShareTypeManager shareTypeManager = new ShareTypeManager(this);

    @Override
    protected void initialize(int layoutResID) {
        super.initialize(R.layout.activity_x_e_tong_web);
    }

    @Override
    protected void findView() {
        isWelcome = getIntent().getBooleanExtra("isWelcome", false);
        url = getIntent().getStringExtra("url");
        mContext = this;
        titlebar = (ViewTitleBar) findViewById(R.id.course_live_viewtitle);
        mycomment_layout = (MyLinearLayout) findViewById(R.id.mycomment_layout);
        mycomment_layout.setFitsSystemWindows(true);
        titlebar.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goWebBack();
            }
        });
        titlebar.setRightImageRes(R.mipmap.ic_share_dian);
        // The share icon is set up with its click handler but starts hidden, so it is not shown
        // unless its visibility is changed.
        titlebar.setRightImgVisiblity(View.GONE);
        titlebar.setRightImgOnlickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShareDialog();
            }
        });

        initWebViewConfig();
    }

    protected PermissionInterceptor mPermissionInterceptor = new PermissionInterceptor() {

        @Override
        public boolean intercept(String url, String[] permissions, String action) {
            // Returning false lets every permission request from the page go ahead; the
            // interceptor only logs it.
            Log.i("PermissionInter", "url:" + url + "  permission:" + permissions + " action:" + action);
            //  return false  则继续申请权限
            //  return true   则表示拦截了此次权限申请
            return false;
        }
    };

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void initView() {

    }

    @Override
    public void onDestroy() {
        // Clearing the disk cache on each close means the next visit loads the page again rather
        // than from AgentWeb's disk cache.
        AgentWebConfig.clearDiskCache(XETongWebActivity.this);
        EventBus.getDefault().post(new MessageEvent(100013, null));
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes Back, so the default back handling never runs and goWebBack
        // decides how the screen closes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            goWebBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void welcomeStartActivity() {
        if (isWelcome) {
            // An empty user id counts as logged out and sends the user to login.
            Intent intent = TextUtils.isEmpty(UserHelper.getInstance().getUserInfo().getId()) ? new Intent(this, TRLoginActivity.class) : new Intent(this, TRHomeActivity.class);
            startActivity(intent);
        }
        // Finishing runs in both cases, so a welcome launch replaces this screen with the next
        // one.
        finish();
    }

    private void goWebBack() {
        if (isWelcome) {
            welcomeStartActivity();
        } else {
            finish();
        }
    }

    @Override
    public void onCancel(Platform platform, int i) {

    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {

    }

    private void showShareDialog() {
        // A new popup is built on each call, anchored to rootView and sized using the navigation
        // bar height.
        sharePopWindow = new SharePopWindow(this, rootView, this, ImmersionBar.getNavigationBarHeight(this), 1);
        if (sharePopWindow.isShowing()) {
            sharePopWindow.dismiss();
        } else {
            sharePopWindow.show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    private void initWebViewConfig() {
        // The web view fills the parent layout, shows AgentWeb's default progress indicator, uses
        // the permission interceptor above and loads url at once.
        AgentWeb.with(this).setAgentWebParent(mycomment_layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator().setPermissionInterceptor(mPermissionInterceptor)
                .createAgentWeb().ready().go(url);
    }
}
