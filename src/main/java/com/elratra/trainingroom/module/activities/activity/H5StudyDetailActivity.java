/*
 * Hosts a learning-camp H5 page in an AgentWeb WebView and acts on calls the page makes through a
 * JavaScript bridge object registered under the name "android". The page's share, create,
 * save-image, phone and course-item calls arrive on this class's listener methods. Create and
 * save-image calls are posted to the main-thread handler. There the create call either prompts for
 * login or builds an ActivitiesModel from the page JSON and routes it to ordering, registration,
 * the VIP center or a learning-create request. Order results come back through presenter callbacks
 * and onActivityResult and are turned into handler messages 1220 (poll order status) and 1225
 * (purchase done, refresh page). findView must build agentWeb before onResume runs, because
 * onResume uses it without a null check.
 */
package com.elratra.trainingroom.module.activities.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.PermissionRequest;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.gyf.immersionbar.ImmersionBar;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.AgentWebConfig;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;
import com.elratra.trainingroom.R;
import com.elratra.trainingroom.baseclass.BaseActivity;
import com.elratra.trainingroom.baseclass.BaseWebViewActivity;
import com.elratra.trainingroom.dialog.LoadingDialog;
import com.elratra.trainingroom.dialog.PhoneDialog;
import com.elratra.trainingroom.dialog.ToastDialog;
import com.elratra.trainingroom.helper.UserHelper;
import com.elratra.trainingroom.module.activities.iview.IHActivitiesListView;
import com.elratra.trainingroom.module.activities.presenter.HLActivitiesListPresenter;
import com.elratra.trainingroom.module.course.iview.IHFragmentCourseDeatilsView;
import com.elratra.trainingroom.module.course.presenter.HLFragmentCourseDeatilsPresenter;
import com.elratra.trainingroom.module.login.activity.TRLoginActivity;
import com.elratra.trainingroom.module.mine.info.ExaminationWebviewActivity;
import com.elratra.trainingroom.module.mine.info.VipCenterActivity;
import com.elratra.trainingroom.module.mine.util.ImageSaveUtil;
import com.elratra.trainingroom.network.HLServerRootPath;
import com.elratra.trainingroom.network.activities.response.ActivitiesModel;
import com.elratra.trainingroom.network.activities.response.MyActivitiesListModelResponse;
import com.elratra.trainingroom.network.https.HttpGo;
import com.elratra.trainingroom.receiver.MessageEvent;
import com.elratra.trainingroom.share.ShareTypeManager;
import com.elratra.trainingroom.share.ShareUtils;
import com.elratra.trainingroom.utils.LogUtil;
import com.elratra.trainingroom.utils.MyEvent;
import com.elratra.trainingroom.utils.PermissionUtils;
import com.elratra.trainingroom.utils.StringToast;
import com.elratra.trainingroom.utils.ToastUtils;
import com.elratra.trainingroom.utils.Utils;
import com.elratra.trainingroom.view.SharePopWindow;
import com.elratra.trainingroom.windows.AndroidInterface;
import com.elratra.trainingroom.windows.HLApplicationManage;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own listener for the permission helper, both presenters, the share popup buttons,
 * the share platform callbacks and every bridge callback, so all results land back in this class.
 */
