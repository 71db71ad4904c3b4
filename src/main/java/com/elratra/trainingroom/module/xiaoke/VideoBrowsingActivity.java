/*
 * Plays one preview video, whose address comes from the intent extra "url", in a SuperPlayerView
 * and closes at once with a toast when that extra is empty. findView wires the start and restart
 * buttons and the player callbacks, then loadData sets the thumbnail, hides the share, play-type
 * and child-video controls and starts playback through playVideo. playVideo shows a loading dialog
 * that the startVideo or preparedPlay callback later dismisses. The full-screen callbacks record
 * the screen state so the speed popup is rebuilt at the right height. The Wi-Fi receiver
 * registered in initEnvent is unregistered in onDestroy, which also releases the player.
 */
package com.elratra.trainingroom.module.xiaoke;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.elratra.trainingroom.R;
import com.elratra.trainingroom.baseclass.BaseActivity;
import com.elratra.trainingroom.dialog.LoadingDialog;
import com.elratra.trainingroom.receiver.WifiReceiver;
import com.elratra.trainingroom.utils.SPUtil;
import com.elratra.trainingroom.utils.StringUtils;
import com.elratra.trainingroom.utils.ToastUtils;
import com.elratra.trainingroom.utils.Utils;
import com.elratra.trainingroom.utils.glide.GlideUtils;
import com.elratra.trainingroom.view.VideoSpeedSelectPopWindow;
import com.tencent.liteav.demo.play.SuperPlayerView;

/**
 * 课程 视频试看
 */
public class VideoBrowsingActivity extends BaseActivity {

    /**
     * Public so code outside the activity can reach the player; it stays null if findView exits
     * early on an empty address.
     */
    public SuperPlayerView superPlayerView;
    private Context mContext;
    private int mVideoType = 0; // 课程观看状态播放视频类型： 0-视频（默认）  1-音频 2-文档
    public boolean fulleScreeState = false; // 全屏状态
    public boolean fullstateSpeedChange = false; // 全屏状态切换
    /**
     * Set alongside fullstateSpeedChange on every full-screen switch.
     */
    public boolean fullstateBuyChange = false;
    private ObjectAnimator mAudioUiAnimator;
    private Animation mPlayNeedleAnim;
    private Animation mStopNeedleAnim;
    private FrameLayout centerPlayerLayout;
    private VideoSpeedSelectPopWindow speedSelectPopWindow; //倍数Poup
    private View postiontv;
    private ImageView fristPlayBtn;
    private ImageView resetPlayBtn;
    private LoadingDialog loadingDialog;
    private String videoPath; // 视频地址
    private WifiReceiver wifiReceiver;
    /**
     * Labels for the speed popup; currentSpeedIndex indexes into this array and starts at 0, the
     * "1x" entry.
     */
    private String[] speedDatas = {"1x", "1.25x", "1.5x", "2x"};
    private int currentSpeedIndex = 0;
    private boolean playIng = false;

    /**
     * The layoutResID argument is ignored, so this screen always inflates activity_video_browsing
     * whatever the caller passes.
     */
    @Override
    protected void initialize(int layoutResID) {
        super.initialize(R.layout.activity_video_browsing);
        loadingDialog = new LoadingDialog(this);
    }


