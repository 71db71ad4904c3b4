/*
 * Hosts an exam web page in an AgentWeb-managed WebView and bridges it to native code. Before
 * loading, the user's profile values are written as cookies for the page URL; once the page first
 * reports full progress, the bearer token is pushed into its JavaScript function
 * getDataFromNative. The page calls back through the AndroidInterface object registered as
 * "android", which reaches resultDatas, onExamcompletedListener, onBackPressedApp and
 * onChangeTabbarListener here. Exam completion posts progress through the presenter, and a
 * successful reply opens one certificate dialog per entry in details.cert_list; those dialogs call
 * back for storage permission to save themselves as images.
 */
package com.elratra.trainingroom.module.mine.info;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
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

import com.just.agentweb.AgentWeb;
import com.just.agentweb.AgentWebConfig;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.RequestCallback;
import com.elratra.trainingroom.R;
import com.elratra.trainingroom.baseclass.BaseActivity;
import com.elratra.trainingroom.dialog.LoadingDialog;
import com.elratra.trainingroom.dialog.SetUserNameMyCertificateDialog;
import com.elratra.trainingroom.dialog.ToastDialog;
import com.elratra.trainingroom.helper.UserHelper;
import com.elratra.trainingroom.module.course.iview.IHFragmentCourseDeatilsView;
import com.elratra.trainingroom.module.course.presenter.HLFragmentCourseDeatilsPresenter;
import com.elratra.trainingroom.module.mine.iview.SetMyCertUserNameIface;
import com.elratra.trainingroom.module.mine.model.ShowCertModel;
import com.elratra.trainingroom.module.mine.util.ImageSaveUtil;
import com.elratra.trainingroom.network.https.HttpGo;
import com.elratra.trainingroom.receiver.MessageEvent;
import com.elratra.trainingroom.utils.GsonUtils;
import com.elratra.trainingroom.utils.StringToast;
import com.elratra.trainingroom.utils.StringUtils;
import com.elratra.trainingroom.utils.ToastUtils;
import com.elratra.trainingroom.windows.AndroidInterface;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Of the many presenter and dialog callbacks implemented here, only postPayTimeSuccess,
 * cancelDialog and initStoragePermission do any work.
 */
