/*
 * Builds a promo home screen with a video player, an image banner and links to signup, recruiting,
 * task-centre and customer-service views. findView reads the tid extra and asks
 * SeriesCursesPresenter for data. The reply comes back through seriesCursesSuccess, which parses
 * it into homeModel, loads the player thumbnail and fills the banner. Most click handlers read
 * homeModel, so they do nothing or pass null until that reply arrives. The player reports state
 * through callbacks that swap overlays, run the audio animations and hide or show the surrounding
 * views when full screen changes. A long press on the customer-service QR code asks for storage
 * permission, and only a grant leads on to saveImage.
 */
package com.elratra.trainingroom.module.firstlesson;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.kproduce.roundcorners.util.DensityUtil;
import com.elratra.trainingroom.R;
import com.elratra.trainingroom.baseclass.BaseActivity;
import com.elratra.trainingroom.baseclass.BaseWebViewActivity;
import com.elratra.trainingroom.dialog.LoadingDialog;
import com.elratra.trainingroom.dialog.ToastDialog;
import com.elratra.trainingroom.module.activities.activity.ActivitiesListActivity;
import com.elratra.trainingroom.module.article.activity.ArticleNewDetailActivity;
import com.elratra.trainingroom.module.cooperate.model.CooperateModel;
import com.elratra.trainingroom.module.firstlesson.model.CloudHomeBannerModel;
import com.elratra.trainingroom.module.firstlesson.model.CloudHomeModel;
import com.elratra.trainingroom.module.main.iview.SeriesCursesInterface;
import com.elratra.trainingroom.module.main.presenter.SeriesCursesPresenter;
import com.elratra.trainingroom.module.xiaoke.SmallShellArticleDetailActivity;
import com.elratra.trainingroom.module.xiaoke.SmallShellVideoCourseActivity;
import com.elratra.trainingroom.receiver.WifiReceiver;
import com.elratra.trainingroom.utils.ActivityNaviUtils;
import com.elratra.trainingroom.utils.BuriedPointUtil;
import com.elratra.trainingroom.utils.FileUtils;
import com.elratra.trainingroom.utils.GsonUtils;
import com.elratra.trainingroom.utils.PermissionUtils;
import com.elratra.trainingroom.utils.SPUtil;
import com.elratra.trainingroom.utils.StringToast;
import com.elratra.trainingroom.utils.StringUtils;
import com.elratra.trainingroom.utils.Utils;
import com.elratra.trainingroom.utils.ViewTitleBar;
import com.elratra.trainingroom.utils.WXAppletsUtil;
import com.elratra.trainingroom.utils.glide.GlideUtils;
import com.elratra.trainingroom.view.Popview;
import com.elratra.trainingroom.view.VideoSpeedSelectPopWindow;
import com.elratra.trainingroom.view.ZhiYueBanner;
import com.tencent.liteav.demo.play.SuperPlayerView;
import com.utils.ToastUtils;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Acts as the presenter's view, receiving data replies, and as the permission callback that gates
 * saving the QR image.
 */
public class CloudHomeActivity extends BaseActivity implements PermissionUtils.PermissionCallback, SeriesCursesInterface {
    private ViewTitleBar titleview;
    private ZhiYueBanner cloudHomeBanner;
    public SuperPlayerView superPlayerView;
    /**
     * Overlay holding the first-play and restart buttons, hidden by preparedPlay and shown again
     * by playFinsh.
     */
    private FrameLayout centerPlayerLayout;  //播放开始结束播放界面的布局
    private FrameLayout rvet_video_player_parentlayout;
    private ImageView fristPlayBtn;
    private ImageView resetPlayBtn;
    private Context mContext;
    /**
     * Taken from the launch intent in findView and replaced by onNewIntent; used for the data
     * request and passed on to the task centre.
     */
    private String tid;
    private TextView cloudHomeRegisterNow;
    private View cloudHomeMissionCenter;
    private View cloudHomeRecruitDetails;
    /**
     * Read from the launch intent and renamed in initListener before the task-centre click
     * forwards it.
     */
    private CooperateModel cooperateModel;
    /**
     * Set only when the customer-service dialog is built; saveImage returns at once while it is
     * still null.
     */
    private ImageView imgErCode;

