/*
 * Runs the app's launch screen: on first launch it asks the user to accept a protocol, then asks
 * for storage permissions, and after a refusal skips that request for 24 hours. Next it either
 * waits 2.5 seconds on the plain splash or shows a cached start ad with a five-second skip
 * countdown, then opens the login or home screen. Presenter callbacks save the fetched ad list and
 * tab labels in SPUtil preferences, so a fetched ad list serves a later launch while this launch
 * reads what was cached before. Preference keys such as "isFirst", "isPermissionNoTime",
 * "imageSaveTime", "startAd" and "isFirstLoadingAd" carry state across launches. startMain is the
 * common exit to login or home and forwards deep-link type and id, while tapping the ad opens a
 * target chosen by the ad's type.
 */
package com.elratra.trainingroom.module.login.activity;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import cn.jiguang.api.JCoreManager;
import cn.jiguang.api.utils.JCollectionAuth;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.elratra.trainingroom.R;
import com.elratra.trainingroom.baseclass.BaseActivity;
import com.elratra.trainingroom.baseclass.BaseWebViewActivity;
import com.elratra.trainingroom.dialog.ProtocolDialog;
import com.elratra.trainingroom.dialog.ToastDialog;
import com.elratra.trainingroom.helper.UserHelper;
import com.elratra.trainingroom.module.activities.activity.ActivitiesListActivity;
import com.elratra.trainingroom.module.article.activity.ArticleNewDetailActivity;
import com.elratra.trainingroom.module.cooperate.activity.CooperateActivity;
import com.elratra.trainingroom.module.course.activity.VideoCourseActivity;
import com.elratra.trainingroom.module.firstlesson.FirstLessonHomeActivity;
import com.elratra.trainingroom.module.login.iview.IHLStartAdView;
import com.elratra.trainingroom.module.login.presenter.HLStartAdPresenter;
import com.elratra.trainingroom.module.main.activity.ClassifyIndexActivity;
import com.elratra.trainingroom.module.main.activity.TRHomeActivity;
import com.elratra.trainingroom.module.main.activity.XETongWebActivity;
import com.elratra.trainingroom.module.main.activity.exam.PractisingVeterinarianExamActivity;
import com.elratra.trainingroom.module.main.entity.BannerModel;
import com.elratra.trainingroom.module.main.iview.ITabHomeInterface;
import com.elratra.trainingroom.module.main.iview.SeriesCursesInterface;
import com.elratra.trainingroom.module.main.presenter.HLTabHomePresenter;
import com.elratra.trainingroom.module.main.presenter.SeriesCursesPresenter;
import com.elratra.trainingroom.module.mine.info.IntegralCenterActivity;
import com.elratra.trainingroom.module.mine.info.InviteLeaderboardActivity;
import com.elratra.trainingroom.module.mine.info.VipCenterActivity;
import com.elratra.trainingroom.module.template.PublicTemplateActivity;
import com.elratra.trainingroom.module.xiaoke.SmallShellHomeActivity;
import com.elratra.trainingroom.network.HLServerRootPath;
import com.elratra.trainingroom.utils.ActivityNaviUtils;
import com.elratra.trainingroom.utils.FileUtils;
import com.elratra.trainingroom.utils.GsonUtils;
import com.elratra.trainingroom.utils.LogUtil;
import com.elratra.trainingroom.utils.PermissionUtils;
import com.elratra.trainingroom.utils.SPUtil;
import com.elratra.trainingroom.utils.StringUtils;
import com.elratra.trainingroom.utils.TimeUtils;
import com.elratra.trainingroom.utils.ToastUtils;
import com.elratra.trainingroom.utils.Utils;
import com.elratra.trainingroom.utils.WXAppletsUtil;
import com.elratra.trainingroom.windows.HLApplicationManage;

import java.io.File;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ExecutionException;

/**
 * 欢迎页
 */
public class WelcomeActivity extends BaseActivity implements PermissionUtils.PermissionCallback, IHLStartAdView<List<BannerModel>>, ITabHomeInterface, SeriesCursesInterface {

    /**
     * Shows the ad bitmap; startMain also posts its navigation on this view, so it must be found
     * before startMain can do anything.
     */
    private ImageView imgbg;
    /**
     * Skip button made visible by toMain, whose text shows the seconds left.
     */
    private TextView welcome_jump_over;
    /**
     * Checked and requested together, so a grant of only one still counts as not having
     * permissions in warrantApply.
     */
    private String[] permissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private HLStartAdPresenter startAdPresenter;
    private HLTabHomePresenter hlTabHomePresenter;

