/*
 * Frame layout that wraps a BaseWebView and a LoadingView: the animation shows while a page loads
 * and is swapped for the page once progress reaches 99. The WebView never follows a link itself;
 * each requested URL goes to the CallBackUrl listener instead. Page JavaScript reaches Java
 * through an object registered as "imagelistner": its openImage loads an address through a
 * Handler, and its jsTransferAndroid forwards strings to OnJSUnifiedInteractiveListener.
 * canPullDown and canPullUp report whether the page is scrolled to its top or its bottom. After
 * destroy every reference is null, so no other method may be called.
 */
package com.elratra.trainingroom.baseclass;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.mingle.widget.LoadingView;
import com.elratra.trainingroom.R;

/**
 * 自定义简易的webview控件，在加载的时候有一个运动粒子的效果
 */
public class BaseWebViewLayout extends FrameLayout implements Pullable  {

    private CallBackUrl                callback;

    private LoadingView             ballView;

    private  BaseWebView             webview;

    private Context                     context;

    private  OnLoadCompeleteListener    onLoadCompeleteListener;

    private  OnJSUnifiedInteractiveListener jsUnifiedInteractiveListener =null;

    public BaseWebViewLayout(Context context) {
        super(context);
        initView(context);
    }

    public CallBackUrl getCallback() {
        return callback;
    }

    public void setCallback(CallBackUrl callback) {
        this.callback = callback;
    }

    public BaseWebViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BaseWebViewLayout(Context context, AttributeSet attrs,
                         int defStyle) {
        super(context, attrs);
        initView(context);
    }

    public interface  OnLoadCompeleteListener{
        public void isLoadCompele(boolean iscompele);
    }

    public interface CallBackUrl{
        void getUrlString(String url);
    }

    /**
     * 初始化view
     * @param context
     */
    public  void  initView(Context context){
        this.context=context;
        // Inflated without a parent and added below with MATCH_PARENT in both directions, so the
        // web view and the animation fill this layout.
        View view =LayoutInflater.from(context).inflate(R.layout.base_webview,null,false);
        webview=(BaseWebView) view.findViewById(R.id.id_base_webview_webview);
        ballView=(LoadingView) view.findViewById(R.id.id_base_webview_metaballview);

        WebSettings webSettings= webview.getSettings();
        //让WebView能够执行javaScript
        webSettings.setJavaScriptEnabled(true);
        // 关闭内置缩放控件
        webSettings.setBuiltInZoomControls(false);
        //设置是否开启DOM storage API 功能
        webSettings.setDomStorageEnabled(true);
        //设置是否开启H5 数据库存储API功能
        webSettings.setDatabaseEnabled(true);
        //设置允许访问文件
        webSettings.setAllowFileAccess(true);
        //设置是否开启应用缓存功能
        webSettings.setAppCacheEnabled(true);
        //设置缓存模式
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // Methods of the inner class marked @android.webkit.JavascriptInterface become callable
        // from page scripts under the name imagelistner.
        webview.addJavascriptInterface(new JavascriptInterface(context),"imagelistner");
        webview.setWebViewClient(webViewClient);
        webview.setWebChromeClient(webChromeClient);
        FrameLayout.LayoutParams layoutParams=new android.widget.FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(view,layoutParams);
    }
    /*
     *  设置新闻的缓存机制
     */
    public  void setNewsCachePolicy(){
        if(webview!=null){
            webview.setNewsCachePolicy();
        }
    }


    // 接口回调，让网页的点击事件 与 java原生代码 交互
    public class JavascriptInterface {
        private Context context;

        public JavascriptInterface(Context context) {
            this.context = context;
        }

        //js 调用这个方法
        @android.webkit.JavascriptInterface
        public void openImage(String img) {
            // JavaScript bridge calls arrive on a WebView background thread, so the load is posted
            // as message 1 to the handler built with this view instead of calling the WebView
            // directly.
            handler.sendMessage(handler.obtainMessage(1, img));
        }

        /**
         * js直接交互
         * @param transferString
         */
        @android.webkit.JavascriptInterface
        public void jsTransferAndroid(String transferString){
            // Unlike openImage, this call reaches the listener on the bridge thread, so a listener
            // that touches views must move to the main thread itself.
            if(jsUnifiedInteractiveListener != null){
                jsUnifiedInteractiveListener.jsUnifiedInteractive(transferString);
            }
        }
    }

    public  interface  OnJSUnifiedInteractiveListener{
        /**
         * js直接交互
         * @param transferString
         */
        public void  jsUnifiedInteractive(String transferString);
    }