    public void OnCloseClick(View mView) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Keeps the display awake for the whole session; the flag is set before super.onCreate so
        // it is in place before the content is set up.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        // setNavigationBarColor only exists from API 21, so older devices keep their default bar
        // colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.font_000000));
        }
    }

    @Override
    protected void findView() {
        videoPath = getIntent().getStringExtra("url");
        if (StringUtils.isEmpty(videoPath)) {
            ToastUtils.showToast(this, "视频地址错误");
            finish();
            // Returning stops the rest of setup, leaving superPlayerView and the buttons null,
            // which is why onDestroy checks the player for null.
            return;
        }
        mContext = this;
        postiontv = findViewById(R.id.top_right_postiontv);
        superPlayerView = (SuperPlayerView) findViewById(R.id.rvet_video_player);
        superPlayerView.initVodPlayer(mContext);
        superPlayerView.showBackImg();
        superPlayerView.setBackVisibility();
        superPlayerView.setSpeedBtnVisibility();

        centerPlayerLayout = findViewById(R.id.center_playerlayout);
        fristPlayBtn = findViewById(R.id.startfirstplay);
        resetPlayBtn = findViewById(R.id.restart);
        mPlayNeedleAnim = AnimationUtils.loadAnimation(mContext, (com.elratra.trainingroom.R.anim.play_needle_down));
        mStopNeedleAnim = AnimationUtils.loadAnimation(mContext, (R.anim.play_needle_up));

        fristPlayBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playVideo();
            }
        });
        resetPlayBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets the start position to zero before replaying, so the restart button plays
                // from the beginning rather than resuming.
                superPlayerView.setStartPlayTime(0.0f);
                playVideo();
            }
        });

        superPlayerView.setPlayerViewCallback(new SuperPlayerView.OnSuperPlayerViewCallback() {
            @Override
            public void onStartFullScreenPlay() {
                fulleScreeState = true;
                // Forces showSpeedToast to build a new popup whose height matches the full-screen
                // controller.
                fullstateSpeedChange = true; // 全屏弹出 ，强行刷新
                fullstateBuyChange = true;
                // Enlarges the audio view's layout values for full screen; each dp value is
                // converted to pixels for the current density.
                superPlayerView.setAudioViewlayoutParam(Utils.dip2px(mContext, 190),
                        Utils.dip2px(mContext, 150), Utils.dip2px(mContext, 100), Utils.dip2px(mContext, 85), Utils.dip2px(mContext, -35));
            }

            @Override
            public void onStopFullScreenPlay() {
                fulleScreeState = false;
                fullstateSpeedChange = true; // 全屏弹出 ，强行刷新
                fullstateBuyChange = true;
                // Restores the smaller audio view layout values used outside full screen.
                superPlayerView.setAudioViewlayoutParam(Utils.dip2px(mContext, 120),
                        Utils.dip2px(mContext, 90), Utils.dip2px(mContext, 80), Utils.dip2px(mContext, 60), Utils.dip2px(mContext, -25));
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

        superPlayerView.setOnclickPlayerControllerListener(new SuperPlayerView.OnclickPlayerControllerListener() {
            @Override
            public void onclickClarity() {
            }

            @Override
            public void onClickShowSpeedView() { //  ~弹出选择倍数Pop
                showSpeedToast();
            }

            @Override
            public void onclickChangePlayerType() {

            }

            @Override
            public void videoStart() {
            }

            @Override
            public void startVideo() {
                // The needle drop and disc rotation only run while the audio layout is on screen;
                // for plain video only the loading dialog is dismissed.
                if (superPlayerView.audioLayout.isShown()) {
                    superPlayerView.audioPlayerStatus.startAnimation(mPlayNeedleAnim);
                    if (mAudioUiAnimator != null) {
                        mAudioUiAnimator.start();
                    }
                }
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void stopVideo() {
                // Unlike startVideo this runs without checking whether the audio layout is shown.
                superPlayerView.audioPlayerStatus.startAnimation(mStopNeedleAnim);
                if (mAudioUiAnimator != null) {
                    // end() jumps the rotation to its final 360 degrees, which looks the same as
                    // 0, so the disc stops upright.
                    mAudioUiAnimator.end();
                }
            }

            @Override
            public void onclickShare() {
            }

            @Override
            public void onclickBack() {
                // Hands result code 2001 to the caller before closing.
                setResult(2001);
                ((Activity) mContext).finish();
            }

            @Override
            public void preparedPlay() {
                // Hides the centre overlay and thumbnail only if the overlay is currently visible,
                // so a second prepare does not touch them again.
                if (centerPlayerLayout != null && centerPlayerLayout.isShown()) {
                    centerPlayerLayout.setVisibility(View.GONE);
                    superPlayerView.bgThumb.setVisibility(View.GONE);
                }
                superPlayerView.setLayoutBottomVisibility(false);
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void playFinsh() {
                // Clears the playing flag and brings back the centre overlay so the user can start
                // playback again.
                playIng = false;
                if (mVideoType == 1) {
                    superPlayerView.audioPlayerStatus.startAnimation(mStopNeedleAnim);
                    if (mAudioUiAnimator != null) {
                        mAudioUiAnimator.end();
                    }
                } else {
                    superPlayerView.bgThumb.setVisibility(View.VISIBLE);
                }
                centerPlayerLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void fullSelectNodeVideo() {
            }

            @Override
            public void learnCourseCallback() {
                if (resetPlayBtn != null) {
                    // Posting runs the button swap on the main thread through the view's queue,
                    // whichever thread invokes this callback.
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
            public void trySeeEndCallBack() {

            }
        });
        initAudioImageAnimator();
        loadData();
    }

    /**
     * When the receiver flags tips and the "showWifi" preference is false, playback is replaced by
     * the Wi-Fi dialog and nothing plays. While wifiReceiver is still null the check is skipped
     * and the video plays at once.
     */
    private void playVideo() {
        if (wifiReceiver != null) {
            if (wifiReceiver.tips) {
                if (!SPUtil.getBoolean("showWifi")) {
                    wifiReceiver.showWifiDialog(mContext);
                    return;
                }
            }
        }
        playIng = true;
        // The dialog stays up until the player reports startVideo or preparedPlay.
        loadingDialog.show();
        superPlayerView.playVodURL(videoPath);
    }

    private void loadData() {
        // Loads a frame from the video address into the background thumbnail, falling back to the
        // default image.
        GlideUtils.setVideoImg(this, videoPath, superPlayerView.bgThumb, R.mipmap.default_image, 0);
        superPlayerView.playTypeIcon.setVisibility(View.GONE);
        superPlayerView.fullPlayTypeIcon.setVisibility(View.GONE);
        superPlayerView.share_icon.setVisibility(View.GONE);
        superPlayerView.mControllerFullScreen.selectChildVideo.setVisibility(View.GONE);
        playVideo();
    }


    /**
     * Builds the rotation only once; later calls keep the existing animator.
     */
    public void initAudioImageAnimator() {
        if (mAudioUiAnimator == null) {
            mAudioUiAnimator = ObjectAnimator.ofFloat(superPlayerView.centerImg, "rotation", 0f, 360.0f);
            // One full 0 to 360 degree turn takes 6000 ms at constant speed and restarts forever,
            // which is 10 turns per minute.
            mAudioUiAnimator.setDuration(6000);
            mAudioUiAnimator.setInterpolator(new LinearInterpolator());
            mAudioUiAnimator.setRepeatCount(ValueAnimator.INFINITE);
            mAudioUiAnimator.setRepeatMode(ObjectAnimator.RESTART);
        }
    }


    @Override
    protected void initEnvent() {
        // Listens for Wi-Fi state, Wi-Fi enabled-state and connectivity broadcasts; playVideo
        // reads the receiver's tips flag.
        wifiReceiver = new WifiReceiver();
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction("android.net.wifi.STATE_CHANGE");
        mFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
        mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(wifiReceiver, mFilter);
    }


    /**
     * 点击倍数  切换Toast
     */
    private void showSpeedToast() {
        // The popup is reused between clicks and rebuilt only on first use or after a full-screen
        // switch. Its height is the full-screen controller's height in full screen and the player
        // view's height otherwise, and it opens with currentSpeedIndex selected.
        if (speedSelectPopWindow == null || fullstateSpeedChange) {
            fullstateSpeedChange = false;
            speedSelectPopWindow = new VideoSpeedSelectPopWindow(mContext,
                    speedDatas, postiontv, fulleScreeState ? superPlayerView.getTCControllerFullScreenHeight() : superPlayerView.getHeight(), currentSpeedIndex);
            speedSelectPopWindow.setSelectclickListener(new VideoSpeedSelectPopWindow.SelectclickListener() {
                @Override
                public void selectCode(String selectString, int position) {
                    // Picking index 2 sets the rate from Utils.getSpeedFromIndex(2) and shows the
                    // label "1.5x"; picking the current index again does nothing.
                    if (currentSpeedIndex != position) { // 选中不同倍数才切换
                        currentSpeedIndex = position;
                        superPlayerView.setSpeed(Utils.getSpeedFromIndex(position));
                        superPlayerView.setSpeedShowTv(speedDatas[position]);
                    }
                }
            });
        }
        speedSelectPopWindow.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //如果是全屏,禁用BACK键
        if (superPlayerView.getFullScreenStatus() == 2) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // On release the popup is hidden and the player returns to normal size with play
                // mode 1.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (speedSelectPopWindow != null) {
                        speedSelectPopWindow.hidePopWindow();
                    }
                    if (superPlayerView != null) {
                        superPlayerView.backNormalVideo();
                        superPlayerView.setPlayMode(1);
                    }
                }
                return false;
            }

        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        //如果是全屏,禁用BACK键
        if (superPlayerView.getFullScreenStatus() == 2) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (speedSelectPopWindow != null) {
                        speedSelectPopWindow.hidePopWindow();
                    }
                    if (superPlayerView != null) {
                        superPlayerView.backNormalVideo();
                        superPlayerView.setPlayMode(1);
                    }
                }
                return false;
            }

        }
        return super.onKeyUp(keyCode, event);
    }


    @Override
    protected void onDestroy() {
        // Dismissing before dropping the reference keeps the dialog from outliving the activity
        // window.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        if (wifiReceiver != null) {
            // Pairs with the registration in initEnvent; the null check covers the case where that
            // method never ran.
            unregisterReceiver(wifiReceiver);
        }
        if (superPlayerView != null) {
            // Releases the player and clears its handler; the extra resetPlayer step is skipped
            // when the play mode is 3.
            superPlayerView.release();
            superPlayerView.clearHandler();
            if (superPlayerView.getPlayMode() != 3) {
                superPlayerView.resetPlayer();
            }
        }
        super.onDestroy();
    }
}
