/*
 * The settings screen. It shows the version name and cache size, keeps the "personalise"
 * preference in step with a toggle, opens the agreement pages in a web view, offers an app update
 * and handles logout. Cache clearing runs on a worker thread, which reports the result through
 * handler: message 0 refreshes the size text and 1 shows a failure toast. Logout runs in this
 * order: a confirmation dialog, then mMineInfoPresenter.ExitLoginRequest, then the presenter's
 * callback ExitLoginSuccess or UpUserInfoFail. Account cancellation is handed off to
 * LogoutActivity.
 */
package com.elratra.trainingroom.module.about.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elratra.trainingroom.R;
import com.elratra.trainingroom.baseclass.BaseActivity;
import com.elratra.trainingroom.baseclass.BaseWebViewActivity;
import com.elratra.trainingroom.dialog.ToastDialog;
import com.elratra.trainingroom.helper.JPushHelper;
import com.elratra.trainingroom.helper.UserHelper;
import com.elratra.trainingroom.module.about.iview.IAboutView;
import com.elratra.trainingroom.module.about.presenter.AboutPresenter;
import com.elratra.trainingroom.module.login.activity.TRLoginActivity;
import com.elratra.trainingroom.module.mine.iview.IHMineInfoView;
import com.elratra.trainingroom.module.mine.presenter.HLMineInfoPresenter;
import com.elratra.trainingroom.network.BaseResponse;
import com.elratra.trainingroom.network.FileUpLoadResponse;
import com.elratra.trainingroom.network.HLServerRootPath;
import com.elratra.trainingroom.network.main.response.VersionResponse;
import com.elratra.trainingroom.utils.CacheDataManager;
import com.elratra.trainingroom.utils.FileUtils;
import com.elratra.trainingroom.utils.MyEvent;
import com.elratra.trainingroom.utils.SPUtil;
import com.elratra.trainingroom.utils.StringToast;
import com.elratra.trainingroom.utils.ToastUtils;
import com.elratra.trainingroom.utils.Utils;
import com.elratra.trainingroom.utils.ViewTitleBar;
import com.elratra.trainingroom.version.VersionUtil;
import com.elratra.trainingroom.widget.HLShowInfomationDialog;
import com.elratra.trainingroom.windows.HLApplicationManage;
import com.zcw.togglebutton.ToggleButton;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

/**
 * 类注释:设置
 */
public class AboutUsActivity extends BaseActivity implements IAboutView, View.OnClickListener, IHMineInfoView {
    /**
     * Created in initialize, with this activity as both context and view.
     */
    private AboutPresenter aboutPresenter;
    private Context mContext;
    private Button mExitLoginBtn;
    private ViewTitleBar mViewTitleBar;

    private ToastDialog toastDialog;
    private HLShowInfomationDialog mHlShowInfomationDialog;
    private TextView mCleaCacheShowTv;

    /**
     * Sends the logout request. Its results come back through the IHMineInfoView methods below.
     */
    private HLMineInfoPresenter mMineInfoPresenter;

    private ToggleButton toggleButton;
    private RelativeLayout update_version;
    /**
     * Read once in findView. When it is null, the update badge stays hidden and tapping the update
     * row does nothing.
     */
    private VersionResponse versionResponse;
    private ImageView have_message;

    @Override
    protected void initialize(int layoutResID) {
        // Passes the fixed settings layout to the base class whatever the argument is.
        super.initialize(R.layout.aboutus_activity);
        aboutPresenter = new AboutPresenter(this, this);
        aboutPresenter.setActivity(this);
    }

    @Override
    protected void findView() {
        super.findView();
        update_version = findViewById(R.id.update_version);
        mMineInfoPresenter = new HLMineInfoPresenter(this, this);

        // Must be fetched before initTitle, which reads it for the badge and the update click
        // handler.
        versionResponse = HLApplicationManage.getInstance().getVersionResponse();

        initTitle();
    }