    /**
     * Seconds left on the ad countdown; starting from 5, home or login opens about five seconds
     * after the ad image appears.
     */
    private int jumpoverTime = 5;

    private ToastDialog submitToast;// 权限提示弹窗

    /**
     * Read from the launch Intent's data URI in startMain and forwarded only when both are
     * non-empty.
     */
    private String webType,webId;

    /**
     * Used only to report ad clicks; its result callbacks do nothing.
     */
    private SeriesCursesPresenter presenter;

    /**
     * Set by initPermission before it requests fresh ads and never reset, so getFail acts only on
     * failures that arrive before that point.
     */
    private boolean launchPathChosen;


    @Override
    protected void initialize(int layoutResID) {
        // The layout is fixed here and the layoutResID argument is ignored; httpType set here is
        // also what startMain uses to pick the H5 files subdirectory.
        super.initialize(R.layout.activity_welcome);
        HLServerRootPath.httpType = SPUtil.getDevelopmentEnvironment();
        startAdPresenter = new HLStartAdPresenter(this, this);
        hlTabHomePresenter = new HLTabHomePresenter(this, this);
        presenter = new SeriesCursesPresenter(this,this);
        // Both requests start on every launch, before the protocol or permission steps; tab labels
        // end up in preferences through getTabLabelSuccess or getTabLabelFail.
        startAdPresenter.getIsExamine();
        hlTabHomePresenter.getTabHomeLabelData();
        //重置显示wifi,视频走流量
        SPUtil.putBoolean("hideShowwifi",false);
    }

