/*
 * Shows a list of live courses, or one course's detail page when an "id_course" extra is given,
 * inside an AgentWeb view, and connects the page's JavaScript calls to native share, login and
 * purchase flows. findView reads the intent, chooses the URL and calls initWebViewConfig, which
 * sets the auth cookies, loads the page and registers the JS bridge. The page's share and order
 * requests reach this activity through the bridge listeners. Order requests go through a Handler
 * that either asks the user to log in or turns the course JSON into a CourseLiveModel and picks a
 * path: free order, VIP center, pay screen or learning record. After payment the activity asks the
 * presenter for the order status until it reads "2", then reloads the page.
 */
package com.elratra.trainingroom.module.main.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JsResult;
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
import com.just.agentweb.PermissionInterceptor;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;
import com.elratra.trainingroom.R;
import com.elratra.trainingroom.baseclass.BaseActivity;
import com.elratra.trainingroom.dialog.LoadingDialog;
import com.elratra.trainingroom.dialog.ToastDialog;
import com.elratra.trainingroom.helper.UserHelper;
import com.elratra.trainingroom.module.course.iview.IHTrainRoomListView;
import com.elratra.trainingroom.module.course.presenter.HLCourseListPresenter;
import com.elratra.trainingroom.module.login.activity.TRLoginActivity;
import com.elratra.trainingroom.module.main.entity.CourseLiveModel;
import com.elratra.trainingroom.module.mine.info.VipCenterActivity;
import com.elratra.trainingroom.network.HLServerRootPath;
import com.elratra.trainingroom.network.course.response.CourseListResponse;
import com.elratra.trainingroom.network.https.HttpGo;
import com.elratra.trainingroom.receiver.MessageEvent;
import com.elratra.trainingroom.share.ShareTypeManager;
import com.elratra.trainingroom.share.ShareUtils;
import com.elratra.trainingroom.utils.StringToast;
import com.elratra.trainingroom.utils.ToastUtils;
import com.elratra.trainingroom.utils.Utils;
import com.elratra.trainingroom.view.SharePopWindow;
import com.elratra.trainingroom.windows.AndroidInterface;
import com.elratra.trainingroom.windows.HLApplicationManage;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Besides the view callbacks it acts as click listener, share platform listener and listener for
 * three JS bridge callbacks. State is shared across them: shareListener fills the share fields
 * that onClick reads, and the handler fills resultDatas, isfree and courseLiveModel, which the
 * order and result callbacks read later.
 */
