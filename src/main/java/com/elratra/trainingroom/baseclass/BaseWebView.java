/*
 * WebView that picks its cache mode from the network state when built, reports scroll deltas and a
 * reached-top flag to optional callbacks, and expires cached content per address. Each loadUrl
 * keeps a last-cleared timestamp for its URL through DataStorageUtils; once 24 hours or more have
 * passed, it wipes the WebView databases and cache directories before loading. setNewsCachePolicy
 * turns on an app cache directory and makes the two-argument loadUrl apply the same expiry check.
 */
package com.elratra.trainingroom.baseclass;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.utils.DataStorageUtils;
import com.utils.DateUtils;
import com.utils.SessionUtils;

import java.io.File;
import java.util.Map;

/**
 * @description: 自定义的webview
 */
public class BaseWebView extends WebView {

    private OnScrollChangedCallback mOnScrollChangedCallback;

    private OnScrollTopBottomCallback  mOnScrollTopBottomCallback=null;

    private Context context=null;

    private  Boolean isNewsCachePolicy=false;//是否有新闻缓存机制，24小时后移除
    public BaseWebView(android.content.Context context) {
        super(context);
        init(context);
    }

    public BaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BaseWebView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private  void init(Context context){
        this.context=context;
        WebSettings webSettings= getSettings();
        // Online, pages follow normal HTTP caching; offline, cached copies are used even when
        // stale, with the network as fallback.
        if(SessionUtils.getIsNetWorkOpen()){//网络打开
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        }else{
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
    }
    /**
     * 主要是新闻，新闻有缓存机制，24小时后移除
     */
    public void  setNewsCachePolicy(){
        isNewsCachePolicy=true;
        WebSettings webSettings= getSettings();
        // The later setCacheMode call overrides this one, so after this method the mode in effect
        // is LOAD_NO_CACHE.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        // This app cache path is the same files/webcache directory that clearWebViewCache deletes.
        webSettings.setAppCachePath(SessionUtils.appContext.getFilesDir().getAbsolutePath()+"/webcache");
        webSettings.setAppCacheEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
    }
    @Override
    protected void onScrollChanged(final int l, final int t, final int oldl, final int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        // Callbacks receive deltas, not positions: scrolling from y 100 to y 140 reports dy 40.
        if (mOnScrollChangedCallback != null) mOnScrollChangedCallback.onScroll(l - oldl, t - oldt);
        Boolean istop=false;
        // istop is recomputed on every scroll event, so the top callback fires on each scroll and
        // passes true only at y 0.
        if(getScrollY()==0){//是否是初始化的0位置，判断是否滑到顶部
            istop=true;
        }
        if(mOnScrollTopBottomCallback != null){
            mOnScrollTopBottomCallback.onScrollTopBottom(istop);
        }
    }


    public OnScrollChangedCallback getOnScrollChangedCallback() {
        return mOnScrollChangedCallback;
    }
    public void setOnScrollChangedCallback(final OnScrollChangedCallback onScrollChangedCallback) {
        mOnScrollChangedCallback = onScrollChangedCallback;
    }

    /**
     * 滑动到顶部的回调
     */
    public interface OnScrollTopBottomCallback{
      public void  onScrollTopBottom(Boolean istop);
    }

    public OnScrollTopBottomCallback getOnScrollTopBottomCallback() {
        return mOnScrollTopBottomCallback;
    }

    public void setOnScrollTopBottomCallback(OnScrollTopBottomCallback onScrollTopBottomCallback) {
        mOnScrollTopBottomCallback = onScrollTopBottomCallback;
    }



    /**
     * Impliment in the activity/fragment/view that you want to listen to the webview
     */
    public interface OnScrollChangedCallback {
        public void onScroll(int dx, int dy);
    }


    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        if(isNewsCachePolicy){
            // readLong yields -1 for a URL with no stored time, and the first load then just
            // stores the current time.
            long time = DataStorageUtils.readLong(url);
            long curtime= DateUtils.getTimeInMillis();
            if(time != -1) {
                // 24*60*60*1000 is 86,400,000 ms, and Math.abs also triggers a clear when the
                // stored time lies a day or more in the future. Clearing removes the cache for all
                // pages, not only this URL, and restarts this URL's 24-hour window.
                if(Math.abs(curtime-time)>=24*60*60*1000L) {
                    clearWebViewCache();
                    DataStorageUtils.writeLong(url,curtime);
                }
            }else{
                DataStorageUtils.writeLong(url,curtime);
            }
        }
        super.loadUrl(url, additionalHttpHeaders);
    }

    @Override
    public void loadUrl(String url) {
        // Unlike the two-argument overload, this one runs the expiry check for every URL, whether
        // or not setNewsCachePolicy was called.
        long time = DataStorageUtils.readLong(url);
        long curtime= DateUtils.getTimeInMillis();
        if(time != -1) {
            if(Math.abs(curtime-time)>=24*60*60*1000L) {
                clearWebViewCache();
                DataStorageUtils.writeLong(url,curtime);
            }
        }else{
            DataStorageUtils.writeLong(url,curtime);
        }
        super.loadUrl(url);
    }

    /**
     * 清楚所有的webview的缓存
     * context.deleteDatabase("webview.db");
     * context.deleteDatabase("webviewCache.db");
     *android.os.Environment.getDataDirectory() = /data
     *getCacheDir()=/data/data/com.package/cache
     *getFilesDir() = /data/data/com.package/files
     *
     */
    public void clearWebViewCache() {
        try {
            // A failed database deletion is only logged, so the directory cleanup below still
            // runs.
            context.deleteDatabase("webview.db");
            context.deleteDatabase("webviewCache.db");
        } catch (Exception e) {
            e.printStackTrace();
        }
        //WebView 缓存文件
        File dcacheDir = new File(SessionUtils.appContext.getFilesDir().getAbsolutePath()+"/webcache");
        File appCacheDir = new File(SessionUtils.appContext.getCacheDir().getAbsolutePath()+"/webviewCache");
        if (appCacheDir.exists()) {
           deleteDir(appCacheDir);
        }
        if (dcacheDir.exists()) {
            deleteDir(dcacheDir);
        }
    }

    private void deleteDir(File file) {
        // Children are deleted first because File.delete does not remove a non-empty directory;
        // listFiles returns null for a plain file, which ends the recursion.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteDir(child);
            }
        }
        file.delete();
    }
}