    /**
     * Lets the layout extend under a transparent status bar: nothing happens below KitKat, KitKat
     * uses the translucent-status flag, and Lollipop or later clears that flag and draws a
     * transparent bar colour with stable, fullscreen layout flags.
     */
    public void makeStatusBarTransparent(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            int systemUiVisibility = window.getDecorView().getSystemUiVisibility();
            int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            systemUiVisibility |= flags;
            window.getDecorView().setSystemUiVisibility(systemUiVisibility);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.transparent));
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Override
    protected void findView() {
        welcome_jump_over = findViewById(R.id.welcome_jump_over);
        imgbg = findViewById(R.id.imgbg);
        llClickLayout = findViewById(R.id.ll_click_layout);

        // When this activity is not the root of its task, for example when it is started again on
        // top of screens that are already running, it closes at once and shows no dialog or ad.
        if (!isTaskRoot()) {
            finish();
            return;
        }
        makeStatusBarTransparent(this);
        // "isFirst" becomes true only when the protocol is accepted, so until then every launch
        // shows the protocol dialog first.
        if (!SPUtil.getBoolean("isFirst")) {
            initLogoutData();
        } else {
            warrantApply();
        }
    }

    //显示权限提示框
    private void showPermissionHintDialog(boolean isShow) {
        // The hint stays visible while the system permission prompt is open and is hidden by both
        // permission callbacks.
        if (isShow) {
            findViewById(R.id.ll_permission_hint).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.ll_permission_hint).setVisibility(View.GONE);
        }
    }

    /**
     * Moves on to initPermission at once when both permissions are held or were refused within the
     * last day; otherwise it shows a non-cancelable explanation dialog first.
     */
    private void warrantApply() {
        if (PermissionUtils.hasPermissions(this, permissions)) {
            initPermission();
            // Clearing this flag makes the next successful ad fetch download and save the first ad
            // image again.
            SPUtil.putBoolean("isFirstLoadingAd", false);
        } else {
            //一天之内拒绝过权限则不再弹窗，直接初始化
            if (System.currentTimeMillis() - SPUtil.getLongKeyValue("isPermissionNoTime") < 24 * 60 * 60 * 1000) {
                initPermission();
                return;
            }
            if (submitToast == null) {
                submitToast = new ToastDialog(this);
            }
            submitToast.setTitleString("温馨提示:");
            submitToast.setMessage(getResources().getString(R.string.zhiyue_permission));
            submitToast.addOkBtn(R.string.chines_ok, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    showPermissionHintDialog(true);
                    // Both permission callbacks below hide the hint and continue with
                    // initPermission, whichever way the user answers.
                    ActivityCompat.requestPermissions(WelcomeActivity.this, permissions, 10003); // 打开权限请求界面
                }
            });
            submitToast.addCancelBtn(R.string.chines_no, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // Refusing here behaves like onPermissionDenied: the launch continues and the
                    // refusal time starts the one-day quiet period.
                    initPermission();
                    SPUtil.putLongKeyValue("isPermissionNoTime", System.currentTimeMillis());
                }
            });
            submitToast.setCanceledOnTouchOutside(false);
            // Together with the outside-touch setting, only the two buttons can close the dialog,
            // so the launch can't stall with no path chosen.
            submitToast.setCancelable(false);
            submitToast.show();
        }
    }

    /**
     * Skip button action: leaves for login or home without the 2.5-second delay.
     */
    public void onJumpOverClick(View v) {
        startMain(false);
    }


    /**
     * One countdown step: shows the current value and, one second later, lowers it and tells the
     * handler, which either calls toMain again or leaves.
     */
    public void toMain() {
        welcome_jump_over.setVisibility(View.VISIBLE);
        welcome_jump_over.setText("跳过(" + jumpoverTime + ")");
        welcome_jump_over.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                jumpoverTime--;
                //倒计时每秒通知一次，到0时进入主页
                if (jumpoverTime >=0 && mHander != null) {
                    mHander.sendEmptyMessage(1);
                }
            }
        }, 1000);
    }

    /**
     * Message 1 is the only message handled; it carries a countdown tick onto the main thread.
     */
    private Handler mHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                if (jumpoverTime == 0) {
                    startMain(false);
                } else {
                    toMain();
                }
            }
        }
    };

    /**
     * Opens login when no user id is stored and home otherwise, then finishes this screen; delayed
     * adds 2500 ms for the plain splash, and the isFinishing check stops calls that arrive after
     * leaving.
     */
    public void startMain(boolean delayed) {
        if (!isFinishing() && imgbg != null) {
            imgbg.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // httpType 1 maps to "test/", 2 to "uat/", and any other value to "release/",
                    // all under the app's private files directory.
                    String zhiyueH5Filets = HLServerRootPath.httpType==1?"test/":HLServerRootPath.httpType==2?"uat/":"release/";
                    HLServerRootPath.DOWNH5FILESURL = getFilesDir().getAbsolutePath() + "/zhiyueH5Files/"+ zhiyueH5Filets;

                    String uid = UserHelper.getInstance().getUserInfo().getId();
                    Uri uri = getIntent().getData();
                    // Only a launch carrying a data URI sets webType and webId; otherwise the
                    // fields keep their previous values, which start as null.
                    if (uri != null) {
                        webType = uri.getQueryParameter("type");

                    webId = uri.getQueryParameter("id");
                    LogUtil.e("WelcomeActivity", "网页传递的参数：type===" + webType + "=====id===" + uid);
                     }
                    // The deep-link extras go to whichever screen opens, so login can pass them on
                    // after sign-in.
                    if (TextUtils.isEmpty(uid)) {
                        Intent intent = new Intent(WelcomeActivity.this, TRLoginActivity.class);
                        if(!StringUtils.isEmpty(webType) && !StringUtils.isEmpty(webId)) {
                            intent.putExtra("webType",webType);
                            intent.putExtra("webId",webId);
                        }
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(WelcomeActivity.this, TRHomeActivity.class);
                        if(!StringUtils.isEmpty(webType) && !StringUtils.isEmpty(webId)) {
                            intent.putExtra("webType",webType);
                            intent.putExtra("webId",webId);
                        }
                        startActivity(intent);
                    }
                    // Finishing here also stops any pending countdown runnable, since it checks
                    // isFinishing.
                    finish();
                }
            }, delayed ? 2500 : 0);
        }
    }

    @Override
    public void onPermissionGranted(int requestCode, List<String> perms) {
        showPermissionHintDialog(false);
        initPermission();
    }

    @Override
    public void onPermissionDenied(int requestCode, List<String> perms) {
        showPermissionHintDialog(false);
        initPermission();
        SPUtil.putLongKeyValue("isPermissionNoTime", System.currentTimeMillis());
    }

    /**
     * Chooses the launch path: the plain splash when no ad cache exists or its window has expired,
     * otherwise a random cached ad. It also starts the ad fetch whose result only refreshes the
     * cache.
     */
    private void initPermission() {
        //距上次保存启动图的间隔时间
        Long intervalTime = TimeUtils.getTwoTimeInterval(System.currentTimeMillis(), SPUtil.getLongKeyValue("imageSaveTime"));

        // Set before the request so a quick failure cannot also start a second launch path through
        // getFail.
        launchPathChosen = true;
        startAdPresenter.getStartADRequest();

        //已同意协议时保存UUID
        if (SPUtil.getBoolean("isFirst")) {
            // Sent only after the protocol has been accepted.
            startAdPresenter.getSavaUUIDRequest(this);
        }

        // The cache counts as expired when no save time is stored or TimeUtils reports an interval
        // of 12 or more; in that case the plain splash runs even if "startAd" has content.
        if (SPUtil.getLongKeyValue("imageSaveTime") == 0 || intervalTime >= 12 || TextUtils.isEmpty(SPUtil.getStringKeyValue("startAd"))) {

            startMain(true);
        } else {
            // A stored string that parses to null or an empty list also falls back to the plain
            // splash.
            List<BannerModel> startADModels = GsonUtils.jsonToList(SPUtil.getStringKeyValue("startAd"), BannerModel.class);
            if (startADModels == null || startADModels.size() == 0) {
                startMain(true);
                return;
            }
            initStartAdData(startADModels);
        }
        LogUtil.e("间隔时间===" + intervalTime);
    }

    @Override
    protected void onDestroy() {
        // Dropping queued ticks and clearing the handler keeps a late countdown runnable from
        // sending a message after destruction.
        mHander.removeCallbacksAndMessages(null);
        mHander = null;
        super.onDestroy();
    }

    /**
     * Stores a non-empty ad list for later launches; a null or empty list leaves every cached
     * value unchanged.
     */
    @Override
    public void getSuccess(List<BannerModel> startADModels) {
        if (startADModels != null && startADModels.size() > 0) {
            //1:保存启动广告数据
            SPUtil.putStringKeyValue("startAd", GsonUtils.getJsonString(startADModels));
            //2:首次加载时保存第一条广告
            if(!SPUtil.getBoolean("isFirstLoadingAd")) {
                // The JSON round trip gives an independent copy whose first element is saved as
                // "AdModel".
                List<BannerModel> adModel = GsonUtils.jsonToList(GsonUtils.getJsonString(startADModels), BannerModel.class);
                if (adModel != null && adModel.size() > 0) {
                    SPUtil.putStringKeyValue("AdModel", GsonUtils.getJsonString(adModel.get(0)));
                    //下载并保存启动页图片
                    new Thread() {
                        @Override
                        public void run() {
                            super.run();
                            File file;
                            try {
                                // The Glide download blocks on get(), which is why it runs on its
                                // own thread and not on the main thread.
                                file = Glide.with(HLApplicationManage.getInstance().getAppContext())
                                        .downloadOnly()
                                        .load(adModel.get(0).getBanner_url())
                                        .submit()
                                        .get();
                                File imageFile = FileUtils.createFile("/zhiyueImg");
                                FileUtils.copy(file, imageFile);
                                // The flag is set only after the copy succeeds, so a failed
                                // download is retried on the next successful fetch.
                                SPUtil.putBoolean("isFirstLoadingAd", true);
                            } catch (ExecutionException | InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }.start();
                }
            }
            //3:更新启动图保存时间
            Long intervalTime = TimeUtils.getTwoTimeInterval(System.currentTimeMillis(), SPUtil.getLongKeyValue("imageSaveTime"));
            // The save time is refreshed only when none is stored or the window has expired, so it
            // marks the start of the 12-unit window, while "startAd" is overwritten on every
            // successful fetch.
            if (SPUtil.getLongKeyValue("imageSaveTime") == 0 || intervalTime >= 12) {
                SPUtil.putLongKeyValue("imageSaveTime", System.currentTimeMillis());
            }
        }
    }

    @Override
    public void getFail(String error) {
        // Once initPermission has chosen the splash or ad path, a failure changes nothing. Before
        // that, the cached list is used if it holds at least one ad, and the plain splash otherwise.
        if (launchPathChosen) {
            return;
        }
        if (TextUtils.isEmpty(SPUtil.getStringKeyValue("startAd"))) {
            startMain(true);
        } else {
            List<BannerModel> startADModels = GsonUtils.jsonToList(SPUtil.getStringKeyValue("startAd"), BannerModel.class);
            if (startADModels == null || startADModels.size() == 0) {
                startMain(true);
                return;
            }
            initStartAdData(startADModels);
        }
    }

    /**
     * Shows the protocol dialog that cannot be dismissed without a choice. Agreeing records
     * "isFirst", initializes the SDKs and continues to the permission step. Refusing records the
     * refusal and closes the app, so the dialog appears again on the next launch.
     */
    private void initLogoutData() {
        ProtocolDialog dialog = new ProtocolDialog(this, "温馨提示");
        dialog.addOkBtn(R.string.btn_agree, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                SPUtil.putBoolean("isFirst", true);
                // SDK initialization and collection consent happen only after agreement.
                HLApplicationManage.getInstance().initSDK();
                JCollectionAuth.setAuth(WelcomeActivity.this, true);
                JCoreManager.onEvent(WelcomeActivity.this, (String) null, 96, (String) null, (Bundle) null, true);
                warrantApply();
            }
        });

        dialog.addCancelBtn(R.string.btn_no_agree, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                SPUtil.putBoolean("isFirst", false);
                JCollectionAuth.setAuth(WelcomeActivity.this, false);
                finish();
                // The activity finishes first and then the application's exit is triggered.
                HLApplicationManage.getInstance().exit();
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Loads one randomly chosen cached ad into imgbg. Once the image is ready it makes the tap
     * area active and starts the skip countdown; if the load fails, it goes straight to login or
     * home.
     */
    private void initStartAdData(List<BannerModel> startADModels) {
        // nextInt gives 0 to size minus 1, so three ads give index 0, 1 or 2 with equal chance;
        // callers pass a non-empty list.
        int index = new Random().nextInt(startADModels.size());
        final BannerModel data = startADModels.get(index);
        String imageurl = data.getBanner_url();
        RequestOptions requestOptions =
                new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);
        // Memory cache is skipped but every disk cache is kept, so a repeated ad loads from disk
        // without holding its bitmap in memory.
        RequestOptions options = requestOptions.skipMemoryCache(true);
        Glide.with(this)
                .load(imageurl)
                .placeholder(R.drawable.app_splash_qr)
                .apply(options)
                .error(R.drawable.app_splash_qr)
                .centerCrop()
                .listener(new RequestListener<Drawable>() {

                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Returning false lets Glide still show the error drawable while the
                        // launch moves on at once.
                        startMain(false);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        try {
                            // A resource that arrives after the screen has begun finishing is
                            // ignored, so no countdown starts.
                            if (!isFinishing()) {
                                llClickLayout.setVisibility(View.VISIBLE);
                                findViewById(R.id.iv_icon).setVisibility(View.GONE);
                                llClickLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The click is reported first for every type, including
                                        // types that open nothing.
                                        presenter.bannerClick(data.getBanner_id(),2);
                                        // Types not handled below only report the click; the
                                        // screen stays and the countdown keeps running.
                                        if(data.getType() == 0) {
                                            if(Utils.isXETongUrlFlag(data.getRedirect_url())) {//小鹅通链接需判断用户是否登录
                                                String uid = UserHelper.getInstance().getUserInfo().getId();
                                                // A user who is not logged in is sent on through
                                                // startMain, which then opens login.
                                                if(TextUtils.isEmpty(uid)) {
                                                    startMain(false);
                                                }else {
                                                    Intent intent = new Intent(WelcomeActivity.this, XETongWebActivity.class);
                                                    intent.putExtra("isWelcome", true);
                                                    intent.putExtra("url", data.getRedirect_url());
                                                    startActivity(intent);
                                                    WelcomeActivity.this.finish();
                                                }
                                            }else {
                                                Intent intent = new Intent(WelcomeActivity.this, BaseWebViewActivity.class);
                                                intent.putExtra("webUrl", data.getRedirect_url());
                                                intent.putExtra("title",data.getTitle());
                                                intent.putExtra("isWelcome", true);
                                            startActivity(intent);
                                            WelcomeActivity.this.finish();
                                            }
                                        }else if(data.getType() == 1) {//直播
                                            // Live ads only show a toast, so the countdown keeps
                                            // running and then leaves as usual.
                                            ToastUtils.showToast(WelcomeActivity.this, getString(R.string.live_video_no_data_hint));
                                        }else if(data.getType() == 2) {//文章
                                            Bundle bundle = new Bundle();
                                            bundle.putString("id_article", String.valueOf(data.getRedirect_id()));
                                            bundle.putBoolean("isWelcome", true);
                                            ActivityNaviUtils.forward(ArticleNewDetailActivity.class, bundle);
                                            WelcomeActivity.this.finish();
                                        }else if(data.getType() == 3) {//课程
                                            Intent intent = new Intent(WelcomeActivity.this, VideoCourseActivity.class);
                                            intent.putExtra("id_course", String.valueOf(data.getRedirect_id()));
                                            intent.putExtra("isWelcome", true);
                                            startActivity(intent);
                                            WelcomeActivity.this.finish();
                                        }else if(data.getType() == 4) {//活动
                                            Intent intent = new Intent(WelcomeActivity.this, ActivitiesListActivity.class);
                                            intent.putExtra("id_course", String.valueOf(data.getRedirect_id()));
                                            intent.putExtra("isWelcome", true);
                                            startActivity(intent);
                                            WelcomeActivity.this.finish();
                                        }else if(data.getType() == 6) {
                                            String path = data.getRedirect_url();
                                            WXAppletsUtil.startAppletsNew(data.getWxapp_id(),path);
                                            WelcomeActivity.this.finish();
                                        }else if(data.getType() == 7) {//精选跳转
                                            String tid = String.valueOf(data.getRedirect_id());
                                            String title = data.getTitle();
                                            // For this type redirect_url holds a number from 0 to
                                            // 5 that picks the screen; an empty value counts as 0.
                                            int selected = StringUtils.isEmpty(data.getRedirect_url())?0:Integer.parseInt(data.getRedirect_url());
                                            Intent intent = null;
                                            if(selected == 0) {
                                                intent = new Intent(WelcomeActivity.this, ClassifyIndexActivity.class);
                                            }else if(selected == 1) {
                                                intent = new Intent(WelcomeActivity.this, CooperateActivity.class);
                                            }else if(selected == 2) {//小壳
                                                intent = new Intent(WelcomeActivity.this, SmallShellHomeActivity.class);
                                            }else if(selected == 3) {//公示模板
                                                intent = new Intent(WelcomeActivity.this, PublicTemplateActivity.class);
                                            }else if(selected == 4) {//兽医执业资格考试
                                                intent = new Intent(WelcomeActivity.this, PractisingVeterinarianExamActivity.class);
                                            }else if(selected == 5) {//首推精品课
                                                intent = new Intent(WelcomeActivity.this, FirstLessonHomeActivity.class);
                                            }
                                            // Values outside 0 to 5 leave intent null, so nothing
                                            // opens and the countdown continues.
                                            if(intent != null) {
                                                intent.putExtra("title", title);
                                                intent.putExtra("tid", tid);
                                                intent.putExtra("isWelcome", true);
                                                WelcomeActivity.this.startActivity(intent);
                                                WelcomeActivity.this.finish();
                                            }
                                        }
                                        else if(data.getType() == 8) {//个人中心活动跳转
                                            Intent intent = null;
                                                // redirect_id 1, 2 or 3 picks the VIP, points or
                                                // invite-ranking screen; other values open nothing.
                                                if(1 == data.getRedirect_id()) {//vip中心
                                                    intent = new Intent(WelcomeActivity.this, VipCenterActivity.class);
                                                }else if(2 == data.getRedirect_id()) {//积分中心
                                                    intent = new Intent(WelcomeActivity.this, IntegralCenterActivity.class);
                                                }else if(3 == data.getRedirect_id()) {//邀请排行
                                                    intent = new Intent(WelcomeActivity.this, InviteLeaderboardActivity.class);
                                                }
                                                if(intent != null) {
                                                    intent.putExtra("isWelcome", true);
                                                    WelcomeActivity.this.startActivity(intent);
                                                    WelcomeActivity.this.finish();
                                                }
                                        }
                                    }
                                });

                                // The countdown starts before the bitmap cast, so an exception
                                // from a drawable that is not a BitmapDrawable is printed and the
                                // countdown still leads to startMain.
                                toMain();
                                Bitmap bitmap = ((BitmapDrawable) resource).getBitmap();
                                imgbg.setImageBitmap(bitmap);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Returning false lets Glide also put the resource into imgbg as usual.
                        return false;
                    }
                }).into(imgbg);
    }

    /**
     * Tap area over the ad; shown only once the ad image is ready.
     */
    private LinearLayout llClickLayout;

    @Override
    public void getTabLabelSuccess(String value) {
        // Labels are stored for other screens to read, and an empty string replaces them when the
        // request fails.
        SPUtil.put("TabHomeLabel", value);
    }

    @Override
    public void getTabLabelFail(String error) {
        SPUtil.put("TabHomeLabel", "");
    }



    /**
     * Every key press is reported as unhandled without calling super.onKeyDown, so the Activity's
     * default key handling does not run on this screen.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        return false;
    }

    /**
     * Series results are not used on this screen; the presenter serves only to report ad clicks.
     */
    @Override
    public void seriesCursesSuccess(String... value) {

    }

    @Override
    public void seriesCursesFail(String error) {

    }

}
