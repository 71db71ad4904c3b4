/* Stand-in for AgentWeb (not served by the registry): small working replacement, written from the app's calls. */
package com.just.agentweb;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * A WebView placed in a parent view with a thin progress bar, an error view for failed main-frame
 * loads, checked JavaScript interfaces, back navigation and lifecycle forwarding. Built with
 * {@code AgentWeb.with(activity)...createAgentWeb().ready().go(url)}.
 */
public final class AgentWeb {
    private static final String TAG = "AgentWeb";

    /** STRICT_CHECK only exposes objects with @JavascriptInterface methods and locks file access. */
    public enum SecurityType {
        DEFAULT_CHECK, STRICT_CHECK
    }

    private final Activity mActivity;
    private final FrameLayout mContainer;
    private final WebView mWebView;
    private final ProgressBar mProgressBar;
    private final SecurityType mSecurityType;
    private final PermissionInterceptor mPermissionInterceptor;
    private final int mErrorLayout;
    private final int mErrorClickId;
    private final android.webkit.WebViewClient mWebViewClient;
    private final android.webkit.WebChromeClient mWebChromeClient;
    private final DefaultWebClient.OpenOtherPageWays mOpenOtherPageWays;
    private final boolean mInterceptUnknownUrl;
    private View mErrorView;
    private boolean mReady;
    private boolean mDestroyed;

    private final IndicatorController mIndicatorController = new IndicatorController();
    private final JsInterfaceHolder mJsInterfaceHolder = new JsInterfaceHolder();
    private final JsAccessEntrace mJsAccessEntrace = new JsAccessEntrace();
    private final UrlLoader mUrlLoader = new UrlLoader();
    private final WebCreator mWebCreator = new WebCreator();
    private final WebLifeCycle mWebLifeCycle = new WebLifeCycle();

    public static AgentBuilder with(Activity activity) {
        if (activity == null) {
            throw new NullPointerException("activity can not be null");
        }
        return new AgentBuilder(activity);
    }

    private AgentWeb(AgentBuilder builder) {
        mActivity = builder.mActivity;
        mSecurityType = builder.mSecurityType;
        mPermissionInterceptor = builder.mPermissionInterceptor;
        mErrorLayout = builder.mErrorLayout;
        mErrorClickId = builder.mErrorClickId;
        mWebViewClient = builder.mWebViewClient;
        mWebChromeClient = builder.mWebChromeClient;
        mOpenOtherPageWays = builder.mOpenOtherPageWays;
        mInterceptUnknownUrl = builder.mInterceptUnknownUrl;

        mWebView = new WebView(mActivity);
        mContainer = new FrameLayout(mActivity);
        mContainer.addView(mWebView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (builder.mUseDefaultIndicator) {
            mProgressBar = new ProgressBar(mActivity, null, android.R.attr.progressBarStyleHorizontal);
            mProgressBar.setMax(100);
            mProgressBar.setVisibility(View.GONE);
            int height = Math.round(3 * mActivity.getResources().getDisplayMetrics().density);
            mContainer.addView(mProgressBar, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, height, Gravity.TOP));
        } else {
            mProgressBar = null;
        }
        if (builder.mLayoutParams != null) {
            builder.mParent.addView(mContainer, builder.mLayoutParams);
        } else {
            builder.mParent.addView(mContainer);
        }
    }

