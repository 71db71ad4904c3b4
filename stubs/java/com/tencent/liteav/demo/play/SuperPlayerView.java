/* Stand-in for the Tencent LiteAV SuperPlayer demo module (not served by the registry): plain renderer stand-in that records what it is told to play and reports playback through the callbacks the app registers; written from the app's calls. */
package com.tencent.liteav.demo.play;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.liteav.demo.play.controller.TCControllerFullScreen;

import java.util.HashMap;
import java.util.Locale;

/**
 * The video player view. No decoder is available here, so this view stands in for the renderer:
 * it records the URL, start time, clarity and speed it is told to use, and plays on a clock — once
 * prepared it reports {@code preparedPlay}/{@code startVideo}, then every second of playing advances
 * the position by the speed and reports {@code videoStart}; when the position reaches the media's
 * duration (read with MediaMetadataRetriever; unknown = plays until stopped) it reports
 * {@code playFinsh} and {@code learnCourseCallback}. Its controls (back, share, play/pause, time,
 * speed, clarity, audio/video switch, full screen) call the listener the app registered.
 */
public class SuperPlayerView extends FrameLayout {

    public static final int PLAYMODE_WINDOW = 1;
    public static final int PLAYMODE_FULLSCREEN = 2;
    public static final int PLAYMODE_FLOAT = 3;

    public static final int PLAYSTATE_IDLE = 0;
    public static final int PLAYSTATE_PLAYING = 1;
    public static final int PLAYSTATE_PAUSE = 2;
    public static final int PLAYSTATE_LOADING = 3;
    public static final int PLAYSTATE_END = 4;

    private static final long TICK_MS = 1000;

    /** Window / full-screen / floating-window changes. */
    public interface OnSuperPlayerViewCallback {
        void onStartFullScreenPlay();

        void onStopFullScreenPlay();

        void onClickFloatCloseBtn();

        void onClickSmallReturnBtn();

        void onStartFloatWindowPlay();
    }

    /** Controller clicks and playback events. */
    public interface OnclickPlayerControllerListener {
        void onclickBack();

        void onclickShare();

        void onclickClarity();

        void onclickChangePlayerType();

        /** The speed button was clicked. */
        default void onClickShowSpeedView() {
        }

        void fullSelectNodeVideo();

        /** The player is prepared and about to show the first frame. */
        void preparedPlay();

        /** Playback started or resumed. */
        void startVideo();

        /** Playback paused. */
        void stopVideo();

        /** Progress: one more second of playing. */
        void videoStart();

        /** The media played to its end. */
        void playFinsh();

        /** After the end: the app offers what to learn next. */
        void learnCourseCallback();

        /** The trial part of a paid video ended. */
        void trySeeEndCallBack();
    }

    // views the app reaches directly
    public FrameLayout audioLayout;
    public ImageView audioPlayerStatus;
    public ImageView bgThumb;
    public ImageView centerImg;
    public ImageView playTypeIcon;
    public ImageView fullPlayTypeIcon;
    public ImageView share_icon;
    public TCControllerFullScreen mControllerFullScreen;

    private TextView surfaceLabel;
    private LinearLayout topBar;
    private ImageView backImg;
    private LinearLayout bottomBar;
    private ImageView playPauseBtn;
    private TextView timeTv;
    private TextView speedTv;
    private TextView clarityTv;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnSuperPlayerViewCallback viewCallback;
    private OnclickPlayerControllerListener controllerListener;

    private Context playerContext;
    private String playUrl;
    private float startPlayTime;
    private float position;
    private long durationSec;
    private float speed = 1f;
    private int playState = PLAYSTATE_IDLE;
    private boolean prepared;
    private int playMode = PLAYMODE_WINDOW;
    private int fullScreenStatus = PLAYMODE_WINDOW;
    private SuperPlayerModel playerModel;
    private int clarityIndex;

    private final Runnable prepareTask = new Runnable() {
        @Override
        public void run() {
            onPrepared();
        }
    };

    private final Runnable tickTask = new Runnable() {
        @Override
        public void run() {
            onTick();
        }
    };

    public SuperPlayerView(Context context) {
        super(context);
        build(context);
    }