public class CourseLiveListActivity extends BaseActivity implements IHTrainRoomListView,
        View.OnClickListener, PlatformActionListener, AndroidInterface.shareListener, AndroidInterface.wnetStepListener,
        AndroidInterface.CallPhoneListener {
    /**
     * Read from the intent in findView and handed to AndroidInterface.
     */
    private boolean isWelcome;
    private Context mContext;
    private LoadingDialog loadingDialog;
    private HLCourseListPresenter mCourseListPresenter;
    private AgentWeb agentWeb;
    private SharePopWindow sharePopWindow;
    /**
     * Default list page. findView swaps it for the detail URL before initWebViewConfig runs, and
     * the cookies are set for whichever URL is chosen.
     */
    private String url = HLServerRootPath.getH5courseDomain() + "index/livingList";

    private ShareTypeManager shareTypeManager = new ShareTypeManager(this);

    /**
     * Filled by shareListener from the page's JSON and read by every share button in onClick. They
     * stay empty until the page asks to share.
     */
    private String shareTitle = "", shareInfo = "", shareUrl = "", shareIconImg = "";
    /**
     * Raw course JSON from the page's latest order request. The handler stores it and
     * toCreateOrder parses it again.
     */
    private String resultDatas = "";
    boolean hasId_coures = false;
    private boolean loadSuccess = false;
    /**
     * Order number returned by the pay screen. It is used for each order status query.
     */
    private String orderNo = "";
    private ToastDialog mLoginToast;
    private View loadingingview;
    /**
     * Set by toCreateOrder and intentXiaoeTcouseLive so that postJoinCourseSuccess can start the
     * learning record for the same course.
     */
    private CourseLiveModel courseLiveModel;
    /**
     * Decides which success message is shown after an order completes.
     */
    private boolean isfree = false;

    @Override
    protected void initView() {

    }

    /**
     * The layout argument is not used; super always gets activity_course_live_list. The window
     * flags are set before that call so the content is laid out behind a transparent status bar.
     */
    @Override
    protected void initialize(int layout) {
        Window window = getWindow();
// Translucent status bar
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
// Then call setStatusBarColor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setStatusBarColor only takes effect with this flag, and both need API 21 or later.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.transparent));
        }
        super.initialize(R.layout.activity_course_live_list);

    }

    /**
     * The order matters: intent extras and the presenter come first, then the URL is chosen, and
     * only then is initWebViewConfig called, because both the cookies and the first load use url.
     */
    @Override
    protected void findView() {
        isWelcome = getIntent().getBooleanExtra("isWelcome", false);
        mContext = CourseLiveListActivity.this;
        // The dialog stays up until onPageFinished sees progress 100.
        loadingDialog = new LoadingDialog(mContext, 1);
        if (!loadingDialog.isShowing())
            loadingDialog.show();
        mCourseListPresenter = new HLCourseListPresenter(this, this);
        // Example: an id_course extra of "42" gives the course domain followed by
        // index/livingDetail?id=42.
        hasId_coures = getIntent().hasExtra("id_course");
        loadingingview = findViewById(R.id.loadingingview);
        if (hasId_coures)
            url = HLServerRootPath.getH5courseDomain() + "index/livingDetail?id=" + getIntent().getStringExtra("id_course");
        initWebViewConfig();
    }

    /**
     * Sets two cookies on url, the bearer JWT as zhiyue_jwt and the user's identity, so the page's
     * own requests carry the login. It then builds the web view and attaches the JS bridge.
     */
    private void initWebViewConfig() {
        String jwt = "zhiyue_jwt=Bearer " + HttpGo.getJWT(mContext);
        CookieManager cookieManager = CookieManager.getInstance();
        if (cookieManager != null) {
            cookieManager.setCookie(url, jwt);
            String domain = String.valueOf(UserHelper.getInstance().getUserInfo().getIdentity());
            cookieManager.setCookie(url, "identity=" + domain);
            // Below API 21 cookies are pushed through CookieSyncManager. On newer versions flush
            // writes them to storage, and it runs on the AsyncTask pool so that this work stays
            // off the UI thread.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                CookieSyncManager.getInstance().sync();
            }
            AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        CookieManager.getInstance().flush();
                    }
                }
            });
        }
        FrameLayout frameLayout = findViewById(R.id.fragment_layout);
        // The builder sets strict security checks, asks before handing links to other apps,
        // intercepts unknown URL schemes and shows agentweb_error_page when the main frame fails.
        // go(url) starts the load.
        agentWeb = AgentWeb.with(this).setAgentWebParent(frameLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .setWebChromeClient(mWebChromeClient)
                .setWebViewClient(mWebViewClient)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .setPermissionInterceptor(mPermissionInterceptor)
                .setMainFrameErrorView(R.layout.agentweb_error_page, -1)
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)
                .interceptUnkownUrl()
                .createAgentWeb()
                .ready().go(url);
        // Page scripts reach this object under the name "android". Its share, order and phone
        // callbacks all come back to this activity.
        AndroidInterface mAndroidInterface = new AndroidInterface(CourseLiveListActivity.this, isWelcome);
        mAndroidInterface.setShareListener(this);
        mAndroidInterface.setwnetStepListener(this);
        mAndroidInterface.setCallPhoneListener(this);
        agentWeb.getJsInterfaceHolder().addJavaObject("android", mAndroidInterface);
    }


    private WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Log.e("onPageStarted", url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Acts only when the load is complete. The placeholder view is hidden together with
            // the dialog, so later reloads leave both hidden.
            if (view.getProgress() == 100) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                    loadingingview.setVisibility(View.GONE);
                }
                Log.e("urlFinish", url);
            }
        }
    };
    private WebChromeClient mWebChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Pushes the top progress indicator to full when loading completes.
            if (newProgress == 100) {
                Log.e("newProgress", newProgress + "??" + view.getUrl());
                if (agentWeb != null) {
                    agentWeb.getIndicatorController().setProgress(100);
                }

            }
        }


        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            return super.onJsConfirm(view, url, message, result);
        }

        // Grants every resource the page asks for, such as camera or microphone, but only when the
        // request's host matches the course domain host. Requests from any other origin are
        // denied.
        @Override
        public void onPermissionRequest(final PermissionRequest request) {
            if (isCourseOrigin(request.getOrigin())) {
                request.grant(request.getResources());
            } else {
                request.deny();
            }
        }
    };

    /**
     * Logs the request and returns false, so AgentWeb goes on with its own handling of every
     * permission request.
     */
    protected PermissionInterceptor mPermissionInterceptor = new PermissionInterceptor() {
        @Override
        public boolean intercept(String url, String[] permissions, String action) {

            Log.i("PermissionInter", "url:" + url + "  permission:" + permissions + " action:" + action);
            return false;
        }

    };

    @Override
    public void getDataSuccess(Object dataObj) {

    }

    @Override
    public void getDataFail(String msg) {

    }

    @Override
    public void onClick(View v) {
        // Each platform button closes the share popup, registers this activity for the share
        // result and shares the page using the fields set by shareListener. The link button copies
        // only shareUrl.
        switch (v.getId()) {
            case R.id.share_wx:
                if (sharePopWindow != null) sharePopWindow.cancel();
                shareTypeManager.setPlatFormActionListener(this);
                shareTypeManager.shareWebPage(Wechat.NAME, shareTitle, shareInfo, shareUrl, shareIconImg);

                break;
            case R.id.share_wxfriends:
                if (sharePopWindow != null) sharePopWindow.cancel();
                shareTypeManager.setPlatFormActionListener(this);
                shareTypeManager.shareWebPage(WechatMoments.NAME, shareTitle, shareInfo, shareUrl, shareIconImg);
                break;
            case R.id.share_qq:
                if (sharePopWindow != null) sharePopWindow.cancel();
                shareTypeManager.setPlatFormActionListener(this);
                shareTypeManager.shareWebPage(QQ.NAME, shareTitle, shareInfo, shareUrl, shareIconImg);
                break;
            case R.id.share_qzone:
                if (sharePopWindow != null) sharePopWindow.cancel();
                shareTypeManager.setPlatFormActionListener(this);
                shareTypeManager.shareWebPage(QZone.NAME, shareTitle, shareInfo, shareUrl, shareIconImg);
                break;
            case R.id.share_wb:
                if (sharePopWindow != null) sharePopWindow.cancel();
                shareTypeManager.setPlatFormActionListener(this);
                shareTypeManager.shareWebPage(SinaWeibo.NAME, shareTitle, shareInfo, shareUrl, shareIconImg);
                break;
            case R.id.share_friends_link:
                ShareUtils.getInstance().copyText(CourseLiveListActivity.this, shareUrl);
                ToastUtils.showToast(CourseLiveListActivity.this, "复制成功");
                break;
        }
    }

    @Override
    protected void onPause() {
        // The web view is paused before super, and onResume mirrors this on resume.
        agentWeb.getWebLifeCycle().onPause();
        super.onPause();

    }

    @Override
    protected void onResume() {
        agentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    /**
     * Clears AgentWeb's disk cache, destroys the web view and drops the dialog. It then posts
     * MessageEvent 100013 on the default EventBus for any subscriber.
     */
    @Override
    public void onDestroy() {
        AgentWebConfig.clearDiskCache(this);
        if (agentWeb != null) agentWeb.getWebLifeCycle().onDestroy();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        EventBus.getDefault().post(new MessageEvent(100013, null));
        super.onDestroy();
    }

    @Override
    public void getTrainRoomListSuccess(CourseListResponse courseListModel) {

    }

    @Override
    public void getTrainRoomListFail(String msg) {

    }

    /**
     * Called after the presenter's join-course request succeeds. It starts the learning record for
     * the course kept in courseLiveModel.
     */
    @Override
    public void postJoinCourseSuccess() {
        startXiaoEActivity(courseLiveModel);
    }

    @Override
    public void postJoinCourseFail(String msg) {
    }

    @Override
    public void callphoneNum(String phonenNum) {

    }

    /**
     * Builds a new CourseLiveModel from resultDatas and routes the request. is_money_buy of 1 goes
     * straight to the learning record. Otherwise is_member_watch of 1 creates a free order for a
     * VIP who has not bought, starts the learning record for a VIP who has, and opens the VIP
     * center for anyone else. Every other case goes to intentXiaoeTcouseLive.
     */
    private void toCreateOrder() {
        try {
            JSONObject object = new JSONObject(resultDatas);
            // optInt returns 0 for a missing key, so a course without a price counts as free here.
            int price = object.optInt("price");
            isfree = false;
            isfree = price <= 0;
            Integer is_member_watch = object.optInt("is_member_watch");
            Integer is_buy = object.optInt("is_buy");
            courseLiveModel = new CourseLiveModel();
            courseLiveModel.setImage_url(object.optString("cover"));
            courseLiveModel.setIs_free(object.optInt("price_type"));
            courseLiveModel.setTotal_price(String.valueOf(price));
            courseLiveModel.setWebcast_start_time(object.optString("validated_at"));
            courseLiveModel.setId(object.optString("id"));
            courseLiveModel.setStarted_at(object.optString("started_at"));
            courseLiveModel.setStatus(object.optString("status"));
            courseLiveModel.setTitle(object.optString("name"));
            courseLiveModel.setValidated_at(object.optString("validated_at"));
            // is_buy comes from optInt, so it is never null and the fallback to 0 never applies.
            courseLiveModel.setIs_buy(is_buy != null ? is_buy : 0);
            courseLiveModel.setId_course(object.optInt("id"));
            courseLiveModel.setXiaoetech_id(object.optString("xiaoetech_id"));
            courseLiveModel.setBalance(object.optInt("balance"));
            courseLiveModel.setIs_exchange(object.optInt("is_exchange"));
            courseLiveModel.setMax_exchange(object.optInt("max_exchange"));
            courseLiveModel.setPlayback_status(object.optString("playback_status"));
            courseLiveModel.setSession_id(object.optString("session_id"));
            courseLiveModel.setStudent_code(object.optString("student_code"));
            courseLiveModel.setRoom_id(object.optString("room_id"));
            courseLiveModel.setBjToken(object.optString("bjToken"));
            courseLiveModel.setIs_show(object.optInt("is_show"));
            courseLiveModel.setMember_price(object.optInt("member_price"));
            courseLiveModel.setIs_member_watch(is_member_watch);
            courseLiveModel.setIs_money_buy(object.optInt("is_money_buy"));//是否单独购买
            // A course with member pricing and a member price of 0 also counts as free. Example:
            // price 500, is_show 1, member_price 0 gives isfree true.
            if (courseLiveModel.getIs_show() == 1 && courseLiveModel.getMember_price() <= 0)
                isfree = true;
            // 先处理是否单独购买
            if (courseLiveModel.getIs_money_buy() == 1) {
                startXiaoEActivity(courseLiveModel);
            }else if (is_member_watch == 1) {
                if (UserHelper.getInstance().getUserInfo().getIs_vip() == 1) {
                    if (courseLiveModel.getIs_buy() == 0) {
                        mCourseListPresenter.createOrder("" + courseLiveModel.getId_course(), "0");
                    } else {
                        startXiaoEActivity(courseLiveModel);
                    }
                } else {
                    startActivity(new Intent(CourseLiveListActivity.this, VipCenterActivity.class));
                }
            } else {
                // The purchase flag is true only for a course that is not free and has is_buy and
                // is_member_watch both 0. Example: price 990 with both flags 0 leads to the pay
                // path.
                intentXiaoeTcouseLive(isfree, !isfree && (is_buy == 0 && is_member_watch == 0), courseLiveModel);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * After a successful share it reports completion through the presenter and shows a toast.
     * Errors and cancels are ignored.
     */
    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        mCourseListPresenter.postOnlineCourseFinsh();
        ToastUtils.showToast(CourseLiveListActivity.this, "分享成功~~~~");
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {

    }

    @Override
    public void onCancel(Platform platform, int i) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // AgentWeb handles the key first, for example going back in the web history. Only keys it
        // does not use reach the default handling.
        if (agentWeb.handleKeyEvent(keyCode, event)) {
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Builds the share link from the page's JSON: the course domain, then
     * index/livingDetail?id=<id>&comeFrom=1&identity=<user identity>. It then toggles the share
     * popup.
     */
    @Override
    public void shareListener(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            shareTitle = jsonObject.optString("name");
            shareInfo = jsonObject.optString("introduce");
            shareUrl = HLServerRootPath.getH5courseDomain() + "index/livingDetail?id=" + jsonObject.optString("id") + "&comeFrom=1&identity=" + UserHelper.getInstance().getUserInfo().getIdentity();
            shareIconImg = jsonObject.optString("cover");
            OpenOrDissShareView();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Android calls JavaScript interface methods on a background thread, so the request is posted
     * as message 8 to the handler. The handler was created on the main thread, so the dialogs and
     * presenter calls run there.
     */
    @Override
    public void createLiveCreateOrder(String data) {
        Message msg = new Message();
        msg.what = 8;
        msg.obj = data;
        handler.sendMessage(msg);
    }

    /**
     * Message 8 is an order request from the page, 1220 starts the order status query after
     * payment, and 1225 shows the success message and reloads the page.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 8) {
                int type = HLApplicationManage.getInstance().getLoginType();
                if (type == 0) {//未登录
                    // The login dialog is built once and reused. Showing it again while it is
                    // visible is skipped.
                    if (mLoginToast == null) {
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
                    // The JSON is stored first because toCreateOrder reads resultDatas rather than
                    // the message.
                    resultDatas = (String) msg.obj;
                    JSONObject resultData = null;
                    try {
                        resultData = new JSONObject(resultDatas);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    resultData.optInt("is_buy");
                    int price = resultData.optInt("price");
                    isfree = false;
                    isfree = price <= 0;
                    toCreateOrder();
                }
            } else if (msg.what == 1220) {
                // A loading dialog stays up while the order status is being queried.
                if (loadingDialog == null) {
                    loadingDialog = new LoadingDialog(mContext, 1);
                }
                if (!loadingDialog.isShowing()) {
                    loadingDialog.show();
                }
                mCourseListPresenter.getQueryOrderStatus(orderNo);
            } else if (msg.what == 1225) {
                // Uses the same free or paid message choice as createPayOrderSuccess.
                if (loadingDialog != null && loadingDialog.isShowing())
                    loadingDialog.dismiss();
                if (isfree) {
                    StringToast.alert(mContext, R.string.successfulisfree_purchase);
                } else {
                    StringToast.alert(mContext, R.string.successful_purchase);
                }
                agentWeb.getUrlLoader().reload();
            }
        }
    };

    //未登录提示
    private DialogInterface.OnClickListener onclickLoginListene = new DialogInterface.OnClickListener() {

        // Opens the login screen with request code 5003. onActivityResult reloads the page when
        // that code returns.
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            Intent intent = new Intent(mContext, TRLoginActivity.class);
            intent.putExtra("isStartHome", false);
            intent.putExtra("resultCode", 5003);
            startActivityForResult(intent, 5003);
        }
    };

    /**
     * The popup is created on first use only, anchored to the blwtv view and offset by the
     * navigation bar height. Each call after that toggles it between shown and dismissed.
     */
    private void OpenOrDissShareView() {
        if (sharePopWindow == null) {
            sharePopWindow = new SharePopWindow(CourseLiveListActivity.this, findViewById(R.id.blwtv), this, ImmersionBar.getNavigationBarHeight(this), 1);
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
        // Result code 3005 is checked whatever the request code is. It stores the order number and
        // posts 1220 to begin the status queries.
        if (resultCode == 3005) {//支付成功
            orderNo = data.getStringExtra("orderNo");
            handler.sendEmptyMessage(1220);
        } else if (requestCode == 5003) {//登录成功回调
            loadSuccess = false;
            agentWeb.getUrlLoader().reload();
        }
    }

    /**
     * A free course creates a free order if not yet bought, otherwise starts the learning record.
     * A course that needs purchase goes through the price check below, and all other cases start
     * the learning record.
     */
    private void intentXiaoeTcouseLive(boolean isfree, boolean ispurcharse, final CourseLiveModel courseLiveModel) {
        this.courseLiveModel = courseLiveModel;
        if (isfree) {
            if (courseLiveModel.getIs_buy() == 0) {
                mCourseListPresenter.createOrder("" + this.courseLiveModel.getId_course(), "0");
            } else {
                startXiaoEActivity(this.courseLiveModel);
            }
            return;
        }
        if (ispurcharse) {
            boolean isSpecical = false;
            if (courseLiveModel != null) {
                // is_free is set from price_type. A value of 2 sends the course to the pay screen
                // even when its converted price is 0.
                if (courseLiveModel.getIs_free() == 2) {
                    isSpecical = true;
                }
            }
            // total_price holds the integer price as a string. It is converted with
            // Utils.changeF2Y and compared with 0.
            double price = Double.valueOf(Utils.changeF2Y(Integer.valueOf(this.courseLiveModel.getTotal_price())));
            if (!isSpecical && price == 0) {
                mCourseListPresenter.createOrder("" + this.courseLiveModel.getId_course(), "0");
                return;
            }
            Intent intent = new Intent(mContext, CourseLivePayActivity.class);
            intent.putExtra("CourseLiveModel", this.courseLiveModel);
            // The pay screen is opened with request code 3005, and its result is handled in
            // onActivityResult.
            startActivityForResult(intent, 3005);
        } else {
            startXiaoEActivity(courseLiveModel);
        }
    }

    @Override
    public void createPayOrderFail(String msg) {
        StringToast.alert(mContext, msg);
    }

    @Override
    public void createPayOrderSuccess(String object) throws JSONException {
        // An empty response shows an error and leaves the loading dialog as it is. Otherwise the
        // success message is shown and the page reloads to show the new state.
        if (TextUtils.isEmpty(object)) {
            StringToast.alert(CourseLiveListActivity.this, "订单创建异常，请联系客服");
            return;
        }
        if (loadingDialog != null && loadingDialog.isShowing())
            loadingDialog.dismiss();
        if (isfree) {
            StringToast.alert(mContext, R.string.successfulisfree_purchase);
        } else {
            StringToast.alert(mContext, R.string.successful_purchase);
        }
        agentWeb.getUrlLoader().reload();
    }

    @Override
    public void getPayInfo(String data) {

    }

    @Override
    public void getPayInfoFail(String msg) {
        StringToast.alert(mContext, msg);
    }

    /**
     * Reads details.status from the response. Any value other than "2", including an empty one,
     * asks the presenter for the status again at once. "2" posts 1225. The queries continue until
     * "2" arrives or queryOrderStatusInfoFail is called.
     */
    @Override
    public void queryOrderStatusInfo(String msg) {
        try {
            JSONObject jsonObject = new JSONObject(msg);
            jsonObject = jsonObject.optJSONObject("details");
            String status = jsonObject.optString("status");
            if (TextUtils.isEmpty(status) || !"2".equals(status)) {
                mCourseListPresenter.getQueryOrderStatus(orderNo);
            } else {
                handler.sendEmptyMessage(1225);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void queryOrderStatusInfoFail(String msg) {
        // A failed query ends the status checks: the dialog is dismissed and the error is shown.
        if (loadingDialog != null) loadingDialog.dismiss();
        StringToast.alert(mContext, msg);
    }

    private void startXiaoEActivity(final CourseLiveModel courseLiveModel) {
        // The only effect here is asking the presenter to create a learning record for the course
        // id.
        mCourseListPresenter.learningCreate(String.valueOf(courseLiveModel.getId_course()));
        UserHelper.getInstance().getUserInfo();
    }

    /**
     * Compares hosts without regard to case. An origin with no host, or a course domain that
     * cannot be parsed to a host, gives false.
     */
    private boolean isCourseOrigin(Uri origin) {
        if (origin == null || origin.getHost() == null) {
            return false;
        }
        String courseHost = Uri.parse(HLServerRootPath.getH5courseDomain()).getHost();
        return courseHost != null && courseHost.equalsIgnoreCase(origin.getHost());
    }


}