    /***********首页数据***********/
    private CloudHomeModel homeModel;
    /***********网络****************/
    private WifiReceiver wifiReceiver;
    /**
     * Created on the first play with a valid URL and dismissed by the player's startVideo or
     * preparedPlay callback, or in onDestroy.
     */
    private LoadingDialog loadingDialog;
    /**
     * Created in initialize with this activity as its view interface, so findView depends on
     * initialize having run first.
     */
    private SeriesCursesPresenter presenter;
    // 存储权限
    private String[] permissions = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /***********播放类型**************/
    private int mVideoType = 0;//当前的播放类型，音频或者 是视频
    /**
     * Both needle animations are loaded in findView and played on the player's audioPlayerStatus
     * view as playback starts and stops.
     */
    private Animation mPlayNeedleAnim;
    private Animation mStopNeedleAnim;
    // 全屏状态
    public boolean fulleScreeState = false;
    /**
     * Set by both full-screen callbacks so the next showSpeedToast rebuilds the popup at the
     * height for the new mode.
     */
    public boolean fullstateSpeedChange = false;
    public boolean fullstateBuyChange = false;
    private VideoSpeedSelectPopWindow speedSelectPopWindow;
    /**
     * Labels shown in the speed popup; a chosen index is turned into a real speed by
     * Utils.getSpeedFromIndex.
     */
    private String[] speedDatas = {"1x", "1.25x", "1.5x", "2x"};
    /**
     * Starts at 0, which selects the first label, "1x".
     */
    private int currentSpeedIndex = 0;
    /**
     * Built once by initAudioImageAnimator; started and ended by the player callbacks.
     */
    private ObjectAnimator mAudioUiAnimator;
    /**
     * Set to true by playVideo and cleared by playFinsh.
     */
    private boolean playIng = false;