public class H5StudyDetailActivity extends BaseActivity implements PermissionUtils.PermissionCallback, IHActivitiesListView, View.OnClickListener,
        PlatformActionListener, AndroidInterface.shareListener, AndroidInterface.wStudyStepListener, AndroidInterface.CallPhoneListener,
        AndroidInterface.CourseItemListener, IHFragmentCourseDeatilsView {
    private AgentWeb agentWeb;
    /**
     * The same array is used to request storage access in saveUrlToPictur and to re-check it in
     * onPermissionGranted.
     */
    private String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Page address without a course id; findView appends "?id=" when the intent carries
     * "id_course". The same string is the URL the cookies are set for.
     */
    private String WEBH5URL = HLServerRootPath.getH5courseDomain() + "index/learningCampDetail";
    private Context mContext;
    private LoadingDialog loadingDialog;
    private HLActivitiesListPresenter mHLActivitiesListPresenter;
    private HLFragmentCourseDeatilsPresenter mFragmentCourseDeatilsPresenter;
    private SharePopWindow sharePopWindow;
    /**
     * Built at field initialisation with this activity; the share listener is attached again
     * before each share.
     */
    private ShareTypeManager shareTypeManager = new ShareTypeManager(this);
    /**
     * The four share fields stay empty until the page calls shareListener, so the popup buttons
     * share empty values before that.
     */
    private String shareTitle = "";
    private String shareInfo = "";
    private String shareUrl = "";
    private String shareIconImg = "";
    private boolean hasId_coures = false;
    private boolean loadSuccess = false;
    private String imgUrl;
    /**
     * Order id polled for payment status; set from the registration screen's result or from the
     * create-order response, and kept unchanged when neither supplies one.
     */
    private String orderNo = "";
    /**
     * Recomputed on every create message from the page's price.
     */
    private boolean isfree = false;
    /**
     * Raw JSON of the most recent create call from the page, kept even when the login prompt is
     * shown instead.
     */
    private String resultDatas = "";
    /**
     * Built on the first callphoneNum and reused by later calls.
     */
    private PhoneDialog phoneDialog = null;
    private boolean isWelcome;
    /**
     * Overlay that stays visible until a page finishes loading at progress 100.
     */
    private View loadingingview;


    @Override
    protected void onResume() {
        // Forwards resume to AgentWeb before super; agentWeb is created in findView, so this
        // relies on findView having run first.
        agentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Matches the registration in initialize, so onEvent stops receiving events once the
        // screen is gone.
        EventBus.getDefault().unregister(this);
        // The WebView disk cache is cleared each time this screen is destroyed.
        AgentWebConfig.clearDiskCache(this);
        if (null != agentWeb) {
            agentWeb.getWebLifeCycle().onDestroy();
        }
        // Dismisses and drops the dialog so it does not remain attached to a finished window.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        super.onDestroy();
    }

    @Override
    protected void initialize(int layoutResID) {
        // Registered before the layout is set, so MessageEvent posts are delivered to onEvent on
        // the main thread for the screen's whole life.
        EventBus.getDefault().register(this);
        Window window = getWindow();
        View decorView = window.getDecorView();
        // These flags let the page draw under the status bar; on Lollipop and later the bar itself
        // is also made transparent.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.transparent));
        }
        // The layoutResID argument is not used; the base class always receives this fixed layout.
        super.initialize(R.layout.activity_activities_list);
    }

    @Override
    protected void findView() {
        // Read before initWebViewConfig, because the bridge object is constructed with this flag.
        isWelcome = this.getIntent().getBooleanExtra("isWelcome", false);
        mContext = this;
        // Shown until onPageFinished sees progress 100; it is dismissed there but not nulled, so
        // message 1220 can show it again.
        loadingDialog = new LoadingDialog(mContext, 1);
        loadingDialog.show();
        // The assignment inside the condition both records whether the extra exists and, when it
        // does, rebuilds the URL; an id_course of "42" gives the base URL plus
        // "index/learningCampDetail?id=42".
        if (hasId_coures = getIntent().hasExtra("id_course")) {
            WEBH5URL = HLServerRootPath.getH5courseDomain() + "index/learningCampDetail?id=" + getIntent().getStringExtra("id_course");
        }
        loadingingview = findViewById(R.id.loadingingview);

        // Each presenter receives this activity as both context and view, so its results return to
        // the callbacks below.
        mHLActivitiesListPresenter = new HLActivitiesListPresenter(this, this);
        mFragmentCourseDeatilsPresenter = new HLFragmentCourseDeatilsPresenter(this, this);

        // Runs last so the cookies and the first load both use the final WEBH5URL.
        initWebViewConfig();
    }


    @Override
    public void onClick(View v) {
        // Every platform button closes the popup, re-attaches this activity as the platform
        // listener so onComplete, onError and onCancel here receive the result, and shares the
        // fields last set by shareListener.
        switch (v.getId()) {
            case R.id.share_qzone://QZone
                if (sharePopWindow != null) {
                    sharePopWindow.cancel();
                }
                shareTypeManager.setPlatFormActionListener(this);
                shareTypeManager.shareWebPage(QZone.NAME, shareTitle, shareInfo, shareUrl, shareIconImg);
                break;
            case R.id.share_wb://微博
                if (sharePopWindow != null) {
                    sharePopWindow.cancel();
                }
                shareTypeManager.setPlatFormActionListener(this);
                shareTypeManager.shareWebPage(SinaWeibo.NAME, shareTitle, shareInfo, shareUrl, shareIconImg);
                break;
            case R.id.share_wx://微信
                if (sharePopWindow != null) {
                    sharePopWindow.cancel();
                }
                shareTypeManager.setPlatFormActionListener(this);
                shareTypeManager.shareWebPage(Wechat.NAME, shareTitle, shareInfo, shareUrl, shareIconImg);
                break;
            case R.id.share_wxfriends://朋友圈
                if (sharePopWindow != null) {
                    sharePopWindow.cancel();
                }
                shareTypeManager.setPlatFormActionListener(this);
                shareTypeManager.shareWebPage(WechatMoments.NAME, shareTitle, shareInfo, shareUrl, shareIconImg);
                break;
            case R.id.share_qq:
                if (sharePopWindow != null) {
                    sharePopWindow.cancel();
                }
                shareTypeManager.setPlatFormActionListener(this);
                shareTypeManager.shareWebPage(QQ.NAME, shareTitle, shareInfo, shareUrl, shareIconImg);
                break;
            // The copy-link button only copies shareUrl to the clipboard; no platform callback
            // follows.
            case R.id.share_friends_link:
                ShareUtils.getInstance().copyText(this, shareUrl);
                ToastUtils.showToast(this, "复制成功");
                break;
        }
    }

    private void initWebViewConfig() {
        // Cookie value has the form "zhiyue_jwt=Bearer " followed by the stored token; it and the
        // identity cookie are set before go(), so the first page request can carry them.
        String accessToken = "zhiyue_jwt=Bearer " + HttpGo.getJWT(mContext);
        CookieManager cookieManager = CookieManager.getInstance();
        if (cookieManager != null) {
            cookieManager.setCookie(WEBH5URL, accessToken);
            cookieManager.setCookie(WEBH5URL, "identity=" + UserHelper.getInstance().getUserInfo().getIdentity());
            // Older releases persist cookies through CookieSyncManager; newer ones flush on a pool
            // thread, keeping the disk write off the main thread.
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

        // The WebView is placed inside this container and fills it.
        FrameLayout mActivitiesListContainer = (FrameLayout) this.findViewById(R.id.activitylist_fragment);
        // STRICT_CHECK security, a custom error layout for main-frame failures and an ASK policy
        // before leaving for another app are configured here; go() starts loading WEBH5URL at
        // once.
        agentWeb = AgentWeb.with(this)//传入Activity or Fragment
                .setAgentWebParent(mActivitiesListContainer, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))//传入AgentWeb 的父控件
                .useDefaultIndicator()// 使用默认进度条
                .setWebChromeClient(mWebChromeClient) //设置WebChromeClient
                .setWebViewClient(mWebViewClient)//设置WebViewClient
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .setMainFrameErrorView(R.layout.agentweb_error_page, -1)
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)//打开其他页面时，弹窗询问用户前往其他应用
                .interceptUnkownUrl() //拦截找不到相关页面的Scheme
                .createAgentWeb()//创建AgentWeb
                .ready()
                .go(WEBH5URL);
        // The bridge object receives the welcome flag and the four listeners before being exposed
        // under "android", which is the name the page script calls it by.
        AndroidInterface androidInterface = new AndroidInterface(mContext, isWelcome);
        androidInterface.setShareListener(this);
        androidInterface.setwStudyStepListener(this);
        androidInterface.setCallPhoneListener(this);
        androidInterface.setCourseItemListener(this);
        agentWeb.getJsInterfaceHolder().addJavaObject("android", androidInterface);//JavaScriptInterface
    }

    private WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // onPageFinished can fire before the page is complete, so the dialog and overlay are
            // only removed once the WebView reports full progress.
            if (view.getProgress() == 100) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                loadingingview.setVisibility(View.GONE);
                LogUtil.e("urlFinish", url);
            }
        }

    };

    private WebChromeClient mWebChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            LogUtil.e("newProgress", newProgress + "");
            // Pins the default indicator at 100 when Chrome reports completion, so the bar
            // finishes.
            if (newProgress == 100 && null != agentWeb) {
                agentWeb.getIndicatorController().setProgress(100);
            }
        }

        @Override
        public void onPermissionRequest(final PermissionRequest request) {
            // Page requests for device resources are granted in full only when the requesting
            // origin has the course domain's host; every other origin is denied.
            if (isH5CourseOrigin(request.getOrigin())) {
                request.grant(request.getResources());
            } else {
                request.deny();
            }
        }
    };

    /**
     * Compares hosts only, ignoring case; scheme and port are not checked. A host differing only
     * in letter case matches, while a subdomain of the course host does not, because the
     * comparison is exact. A null origin or host returns false.
     */
    private boolean isH5CourseOrigin(Uri origin) {
        if (origin == null || origin.getHost() == null) {
            return false;
        }
        String baseHost = Uri.parse(HLServerRootPath.getH5courseDomain()).getHost();
        return baseHost != null && baseHost.equalsIgnoreCase(origin.getHost());
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // AgentWeb handles the key first, so Back moves through the page's history before the
        // activity itself gets the key.
        if (agentWeb.handleKeyEvent(keyCode, event)) {
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Builds the popup once, anchored to R.id.blwtv and offset by the navigation bar height, then
     * toggles it on each call.
     */
    private void OpenOrDissShareView() {
        if (null == sharePopWindow) {
            sharePopWindow = new SharePopWindow(this, this.findViewById(R.id.blwtv), this,
                    ImmersionBar.getNavigationBarHeight(this), 1);
        }
        if (sharePopWindow.isShowing()) {
            sharePopWindow.dismiss();
        } else {
            sharePopWindow.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 3005 is checked before the request code: the registration screen returns the
        // order number and polling starts. A 5002 request is the login screen returning, so the
        // page is reloaded.
        if (resultCode == 3005) {
            orderNo = data.getStringExtra("orderNo");
            handler.sendEmptyMessage(1220);
        } else if (requestCode == 5002) {
            loadSuccess = false;
            agentWeb.getUrlLoader().reload();
        }
    }

    @Override
    public void shareListener(String jsonObject) {
        try {
            JSONObject jsonObjectBase = new JSONObject(jsonObject);
            shareTitle = jsonObjectBase.optString("name");
            shareInfo = jsonObjectBase.optString("forward_txt");
            shareUrl = HLServerRootPath.getH5courseDomain() + "index/learningCampDetail?id=" + jsonObjectBase.optString("id") + "&comeFrom=1&identity=" + UserHelper.getInstance().getUserInfo().getIdentity();
            shareIconImg = jsonObjectBase.optString("cover");
            OpenOrDissShareView();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void createStudyCreate(String jsonObject) {
        Message message = new Message();
        message.what = 9;
        message.obj = jsonObject;
        handler.sendMessage(message);
    }

    @Override
    public void saveImage(String jsonObject) {
        Message message = new Message();
        message.what = 10;
        message.obj = jsonObject;
        handler.sendMessage(message);
    }

    /**
     * Routes a course: when free, an unbought one gets an order from id_course and a bought one in
     * mode "3" starts learning. When paid and unbought, member-watch courses order for VIP users
     * or open the VIP center; otherwise the registration screen opens (result 3005) unless the
     * type is "1" with a converted expense of 0 or less, which orders directly. Models built by
     * message 9 have mode "6", so a bought course there stops without a further call.
     */
    private void intentXiaoeTcouseLive(boolean isfree, boolean isPay, ActivitiesModel courseLiveModel, int is_member_watch) {
        mActivitiesModel = courseLiveModel;
        if (isfree) {
            if (courseLiveModel.getIs_buy() == 0) {
                mHLActivitiesListPresenter.createOrder(courseLiveModel.getId_course() + "", "0");
            } else {
                if (mActivitiesModel.getMode().equals("3")) {
                    startXiaoEActivity(courseLiveModel);
                }
            }
        } else {
            if (isPay) {
                if (is_member_watch == 1) {
                    if (UserHelper.getInstance().getUserInfo().getIs_vip() == 1) {
                        mHLActivitiesListPresenter.createOrder(courseLiveModel.getId_activity() + "", "0");
                    } else {
                        startActivity(new Intent(this, VipCenterActivity.class));
                    }
                } else {
                    // Expense is parsed as an integer before conversion, so a non-numeric price
                    // string throws here.
                    if (!courseLiveModel.getExpense_type().equals("1") || (Double.parseDouble(Utils.changeF2Y(Integer.parseInt(courseLiveModel.getExpense()))) > 0)) {
                        Intent intent = new Intent(this, ActivitiesRegistrationActivity.class);
                        intent.putExtra("activitiesMode", (Parcelable) courseLiveModel);
                        startActivityForResult(intent, 3005);
                    } else {
                        mHLActivitiesListPresenter.createOrder(courseLiveModel.getId_activity() + "", "0");
                    }

                }
            } else if ("3".equals(courseLiveModel.getMode())) {
                startXiaoEActivity(mActivitiesModel);
            }
        }
    }

    @Override
    public void getStartClassFail(String message) {
        if (null != loadingingview) {
            loadingingview.post(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showToast(mContext, message);
                }
            });
        }
    }

    /**
     * Sends the learning-create request for the course and reloads the page so it can show the new
     * state.
     */
    private void startXiaoEActivity(ActivitiesModel courseLiveModel) {
        mHLActivitiesListPresenter.learningCreate(String.valueOf(courseLiveModel.getId_course()));
        agentWeb.getUrlLoader().reload();
    }

    @Override
    public void getActivitiesListSucess(MyActivitiesListModelResponse response) {

    }

    @Override
    public void getActivitiesListFail(String message) {
    }

    @Override
    public void getCourseClass(String result) {

    }

    @Override
    public void getPayInfo(String payInfo) {
    }

    @Override
    public void getPayInfoFail(String message) {
        StringToast.alert(this, message);
    }

    /**
     * Last model passed to intentXiaoeTcouseLive; the mode checks read it.
     */
    private ActivitiesModel mActivitiesModel;

    @Override
    public void createPayOrderFail(String str) {
        StringToast.alert(mContext, str);
    }

    /**
     * An empty response shows an error; otherwise details.order_id, when present, replaces orderNo
     * and message 1225 reports success at once without polling.
     */
    @Override
    public void createPayOrderSuccess(String jsonString) throws JSONException {
        if (TextUtils.isEmpty(jsonString)) {
            StringToast.alert(this, "订单创建异常，请联系客服");
        } else {
            JSONObject jsonObJect = new JSONObject(jsonString);
            JSONObject detailsOb = jsonObJect.optJSONObject("details");
            if (detailsOb != null && detailsOb.has("order_id")) {
                orderNo = detailsOb.optString("order_id");
            }
            handler.sendEmptyMessage(1225);
        }
    }

    @Override
    public void queryOrderStatusInfo(String result) {
        try {
            JSONObject jsonOb = new JSONObject(result);
            JSONObject dataOb = jsonOb.optJSONObject("details");
            String status = dataOb != null ? dataOb.optString("status") : "";
            if (!TextUtils.isEmpty(status) && "2".equals(status)) {
                handler.sendEmptyMessage(1225);
            } else {
                mHLActivitiesListPresenter.getQueryOrderStatus(orderNo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void queryOrderStatusInfoFail(String message) {
        StringToast.alert(this, message);
    }

    /**
     * Main-thread dispatcher: 9 is a create call from the page, 10 a save-image call, 1220 starts
     * order polling, 1225 finishes a purchase. The second if chain is independent of the first.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 9) {
                resultDatas = (String) msg.obj;
                // Login type 0 means no login; the prompt is built once and reused, and shown only
                // when not already visible.
                if (HLApplicationManage.getInstance().getLoginType() == 0) {
                    if (null == mLoginToast) {
                        mLoginToast = new ToastDialog(mContext);
                        mLoginToast.setTitleString("温馨提示:");
                        mLoginToast.setMessage("您尚未登录，暂时无法使用此功能，请前往登录");
                        mLoginToast.addCancelBtn("取消", null);
                        mLoginToast.addOkBtn(R.string.chines_ok, onclickLoginListene);
                    }
                    if (!mLoginToast.isShowing()) {
                        mLoginToast.show();
                    }
                } else {
                    // The page is reloaded before the JSON is parsed, so the reload happens even
                    // when parsing fails.
                    agentWeb.getUrlLoader().reload();
                    try {
                        JSONObject courseJsonObject = new JSONObject(resultDatas);
                        ActivitiesModel courseLiveModel = new ActivitiesModel();
                        int price = courseJsonObject.optInt("price");
                        isfree = false;
                        // optInt returns 0 for a missing price, so a course without one is treated
                        // as free.
                        isfree = price <= 0 ? true : false;
                        int is_buy = courseJsonObject.optInt("is_buy");
                        ArrayList<String> banner = new ArrayList<String>();
                        banner.add(courseJsonObject.optString("cover"));
                        courseLiveModel.setBanner(banner);
                        courseLiveModel.setTitle(courseJsonObject.optString("name"));
                        courseLiveModel.setUsername(courseJsonObject.optString("campus_name"));
                        // "1" marks a paid course and "2" a free one; intentXiaoeTcouseLive relies
                        // on this.
                        courseLiveModel.setExpense_type(price > 0 ? "1" : "2");
                        courseLiveModel.setExpense(courseJsonObject.optString("price"));
                        courseLiveModel.setMemberPrice(courseJsonObject.optInt("member_price"));
                        courseLiveModel.setActivity_time(courseJsonObject.optString("start_date") + "~" + courseJsonObject.optString("start_date"));
                        courseLiveModel.setAddress(courseJsonObject.optString("location"));
                        courseLiveModel.setIs_buy(is_buy);
                        courseLiveModel.setMode("6");
                        courseLiveModel.setId_course(courseJsonObject.optInt("id"));
                        courseLiveModel.setXiaoetech_id(courseJsonObject.optString("xiaoetech_id"));
                        courseLiveModel.setId_activity(courseJsonObject.optString("id"));
                        courseLiveModel.setBalance(courseJsonObject.optInt("balance"));
                        courseLiveModel.setIs_exchange(courseJsonObject.optInt("is_exchange"));
                        courseLiveModel.setIs_show(courseJsonObject.optInt("is_show"));
                        courseLiveModel.setMax_exchange(courseJsonObject.optInt("max_exchange"));
                        // isPay is true only for a paid course not yet bought: price 990 with
                        // is_buy 0 gives isfree false and isPay true, while price 0 gives isPay
                        // false.
                        intentXiaoeTcouseLive(isfree, isfree ? false : is_buy == 0 ? true : false, courseLiveModel, courseJsonObject.optInt("is_member_watch"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else if (msg.what == 10) {
                try {
                    JSONObject json = new JSONObject((String) msg.obj);
                    // The image address comes from "contactCustomerImg"; saving only starts after
                    // the storage permission flow succeeds.
                    imgUrl = json.optString("contactCustomerImg");
                    saveUrlToPictur();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Reuses or recreates the loading dialog, then starts the status poll handled by
            // queryOrderStatusInfo.
            if (msg.what == 1220) {
                if (loadingDialog == null) {
                    loadingDialog = new LoadingDialog(mContext, 1);
                }
                loadingDialog.show();
                mHLActivitiesListPresenter.getQueryOrderStatus(orderNo);
            } else if (msg.what == 1225) {
                if (null != loadingDialog && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                StringToast.alert(mContext, R.string.successful_purchase);
                agentWeb.getJsAccessEntrace().quickCallJs("getDataRefresh");
            }
        }
    };
    /**
     * OK on the login prompt opens the login screen for request 5002; onActivityResult reloads the
     * page when it returns.
     */
    private DialogInterface.OnClickListener onclickLoginListene = new DialogInterface.OnClickListener() {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            Intent intent = new Intent(mContext, TRLoginActivity.class);
            intent.putExtra("isStartHome", false);
            intent.putExtra("resultCode", 5002);
            startActivityForResult(intent, 5002);


        }
    };
    private ToastDialog mLoginToast;

    /**
     * 分享完成
     *
     * @param platform 分享平台
     * @param i        状态
     * @param stringObjectHashMap 回调
     */

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> stringObjectHashMap) {
        // Besides the toast, reports completion to the presenter and posts MyEvent with code 2 to
        // other subscribers.
        ToastUtils.showToast(this, "分享成功~~~~");
        mHLActivitiesListPresenter.postOnlineCourseFinsh();
        EventBus.getDefault().post(new MyEvent<>(2));
    }

    /**
     * 分享失败
     *
     * @param platform 分享平台
     * @param i        状态
     * @param throwable 回调
     */
    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
    }

    /**
     * 分享取消
     *
     * @param platform 分享平台
     * @param i        状态
     */
    @Override
    public void onCancel(Platform platform, int i) {

    }

    @Override
    public void callphoneNum(String phoneNum) {
        if (null == phoneDialog) {
            phoneDialog = new PhoneDialog(this, phoneNum);
        }
        phoneDialog.show();
    }


    /**
     * 将url指向图片转化Bitmap并保存到本地
     *
     * @param url
     */
    private void svaeUrlToBitmap(final String url) {
        // An empty URL returns without a toast, so the user gets no feedback in that case.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Download, decode and save run on the io scheduler; the saved path, or "" when no bitmap
        // was decoded, is delivered on the main thread.
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                URL uri = null;
                try {
                    uri = new URL(url);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }

                Bitmap bitmap = null;
                try {
                    HttpURLConnection conn = (HttpURLConnection) uri.openConnection();
                    conn.setDoInput(true);
                    conn.connect();

                    InputStream is = conn.getInputStream();
                    bitmap = BitmapFactory.decodeStream(is);
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                String filePath = "";
                if (null != bitmap) {
                    // The file name carries the current milliseconds, so each save gets a distinct
                    // name unless two start in the same millisecond.
                    filePath = ImageSaveUtil.saveBitmap(mContext, bitmap, String.format("zhiyue_%s", System.currentTimeMillis()), false, true);
                }

                emitter.onNext(filePath);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object o) {
                        // Anything other than a non-empty String, including the "" emitted after a
                        // failed decode, produces the failure toast.
                        String filePath = null != o && o instanceof String ? (String) o : null;
                        if (TextUtils.isEmpty(filePath)) {
                            ToastUtils.showToast(mContext, "图片保存失败!");

                        } else {
                            ToastUtils.showToast(mContext, "图片保存成功!");

                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        ToastUtils.showToast(mContext, "图片保存失败!");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    @Override
    public void onPermissionGranted(int requestCode, List<String> perms) {
        // Re-checks that every permission in the array is held before downloading, since the
        // callback can arrive with only part of them.
        if (PermissionUtils.hasPermissions(this, permissions)) {
            svaeUrlToBitmap(imgUrl);
        }
    }

    @Override
    public void onPermissionDenied(int requestCode, List<String> perms) {
        com.utils.ToastUtils.showToast(this, getResources().getString(R.string.h5_str_permission_tips));
    }

    /**
     * 接受信息
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        // Only event type 100015 reloads the page; other MessageEvent types are ignored.
        if (event.getEventType() == 100015) {
            agentWeb.getUrlLoader().reload();
        }
    }

    private void saveUrlToPictur() {
        // Nothing is requested when no image URL was supplied; granting leads to
        // onPermissionGranted and the download, while cancelling shows the permission hint.
        if (!TextUtils.isEmpty(imgUrl)) {
            PermissionUtils.with(this)
                    .addRequestCode(10003)
                    .permissions(permissions)
                    .rationale("没有存储权限,请授权!")
                    .setOnCancelClickListener(new PermissionUtils.OnCancelClickListener() {
                        @Override
                        public void cancel() {
                            com.utils.ToastUtils.showToast(H5StudyDetailActivity.this, getResources().getString(R.string.h5_str_permission_tips));
                        }
                    })
                    .request();
        }
    }

    /**
     * 打开课程
     *
     * @param jsonObject
     */
    @Override
    public void clickItem(String jsonObject) {
        // Opens a course file by type: 2 opens a document preview, 4 a quiz and 5 a slide preview,
        // while 3 and any other type do nothing. Content is passed through Utils.getContent before
        // use.
        try {
            LogUtil.i("devtag", "clickItem jsonObject = " + jsonObject);
            JSONObject jsonObject1 = new JSONObject(jsonObject);
            int fileType = jsonObject1.optInt("type");
            String title = jsonObject1.optString("title");
            String getpath = Utils.getContent(jsonObject1.optString("content"));
            int id_file = jsonObject1.optInt("vid");
            String course_id = jsonObject1.optString("courseId");
            switch (fileType) {
                case 2:// doc
                    Intent wordIntent = new Intent(mContext, BaseWebViewActivity.class);
                    wordIntent.putExtra("title", title);
                    // The document preview gets the processed content as its wordUrl, and study
                    // time is then posted with 0 and 1L for this file.
                    wordIntent.putExtra("webUrl", HLServerRootPath.getH5courseDomain() + "documentPreview/index?wordUrl=" + getpath);
                    startActivity(wordIntent);
                    mFragmentCourseDeatilsPresenter.postPayTime(course_id, id_file + "", 0, 1L, fileType);
                    break;
                case 3:// mp3
                    break;
                case 4:// 测验
                    try {
                        Intent intent = new Intent(mContext, ExaminationWebviewActivity.class);
                        intent.putExtra("titleName", title);
                        intent.putExtra("summaryId", id_file + "");
                        intent.putExtra("courseId", course_id);
                        // Quiz content must be JSON; the url extra is added only when it has "Id",
                        // and a parse failure is caught here, so the quiz screen is not opened.
                        JSONObject jsonQuiz = new JSONObject(getpath);
                        if (jsonQuiz.has("Id")) {
                            intent.putExtra("url", HLServerRootPath.getWenRuoDomain() + "wrPaperStatus/index?paperDetail_id=" + jsonQuiz.getString("Id"));
                        }
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 5://PPT
                    Intent pptIntent = new Intent(mContext, BaseWebViewActivity.class);
                    pptIntent.putExtra("title", title);
                    // Slide previews are addressed by the vid rather than the content string.
                    pptIntent.putExtra("webUrl", HLServerRootPath.getH5courseDomain() + "documentPreview/index?vid=" + id_file);
                    startActivity(pptIntent);
                    mFragmentCourseDeatilsPresenter.postPayTime(course_id, id_file + "", 0, 1L, fileType);
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The like, collect and pay-time callbacks from the course presenter need no action on this
     * screen.
     */
    @Override
    public void postLikeSuccess() {

    }

    @Override
    public void postLikectFail(String messaeg) {

    }

    @Override
    public void postColletSuccess() {

    }

    @Override
    public void postCollectFail(String messaeg) {

    }

    @Override
    public void postPayTimeSuccess(String result) {

    }

    @Override
    public void postPayTimeFail(String message) {

    }

}
