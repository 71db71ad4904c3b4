/*
 * Hosts a web page in a WebView and joins it to native screens. The page address, title and mode
 * flags come from the Intent when the views are found. The URL then picks the title bar,
 * orientation and share defaults, session cookies are written for it, and it is loaded with a
 * JavaScript bridge named "android". Page scripts call the bridge to open native screens, start a
 * login or payment, show the share panel or close the page. Share fields are shared state that the
 * page, a config request and the URL can each overwrite, and the share buttons read them later.
 * Login and payment results come back through onActivityResult, which can refresh cookies and
 * reload.
 */
package com.elratra.trainingroom.baseclass;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.gyf.immersionbar.ImmersionBar;
import com.elratra.trainingroom.R;
import com.elratra.trainingroom.dialog.LeaderboardDialog;
import com.elratra.trainingroom.dialog.ToastDialog;
import com.elratra.trainingroom.helper.UserHelper;
import com.elratra.trainingroom.module.course.activity.VideoCourseActivity;
import com.elratra.trainingroom.module.firstlesson.model.CloudHomeModel;
import com.elratra.trainingroom.module.login.activity.TRLoginActivity;
import com.elratra.trainingroom.module.login.iview.IHLLoginPhoneView;
import com.elratra.trainingroom.module.login.presenter.HLLoginPhonePresenter;
import com.elratra.trainingroom.module.main.activity.CommunityDetailsActivity;
import com.elratra.trainingroom.module.main.activity.SkillCompetitionActivity;
import com.elratra.trainingroom.module.main.activity.TRHomeActivity;
import com.elratra.trainingroom.module.main.activity.XETongWebActivity;
import com.elratra.trainingroom.module.main.entity.CommunityEntity;
import com.elratra.trainingroom.module.main.iview.SeriesCursesInterface;
import com.elratra.trainingroom.module.main.presenter.BaseWebViewPresenter;
import com.elratra.trainingroom.module.mine.info.VipCenterActivity;
import com.elratra.trainingroom.module.mine.info.VipPayActivity;
import com.elratra.trainingroom.network.HLServerRootPath;
import com.elratra.trainingroom.network.https.HttpGo;
import com.elratra.trainingroom.receiver.MessageEvent;
import com.elratra.trainingroom.share.ShareTypeManager;
import com.elratra.trainingroom.share.ShareUtils;
import com.elratra.trainingroom.utils.FileUtils;
import com.elratra.trainingroom.utils.GsonUtils;
import com.elratra.trainingroom.utils.LogUtil;
import com.elratra.trainingroom.utils.PermissionUtils;
import com.elratra.trainingroom.utils.SoftKeyboardFixerForFullscreen;
import com.elratra.trainingroom.utils.StringToast;
import com.elratra.trainingroom.utils.StringUtils;
import com.elratra.trainingroom.utils.ToastUtils;
import com.elratra.trainingroom.utils.Utils;
import com.elratra.trainingroom.utils.WXAppletsUtil;
import com.elratra.trainingroom.utils.glide.GlideUtils;
import com.elratra.trainingroom.view.Popview;
import com.elratra.trainingroom.view.SharePopWindow;
import com.shuyu.gsyvideoplayer.utils.NetworkUtils;
import com.utils.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The WebView screen that other activities start with extras such as "webUrl" and "title".
 * Subclasses can hook in through jsUnifiedInteractive, onLoadingCompleted and onJSHandle. It also
 * acts as the login-presenter view, the permission callback, the config-request view and the
 * share-platform listener.
 */
public class BaseWebViewActivity extends BaseActivity implements IHLLoginPhoneView, PermissionUtils.PermissionCallback, SeriesCursesInterface, View.OnClickListener, PlatformActionListener {