    /** Applies the WebView settings and clients once. */
    private void ready() {
        if (mReady) {
            return;
        }
        mReady = true;
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(false);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setTextZoom(100);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager.getInstance().setAcceptThirdPartyCookies(mWebView, true);
        }
        if (mSecurityType == SecurityType.STRICT_CHECK) {
            settings.setAllowFileAccessFromFileURLs(false);
            settings.setAllowUniversalAccessFromFileURLs(false);
            mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
            mWebView.removeJavascriptInterface("accessibility");
            mWebView.removeJavascriptInterface("accessibilityTraversal");
        }
        mWebView.setWebViewClient(new DefaultWebClient(this, mActivity, mWebViewClient,
                mOpenOtherPageWays, mInterceptUnknownUrl));
        mWebView.setWebChromeClient(new ChromeClient(mWebChromeClient));
    }

    private AgentWeb go(String url) {
        ready();
        if (!mDestroyed && url != null && url.length() > 0) {
            mWebView.loadUrl(url);
        }
        return this;
    }

    public IndicatorController getIndicatorController() {
        return mIndicatorController;
    }

    public JsInterfaceHolder getJsInterfaceHolder() {
        return mJsInterfaceHolder;
    }

    public JsAccessEntrace getJsAccessEntrace() {
        return mJsAccessEntrace;
    }

    public UrlLoader getUrlLoader() {
        return mUrlLoader;
    }

    public WebCreator getWebCreator() {
        return mWebCreator;
    }

    public WebLifeCycle getWebLifeCycle() {
        return mWebLifeCycle;
    }

    /** Back goes through the page history first; true when the key was used here. */
    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK || mDestroyed) {
            return false;
        }
        if (mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }

    /** Clears this WebView's memory/disk cache and the app's WebView cache folders. */
    public void clearWebCache() {
        if (!mDestroyed) {
            mWebView.clearCache(true);
        }
        AgentWebConfig.clearDiskCache(mActivity);
    }

    // ---- called by DefaultWebClient -------------------------------------------------------------

    void onMainFrameStarted() {
        mIndicatorController.setProgress(10);
    }

    void onMainFrameFinished(boolean failed) {
        if (!failed) {
            hideErrorView();
        }
        mIndicatorController.setProgress(100);
    }

    void onMainFrameError() {
        if (mDestroyed) {
            return;
        }
        if (mErrorView == null) {
            mErrorView = createErrorView();
            mContainer.addView(mErrorView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        mErrorView.setVisibility(View.VISIBLE);
        mErrorView.bringToFront();
    }

    private View createErrorView() {
        View errorView = null;
        if (mErrorLayout != -1) {
            try {
                errorView = LayoutInflater.from(mActivity).inflate(mErrorLayout, mContainer, false);
            } catch (RuntimeException e) {
                Log.w(TAG, "error layout could not be inflated", e);
            }
        }
        if (errorView == null) {
            TextView text = new TextView(mActivity);
            text.setGravity(Gravity.CENTER);
            text.setText("页面加载失败，点击重新加载");
            text.setBackgroundColor(0xFFFFFFFF);
            errorView = text;
        }
        errorView.setClickable(true);
        View clickTarget = mErrorClickId == -1 ? null : errorView.findViewById(mErrorClickId);
        if (clickTarget == null) {
            clickTarget = errorView;
        }
        clickTarget.setOnClickListener(v -> {
            hideErrorView();
            if (!mDestroyed) {
                mWebView.reload();
            }
        });
        return errorView;
    }

    private void hideErrorView() {
        if (mErrorView != null) {
            mErrorView.setVisibility(View.GONE);
        }
    }

    private boolean intercepted(String url, String[] permissions, String action) {
        return mPermissionInterceptor != null && mPermissionInterceptor.intercept(url, permissions, action);
    }

    private boolean hasPermission(String permission) {
        return mActivity.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    // ---- builder -------------------------------------------------------------------------------

    public static final class AgentBuilder {
        private final Activity mActivity;
        private ViewGroup mParent;
        private ViewGroup.LayoutParams mLayoutParams;
        private boolean mUseDefaultIndicator;
        private android.webkit.WebChromeClient mWebChromeClient;
        private android.webkit.WebViewClient mWebViewClient;
        private SecurityType mSecurityType = SecurityType.DEFAULT_CHECK;
        private PermissionInterceptor mPermissionInterceptor;
        private int mErrorLayout = -1;
        private int mErrorClickId = -1;
        private DefaultWebClient.OpenOtherPageWays mOpenOtherPageWays = DefaultWebClient.OpenOtherPageWays.ASK;
        private boolean mInterceptUnknownUrl;

        private AgentBuilder(Activity activity) {
            mActivity = activity;
        }

        public AgentBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            mParent = parent;
            mLayoutParams = layoutParams;
            return this;
        }

        public AgentBuilder useDefaultIndicator() {
            mUseDefaultIndicator = true;
            return this;
        }

        public AgentBuilder setWebChromeClient(WebChromeClient webChromeClient) {
            mWebChromeClient = webChromeClient;
            return this;
        }

        public AgentBuilder setWebViewClient(WebViewClient webViewClient) {
            mWebViewClient = webViewClient;
            return this;
        }

        public AgentBuilder setSecurityType(SecurityType securityType) {
            mSecurityType = securityType == null ? SecurityType.DEFAULT_CHECK : securityType;
            return this;
        }

        public AgentBuilder setPermissionInterceptor(PermissionInterceptor permissionInterceptor) {
            mPermissionInterceptor = permissionInterceptor;
            return this;
        }

        /** Layout shown over the page when the main frame fails; clickViewId -1 = whole view reloads. */
        public AgentBuilder setMainFrameErrorView(int layoutRes, int clickViewId) {
            mErrorLayout = layoutRes;
            mErrorClickId = clickViewId;
            return this;
        }

        public AgentBuilder setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays ways) {
            mOpenOtherPageWays = ways;
            return this;
        }

        /** Links to schemes no installed app handles are dropped instead of failing the page. */
        public AgentBuilder interceptUnkownUrl() {
            mInterceptUnknownUrl = true;
            return this;
        }

        public PreAgentWeb createAgentWeb() {
            if (mParent == null) {
                throw new NullPointerException("ViewGroup is null, please call setAgentWebParent first");
            }
            return new PreAgentWeb(new AgentWeb(this));
        }
    }

    /** Created, not yet loading. */
    public static final class PreAgentWeb {
        private final AgentWeb mAgentWeb;

        private PreAgentWeb(AgentWeb agentWeb) {
            mAgentWeb = agentWeb;
        }

        public PreAgentWeb ready() {
            mAgentWeb.ready();
            return this;
        }

        public AgentWeb go(String url) {
            return mAgentWeb.go(url);
        }
    }

    // ---- accessors -----------------------------------------------------------------------------

    public final class IndicatorController {
        public void setProgress(int newProgress) {
            if (mProgressBar == null) {
                return;
            }
            if (newProgress >= 100) {
                mProgressBar.setProgress(100);
                mProgressBar.setVisibility(View.GONE);
            } else {
                mProgressBar.setVisibility(View.VISIBLE);
                mProgressBar.setProgress(Math.max(0, newProgress));
            }
        }
    }

    public final class JsInterfaceHolder {
        /** Exposes object to page scripts as window.name. */
        public JsInterfaceHolder addJavaObject(String name, Object object) {
            if (mDestroyed || name == null || object == null) {
                return this;
            }
            if (mSecurityType == SecurityType.STRICT_CHECK && !hasJavascriptInterface(object.getClass())) {
                Log.w(TAG, object.getClass().getName() + " has no @JavascriptInterface method, not added");
                return this;
            }
            mWebView.addJavascriptInterface(object, name);
            return this;
        }

        private boolean hasJavascriptInterface(Class<?> clazz) {
            for (Method method : clazz.getMethods()) {
                if (method.isAnnotationPresent(JavascriptInterface.class)) {
                    return true;
                }
            }
            return false;
        }
    }

    public final class JsAccessEntrace {
        /** Calls the page's global function method with the params as string arguments. */
        public void quickCallJs(String method, String... params) {
            StringBuilder js = new StringBuilder(method).append('(');
            if (params != null) {
                for (int i = 0; i < params.length; i++) {
                    if (i > 0) {
                        js.append(',');
                    }
                    js.append(params[i] == null ? "null" : "'" + escape(params[i]) + "'");
                }
            }
            js.append(')');
            final String script = js.toString();
            Runnable call = () -> {
                if (mDestroyed) {
                    return;
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    mWebView.evaluateJavascript(script, null);
                } else {
                    mWebView.loadUrl("javascript:" + script);
                }
            };
            if (Looper.myLooper() == Looper.getMainLooper()) {
                call.run();
            } else {
                mWebView.post(call);
            }
        }

        private String escape(String value) {
            return value.replace("\\", "\\\\").replace("'", "\\'")
                    .replace("\n", "\\n").replace("\r", "\\r");
        }
    }

    public final class UrlLoader {
        public void reload() {
            if (!mDestroyed) {
                mWebView.reload();
            }
        }
    }

    public final class WebCreator {
        public WebView getWebView() {
            return mWebView;
        }
    }

    public final class WebLifeCycle {
        public void onResume() {
            if (!mDestroyed) {
                mWebView.onResume();
                mWebView.resumeTimers();
            }
        }

        public void onPause() {
            if (!mDestroyed) {
                mWebView.onPause();
                mWebView.pauseTimers();
            }
        }

        /** Detaches and destroys the WebView; the AgentWeb is unusable afterwards. */
        public void onDestroy() {
            if (mDestroyed) {
                return;
            }
            mDestroyed = true;
            mWebView.stopLoading();
            ViewGroup parent = (ViewGroup) mContainer.getParent();
            if (parent != null) {
                parent.removeView(mContainer);
            }
            mContainer.removeView(mWebView);
            mWebView.removeAllViews();
            mWebView.destroy();
        }
    }

    // ---- chrome client -------------------------------------------------------------------------

    /** Keeps the progress bar in step and applies the PermissionInterceptor, then forwards. */
    private final class ChromeClient extends android.webkit.WebChromeClient {
        private final android.webkit.WebChromeClient mDelegate;

        ChromeClient(android.webkit.WebChromeClient delegate) {
            mDelegate = delegate;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            mIndicatorController.setProgress(newProgress);
            if (mDelegate != null) {
                mDelegate.onProgressChanged(view, newProgress);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            if (mDelegate != null) {
                mDelegate.onReceivedTitle(view, title);
            }
        }

        @Override
        public void onReceivedIcon(WebView view, Bitmap icon) {
            if (mDelegate != null) {
                mDelegate.onReceivedIcon(view, icon);
            }
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            return mDelegate != null ? mDelegate.onJsAlert(view, url, message, result)
                    : super.onJsAlert(view, url, message, result);
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            return mDelegate != null ? mDelegate.onJsConfirm(view, url, message, result)
                    : super.onJsConfirm(view, url, message, result);
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            return mDelegate != null ? mDelegate.onJsPrompt(view, url, message, defaultValue, result)
                    : super.onJsPrompt(view, url, message, defaultValue, result);
        }

        @Override
        public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
            return mDelegate != null ? mDelegate.onJsBeforeUnload(view, url, message, result)
                    : super.onJsBeforeUnload(view, url, message, result);
        }

        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            return mDelegate != null ? mDelegate.onCreateWindow(view, isDialog, isUserGesture, resultMsg)
                    : super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
        }

        @Override
        public void onPermissionRequest(PermissionRequest request) {
            List<String> permissions = new ArrayList<>();
            for (String resource : request.getResources()) {
                if (PermissionRequest.RESOURCE_VIDEO_CAPTURE.equals(resource)) {
                    permissions.add(Manifest.permission.CAMERA);
                } else if (PermissionRequest.RESOURCE_AUDIO_CAPTURE.equals(resource)) {
                    permissions.add(Manifest.permission.RECORD_AUDIO);
                }
            }
            Uri origin = request.getOrigin();
            if (intercepted(origin == null ? mWebView.getUrl() : origin.toString(),
                    permissions.toArray(new String[0]), "Camera")) {
                request.deny();
                return;
            }
            if (mDelegate != null) {
                mDelegate.onPermissionRequest(request);
            } else {
                request.deny();
            }
        }

        @Override
        public void onPermissionRequestCanceled(PermissionRequest request) {
            if (mDelegate != null) {
                mDelegate.onPermissionRequestCanceled(request);
            }
        }

        /**
         * AgentWeb asks for the location permission at run time when the app lacks it. This stub
         * never asks: it gives the page location only if the app already holds fine or coarse
         * location, and it never remembers the choice.
         */
        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            String[] location = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
            if (intercepted(origin, location, "Location")) {
                callback.invoke(origin, false, false);
                return;
            }
            boolean granted = hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                    || hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION);
            callback.invoke(origin, granted, false);
        }

        /**
         * AgentWeb's default chrome client opens a file picker for upload fields. Without a
         * delegate, this stub falls back to the platform default, which returns false, so no
         * picker appears.
         */
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                         FileChooserParams fileChooserParams) {
            String[] storage = {Manifest.permission.READ_EXTERNAL_STORAGE};
            if (intercepted(webView.getUrl(), storage, "Storage")) {
                filePathCallback.onReceiveValue(null);
                return true;
            }
            return mDelegate != null ? mDelegate.onShowFileChooser(webView, filePathCallback, fileChooserParams)
                    : super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            return mDelegate != null ? mDelegate.onConsoleMessage(consoleMessage) : super.onConsoleMessage(consoleMessage);
        }

        /**
         * AgentWeb shows fullscreen video itself. Without a delegate, this stub ends the
         * fullscreen request at once by calling onCustomViewHidden.
         */
        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            if (mDelegate != null) {
                mDelegate.onShowCustomView(view, callback);
            } else {
                callback.onCustomViewHidden();
            }
        }

        @Override
        public void onHideCustomView() {
            if (mDelegate != null) {
                mDelegate.onHideCustomView();
            }
        }
    }
}
