/*
 * A WebView that picks a cache mode from network state when built, expires cached content once a
 * stored per-URL timestamp is 24 hours old, and reports scroll deltas and whether the page sits at
 * the top. init sets LOAD_DEFAULT online and LOAD_CACHE_ELSE_NETWORK offline. setNewsCachePolicy
 * forces cache-first loading with an app-cache directory and turns on the expiry check in the
 * two-argument loadUrl, while the one-argument loadUrl runs that check on every call. Expiry goes
 * through clearWebViewCache, which deletes the WebView databases and both cache directories, so it
 * drops cached data for every page, not just the URL being loaded.
 */
package com.base;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.utils.DataStorageUtils;
import com.utils.DateUtils;
import com.utils.SessionUtils;

import java.io.File;
import java.util.Map;

public class BaseWebView extends WebView {

    private OnScrollChangedCallback mOnScrollChangedCallback;
    private OnScrollTopBottomCallback mOnScrollTopBottomCallback = null;

    private Context context = null;

    /**
     * Set only by setNewsCachePolicy and never cleared; gates the timestamp check in the
     * header-taking loadUrl.
     */
    private Boolean isNewsCachePolicy = false;

    public BaseWebView(final Context context) {
        super(context);
        init(context);
    }

    public BaseWebView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BaseWebView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        this.context = context;

        WebSettings webSettings = getSettings();
        // Read once at construction, so a later change in connectivity does not change the cache
        // mode.
        if (SessionUtils.getIsNetWorkOpen())
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);		//根据cache-control决定是否从网络上取数据。
        else
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);		//没网，则从本地获取，即离线加载
    }


    public void setNewsCachePolicy() {
        isNewsCachePolicy = true;

        WebSettings webSettings = getSettings();
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);		//离线加载
        // This is the same path clearWebViewCache deletes, so an expiry empties this app cache.
        String cacheDirPath = SessionUtils.appContext.getFilesDir().getAbsolutePath() + "/webcache";
        webSettings.setAppCachePath(cacheDirPath); //设置缓存路径
        webSettings.setAppCacheEnabled(true); // 开启H5(APPCache)缓存功能

    }


    @Override
    protected void onScrollChanged(final int l, final int t, final int oldl, final int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Passes deltas, not positions: a move from y 100 to y 140 reports dy 40.
        if (mOnScrollChangedCallback != null) mOnScrollChangedCallback.onScroll(l - oldl, t - oldt);

        Boolean isToTop = false;
        // The flag is computed and passed on every scroll change, so the callback also receives
        // false while the page is away from the top.
        if (getScrollY() == 0){ //已滑动到顶部
            isToTop = true;
        }

        if (mOnScrollTopBottomCallback != null) mOnScrollTopBottomCallback.onScrollTopBottom(isToTop);
    }

    public OnScrollChangedCallback getOnScrollChangedCallback() {
        return mOnScrollChangedCallback;
    }

    public void setOnScrollChangedCallback(final OnScrollChangedCallback onScrollChangedCallback) {
        mOnScrollChangedCallback = onScrollChangedCallback;
    }

    /**
     * Impliment in the activity/fragment/view that you want to listen to the webview
     */
    public static interface OnScrollChangedCallback {
        public void onScroll(int dx, int dy);
    }


    //滑动到顶部回调
    public interface OnScrollTopBottomCallback{
        void onScrollTopBottom(Boolean isToTop);
    }

    public OnScrollTopBottomCallback getOnScrollTopBottomCallback() {
        return mOnScrollTopBottomCallback;
    }

    public void setOnScrollTopBottomCallback(OnScrollTopBottomCallback mOnScrollTopBottomCallback) {
        this.mOnScrollTopBottomCallback = mOnScrollTopBottomCallback;
    }

    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {

        if (isNewsCachePolicy){
            // Keyed by the exact URL string, so the same page with a different query string keeps
            // its own timestamp.
            long lastReadTime = DataStorageUtils.readLong(url); //如果没有，返回-1
            long startReadTime = DateUtils.getTimeInMillis();

            if (lastReadTime != -1) {
                // abs() makes a stored time that lies ahead of now expire as well. The threshold
                // is 24 hours in milliseconds, the unit DateUtils.getTimeInMillis returns.
                if (Math.abs(startReadTime - lastReadTime) >= 24 * 60 * 60 * 1000L) { //超过24小时，清除本地缓冲数据
                    clearWebViewCache();
                    // The timestamp is rewritten only on expiry or first load; loads inside the
                    // window leave it alone, so the 24 hours count from the last clear, not from
                    // the last visit.
                    DataStorageUtils.writeLong(url, startReadTime);
                }
            }else{ //第一次读取数据
                DataStorageUtils.writeLong(url,startReadTime);
            }

        }

        super.loadUrl(url, additionalHttpHeaders);
    }

    @Override
    public void loadUrl(String url) {

        long lastReadTime = DataStorageUtils.readLong(url); //如果没有，返回-1
        long startReadTime = DateUtils.getTimeInMillis();

        if (lastReadTime != -1) {
            // Unlike the overload above, this runs whether or not setNewsCachePolicy was called.
            // Example: stored 10:00 yesterday and now 11:00 today is 25 hours apart, so the cache
            // is cleared and the new time saved.
            if (Math.abs(startReadTime - lastReadTime) >= 24 * 60 * 60 * 1000L) { //超过24小时，清除本地缓冲数据
                clearWebViewCache();
                DataStorageUtils.writeLong(url, startReadTime);
            }
        }else{ //第一次读取数据
            DataStorageUtils.writeLong(url,startReadTime);
        }

        super.loadUrl(url);
    }

    /**
     * 清空webview 本地缓存
     */
    public void clearWebViewCache(){
        // Failures here are only logged, so the directory cleanup below still runs.
        try {
            context.deleteDatabase("webview.db");
            context.deleteDatabase("webviewCache.db");

        } catch (Exception e) {
            e.printStackTrace();
        }

        String cacheDir = SessionUtils.appContext.getFilesDir().getAbsolutePath() + "/webcache"; //setNewsCachePolicy中设置的缓存路径
        String webViewCacheDir = SessionUtils.appContext.getCacheDir().getAbsolutePath() + "/webviewCache";//webview缓存目录

        //删除webview 缓存目录
        File file = new File(cacheDir);
        File webviewCacheDir = new File(webViewCacheDir);
        //删除webview 缓存缓存目录
        if(webviewCacheDir.exists()){
            deleteDir(webviewCacheDir);
        }

        //删除webview 缓存 缓存目录
        if(file.exists()){
            deleteDir(file);
        }
    }

    private static void deleteDir(File dir) {
        // listFiles returns null for a plain file or an unreadable directory, which ends the
        // recursion; children go first because File.delete fails on a non-empty directory.
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteDir(child);
            }
        }
        dir.delete();
    }
}
