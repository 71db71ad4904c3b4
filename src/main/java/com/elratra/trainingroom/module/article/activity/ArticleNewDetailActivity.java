/*
 * Shows one article as a web page inside a WebView, with native like, collect and share controls
 * laid over it. findView reads the article id from the screen's bundle, loads the page, and asks
 * ArticleDetailPresenter for the article's details. The presenter reports back through
 * ArticleDetailIview callbacks: updataArticleContent stores the response that the like, collect
 * and share handlers all read, and the like and collect callbacks change that stored state locally
 * and redraw the buttons through setLiketext. Liking and collecting first check the login type
 * and, when it is 0, show a dialog offering to go to the login screen.
 */
package com.elratra.trainingroom.module.article.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;
import cn.sharesdk.wework.Wework;

import com.gyf.immersionbar.ImmersionBar;
import com.project.busEvent.BusManagerUtils;
import com.elratra.trainingroom.R;
import com.elratra.trainingroom.baseclass.BaseActivity;
import com.elratra.trainingroom.dialog.ToastDialog;
import com.elratra.trainingroom.helper.UserHelper;
import com.elratra.trainingroom.module.article.entity.ArticleCommentEntity;
import com.elratra.trainingroom.module.article.entity.ArticleEntity;
import com.elratra.trainingroom.module.article.iview.ArticleDetailIview;
import com.elratra.trainingroom.module.article.presenter.ArticleDetailPresenter;
import com.elratra.trainingroom.module.collection.event.CollectionArticleEvent;
import com.elratra.trainingroom.module.login.activity.TRLoginActivity;
import com.elratra.trainingroom.module.main.activity.TRHomeActivity;
import com.elratra.trainingroom.network.HLServerRootPath;
import com.elratra.trainingroom.network.article.response.ArticleAddCommentResponse;
import com.elratra.trainingroom.network.article.response.ArticleDetailReponse;
import com.elratra.trainingroom.receiver.MessageEvent;
import com.elratra.trainingroom.share.ShareTypeManager;
import com.elratra.trainingroom.share.ShareUtils;
import com.elratra.trainingroom.utils.StringUtils;
import com.elratra.trainingroom.utils.ToastUtils;
import com.elratra.trainingroom.view.SharePopWindow;
import com.elratra.trainingroom.windows.HLApplicationManage;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ArticleNewDetailActivity extends BaseActivity implements View.OnClickListener, ArticleDetailIview {
    private ImageView user_icon, share_icon, bt_like, collect_icon;
    private WebView webview;
    private SharePopWindow sharePopWindow;
    private ArticleDetailPresenter articleDetailPresenter;
    private TextView top_center, like_num, collect_num;

    /**
     * Stays null until updataArticleContent runs. The share cases skip sharing while it is null,
     * but the like and collect callbacks and setLiketext use it without checking.
     */
    private ArticleDetailReponse articleDetailEntity;
    /**
     * Created on the first click that needs a login and then reused, so the like and collect
     * buttons share one dialog.
     */
    private ToastDialog mLoginToast;

    //这是一个分享的管理类，需要在哪个页面调用分享就将activity实例化传进去
    private ShareTypeManager shareTypeManager = new ShareTypeManager(this);
    /**
     * The default forward text is used as the share description until updataArticleContent
     * replaces it with the server's text when that is not empty.
     */
    private String id_article, txtForward = "这篇文章真精彩，和我一起来看吧！";
    /**
     * When true, leaving through the title-bar button also starts the login or home screen instead
     * of only closing this one.
     */
    private boolean isWelcome = false;
    /**
     * Set in findView before any article data arrives, so copying the link works even when the
     * details request has not returned.
     */
    private String shareUlr = "";


    @Override
    protected void initialize(int layout) {
        // The layout argument is ignored; this screen always inflates its own fixed layout.
        super.initialize(R.layout.articledetail_activity_old);
        // The presenter receives this activity both as its context and as the view it calls back.
        articleDetailPresenter = new ArticleDetailPresenter(this, this);

    }

    @Override
    protected void findView() {
        // If the bundle is missing, id_article stays null and isWelcome keeps its default of
        // false.
        Bundle vo = getScenesVO();
        if (vo != null) {
            id_article = vo.getString("id_article");
            isWelcome = vo.getBoolean("isWelcome", isWelcome);
        }
        user_icon = findViewById(R.id.title_left);
        share_icon = findViewById(R.id.share_icon);
        bt_like = findViewById(R.id.bt_like);
        bt_like.setOnClickListener(this);
        collect_icon = findViewById(R.id.collect_icon);
        collect_icon.setOnClickListener(this);
        like_num = findViewById(R.id.like_num);
        collect_num = findViewById(R.id.collect_num);
        share_icon.setVisibility(View.VISIBLE);

        top_center = findViewById(R.id.top_center);
        top_center.setText("文章详情");
        share_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpenOrDissShareView();
            }
        });
        user_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty user id means no one is signed in, so the user is routed to login
                // rather than home.
                if (isWelcome) {
                    Intent intent;
                    if (TextUtils.isEmpty(UserHelper.getInstance().getUserInfo().getId())) {
                        intent = new Intent(ArticleNewDetailActivity.this, TRLoginActivity.class);
                    } else {
                        intent = new Intent(ArticleNewDetailActivity.this, TRHomeActivity.class);
                    }
                    startActivity(intent);
                }
                // Result code 2001 is set on every exit through this button, whether or not
                // another screen was started.
                setResult(2001);
                finish();
            }
        });

        webview = findViewById(R.id.webview);
        setWebViewSetting(webview.getSettings());
        // Both overrides only call super. Setting any client still makes the WebView open
        // navigations itself instead of handing them to a browser.
        WebViewClient webViewClient = new WebViewClient() {


            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);


            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }


        };
        webview.setWebViewClient(webViewClient);


        // The shared link points to a different host and path than the page shown below, so what
        // others open can differ from what this screen renders.
        shareUlr = HLServerRootPath.getH5FiveZeroTwo() + String.format("app/article/index?id=%s", id_article);

        // The viewer's user id goes into the page URL. For example, with id_article "12" and an
        // empty user id, the query ends in "id=12&student_id=".
        webview.loadUrl(HLServerRootPath.getH5courseDomain() + String.format("articledetail/index?id=%s&student_id=%s", id_article, UserHelper.getInstance().getUserInfo().getId()));
        articleDetailPresenter.NewArticleDetail(id_article);

        // An empty id is sent as 0. Any other value must parse as an int, or parseInt throws here
        // during findView.
        articleDetailPresenter.addNewArticleDetail(Integer.parseInt(StringUtils.isEmpty(id_article) ? "0" : id_article));

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_like:
                // Login type 0 means not signed in. The user is offered the dialog instead of the
                // request, and the isShowing check keeps a second tap from showing it twice.
                if (HLApplicationManage.getInstance().getLoginType() == 0) {
                    if (mLoginToast == null) {
                        mLoginToast = new ToastDialog(this);
                        mLoginToast.setTitleString("温馨提示:");
                        mLoginToast.setMessage("您尚未登录，暂时无法使用此功能，请前往登录");
                        mLoginToast.addCancelBtn("取消", null);
                        mLoginToast.addOkBtn(R.string.chines_ok, onclickLoginListene);
                    }
                    if (!mLoginToast.isShowing()) {
                        mLoginToast.show();
                    }
                    break;
                }

                // The local like state is not changed here; it changes only when the presenter
                // calls updataLikeState.
                articleDetailPresenter.ArticleLike(id_article);
                break;
            case R.id.collect_icon:
                if (HLApplicationManage.getInstance().getLoginType() == 0) {
                    if (mLoginToast == null) {
                        mLoginToast = new ToastDialog(this);
                        mLoginToast.setTitleString("温馨提示:");
                        mLoginToast.setMessage("您尚未登录，暂时无法使用此功能，请前往登录");
                        mLoginToast.addCancelBtn("取消", null);
                        mLoginToast.addOkBtn(R.string.chines_ok, onclickLoginListene);
                    }
                    if (!mLoginToast.isShowing()) {
                        mLoginToast.show();
                    }
                    break;
                }
                articleDetailPresenter.ArticleCollect(id_article);
                break;
            // Each share case closes the popup first, then does nothing if the details have not
            // loaded, because the title and picture come from articleDetailEntity.
            case R.id.share_wxfriends:
                if (sharePopWindow != null) {
                    sharePopWindow.cancel();
                }
                if (articleDetailEntity == null) break;
                // The share text is formed from a fixed prefix plus the article title, with
                // txtForward as the description and shareUlr as the link.
                shareTypeManager.shareWebPage(WechatMoments.NAME, "栖木独家文章:"+articleDetailEntity.getTitle(), txtForward, shareUlr, articleDetailEntity.getPictur());
                break;
            case R.id.share_wx:
                if (sharePopWindow != null) {
                    sharePopWindow.cancel();
                }
                if (articleDetailEntity == null) break;
                shareTypeManager.shareWebPage(Wechat.NAME,articleDetailEntity.getTitle(), txtForward, shareUlr, articleDetailEntity.getPictur());
                break;
            case R.id.share_friends_link:
                // Copying the link needs no article data, so this case has no null check.
                ShareUtils.getInstance().copyText(this, shareUlr);
                ToastUtils.showToast(this,"复制成功");
                break;
            case R.id.share_qy_wx:
                if (articleDetailEntity == null) break;
                shareTypeManager.shareWebPage(Wework.NAME, "栖木独家文章:"+articleDetailEntity.getTitle(), txtForward, shareUlr, articleDetailEntity.getPictur());
                break;
            case R.id.share_qq:
                if (sharePopWindow != null) {
                    sharePopWindow.cancel();
                }
                if (articleDetailEntity == null) break;
                shareTypeManager.shareWebPage(QQ.NAME, "栖木独家文章:"+articleDetailEntity.getTitle(), txtForward, shareUlr, articleDetailEntity.getPictur());
                break;
            case R.id.share_wb:
                if (sharePopWindow != null) {
                    sharePopWindow.cancel();
                }
                if (articleDetailEntity == null) break;
                shareTypeManager.shareWebPage(SinaWeibo.NAME, "栖木独家文章:"+articleDetailEntity.getTitle(), txtForward, shareUlr, articleDetailEntity.getPictur());
                break;

        }
    }


    /**
     * Tapping the share icon toggles the popup. It is built on the first tap, anchored to the root
     * view and offset by the navigation bar height, and this activity handles its item clicks
     * through onClick.
     */
    private void OpenOrDissShareView() {
        if (sharePopWindow == null) {
            sharePopWindow = new SharePopWindow(this, findViewById(R.id.modify_personal_data_activity_info_main), this, ImmersionBar.getNavigationBarHeight(this), 1);
        }
        if (sharePopWindow.isShowing()) {
            sharePopWindow.dismiss();
        } else {
            sharePopWindow.show();
        }
    }


    @SuppressLint("SetJavaScriptEnabled")
    private void setWebViewSetting(WebSettings settings) {

        // JavaScript and DOM storage are on because the article is rendered as a web page. Saved
        // passwords, saved form data and file-URL cross access are turned off.
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSavePassword(false);
        settings.setSaveFormData(false);

        // setNavDump is looked up by reflection and invoked only on HTC devices below Honeycomb.
        // Where the method does not exist, the NoSuchMethodException is caught, so nothing here
        // can stop the settings that follow.
        try {
            @SuppressWarnings("rawtypes")
            Class[] paramTypes = {boolean.class};
            Method m = WebSettings.class.getMethod("setNavDump", paramTypes);
            String build = Build.MANUFACTURER;
            System.out.println("CordovaWebView is running on device made by: " + build);
            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB && android.os.Build.MANUFACTURER.contains("HTC")) {
                m.invoke(settings, true);
            }
        } catch (NoSuchMethodException e) {
            System.out.println("We are on a modern version of Android, we will deprecate HTC 2.3 devices in 2.8");
        } catch (IllegalArgumentException e) {
            System.out.println("Doing the NavDump failed with bad arguments");
        } catch (IllegalAccessException e) {
            System.out.println("This should never happen: IllegalAccessException means this isn't Android anymore");
        } catch (InvocationTargetException e) {
            System.out.println("This should never happen: InvocationTargetException means this isn't Android anymore.");
        }

        // These setters are guarded by SDK level because they do not exist on older versions.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