    // initialize titlebar
    private void initTitle() {
        // Kept for ExitLoginSuccess, which starts the login screen with it.
        mContext = this;
        have_message = findViewById(R.id.have_message);

        mViewTitleBar = findViewById(R.id.title_bar);
        mViewTitleBar.setTitle(R.string.setting);
        mViewTitleBar.setBackFinish(this);
        mExitLoginBtn = findViewById(R.id.account_exitlogin);
        mExitLoginBtn.setOnClickListener(this);

        // The loading dialog is created only once and reused by every cache clear.
        if (mHlShowInfomationDialog == null) {
            mHlShowInfomationDialog = Utils.getLoadingView(this);
        }

        TextView tvv = findViewById(R.id.version_name);
        mCleaCacheShowTv = findViewById(R.id.clearcache_show);
        findViewById(R.id.cachelayout).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Shows the dialog only when it is not already showing. Each tap still starts a
                // new clearing thread.
                if (mHlShowInfomationDialog != null && !mHlShowInfomationDialog.isShowing()) {
                    mHlShowInfomationDialog.show();
                }
                new Thread(new clearCache()).start();
            }
        });

        // If the size cannot be computed, the exception is printed and the text keeps its layout
        // value.
        try {
            mCleaCacheShowTv.setText(CacheDataManager.getTotalCacheSize(this));
        } catch (Exception e) {
            e.printStackTrace();
        }

        tvv.setText("当前版本号 " + Utils.getVersionName(this));

        // The red-dot badge shows only for version types 2, 3 or 4. For example, type 1 or a null
        // response hides it.
        have_message.setVisibility(versionResponse != null && (versionResponse.getType() == 2 || versionResponse.getType() == 3 || versionResponse.getType() == 4) ? View.VISIBLE : View.GONE);

        // With no version response the tap is ignored; otherwise updateApk makes the version
        // comparison.
        update_version.setOnClickListener(v -> {
            if (versionResponse != null) {
                updateApk();
            }
        });

        toggleButton = (ToggleButton) findViewById(R.id.swich_txtimg);
        // Reads the stored flag, which defaults to true when it was never saved, and sets the
        // toggle to match.
        if (Boolean.valueOf(SPUtil.getBoolean("personalise", true))) {
            toggleButton.setToggleOn();
        } else {
            toggleButton.setToggleOff();
        }

        // Each change is written back at once, so the stored flag always follows the toggle.
        toggleButton.setOnToggleChanged(on -> SPUtil.put("personalise", on));

    }

    /**
     * Returns the installed versionCode. On any exception it returns 0, so any server version
     * above 0 then counts as newer.
     */
    private static int getVersionCode() {
        int vc = 0;
        try {
            PackageManager pm = HLApplicationManage.getInstance().getPackageManager();
            PackageInfo packInfo = pm.getPackageInfo(HLApplicationManage.getInstance().getPackageName(), PackageManager.GET_ACTIVITIES);
            vc = packInfo.versionCode;
        } catch (Exception e) {
            e.getMessage();
        }
        return vc;
    }

    private void updateApk() {
        if (!isDestroyed()) {
            // Offers the update only when the installed code is strictly lower. For example,
            // installed 5 and server 6 calls checkVersion, while 6 and 6 does nothing. The step is
            // also skipped once the activity is destroyed.
            if (getVersionCode() < versionResponse.getVersion()) {
                new VersionUtil().checkVersion(this, versionResponse, null, false);
            }
        }
    }

    /**
     * Each agreement handler opens BaseWebViewActivity with the H5 domain plus a fixed path as
     * "webUrl", and a page title.
     */
    public void onUserAgreementClick(View view) {
        Intent intent = new Intent(this, BaseWebViewActivity.class);
        intent.putExtra("webUrl", HLServerRootPath.getH5courseDomain() + "agreement/user");
        intent.putExtra("title", "用户协议");
        startActivity(intent);
    }

    /**
     * Opens the SDK sharing list page, shown under the privacy title.
     */
    public void onShareClick(View view) {
        Intent intent = new Intent(this, BaseWebViewActivity.class);
        intent.putExtra("webUrl", HLServerRootPath.getH5courseDomain() + "agreement/sdkSharingList");
        intent.putExtra("title", "隐私协议");
        startActivity(intent);
    }

    public void onPersonClick(View view) {
        Intent intent = new Intent(this, BaseWebViewActivity.class);
        intent.putExtra("webUrl", HLServerRootPath.getH5courseDomain() + "agreement/perInfoCollectionList");
        intent.putExtra("title", "隐私协议");
        startActivity(intent);
    }

    public void onPrivacyAgreementClick(View view) {
        Intent intent = new Intent(this, BaseWebViewActivity.class);
        intent.putExtra("webUrl", HLServerRootPath.getH5courseDomain() + "agreement/privacy");
        intent.putExtra("title", "隐私协议");
        startActivity(intent);
    }

    /**
     * Account cancellation has its own screen and confirmation.
     */
    public void onLogoutClick(View view) {
        startActivity(new Intent(this, LogoutActivity.class));
    }

    /**
     * Clears the app caches and the downloaded H5 files. The handler gets message 0 when the
     * remaining size text starts with "0". Otherwise, or if any step throws, it gets message 1.
     */
    class clearCache implements Runnable {

        @Override
        public void run() {
            // Starts as false, so an exception at any step is reported as failure (message 1).
            boolean cleared = false;
            try {
                CacheDataManager.clearAllCache(AboutUsActivity.this);
                // The downloaded H5 folder is deleted only if it exists, so a missing folder is
                // not an error.
                if (FileUtils.fileIsExists(HLServerRootPath.DOWNH5FILESURL)) {
                    FileUtils.deleteFile(new File(HLServerRootPath.DOWNH5FILESURL));
                }
                // Success is judged from the remaining size text. A text beginning with "0" counts
                // as cleared; one beginning with any other digit counts as failure.
                cleared = CacheDataManager.getTotalCacheSize(AboutUsActivity.this).startsWith("0");
            } catch (Exception e) {
            }
            // The worker thread posts only a code. The dialog and the views are then updated by
            // the handler, which was created with the activity.
            handler.sendEmptyMessage(cleared ? 0 : 1);

        }

    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    public void onClick(View v) {
        // Only the exit-login button is routed here. It asks for confirmation before any request
        // is sent.
        switch (v.getId()) {
            case R.id.account_exitlogin://退出登录
                toastDialog = new ToastDialog(this, "温馨提示:", "确定要退出登录？");
                toastDialog.addOkBtn(R.string.chines_ok, exitloginOnclicklistener);
                toastDialog.addCancelBtn(R.string.chines_no, null);
                toastDialog.show();
                break;
        }

    }

    /**
     * Closes the dialog first, then sends the logout request.
     */
    private DialogInterface.OnClickListener exitloginOnclicklistener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            ExitLogin();
        }
    };

    private void ExitLogin() {
        mMineInfoPresenter.ExitLoginRequest();
    }

    /**
     * 退出失败 请求接口失败 原因
     *
     * @param message
     */
    @Override
    public void UpUserInfoFail(String message) {
        // Shows the failure reason for the logout request as a toast.
        ToastUtils.showToast(this, message);
    }

    /**
     * 退出登录 跳转到登录页面
     */
    @Override
    public void ExitLoginSuccess() {
        // Cookies are removed asynchronously, and the callback ignores the result.
        CookieManager cookieManager = CookieManager.getInstance();
        if (cookieManager != null) {
            cookieManager.removeAllCookies(new ValueCallback<Boolean>() {
                @Override
                public void onReceiveValue(Boolean value) {

                }
            });
        }
        // The stored user is reset to null, then clearData runs on whatever getUserInfo returns
        // after that.
        UserHelper.getInstance().setUserInfo(null);
        UserHelper.getInstance().getUserInfo().clearData();
        JPushHelper.getInstance().removeAlias(HLApplicationManage.getInstance());
        HLApplicationManage.getInstance().setLoginType(0);
        // Posts event code 120 to EventBus subscribers before the screens close.
        EventBus.getDefault().post(new MyEvent<>(120));
        // The login screen is started before finishAllActivity closes the activities the
        // application manager tracks.
        startActivity(new Intent(mContext, TRLoginActivity.class));
        HLApplicationManage.getInstance().finishAllActivity();
    }

    @Override
    public void UpUserInfoSuccess() {

    }

    @Override
    public void getUserInfoSuccess(String msg) {

    }

    @Override
    public void getUserInfoFail(String errorMsg) {

    }

    /**
     * 接收版本, 更新相关接口
     */
    @Override
    public void VersionComplete(File file) {
    }

    @Override
    public void fileUpLoadSuccess(FileUpLoadResponse compressResults) {

    }

    @Override
    public void showNewVersionProgress(float progress) {
    }

    @Override
    public void weChatBindSuccess(BaseResponse baseResponse) {

    }

    @Override
    public void weChatBindSuccessFail(String msg) {

    }

    @Override
    public void weChatBindCheckSuccess(String openid) {

    }

    @Override
    public void weChatBindCheckFail(String msg) {

    }

    @Override
    public void weChatUNBindSuccess(String... openid) {

    }

    @Override
    public void weChatUNBindFail(String msg) {

    }

    @Override
    protected void onDestroy() {
        // Dismisses the loading dialog so that it does not outlive this window.
        if (mHlShowInfomationDialog != null) {
            mHlShowInfomationDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Message 0 hides the dialog, toasts "done" and recomputes the size. Message 1 hides the
     * dialog and toasts "failed". Other codes are ignored.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    if (mHlShowInfomationDialog != null && mHlShowInfomationDialog.isShowing()) {
                        mHlShowInfomationDialog.hide();
                    }
                    StringToast.alert(AboutUsActivity.this, "清除完成");

                    try {
                        // Recomputes the size after clearing, so the text shows what is left.
                        mCleaCacheShowTv.setText(CacheDataManager.getTotalCacheSize(AboutUsActivity.this));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 1:
                    if (mHlShowInfomationDialog != null && mHlShowInfomationDialog.isShowing()) {
                        mHlShowInfomationDialog.hide();
                    }
                    StringToast.alert(AboutUsActivity.this, "清除失败");
                    break;
                default:
                    break;
            }
        }

    };
}