    /**
     * Storage permissions requested on a long press of the customer-service QR dialog; saveImage
     * runs only once all of them are held.
     */
    private String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private HLLoginPhonePresenter loginpresenter;
    protected BaseWebView webView = null;
    protected ProgressBar progressBar;
    protected final static String URL_START_PIX = "eboappfootball";
    protected String webUrl = "";
    protected String title = "";
    // 登录的手机号
    protected String mobile = "";
    /**
     * Passed with mobile to HLLoginPhonePresenter.getCode in sendPointInfo; it is 1 when the
     * Intent has no "type" extra.
     */
    protected int type = 1;
    private TextView cloudHomeRegisterNow;
    /**
     * Read from the "CloudHomeModel" extra. When it is non-null, the customer-service and register
     * buttons are shown and it supplies the QR image and registration URL.
     */
    private CloudHomeModel homeModel;
    private ImageView imgErCode;
    private boolean isExamPage;
    /**
     * Taken from the "type" query parameter of a wellActivity URL and passed to
     * WXAppletsUtil.startApplets; it stays null on other pages.
     */
    private String activityType = null;
    private BaseWebViewPresenter webViewPresenter;
    /**
     * The share fields below are overwritten by the last source to run: the URL setup in findView,
     * seriesCursesSuccess, shareListener or shareXetongListener. The share buttons in onClick read
     * whatever is current at tap time.
     */
    private String shareText;
    private String shareTitle;
    private String shareUlr;
    private String shareIcon;
    private ShareTypeManager shareTypeManager = new ShareTypeManager(this);
    /**
     * Decoded from the app icon only for wellActivity pages; on other pages null is passed as the
     * share bitmap.
     */
    private Bitmap bitmap;
    /**
     * Set to 3 only by shareListener, and nothing shown resets it. Once set, every later completed
     * share calls lotteryShare with the current lotteryId.
     */
    private int shareTypeRequst;
    private int lotteryId;
    private SharePopWindow sharePopWindow;
    private TextView titleView;
    private ImageView share_icon;
    private boolean isHanFu = false;
    private boolean isWelcome;
    private View webview_title;
    private boolean isXetongDetailFlag;
    private int xetongType;
    /**
     * Created once, on the first appShowRule call, so the Rule text from that first call is the
     * one shown again on later calls.
     */
    private LeaderboardDialog leaderboardDialog;
    private ImageView ivContactCustomerService;
    private ImageView landscape_black;
    private View view_status, view_line;


    /**
     * Resumes the WebView's timers and rendering along with the activity; webView is null after
     * onDestroy, hence the check.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (webView != null)
            webView.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The layoutResID argument is ignored; this screen always inflates base_web_view_activity.
     * Both presenters receive this activity as context and view, so their callbacks arrive on the
     * methods below.
     */
    @Override
    protected void initialize(int layoutResID) {
        super.initialize(R.layout.base_web_view_activity);
        webViewPresenter = new BaseWebViewPresenter(this, this);
        loginpresenter = new HLLoginPhonePresenter(this, this);
    }