    public SuperPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        build(context);
    }

    public SuperPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        build(context);
    }

    private void build(Context context) {
        setBackgroundColor(Color.BLACK);
        playerContext = context;

        surfaceLabel = new TextView(context);
        surfaceLabel.setTextColor(Color.GRAY);
        surfaceLabel.setGravity(Gravity.CENTER);
        addView(surfaceLabel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        bgThumb = new ImageView(context);
        bgThumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(bgThumb, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        audioLayout = new FrameLayout(context);
        audioLayout.setVisibility(GONE);
        centerImg = new ImageView(context);
        centerImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        audioLayout.addView(centerImg, new LayoutParams(dp(80), dp(80), Gravity.CENTER));
        audioPlayerStatus = new ImageView(context);
        LayoutParams needle = new LayoutParams(dp(60), dp(60), Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        needle.topMargin = dp(-25);
        audioLayout.addView(audioPlayerStatus, needle);
        addView(audioLayout, new LayoutParams(dp(120), dp(90), Gravity.CENTER));

        topBar = new LinearLayout(context);
        topBar.setOrientation(LinearLayout.HORIZONTAL);
        topBar.setGravity(Gravity.CENTER_VERTICAL);
        backImg = icon(context, android.R.drawable.ic_menu_revert);
        backImg.setVisibility(GONE);
        backImg.setOnClickListener(v -> onBackClicked());
        topBar.addView(backImg);
        View spacer = new View(context);
        topBar.addView(spacer, new LinearLayout.LayoutParams(0, 1, 1f));
        share_icon = icon(context, android.R.drawable.ic_menu_share);
        share_icon.setOnClickListener(v -> {
            if (controllerListener != null) controllerListener.onclickShare();
        });
        topBar.addView(share_icon);
        addView(topBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

        bottomBar = new LinearLayout(context);
        bottomBar.setOrientation(LinearLayout.HORIZONTAL);
        bottomBar.setGravity(Gravity.CENTER_VERTICAL);
        playPauseBtn = icon(context, android.R.drawable.ic_media_play);
        playPauseBtn.setOnClickListener(v -> togglePlayState());
        bottomBar.addView(playPauseBtn);
        timeTv = label(context, "00:00 / 00:00");
        bottomBar.addView(timeTv, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        speedTv = label(context, "倍速");
        speedTv.setOnClickListener(v -> {
            if (controllerListener != null) controllerListener.onClickShowSpeedView();
        });
        bottomBar.addView(speedTv);
        clarityTv = label(context, "");
        clarityTv.setVisibility(GONE);
        clarityTv.setOnClickListener(v -> onClarityClicked());
        bottomBar.addView(clarityTv);
        playTypeIcon = icon(context, android.R.drawable.ic_lock_silent_mode_off);
        playTypeIcon.setOnClickListener(v -> {
            if (controllerListener != null) controllerListener.onclickChangePlayerType();
        });
        bottomBar.addView(playTypeIcon);
        ImageView fullScreenBtn = icon(context, android.R.drawable.ic_menu_zoom);
        fullScreenBtn.setOnClickListener(v -> {
            if (fullScreenStatus == PLAYMODE_FULLSCREEN) {
                backNormalVideo();
            } else {
                setPlayMode(PLAYMODE_FULLSCREEN);
            }
        });
        bottomBar.addView(fullScreenBtn);
        addView(bottomBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        mControllerFullScreen = new TCControllerFullScreen(context);
        mControllerFullScreen.setVisibility(GONE);
        mControllerFullScreen.selectChildVideo.setOnClickListener(v -> {
            if (controllerListener != null) controllerListener.fullSelectNodeVideo();
        });
        fullPlayTypeIcon = icon(context, android.R.drawable.ic_lock_silent_mode_off);
        fullPlayTypeIcon.setOnClickListener(v -> {
            if (controllerListener != null) controllerListener.onclickChangePlayerType();
        });
        mControllerFullScreen.addView(fullPlayTypeIcon, new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL | Gravity.END));
        addView(mControllerFullScreen, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        topBar.bringToFront();
        bottomBar.bringToFront();
    }

    private ImageView icon(Context context, int res) {
        ImageView v = new ImageView(context);
        v.setImageResource(res);
        v.setPadding(dp(8), dp(8), dp(8), dp(8));
        return v;
    }

    private TextView label(Context context, String text) {
        TextView v = new TextView(context);
        v.setText(text);
        v.setTextColor(Color.WHITE);
        v.setPadding(dp(8), dp(8), dp(8), dp(8));
        return v;
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    // ---------------------------------------------------------------- setup

    /** Prepares the player for {@code context}; nothing is loaded yet. */
    public void initVodPlayer(Context context) {
        playerContext = context;
        stopClock();
        playState = PLAYSTATE_IDLE;
        prepared = false;
        updateControls();
    }

    public void setPlayerViewCallback(OnSuperPlayerViewCallback callback) {
        this.viewCallback = callback;
    }

    public void setOnclickPlayerControllerListener(OnclickPlayerControllerListener listener) {
        this.controllerListener = listener;
    }

    /** Shows the back button. */
    public void showBackImg() {
        backImg.setVisibility(VISIBLE);
    }

    /** Shows the top bar with its back button. */
    public void setBackVisibility() {
        topBar.setVisibility(VISIBLE);
        backImg.setVisibility(VISIBLE);
    }

    /** Shows the speed button. */
    public void setSpeedBtnVisibility() {
        speedTv.setVisibility(VISIBLE);
    }

    public void setLayoutBottomVisibility(boolean visible) {
        bottomBar.setVisibility(visible ? VISIBLE : GONE);
    }

    public void showVideoChangeAudioImg() {
        playTypeIcon.setVisibility(VISIBLE);
        fullPlayTypeIcon.setVisibility(VISIBLE);
    }

    public void hideVideoChangeAudioImg() {
        playTypeIcon.setVisibility(GONE);
        fullPlayTypeIcon.setVisibility(GONE);
    }

    public void showClartiyView() {
        clarityTv.setVisibility(VISIBLE);
    }

    public void hideClartiyView() {
        clarityTv.setVisibility(GONE);
    }

    /** 0: video, 1: audio (the disc with the cover and the needle is shown). */
    public void setVideoAndAutoTypeChangeUI(int type) {
        boolean audio = type == 1;
        audioLayout.setVisibility(audio ? VISIBLE : GONE);
        playTypeIcon.setSelected(audio);
        fullPlayTypeIcon.setSelected(audio);
    }

    /**
     * Sizes of the audio view: the audio area's width and height, the cover disc's size, the
     * needle's size and the needle's top offset (pixels).
     */
    public void setAudioViewlayoutParam(int layoutWidth, int layoutHeight, int discSize, int needleSize, int needleTop) {
        LayoutParams lp = (LayoutParams) audioLayout.getLayoutParams();
        lp.width = layoutWidth;
        lp.height = layoutHeight;
        audioLayout.setLayoutParams(lp);
        LayoutParams disc = (LayoutParams) centerImg.getLayoutParams();
        disc.width = discSize;
        disc.height = discSize;
        centerImg.setLayoutParams(disc);
        LayoutParams needle = (LayoutParams) audioPlayerStatus.getLayoutParams();
        needle.width = needleSize;
        needle.height = needleSize;
        needle.topMargin = needleTop;
        audioPlayerStatus.setLayoutParams(needle);
    }

    /** Playback speed (1 = normal). */
    public void setSpeed(float speed) {
        // Unlike the LiteAV player, which changes its playback rate, this stub only scales how far
        // each tick advances the recorded position.
        if (speed > 0) {
            this.speed = speed;
        }
    }

    /** Label of the speed button, e.g. "1.5x". */
    public void setSpeedShowTv(String text) {
        speedTv.setText(text);
    }

    // ---------------------------------------------------------------- playing

    /** Where (seconds) the next play starts. */
    public void setStartPlayTime(float seconds) {
        this.startPlayTime = Math.max(0f, seconds);
    }

    /** Loads {@code url} and plays it from the start time. */
    public void playVodURL(String url) {
        stopClock();
        playUrl = url;
        position = startPlayTime;
        durationSec = 0;
        prepared = false;
        playState = PLAYSTATE_LOADING;
        // Unlike the LiteAV player, which decodes and renders the stream, this stub only shows the
        // URL as text on the surface; no frames are ever drawn.
        surfaceLabel.setText(url);
        updateControls();
        handler.post(prepareTask);
    }

    /**
     * Takes the clarities of {@code model} and loads the one at {@code clarity}; with autoPlay it
     * starts at once, otherwise it waits for the play button (or togglePlayState).
     */
    public void setSuperPlayerModel(SuperPlayerModel model, int clarity, boolean autoPlay) {
        playerModel = model;
        String url = null;
        if (model != null && model.multiURLs != null && !model.multiURLs.isEmpty()) {
            clarityIndex = Math.max(0, Math.min(clarity, model.multiURLs.size() - 1));
            SuperPlayerModel.SuperPlayerURL u = model.multiURLs.get(clarityIndex);
            url = u.url;
            clarityTv.setText(u.qualityName);
        }
        if (autoPlay) {
            playVodURL(url);
        } else {
            stopClock();
            playUrl = url;
            position = startPlayTime;
            durationSec = 0;
            prepared = false;
            playState = PLAYSTATE_PAUSE;
            surfaceLabel.setText(url);
            updateControls();
        }
    }

    /** Index of the clarity being played (into the model's multiURLs). */
    public int getClartyPostion() {
        return clarityIndex;
    }

    /** Playing: pause. Paused: resume (or start, if not loaded yet). Ended: play again from 0. */
    public void togglePlayState() {
        switch (playState) {
            case PLAYSTATE_PLAYING:
                stopClock();
                playState = PLAYSTATE_PAUSE;
                updateControls();
                if (controllerListener != null) controllerListener.stopVideo();
                break;
            case PLAYSTATE_PAUSE:
                if (!prepared) {
                    if (playUrl != null) playVodURL(playUrl);
                    return;
                }
                playState = PLAYSTATE_PLAYING;
                updateControls();
                if (controllerListener != null) controllerListener.startVideo();
                handler.postDelayed(tickTask, TICK_MS);
                break;
            case PLAYSTATE_END:
                if (playUrl != null) {
                    startPlayTime = 0f;
                    playVodURL(playUrl);
                }
                break;
            default:
                break;
        }
    }

    /** PLAYSTATE_PLAYING (1), PLAYSTATE_PAUSE (2), PLAYSTATE_LOADING (3), PLAYSTATE_END (4), or 0 when idle. */
    public int getPlayState() {
        return playState;
    }

    /** Position in seconds. */
    public long getCurrentPlaybackTime() {
        return (long) position;
    }

    /** Length of the media in seconds (0 while unknown). */
    public long getDuration() {
        return durationSec;
    }

    /** Stops playback (the loaded URL and position stay recorded). */
    public void release() {
        stopClock();
        if (playState != PLAYSTATE_IDLE) {
            playState = PLAYSTATE_PAUSE;
        }
        prepared = false;
        updateControls();
    }

    /** Drops every pending task of the player. */
    public void clearHandler() {
        handler.removeCallbacksAndMessages(null);
    }

    /** Forgets what was loaded. */
    public void resetPlayer() {
        stopClock();
        playUrl = null;
        playerModel = null;
        clarityIndex = 0;
        position = 0f;
        durationSec = 0;
        prepared = false;
        playState = PLAYSTATE_IDLE;
        surfaceLabel.setText(null);
        updateControls();
    }

    private void onPrepared() {
        if (playState != PLAYSTATE_LOADING) {
            return;
        }
        durationSec = readDurationSec(playUrl);
        if (durationSec > 0 && position >= durationSec) {
            position = 0f;
        }
        prepared = true;
        playState = PLAYSTATE_PLAYING;
        updateControls();
        if (controllerListener != null) {
            controllerListener.preparedPlay();
            controllerListener.startVideo();
        }
        handler.postDelayed(tickTask, TICK_MS);
    }

    private void onTick() {
        if (playState != PLAYSTATE_PLAYING) {
            return;
        }
        // Each one-second tick moves the position by the speed instead of reading it from a
        // decoder. At speed 1.5 from 0, three ticks give 4.5. With a duration of 10 and a position
        // of 9.5, the next tick clamps it to 10 and ends playback.
        position += speed;
        boolean ended = durationSec > 0 && position >= durationSec;
        if (ended) {
            position = durationSec;
        }
        updateControls();
        if (controllerListener != null) controllerListener.videoStart();
        if (ended) {
            playState = PLAYSTATE_END;
            updateControls();
            if (controllerListener != null) {
                controllerListener.playFinsh();
                controllerListener.learnCourseCallback();
            }
        } else if (playState == PLAYSTATE_PLAYING) {
            handler.postDelayed(tickTask, TICK_MS);
        }
    }

    private void stopClock() {
        handler.removeCallbacks(prepareTask);
        handler.removeCallbacks(tickTask);
    }

    /** The media's length in seconds from its metadata; 0 when it cannot be read. */
    private static long readDurationSec(String url) {
        if (url == null || url.isEmpty()) {
            return 0;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (url.startsWith("http://") || url.startsWith("https://")) {
                retriever.setDataSource(url, new HashMap<String, String>());
            } else {
                retriever.setDataSource(url);
            }
            String ms = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return ms == null ? 0 : Long.parseLong(ms.trim()) / 1000;
        } catch (Throwable t) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Throwable ignored) {
                // nothing to free
            }
        }
    }

    private void updateControls() {
        playPauseBtn.setImageResource(playState == PLAYSTATE_PLAYING
                ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        timeTv.setText(clock((long) position) + " / " + clock(durationSec));
    }

    private static String clock(long seconds) {
        return String.format(Locale.ROOT, "%02d:%02d", seconds / 60, seconds % 60);
    }

    private void onClarityClicked() {
        if (playerModel != null && playerModel.multiURLs != null && playerModel.multiURLs.size() > 1) {
            boolean wasPlaying = playState == PLAYSTATE_PLAYING;
            float at = position;
            int next = (clarityIndex + 1) % playerModel.multiURLs.size();
            startPlayTime = at;
            setSuperPlayerModel(playerModel, next, wasPlaying);
        }
        if (controllerListener != null) controllerListener.onclickClarity();
    }

    // ---------------------------------------------------------------- window / full screen

    /** PLAYMODE_WINDOW (1) or PLAYMODE_FULLSCREEN (2). */
    public int getFullScreenStatus() {
        return fullScreenStatus;
    }

    /** PLAYMODE_WINDOW (1), PLAYMODE_FULLSCREEN (2) or PLAYMODE_FLOAT (3). */
    public int getPlayMode() {
        return playMode;
    }

    /** Switches to window (1), full screen (2) or floating window (3). */
    public void setPlayMode(int mode) {
        if (mode == PLAYMODE_FULLSCREEN) {
            if (fullScreenStatus != PLAYMODE_FULLSCREEN) {
                fullScreenStatus = PLAYMODE_FULLSCREEN;
                playMode = PLAYMODE_FULLSCREEN;
                mControllerFullScreen.setVisibility(VISIBLE);
                orientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                if (viewCallback != null) viewCallback.onStartFullScreenPlay();
            }
        } else if (mode == PLAYMODE_WINDOW) {
            backNormalVideo();
            playMode = PLAYMODE_WINDOW;
        } else if (mode == PLAYMODE_FLOAT) {
            backNormalVideo();
            playMode = PLAYMODE_FLOAT;
            if (viewCallback != null) viewCallback.onStartFloatWindowPlay();
        }
    }

    /** Leaves full screen and goes back to the window in the page. */
    public void backNormalVideo() {
        if (fullScreenStatus == PLAYMODE_FULLSCREEN) {
            fullScreenStatus = PLAYMODE_WINDOW;
            playMode = PLAYMODE_WINDOW;
            mControllerFullScreen.setVisibility(GONE);
            orientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            if (viewCallback != null) viewCallback.onStopFullScreenPlay();
        }
    }

    /** Height of the full-screen controls (the view's height before they have been laid out). */
    public int getTCControllerFullScreenHeight() {
        int h = mControllerFullScreen.getHeight();
        return h > 0 ? h : getHeight();
    }

    private void orientation(int requested) {
        Context c = playerContext != null ? playerContext : getContext();
        if (c instanceof Activity) {
            ((Activity) c).setRequestedOrientation(requested);
        }
    }

    private void onBackClicked() {
        if (fullScreenStatus == PLAYMODE_FULLSCREEN) {
            backNormalVideo();
        } else if (controllerListener != null) {
            controllerListener.onclickBack();
        }
    }

    // ---------------------------------------------------------------- test hooks

    /** Test hook: the URL last given to play (null after resetPlayer). */
    public String getPlayUrl() {
        return playUrl;
    }

    /** Test hook: the start time (seconds) last set. */
    public float getStartPlayTime() {
        return startPlayTime;
    }

    /** Test hook: the speed last set. */
    public float getSpeed() {
        return speed;
    }
}
