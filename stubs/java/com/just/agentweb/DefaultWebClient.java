/* Stand-in for AgentWeb (not served by the registry): small working replacement, written from the app's calls. */
package com.just.agentweb;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.util.Log;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import java.net.URISyntaxException;

/**
 * AgentWeb's own page client. It keeps web links in the WebView, sends other schemes (tel:,
 * intent:, app links) to the app that handles them the way OpenOtherPageWays says, swallows
 * schemes no app handles when asked to, reports main-frame errors to AgentWeb (error view), and
 * passes every event on to the app's client.
 */
public class DefaultWebClient extends android.webkit.WebViewClient {
    private static final String TAG = "DefaultWebClient";

    /** What to do when a page links to a scheme another app handles. */
    public enum OpenOtherPageWays {
        /** Open the other app at once. */
        DERECT,
        /** Ask the user first. */
        ASK,
        /** Never leave the WebView. */
        DISALLOW
    }

    private final AgentWeb mAgentWeb;
    private final Activity mActivity;
    private final android.webkit.WebViewClient mDelegate;
    private final OpenOtherPageWays mWays;
    private final boolean mInterceptUnknownUrl;
    private boolean mMainFrameError;

    DefaultWebClient(AgentWeb agentWeb, Activity activity, android.webkit.WebViewClient delegate,
                     OpenOtherPageWays ways, boolean interceptUnknownUrl) {
        mAgentWeb = agentWeb;
        mActivity = activity;
        mDelegate = delegate;
        mWays = ways == null ? OpenOtherPageWays.ASK : ways;
        mInterceptUnknownUrl = interceptUnknownUrl;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        if (mDelegate != null && mDelegate.shouldOverrideUrlLoading(view, request)) {
            return true;
        }
        return handleUrl(request.getUrl() == null ? null : request.getUrl().toString());
    }

    @SuppressWarnings("deprecation")
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (mDelegate != null && mDelegate.shouldOverrideUrlLoading(view, url)) {
            return true;
        }
        return handleUrl(url);
    }

    /** True when the url was dealt with here and the WebView must not load it. */
    private boolean handleUrl(String url) {
        if (url == null) {
            return false;
        }
        String lower = url.toLowerCase();
        if (lower.startsWith("http:") || lower.startsWith("https:") || lower.startsWith("about:")
                || lower.startsWith("file:") || lower.startsWith("data:") || lower.startsWith("javascript:")
                || lower.startsWith("blob:")) {
            return false;
        }
        if (lower.startsWith("tel:")) {
            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
            return true;
        }
        Intent intent;
        try {
            intent = lower.startsWith("intent:") ? Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                    : new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        } catch (URISyntaxException e) {
            Log.w(TAG, "bad url " + url, e);
            return mInterceptUnknownUrl;
        }
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setComponent(null);
        boolean handled = mActivity != null && !mActivity.getPackageManager()
                .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
        if (!handled) {
            // No app for this scheme: either swallow it or let the WebView show its own error.
            return mInterceptUnknownUrl;
        }
        switch (mWays) {
            case DERECT:
                startActivity(intent);
                return true;
            case ASK:
                askThenOpen(intent);
                return true;
            default:
                return mInterceptUnknownUrl;
        }
    }

    private void askThenOpen(final Intent intent) {
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(mActivity)
                .setTitle("提示")
                .setMessage("您需要离开当前页面，前往其他应用吗？")
                .setNegativeButton("取消", null)
                .setPositiveButton("离开", (dialog, which) -> startActivity(intent))
                .show();
    }

    private void startActivity(Intent intent) {
        if (mActivity == null) {
            return;
        }
        try {
            mActivity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "no activity for " + intent, e);
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        mMainFrameError = false;
        mAgentWeb.onMainFrameStarted();
        if (mDelegate != null) {
            mDelegate.onPageStarted(view, url, favicon);
        } else {
            super.onPageStarted(view, url, favicon);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        mAgentWeb.onMainFrameFinished(mMainFrameError);
        if (mDelegate != null) {
            mDelegate.onPageFinished(view, url);
        } else {
            super.onPageFinished(view, url);
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        if (request == null || request.isForMainFrame()) {
            mMainFrameError = true;
            mAgentWeb.onMainFrameError();
        }
        if (mDelegate != null) {
            mDelegate.onReceivedError(view, request, error);
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            mMainFrameError = true;
            mAgentWeb.onMainFrameError();
        }
        if (mDelegate != null) {
            mDelegate.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        if (mDelegate != null) {
            mDelegate.onReceivedHttpError(view, request, errorResponse);
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        if (mDelegate != null) {
            mDelegate.onReceivedSslError(view, handler, error);
        } else {
            super.onReceivedSslError(view, handler, error);
        }
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        return mDelegate != null ? mDelegate.shouldInterceptRequest(view, request)
                : super.shouldInterceptRequest(view, request);
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        if (mDelegate != null) {
            mDelegate.onLoadResource(view, url);
        }
    }

    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        if (mDelegate != null) {
            mDelegate.doUpdateVisitedHistory(view, url, isReload);
        }
    }
}
