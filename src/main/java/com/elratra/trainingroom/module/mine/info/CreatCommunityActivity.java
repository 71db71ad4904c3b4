/*
 * Hosts a web page for writing and publishing a forum post and keeps the native title bar in step
 * with it. init reads the add or edit flags from the Intent, builds the page address in WEBH5URL,
 * and initWebViewConfig syncs user cookies before loading it in AgentWeb with an AndroidInterface
 * bridge. The page calls back through statusPostChange, hasSavedData and backListPage, and native
 * taps answer by calling the page's getAPPEvents function with handlerBack, handlerPreview or
 * publishInvi. The flags backTag, preTag and isClick carry state between a native tap and the
 * page's later reply. Storage and camera permissions are requested after the page starts loading,
 * and losing them closes the screen.
 */
package com.elratra.trainingroom.module.mine.info;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.PermissionRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.just.agentweb.AgentWeb;
import com.just.agentweb.AgentWebConfig;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;
import com.elratra.trainingroom.R;
import com.elratra.trainingroom.baseclass.BaseActivity;
import com.elratra.trainingroom.baseclass.presenter.BassPresenter;
import com.elratra.trainingroom.dialog.LoadingDialog;
import com.elratra.trainingroom.dialog.ShowCommuityToast;
import com.elratra.trainingroom.dialog.ToastDialog;
import com.elratra.trainingroom.helper.UserHelper;
import com.elratra.trainingroom.module.main.entity.CommunityEntity;
import com.elratra.trainingroom.module.main.iview.ICommunityDetailsView;
import com.elratra.trainingroom.network.BaseResponse;
import com.elratra.trainingroom.network.HLServerRootPath;
import com.elratra.trainingroom.network.RequestPackage;
import com.elratra.trainingroom.network.https.HttpGo;
import com.elratra.trainingroom.network.mine.request.HLAlterUseInfoRequest;
import com.elratra.trainingroom.utils.KeyBoardListener;
import com.elratra.trainingroom.utils.LogUtil;
import com.elratra.trainingroom.utils.PermissionUtils;
import com.elratra.trainingroom.utils.StringToast;
import com.elratra.trainingroom.utils.ToastUtils;
import com.elratra.trainingroom.windows.AndroidInterface;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class CreatCommunityActivity extends BaseActivity implements ICommunityDetailsView, AndroidInterface.CommunityBtnStatusListener,PermissionUtils.PermissionCallback {

    /**
     * Storage read and write plus camera; checked in initView and again in onActivityResult, and
     * requested together under code 10000.
     */
    private String[] permissions = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };

    private TextView imgbackImg;
    private TextView titleName;
    private Context mContext;
    private AgentWeb agentWeb;
    private TextView postTv;
    private TextView preTv;
    private CommunityEntity communityEntity;
    private LoadingDialog loadingDialog;
    /**
     * From the Intent extra addCommunity; picks the add address in init and result code 10007
     * rather than 10008 after a successful post.
     */
    private boolean addCommunityTag;
    private boolean alterCommunityTag;
    /**
     * Starts as the H5 domain and gets one path and query suffix in init. The same final value is
     * then used for the cookie sync, the page load and the origin check in isH5Origin, so it must
     * not change after initWebViewConfig runs.
     */
    private String WEBH5URL = HLServerRootPath.getH5courseDomain();

    /**
     * Set when the native back button asks the page to save, so that only a reply following that
     * request closes the screen in hasSavedData.
     */
    private boolean backTag = false;
    /**
     * True while the page shows the preview; the back button then leaves the preview by WebView
     * history instead of asking the page to save.
     */
    private boolean preTag = false;
    /**
     * Blocks repeat publish taps while a publish request is waiting for the page's backListPage
     * reply; only a failed publish clears it.
     */
    private boolean isClick = false;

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
        if (agentWeb != null)
            agentWeb.getWebLifeCycle().onDestroy();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        super.onDestroy();
    }

    @Override
    protected void initialize(int layoutID) {
        // Window input flags are set before super inflates the layout, so the keyboard starts
        // hidden and the window resizes instead of covering the editor.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        super.initialize(R.layout.activity_create_community);
    }

    @Override
    protected void initView() {
        mContext = this;
        // The page is built and starts loading before any permission check, so the editor appears
        // even while the permission dialog is shown.
        init();
        if (!PermissionUtils.hasPermissions(mContext, permissions)) {
            requestPermissionsDialog();
        }
    }

    /**
     * Explains in a dialog why storage and camera are needed; only the OK button goes on to the
     * system request, and cancel leaves the permissions unrequested.
     */
    private void requestPermissionsDialog() {
        ToastDialog mToastDialog = new ToastDialog(CreatCommunityActivity.this, "温馨提示", "拍摄或读取图片，可以在修改头像、身份认证、论坛交流、反馈问题时使用");
        mToastDialog.setTitleBoldText();
        mToastDialog.addOkBtn(R.string.chines_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        ActivityCompat.requestPermissions(CreatCommunityActivity.this, permissions, 10000);
                    }
                });
        mToastDialog.addCancelBtn(R.string.chines_no, null);
        mToastDialog.show();
    }

    private void init() {
        titleName = findViewById(R.id.titlename);// 标题
        imgbackImg = findViewById(R.id.backimg);
        imgbackImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Outside preview, back does not close directly: it asks the page to handle
                // handlerBack and waits for hasSavedData. In preview, it restores the post title
                // and preview button and steps back one page in the WebView.
                if (!preTag) {
                    backTag = true;
                    agentWeb.getJsAccessEntrace().quickCallJs("getAPPEvents", "handlerBack");
                } else {
                    preTag = false;
                    preTv.setVisibility(View.VISIBLE);
                    titleName.setText("发帖");
                    imgbackImg.setText("");
                    agentWeb.getWebCreator().getWebView().goBack();
                }
            }
        });
        preTv = findViewById(R.id.pretv);
        postTv = findViewById(R.id.right_submit);// 发布按钮视图
        postTv.setSelected(false);

        View freeView = findViewById(R.id.freeview);
        freeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ShowCommuityToast(mContext).show();
            }
        });

        // Edit mode needs both the alterCommunityTag flag and a serialized CommunityEntity; with
        // neither mode chosen, WEBH5URL stays the bare domain.
        communityEntity = (CommunityEntity) getIntent().getSerializableExtra("CommunityEntity");
        addCommunityTag = getIntent().getBooleanExtra("addCommunity", false);
        alterCommunityTag = getIntent().getBooleanExtra("alterCommunityTag", false);

        if (addCommunityTag) {
            titleName.setText("发帖");
            // Add address example: domain + "casemanagement/caseAdd?mobile=" + phone. Edit adds
            // "id=" + the entity id before the mobile parameter.
            WEBH5URL = WEBH5URL + "casemanagement/caseAdd?mobile=" + UserHelper.getInstance().getUserInfo().getPhone();
        }

        if (alterCommunityTag && communityEntity != null) {// 编辑帖子
            titleName.setText("发帖");
            WEBH5URL = WEBH5URL + "casemanagement/caseAdd?id=" + communityEntity.getId() + "&mobile=" +
                    UserHelper.getInstance().getUserInfo().getPhone();
        }
        // Called last, because the cookies and page load below read the finished WEBH5URL.
        initWebViewConfig();
    }

    private void initWebViewConfig() {

        KeyBoardListener.getInstance(this).init();

        LinearLayout linearLayout = findViewById(R.id.webview_parentlayout);

        // The avatar, nickname and bearer JWT are passed to the page as cookies on WEBH5URL;
        // syncing them before go() means the first request already carries them.
        String HEAD_IMAGE = "HEAD_IMAGE=" + UserHelper.getInstance().getUserInfo().getImgUrl();
        String NICK_NAME = "NICK_NAME=" + UserHelper.getInstance().getUserInfo().getName();
        String TOKEN = "zhiyue_jwt=Bearer " + HttpGo.getJWT(mContext);

        AgentWebConfig.syncCookie(WEBH5URL, HEAD_IMAGE);
        AgentWebConfig.syncCookie(WEBH5URL, NICK_NAME);
        AgentWebConfig.syncCookie(WEBH5URL, TOKEN);

        agentWeb = AgentWeb.with(this)//
                .setAgentWebParent(linearLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))//
                .useDefaultIndicator()// 使用默认进度条
                .setWebChromeClient(mWebChromeClient)//
                .setWebViewClient(mWebViewClient)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK) //严格检查
                .setMainFrameErrorView(R.layout.agentweb_error_page, -1)
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)//打开其他应用时，弹窗咨询用户是否前往其他应用
                .interceptUnkownUrl() //拦截找不到相关页面的Scheme
                .createAgentWeb()//
                .ready()//
                .go(WEBH5URL);

        // The bridge object appears to page script under the name android, and this activity
        // receives its post status and save callbacks.
        AndroidInterface mAndroidInterface = new AndroidInterface(mContext, false);
        mAndroidInterface.setCommunityBtnStatusListener(this);
        agentWeb.getJsInterfaceHolder().addJavaObject("android", mAndroidInterface);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            // Third-party cookies are only switchable per WebView from Lollipop on, hence the
            // version check.
            CookieManager.getInstance().setAcceptThirdPartyCookies(agentWeb.getWebCreator().getWebView(), true);
        }

    }

    private WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Logs the finished address only when the view reports full progress.
            if (view.getProgress() == 100) {
                LogUtil.e("urlFinish", url);
            }
        }

    };

    private WebChromeClient mWebChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            LogUtil.e("newProgress", newProgress + "");
            // Forces the AgentWeb indicator to full at 100. The null check covers callbacks that
            // arrive before the builder chain has assigned agentWeb.
            if (newProgress == 100) {
                if (agentWeb != null)
                    agentWeb.getIndicatorController().setProgress(100);
            }
        }

        @Override
        public void onPermissionRequest(final PermissionRequest request) {
            // Page requests for resources such as camera or microphone are granted only to the H5
            // origin and denied to any other origin.
            if (isH5Origin(request.getOrigin())) {
                request.grant(request.getResources());
            } else {
                request.deny();
            }
        }
    };

    /**
     * Matches scheme and host case-insensitively against WEBH5URL and ignores port and path. An
     * https origin with the base host in upper case passes; the same host over http, or any origin
     * without a host or scheme, fails.
     */
    private boolean isH5Origin(Uri origin) {
        if (origin == null || origin.getHost() == null || origin.getScheme() == null) {
            return false;
        }
        Uri base = Uri.parse(WEBH5URL);
        return base.getHost() != null && base.getHost().equalsIgnoreCase(origin.getHost())
                && base.getScheme() != null && base.getScheme().equalsIgnoreCase(origin.getScheme());
    }

    /**
     * Hides the keyboard using the decor view's window token, so it works whichever view has
     * focus; called just before finish so the keyboard does not stay up over the previous screen.
     */
    private void closeKeybord(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // AgentWeb gets the key first, for example to step back in web history; only keys it
        // declines reach the default activity handling.
        if (agentWeb.handleKeyEvent(keyCode, event))
            return true;
        else
            return super.onKeyDown(keyCode, event);//使用自带的返回键监听
    }


    @Override
    protected void findView() {
    }

    @Override
    public void getCommunityDetailsSuccess(String result) {
    }

    @Override
    public void getCommunityDetailsFails(String message) {
    }

    @Override
    public void cancelCommunityLikeFails(String message) {
    }

    @Override
    public void cancelCommunityLikeSuccess(String result) {
    }

    @Override
    public void communityLikeFails(String message) {
    }

    @Override
    public void communityLikeSuccess(String result) {
        /**
         * 无作用
         */
    }

    @Override
    public void getDatasSuccess(String... resulet) {
        /**
         * 无作用
         */
    }

    @Override
    public void getDatasFails(String message) {
        /**
         * 无作用
         */
    }

    @Override
    public void communityDelectSuccess(String result) {
        // The dialog may never have been created, so it is dismissed only when present.
        if (loadingDialog != null)
            loadingDialog.dismiss();
        StringToast.alert(mContext, "已成功删除该贴");
    }

    @Override
    public void communityDelectFails(String message) {
        StringToast.alert(mContext, "message");
    }

    private void setWebViewSetting(WebSettings settings) {
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSavePassword(false);
        settings.setSaveFormData(false);

        try {
            Method method = WebSettings.class.getMethod("setNavDump", new Class[]{Boolean.TYPE});
            String manufacturer = android.os.Build.MANUFACTURER;
            System.out.println("CordovaWebView is running on device made by: " + manufacturer);
            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB &&
                    android.os.Build.MANUFACTURER.contains("HTC"))
                method.invoke(settings, true);
        } catch (NoSuchMethodException e) {
            System.out.println("We are on a modern version of Android, we will deprecate HTC 2.3 devices in 2.8");
        } catch (IllegalArgumentException e) {
            System.out.println("Doing the NavDump failed with bad arguments");
        } catch (IllegalAccessException e) {
            System.out.println("This should never happen: IllegalAccessException means this isn't Android anymore");
        } catch (InvocationTargetException e) {
            System.out.println("This should never happen: InvocationTargetException means this isn't Android anymore.");
        }
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            settings.setAllowUniversalAccessFromFileURLs(false);
        }
        settings.setSaveFormData(false);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
            settings.setMediaPlaybackRequiresUserGesture(false);
        }
        // Enable database
        getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        settings.setDatabaseEnabled(true);

        settings.setDomStorageEnabled(true);
        // Enable Geolocation
        settings.setGeolocationEnabled(true);
        settings.setAllowContentAccess(true);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
    }

    @Override
    public void statusPostChange(String datas) {
        int flag = 0;
        try {
            JSONObject jsonObject = new JSONObject(datas);
            flag = jsonObject.optInt("hasPublish");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (flag == 1) {//表示内容可发布
            postTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The first tap shows the loading dialog, creating it once and reusing it, and
                    // asks the page to publish. Further taps are ignored until backListPage
                    // reports a failure.
                    if (!isClick) {
                        isClick = true;
                        if (loadingDialog == null) {
                            loadingDialog = new LoadingDialog(mContext);
                        }
                        loadingDialog.show();
                        agentWeb.getJsAccessEntrace().quickCallJs("getAPPEvents", "publishInvi");
                    }
                }
            });
            // The selected state gives the publish button its enabled look; statusPostChange is
            // the only place it changes after init.
            postTv.setSelected(true);

            preTv.setTextColor(ContextCompat.getColor(mContext, R.color.font_333333));
            preTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Enters preview: the back button is relabelled to return to editing, and
                    // preTag routes the next back tap to WebView history.
                    imgbackImg.setText("返回编辑");
                    preTag = true;
                    titleName.setText("预览");
                    preTv.setVisibility(View.INVISIBLE);
                    imgbackImg.setTextColor(ContextCompat.getColor(mContext, R.color.font_333333));
                    agentWeb.getJsAccessEntrace().quickCallJs("getAPPEvents", "handlerPreview");
                }
            });
        } else {
            postTv.setSelected(false);
            postTv.setOnClickListener(null);
            preTv.setTextColor(ContextCompat.getColor(mContext, R.color.font_cccccc));
            preTv.setOnClickListener(null);
        }
    }

    @Override
    public void statusPreChange(String datas) {
    }

    @Override
    public void hasSavedData(String datas) {
        if (backTag) {
            closeKeybord((Activity) mContext);
            finish();
        }
    }

    @Override
    public void backListPage(String datas) {
        try {
            JSONObject jsonObject = new JSONObject(datas);
            if (loadingDialog != null)
                loadingDialog.dismiss();
            if (jsonObject.optInt("canback") == 1) {//发帖成功
                // Stays true on success, so no second publish can start during the close.
                isClick = true;
                StringToast.alert(mContext, "帖子发布成功");
                if (addCommunityTag) {
                    // 10007 tells the caller a new post was added, and 10008 covers the edit case,
                    // so the caller can tell the two apart.
                    setResult(10007);
                } else {
                    setResult(10008);
                }
                HLAlterUseInfoRequest alterUseInfoRequest = new HLAlterUseInfoRequest();
                // Marks the posting mission as finished on the server with jump_to "5". The
                // request runs without a loading view, and either outcome is only logged, so the
                // screen closes without waiting for it.
                alterUseInfoRequest.setJump_to("5");
                RequestPackage requestPackage = RequestPackage.newSign("missions/finished", alterUseInfoRequest, null);
                requestPackage.setServiceVersion(2);
                requestPackage.setLoading(false);
                new BassPresenter(null, this) {
                    @Override
                    protected void onRequestSuccess(BaseResponse response, String requstCode, Object actionObject) {
                        LogUtil.e(response.toString());
                    }

                    @Override
                    protected void onRequestFail(Response response, Call call, String message) {
                        LogUtil.e(response.toString());
                    }
                }.newRequestNetworkDataPost(requestPackage);

                closeKeybord((Activity) mContext);
                finish();
            } else {
                isClick = false;
                StringToast.alert(mContext, "帖子发布失败");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPermissionGranted(int requestCode, List<String> perms) {
        // Builds the page only if it does not exist yet. initView already calls init, so a grant
        // normally leaves the running page untouched.
        if (agentWeb == null) {
            init();
        }
    }

    @Override
    public void onPermissionDenied(int requestCode, List<String> perms) {
        // The cancel listener is registered before PermissionUtils is handed the denied
        // permissions, so declining from its prompt shows the tip and closes the screen.
        PermissionUtils.with(this).setOnCancelClickListener(new PermissionUtils.OnCancelClickListener() {
            @Override
            public void cancel() {
                ToastUtils.showToast(mContext, getResources().getString(R.string.str_permission_tips));
                finish();
            }
        });
        PermissionUtils.checkDeniedPermissionsNeverAskAgain(this, getResources().getString(R.string.str_permission_tips), perms);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Uses the same code 10000 as the permission request. If any of the three permissions is
        // still missing when that result arrives, the screen shows the tip and closes.
        if (requestCode == 10000) {//权限结果回调
            if (!PermissionUtils.hasPermissions(mContext, permissions)) {
                ToastUtils.showToast(mContext, getResources().getString(R.string.str_permission_tips));
                finish();
            }
        }
    }
}