public class ExaminationWebviewActivity extends BaseActivity implements AndroidInterface.ResultsCompleteListener,
        IHFragmentCourseDeatilsView, SetMyCertUserNameIface {


    private Context mContext;
    private AgentWeb agentWeb;
    private View loadingingview;
    private View view_status;
    /**
     * Set once the token has been handed to the page, so later page finishes only clear the
     * loading UI and do not resend it.
     */
    private boolean loadSuccess = false;
    private String url;
    private LoadingDialog loadingDialog;
    private HLFragmentCourseDeatilsPresenter mFragmentCourseDeatilsPresenter;
    private String courseId;
    private String summaryId;
    /**
     * The two int extras default to 0 when absent and are passed unchanged to postPayTime.
     */
    private int videotape_id;
    private int series_videotape_id;
    private WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Only a finish at progress 100 counts; any earlier call leaves the loading dialog and
            // overlay in place.
            if (view.getProgress() == 100) {
                // 页面完全加载好了
                if (!loadSuccess) {
                    // The page receives the full header value, for example "Bearer " followed by
                    // the JWT, not the bare token.
                    String value = "Bearer " + HttpGo.getJWT(mContext);
                    loadSuccess = true;
                    // Runs only after the page is fully loaded, because getDataFromNative must
                    // already be defined in the page before it can be called.
                    agentWeb.getJsAccessEntrace().quickCallJs("getDataFromNative", value);
                    if (loadingDialog != null)
                        loadingDialog.dismiss();
                    loadingingview.setVisibility(View.GONE);
                } else {
                    // On every later full load, such as a reload from the error page, the loading
                    // UI is still cleared so it never stays on screen.
                    if (loadingDialog != null)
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
            Log.e("newProgress", newProgress + "");
            // Forces the default indicator to its end value so the progress bar completes when the
            // page does.
            if (newProgress == 100 && agentWeb != null) {
                agentWeb.getIndicatorController().setProgress(100);
            }
        }

        @Override
        public void onPermissionRequest(final PermissionRequest request) {
            // Every resource the page requests is granted at once, with no prompt to the user.
            request.grant(request.getResources());
        }
    };

    @Override
    public void onChangeTabbarListener(String updateBar) {
        // Only the exact string "1" selects the image background; any other value resets the bar
        // to white.
        if (updateBar.equals("1")) {
            view_status.post(new Runnable() {
                @Override
                public void run() {
                    view_status.setBackgroundResource(R.mipmap.change_tabbar_icon);
                }
            });
        } else {
            view_status.setBackgroundColor(getResources().getColor(R.color.white));
        }
    }

    @Override
    protected void initialize(int layoutResID) {
        Window window = this.getWindow();
        // Lets content draw behind a transparent status bar, which is why view_status exists as a
        // separate strip whose background onChangeTabbarListener changes.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.transparent));
        }
        // The layoutResID argument is ignored; this screen always inflates
        // activity_examination_webview.
        super.initialize(R.layout.activity_examination_webview);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        courseId = getIntent().getStringExtra("courseId");
        summaryId = getIntent().getStringExtra("summaryId");
        videotape_id = getIntent().getIntExtra("videotape_id", 0);
        series_videotape_id = getIntent().getIntExtra("series_videotape_id", 0);
    }

    @Override
    protected void findView() {
        // Missing string extras leave courseId or summaryId null, and onExamcompletedListener then
        // skips posting progress.
        courseId = getIntent().getStringExtra("courseId");
        summaryId = getIntent().getStringExtra("summaryId");
        videotape_id = getIntent().getIntExtra("videotape_id", 0);
        series_videotape_id = getIntent().getIntExtra("series_videotape_id", 0);
        mContext = this;
        mFragmentCourseDeatilsPresenter = new HLFragmentCourseDeatilsPresenter(this, this);
        loadingDialog = new LoadingDialog(mContext);
        // Stays visible until onPageFinished sees progress 100, or until onDestroy dismisses it.
        loadingDialog.show();
        loadingingview = findViewById(R.id.loadingingview);
        view_status = findViewById(R.id.view_status);

        // The same URL is the cookie target and the page to load, so the cookies must be set
        // before go(url) below.
        url = getIntent().getStringExtra("url");
        initWebViewConfig();
    }

    private void initWebViewConfig() {

        // Each cookie is a single name=value pair, because setCookie takes one pair per call; five
        // pairs are set for this URL.
        String cookieHeader = "headImage=" + UserHelper.getInstance().getUserInfo().getImgUrl();

        String cookieName = "name=" + UserHelper.getInstance().getUserInfo().getReal_name();
        String cookiePhone = "iphone=" + UserHelper.getInstance().getUserInfo().getPhone();

        CookieManager cookieManager = CookieManager.getInstance();
        if (cookieManager != null) {
            cookieManager.setCookie(url, cookieHeader);
            cookieManager.setCookie(url, cookieName);
            cookieManager.setCookie(url, cookiePhone);
            cookieManager.setCookie(url, "formApp=1");

            cookieManager.setCookie(url, "identity" + "=" + UserHelper.getInstance().getUserInfo().getIdentity());
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                CookieSyncManager.getInstance().sync();
                return;
            }
            // flush writes the cookie store to disk; it runs on the shared thread pool to keep
            // that disk work off the main thread.
            AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        CookieManager.getInstance().flush();
                    }
                }
            });
        }

        FrameLayout viewById = findViewById(R.id.activitylist_fragment);
        // Builds the web view inside the activitylist_fragment frame with this screen's two
        // clients. The error page reloads when tapped anywhere (-1), the user is asked before
        // another app opens, unknown schemes are intercepted, and then the URL is loaded.
        agentWeb = AgentWeb.with(this)//传入Activity
                .setAgentWebParent(viewById, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))//传入AgentWeb 的父控件
                .useDefaultIndicator()
                .setWebChromeClient(mWebChromeClient)
                .setWebViewClient(mWebViewClient)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)   //严格模式
                .setMainFrameErrorView(R.layout.agentweb_error_page, -1)//参数1是错误显示的布局，参数2点击刷新控件ID -1表示点击整个布局都刷新
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)//打开其他应用时，弹窗咨询用户是否前往其他应用
                .interceptUnkownUrl() //拦截找不到相关页面的Scheme
                .createAgentWeb()
                .ready()
                .go(url);
        // Exposed to page scripts as window.android; its listener is this activity, so bridge
        // calls land in the callbacks below.
        AndroidInterface ai = new AndroidInterface(this, false);
        ai.setResultsCompleteListener(this);
        agentWeb.getJsInterfaceHolder().addJavaObject("android", ai);

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back steps through the page's own history first and closes the screen only when there is
        // none left. Like onPause and onResume, it needs agentWeb, which findView creates.
        WebView webView = agentWeb.getWebCreator().getWebView();
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        // Forwards the activity lifecycle so the embedded web view pauses and resumes along with
        // the screen.
        agentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        agentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // The disk cache is cleared on every exit, before the web view is destroyed. The dialog is
        // dismissed so it does not outlive its window.
        AgentWebConfig.clearDiskCache(this);

        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onDestroy();
            agentWeb.clearWebCache();
        }

        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        super.onDestroy();
    }

    /**
     * 考试完成数据
     */
    @Override
    public void resultDatas(String datas) {
        // Null or empty data shows an alert and keeps the exam open. Otherwise the raw string is
        // passed to ExaminationResultActivity under "resultDatas", and this screen closes so Back
        // does not return to the exam.
        if (TextUtils.isEmpty(datas)) {
            StringToast.alert(mContext, "考试数据异常");
        } else {
            startActivity(new Intent(mContext, ExaminationResultActivity.class).putExtra("resultDatas", datas));
            finish();
        }
    }

    @Override
    public void onExamcompletedListener() {
        // Progress is posted only when both ids came with the intent; the fixed numbers are passed
        // through as given.
        if (!TextUtils.isEmpty(courseId) && !TextUtils.isEmpty(summaryId))
            mFragmentCourseDeatilsPresenter.postPayTime(courseId, summaryId, 1, 0, 4, videotape_id, series_videotape_id);
    }

    @Override
    public void onBackPressedApp() {
        finish();
    }

    /**
     * The remaining presenter callbacks, through setUserNameSuccess, are deliberately no-ops on
     * this screen.
     */
    @Override
    public void reshSuccess(String datas) {

    }

    @Override
    public void postColletSuccess() {

    }

    @Override
    public void postCollectFail(String messaeg) {

    }

    @Override
    public void postLikeSuccess() {

    }

    @Override
    public void postLikectFail(String messaeg) {

    }

    @Override
    public void postPayTimeSuccess(String result) {
        // Both events are posted before the reply is parsed, so subscribers hear of the completion
        // even if the JSON below fails.
        EventBus.getDefault().post(new MessageEvent(100008, null));
        EventBus.getDefault().post(new MessageEvent(100009, null));
        try {
            JSONObject jsonObject = new JSONObject(result);
            // details holds a JSON string, not an object, so it is parsed a second time; cert_list
            // inside it is then read as a list of ShowCertModel.
            if (jsonObject.has("details") && !StringUtils.isEmpty(jsonObject.getString("details"))) {
                JSONObject info = new JSONObject(jsonObject.getString("details"));
                if (info.has("cert_list") && !StringUtils.isEmpty(info.getString("cert_list"))) {
                    List<ShowCertModel> showCertModelList = GsonUtils.jsonToList(info.getString("cert_list"), ShowCertModel.class);
                    if (showCertModelList != null && showCertModelList.size() > 0) {
                        // One dialog opens per certificate, so a reply with two entries stacks two
                        // dialogs, each passing back this activity's callbacks.
                        for (ShowCertModel model : showCertModelList) {
                            new SetUserNameMyCertificateDialog(this, model.getStudent_cert_id(), model.getCert_url(),
                                    this).show();

                        }
                    }
                }
            }

        } catch (JSONException e) {
            // A malformed reply is only logged, and no certificate dialog appears.
            e.printStackTrace();
        }
    }

    @Override
    public void postPayTimeFail(String message) {

    }

    @Override
    public void saveCodeConduction(int id) {

    }

    @Override
    public void getCourseClass(String result) {

    }

    @Override
    public void disPatchTouchViewPager() {

    }


    @Override
    public void setUserNameSuccess() {

    }

    @Override
    public void cancelDialog() {
        // Shown when a certificate dialog is dismissed. The OK button gets no extra action beyond
        // the dialog's own behaviour.
        ToastDialog toastDialog = new ToastDialog(mContext);
        toastDialog.setTitleString(getString(R.string.warm_tips));
        toastDialog.setMessage(getString(R.string.dialog_my_cert_hint));
        toastDialog.addOkBtn(getString(R.string.i_know), null);
        toastDialog.show();
    }

    @Override
    public void initStoragePermission(Dialog dialog, View view) {
        initPermission(dialog, view);
    }

    /**
     * From Android 6.0 on, both storage permissions are requested at runtime, and the dialog's
     * view is saved as a bitmap only if all are granted; otherwise a tip toast appears. On older
     * versions the permissions are granted at install, so saving happens at once.
     */
    private void initPermission(Dialog dialog, View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The flag inherited from BaseActivity is reset before each request.
            isPermissionCallBackFlag = false;
            PermissionX.init(this)
                    .permissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .request(new RequestCallback() {
                        @Override
                        public void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
                            if (allGranted) {
                                ImageSaveUtil.layoutToBitmap(dialog, view, ExaminationWebviewActivity.this);
                            } else {
                                ToastUtils.showToast(mContext, mContext.getResources().getString(R.string.h5_str_permission_tips));
                            }
                        }
                    });
        } else {
            ImageSaveUtil.layoutToBitmap(dialog, view, ExaminationWebviewActivity.this);
        }

    }

}
