/*
 * Shows one article in a WebView, loaded from the H5 course domain with the article id and the
 * current user id. Alongside, ArticleDetailPresenter fetches the article details and records a
 * view; only updataArticleContent stores what comes back. When the launch bundle carries a
 * CloudHomeModel, a customer-service button and a register button appear. The first opens a dialog
 * with a QR code, and a long press there requests storage permissions. Their grant callback leads
 * to saveImage, which offers to save that image to the gallery, and the imgErCode field links
 * these steps.
 */
package com.elratra.trainingroom.module.xiaoke;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.elratra.trainingroom.R;
import com.elratra.trainingroom.baseclass.BaseActivity;
import com.elratra.trainingroom.baseclass.BaseWebViewActivity;
import com.elratra.trainingroom.dialog.ToastDialog;
import com.elratra.trainingroom.helper.UserHelper;
import com.elratra.trainingroom.module.article.entity.ArticleCommentEntity;
import com.elratra.trainingroom.module.article.entity.ArticleEntity;
import com.elratra.trainingroom.module.article.iview.ArticleDetailIview;
import com.elratra.trainingroom.module.article.presenter.ArticleDetailPresenter;
import com.elratra.trainingroom.module.firstlesson.model.CloudHomeModel;
import com.elratra.trainingroom.network.HLServerRootPath;
import com.elratra.trainingroom.network.article.response.ArticleAddCommentResponse;
import com.elratra.trainingroom.network.article.response.ArticleDetailReponse;
import com.elratra.trainingroom.receiver.MessageEvent;
import com.elratra.trainingroom.utils.FileUtils;
import com.elratra.trainingroom.utils.PermissionUtils;
import com.elratra.trainingroom.utils.StringToast;
import com.elratra.trainingroom.utils.Utils;
import com.elratra.trainingroom.utils.glide.GlideUtils;
import com.elratra.trainingroom.view.Popview;
import com.utils.ToastUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SmallShellArticleDetailActivity extends BaseActivity implements PermissionUtils.PermissionCallback, ArticleDetailIview {

    private String id_article;
    private ImageView user_icon;
    private TextView top_center;
    private View article_bottom_layout;
    private WebView webview;

    /**
     * Stored by updataArticleContent with both counts normalized to strings.
     */
    private ArticleDetailReponse articleDetailEntity;//文章详情
    private ArticleDetailPresenter articleDetailPresenter;

    private ImageView share_icon;
    private ImageView ivContactCustomerService;
    private TextView cloudHomeRegisterNow;
    /**
     * Optional. Its presence decides whether the customer-service and register buttons are shown,
     * and it supplies the QR code and registration URLs.
     */
    private CloudHomeModel homeModel;
    /**
     * Set only when the customer-service dialog is built; until then saveImage returns early.
     */
    private ImageView imgErCode;

    /**
     * Both storage permissions are requested together, and onPermissionGranted saves only when all
     * of them are held.
     */
    private String[] permissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    @Override
    protected void initialize(int layoutResID) {
        // Always uses articledetail_activity_old, whatever the argument; the presenter is created
        // here so findView can call it.
        super.initialize(R.layout.articledetail_activity_old);
        articleDetailPresenter = new ArticleDetailPresenter(this, this);
    }

    @Override
    protected void findView() {
        // Without a bundle, id_article stays null.
        Bundle bundle = getScenesVO();
        if (bundle != null) {
            id_article = bundle.getString("id_article");
            homeModel = (CloudHomeModel) bundle.getSerializable("CloudHomeModel");
        }
        user_icon = (ImageView) findViewById(R.id.title_left);
        share_icon = (ImageView) findViewById(R.id.share_icon);
        ivContactCustomerService = (ImageView) findViewById(R.id.ivContactCustomerService);
        cloudHomeRegisterNow = (TextView) findViewById(R.id.cloudHomeRegisterNow);
        article_bottom_layout = findViewById(R.id.article_bottom_layout);

        share_icon.setVisibility(View.GONE);
        article_bottom_layout.setVisibility(View.GONE);

        top_center = (TextView) findViewById(R.id.top_center);
        top_center.setText("文章详情");

        // The title's left icon finishes with result code 2001, while the system back key uses
        // 10100, so the caller can tell the two exits apart.
        user_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(2001);
                finish();
            }
        });

        webview = findViewById(R.id.webview);
        WebSettings webSettings = webview.getSettings();
        setWebViewSetting(webSettings);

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
        // The page address is the H5 domain plus the article path: id "12" and user id 5 give
        // domain + "articledetail/index?id=12&student_id=5". getUserInfo() is dereferenced, so a
        // user must be set.
        webview.loadUrl(HLServerRootPath.getH5courseDomain() + String.format("articledetail/index?id=%s&student_id=%s", id_article, UserHelper.getInstance().getUserInfo().getId()));
        articleDetailPresenter.NewArticleDetail(id_article);//文章详情
        // Integer.valueOf throws NumberFormatException unless id_article is a decimal integer
        // string, and that includes null.
        articleDetailPresenter.addNewArticleDetail(Integer.valueOf(id_article));//浏览量

        if (homeModel != null) {
            ivContactCustomerService.setVisibility(View.VISIBLE);
            cloudHomeRegisterNow.setVisibility(View.VISIBLE);
            ivContactCustomerService.setOnClickListener(view -> {
                contactCustomerServiceDialog();
            });
            cloudHomeRegisterNow.setOnClickListener(view -> {
                // Opens the model's registration URL in BaseWebViewActivity, passed as the webUrl
                // extra.
                Intent intent = new Intent(this, BaseWebViewActivity.class);
                intent.putExtra("webUrl", homeModel.getRegistration_url());
                startActivity(intent);
            });
        } else {
            ivContactCustomerService.setVisibility(View.GONE);
            cloudHomeRegisterNow.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the WebView up for script-driven pages: JavaScript on, and a wide viewport with
     * overview mode so the page is scaled to the screen width. Password and form saving are off,
     * and with no HTTP cache every load fetches fresh content.
     */
    private void setWebViewSetting(WebSettings settings) {
        settings.setJavaScriptEnabled(true); // 运行WebView使用Javascript
        settings.setJavaScriptCanOpenWindowsAutomatically(true); // 允许Javascript打开windows
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSavePassword(false);
        settings.setSaveFormData(false);
        try {
            // setNavDump is looked up by reflection. Where the method does not exist, the
            // NoSuchMethodException branch only prints a message, and the method is invoked only
            // below Honeycomb on HTC devices.
            Method gingerbread_getMethod = WebSettings.class.getMethod("setNavDump", new Class[]{boolean.class});

            String manufacturer = android.os.Build.MANUFACTURER;
            System.out.println("CordovaWebView is running on device made by: " + manufacturer);

            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB && android.os.Build.MANUFACTURER.contains("HTC")) {
                gingerbread_getMethod.invoke(settings, true);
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

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            settings.setAllowUniversalAccessFromFileURLs(false);
        }

        settings.setSaveFormData(false);
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Lets media on the page start without a user tap.
            settings.setMediaPlaybackRequiresUserGesture(false);
        }

        // Enable database
        getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        settings.setDatabaseEnabled(true);

        // Enable DOM storage
        settings.setDomStorageEnabled(true);

        // Enable built-in geolocation
        settings.setGeolocationEnabled(true);

        settings.setAllowContentAccess(true);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Pinch zoom works through the built-in controls, but the on-screen zoom buttons are
        // hidden.
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
    }


    @Override
    public void updataArticleContent(ArticleDetailReponse entity) {
        articleDetailEntity = entity;
        // A null count becomes "0" and any other value its string form, so a like count of 7
        // becomes "7".
        articleDetailEntity.setCollect_num(articleDetailEntity.getCollect_num() == null ? "0" : String.valueOf(articleDetailEntity.getCollect_num()));
        articleDetailEntity.setLike_num(String.valueOf(articleDetailEntity.getLike_num() == null ? (Object) Integer.valueOf(0) : (Object) articleDetailEntity.getLike_num()));
    }

    /**
     * This and the following presenter callbacks do nothing, so collect, like, comment and list
     * results have no effect on this screen.
     */
    @Override
    public void updataCollectState() {
    }

    @Override
    public void updataLikeState() {
    }

    @Override
    public void updataCommentList(ArticleAddCommentResponse selfList) {
    }

    @Override
    public void updataCommentLikeState() {
    }

    @Override
    public void updataMyCommentList(List<ArticleCommentEntity> self_listdata) {
    }


    @Override
    public void updataCommentList(List<ArticleCommentEntity> selectNamatanList, int count) {
    }

    @Override
    public void updataSelectList(List<ArticleEntity> list) {

    }

    @Override
    public void onBackPressed() {
        // Result code 10100 marks an exit through the system back key.
        setResult(10100);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Posts event code 100013 with no payload on the default EventBus before teardown, so
        // subscribers learn that this screen is closing.
        EventBus.getDefault().post(new MessageEvent(100013, null));
        super.onDestroy();

    }

    /**
     * 联系客服
     */
    private void contactCustomerServiceDialog() {
        ToastDialog dialog = new ToastDialog(this);
        // Inflated without a parent; its height is set to 289dp below, before it is added to the
        // dialog.
        View rootView = this.getLayoutInflater().inflate(R.layout.dialog_contact_customer_service, null);
        imgErCode = rootView.findViewById(R.id.img_ercode);

        // Loads the QR image URL from homeModel into imgErCode, with default_image as the
        // placeholder.
        GlideUtils.setHttpImg(this, homeModel.getQr_code_url(), imgErCode, R.mipmap.default_image, 2, 0);
        rootView.findViewById(R.id.closeImage).setOnClickListener(view -> {
            dialog.dismiss();
        });
        // A long press anywhere on the dialog's root view starts the permission request with code
        // 10003. The result comes back through onPermissionGranted or onPermissionDenied, and
        // saving happens only from the former.
        rootView.setOnLongClickListener(view -> {
            PermissionUtils.with(this)
                    .addRequestCode(10003)
                    .permissions(permissions)
                    .rationale("没有相机或存储权限,请授权!")
                    .setOnCancelClickListener(new PermissionUtils.OnCancelClickListener() {
                        @Override
                        public void cancel() {
                            // Shown when the user cancels the rationale prompt; no save follows.
                            ToastUtils.showToast(SmallShellArticleDetailActivity.this, getResources().getString(R.string.str_permission_tips));
                        }
                    })
                    .request();
            return true;
        });
        rootView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils.dip2px(this, 289)));
        dialog.addContentView(rootView);
        dialog.setTopHide();
        dialog.setContextHide();
        dialog.show();
    }

    /**
     * 保存图片
     */
    private void saveImage() {
        // Returns if the customer-service dialog was never opened, since there is then no image to
        // save.
        if (imgErCode == null) {
            return;
        }
        final Popview popm = new Popview(this, false);
        // The save item reads the bitmap currently shown in imgErCode and writes it to the
        // gallery; a null bitmap shows an alert instead.
        popm.addItem("保存", 17, (View v) -> {
            popm.dismiss();
            Bitmap bitmap = ((BitmapDrawable) imgErCode.getDrawable()).getBitmap();
            if (null != bitmap) {
                FileUtils.saveImageToGallery(SmallShellArticleDetailActivity.this, bitmap);
            } else {
                StringToast.alert(SmallShellArticleDetailActivity.this, "二维码图片获取失败");
            }
        });
        // The second item has no listener.
        popm.addItem(SmallShellArticleDetailActivity.this.getString(R.string.chines_no), 34, null);
        popm.show();
    }

    /**
     * 6.0 动态获取权限结果回调
     *
     * @param requestCode
     * @param perms
     */
    @Override
    public void onPermissionGranted(int requestCode, List<String> perms) {
        // Saves only if both storage permissions are now held, whatever subset perms lists; the
        // request code is not compared.
        if (PermissionUtils.hasPermissions(this, permissions)) {
            saveImage();
        }
    }

    @Override
    public void onPermissionDenied(int requestCode, List<String> perms) {
        // Hands the denied list to PermissionUtils together with the permission tip text, for
        // permissions the user has blocked from being asked again.
        PermissionUtils.checkDeniedPermissionsNeverAskAgain(this, getResources().getString(R.string.str_permission_tips), perms);
    }
}