    /**
     * Binds views, reads every Intent extra and, for an http URL, configures and loads the page.
     * All page setup lives here rather than in onCreate.
     */
    @Override
    protected void findView() {
        super.findView();
        webview_title = findViewById(R.id.webview_title);
        view_status = findViewById(R.id.view_status);
        view_line = findViewById(R.id.view_line);
        landscape_black = findViewById(R.id.landscape_black);
        progressBar = (ProgressBar) findViewById(R.id.id_base_web_view_activity_progressbar);
        webView = (BaseWebView) findViewById(R.id.id_base_web_view_activity_webview);
        titleView = findViewById(R.id.top_center);
        share_icon = findViewById(R.id.share_icon);
        ivContactCustomerService = findViewById(R.id.ivContactCustomerService);
        cloudHomeRegisterNow = findViewById(R.id.cloudHomeRegisterNow);
        share_icon.setOnClickListener(this);
        // A missing "webUrl" extra leaves webUrl null; the TextUtils.isEmpty check below then
        // skips loading entirely.
        title = getIntent().getStringExtra("title");
        isHanFu = getIntent().getBooleanExtra("isHanfu", false);
        webUrl = getIntent().getStringExtra("webUrl");
        mobile = getIntent().getStringExtra("mobile");
        type = getIntent().getIntExtra("type", 1);
        homeModel = (CloudHomeModel) getIntent().getSerializableExtra("CloudHomeModel");
        isExamPage = getIntent().getBooleanExtra("isExamPage", false);
        // Exam pages run without the title bar and receive the JWT once progress reaches 100.
        if (isExamPage) {
            webview_title.setVisibility(View.GONE);
        }
        isXetongDetailFlag = getIntent().getBooleanExtra("isXetongDetailFlag", false);
        xetongType = getIntent().getIntExtra("xetongType", 0);
        if (isXetongDetailFlag) {
            webview_title.setVisibility(View.GONE);
            view_status.setVisibility(View.GONE);
            view_line.setVisibility(View.GONE);
        }
        // Clears the WebView's cache, including disk files, on each open, so pages are fetched
        // fresh rather than reused from an earlier visit.
        webView.clearCache(true);
        shareUlr = isHanFu ? webUrl + "?source=2" : webUrl;
        isWelcome = getIntent().getBooleanExtra("isWelcome", false);
        // The title-bar back button sends a welcome-flow user to login when there is no user id,
        // or to home when there is one. It then finishes on annual-report pages, or steps back
        // through WebView history until none is left.
        findViewById(R.id.title_left).setOnClickListener(view -> {
            if (isWelcome) {
                startActivity(TextUtils.isEmpty(UserHelper.getInstance().getUserInfo().getId()) ? new Intent(this, TRLoginActivity.class) : new Intent(this, TRHomeActivity.class));
            }
            if (webUrl.contains("annualReport/index?source=1")) {
                finish();
            } else {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            }
        });
        // Requests the share config; the reply lands in seriesCursesSuccess, which fills the share
        // fields and shows the share icon.
        if (getIntent().getBooleanExtra("isActivity", false)) {
            webViewPresenter.getShareActivityConfig();
        }
        // Only URLs containing "http" get titles, settings, clients or cookies; any other value
        // leaves an empty WebView.
        if (!TextUtils.isEmpty(webUrl) && webUrl.contains("http")) {
            if (!TextUtils.isEmpty(title)) {
                titleView.setText(title);
            }
            // wellActivity pages get a fixed title, fixed share text and icon bitmap, and send an
            // analytics call with the URL's "type" parameter if present.
            if (webUrl.contains("pages/wellActivity/index")) {
                titleView.setText("活动详情");
                Map<String, String> map = StringUtils.getUrlQuery(webUrl);
                bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.app_icon, null);
                if (map.containsKey("type")) {
                    activityType = map.get("type");
                    webViewPresenter.poLaneStatistical(activityType);
                }
                shareText = "5大导师8期课程，教你打造爆款.月涨百万粉丝，成为流量王者!";
                shareTitle = "大Vet创造嬴，轻松4步带你玩转宠医新媒体~";
                shareUlr = webUrl;
                share_icon.setVisibility(View.VISIBLE);
            }
            // Pages whose URL contains "iyvc2021" run full screen in landscape with no title bar;
            // the landscape_black view takes over back navigation.
            if (webUrl.contains("iyvc2021")) {
                webview_title.setVisibility(View.GONE);
                landscape_black.setVisibility(View.VISIBLE);
                setCanFullScereen(true);
                if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            }
            // 修改 ai聊天室 键盘的弹出,弹不起来了
            if (webUrl.contains("aiChat/chatRoom")) {
                //固定高度，绝对不挡键盘
                SoftKeyboardFixerForFullscreen.assistActivity(this);
            }
            webView.loadUrl(webUrl);
            webView.setTag(webUrl);
            // Writes the JWT and user cookies for this URL.
            initWebViewConfig(webUrl);

            WebSettings webSetting = webView.getSettings();
            // JS回调支持
            webSetting.setJavaScriptEnabled(true);
            webSetting.setBuiltInZoomControls(false);
            webSetting.setDomStorageEnabled(true);
            webSetting.setDatabaseEnabled(true);
            webSetting.setAllowFileAccess(true);
            webSetting.setAppCacheEnabled(true);
            // With no network, cached pages are served even if stale, so a page seen before can
            // still open offline.
            if (NetworkUtils.isAvailable(this)) {
                webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
            } else {
                webSetting.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            }
            // Page scripts reach the inner JavascriptInterface methods as
            // window.android.<method>(...). It is built with the application context, so it does
            // not hold the activity through that argument.
            webView.addJavascriptInterface(new JavascriptInterface(getApplicationContext()), "android");
            webView.setWebViewClient(webViewClient);
            webView.setWebChromeClient(webChromeClient);
            landscape_black.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (webView.canGoBack()) {
                        webView.goBack();
                    } else {
                        finish();
                    }
                }
            });
            // Replaces the webChromeClient set just above, so progress is forwarded to that field
            // by hand to keep the progress bar and onLoadingCompleted working.
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    webChromeClient.onProgressChanged(view, newProgress);
                    if (isExamPage && newProgress == 100) {
                        // 进度为100时加载完成。调用js方法
                        view.loadUrl("javascript:getAppToken(" + "'Bearer " + HttpGo.getJWT(BaseWebViewActivity.this) + "'" + ")");
                    }
                }

                @Override
                public void onReceivedTitle(WebView view, String title) {
                    super.onReceivedTitle(view, title);
                    // The document's own title replaces the Intent title only when that Intent
                    // title is the user agreement or privacy agreement label.
                    if (titleView != null && !TextUtils.isEmpty(title) && ("用户协议".equals(BaseWebViewActivity.this.title) || "隐私协议".equals(BaseWebViewActivity.this.title))) {
                        titleView.setText(title);
                    }
                    LogUtil.i("webdev", "onReceivedTitle title = " + title);
                }
            });

            // Without a homeModel both buttons are hidden. The register button opens another
            // instance of this activity on the model's registration URL.
            if (homeModel != null) {
                ivContactCustomerService.setVisibility(View.VISIBLE);
                cloudHomeRegisterNow.setVisibility(View.VISIBLE);
                ivContactCustomerService.setOnClickListener(view -> contactCustomerServiceDialog());
                cloudHomeRegisterNow.setOnClickListener(view -> {
                    Intent intent = new Intent(BaseWebViewActivity.this, BaseWebViewActivity.class);
                    intent.putExtra("webUrl", homeModel.getRegistration_url());
                    startActivity(intent);
                });
            } else {
                ivContactCustomerService.setVisibility(View.GONE);
                cloudHomeRegisterNow.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Same as showShareDialog except that SharePopWindow gets mode 2. shareListener picks this one
     * for shareType 1.
     */
    private void showShareDialog2() {
        //分享弹窗
        sharePopWindow = new SharePopWindow(this, webView, this, ImmersionBar.getNavigationBarHeight(this), 2);
        if (sharePopWindow.isShowing()) {
            sharePopWindow.dismiss();
        } else {
            //弹出到底部
            sharePopWindow.show();
        }
    }

    private void showShareDialog() {
        //分享弹窗
        sharePopWindow = new SharePopWindow(this, webView, this, ImmersionBar.getNavigationBarHeight(this), 1);
        if (sharePopWindow.isShowing()) {
            sharePopWindow.dismiss();
        } else {
            //弹出到底部
            sharePopWindow.show();
        }
    }

    /**
     * value[0] is the request path and value[1] the JSON reply. For the wv-config path, the share
     * fields are taken from "details" with optString, so missing keys become empty strings. The
     * lottery-share reply is accepted with no action.
     */
    @Override
    public void seriesCursesSuccess(String... value) {
        if (value.length > 0) {
            if (value[0].equals("edu/zy-app/card-activity/wv-config")) {
                //邀请有赏分享
                if (value.length > 1) {
                    try {
                        Log.i("sharedev", "seriesCursesSuccess: ===" + value[1]);
                        JSONObject data = new JSONObject(value[1]);
                        JSONObject details = data.optJSONObject("details");
                        shareText = details.optString("sharing_description");
                        shareTitle = details.optString("sharing_title");
                        shareIcon = details.optString("sharing_image");
                        share_icon.setVisibility(View.VISIBLE);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else if (value[0].equals("edu/zy-app/operate/lottery-share")) {
                //分享抽奖
            }
        }
    }

    /**
     * Each platform button registers this activity as the share listener before sharing, so
     * onComplete, onError or onCancel report the result. The current share fields and the bitmap
     * are read here at tap time.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.share_icon:
                showShareDialog();
                break;
            case R.id.share_qq:
                if (sharePopWindow != null) {
                    sharePopWindow.cancel();
                }
                shareTypeManager.setPlatFormActionListener(this);
                shareTypeManager.shareWebPage(QQ.NAME, shareTitle, shareText, shareUlr, shareIcon, bitmap);
                break;
            case R.id.share_qzone:
                shareTypeManager.setPlatFormActionListener(this);
                shareTypeManager.shareWebPage(QZone.NAME, shareTitle, shareText, shareUlr, shareIcon, bitmap);
                break;
            case R.id.share_wx:
                if (sharePopWindow != null) {
                    sharePopWindow.cancel();
                }
                shareTypeManager.setPlatFormActionListener(this);
                shareTypeManager.shareWebPage(Wechat.NAME, shareTitle, shareText, shareUlr, shareIcon, bitmap);
                break;
            case R.id.share_wxfriends:
                if (sharePopWindow != null) {
                    sharePopWindow.cancel();
                }
                shareTypeManager.setPlatFormActionListener(this);
                shareTypeManager.shareWebPage(WechatMoments.NAME, shareTitle, shareText, shareUlr, shareIcon, bitmap);
                break;
            case R.id.share_wb:
                if (sharePopWindow != null) {
                    sharePopWindow.cancel();
                }
                shareTypeManager.setPlatFormActionListener(this);
                shareTypeManager.shareWebPage(SinaWeibo.NAME, shareTitle, shareText, shareUlr, shareIcon, bitmap);
                break;
            // Copies the current share link to the clipboard instead of sharing to a platform.
            case R.id.share_friends_link:
                ShareUtils.getInstance().copyText(this, shareUlr);
                ToastUtils.showToast(this, "复制成功");
                break;
        }
    }

    /**
     * 设置打开网页
     */
    protected WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return onJSHandle(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            LogUtil.i("webdev", "onPageStarted title = " + title + ",url = " + url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // In the welcome flow the document title always wins, except that wellActivity pages
            // show a fixed name and an empty title shows a generic label.
            if (isWelcome) {
                String title = view.getTitle();
                if (!TextUtils.isEmpty(title)) {
                    titleView.setText(webUrl.contains("pages/wellActivity/index") ? "大V创造赢" : title);
                } else {
                    titleView.setText("内容详情");
                }
            }
            // When no title came in the Intent, each finished page sets the bar to its own
            // document title.
            if (StringUtils.isEmpty(BaseWebViewActivity.this.title)) titleView.setText(view.getTitle());
            LogUtil.i("webdev", "onPageFinished title = " + title + ",url = " + url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        }
    };

    /**
     * Worked through: progress 3 shows the bar, 50 only advances it, and 99 or 100 calls
     * onLoadingCompleted and hides it. The hook can therefore run twice on one load.
     */
    protected WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            progressBar.setProgress(newProgress);
            progressBar.postInvalidate();
            if (newProgress <= 5) {
                progressBar.setVisibility(View.VISIBLE);
            } else if (newProgress >= 99) {
                onLoadingCompleted();
                progressBar.setVisibility(View.GONE);
            }
        }
    };


    public class JavascriptInterface {
        private Context context;

        public JavascriptInterface(Context context) {
            this.context = context;
        }

        /**
         * Sends the image string to the main-thread handler, which loads it as a URL in the same
         * WebView.
         */
        @android.webkit.JavascriptInterface
        public void openImage(String img) {    //点击图片回调方法
            Message msg = new Message();
            msg.what = 1;
            msg.obj = img;
            handler.sendMessage(msg);
        }

        /**
         * Generic entry point for page messages; it does nothing unless a subclass overrides
         * jsUnifiedInteractive.
         */
        @android.webkit.JavascriptInterface
        public void jsTransferAndroid(String result) {
            jsUnifiedInteractive(result);
        }

        @android.webkit.JavascriptInterface
        public void appShowRule(final String Rule) {
            view_line.post(new Runnable() {
                @Override
                public void run() {
                    if (leaderboardDialog == null)
                        leaderboardDialog = new LeaderboardDialog(BaseWebViewActivity.this, Rule);
                    if (!leaderboardDialog.isShowing())
                        leaderboardDialog.show();
                }
            });
        }

        /**
         * getString and getInt throw when "name" or "id" is missing; the catch then swallows it
         * and no screen opens.
         */
        @android.webkit.JavascriptInterface
        public void appShowMore(String data) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                Intent intent = new Intent(BaseWebViewActivity.this, SkillCompetitionActivity.class);
                intent.putExtra("title", jsonObject.getString("name"));
                intent.putExtra("LeaderboardId", jsonObject.getInt("id"));
                startActivity(intent);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * Opens the booking details in edit mode ("mine") only when the logged-in phone is
         * non-empty and equals the booking's student_mobile. Other viewers get the read-only form,
         * both under request code 10007.
         */
        @android.webkit.JavascriptInterface
        public void appLiskClik(String data) {
            //预约详情页面的跳转
            CommunityEntity communityEntity = GsonUtils.fromJson(data, CommunityEntity.class);
            if (!TextUtils.isEmpty(UserHelper.getInstance().getUserInfo().getPhone()) &&
                    communityEntity.getStudent_mobile().equals(UserHelper.getInstance().getUserInfo().getPhone())) {
                //自己进来的,编辑预约.
                startActivityForResult(new Intent(BaseWebViewActivity.this, CommunityDetailsActivity.class).putExtra("communityId", communityEntity.getId())
                        .putExtra("mine", true), 10007);
            } else {
                //别人的预约
                startActivityForResult(new Intent(BaseWebViewActivity.this, CommunityDetailsActivity.class).putExtra("communityId", communityEntity.getId()), 10007);
            }
        }

        /**
         * A "type" of "3" starts login with request code 5002, and onActivityResult then refreshes
         * cookies and reloads. Any other type launches the applet with activityType, which is null
         * off wellActivity pages.
         */
        @android.webkit.JavascriptInterface
        public void smallProgram(String data) {
            LogUtil.i("webdev", data);
            try {
                JSONObject jsonObject = new JSONObject(data);
                final String type = jsonObject.optString("type");
                //跳转登录
                if (type.equals("3")) {
                    //登录
                    Intent loginIntent = new Intent(BaseWebViewActivity.this, TRLoginActivity.class);
                    loginIntent.putExtra("isStartHome", false);
                    loginIntent.putExtra("resultCode", 5002);
                    startActivityForResult(loginIntent, 5002);
                } else {
                    WXAppletsUtil.startApplets(BaseWebViewActivity.this, activityType);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @android.webkit.JavascriptInterface
        public void watchCourse(String data) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                Intent intent = new Intent(BaseWebViewActivity.this, VideoCourseActivity.class);
                intent.putExtra("id_course", jsonObject.optString("id"));
                startActivity(intent);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * Only "1" closes the page. An exam page also posts event 100014 first so other listeners
         * learn it ended.
         */
        @android.webkit.JavascriptInterface
        public void changeTabbar(String data) {
            if (data.equals("1")) {
                if (isExamPage) {
                    EventBus.getDefault().post(new MessageEvent(100014, null));
                }
                finish();
            }
        }

        /**
         * The share payload is read on the UI thread. The Xetong detail mode uses the goods fields
         * and builds its own link; otherwise shareListener is used.
         */
        @android.webkit.JavascriptInterface
        public void wshare(final String data) {
            LogUtil.i("webdev", data);
            view_line.post(new Runnable() {
                @Override
                public void run() {
                    if (isXetongDetailFlag) {
                        shareXetongListener(data);
                    } else {
                        shareListener(data);
                    }
                }
            });
        }

        /**
         * Runs off the UI thread and goes straight to payVipCenter, which only builds and starts
         * an Intent.
         */
        @android.webkit.JavascriptInterface
        public void zyAppPayVip(String data) {
            LogUtil.i("webdev", data);
            payVipCenter(data);
        }

        @android.webkit.JavascriptInterface
        public void toVipCenter(String data) {
            LogUtil.i("webdev", "toVipCenter");
            startActivity(new Intent(BaseWebViewActivity.this, VipCenterActivity.class));
        }

        /**
         * Same login launch as smallProgram type "3"; the 5002 result triggers a cookie refresh
         * and reload.
         */
        @android.webkit.JavascriptInterface
        public void goToLogin(String data) {
            LogUtil.i("webdev", "goToLogin");
            //登录
            Intent intent = new Intent(BaseWebViewActivity.this, TRLoginActivity.class);
            intent.putExtra("isStartHome", false);
            intent.putExtra("resultCode", 5002);
            startActivityForResult(intent, 5002);
        }

        /**
         * 推荐有赏手机端点击事件触发
         */
        @android.webkit.JavascriptInterface
        public void getPage(String data) {
            LogUtil.e("BaseWebViewActivity 点击事件触发 getPage", data);
            if (!TextUtils.isEmpty(data)) {
                view_line.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            if (jsonObject.optInt("urlType") == 4) {
                                String value = jsonObject.optString("value");
                                //XETong的链接
                                if (Utils.isXETongUrlFlag(value)) {
                                    //H5的web页面
                                    Intent intent = new Intent(BaseWebViewActivity.this, XETongWebActivity.class);
                                    intent.putExtra("url", value);
                                    startActivity(intent);
                                } else {
                                    Intent intent = new Intent(BaseWebViewActivity.this, BaseWebViewActivity.class);
                                    intent.putExtra("webUrl", value);
                                    startActivity(intent);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }

        /**
         * In the welcome flow, login or home is started without finishing this page; otherwise the
         * page simply closes.
         */
        @android.webkit.JavascriptInterface
        public void wback() {
            view_line.post(new Runnable() {
                @Override
                public void run() {
                    if (isWelcome) {
                        Intent intent = TextUtils.isEmpty(UserHelper.getInstance().getUserInfo().getId()) ? new Intent(BaseWebViewActivity.this, TRLoginActivity.class) : new Intent(BaseWebViewActivity.this, TRHomeActivity.class);
                        startActivity(intent);
                    } else {
                        finish();
                    }
                }
            });
        }

        /**
         * 快速登录
         * secretPassWord:加密字符串
         * currentSecond : 当前时间戳的秒数
         */
        @android.webkit.JavascriptInterface
        public void sendPointInfo(String data) {
            LogUtil.i("webdev", "sendPointInfo");
            try {
                JSONObject jsonObject = new JSONObject(data);
                String secretPassWord = jsonObject.optString("secretPassWord");
                String currentSecond = jsonObject.optString("currentSecond");
                loginpresenter.getCode(mobile, secretPassWord, Integer.valueOf(currentSecond), type);
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @android.webkit.JavascriptInterface
        public void closeNavC(String data) {
            finish();
        }

    }

    /**
     * Hook for jsTransferAndroid; it runs on the bridge thread, so overrides must post any view
     * work.
     */
    protected void jsUnifiedInteractive(String json) {
    }

    /**
     * Hook for load completion; called from onProgressChanged at 99 and again at 100, so overrides
     * should tolerate repeat calls.
     */
    protected void onLoadingCompleted() {
    }

    /**
     * Loads the clicked URL in the same view and returns false, so the WebView also continues that
     * navigation itself.
     */
    protected boolean onJSHandle(WebView view, String url) {
        Logger.Info(url);
        view.loadUrl(url);
        return false;
    }

    @Override
    public void seriesCursesFail(String msg) {

    }

    /**
     * A passed check returns result 100 to the caller and closes the page.
     */
    @Override
    public void getCodeSuccess() {
        setResult(100);
        finish();
    }

    /**
     * A failed check calls the page's refresh() so the slider resets, and tells the user to drag
     * it again.
     */
    @Override
    public void getCodeFail(String msg) {
        webView.loadUrl("javascript:" + "refresh()");
        StringToast.alert(this, "验证不通过，请重新拖动滑块完成验证");
    }

    @Override
    public void bindMobileSucess() {

    }

    @Override
    public void codeLoginSucess(String s) {

    }

    @Override
    public void codeLoginFail(String s) {

    }

    @Override
    public void bindMobileFail(String s) {

    }

    /**
     * "id" and "price" default to 0 when absent. The result returns under request code 3005, while
     * onActivityResult tests resultCode 3005 to post event 100015.
     */
    public void payVipCenter(final String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            int id = jsonObject.optInt("id");
            int price = jsonObject.optInt("price");
            Intent intent = new Intent(BaseWebViewActivity.this, VipPayActivity.class);
            intent.putExtra("payId", id);
            intent.putExtra("payPrice", price);
            startActivityForResult(intent, 3005);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A missing shareType defaults to 2 and opens the mode-1 panel. Type 1 opens the mode-2 panel.
     * Type 3 also arms the lottery report with "lottery_id", defaulting to 0.
     */
    public void shareListener(final String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            shareTitle = jsonObject.optString("title");
            shareText = jsonObject.optString("text");
            shareUlr = jsonObject.optString("link");
            shareIcon = jsonObject.optString("image");
            int shareType = jsonObject.optInt("shareType", 2);
            if (shareType == 1) {
                showShareDialog2();
            } else if (shareType == 3) {
                showShareDialog();
                shareTypeRequst = 3;
                lotteryId = jsonObject.optInt("lottery_id", 0);
            } else {
                showShareDialog();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * For xetongType 1 and resource_id "42" the link is the course domain plus
     * "index/xetTrainDetail?id=42"; type 2 uses xetLivingDetail. Any other type keeps the previous
     * shareUlr.
     */
    private void shareXetongListener(final String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            shareTitle = jsonObject.optString("goods_name");
            shareText = jsonObject.optString("introduction");
            if (xetongType == 1) {
                shareUlr = HLServerRootPath.getH5courseDomain() + "index/xetTrainDetail?id=" + jsonObject.optString("resource_id");
            } else if (xetongType == 2) {
                shareUlr = HLServerRootPath.getH5courseDomain() + "index/xetLivingDetail?id=" + jsonObject.optString("resource_id");
            }
            shareIcon = jsonObject.optString("goods_img");
            showShareDialog();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The JWT cookie is set only when a JWT exists and HLServerRootPath.isOwnAddress accepts the
     * URL. For JWT "abc" the cookie is "zhiyue_jwt=Bearer abc"; otherwise an empty string is set.
     * User avatar and identity cookies are always added.
     */
    private void initWebViewConfig(String url) {
        String JWT = "";
        if (!StringUtils.isEmpty(HttpGo.getJWT(this)) && HLServerRootPath.isOwnAddress(url)) {
            JWT = "zhiyue_jwt=Bearer " + HttpGo.getJWT(this);
        }
        CookieManager cookieManager = CookieManager.getInstance();
        // Drops every stored cookie first, so each call leaves only the cookies written below.
        cookieManager.removeAllCookie();
        if (cookieManager != null) {
            cookieManager.setCookie(url, JWT);
            cookieManager.setCookie(url, "user_head=" + UserHelper.getInstance().getUserInfo().getImgUrl());
            cookieManager.setCookie(url, "identity=" + UserHelper.getInstance().getUserInfo().getIdentity());
            // Before Lollipop, CookieSyncManager writes cookies to storage; from Lollipop on,
            // flush persists them on a pool thread so the UI thread does not block on disk.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                CookieSyncManager.getInstance().sync();
            } else {
                AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
                    @Override
                    public void run() {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            CookieManager.getInstance().flush();
                        }
                    }
                });
            }
        }

    }

    /**
     * Clears queued handler messages first so no pending openImage load hits the WebView after it
     * is destroyed.
     */
    @Override
    protected void onDestroy() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        // The WebView is destroyed and all web storage wiped, except when webUrl contains
        // "aichat/chatRoom". That check is case-sensitive, unlike "aiChat/chatRoom" in findView.
        if (webView != null && !webUrl.contains("aichat/chatRoom")) {
            webView.removeAllViews();
            webView.destroy();
            webView.clearHistory();
            WebStorage.getInstance().deleteAllData();
        }
        // Fields are cleared after super.onDestroy, so callbacks that still check for null, such
        // as onResume and the handler, find nothing to act on.
        super.onDestroy();
        webView = null;
        progressBar = null;
        webUrl = null;
        handler = null;
    }

    /**
     * Created with no Looper argument, so it binds to the thread that builds the activity,
     * normally the main thread. That is what makes openImage's loadUrl run there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                String url = (String) msg.obj;
                if (webView != null) {
                    webView.loadUrl(url);
                }
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Every successful platform share also reports the lottery when shareTypeRequst is 3.
     */
    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        ToastUtils.showToast(this, "分享成功~~~~");
        getLotteryShare();
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        ToastUtils.showToast(this, "分享失败~~~~");
    }

    @Override
    public void onCancel(Platform platform, int i) {
        ToastUtils.showToast(this, "取消分享~~~~");
    }

    /**
     * Request 5002 means login returned, so cookies are rewritten with the new JWT before
     * reloading. Otherwise resultCode 3005 posts event 100015.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 5002) {
            initWebViewConfig(webUrl);
            webView.reload();
        } else if (resultCode == 3005) {
            EventBus.getDefault().post(new MessageEvent(100015, ""));
        }

    }

    /**
     * Only the welcome flow intercepts Back: it routes to login or home and finishes. Other pages
     * get default Back handling, not WebView history.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (isWelcome && keyCode == KeyEvent.KEYCODE_BACK) {
            startActivity(TextUtils.isEmpty(UserHelper.getInstance().getUserInfo().getId()) ? new Intent(this, TRLoginActivity.class) : new Intent(this, TRHomeActivity.class));
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The QR image comes from homeModel and is kept in imgErCode for saveImage. A long press on
     * the dialog starts the permission request under code 10003.
     */
    private void contactCustomerServiceDialog() {
        ToastDialog toastDialog = new ToastDialog(this);
        View view = getLayoutInflater().inflate(R.layout.dialog_contact_customer_service, null);
        imgErCode = view.findViewById(R.id.img_ercode);
        GlideUtils.setHttpImg(this, homeModel.getQr_code_url(), imgErCode, R.mipmap.default_image, 2, 0);
        view.findViewById(R.id.closeImage).setOnClickListener(view1 -> toastDialog.dismiss());
        view.setOnLongClickListener(view1 -> {
            PermissionUtils.with(BaseWebViewActivity.this).addRequestCode(10003)
                    .permissions(permissions)
                    .rationale("没有相机或存储权限,请授权!")
                    .setOnCancelClickListener(new PermissionUtils.OnCancelClickListener() {
                        @Override
                        public void cancel() {
                            com.utils.ToastUtils.showToast(BaseWebViewActivity.this, getResources().getString(R.string.str_permission_tips));
                        }
                    })
                    .request();
            return true;
        });
        view.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, Utils.dip2px(BaseWebViewActivity.this, 289)));
        toastDialog.addContentView(view);
        toastDialog.setTopHide();
        toastDialog.setContextHide();
        toastDialog.show();
    }

    /**
     * The save item casts the drawable to BitmapDrawable; any other drawable type would throw
     * ClassCastException rather than show the failure toast.
     */
    private void saveImage() {
        if (imgErCode == null) return;
        Popview popView = new Popview(this, false);
        popView.addItem("保存", 17, view -> {
            popView.dismiss();
            Bitmap bimap = ((BitmapDrawable) imgErCode.getDrawable()).getBitmap();
            if (bimap != null) {
                FileUtils.saveImageToGallery(BaseWebViewActivity.this, bimap);
            } else {
                StringToast.alert(BaseWebViewActivity.this, "二维码图片获取失败");
            }
        });
        popView.addItem(getString(R.string.chines_no), 34, null);
        popView.show();
    }

    /**
     * Checks the full permission set, not just the newly granted list, because saving needs both
     * storage permissions.
     */
    @Override
    public void onPermissionGranted(int requestCode, List<String> perms) {
        if (PermissionUtils.hasPermissions(this, permissions)) {
            saveImage();
        }
    }

    /**
     * Handles permissions denied with "don't ask again", using the shared permission-tips text.
     */
    @Override
    public void onPermissionDenied(int requestCode, List<String> perms) {
        PermissionUtils.checkDeniedPermissionsNeverAskAgain(this, getResources().getString(R.string.str_permission_tips), perms);
    }

    /**
     * Sends lotteryShare only after a share armed by shareType 3, using the lottery_id taken from
     * that payload.
     */
    private void getLotteryShare() {
        if (shareTypeRequst == 3) {
            webViewPresenter.lotteryShare(lotteryId);
        }
    }


}
