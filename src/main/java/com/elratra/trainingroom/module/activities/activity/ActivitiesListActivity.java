/*
 * Shows an H5 course list, or a single course's detail page when an "id_course" extra is given,
 * inside an AgentWeb view, after seeding the web cookie store with the user's JWT and identity.
 * The page talks back through an AndroidInterface object exposed to JavaScript as "android", with
 * this activity registered as its share, enrollment, phone and code listener. Share requests fill
 * the share fields and toggle a popup whose buttons send the page through the share SDK.
 * Enrollment requests go to a Handler that checks login, builds an ActivitiesModel from the page's
 * JSON and then creates a zero-price order, opens the registration screen or records learning.
 * Presenter callbacks and the registration result come back through the same Handler (codes 9,
 * 1220, 1225), which polls order status and reloads the page.
 */
package com.elratra.trainingroom.module.activities.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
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

import androidx.annotation.RequiresApi;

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
import com.elratra.trainingroom.dialog.LoadingDialog;
import com.elratra.trainingroom.dialog.PhoneDialog;
import com.elratra.trainingroom.dialog.ToastDialog;
import com.elratra.trainingroom.helper.UserHelper;
import com.elratra.trainingroom.module.activities.iview.IHActivitiesListView;
import com.elratra.trainingroom.module.activities.presenter.HLActivitiesListPresenter;
import com.elratra.trainingroom.module.login.activity.TRLoginActivity;
import com.elratra.trainingroom.module.main.iview.SeriesCursesInterface;
import com.elratra.trainingroom.module.main.presenter.SeriesCursesPresenter;
import com.elratra.trainingroom.network.HLServerRootPath;
import com.elratra.trainingroom.network.activities.response.ActivitiesModel;
import com.elratra.trainingroom.network.activities.response.MyActivitiesListModelResponse;
import com.elratra.trainingroom.network.https.HttpGo;
import com.elratra.trainingroom.share.ShareTypeManager;
import com.elratra.trainingroom.share.ShareUtils;
import com.elratra.trainingroom.utils.LogUtil;
import com.elratra.trainingroom.utils.MyEvent;
import com.elratra.trainingroom.utils.StringToast;
import com.elratra.trainingroom.utils.ToastUtils;
import com.elratra.trainingroom.utils.Utils;
import com.elratra.trainingroom.view.SharePopWindow;
import com.elratra.trainingroom.windows.AndroidInterface;
import com.elratra.trainingroom.windows.HLApplicationManage;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivitiesListActivity extends BaseActivity implements IHActivitiesListView, View.OnClickListener,
        PlatformActionListener, AndroidInterface.shareListener, AndroidInterface.woffnetStepListener,
        AndroidInterface.CallPhoneListener, AndroidInterface.SaveCodeListener, SeriesCursesInterface {
    private AgentWeb agentWeb;
    /**
     * Default target is the list page; findView swaps in the detail URL when an id_course extra
     * exists, and it must do so before initWebViewConfig, which sets the cookies on, loads and
     * later origin-checks this same URL.
     */
    private String WEBH5URL = HLServerRootPath.getH5courseDomain() + "index/offlineCoursesList";

    private SharePopWindow sharePopWindow;
    private ShareTypeManager shareTypeManager = new ShareTypeManager(this);
    private LoadingDialog loadingDialog;

    /**
     * Filled by shareListener from the page's JSON; the popup buttons send whatever is current, so
     * these start as empty strings rather than null.
     */
    private String shareTitle = "", shareInfo = "", shareUrl = "", shareIconImg = "";
    private boolean hasId_coures = false;
    private ActivitiesModel mActivitiesModel;
    private boolean loadSuccess = false;
    private Context mContext;
    private View loadingingview;
    private boolean isWelcome;
    /**
     * Order id used for status polling, set either from the registration screen's result or from
     * createPayOrderSuccess.
     */
    private String orderNo = "";
    private HLActivitiesListPresenter mHLActivitiesListPresenter;
    private SeriesCursesPresenter mSeriesCursesPresenter;

    /**
     * Set in the Handler from the page's price: a price of 0 or less counts as free.
     */
    private boolean isfree = false;//是否是免费课程
    @Override
    protected void onResume() {
        agentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        agentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // The web disk cache is cleared every time this screen is destroyed, before the web view
        // itself is torn down.
        AgentWebConfig.clearDiskCache(this);
        if (agentWeb != null)
            agentWeb.getWebLifeCycle().onDestroy();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        super.onDestroy();
    }

    @Override
    protected void initialize(int layoutResID) {

        Window w = getWindow();
        // Lets the content draw under the status bar; on API 21+ the bar itself is made
        // transparent so the H5 page shows through.
        w.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            w.setStatusBarColor(getResources().getColor(R.color.transparent));
        }
        // The layoutResID argument is not used; this activity's own layout is always passed up.
        super.initialize(R.layout.activity_activities_list);
        mSeriesCursesPresenter = new SeriesCursesPresenter(this, this);
    }

    @Override
    protected void findView() {
        isWelcome = getIntent().getBooleanExtra("isWelcome", false);
        this.mContext = this;
        loadingDialog = new LoadingDialog(mContext, 1);
        // The dialog stays up until the page reports 100% in onPageFinished.
        loadingDialog.show();

        if (getIntent().hasExtra("id_course")) {
            hasId_coures = true;
            WEBH5URL = HLServerRootPath.getH5courseDomain() + "index/offineCourseDetail?id=" + getIntent().getStringExtra("id_course");
        } else {
            hasId_coures = false;
        }
        loadingingview = findViewById(R.id.loadingingview);
        mHLActivitiesListPresenter = new HLActivitiesListPresenter(this, this);
        // Must run last: it needs mContext for the JWT, the final WEBH5URL, and the presenter and
        // views above for its callbacks.
        initWebViewConfig();

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Unlike the platform buttons, copying the link leaves the popup open.
            case R.id.share_friends_link: {
                //复制链接
                ShareUtils.getInstance().copyText(this, shareUrl);
                ToastUtils.showToast(this, "复制成功");
                break;
            }
            case R.id.share_wx: {
                if (sharePopWindow != null)
                    sharePopWindow.cancel();

                // The listener is set before every share so onComplete, onError and onCancel reach
                // this activity whichever button was used.
                shareTypeManager.setPlatFormActionListener(this);
                shareTypeManager.shareWebPage(Wechat.NAME, shareTitle, shareInfo, shareUrl, shareIconImg);
                break;
            }
            case R.id.share_wxfriends: {
                if (sharePopWindow != null)
                    sharePopWindow.cancel();
                shareTypeManager.setPlatFormActionListener(this);
                shareTypeManager.shareWebPage(WechatMoments.NAME, shareTitle, shareInfo, shareUrl, shareIconImg);
                break;
            }
            case R.id.share_qq: {
                if (sharePopWindow != null)
                    sharePopWindow.cancel();
                shareTypeManager.setPlatFormActionListener(this);
                shareTypeManager.shareWebPage(QQ.NAME, shareTitle, shareInfo, shareUrl, shareIconImg);
                break;
            }

            case R.id.share_qzone: {
                if (sharePopWindow != null)
                    sharePopWindow.cancel();
                shareTypeManager.setPlatFormActionListener(this);
                shareTypeManager.shareWebPage(QZone.NAME, shareTitle, shareInfo, shareUrl, shareIconImg);
                break;
            }
            case R.id.share_wb: {
                if (sharePopWindow != null)
                    sharePopWindow.cancel();
                shareTypeManager.setPlatFormActionListener(this);
                shareTypeManager.shareWebPage(SinaWeibo.NAME, shareTitle, shareInfo, shareUrl, shareIconImg);
                break;
            }
        }

    }

    private WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }


        @Override
        public void onPageFinished(WebView view, String url) {
            // onPageFinished can fire for partial loads; only a fully loaded page hides the dialog
            // and the placeholder view.
            if (view.getProgress() == 100) {
                if (loadingDialog != null)
                    loadingDialog.dismiss();
                loadingingview.setVisibility(View.GONE);
                LogUtil.e("urlFinish", url);
            }
        }
    };
    private WebChromeClient mWebChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            LogUtil.e("newProgress", newProgress + "");
            // Pushes the default indicator to 100 so it completes even if the library's own update
            // lags.
            if (newProgress == 100 && null != agentWeb) {
                agentWeb.getIndicatorController().setProgress(100);
            }
        }

        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void onPermissionRequest(final PermissionRequest request) {
            // Web permission requests (such as camera or microphone) are granted in full only to
            // pages whose host and scheme match WEBH5URL; any other origin is denied.
            if (isH5Origin(request.getOrigin())) {
                request.grant(request.getResources());
            } else {
                request.deny();
            }
        }
    };

    /**
     * Compares host and scheme case-insensitively and ignores port and path; for example an origin
     * on the H5 host over the same scheme passes, the same host over a different scheme fails, and
     * a null origin or host fails.
     */
    private boolean isH5Origin(Uri origin) {
        if (origin == null || origin.getHost() == null) {
            return false;
        }
        Uri h5 = Uri.parse(WEBH5URL);
        return h5.getHost() != null && origin.getHost().equalsIgnoreCase(h5.getHost())
                && origin.getScheme() != null && origin.getScheme().equalsIgnoreCase(h5.getScheme());
    }

    private void initWebViewConfig() {
        // The JWT cookie value is "Bearer " followed by the stored token; a second cookie carries
        // the user's identity, both scoped to WEBH5URL.
        String cookies = "zhiyue_jwt=Bearer " + HttpGo.getJWT(mContext);
        CookieManager cookieManager = CookieManager.getInstance();
        if (cookieManager != null) {
            cookieManager.setCookie(WEBH5URL, cookies);
            cookieManager.setCookie(WEBH5URL, "identity=" + UserHelper.getInstance().getUserInfo().getIdentity());
            // Before API 21 cookies are pushed with CookieSyncManager; from 21 CookieManager.flush
            // writes them to storage, so it runs on a background pool thread instead of the UI
            // thread.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                CookieSyncManager.getInstance().sync();
            } else {
                AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
                    @Override
                    public void run() {
                        // 版本大于5.0的时候执行
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                            CookieManager.getInstance().flush();
                        }
                    }
                });
            }
        }
        FrameLayout fl_content = (FrameLayout) findViewById(R.id.activitylist_fragment);

        // Strict security checks, a prompt before handing a link to another app, and interception
        // of unknown URLs; the web view fills the activitylist_fragment container.
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(fl_content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .setWebChromeClient(mWebChromeClient)
                .setWebViewClient(mWebViewClient)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .setMainFrameErrorView(R.layout.agentweb_error_page, -1)
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)//打开其他应用时，弹窗咨询用户是否前往其他应用
                .interceptUnkownUrl() //拦截找不到相关页面的Url
                .createAgentWeb()
                .ready()
                .go(WEBH5URL);
        // Registered under the JavaScript name "android", so the page reaches the share,
        // enrollment, phone and save-code callbacks below through this object.
        AndroidInterface ai = new AndroidInterface(mContext, isWelcome);
        ai.setShareListener(this);
        ai.setwoffnetStepListener(this);
        ai.setCallPhoneListener(this);
        ai.setSaveCodeListener(this);

        agentWeb.getJsInterfaceHolder().addJavaObject("android", ai);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back key first walks the web view's history; only when the library does not consume it
        // does the activity handle it.
        if (agentWeb.handleKeyEvent(keyCode, event)) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }

    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

        // A completed share reports completion through the presenter and posts MyEvent(2) on the
        // EventBus; errors and cancels are ignored.
        ToastUtils.showToast(this, "分享成功~~~~");
        mHLActivitiesListPresenter.postOnlineCourseFinsh();
        EventBus.getDefault().post(new MyEvent<>(2));
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {

    }

    @Override
    public void onCancel(Platform platform, int i) {

    }

    @Override
    public void getActivitiesListSucess(MyActivitiesListModelResponse myActivitiesListModelResponse) {

    }

    @Override
    public void getActivitiesListFail(String message) {


    }


    /**
     * Created lazily on first use, anchored to the blwtv view with the navigation bar height, then
     * each call toggles it between shown and dismissed.
     */
    private void OpenOrDissShareView() {
        if (sharePopWindow == null) {
            sharePopWindow = new SharePopWindow(this, findViewById(R.id.blwtv), this,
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
        // Result code 3005 is checked before the request code, so any screen returning 3005
        // triggers order polling; that path reads orderNo from data, so it needs a non-null
        // Intent.
        if (resultCode == 3005) {
            orderNo = data.getStringExtra("orderNo");
            handler.sendEmptyMessage(1220);
        } else if (requestCode == 5002) {//登录操作
            // After returning from login (request 5002) the page is reloaded so it renders for the
            // new session.
            loadSuccess = false;
            agentWeb.getUrlLoader().reload();
        }
    }

    @Override
    public void shareListener(String data) {
        // Builds the share link from the page's course id plus comeFrom=1 and the user's identity;
        // for id 12 it ends "offineCourseDetail?id=12&comeFrom=1&identity=" plus the identity.
        // Malformed JSON only logs and opens no popup.
        try {
            JSONObject object = new JSONObject(data);
            shareTitle = object.optString("course_name");
            shareInfo = object.optString("details");
            shareUrl = HLServerRootPath.getH5courseDomain() + "index/offineCourseDetail?id=" + object.optString("id")
                    + "&comeFrom=1&identity=" + UserHelper.getInstance().getUserInfo().getIdentity();
            shareIconImg = object.optString("cover");
            OpenOrDissShareView();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void createOffCreate(String data) {
        // The request is handed to the Handler as code 9 so the dialog and web work run on the
        // thread that created the Handler (the activity's, since fields are initialised when it is
        // constructed).
        Message message = new Message();
        message.what = 9;
        message.obj = data;
        handler.sendMessage(message);
    }


    /**
     * One switch for three flows: 9 is an enrollment request from the page, 1220 a returned
     * registration that needs order polling, and 1225 a confirmed purchase.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 9) {
                ActivitiesListActivity.this.resultDatas = (String) msg.obj;
                // Login type 0 is treated as logged out; the prompt dialog is built once and
                // reused, and its OK button opens login for request 5002.
                if (HLApplicationManage.getInstance().getLoginType() == 0) {
                    //没有登录
                    if (mLoginToast == null) {
                        mLoginToast = new ToastDialog(mContext);
                        mLoginToast.setTitleString("温馨提示:");
                        mLoginToast.setMessage("您尚未登录，暂时无法使用此功能，请前往登录");
                        mLoginToast.addCancelBtn("取消", null);
                        mLoginToast.addOkBtn(R.string.chines_ok, onclickLoginListene);
                    }
                    if (!mLoginToast.isShowing())
                        mLoginToast.show();
                    return;
                } else {
                    // The page is reloaded before the order decision, whichever branch below runs.
                    agentWeb.getUrlLoader().reload();
                    try {
                        JSONObject object = new JSONObject(resultDatas);

                        ActivitiesModel model = new ActivitiesModel();
                        // optInt gives 0 when price is missing or not a number, so such courses
                        // count as free; price 1990 gives isfree false.
                        int price = object.optInt("price");
                        isfree=false;
                        isfree = price>0?false:true;
                        int isBuy = object.optInt("is_buy");
                        ArrayList<String> banners = new ArrayList<>();
                        banners.add(object.optString("cover"));
                        model.setBanner(banners);
                        model.setTitle(object.optString("course_name"));
                        model.setUsername(object.optString("campus_name"));
                        model.setExpense_type(object.optString("price_type"));
                        model.setExpense(object.optString("price"));
                        model.setActivity_time(object.optString("time_range"));
                        model.setAddress(object.optString("location"));
                        model.setIs_buy(isBuy);
                        model.setMode(object.optString("mode"));
                        model.setId_course(object.optInt("id"));
                        model.setXiaoetech_id(object.optString("xiaoetech_id"));
                        model.setId_activity(object.optString("id"));
                        model.setBalance(object.optInt("balance"));
                        model.setIs_exchange(object.optInt("is_exchange"));
                        model.setMax_exchange(object.optInt("max_exchange"));

                        // isPay is true only for a paid course not yet bought (is_buy 0).
                        intentXiaoeTcouseLive(isfree, (isfree==false)&&(isBuy==0),model);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            if (msg.what == 1220) {
                // The dialog may have been dismissed and nulled by onDestroy, so it is recreated
                // if needed before polling starts.
                if (loadingDialog == null) {
                    loadingDialog = new LoadingDialog(mContext, 1);
                }
                loadingDialog.show();
                mHLActivitiesListPresenter.getQueryOrderStatus(orderNo);
            } else if (msg.what == 1225) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                StringToast.alert(mContext, R.string.successful_purchase);
                //刷新 页面
                agentWeb.getUrlLoader().reload();

            }
        }
    };

    /**
     * Free and not bought creates a zero-price order on id_course; free and bought with mode "3"
     * records learning. Paid and not bought creates a zero-price order only when price_type is "1"
     * and the converted price is not above 0, otherwise it opens registration for result 3005;
     * paid and bought with mode "3" records learning. Both ids come from the same JSON "id" field.
     */
    private void intentXiaoeTcouseLive(boolean isFree, boolean isPay, ActivitiesModel courseLiveModel) {
        this.mActivitiesModel = courseLiveModel;
        if (isFree) {
            if (courseLiveModel.getIs_buy() == 0) {
                mHLActivitiesListPresenter.createOrder(courseLiveModel.getId_course() + "", "0");
            } else {
                if (mActivitiesModel.getMode().equals("3"))
                    startXiaoEActivity(courseLiveModel);
            }
        } else {
            if (isPay) {
                // The price string must parse as an int here; Utils.changeF2Y's result is then
                // parsed as a double and compared with 0.
                if ((courseLiveModel.getExpense_type().equals("1")) && (!(Double.parseDouble(Utils.changeF2Y(Integer.parseInt(courseLiveModel.getExpense()))) > 0))) {
                    mHLActivitiesListPresenter.createOrder(courseLiveModel.getId_activity() + "", "0");

                } else {
                    Intent intent = new Intent(ActivitiesListActivity.this, ActivitiesRegistrationActivity.class);
                    intent.putExtra("activitiesMode", (Parcelable) courseLiveModel);
                    startActivityForResult(intent, 3005);
                }
            } else {//已购买
                if ("3".equals(courseLiveModel.getMode()))
                    startXiaoEActivity(mActivitiesModel);
            }
        }
    }

    @Override
    public void getStartClassFail(String message) {
        // Posting through the view puts the toast on the UI thread; with no view the message is
        // dropped.
        if (loadingingview != null) {
            loadingingview.post(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showToast(mContext, message);
                }
            });
        }
    }

    /**
     * 记录学习并刷新页面
     */
    private void startXiaoEActivity(ActivitiesModel courseLiveModel) {
        // Records learning for the course, then reloads so the page reflects it.
        mHLActivitiesListPresenter.learningCreate(String.valueOf(courseLiveModel.getId_course()));
        agentWeb.getUrlLoader().reload();
    }

    @Override
    public void getPayInfo(String resultDatas) {

    }

    @Override
    public void createPayOrderFail(String message) {
        StringToast.alert(mContext, message);

    }

    @Override
    public void createPayOrderSuccess(String resultData) throws JSONException {
        // An empty response shows an alert; otherwise an order_id in details replaces orderNo, and
        // the purchase is treated as done (code 1225) without polling. A JSONException goes to the
        // caller.
        if (TextUtils.isEmpty(resultData)) {
            StringToast.alert(this, "订单创建异常，请联系客服");
        } else {

            JSONObject object = new JSONObject(resultData);
            JSONObject details = object.optJSONObject("details");
            if (details != null && details.has("order_id"))
                orderNo = details.optString("order_id");
            handler.sendEmptyMessage(1225);
        }
    }

    @Override
    public void getPayInfoFail(String message) {
        StringToast.alert(this, message);
    }

    @Override
    public void queryOrderStatusInfo(String result) {
        try {
            JSONObject object = new JSONObject(result);
            JSONObject details = object.optJSONObject("details");
            String status = details != null ? details.optString("status") : "";
            // Status "2" means purchased; any other reply, including missing details, sends
            // another status query at once, with no delay in this class. A parse error stops the
            // polling with only a stack trace.
            if (!TextUtils.isEmpty(status) && "2".equals(status)) {//购买成功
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

    @Override
    public void seriesCursesSuccess(String... value) {

    }

    @Override
    public void seriesCursesFail(String message) {

    }

    @Override
    public void callphoneNum(String data) {
        // The dialog is built for the requested number and reused while that number stays the same.
        if (phoneDialog == null || !TextUtils.equals(data, phoneDialogNumber)) {
            phoneDialog = new PhoneDialog(this, data);
            phoneDialogNumber = data;
        }
        phoneDialog.show();
    }

    private ToastDialog mLoginToast;

    private String resultDatas = "";


    /**
     * Passes 5002 both as an extra and as the request code, which onActivityResult matches to
     * reload the page after login.
     */
    private DialogInterface.OnClickListener onclickLoginListene = new DialogInterface.OnClickListener() {//弹窗登录
        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            dialogInterface.dismiss();
            Intent inten = new Intent(mContext, TRLoginActivity.class);
            inten.putExtra("isStartHome", false);
            inten.putExtra("resultCode", 5002);
            startActivityForResult(inten, 5002);
        }
    };

    /**
     * Cached by callphoneNum together with the number it was built for.
     */
    private PhoneDialog phoneDialog = null;
    private String phoneDialogNumber = null;

    @Override
    public void saveCode(int code) {
        // Forwarded to the series presenter created in initialize.
        mSeriesCursesPresenter.saveCodeConduction(code);
    }
}