    /**
     * Calls setIntent so that later getIntent calls see the new intent. Only tid is replaced, and
     * only when the extra is present; the data already shown is not refetched here.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (intent.hasExtra("tid")) {
            tid = getIntent().getStringExtra("tid");
        }
    }

    /**
     * Ignores the layout id it is given and always inflates activity_cloud_home, then creates the
     * presenter that findView needs.
     */
    @Override
    protected void initialize(int layoutResID) {
        super.initialize(R.layout.activity_cloud_home);
        presenter = new SeriesCursesPresenter(this, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Keeps the screen on for as long as this window is visible, so the device's screen
        // timeout cannot blank it during playback.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        // setNavigationBarColor exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setNavigationBarColor(ContextCompat.getColor(this, R.color.font_000000));
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Reads the extras, binds the views, sets up the player and animations and attaches the
     * listeners. It sends the data request last, so every view the reply touches already exists.
     */
    @Override
    protected void findView() {
        mContext = this;
        setCanFullScereen(true);
        tid = getIntent().getStringExtra("tid");
        cooperateModel = (CooperateModel) getIntent().getSerializableExtra("cooperateModel");
        titleview = findViewById(R.id.titleview);
        titleview.setTitle("云朵家");
        titleview.setBackFinish(this);
        cloudHomeBanner = findViewById(R.id.cloudHomeBanner);
        superPlayerView = findViewById(R.id.rvet_video_player);
        superPlayerView.initVodPlayer(mContext);
        superPlayerView.showBackImg();//显示返回按钮
        centerPlayerLayout = findViewById(R.id.center_playerlayout);
        rvet_video_player_parentlayout = findViewById(R.id.rvet_video_player_parentlayout);
        fristPlayBtn = findViewById(R.id.startfirstplay);
        resetPlayBtn = findViewById(R.id.restart);
        cloudHomeRegisterNow = findViewById(R.id.cloudHomeRegisterNow);
        cloudHomeRecruitDetails = findViewById(R.id.cloudHomeRecruitDetails);
        cloudHomeMissionCenter = findViewById(R.id.cloudHomeMissionCenter);
        mPlayNeedleAnim = AnimationUtils.loadAnimation(mContext, R.anim.play_needle_down);
        mStopNeedleAnim = AnimationUtils.loadAnimation(mContext, R.anim.play_needle_up);
        initListener();//加载界面事件

        // The reply reaches seriesCursesSuccess, where it is matched by its endpoint path.
        presenter.getClouHomeData(tid);

    }

    /**
     * Runs after each successful parse. It uses the video URL as the thumbnail source and hides
     * the player controls this screen does not use: play type, share and child-video selection.
     */
    private void loadData(){
        if(homeModel==null)return;
        Glide.with(this).load(homeModel.getVideo_url()).into(superPlayerView.bgThumb);
        superPlayerView.playTypeIcon.setVisibility(View.GONE);
        superPlayerView.setBackVisibility();
        superPlayerView.fullPlayTypeIcon.setVisibility(View.GONE);
        superPlayerView.share_icon.setVisibility(View.GONE);
        superPlayerView.mControllerFullScreen.selectChildVideo.setVisibility(View.GONE);
    }

    /**
     * Wires every click and player callback; findView calls it before the data request, so the
     * handlers must cope with a null homeModel.
     */
    private  void initListener(){

        //联系客服弹框
        findViewById(R.id.ivContactCustomerService).setOnClickListener((v)->contactCustomerServiceDialog());
        //立即报名
        cloudHomeRegisterNow.setOnClickListener(view -> {
            if (homeModel == null) return;
            Intent intent =new Intent(CloudHomeActivity.this, BaseWebViewActivity.class);
            intent.putExtra("webUrl",homeModel.getRegistration_url());
            startActivity(intent);
        });
        //招募详情
        cloudHomeRecruitDetails.setOnClickListener(view -> {
            if (homeModel == null) return;
            if(StringUtils.isEmpty(homeModel.getArticle_href())){
                Bundle bundle = new Bundle();
                bundle.putString("id_article", String.valueOf(homeModel.getArticle_id()));
                bundle.putSerializable("CloudHomeModel", homeModel);
                ActivityNaviUtils.forwardReturnData(SmallShellArticleDetailActivity.class,bundle, 2001);
            }
            else{
                Intent intent =new Intent(mContext, BaseWebViewActivity.class);
                intent.putExtra("webUrl",homeModel.getArticle_href());
                intent.putExtra("CloudHomeModel", homeModel);
                startActivity(intent);
            }
        });
        //任务中心
        if(cooperateModel!=null) cooperateModel.setName("任务中心");
        cloudHomeMissionCenter.setOnClickListener(view -> {
            Intent intent =new Intent(CloudHomeActivity.this, TaskCenterActivity.class);
            intent.putExtra("tid",tid);
            intent.putExtra("CloudHomeModel", homeModel);
            intent.putExtra("cooperateModel",cooperateModel);
            startActivity(intent);
        });
        //第一次点击播放
        fristPlayBtn.setOnClickListener(view -> {
            playVideo();
        });

        // Resets the start time to 0 so the replay begins at the start of the video rather than at
        // the last position.
        resetPlayBtn.setOnClickListener(view -> {
            superPlayerView.setStartPlayTime(0);
            playVideo();
        });
        //全屏切换回调
        superPlayerView.setPlayerViewCallback(new SuperPlayerView.OnSuperPlayerViewCallback() {
            @Override
            public void onStartFullScreenPlay() {
                // 变全屏
                fulleScreeState = true;
                fullstateSpeedChange = true;
                fullstateBuyChange = true;
                // The five audio-view sizes are in dp converted to px; the full-screen set is
                // larger than the normal one (190/150/100/85/-35 against 120/90/80/60/-25).
                superPlayerView.setAudioViewlayoutParam(Utils.dip2px(mContext, 190), Utils.dip2px(mContext, 150),
                        Utils.dip2px(mContext, 100),
                        Utils.dip2px(mContext, 85), Utils.dip2px(mContext, -35));
                titleview.setVisibility(View.GONE);
                cloudHomeBanner.setVisibility(View.GONE);
                findViewById(R.id.tv1).setVisibility(View.GONE);
                findViewById(R.id.linelyout1).setVisibility(View.GONE);
                findViewById(R.id.view_status).setVisibility(View.GONE);
                cloudHomeRegisterNow.setVisibility(View.GONE);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rvet_video_player_parentlayout.getLayoutParams();
                layoutParams.setMarginStart(0);
                layoutParams.setMarginEnd(0);
                rvet_video_player_parentlayout.setLayoutParams(layoutParams);
            }

            @Override
            public void onStopFullScreenPlay() {
                // 取消全屏，恢复非全屏布局
                fulleScreeState = false;
                fullstateSpeedChange = true;
                fullstateBuyChange = true;
                superPlayerView.setAudioViewlayoutParam(Utils.dip2px(mContext, 120), Utils.dip2px(mContext, 90),
                        Utils.dip2px(mContext, 80),
                        Utils.dip2px(mContext, 60), Utils.dip2px(mContext, -25));
                titleview.setVisibility(View.VISIBLE);
                cloudHomeBanner.setVisibility(View.VISIBLE);
                findViewById(R.id.tv1).setVisibility(View.VISIBLE);
                findViewById(R.id.linelyout1).setVisibility(View.VISIBLE);
                findViewById(R.id.view_status).setVisibility(View.VISIBLE);
                cloudHomeRegisterNow.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rvet_video_player_parentlayout.getLayoutParams();
                layoutParams.setMarginStart(DensityUtil.dp2px(15));
                layoutParams.setMarginEnd(DensityUtil.dp2px(15));
                rvet_video_player_parentlayout.setLayoutParams(layoutParams);
            }

            @Override
            public void onClickFloatCloseBtn() {

            }

            @Override
            public void onClickSmallReturnBtn() {

            }

            @Override
            public void onStartFloatWindowPlay() {

            }
        });
        setWindowStatusTran();
        superPlayerView.setOnclickPlayerControllerListener(new SuperPlayerView.OnclickPlayerControllerListener() {
            @Override
            public void onclickBack() {
                // Sets result code 2001 before finishing so the calling screen can see how this
                // one was left.
                setResult(2001);
                ((Activity) mContext).finish();
            }

            @Override
            public void fullSelectNodeVideo() {

            }

            @Override
            public void onclickChangePlayerType() {     //切换音视频播放

            }

            @Override
            public void onclickShare() {        //分享

            }

            @Override
            public void learnCourseCallback() {
                // Posting to the button runs the swap on the UI thread whatever thread the player
                // calls from. The swap hides the first-play button and shows the restart button.
                if (resetPlayBtn != null) {
                    resetPlayBtn.post(new Runnable() {
                        @Override
                        public void run() {
                            resetPlayBtn.setVisibility(View.VISIBLE);
                            fristPlayBtn.setVisibility(View.GONE);
                        }
                    });
                }
            }

            @Override
            public void stopVideo() {
                // Plays the needle-up animation and ends the rotation, which resets the cover
                // rotation to its end state.
                superPlayerView.audioPlayerStatus.startAnimation(mStopNeedleAnim);
                if (mAudioUiAnimator != null)
                    mAudioUiAnimator.end();
            }

            @Override
            public void startVideo() {
                // The needle animation and cover rotation run only while the audio layout is on
                // screen. The loading dialog is dismissed either way.
                if (superPlayerView.audioLayout.isShown()) {
                    superPlayerView.audioPlayerStatus.startAnimation(mPlayNeedleAnim);
                    if (mAudioUiAnimator != null) {
                        mAudioUiAnimator.start();
                    }
                }
                /************关闭Loading******************/
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onclickClarity() {

            }

            @Override
            public void videoStart() {

            }


            @Override
            public void trySeeEndCallBack() {

            }

            @Override
            public void onClickShowSpeedView() {
                showSpeedToast();
            }

            @Override
            public void preparedPlay() {
                // Hides the start overlay and the thumbnail only when the overlay is actually
                // showing, so later prepare events change nothing.
                if (centerPlayerLayout != null && centerPlayerLayout.isShown()) {
                    centerPlayerLayout.setVisibility(View.GONE);
                    superPlayerView.bgThumb.setVisibility(View.GONE);
                }
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void playFinsh() {
                // With mVideoType 1 it stops the needle and the rotation; otherwise it shows the
                // thumbnail again. Either way the overlay comes back so the user can restart.
                playIng = false;
                if (mVideoType == 1) {
                    superPlayerView.audioPlayerStatus.startAnimation(mStopNeedleAnim);
                    if (mAudioUiAnimator != null)
                        mAudioUiAnimator.end();
                } else {
                    superPlayerView.bgThumb.setVisibility(View.VISIBLE);
                }
                centerPlayerLayout.setVisibility(View.VISIBLE);
            }
        });
        // Called after the player is bound, because the animator targets
        // superPlayerView.centerImg.
        initAudioImageAnimator();
    }

    /**
     * 播放视频
     */
    private void playVideo() {

        // 非WiFi网络时先提示
        if (wifiReceiver != null && wifiReceiver.tips && !SPUtil.getBoolean("showWifi")) {
            wifiReceiver.showWifiDialog(mContext);
            return;
        }
        playIng = true;
        // Playback needs a non-empty video URL. The loading dialog is reused across plays and
        // stays up until startVideo or preparedPlay dismisses it.
        if ((homeModel != null && !StringUtils.isEmpty(homeModel.getVideo_url()))) {
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(mContext);
            }
            loadingDialog.show();
            superPlayerView.playVodURL(homeModel.getVideo_url());
        } else {
            ToastUtils.showToast(this, "该视频不存在！");
        }
    }
    /*****************-----------播放动画----------***********************/

    /**
     * 音频封面旋转动画
     */
    public void initAudioImageAnimator() {

        // The null guard makes repeat calls do nothing. The animator turns the cover from 0 to 360
        // degrees every 6000 ms at a constant rate and restarts from 0 each cycle, without end.
        if (mAudioUiAnimator == null) {
            mAudioUiAnimator = ObjectAnimator.ofFloat(superPlayerView.centerImg, "rotation", 0f, 360f);
            mAudioUiAnimator.setDuration(6000);
            mAudioUiAnimator.setInterpolator(new LinearInterpolator());//属性动画匀速动画
            mAudioUiAnimator.setRepeatCount(ObjectAnimator.INFINITE);//无限循环
            mAudioUiAnimator.setRepeatMode(ObjectAnimator.RESTART);//不倒回
        }
    }


    @Override
    protected void initEnvent() {
        // Listens for Wi-Fi state and connectivity broadcasts so playVideo can check the
        // receiver's tips flag. onDestroy unregisters it.
        wifiReceiver = new WifiReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.wifi.STATE_CHANGE");
        filter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(wifiReceiver, filter);
    }

    /**
     * 显示倍速选择框
     */
    private void showSpeedToast() {
        // Rebuilds the popup on first use and after any full-screen change, because its height is
        // fixed at construction: the full-screen controller height or the normal player height. It
        // is anchored to the tv1 view.
        if (speedSelectPopWindow == null || fullstateSpeedChange) {
            fullstateSpeedChange = false;
            speedSelectPopWindow = new VideoSpeedSelectPopWindow(mContext, speedDatas, findViewById(R.id.tv1), fulleScreeState ? superPlayerView.getTCControllerFullScreenHeight() : superPlayerView.getHeight(), currentSpeedIndex);
            speedSelectPopWindow.setSelectclickListener(new VideoSpeedSelectPopWindow.SelectclickListener() {
                @Override
                public void selectCode(String type, int index) {
                    // Reselecting the current index does nothing. For example, picking index 2
                    // while at 0 sets the speed from getSpeedFromIndex(2) and shows "1.5x".
                    if (currentSpeedIndex != index) {
                        currentSpeedIndex = index;
                        superPlayerView.setSpeed(Utils.getSpeedFromIndex(index));
                        superPlayerView.setSpeedShowTv(speedDatas[index]);
                    }
                }
            });
        }
        speedSelectPopWindow.showCanter();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For the back key while the full-screen status is 2, super is skipped so the activity
        // does not finish. The exit from full screen runs in onKeyUp, whose event carries
        // ACTION_UP.
        if (superPlayerView.getFullScreenStatus() == 2) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (speedSelectPopWindow != null)
                        speedSelectPopWindow.hidePopWindow();
                    superPlayerView.backNormalVideo();
                    superPlayerView.setPlayMode(1);
                }
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // On back-key release in full-screen status 2, it hides the speed popup, returns the
        // player to normal view and sets play mode 1 instead of leaving the activity.
        if (superPlayerView.getFullScreenStatus() == 2) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (speedSelectPopWindow != null)
                        speedSelectPopWindow.hidePopWindow();
                    superPlayerView.backNormalVideo();
                    superPlayerView.setPlayMode(1);
                }
                return false;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onDestroy() {

        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        unregisterReceiver(wifiReceiver);
        superPlayerView.release();
        superPlayerView.clearHandler();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        // 3：悬浮窗播放模式
        if ((superPlayerView.getPlayMode()) != 3) {
            superPlayerView.resetPlayer();
        }
        super.onDestroy();
    }

    //联系客服弹框
    private void contactCustomerServiceDialog(){
        if (homeModel == null) return;
        ToastDialog dialog = new ToastDialog(this);
        @SuppressLint("InflateParams") View view = getLayoutInflater().inflate(
                R.layout.dialog_contact_customer_service, null);
        // Kept in a field so saveImage can later read the loaded bitmap from it.
        imgErCode = view.findViewById(R.id.img_ercode);
        GlideUtils.setHttpImg(this, homeModel.getQr_code_url(), imgErCode, R.mipmap.default_image, 2, 0);
        //关闭
        view.findViewById(R.id.closeImage).setOnClickListener((v)->dialog.dismiss());
        //长按二维码保存图片
        view.setOnLongClickListener((v)->{
            PermissionUtils.with(this)
                    .addRequestCode(10003)
                    .permissions(permissions)
                    .rationale("没有相机或存储权限,请授权!")
                    .setOnCancelClickListener(new PermissionUtils.OnCancelClickListener() {
                        @Override
                        public void cancel() {
                            ToastUtils.showToast(CloudHomeActivity.this, CloudHomeActivity.this.getResources().getString(R.string.str_permission_tips));
                        }
                    })
                    .request();
            return true;
        });
        // Fixes the dialog content at full width and 289 dp high.
        view.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, Utils.dip2px(this, 289)));
        dialog.addContentView(view);
        dialog.setTopHide();
        dialog.setContextHide();
        dialog.show();
    }

