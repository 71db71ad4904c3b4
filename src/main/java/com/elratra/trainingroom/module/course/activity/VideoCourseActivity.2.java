package com.elratra.trainingroom.module.course.activity;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import cn.sharesdk.framework.PlatformActionListener;
import com.gyf.immersionbar.ImmersionBar;
import com.elratra.trainingroom.R;
import com.elratra.trainingroom.baseclass.BaseActivity;
import com.elratra.trainingroom.baseclass.adapter.LecturerMagicIndicator;
import com.elratra.trainingroom.baseclass.adapter.base.CommonAdapter;
import com.elratra.trainingroom.baseclass.adapter.base.ViewHolder;
import com.elratra.trainingroom.dialog.LoadingDialog;
import com.elratra.trainingroom.helper.UserHelper;
import com.elratra.trainingroom.module.course.iview.IHFragmentCourseDeatilsView;
import com.elratra.trainingroom.module.course.iview.IHTrainRoomDeatilsView;
import com.elratra.trainingroom.module.course.presenter.HLFragmentCourseDeatilsPresenter;
import com.elratra.trainingroom.module.login.activity.TRLoginActivity;
import com.elratra.trainingroom.module.main.activity.TRHomeActivity;
import com.elratra.trainingroom.module.main.iview.SeriesCursesInterface;
import com.elratra.trainingroom.module.main.widget.WrapContentLinearLayoutManager;
import com.elratra.trainingroom.module.mine.info.VipCenterActivity;
import com.elratra.trainingroom.module.mine.iview.SetMyCertUserNameIface;
import com.elratra.trainingroom.network.course.response.VideoCourseItemModel;
import com.elratra.trainingroom.network.course.response.VideoUrlModel;
import com.elratra.trainingroom.utils.BuriedPointUtil;
import com.elratra.trainingroom.utils.GsonUtils;
import com.elratra.trainingroom.utils.LogUtil;
import com.elratra.trainingroom.utils.PermissionUtils;
import com.elratra.trainingroom.utils.StringToast;
import com.elratra.trainingroom.utils.Utils;
import com.elratra.trainingroom.view.SelectChildeVideoToast;
import com.elratra.trainingroom.view.SharePopWindow;
import com.elratra.trainingroom.view.VipOriginalPriceView;
import com.elratra.trainingroom.windows.HLApplicationManage;
import com.tencent.liteav.demo.play.SuperPlayerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 音视频详情
 */