//            Level 16 apis
            settings.setAllowUniversalAccessFromFileURLs(false);
        }

        settings.setSaveFormData(false);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
//            Level 17 apis
            settings.setMediaPlaybackRequiresUserGesture(false);
        }
        // Enable database
        getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setAllowContentAccess(true);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        // With LOAD_NO_CACHE, every load goes to the network, so like counts and other page
        // content are never served from the cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
    }

    @Override
    public void updataArticleContent(ArticleDetailReponse entity) {
        // Stores the response shared by the share, like and collect handlers, then fills in the
        // missing counts so that the parseInt calls in the toggle callbacks get text.
        articleDetailEntity = entity;
        txtForward = StringUtils.isEmpty(entity.getForward_txt()) ? "这篇文章真精彩，和我一起来看吧！" : entity.getForward_txt();
        // A null collect count becomes "0"; otherwise the existing string is kept.
        articleDetailEntity.setCollect_num(String.valueOf(articleDetailEntity.getCollect_num() == null ? "0" : articleDetailEntity.getCollect_num()));
        // A null like count becomes the int 0, which String.valueOf turns into "0", so both counts
        // end up as numeric strings.
        articleDetailEntity.setLike_num(String.valueOf(articleDetailEntity.getLike_num() == null ? 0 : articleDetailEntity.getLike_num()));
        setLiketext();
    }

    @Override
    public void updataSelectList(List<ArticleEntity> entity) {

    }

    @Override
    public void updataMyCommentList(List<ArticleCommentEntity> entity) {

    }

    /**
     * Flips the local like state instead of reloading it. For example, is_like "1" with like_num
     * "5" becomes "0" and "4", and like_num "0" stays "0" because of the floor at zero. Any other
     * is_like, including an empty one, becomes "1" and adds one.
     */
    @Override
    public void updataLikeState() {
        if (!TextUtils.isEmpty(articleDetailEntity.getIs_like()) && !articleDetailEntity.getIs_like().equals("0")) {
            articleDetailEntity.setIs_like("0");
            int num = Integer.parseInt(articleDetailEntity.getLike_num());
            articleDetailEntity.setLike_num((num > 0 ? num - 1 : 0) + "");
        } else {
            articleDetailEntity.setIs_like("1");
            articleDetailEntity.setLike_num((Integer.parseInt(articleDetailEntity.getLike_num()) + 1) + "");
        }
        setLiketext();
    }

    @Override
    public void updataCommentLikeState() {

    }

    @Override
    public void updataCommentList(List<ArticleCommentEntity> entity, int count) {

    }

    @Override
    public void updataCommentList(ArticleAddCommentResponse response) {

    }

    @Override
    public void updataCollectState() {
        // Flips the local collect state the same way: any value other than an empty one or "0"
        // counts as collected. The count goes down or up by one.
        if (!TextUtils.isEmpty(articleDetailEntity.getIs_collect()) && !articleDetailEntity.getIs_collect().equals("0")) {
            articleDetailEntity.setIs_collect("0");
            articleDetailEntity.setCollect_num((Integer.parseInt(articleDetailEntity.getCollect_num()) - 1) + "");
        } else {
            articleDetailEntity.setIs_collect("1");
            articleDetailEntity.setCollect_num((Integer.parseInt(articleDetailEntity.getCollect_num()) + 1) + "");
        }
        // An event is posted after every toggle so that other screens listening for collection
        // changes can refresh.
        CollectionArticleEvent collectArticleEvent = new CollectionArticleEvent();
        BusManagerUtils.post(collectArticleEvent);
        setLiketext();
    }

    @Override
    public void onBackPressed() {

        // The system back button sets result code 10100, which is not the code the title-bar
        // button sets.
        setResult(10100);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Posts MessageEvent 100013 with no payload on the default EventBus each time the screen
        // is destroyed, whichever way it was closed.
        EventBus.getDefault().post(new MessageEvent(100013, null));
        super.onDestroy();
    }

    /**
     * Redraws both counts and icons from articleDetailEntity. Any non-empty flag other than "0" is
     * shown as active, the same test the toggle callbacks use.
     */
    private void setLiketext() {
        like_num.setText(articleDetailEntity.getLike_num());
        collect_num.setText(articleDetailEntity.getCollect_num());
        if (!TextUtils.isEmpty(articleDetailEntity.getIs_like()) && !articleDetailEntity.getIs_like().equals("0")) {
            bt_like.setImageResource(R.mipmap.like_icon);
        } else {
            bt_like.setImageResource(R.mipmap.no_like_icon);
        }
        if (!TextUtils.isEmpty(articleDetailEntity.getIs_collect()) && !articleDetailEntity.getIs_collect().equals("0")) {
            collect_icon.setImageResource(R.mipmap.collected);
        } else {
            collect_icon.setImageResource(R.mipmap.no_collected);
        }
    }

    /**
     * The dialog's OK button closes the dialog and opens the login screen, leaving this article
     * screen on the back stack.
     */
    private DialogInterface.OnClickListener onclickLoginListene = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            Intent intent = new Intent(ArticleNewDetailActivity.this, TRLoginActivity.class);
            startActivity(intent);
        }
    };
}