    WebViewClient webViewClient = new WebViewClient() {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url ) {
           // onJSHandle always returns true, so the WebView never navigates on its own; a link
           // changes the page only if the callback loads it.
           return  onJSHandle(view,url);
        }
        @Override
        public void onPageFinished(WebView view, String url) {
            //页面加载完成时调用
            super.onPageFinished(view, url);
        }
        // Any error reported through this callback replaces the page with the bundled 404.html
        // asset.
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // 当加载错误时调用
            webview.loadUrl("file:///android_asset/404.html");
        }
    };

    /**
     * 获取加载网页是否加载完成
     */
    WebChromeClient webChromeClient = new WebChromeClient(){
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            //主要是应用于加载完成进度监听
            super.onProgressChanged(view, newProgress);
            // The threshold is 99 rather than 100, and progress can be reported at both values, so
            // the listener may receive isLoadCompele(true) more than once per page.
            if(newProgress >= 99){
                webview.setVisibility(VISIBLE);
                ballView.setVisibility(GONE);//进度加载完成后消失
                ballView.stopAnimation();
                if(onLoadCompeleteListener != null){
                    onLoadCompeleteListener.isLoadCompele(true);
                }
            }
            if(ballView != null){
                ballView.postInvalidate();//全部更新
            }
        }
    };

    /**
     * Built with the no-argument Handler constructor, so its messages run on the Looper of the
     * thread that creates this view.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Message 1 is the only one handled; openImage sends it with the image address as
                // obj.
                case 1:
                    String url = (String) msg.obj;
                    if (webview != null) {
                        webview.loadUrl(url);//根据传入的图片地址跳转
                    }
                    break;
            }

        }
    };

    /**
     * 关闭页面的时候，移除消息队列中的消息
     */
    @Override
    protected void onDetachedFromWindow() {
        if(handler != null){
            // Passing null removes every pending message, so a queued openImage load does not run
            // after the view leaves the window.
            handler.removeCallbacksAndMessages(null);
        }
        super.onDetachedFromWindow();
    }

    /**
     * 隐藏网页并显示加载动画
     */
    public  void eliminate(){
        // Reverses the state set at progress 99; the next page load hides the animation again.
        if(webview!=null){
            webview.setVisibility(GONE);//网页变成消失
        }
        if(ballView!=null){
            ballView.setVisibility(VISIBLE);
            ballView.startAnimation();
        }
    }
    public OnLoadCompeleteListener getOnLoadCompeleteListener() {
        return onLoadCompeleteListener;
    }

    public void setOnLoadCompeleteListener(OnLoadCompeleteListener onLoadCompeleteListener) {
        this.onLoadCompeleteListener = onLoadCompeleteListener;
    }
    /**
     * 处理页面的跳转
     * @param view  webview
     * @param url   新的URL
     * @return
     */
    private boolean onJSHandle(WebView view, String url){
        // Null or empty URLs are not reported to the callback, but the true return still blocks
        // their navigation.
        if(url!=null&&!TextUtils.isEmpty(url)){
            if(this.callback!=null){
                callback.getUrlString(url);
            }
        }
        return  true;
    }
    /*
        显示网页，并把地址保存在tag里面
     */
    public void setWebViewUrl(String url) {
        // The tag keeps the requested address, so code holding the web view can read it back with
        // getTag.
        webview.loadUrl(url);
         webview.setTag(url);
    }

    /**
     * 设置控件不显示(主要用在 在渲染网络请求之前需要隐藏掉)
     */
    public void  setIsGone(){
        if(ballView!=null) {
            ballView.setVisibility(GONE);
        }
    }

    /**
     * 获取webView的滑动监听回调函数
     */
    public BaseWebView.OnScrollChangedCallback getOnScrollChangedCallback(){
        return webview.getOnScrollChangedCallback();
    }

    /**
     * 设置webView的滑动监听回调函数
     * @param onScrollChangedCallback
     */
    public void   setOnScrollChangedCallback(final BaseWebView.OnScrollChangedCallback onScrollChangedCallback){
        webview.setOnScrollChangedCallback(onScrollChangedCallback);
    }

    /**
     * 是否滑动到顶部的回调函数
     * @param onScrollChangedCallback
     */
    public void  setOnScrollTopBottomCallback(final  BaseWebView.OnScrollTopBottomCallback onScrollChangedCallback){
        webview.setOnScrollTopBottomCallback(onScrollChangedCallback);
    }

    /**
     * 获取当前的webview
     * @return
     */
    public  BaseWebView getWebView(){
        return webview;
    }


    /**
     * 销毁
     */
    public void  destroy(){
        // The web view is destroyed first and then all references are cleared; a later call that
        // reads webview, such as setWebViewUrl, throws NullPointerException.
        if(webview!=null){
            webview.removeAllViews();
            webview.destroy();
        }
        context=null;
        webview=null;
        ballView=null;
        callback=null;
        onLoadCompeleteListener=null;
        jsUnifiedInteractiveListener =null;
    }


    public OnJSUnifiedInteractiveListener getJsUnifiedInteractiveListener() {
        return jsUnifiedInteractiveListener;
    }

    public void setJsUnifiedInteractiveListener(OnJSUnifiedInteractiveListener jsUnifiedInteractiveListener) {
        this.jsUnifiedInteractiveListener = jsUnifiedInteractiveListener;
    }

    @Override
    public boolean canPullDown() {
        if (webview.getScrollY() == 0){
            ////webview滑到顶部了，可以下拉刷新
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean canPullUp() {
        // The bottom is reached when scrollY covers the scaled content height minus the visible
        // height: content of 2000 at scale 1.5 gives 3000, so in an 800-pixel view any scrollY of
        // 2200 or more returns true.
        if (webview.getScrollY() >= (webview.getContentHeight() * webview.getScale() - webview.getMeasuredHeight())){
            //webview滑到底部了，可以上拉加载更多
            return true;
        } else {
            return false;
        }
    }

}