public class VideoCourseActivity extends BaseActivity implements View.OnClickListener
        , IHTrainRoomDeatilsView, PermissionUtils.PermissionCallback, PlatformActionListener,
        IHFragmentCourseDeatilsView, SeriesCursesInterface, SetMyCertUserNameIface {

    private RecyclerView rvRecommendOnlineCourse, rvRecommendLiveCourse, rvRecommendOfflineCourse, rvRecommendStudyCourse, courseRecyclerView;//推荐的课程与课程目录
    private RelativeLayout rootView;

    private CommonAdapter mCommonAdapter; //课程目录适配器
    public SuperPlayerView superPlayerView;// 课程播放view
    private RadioGroup courseRadioGroup;// 课程简介 目录切换RadioGroup
    private View layout_introduce;
    private WebView tvCourseDesc;// 课程简介
    private View layoutCourseIntroduction;// 只有简介的那个布局
    private RadioButton course_outline_btn; // 目录
    private RadioButton course_introduce_btn; // 简介
    private RadioButton courseRecommendBtn; // 推荐
    private View layoutRecommendCourse;//   有推荐课程的那个布局

    private TextView tvRecommendOnlineCourse;// 在线课程
    private TextView tvRecommendLiveCourse;// 直播课程
    private TextView tvRecommendOfflineCourse;// 线下课程
    private TextView tvRecommendStudyCourse;// 自学课程
    private TextView tv_course_collect, tvPrice, tvCourseCount, tvCourseCountPre, tv_watch_people_count;// 收藏（仅作为 课程是否收藏标示）

    private TextView tvJoinCourse;
    private TextView txvValidityTime;//有效时间
    private TextView txvRefund;// 退款规则

    private RelativeLayout rlReceiveLayout;
    private TextView txvReceiveVip;
    private TextView txvReceiveTitle;

    private VipOriginalPriceView vipOriginalPrice;
    private TextView tvCourseVipTips;

    public boolean fulleScreeState; //当前是否是全屏的状态
    public boolean fullstateSpeedChange;//全屏状态下会改变倍速按钮的显示状态
    public boolean fullstateBuyChange;//全屏状态切换时置为 true

    private ArrayList<VideoCourseItemModel> childModels = new ArrayList<>();
    private VideoCourseItemModel mCourseChildResponse;
    private ObjectAnimator mAudioUiAnimator; //唱片 旋转 动画
    private Handler handler;
    private Animation mPlayNeedleAnim; //播放按钮 放下的动画
    private Animation mStopNeedleAnim; //停止按钮动画

    private Context mContext;
    private String courseId = "";         // 课程id
    private int curLessonId;

    private int currentPosition = 0;     //当前播放课程在子节列表中的位置
    private int nextCurrentPosition = 0;     //下一节课程在子节列表中的位置
    private int currentParentPostion = 0;  //当前播放课程所在大节的位置
    /**
     * A value of -1 means no next lesson has been found yet.
     */
    private int nextCurrentParentPostion = -1;  //下一节课程所在大节的位置
    private boolean mContinuePlay; //是否能够继续播放
    /**
     * The status starts at 3, and 5 is the VIP status that needs the VIP centre before play.
     */
    private int mBuyCourseType = 3; //课程购买的状态  5 vip
    private int mVideoType; // 视频类型  1 为语音  0 为视频
    private int mNextVideoType;//下一节的视频类型  1 为语音  0 为视频

    /***
     * 按钮点击事件
     */
    private FrameLayout centerPlayerLayout;
    private ImageView fristPlayBtn;
    private ImageView resetPlayBtn;
    private ImageView nextPlayBtn;
    private View postiontv;
    private boolean playChild;
    private boolean nextPlayChild;
    private boolean playIng;
    private boolean buyFLag;
    private boolean freeFlag;
    private boolean hasNextVido;

    private LecturerMagicIndicator magicIndicator;
    private View magic_indicator_layout;
    private Drawable drawableWhite, drawableGreen;

    private LoadingDialog loadingDialog;
    private int play_time;//学习次数
    private boolean autoplay; //是否自动播放
    private SharePopWindow sharePopWindow;
    private SelectChildeVideoToast selectChildeVideoToast;
    private int shareTypeInt; //分享类型
    private HLFragmentCourseDeatilsPresenter mFragmentCourseDeatilsPresenter;
    private int btnBgColor;
    private int series_videotape_id;
    private boolean isWelcome;
    private boolean freePlayVideoFlag;// 标记是二维码，还是直接点击免费视频播放的

    @Override
    protected void findView() {
        mContext = this;
        BuriedPointUtil.buriedPoint("click_class");
        setCanFullScereen(true);
        // The activity is registered with EventBus from the first step of findView, so it needs a
        // matching unregister.
        EventBus.getDefault().register(this);

        // getStringExtra returns null when the extra is missing, which replaces the "" default.
        // Later checks use TextUtils.isEmpty, which accepts null.
        courseId = getIntent().getStringExtra("id_course");
        // series_videotape_id is 0 when the extra is absent.
        series_videotape_id= getIntent().getIntExtra("series_videotape_id",0);
        btnBgColor = getIntent().getIntExtra("btnBgColor", -1);
        autoplay = getIntent().getBooleanExtra("autoplay", false);

        LogUtil.e("courseId", courseId);
        rootView = findViewById(R.id.rootView);
        tv_watch_people_count = findViewById(R.id.tv_watch_people_count);
        tv_course_collect = findViewById(R.id.tv_course_collect);
        tvJoinCourse = findViewById(R.id.tvJoinCourse);
        // The default of -1 keeps the layout's own background. A positive value is used as a
        // drawable resource id.
        if (btnBgColor > 0) {
            tvJoinCourse.setBackgroundResource(btnBgColor);
        }
        superPlayerView = findViewById(R.id.rvet_video_player);
        // The player is set up before any other call on it.
        superPlayerView.initVodPlayer(mContext);
        superPlayerView.showBackImg();

        courseRecyclerView = findViewById(R.id.recycleView);
        rvRecommendOnlineCourse = findViewById(R.id.rvRecommendOnlineCourse);
        rvRecommendLiveCourse = findViewById(R.id.rvRecommendLiveCourse);
        rvRecommendOfflineCourse = findViewById(R.id.rvRecommendOfflineCourse);
        rvRecommendStudyCourse = findViewById(R.id.rvRecommendStudyCourse);
        layoutRecommendCourse = findViewById(R.id.layoutRecommendCourse);
        tvRecommendOnlineCourse = findViewById(R.id.tvRecommendOnlineCourse);
        tvRecommendLiveCourse = findViewById(R.id.tvRecommendLiveCourse);
        tvRecommendOfflineCourse = findViewById(R.id.tvRecommendOfflineCourse);
        tvRecommendStudyCourse = findViewById(R.id.tvRecommendStudyCourse);

        tvPrice = findViewById(R.id.tv_price_free);
        tvCourseCount = findViewById(R.id.tv_course_count);
        tvCourseCountPre = findViewById(R.id.tv_course_count_pre);

        centerPlayerLayout = findViewById(R.id.center_playerlayout);
        fristPlayBtn = findViewById(R.id.startfirstplay);
        resetPlayBtn = findViewById(R.id.restart);
        postiontv = findViewById(R.id.top_right_postiontv);
        nextPlayBtn = findViewById(R.id.next_play);

        magicIndicator = findViewById(R.id.magic_indicator);
        magic_indicator_layout = findViewById(R.id.magic_indicator_layout);
        courseRadioGroup = findViewById(R.id.course_radio_group);// 课程简介 目录切换RadioGroup
        layout_introduce = findViewById(R.id.layout_introduce);// 课程简介 目录整个布局
        layoutCourseIntroduction = findViewById(R.id.layoutCourseIntroduction);// 只有简介的那个布局

        mPlayNeedleAnim = AnimationUtils.loadAnimation(mContext, R.anim.play_needle_down);
        mStopNeedleAnim = AnimationUtils.loadAnimation(mContext, R.anim.play_needle_up);
        course_outline_btn = findViewById(R.id.course_outline_btn);
        course_introduce_btn = findViewById(R.id.course_introduce_btn);
        courseRecommendBtn = findViewById(R.id.course_content_recommend_btn);

        tvCourseDesc = findViewById(R.id.tvCourseDesc); // 课程简介
        txvValidityTime = findViewById(R.id.txv_validity_time); // 课程有效期
        txvRefund = findViewById(R.id.txv_refund); // 退款规则

        rlReceiveLayout = (RelativeLayout) findViewById(R.id.rl_receive_layout);
        txvReceiveVip = (TextView) findViewById(R.id.txv_receive_vip);
        txvReceiveTitle = (TextView) findViewById(R.id.txv_receive_title);
        txvReceiveVip.setOnClickListener(this);

        drawableWhite = ContextCompat.getDrawable(mContext, R.mipmap.video_course_indicator_icon_white);
        drawableGreen = ContextCompat.getDrawable(mContext, R.mipmap.video_course_indicator_icon);
        // Bounds are set to the minimum size because a drawable with no bounds has zero size when
        // drawn outside a layout.
        drawableWhite.setBounds(0, 0, drawableWhite.getMinimumWidth(), drawableWhite.getMinimumHeight());
        drawableGreen.setBounds(0, 0, drawableGreen.getMinimumWidth(), drawableGreen.getMinimumHeight());

        vipOriginalPrice = findViewById(R.id.vipOriginalPrice);//  VIP价格详情
        tvCourseVipTips = findViewById(R.id.tvCourseVipTips);

        courseRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.course_outline_btn) {
                    // Tab codes are 1 for the introduction, 2 for the outline and 3 for the
                    // recommendations.
                    selectTabClick(2);// 选择目录

                } else if (checkedId == R.id.course_introduce_btn) {
                    selectTabClick(1);// 选择简介

                } else if (checkedId == R.id.course_content_recommend_btn) {
                    selectTabClick(3);// 选择推荐

                }
            }
        });
        //点击开始播放
        fristPlayBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 5 is a VIP course. Without mContinuePlay the user is sent to the VIP centre
                // with request code 5001 and fromType 1 (from a course).
                if (mBuyCourseType == 5 && !mContinuePlay) { // vip 状态不可播放, 跳转会员中心
                    Intent intent = new Intent(mContext, VipCenterActivity.class);
                    intent.putExtra("fromType", 1); //1代表是来自课程
                    startActivityForResult(intent, 5001);
                } else { //可播放状态
                    // This marks the play as a direct tap on the play button, not a QR-code play.
                    freePlayVideoFlag = true;
                    playVideo();
                }
            }
        });

        resetPlayBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                superPlayerView.setStartPlayTime(0);
                // Replay restarts from 0. The index passed is the position inside the section when
                // a nested lesson is playing, and the top-level position otherwise.
                childVideoUichange(mCourseChildResponse, playChild ? currentPosition : currentParentPostion, playChild);
            }
        });

        nextPlayBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing happens until a next lesson has been found, so the -1 initial parent
                // index is never used to index childModels.
                if (!hasNextVido) {
                    return;
                }
                VideoCourseItemModel nextVideoC;
                // When nextPlayChild is set, the next lesson sits inside section
                // nextCurrentParentPostion at nextCurrentPosition. Otherwise the top-level item is
                // itself the lesson.
                if (nextPlayChild) {
                    nextVideoC = childModels.get(nextCurrentParentPostion).getChild().get(nextCurrentPosition);
                } else {
                    nextVideoC = childModels.get(nextCurrentParentPostion);
                }
                // The next lesson plays if it is unlocked or a trailer, and any lesson plays once
                // the course is bought or free. Only on the locked path is nextVideoC dereferenced
                // below for the lock checks.
                if (nextVideoC != null && ("1".equals(nextVideoC.getIs_unlock()) || "1".equals(nextVideoC.getTrailers())) || buyFLag || freeFlag) {
                    playIng = true;
                    // The next indices and media type become current before the UI switch, so the
                    // replay and type-toggle handlers act on the lesson that is now playing.
                    currentParentPostion = nextCurrentParentPostion;
                    currentPosition = nextCurrentPosition;
                    mVideoType = mNextVideoType;
                    if (nextPlayChild) {
                        childVideoUichange(childModels.get(currentParentPostion).getChild().get(currentPosition), currentPosition, nextPlayChild);
                    } else {
                        childVideoUichange(childModels.get(currentParentPostion), currentParentPostion, nextPlayChild);
                    }
                } else {
                    // A lesson with again_lock 1 shows its own toast instead of the purchase
                    // prompt, and curLessonId is left unchanged.
                    if (nextVideoC.getAgain_lock() == 1) {
                        showAgainLockToast();
                        return;
                    }
                    // curLessonId records which lesson the purchase prompt is for.
                    curLessonId = nextVideoC.getVid();
                    showBuyToast();
                }
            }
        });
        // 加入课程
        tv_course_collect.setOnClickListener(this);
        tvJoinCourse.setOnClickListener(this);
        final LinearLayout btmlayout = findViewById(R.id.rl_bottom);
        superPlayerView.setPlayerViewCallback(new SuperPlayerView.OnSuperPlayerViewCallback() {
            @Override
            public void onStartFullScreenPlay() {
                btmlayout.setVisibility(View.GONE);
                fulleScreeState = true;
                // Both speed and buy flags are set on entering and on leaving full screen, so they
                // mark that a switch happened, not its direction. fulleScreeState holds the
                // direction.
                fullstateSpeedChange = true;
                fullstateBuyChange = true;
                // The audio view is larger in full screen (190, 150, 100, 85 and -35 dp) than in
                // the normal layout (120, 90, 80, 60 and -25 dp). Each value is converted to
                // pixels for the screen density.
                superPlayerView.setAudioViewlayoutParam(Utils.dip2px(mContext, 190), Utils.dip2px(mContext, 150), Utils.dip2px(mContext, 100), Utils.dip2px(mContext, 85), Utils.dip2px(mContext, -35));
            }

            @Override
            public void onStopFullScreenPlay() {
                btmlayout.setVisibility(View.VISIBLE);
                fulleScreeState = false;
                fullstateSpeedChange = true;
                fullstateBuyChange = true;
                superPlayerView.setAudioViewlayoutParam(Utils.dip2px(mContext, 120), Utils.dip2px(mContext, 90), Utils.dip2px(mContext, 80), Utils.dip2px(mContext, 60), Utils.dip2px(mContext, -25));
            }

            @Override
            public void onStartFloatWindowPlay() {
            }

            @Override
            public void onClickFloatCloseBtn() {
            }

            @Override
            public void onClickSmallReturnBtn() {
            }
        });

        setWindowStatusTran();

        //数据
        findViewById(R.id.ll_join_data).setOnClickListener(v -> startActivity(new Intent(mContext, JoinCoursePersonActivity.class)));

        //播放器控制栏的监听
        superPlayerView.setOnclickPlayerControllerListener(new SuperPlayerView.OnclickPlayerControllerListener() {
            @Override
            public void onclickShare() {//分享
                shareTypeInt = 0;
                sharePopWindow = new SharePopWindow(mContext, rootView, VideoCourseActivity.this, ImmersionBar.getNavigationBarHeight(((Activity) mContext)), 1);
                sharePopWindow.show();
            }

            @Override
            public void videoStart() {
                // Counts every start of playback.
                play_time += 1;
            }

            @Override
            public void onclickBack() {
                if (isWelcome) {
                    // When opened with isWelcome, the back button first opens the login screen if
                    // no user id is stored, or the home screen otherwise, so a screen remains
                    // after finish.
                    Intent intent = TextUtils.isEmpty(UserHelper.getInstance().getUserInfo().getId()) ?
                            new Intent(mContext, TRLoginActivity.class) : new Intent(mContext, TRHomeActivity.class);
                    startActivity(intent);
                }
                // Result code 10007 tells the caller the user left through the player's back
                // button.
                VideoCourseActivity.this.setResult(10007);
                ((Activity) mContext).finish();
            }

            @Override
            public void onclickClarity() {
            }

            @Override
            public void onclickChangePlayerType() {//音视频的切换处理
                if (mCourseChildResponse == null) {
                    StringToast.alert(mContext, "该课程还没有添加课程音频");
                    return;
                }
                // Switching between audio and video is allowed only for a free or bought course,
                // or for a lesson that is unlocked or a trailer. Otherwise it shows the same lock
                // or purchase prompt as the next button.
                if (!freeFlag && !buyFLag && !(mCourseChildResponse != null && ("1".equals(mCourseChildResponse.getIs_unlock()) || "1".equals(mCourseChildResponse.getTrailers())))) {
                    if (mCourseChildResponse.getAgain_lock() == 1) {
                        showAgainLockToast();
                        return;
                    }
                    curLessonId = mCourseChildResponse.getVid();
                    showBuyToast();
                } else {
                    // The lesson content is JSON holding both the audio and the video URL. If it
                    // does not parse, the toggle does nothing.
                    VideoUrlModel vid = GsonUtils.fromJson(mCourseChildResponse.getContent(), VideoUrlModel.class);
                    if (vid == null) return;
                    String audioUrl = vid.getAudio();
                    String videoUrl = vid.getVideo();
                    // Type 0 (video) switches to audio only if an audio URL exists, and a toast
                    // says so when it does not. Type 1 switches back to video only when a video
                    // URL exists, and does nothing otherwise.
                    if (mVideoType == 0) {
                        if (TextUtils.isEmpty(audioUrl)) {
                            toastMsg("音频文件无效");
                        } else {
                            mVideoType = 1;
                            // The current node is saved before the type changes and the lesson is
                            // reloaded in the new mode.
                            saveCurrentNodeDatas(false);
                            superPlayerView.setVideoAndAutoTypeChangeUI(mVideoType);
                            childVideoUichange(mCourseChildResponse, playChild ? currentPosition : currentParentPostion, playChild);
                        }
                    } else {
                        if (!TextUtils.isEmpty(videoUrl)) {
                            mVideoType = 0;
                            saveCurrentNodeDatas(false);
                            superPlayerView.setVideoAndAutoTypeChangeUI(mVideoType);
                            childVideoUichange(mCourseChildResponse, playChild ? currentPosition : currentParentPostion, playChild);
                        }
                    }
                }
            }

            @Override
            public void trySeeEndCallBack() {
                showBuyToast();
            }

            @Override
            public void playFinsh() {
                // playIng is cleared before watched_at is written below, so watched_at always
                // takes getDuration() here and a finished lesson is recorded as watched to its
                // end.
                playIng = false;
                if (selectChildeVideoToast != null) {
                    selectChildeVideoToast.setPlayStatus(playIng);
                }
                if (mVideoType == 1) {
                    superPlayerView.audioPlayerStatus.startAnimation(mStopNeedleAnim);
                    if (mAudioUiAnimator != null) {
                        mAudioUiAnimator.end();
                    }
                } else {
                    //显示封面图
                    superPlayerView.bgThumb.setVisibility(View.VISIBLE);
                }
                centerPlayerLayout.setVisibility(View.VISIBLE);
                updateChildModels();
                String csId = mCourseChildResponse.getVid() + "";
                if (!TextUtils.isEmpty(courseId) && mCourseChildResponse != null && !TextUtils.isEmpty(csId)) {
                    mCourseChildResponse.setWatched_at(String.valueOf(playIng ? superPlayerView.getCurrentPlaybackTime() : superPlayerView.getDuration()));
                    // Message 2 hands the finished lesson, with its watched_at already set, to the
                    // handler. saveCurrentNodeDatas(true) then runs after the message is queued.
                    Message msg = new Message();
                    msg.what = 2;
                    msg.obj = mCourseChildResponse;
                    handler.sendMessage(msg);
                    saveCurrentNodeDatas(true);
                }
            }

            @Override
            public void preparedPlay() {
                // The cover and the centre buttons are hidden only while the centre layout is
                // showing, so later prepares leave them alone.
                if (centerPlayerLayout != null && centerPlayerLayout.isShown()) {
                    centerPlayerLayout.setVisibility(View.GONE);
                    superPlayerView.bgThumb.setVisibility(View.GONE);
                }
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void startVideo() {
                BuriedPointUtil.buriedPoint("click_playclassvideo");
                // The needle and disc animations run only while the audio layout is visible.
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
                superPlayerView.audioPlayerStatus.startAnimation(mStopNeedleAnim);
                if (mAudioUiAnimator != null) {
                    mAudioUiAnimator.end();
                }
            }

            @Override
            public void onClickShowSpeedView() {   //弹出倍速选择
                showSpeedToast();
            }

            @Override
            public void fullSelectNodeVideo() {
                showSelectChildVideoToast();
            }

            @Override
            public void learnCourseCallback() {
                // hasNextVido is computed in the callback, but the button changes are posted
                // through nextPlayBtn so they run on the main thread. With no next lesson only the
                // replay button is shown.
                hasNextVido = getNextVideoFlag();
                if (nextPlayBtn != null) {
                    nextPlayBtn.post(new Runnable() {
                        @Override
                        public void run() {
                            if (hasNextVido) {
                                nextPlayBtn.setVisibility(View.VISIBLE);
                                resetPlayBtn.setVisibility(View.VISIBLE);
                                fristPlayBtn.setVisibility(View.GONE);
                            } else {
                                resetPlayBtn.setVisibility(View.VISIBLE);
                                nextPlayBtn.setVisibility(View.GONE);
                                fristPlayBtn.setVisibility(View.GONE);
                            }
                        }
                    });
                }
                //学习课程的上报
                if (HLApplicationManage.getInstance().getLoginType() != 0 && mCourseChildResponse != null) {
                    mFragmentCourseDeatilsPresenter.lessonLearned(mCourseChildResponse.getVid() + "");
                }
            }
        });

        initAudioImageAnimator();

        //课程目录
        courseRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);//去掉itemRecycleView拉到底部出现的波纹
        courseRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mCommonAdapter = new CommonAdapter(this, R.layout.video_course_recycierview, childModels) {
            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
                View rlContent = holder.itemView.findViewById(R.id.rl_content);
                View contentLayout = holder.itemView.findViewById(R.id.ll_content);
                final RecyclerView item_recyclerview = holder.itemView.findViewById(R.id.item_recyclerview);
                TextView title = holder.itemView.findViewById(R.id.title);
                final ImageView tagTv = holder.itemView.findViewById(R.id.contentlayout_tag);

                ImageView img_cert = holder.itemView.findViewById(R.id.cert_image);
                // The certificate icon is shown only when cert_id is not 0.
                if (childModels.get(position).getCert_id()!=0) {
                    img_cert.setVisibility(View.VISIBLE);
                    img_cert.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                }else
                    img_cert.setVisibility(View.GONE);

                title.setText(childModels.get(position).getTitle());
                tagTv.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The selected state of the arrow shows whether the lesson list is
                        // expanded.
                        if (tagTv.isSelected()) { //收缩
                            tagTv.setSelected(false);
                            tagTv.setImageDrawable(getResources().getDrawable(R.mipmap.image_on));
                            item_recyclerview.setVisibility(View.GONE);
                        } else { //展开
                            tagTv.setSelected(true);
                            tagTv.setImageDrawable(getResources().getDrawable(R.mipmap.image_under));
                            item_recyclerview.setVisibility(View.VISIBLE);
                        }
                    }
                });

                // Type 6 items are sections drawn with a nested list of lessons. All other items
                // are drawn as a single lesson row.
                if (childModels.get(position).getType() == 6) {

                    // A null child list is replaced by an empty one, so the nested adapter and
                    // next-lesson lookups always get a list.
                    if (childModels.get(position).getChild() == null) {
                        childModels.get(position).setChild(new ArrayList<VideoCourseItemModel>());
                    }

                    rlContent.setVisibility(View.VISIBLE);
                    contentLayout.setVisibility(View.GONE);
                    WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(VideoCourseActivity.this);
                    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    item_recyclerview.setLayoutManager(layoutManager);
                    List<VideoCourseItemModel> child = childModels.get(position).getChild();
                    // A new nested adapter is created on each bind of the section row.
                    CommonAdapter mineCommonAdapter = new CommonAdapter(VideoCourseActivity.this, R.layout.item_video_course, child) {
                        @Override
                        public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
                            setItemConvert((ViewHolder) holder, childModels.get(position).getChild().get(i), position, i);
                        }

                        @Override
                        protected void convert(ViewHolder holder, Object o, int position) {

                        }
                    };
                    item_recyclerview.setAdapter(mineCommonAdapter);
                } else {
                    rlContent.setVisibility(View.GONE);
                    contentLayout.setVisibility(View.VISIBLE);
                    View line = holder.itemView.findViewById(R.id.line);
                    line.setVisibility(View.GONE);
                    // Standalone lesson rows hide the divider and are bound with child index 0 and
                    // false as the last flag.
                    setItemDate((ViewHolder) holder, childModels.get(position), position, 0, false);
                }
            }

            @Override
            protected void convert(ViewHolder viewHolder, Object o, int i) {
            }
        };

        // Change animations are turned off so notifyItemChanged on a row does not cross-fade it.
        // The cast relies on the default item animator being a SimpleItemAnimator.
        SimpleItemAnimator animator = (SimpleItemAnimator) courseRecyclerView.getItemAnimator();
        animator.setSupportsChangeAnimations(false);
        // Nested scrolling is off so this list does not dispatch its own scrolls to a
        // nested-scrolling parent.
        courseRecyclerView.setNestedScrollingEnabled(false);
        courseRecyclerView.setAdapter(mCommonAdapter);
    }
}