    /**
     * Offers a save/cancel menu. Saving requires the QR view's drawable to be a BitmapDrawable and
     * falls back to an error alert when it holds no bitmap.
     */
    private void saveImage(){
        if (imgErCode == null) return;
        Popview popview = new Popview(this, false);

        popview.addItem("保存", Gravity.CENTER, (View v) -> {
            popview.dismiss();
            Bitmap bitmap = ((BitmapDrawable) imgErCode.getDrawable()).getBitmap();
            if (bitmap != null)
                FileUtils.saveImageToGallery(this, bitmap);
            else StringToast.alert(this, "二维码图片获取失败");
        });
        popview.addItem(getString(R.string.chines_no), 34, null);
        popview.show();
    }

    @Override
    public void onPermissionGranted(int requestCode, List<String> perms) {
        if (PermissionUtils.hasPermissions(this, permissions)) {
            saveImage();
        }
    }

    @Override
    public void onPermissionDenied(int requestCode, List<String> perms) {
        PermissionUtils.checkDeniedPermissionsNeverAskAgain(this,
                getResources().getString(R.string.str_permission_tips), perms);
    }

    @Override
    public void seriesCursesSuccess(String... objects) {
        try {
            if(objects.length>0){
                JSONObject jsonObject = new JSONObject(objects[1]);
                if(objects[0].equals("edu/zy-app/operate/ydj-other")){
                    if(jsonObject.has("details")){
                        if(!StringUtils.isEmpty(jsonObject.getString("details"))){
                            homeModel = GsonUtils.fromJson(jsonObject.getString("details"),CloudHomeModel.class);
                            loadData();
                            updataBanner();
                        }
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void seriesCursesFail(String error) {
        if(!StringUtils.isEmpty(error)) {
            ToastUtils.showToast(error);
        }
    }
    /**
     * 轮播
     */
    private void updataBanner() {
        if(homeModel==null || homeModel.getBanner()==null) return;
        List<String> bannerList = new ArrayList<>();
        for (CloudHomeBannerModel model : homeModel.getBanner()) {
            bannerList.add(model.getBanner_url());
        }
        try {
            //设置图片集合
            cloudHomeBanner.setImages(bannerList)
                    //设置圆角
                    .setRadius(0)
                    //设置图片加载器
                    .setImageLoader(new ImageLoader() {
                        @Override
                        public void displayImage(Context context, final Object path, final ImageView imageView) {
                            String p = (String) path;
                            // Each banner path is a URL string, with no_banner as the placeholder
                            // while it loads or when it fails.
                            GlideUtils.setHttpImg(CloudHomeActivity.this, p, imageView, R.drawable.no_banner, 2, 8);
                        }
                    })
                    //设置点击事件
                    .setOnBannerListener(onBannerListener)
                    .setBannerAnimation(Transformer.Default)
                    .start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The position refers to homeModel's current banner list, the same list the images were built
     * from.
     */
    private final OnBannerListener onBannerListener = new OnBannerListener() {
        @Override
        public void OnBannerClick(int position) {
            onItemOnClick(homeModel.getBanner().get(position));
        }
    };

    /**
     * Logs the click event first, then routes by the type string. A type that matches no branch
     * only logs the event. For example, type "3" with redirect_id 12 opens the video course screen
     * with id_course "12".
     */
    public void onItemOnClick(CloudHomeBannerModel info) {
        //埋点：点击banner点击量
        BuriedPointUtil.buriedPoint("click_xk_banner");
        if (info.getType().equals("2")) {// 文章
            Bundle data = new Bundle();
            data.putString("id_article", String.valueOf(info.getRedirect_id()));
            ActivityNaviUtils.forward(ArticleNewDetailActivity.class, data);
        } else if (info.getType().equals("4")) {//线下活动
            Intent intent = new Intent(CloudHomeActivity.this, ActivitiesListActivity.class);
            intent.putExtra("id_course", String.valueOf(info.getRedirect_id()));
            startActivity(intent);
        } else if (info.getType().equals("3")) {
            Intent intent = new Intent(CloudHomeActivity.this, SmallShellVideoCourseActivity.class);
            intent.putExtra("id_course", String.valueOf(info.getRedirect_id()));
            startActivity(intent);
        } else if (info.getType().equals("1")) {//直播
            ToastUtils.showToast(CloudHomeActivity.this, getString(R.string.live_video_no_data_hint));
        } else if (info.getType().equals("0")) {//自定义网页
            Intent intent = new Intent(CloudHomeActivity.this, BaseWebViewActivity.class);
            intent.putExtra("webUrl", info.getRedirect_url());
            startActivity(intent);
        } else if (info.getType().equals("6")) { //小程序
            // Passes the mini-program id and redirect_url to WXAppletsUtil unchanged.
            String rawId = info.getRedirect_url();
            WXAppletsUtil.startAppletsNew(info.getWxapp_id(), rawId);
        }
    }
}
