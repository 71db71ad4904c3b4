/*
 * Runs one course's playback screen: it fetches the course, then the course's node list, where
 * type-6 nodes are chapters holding child lessons and the other types (1 audio, 3 video, 2/4/5
 * opened in other screens) are lessons. After each list load it picks a node to show: the current
 * lesson, the course's last lesson, or the first playable node. The playing node is tracked by
 * currentParentPostion, currentPosition (-1 for a top-level node) and playChild, and every click,
 * next, toggle and selector path funnels into childVideoUichange. Player videoStart callbacks
 * count into play_time, which handler message 2 reports through postPayTime; success resets the
 * count with message 1 and reloads the list with the current lesson kept. The screen also handles
 * sharing, playback speed, recommended courses for near-empty lists, and certificate rename
 * dialogs.
 */
package com.elratra.trainingroom.module.xiaoke;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;
import cn.sharesdk.wework.Wework;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.RequestCallback;
import com.elratra.trainingroom.R;
import com.elratra.trainingroom.baseclass.BaseActivity;
import com.elratra.trainingroom.baseclass.BaseWebViewActivity;
import com.elratra.trainingroom.baseclass.adapter.base.CommonAdapter;
import com.elratra.trainingroom.baseclass.adapter.base.MultiItemTypeAdapter;
import com.elratra.trainingroom.baseclass.adapter.base.ViewHolder;
import com.elratra.trainingroom.dialog.LoadingDialog;
import com.elratra.trainingroom.dialog.SetUserNameMyCertificateDialog;
import com.elratra.trainingroom.dialog.ToastDialog;
import com.elratra.trainingroom.helper.UserHelper;
import com.elratra.trainingroom.module.course.activity.BuyTrainRoomActivity;
import com.elratra.trainingroom.module.course.activity.JoinCoursePersonActivity;
import com.elratra.trainingroom.module.course.iview.IHFragmentCourseDeatilsView;
import com.elratra.trainingroom.module.course.iview.IHTrainRoomDeatilsView;
import com.elratra.trainingroom.module.course.iview.SelectChildeVideoInterface;
import com.elratra.trainingroom.module.course.presenter.HLCourseListPresenter;
import com.elratra.trainingroom.module.course.presenter.HLFragmentCourseDeatilsPresenter;
import com.elratra.trainingroom.module.course.presenter.HLTrainingRoomDeatilsPresenter;
import com.elratra.trainingroom.module.login.activity.TRLoginActivity;
import com.elratra.trainingroom.module.main.activity.TRHomeActivity;
import com.elratra.trainingroom.module.main.widget.WrapContentLinearLayoutManager;
import com.elratra.trainingroom.module.mine.info.ExaminationWebviewActivity;
import com.elratra.trainingroom.module.mine.iview.SetMyCertUserNameIface;
import com.elratra.trainingroom.module.mine.model.ShowCertModel;
import com.elratra.trainingroom.module.mine.util.ImageSaveUtil;
import com.elratra.trainingroom.module.search.iview.IOnlineCourseView;
import com.elratra.trainingroom.network.HLServerRootPath;
import com.elratra.trainingroom.network.course.response.CourseJoinUser;
import com.elratra.trainingroom.network.course.response.CourseListResponse;
import com.elratra.trainingroom.network.course.response.CourseModel;
import com.elratra.trainingroom.network.course.response.VideoCourseItemModel;
import com.elratra.trainingroom.network.course.response.VideoUrlModel;
import com.elratra.trainingroom.network.message.response.ActivitiesComentResponse;
import com.elratra.trainingroom.receiver.MessageEvent;
import com.elratra.trainingroom.receiver.WifiReceiver;
import com.elratra.trainingroom.share.ShareTypeManager;
import com.elratra.trainingroom.share.ShareUtils;
import com.elratra.trainingroom.utils.BuriedPointUtil;
import com.elratra.trainingroom.utils.GsonUtils;
import com.elratra.trainingroom.utils.LogUtil;
import com.elratra.trainingroom.utils.MyEvent;
import com.elratra.trainingroom.utils.SPUtil;
import com.elratra.trainingroom.utils.StringToast;
import com.elratra.trainingroom.utils.StringUtils;
import com.elratra.trainingroom.utils.ToastUtils;
import com.elratra.trainingroom.utils.Utils;
import com.elratra.trainingroom.utils.glide.GlideUtils;
import com.elratra.trainingroom.view.PlayStatusView;
import com.elratra.trainingroom.view.SelectChildeVideoToast;
import com.elratra.trainingroom.view.SharePopWindow;
import com.elratra.trainingroom.view.VideoSpeedSelectPopWindow;
import com.elratra.trainingroom.windows.HLApplicationManage;
import com.tencent.liteav.demo.play.SuperPlayerModel;
import com.tencent.liteav.demo.play.SuperPlayerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the view for three presenters (course detail, node list and play time, recommended
 * list), the listener for share results, and the host for certificate rename dialogs. The base
 * class drives setup through initialize, findView and initEnvent.
 */
public class SmallShellVideoCourseActivity extends BaseActivity implements View.OnClickListener, IHTrainRoomDeatilsView,
        PlatformActionListener, IHFragmentCourseDeatilsView, IOnlineCourseView, SetMyCertUserNameIface {

    private Context mContext;
    public SuperPlayerView superPlayerView;

    /**
     * Holds the course from the detail request. It is only replaced by a non-null result, and the
     * node click handlers, saveCurrentNodeDatas and getIntroduction read it without a null check.
     */
    private CourseModel mCourseModel;
    private HLTrainingRoomDeatilsPresenter mTrainingRoomDeatilsPresenter;
    private HLFragmentCourseDeatilsPresenter mFragmentCourseDeatilsPresenter;
    private HLCourseListPresenter courseListPresenter;
    private TextView tvCourseCount,tvCourseCountPre,tvCourseTitle, tv_watch_people_count;
    private RecyclerView summaryRecyclerView;
    private CommonAdapter mCommonAdapter;
    /**
     * Top-level node list. Type-6 entries keep their lessons in getChild(). The same list object
     * is handed to the chapter adapter, the full-screen selector and the buy page, so it is
     * cleared and refilled in place rather than replaced.
     */
    private ArrayList<VideoCourseItemModel> childModels = new ArrayList<>();
    private ToastDialog mLoginToast;

    private String courseId = "";
    private FrameLayout centerPlayerLayout;//视频中心的动态ui
    private ImageView fristPlayBtn,resetPlayBtn,nextPlayBtn;
    private Animation mPlayNeedleAnim, mStopNeedleAnim;
    /**
     * Child index inside the chapter at currentParentPostion, or -1 when the playing node is
     * itself a top-level item. For example, parent 2 with position 1 is the second lesson of the
     * third row.
     */
    private int currentPosition = 0 ;
    /**
     * Filled by getNextVideoFlag and copied into the current pair only when the next button is
     * pressed. The -1 start for the parent index means no next node has been found yet.
     */
    private int nextCurrentPosition = 0 ;
    private int currentParentPostion = 0;
    private int nextCurrentParentPostion = -1 ;
    private LoadingDialog loadingDialog;
    private long saveEndVideoTime = 0;
    private View postiontv,recommendLayout,vLine;
    /**
     * Vid of the loaded node as text. saveCurrentNodeDatas does nothing while it is empty, and a
     * list reload after a play-time report restores this lesson.
     */
    private String id_Lession = "";
    /**
     * mCourseChildResponse is the node now loaded. mHistoryCourseChildResponse is the node whose
     * time is reported the next time progress is saved before a switch.
     */
    private VideoCourseItemModel mCourseChildResponse, mHistoryCourseChildResponse;
    private ShareTypeManager shareTypeManager = new ShareTypeManager(this);
    private String classId = "";
    private SharePopWindow sharePopWindow;
    private String sharaUrl = "";
    /**
     * When true, leaving the screen opens the login screen if the stored user has no id, and
     * otherwise the home screen.
     */
    private boolean isWelcome;

    private final String TAG = "VideoTest";
    private VideoUrlModel mCurrentUrlModel;
    /**
     * For a type-3 node, 0 plays one of the video URLs and 1 plays its audio URL. Type-1 nodes
     * always run with 1.
     */
    private int mVideoType = 0 ;//视频类型 0标清 1音频
    private int mNextVideoType = 0; //下一个视频 的模式
    /**
     * Set by the full-screen callbacks. Both directions also raise fullstateSpeedChange, so the
     * speed popup is rebuilt with the height of the new mode.
     */
    public boolean fulleScreeState = false;
    public boolean fullstateSpeedChange = false;
    public boolean fullstateBuyChange = false;
    private VideoSpeedSelectPopWindow speedSelectPopWindow;
    /**
     * Labels shown in the speed popup. currentSpeedIndex points into this array, and
     * Utils.getSpeedFromIndex turns the same index into the player rate.
     */
    private String[] speedDatas = new String[]{"1x","1.25x","1.5x","2x"};
    private int currentSpeedIndex = 0;
    /**
     * True once a chosen node has a saved watched_at above zero. It makes the first-play button
     * resume through childVideoUichange instead of starting the first playable node.
     */
    private boolean mContinuePlay = false;
    private boolean playChild = false;
    private boolean nextPlayChild = false;
    private ObjectAnimator mAudioUiAnimator;//控制CenterImage动画

    private SelectChildeVideoToast selectChildeVideoToast;
    /**
     * True while a node is loaded and playing. It drives the "playing" row markers and decides
     * whether reports send the current position or the full duration.
     */
    private boolean playIng = false;
    private boolean hasNextVido = false;
    /**
     * Count of player videoStart callbacks since the last report. The handler posts it when it
     * reaches 5, and onDestroy posts it only when it is above 5.
     */
    private  int play_time = 0 ;
    private WifiReceiver wifiReceiver;
    private RelativeLayout rootView;
    /**
     * Read from the intent. It is consumed once, 200 ms after the first successful list parse, and
     * then cleared so later reloads do not start playback again.
     */
    private boolean autoplay = false;
    /**
     * Set by postPayTimeSuccess just before it reloads the list, so the parse restores id_Lession
     * instead of the course's last lesson. Every parse clears it again.
     */
    private boolean keepCurrentLession = false;
    /**
     * Vid of the enclosing chapter when a lesson inside a type-6 row is clicked, 0 for a top-level
     * lesson. It is sent with every play-time report.
     */
    private int videotape_id;
    /**
     * Taken from the intent, defaulting to 0, and sent unchanged with every play-time report and
     * exam launch.
     */
    private int series_videotape_id;
    //存放推荐数据
    private RecyclerView recommendRecycleView;
    private List<CourseModel> recommendList = new ArrayList<>();
    private CommonAdapter recommendCommonAdapter;

    @Override
    protected void initialize(int bundle) {
        // Supplies this screen's fixed layout resource to the base class.
        super.initialize(R.layout.activity_small_shell_video_course);
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent is needed because the loaders below read extras through getIntent(), which
        // would otherwise still return the first intent.
        setIntent(intent);
        // A refreshDate extra on its own only replaces courseId. A reload happens only when
        // id_course is present, and loadData then also rereads isWelcome from this intent.
        if (intent.hasExtra("refreshDate")){
            courseId = intent.getStringExtra("id_course");
        }
        if (intent.hasExtra("id_course")){
            courseId = getIntent().getStringExtra("id_course");
            loadData();
        }
        if (intent.hasExtra("series_videotape_id")){
            series_videotape_id = getIntent().getIntExtra("series_videotape_id",0);
        }
    }

    @Override
    protected void onDestroy() {
        // Final report for the node in handleModel. It needs more than 5 counted starts, and it
        // sends the current position while playing or the full duration after a finish.
        if (mCourseModel!=null&&handleModel!=null&&!TextUtils.isEmpty(handleModel.getVid()+"")&&play_time > 5) {
            mFragmentCourseDeatilsPresenter.postPayTime(mCourseModel.getId(),
                    handleModel.getVid()+"",
                    play_time,  playIng ? superPlayerView.getCurrentPlaybackTime() : superPlayerView.getDuration(), handleModel.getType(),videotape_id,series_videotape_id);
        }
        // Pending reports and resets are removed and the handler is nulled, so a late
        // postPayTimeSuccess returns early instead of reloading a destroyed screen.
        if (handler != null) {
            handler.removeMessages(1);
            handler.removeMessages(2);
            handler = null;
        }
        if (loadingDialog!=null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        // Pairs with the registration in initEnvent. Without it the receiver would still be
        // registered after this activity is gone.
        unregisterReceiver(wifiReceiver);
        superPlayerView.release();
        superPlayerView.clearHandler();
        // The player is reset only when its play mode is not 3. Mode 3 is a value defined inside
        // the player view and is not interpreted here.
        if (superPlayerView.getPlayMode() != 3) {
            superPlayerView.resetPlayer();
        }
       // Event 100013 is posted before this screen unregisters, so other subscribers hear that it
       // is closing. Registration happened in findView.
       EventBus.getDefault().post(new MessageEvent(100013, null));
       EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //禁止屏幕熄灭
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        // setNavigationBarColor exists only from API 21, so older devices keep the default
        // navigation bar color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            //设置底部NavigationBar的颜色
            window.setNavigationBarColor(ContextCompat.getColor(this,R.color.font_000000));
        }
    }



    /**
     * Sends the detail request only for a non-empty course id. The result goes to
     * getTrainingRoomDeatilsSucess, which then asks for the node list.
     */
    private void loadData() {
        isWelcome = getIntent().getBooleanExtra("isWelcome", false);
        // The presenter used here is created in initEnvent, so this must not run before
        // initEnvent.
        if (!TextUtils.isEmpty(courseId)) {
            mTrainingRoomDeatilsPresenter.getCourseRoomDeatils(courseId);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

    }
    @Override
    protected void findView() {
        // Registers for bus events here; onDestroy unregisters. The intent extras read below are
        // re-read by onNewIntent when the screen is reused.
        mContext = this;
        // 增加在线课程的【点击事件】打点
        BuriedPointUtil.buriedPoint("click_class");
        setCanFullScereen(true);
        EventBus.getDefault().register(this);
        courseId = getIntent().getStringExtra("id_course");
        series_videotape_id = getIntent().getIntExtra("series_videotape_id",0);
        autoplay = getIntent().getBooleanExtra("autoplay",false);
        LogUtil.e("courseId", courseId);
        rootView = (RelativeLayout) findViewById(R.id.rootView);
        tv_watch_people_count = (TextView) findViewById(R.id.tv_watch_people_count);
        superPlayerView = (SuperPlayerView)findViewById(R.id.rvet_video_player);
        // The player must be initialised before its callbacks are set and before
        // initAudioImageAnimator reads its centerImg.
        superPlayerView.initVodPlayer(mContext);
        superPlayerView.showBackImg();
        summaryRecyclerView = (RecyclerView) findViewById(R.id.recycleView);
        tvCourseCount = (TextView) findViewById(R.id.tv_course_count);
        tvCourseCountPre = (TextView) findViewById(R.id.tv_course_count_pre);
        centerPlayerLayout = (FrameLayout) findViewById(R.id.center_playerlayout);
        fristPlayBtn = (ImageView) findViewById(R.id.startfirstplay);
        resetPlayBtn = (ImageView) findViewById(R.id.restart);
        postiontv = findViewById(R.id.top_right_postiontv);
        nextPlayBtn = (ImageView) findViewById(R.id.next_play);
        recommendLayout = findViewById(R.id.recommendLayout);
        vLine = findViewById(R.id.vLine);
        recommendRecycleView = (RecyclerView) findViewById(R.id.recommendRecycleView);

        mPlayNeedleAnim = AnimationUtils.loadAnimation(mContext, R.anim.play_needle_down);
        mStopNeedleAnim = AnimationUtils.loadAnimation(mContext, R.anim.play_needle_up);
        fristPlayBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // playVideo applies the wifi prompt, then either resumes the saved node or starts
                // the first playable one.
                playVideo();
            }
        });
        resetPlayBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears the start offset so the same node restarts from zero. The index passed is
                // the child index for a chapter lesson and the row index otherwise, which is how
                // childVideoUichange expects it.
                superPlayerView.setStartPlayTime(0.0f);
                childVideoUichange(mCourseChildResponse, playChild ? currentPosition : currentParentPostion, playChild);
            }
        });
        nextPlayBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // hasNextVido and the next* fields come from learnCourseCallback. Without a found
                // next node, pressing the button does nothing.
                if (hasNextVido) {
                    VideoCourseItemModel normalModel;
                    if (nextPlayChild) {
                        normalModel = childModels.get(nextCurrentParentPostion).getChild().get(nextCurrentPosition);
                    } else {
                        normalModel = childModels.get(nextCurrentParentPostion);
                    }
                    playIng = true;
                    // The next indices and type are copied into the current state before the
                    // reload, so the row markers and later saves refer to the new node.
                    currentParentPostion = nextCurrentParentPostion;
                    currentPosition = nextCurrentPosition;
                    mVideoType = mNextVideoType;
                    if (nextPlayChild) {
                        childVideoUichange(childModels.get(currentParentPostion).getChild().get(currentPosition), currentPosition, nextPlayChild);
                    } else {
                        childVideoUichange(childModels.get(currentParentPostion), currentParentPostion, nextPlayChild);
                    }
                }
            }
        });
        superPlayerView.setPlayerViewCallback(new SuperPlayerView.OnSuperPlayerViewCallback() {

            @Override
            public void onStartFloatWindowPlay() {

            }

            @Override
            public void onStartFullScreenPlay() {
                // Full screen gets a larger audio panel: five dp sizes (190, 150, 100, 85, -35)
                // converted to pixels. The exit branch sets the smaller 120, 90, 80, 60, -25 set.
                fulleScreeState = true;
                fullstateSpeedChange = true;
                fullstateBuyChange = true;
                superPlayerView.setAudioViewlayoutParam(Utils.dip2px(mContext, 190), Utils.dip2px(mContext, 150), Utils.dip2px(mContext, 100), Utils.dip2px(mContext, 85), Utils.dip2px(mContext, -35));
            }

            @Override
            public void onStopFullScreenPlay() {
                fulleScreeState = false;
                fullstateSpeedChange = true;
                fullstateBuyChange = true;
                superPlayerView.setAudioViewlayoutParam(Utils.dip2px(mContext, 120), Utils.dip2px(mContext, 90), Utils.dip2px(mContext, 80), Utils.dip2px(mContext, 60), Utils.dip2px(mContext, -25));
            }

            @Override
            public void onClickFloatCloseBtn() {

            }

            @Override
            public void onClickSmallReturnBtn() {

            }

        });
        setWindowStatusTran();
        findViewById(R.id.ll_join_data).setOnClickListener(view -> startActivity(new Intent(mContext, JoinCoursePersonActivity.class).putExtra("classId", classId)));
         superPlayerView.setOnclickPlayerControllerListener(new SuperPlayerView.OnclickPlayerControllerListener() {

            @Override
            public void onClickShowSpeedView() {
                 showSpeedToast();
            }

            @Override
            public void videoStart() {
                // Each start callback from the player adds one. The handler and onDestroy compare
                // this count with 5 before reporting study time.
                play_time ++;
            }

            @Override
            public void trySeeEndCallBack() {
            }

            @Override
            public void onclickBack() {
                // In welcome mode the app's entry screen is opened first. Result code 10007 is
                // then set for any caller that started this screen for a result.
                saveEndVideoTime = superPlayerView.getCurrentPlaybackTime();
                if (isWelcome) {
                    Intent intent;
                    if (TextUtils.isEmpty(UserHelper.getInstance().getUserInfo().getId())) {
                        intent = new Intent(mContext, TRLoginActivity.class);
                    } else {
                        intent = new Intent(mContext, TRHomeActivity.class);
                    }
                    startActivity(intent);
                }
                SmallShellVideoCourseActivity.this.setResult(10007);
                ((Activity) mContext).finish();
            }

            @Override
            public void onclickShare() {
                // The share popup is built once with the navigation bar height and reused. Its
                // buttons call back into onClick here.
                if (sharePopWindow == null) {
                    sharePopWindow = new SharePopWindow(mContext, rootView, SmallShellVideoCourseActivity.this, ImmersionBar.getNavigationBarHeight((Activity) mContext),1);
                }
                sharePopWindow.show();
            }

            @Override
            public void onclickChangePlayerType() {
                // The current node's content is parsed as a URL bundle. The mode changes only if
                // the target URL is non-empty: from video (0) to audio (1) when audio exists,
                // otherwise an "invalid audio" toast is shown.
                VideoUrlModel model = GsonUtils.fromJson(mCourseChildResponse.getContent(), VideoUrlModel.class);
                String audio = model.getAudio();
                String video =  model.getVideo();
                if (mVideoType == 0) {
                    if (!TextUtils.isEmpty(audio)) {
                        //音频
                        mVideoType = 1;
                        // Progress is saved before the node is reloaded in the other mode, so the
                        // time of the previous session is reported first.
                        saveCurrentNodeDatas(false);
                        superPlayerView.setVideoAndAutoTypeChangeUI(mVideoType);
                        //切换
                        childVideoUichange(mCourseChildResponse, playChild ? currentPosition : currentParentPostion, playChild);
                    } else {
                        toastMsg("音频文件无效");
                    }
                } else {
                    if (!TextUtils.isEmpty(video)) {
                        //视频
                        mVideoType = 0;
                        saveCurrentNodeDatas(false);
                        superPlayerView.setVideoAndAutoTypeChangeUI(mVideoType);
                        childVideoUichange(mCourseChildResponse, playChild ? currentPosition : currentParentPostion, playChild);
                    }
                }

            }

            @Override
            public void onclickClarity() {
            }

            @Override
            public void stopVideo() {
                // Lifts the needle and stops the cover rotation. The same pair runs again in
                // startVideo and playFinsh.
                superPlayerView.audioPlayerStatus.startAnimation(mStopNeedleAnim);
                if (mAudioUiAnimator != null)
                    mAudioUiAnimator.end();
            }

            @Override
            public void playFinsh() {
                // Ends playback: the audio needle and rotation stop, or the cover image returns
                // for video, and the center controls reappear.
                playIng = false;
                if (selectChildeVideoToast!=null)
                    selectChildeVideoToast.setPlayStatus(false);

                if (mVideoType == 1) {
                    superPlayerView.audioPlayerStatus.startAnimation(mStopNeedleAnim);
                    if (mAudioUiAnimator != null)
                        mAudioUiAnimator.end();
                } else {
                    superPlayerView.bgThumb.setVisibility(View.VISIBLE);
                }
                centerPlayerLayout.setVisibility(View.VISIBLE);
                mCommonAdapter.notifyDataSetChanged();
                String channel_id =  mCourseChildResponse.getVid()+"";
                // Finished nodes have their watched_at cleared so they restart from zero, and a
                // message 2 carrying the node reports its time, subject to the handler's 5-count
                // rule.
                if(!TextUtils.isEmpty(courseId) && mCourseChildResponse != null && !TextUtils.isEmpty(channel_id) ){
                    saveCurrentNodeDatas(true);
                    Message message = new Message();
                    message.what = 2 ;
                    message.obj = mCourseChildResponse;
                    handler.sendMessage(message);
                }
            }

            @Override
            public void preparedPlay() {
                // The center overlay and cover are hidden only if the overlay is still showing
                // when the stream is ready.
                if(centerPlayerLayout!=null&&centerPlayerLayout.isShown()){
                    centerPlayerLayout.setVisibility(View.GONE);
                    superPlayerView.bgThumb.setVisibility(View.GONE);
                }

                if (loadingDialog!=null){
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void startVideo() {
                // 增加在线课程的【播放】打点
                BuriedPointUtil.buriedPoint("click_playclassvideo");
                // Drops the needle and starts the rotation only while the audio panel is visible,
                // so video playback is left alone.
                if (superPlayerView.audioLayout.isShown()){
                    superPlayerView.audioPlayerStatus.startAnimation(mPlayNeedleAnim);
                    if (mAudioUiAnimator != null)
                        mAudioUiAnimator.start();
                }
                if (loadingDialog!=null){
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void learnCourseCallback() {
                // Looks up the next playable node after the current one. The button changes are
                // posted to the view, so they run on the UI thread after this callback returns.
                hasNextVido = getNextVideoFlag();
                if (nextPlayBtn!=null){
                    nextPlayBtn.post(new Runnable() {
                        @Override
                        public void run() {
                            //如果有下一个视频，显示看下一节
                            if(hasNextVido){
                                nextPlayBtn.setVisibility(View.VISIBLE);
                                resetPlayBtn.setVisibility(View.VISIBLE);
                                fristPlayBtn.setVisibility(View.GONE);
                            }else{
                                resetPlayBtn.setVisibility(View.VISIBLE);
                                nextPlayBtn.setVisibility(View.GONE);
                                fristPlayBtn.setVisibility(View.GONE);
                            }
                        }
                    });
                }
                // Marks the lesson as learned only when the login type is not 0, the value
                // tipUserUnLogin treats as logged out.
                if(HLApplicationManage.getInstance().getLoginType()!=0&&mCourseChildResponse!=null){
                    mFragmentCourseDeatilsPresenter.lessonLearned(mCourseChildResponse.getVid()+"");
                }
            }

            @Override
            public void fullSelectNodeVideo() {
                showSelectChildVideoToast();
            }
        });
        initAudioImageAnimator();
        summaryRecyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        summaryRecyclerView.setLayoutManager(manager);
        // Binds each top-level row. A type-6 row becomes a collapsible chapter with its own nested
        // list, and any other type becomes a single lesson row. convert stays empty because
        // onBindViewHolder is overridden.
        mCommonAdapter = new CommonAdapter(this, R.layout.video_course_recycierview, childModels){
            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder,int position) {
                View rl_content = holder.itemView.findViewById(R.id.rl_content);
                View ll_content = holder.itemView.findViewById(R.id.ll_content);
                RecyclerView item_recyclerview = holder.itemView.findViewById(R.id.item_recyclerview);
                TextView title = holder.itemView.findViewById(R.id.title);
                ImageView tagTv = holder.itemView.findViewById(R.id.contentlayout_tag);
                ImageView certImage = holder.itemView.findViewById(R.id.cert_image);
                // The certificate icon appears only for rows with a non-zero cert_id. Its click
                // handler has no body.
                if (childModels.get(position).getCert_id() != 0) {
                    certImage.setVisibility(View.VISIBLE);
                    certImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                } else {
                    certImage.setVisibility(View.GONE);
                }
                title.setText(childModels.get(position).getTitle());
                tagTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The selected state records whether the chapter is expanded. Tapping
                        // swaps the arrow image and shows or hides the nested lesson list.
                        if (tagTv.isSelected()) {
                            tagTv.setSelected(false);
                            tagTv.setImageDrawable(getResources().getDrawable(R.mipmap.image_on));
                            item_recyclerview.setVisibility(View.GONE);
                        } else {
                            tagTv.setSelected(true);
                            tagTv.setImageDrawable(getResources().getDrawable(R.mipmap.image_under));
                            item_recyclerview.setVisibility(View.VISIBLE);
                        }
                    }
                });
                if (childModels.get(position).getType() == 6) {
                    // Chapters without children get an empty list, so the nested adapter and the
                    // later getChild() scans always have a list to read.
                    if (childModels.get(position).getChild() == null) {
                        childModels.get(position).setChild(new ArrayList<>());
                    }
                    rl_content.setVisibility(View.VISIBLE);
                    ll_content.setVisibility(View.GONE);
                    WrapContentLinearLayoutManager recoverLayoutManager = new WrapContentLinearLayoutManager(SmallShellVideoCourseActivity.this);
                    recoverLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    item_recyclerview.setLayoutManager(recoverLayoutManager);
                    List<VideoCourseItemModel> childItemModelList = childModels.get(position).getChild();
                    // A new nested adapter is built on every bind of a chapter row. Each child is
                    // bound with its parent row index and its own index.
                    CommonAdapter commonAdapter = new CommonAdapter(SmallShellVideoCourseActivity.this, R.layout.item_video_course, childItemModelList) {
                        @Override
                        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int itemPosition) {
                            setItemConvert((ViewHolder) holder,  childModels.get(position).getChild().get(itemPosition),position,itemPosition);
                        }

                        @Override
                        protected void convert(ViewHolder holder, Object o, int position) {

                        }

                    };
                    item_recyclerview.setAdapter(commonAdapter);
                } else {
                    // A plain lesson row hides the chapter section and its divider, then binds as
                    // a top-level node with child index 0.
                    rl_content.setVisibility(View.GONE);
                    ll_content.setVisibility(View.VISIBLE);
                    holder.itemView.findViewById(R.id.line).setVisibility(View.GONE);
                    setItemDate((ViewHolder) holder,childModels.get(position),position,0,false);

                }
            }

            @Override
            protected void convert(ViewHolder holder, Object o, int position) {

            }
        };
        ((SimpleItemAnimator) summaryRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // Nested scrolling is turned off so the node list does not scroll separately from the
        // enclosing layout.
        summaryRecyclerView.setNestedScrollingEnabled(false);
        summaryRecyclerView.setAdapter(mCommonAdapter);


        //推荐列表
        LinearLayoutManager manager2 = new LinearLayoutManager(SmallShellVideoCourseActivity.this, LinearLayoutManager.VERTICAL, false);
        recommendRecycleView.setLayoutManager(manager2);
        recommendRecycleView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        // Binds recommended courses. The teacher avatar and name come from the first teacher
        // entry, and only when that list is not empty.
        recommendCommonAdapter = new CommonAdapter(SmallShellVideoCourseActivity.this, R.layout.item_smallmhell_recommend_course, recommendList) {
            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                CourseModel model = recommendList.get(position);
                holder.setText(R.id.tabhome_course_titletv, model.getName());
                ImageView tabhome_course_img = holder.getView(R.id.tabhome_course_img);
                GlideUtils.setHttpImg(mContext, model.getCover(), tabhome_course_img, R.drawable.no_banner,2,8);
                if (model.getTeacher_arr() != null && model.getTeacher_arr().size() > 0) {
                    ImageView headImg = holder.getView(R.id.tabhome_course_headimage);
                    GlideUtils.setHttpImg(mContext, model.getTeacher_arr().get(0).getPortrait(), headImg, R.mipmap.head_default_image, 1);
                    holder.setText(R.id.tabhome_course_contexttv, model.getTeacher_arr().get(0).getName());
                }
            }

            @Override
            protected void convert(ViewHolder holder, Object o, int position) {

            }
        };
        recommendCommonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                CourseModel bean = recommendList.get(position);
                // Switching to a recommended course only changes courseId and reruns the detail
                // request. The whole screen then reloads for that course.
                courseId = bean.getId();
                refreshView();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        recommendRecycleView.setAdapter(recommendCommonAdapter);
    }

    private void playVideo(){

        // The wifi prompt appears only when the receiver has raised its tips flag and the
        // "showWifi" preference is false. Playback then waits for another tap.
        if(wifiReceiver!=null&&wifiReceiver.tips&&!SPUtil.getBoolean("showWifi")){
            wifiReceiver.showWifiDialog(mContext);
            return;
        }

        // With a saved offset, the same node resumes from the start time set while the list was
        // parsed. Otherwise setFirstVideoPlay starts the node chosen during the parse.
        if(mContinuePlay){
            superPlayerView.bgThumb.setVisibility(View.GONE);
            centerPlayerLayout.setVisibility(View.GONE);
            playIng = true;
            if(selectChildeVideoToast!=null)
            selectChildeVideoToast.setPlayStatus(true);
            childVideoUichange(mCourseChildResponse, playChild ? currentPosition : currentParentPostion, playChild);
            superPlayerView.setLayoutBottomVisibility(false);
        }else{
            setFirstVideoPlay();
        }


    }

    public void initAudioImageAnimator() {
        // Built once. It turns centerImg from 0 to 360 degrees every 6000 ms at constant speed and
        // repeats without end, so one full turn takes six seconds.
        if (mAudioUiAnimator == null) {
            mAudioUiAnimator = ObjectAnimator.ofFloat(superPlayerView.centerImg, "rotation", new float[]{0.0f, 360.0f});
            mAudioUiAnimator.setDuration(6000);
            mAudioUiAnimator.setInterpolator(new LinearInterpolator());
            mAudioUiAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            mAudioUiAnimator.setRepeatMode(ObjectAnimator.RESTART);
        }

    }

    private void setItemConvert(ViewHolder holder, VideoCourseItemModel normalModel, int postion,final int itemPosition) {
        // Hides the divider under the last lesson of a chapter. With 3 children, only the row at
        // index 2 loses it.
        if(itemPosition==childModels.get(postion).getChild().size()-1){
            holder.itemView.findViewById(R.id.line).setVisibility(View.GONE);
        }
        setItemDate(holder, normalModel, postion, itemPosition,true);
    }

    private void setItemDate(ViewHolder holder, VideoCourseItemModel normalModel, int postion,final int itemPosition,boolean chlid) {
        TextView title = holder.itemView.findViewById(R.id.tv_title);
        ImageView iv_image = holder.itemView.findViewById(R.id.iv_image);
        TextView time = holder.itemView.findViewById(R.id.tv_time);
        TextView tv_learned_progress = holder.itemView.findViewById(R.id.tv_learned_progress);
        // Titles longer than 14 characters are cut and get "...": a 20-character title shows its
        // first 14 plus the dots, while a title of exactly 14 shows whole.
        title.setText(normalModel.getTitle().substring(0,Math.min(normalModel.getTitle().length(),14))+(normalModel.getTitle().length()>14?"...":""));
        // Only audio (1) and video (3) rows show a duration. The tip icon is added only when a
        // file time is present, and other types clear both text and icon.
        if (normalModel.getType() == 1 || normalModel.getType() == 3) {
            time.setText(Utils.intoHms(normalModel.getFile_time()));
            if(!TextUtils.isEmpty(normalModel.getFile_time())){
                Drawable ic_video_tip_drawable = ContextCompat.getDrawable(mContext, R.mipmap.ic_video_tip);
                ic_video_tip_drawable.setBounds(0, 2, ic_video_tip_drawable.getIntrinsicWidth(), ic_video_tip_drawable.getIntrinsicHeight());
                time.setCompoundDrawables(ic_video_tip_drawable, null, null, null);
            }
        } else {
            time.setText("");
            time.setCompoundDrawables(null, null, null, null);
        }
        // Icon by node type: 1 audio, 2 document, 3 video, 4 exam, 5 graphic. Any other type, such
        // as a chapter, shows no icon.
        if (normalModel.getType() == 1) {
            iv_image.setImageResource(R.mipmap.audio_icon);
        } else if (normalModel.getType() == 2) {
            iv_image.setImageResource(R.mipmap.word_icon);
        } else if (normalModel.getType() == 3) {
            iv_image.setImageResource(R.mipmap.video_icon);
        } else if (normalModel.getType() == 4) {
            iv_image.setImageResource(R.mipmap.examination_icon);
        } else if (normalModel.getType() == 5) {
            iv_image.setImageResource(R.mipmap.graphic_icon);
        } else {
            iv_image.setImageDrawable(null);
        }
        LogUtil.e("progress",normalModel.getTitle()+"??"+normalModel.getVid()+"??"+normalModel.getProgress()+"???"+normalModel.getWatched_at());
        // A progress of "100" shows the complete icon with no text, and other non-empty values
        // except "0" show a watched percentage. "0" and empty values leave the view as it was.
        if(normalModel.getProgress().equals("100")){
            Drawable completeDrawable= ContextCompat.getDrawable(mContext, R.mipmap.complete_icon);
            completeDrawable.setBounds(0, 0, Utils.dip2px(mContext,16),Utils.dip2px(mContext,16));
            tv_learned_progress.setCompoundDrawables(completeDrawable, null, null, null);
            tv_learned_progress.setText("");
        }else if(!TextUtils.isEmpty(normalModel.getProgress())&&!normalModel.getProgress().equals("0")){
            tv_learned_progress.setText("已看"+normalModel.getProgress()+"%");
            tv_learned_progress.setCompoundDrawables(null, null, null, null);
        }


        // 章节父项本身不响应点击
        if(chlid||normalModel.getType()!=6){
            holder.itemView.findViewById(R.id.ll_content).setOnClickListener(view -> {
                // Logged-out users get the login prompt, and nothing opens.
                if (!tipUserUnLogin()) return;
                // postion is the top-level row, so for a chapter lesson this stores the chapter's
                // vid for the reports sent below.
                if (childModels.get(postion).getType() == 6) {
                    videotape_id = childModels.get(postion).getVid();
                }else {
                    videotape_id = 0;
                }
                switch (normalModel.getType()) {
                    case 1:
                        if(wifiReceiver!=null&&wifiReceiver.tips&&!SPUtil.getBoolean("showWifi")){
                            wifiReceiver.showWifiDialog(mContext);
                            return;
                        }
                        mVideoType = 1;
                        // A top-level lesson stores -1 as its child index. A chapter lesson stores
                        // both indices so playback and markers can find it.
                        if(!chlid){
                            currentPosition = -1 ;
                            currentParentPostion = postion ;
                            childVideoUichange(childModels.get(currentParentPostion), currentParentPostion, chlid);
                        }else{
                            currentPosition = itemPosition ;
                            currentParentPostion = postion ;
                            childVideoUichange(childModels.get(postion).getChild().get(currentPosition), currentPosition, chlid);
                        }
                        // Runs after the switch, so the report carries the previously loaded node
                        // held in mHistoryCourseChildResponse. The player's current time is then
                        // written onto the node at the new indices.
                        saveCurrentNodeDatas(false);
                        break;
                    case 2:
                        Intent intent = new Intent(mContext, BaseWebViewActivity.class);
                        intent.putExtra("title", normalModel.getTitle());
                        // Documents open in a web preview built from the node content. A fixed
                        // report with 0 counts and position 1 is sent, since nothing plays here.
                        intent.putExtra("webUrl", HLServerRootPath.getH5courseDomain() + "documentPreview/index?wordUrl=" + normalModel.getContent());
                        startActivity(intent);
                        mFragmentCourseDeatilsPresenter.postPayTime(mCourseModel.getId(),
                                normalModel.getVid()+"",
                                0,
                                1L, normalModel.getType(),videotape_id,series_videotape_id);
                        break;
                    case 3:
                        if(wifiReceiver!=null&&wifiReceiver.tips&&!SPUtil.getBoolean("showWifi")){
                            wifiReceiver.showWifiDialog(mContext);
                            return;
                        }
                        mVideoType = 0;
                        if(!chlid) {
                            currentPosition = -1;
                            currentParentPostion = postion;
                            LogUtil.e("itemonclick","当前父"+chlid);
                            childVideoUichange(childModels.get(currentParentPostion), currentParentPostion, chlid);
                        }else{
                            LogUtil.e("itemonclick","当前子"+chlid);
                            currentPosition = itemPosition ;
                            currentParentPostion = postion ;
                            childVideoUichange(childModels.get(postion).getChild().get(currentPosition), currentPosition, chlid);
                        }
                        saveCurrentNodeDatas(false);
                        break;
                    case 4:
                        // The exam node's content must be JSON. The paper URL is added only if it
                        // has an "Id" key, and a parse failure skips opening the exam.
                        try {
                            Intent intent2 = new Intent(mContext, ExaminationWebviewActivity.class);
                            intent2.putExtra("titleName", normalModel.getTitle());
                            intent2.putExtra("summaryId", normalModel.getVid() + "");
                            intent2.putExtra("courseId", mCourseModel.getId());
                            intent2.putExtra("videotape_id", videotape_id);
                            intent2.putExtra("series_videotape_id", series_videotape_id);
                            JSONObject object2 = new JSONObject(normalModel.getContent());
                            if (object2.has("Id")) {
                                intent2.putExtra("url", HLServerRootPath.getWenRuoDomain() + "wrPaperStatus/index?" + "paperDetail_id=" + object2.getString("Id"));
                            }
                            startActivity(intent2);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 5:
                        Intent intent5 = new Intent(mContext, BaseWebViewActivity.class);
                        intent5.putExtra("title", normalModel.getTitle());
                        // Graphic nodes open the preview by vid rather than by content and send
                        // the same fixed report as documents.
                        intent5.putExtra("webUrl", HLServerRootPath.getH5courseDomain() + "documentPreview/index?vid=" + normalModel.getVid());
                        startActivity(intent5);
                        mFragmentCourseDeatilsPresenter.postPayTime(mCourseModel.getId(),
                                normalModel.getVid()+"",
                                0,
                                1L, normalModel.getType() ,videotape_id,series_videotape_id);
                        break;
                }
            });
        }

        PlayStatusView contextShowLl = holder.itemView.findViewById(R.id.mp4_play);
        // Always passes true here, so the row is compared against both the current child index and
        // the current parent index.
        updateVideoListUI(normalModel, contextShowLl, itemPosition, postion, tv_learned_progress,true);
    }

    private void updataAllListUI(VideoCourseItemModel normalModel, final PlayStatusView playView, int postion,TextView tvProgress) {
        // For a node with children, each child row is looked up through the visible view of this
        // top-level row. A leaf node is marked playing when its row is the current parent and
        // playback is on.
        if(normalModel==null){
            return;
        }
        if (normalModel.getChild()!=null&&normalModel.getChild().size()>0) {
            View view3 = summaryRecyclerView.getLayoutManager().findViewByPosition(postion);
            for (int i = 0; i < normalModel.getChild().size(); i++) {
                View view4 = ((RecyclerView) view3.findViewById(R.id.item_recyclerview)).getLayoutManager().findViewByPosition(i);
                PlayStatusView playView2 = ((PlayStatusView)view4.findViewById(R.id.mp4_play));
                TextView tvProgress2 = ((TextView)view4.findViewById(R.id.tv_learned_progress));
                updateVideoListUI(normalModel.getChild().get(i), playView2,i, postion, tvProgress2,true);
            }
        }else{
            if(postion==currentParentPostion&&playIng){
                tvProgress.setVisibility(View.GONE);
                playView.setContextShow(1, "播放中");
            }else{
                playView.setContextShow(0, "");
                tvProgress.setVisibility(View.VISIBLE);
            }
        }

    }

    private void updateVideoListUI(VideoCourseItemModel normalModel, final PlayStatusView playView, int postion,int praentPostion,TextView tvProgress,boolean child) {
        if(normalModel==null){
            return;
        }
        // A row is marked playing only if its index matches, its parent matches and playback is
        // on. For example, with parent 2, child 1 and playIng true, only that lesson shows the
        // playing label and hides its progress.
        int index = child?currentPosition:currentParentPostion;
        if(postion==index&&praentPostion==currentParentPostion&&playIng){
            tvProgress.setVisibility(View.GONE);
            playView.setContextShow(1, "播放中");
        }else{
            tvProgress.setVisibility(View.VISIBLE);
            playView.setContextShow(0, "");
        }
    }

    @Override
    protected void initEnvent() {
        // The receiver listens to wifi and connectivity changes until onDestroy. The presenters
        // are created before loadData because loadData uses the detail presenter.
        wifiReceiver=new WifiReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.wifi.STATE_CHANGE");
        filter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(wifiReceiver,filter);
        mTrainingRoomDeatilsPresenter = new HLTrainingRoomDeatilsPresenter(this, this);
        mFragmentCourseDeatilsPresenter = new HLFragmentCourseDeatilsPresenter(this,this);
        courseListPresenter = new HLCourseListPresenter(this, this);
        loadData();
    }

    private void startPayPage() {
        // Passes the whole node list and the course model to the purchase screen as parcelables.
        Intent intent = new Intent(this, BuyTrainRoomActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("courseChildModeList", childModels);
        intent.putExtras(bundle);
        intent.putExtra("courseModel", (Parcelable) mCourseModel);
        startActivity(intent);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            // Each share case closes the popup if it is open and sends the course name,
            // introduction, share link and cover to one platform. Results come back to onComplete,
            // onError or onCancel. Without a course model, only an error toast appears.
            case R.id.share_wx:
                if(sharePopWindow!=null){
                    sharePopWindow.cancel();
                }
                shareTypeManager.setPlatFormActionListener(this);
                if (mCourseModel != null) {
                    shareTypeManager.shareWebPage(Wechat.NAME, mCourseModel.getName(), getIntroduction(),
                            sharaUrl, mCourseModel.getCover());
                } else {
                    toastMsg(R.string.share_error);
                }
                break;
            case R.id.share_wxfriends:
                if(sharePopWindow!=null) {
                    sharePopWindow.cancel();
                }
                shareTypeManager.setPlatFormActionListener(this);
                if (mCourseModel != null) {
                    shareTypeManager.shareWebPage(WechatMoments.NAME, "知跃独家课程:" + mCourseModel.getName(),
                            getIntroduction(), sharaUrl, mCourseModel.getCover());
                } else {
                    toastMsg(R.string.share_error);
                }
                break;
            case R.id.share_qq:
                if(sharePopWindow!=null) {
                    sharePopWindow.cancel();
                }
                shareTypeManager.setPlatFormActionListener(this);
                if (mCourseModel != null) {
                    shareTypeManager.shareWebPage(QQ.NAME, "知跃独家课程:" + mCourseModel.getName(),
                            getIntroduction(), sharaUrl, mCourseModel.getCover());
                }
                else {
                    toastMsg(R.string.share_error);
                }
                break;
            case R.id.share_qzone:
                if(sharePopWindow!=null) {
                    sharePopWindow.cancel();
                }
                shareTypeManager.setPlatFormActionListener(this);
                if (mCourseModel != null) {
                    shareTypeManager.shareWebPage(QZone.NAME, "知跃独家课程:" + mCourseModel.getName(),
                            getIntroduction(), sharaUrl, mCourseModel.getCover());
                } else {
                    toastMsg(R.string.share_error);
                }
                break;
            case R.id.share_wb:
                if(sharePopWindow!=null) {
                    sharePopWindow.cancel();
                }
                if (mCourseModel != null) {
                    shareTypeManager.setPlatFormActionListener(this);
                    shareTypeManager.shareWebPage(SinaWeibo.NAME, "知跃独家课程:" + mCourseModel.getName(),
                            getIntroduction(), sharaUrl, mCourseModel.getCover());
                } else {
                    toastMsg(R.string.share_error);
                }
                break;
            case R.id.share_qy_wx:
                if (mCourseModel != null) {
                    shareTypeManager.setPlatFormActionListener(this);
                    shareTypeManager.shareWebPage(Wework.NAME, "知跃独家课程:" + mCourseModel.getName(),
                            getIntroduction(), sharaUrl, mCourseModel.getCover());
                } else {
                    toastMsg(R.string.share_error);
                }
                break;
            case R.id.share_friends_link:
                // Copies the share link built in initData. It is still empty if the detail request
                // has not succeeded yet.
                ShareUtils.getInstance().copyText(this, sharaUrl);
                LogUtil.e("test", sharaUrl);
                ToastUtils.showToast(this,"复制成功");
                break;
        }
    }

    private Boolean tipUserUnLogin() {
        // Login type 0 counts as logged out. The prompt is built once, is not shown twice, and the
        // method returns false so the caller stops.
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
            return false;
        } else {
            return true;
        }
    }

    private DialogInterface.OnClickListener onclickLoginListene = new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            Intent intent = new Intent(mContext, TRLoginActivity.class);
            intent.putExtra("isStartHome", false);
            intent.putExtra("resultCode", 5001);
            // The login screen is started with result code 5001 as an extra. onActivityResult
            // reloads the course when that result code comes back.
            startActivityForResult(intent, 5001);
        }
    };

    public void getTrainingRoomDeatilsSucess(CourseModel mCourseModel) {
        // Responses that arrive after finish are ignored. Only a non-null course starts the node
        // list and class requests and fills the header.
        if (((Activity) mContext).isFinishing()) {
            return;
        }
        if (loadingDialog!=null){
            loadingDialog.dismiss();
        }
        if (mCourseModel != null && !isFinishing()) {
            this.mCourseModel = mCourseModel;
            mTrainingRoomDeatilsPresenter.getVideoCourseListData(courseId);
            mFragmentCourseDeatilsPresenter.getCourseClass(mCourseModel.getId());
            initData();
        }
    }

    private void initData() {
        tvCourseTitle = (TextView) findViewById(R.id.tv_title);
        if (mCourseModel == null) return;
        tvCourseTitle.setText(mCourseModel.getName());
        // An empty visit count shows as 0. Otherwise the text is parsed as an integer and
        // formatted by Utils.getFilterNum.
        tv_watch_people_count.setText(Utils.getFilterNum(StringUtils.isEmpty(mCourseModel.getVisit_num()) ? 0 : Integer.parseInt(mCourseModel.getVisit_num())));
        Glide.with(this).load(mCourseModel.getCover()).into(superPlayerView.bgThumb);
        // The share link puts the course id into the H5 course-detail path, along with a fixed
        // partner type of 1.
        sharaUrl = String.format("%sapp/course/detail?id=%s&partnerType=1", HLServerRootPath.getH5FiveZeroTwo(), mCourseModel.getId());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In welcome mode the back key opens the login or home screen and consumes the event
        // before any player handling.
        if (isWelcome && keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent;
            if (TextUtils.isEmpty(UserHelper.getInstance().getUserInfo().getId())) {
                intent = new Intent(mContext, TRLoginActivity.class);
            } else {
                intent = new Intent(mContext, TRHomeActivity.class);
            }
            startActivity(intent);
            finish();
            return true;
        }
        // Full-screen status 2 makes back leave full screen, but the work runs only for ACTION_UP
        // events, which arrive in onKeyUp. The false return here lets the key continue.
        if(superPlayerView.getFullScreenStatus()==2&&keyCode==KeyEvent.KEYCODE_BACK){
            if (event.getAction() == KeyEvent.ACTION_UP) {
                if(selectChildeVideoToast!=null)
                    selectChildeVideoToast.hidePopWindow();
                if(speedSelectPopWindow!=null){
                    speedSelectPopWindow.hidePopWindow();
                }
                superPlayerView.backNormalVideo();
                superPlayerView.setPlayMode(1);
            }
            return false;
        }else{
            return super.onKeyDown(keyCode, event);
        }

    }

    public void getTrainingRoomDeatilsFail(String messaeg) {
        toastMsg(messaeg);
    }

    public void getCourseChildListSuccess(String response) throws JSONException {
    }

    public void postMessageSuccess(ActivitiesComentResponse reponse) {
    }

    public void postMessageFail(String message) {
        toastMsg(message);
    }

    public void postLikeSuccess() {
    }

    public void postLikectFail(String messaeg) {
    }

    public void getCourseChildListFail(String message) {
        toastMsg(message);
    }

    public void saveCodeConduction(int client) {
    }

    public void getVisitCourseSuccess() {

    }

    public void getVisitCourseFail() {
    }

    public void postJoinCourseSuccess() {

    }

    public void postJoinCourseFail(String messaeg) {

    }

    public void postColletSuccess() {

    }

    public void postCollectFail(String messaeg) {

    }

    public void getJoinCountSuccess(CourseJoinUser joinUser) {

    }

    @Override
    public void getCourseClass(String result) {
        JSONObject jsonObject = null;
        // Stores class_id for the participants screen. A JSON error leaves the previous classId in
        // place.
        try {
            jsonObject = new JSONObject(result);
            classId =  jsonObject.optJSONObject("details").optString("class_id");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void postPayTimeSuccess(String result) {
        // Events 100008 and 100009 are posted first. A null handler means the screen was
        // destroyed, and then nothing else runs.
        EventBus.getDefault().post(new MessageEvent(100008, null));
        EventBus.getDefault().post(new MessageEvent(100009, null));
        if (handler == null) {
            return;
        }
        // Resets the play count, then reloads the list with keepCurrentLession set so the parse
        // stays on the lesson just reported.
        handler.sendEmptyMessage(1);
        keepCurrentLession = true;
        mTrainingRoomDeatilsPresenter.getVideoCourseListData(courseId);
        // Any certificates earned come back under details.cert_list. One rename dialog opens per
        // certificate, with this screen as its callback.
        try {
            JSONObject jsonObject = new JSONObject(result);
            if (jsonObject.has("details")) {
                String cert_list = jsonObject.getString("details");
                if (!StringUtils.isEmpty(cert_list)) {
                    JSONObject object = new JSONObject(cert_list);
                    if (object.has("cert_list")) {
                        String data = object.getString("cert_list");
                        if (!StringUtils.isEmpty(data)){
                            List<ShowCertModel> showCertModels = GsonUtils.jsonToList(data, ShowCertModel.class);
                            if (showCertModels != null && showCertModels.size()>0) {
                                for (ShowCertModel cert:showCertModels
                                ) {
                                    //打开弹窗，改名
                                    new SetUserNameMyCertificateDialog(SmallShellVideoCourseActivity.this, cert.getStudent_cert_id(), cert.getCert_url(), this).show();
                                }

                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void postPayTimeFail(String message) {
        if (isFinishing()) {
            return;
        }
        toastMsg(message);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Does the full-screen exit that onKeyDown defers: it hides the selector and speed popups,
        // returns to normal view and sets play mode 1.
        if(superPlayerView.getFullScreenStatus()==2&&keyCode== KeyEvent.KEYCODE_BACK){
            if (event.getAction() == KeyEvent.ACTION_UP) {
                if(selectChildeVideoToast!=null)
                    selectChildeVideoToast.hidePopWindow();
                if(speedSelectPopWindow!=null){
                    speedSelectPopWindow.hidePopWindow();
                }
                superPlayerView.backNormalVideo();
                superPlayerView.setPlayMode(1);
            }
            return false;
        }else {
            return super.onKeyUp(keyCode, event);
        }
    }

    /**
     * UI when child video changes.
     *
     * @param normalModel 正常课程item
     * @param postion     当前view是第几个
     */
    private void childViewChangeUi(VideoCourseItemModel normalModel, final int postion) {
        // Finds the on-screen view of one top-level row and refreshes its playing markers,
        // including the markers of its child rows.
        View view = summaryRecyclerView.getLayoutManager().findViewByPosition(postion);
        PlayStatusView contextShowLl =view.findViewById(R.id.mp4_play);
        TextView tvProgress = (TextView)view.findViewById(R.id.tv_learned_progress);
        updataAllListUI(normalModel, contextShowLl, postion,tvProgress);
    }



    public void childVideoUichange(VideoCourseItemModel normalModel, final int postion,boolean child) {
        // A visit request is sent only when the course has a school course id.
        if(mCourseModel!=null&&!TextUtils.isEmpty(mCourseModel.getSchool_course_id())) {
            mFragmentCourseDeatilsPresenter.postVisitCourseRequest(mCourseModel.getId());
        }
        // A chapter lesson receives its child index, while a top-level node receives its row index
        // and clears the child index to -1.
        playChild = child;
        if(playChild){
            currentPosition = postion ;
        }else{
            currentParentPostion = postion ;
            currentPosition = -1 ;
        }
        // Sets the player's start offset from the node's saved watched_at before the stream is
        // chosen.
        getCurrentNodeDatas(normalModel);
        mCourseChildResponse = normalModel;
        mCurrentUrlModel = GsonUtils.fromJson(normalModel.getContent(),VideoUrlModel.class);
        if(mCurrentUrlModel!=null){
            // The audio and video toggle is shown only when the content has an audio URL.
            if(TextUtils.isEmpty(mCurrentUrlModel.getAudio())){
                superPlayerView.hideVideoChangeAudioImg();
            }else{
                superPlayerView.showVideoChangeAudioImg();
            }
        }
        id_Lession = mCourseChildResponse.getVid() + "";
        handleModel = normalModel;
        if (mCourseChildResponse != null) {
            // Audio mode covers type-1 nodes and type-3 nodes with mVideoType 1. Type 1 plays its
            // content string as the URL, and type 3 plays the audio URL from its content.
            if( mCourseChildResponse.getType() == 1
                    ||( mCourseChildResponse.getType() == 3&&mVideoType == 1) ){
                GlideUtils.LoadCircleImage(mContext,mCourseModel.getCover(),superPlayerView.centerImg,true);
                superPlayerView.bgThumb.setVisibility(View.GONE);
                superPlayerView.centerImg.setVisibility(View.VISIBLE);
                superPlayerView.audioLayout.setVisibility(View.VISIBLE);
                superPlayerView.audioPlayerStatus.startAnimation(mStopNeedleAnim);
                centerPlayerLayout.setVisibility(View.GONE);
                superPlayerView.hideClartiyView();
                superPlayerView.setVideoAndAutoTypeChangeUI(mVideoType);
                // The loading dialog is created once and shown until preparedPlay or startVideo
                // dismisses it.
                if (loadingDialog==null){
                    loadingDialog = new LoadingDialog(mContext);
                }
                loadingDialog.show();
                if( mCourseChildResponse.getType() == 3&&mVideoType == 1){
                    superPlayerView.playVodURL(mCurrentUrlModel.getAudio());
                }else{
                    superPlayerView.playVodURL(mCourseChildResponse.getContent());
                }
            } else if( mCourseChildResponse.getType() == 3){
                if (mAudioUiAnimator != null) {
                    mAudioUiAnimator.end();
                }
                superPlayerView.showClartiyView();
                superPlayerView.bgThumb.setVisibility(View.GONE);
                superPlayerView.audioLayout.setVisibility(View.GONE);
                centerPlayerLayout.setVisibility(View.GONE);
                superPlayerView.centerImg.setVisibility(View.GONE);
                superPlayerView.setVideoAndAutoTypeChangeUI(mVideoType);
                videoPlay(true,mCurrentUrlModel);
            }
            playIng = true;
            // Every top-level row is refreshed, so the old row loses its playing label and the new
            // one gains it.
            for(int i=0;i<childModels.size();i++){
                childViewChangeUi(childModels.get(i),i);
            }
        }
    }

    /**
     * Node used by the final report in onDestroy. It is set whenever a node is chosen or loaded.
     */
    private VideoCourseItemModel handleModel;
    private void getCurrentNodeDatas(VideoCourseItemModel normalModel){
        if(normalModel!=null){
            String duration  = normalModel.getWatched_at();
            if(!TextUtils.isEmpty(duration)){
                // watched_at is a whole-number string. A value of 0 or less, or an empty one,
                // restarts from zero, and only a positive value sets mContinuePlay.
                int mDuration = Integer.valueOf(duration);
                if(mDuration>0){
                    mContinuePlay = true;
                    LogUtil.e("save",courseId+"??"+normalModel.getVid()+"??"+mDuration);
                    superPlayerView.setStartPlayTime((long) mDuration);
                }else{
                    superPlayerView.setStartPlayTime(0.0f);
                }
            }else{
                superPlayerView.setStartPlayTime(0.0f);
            }
        }
    }


    public void setPlayContinue(){
        // Switches the first-play button to the continue image.
        fristPlayBtn.setImageResource(R.drawable.img_videocontinue);
    }


    /**
     * Created on the main thread, so both messages run there. Message 1 clears the count. Message
     * 2 reports the node it carries only when at least 5 starts were counted, then clears: with 3
     * counts nothing is sent and the count stays.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case 1:
                    play_time = 0 ;
                    break;
                case 2:
                    VideoCourseItemModel normalModel = (VideoCourseItemModel)message.obj;
                    //提交播放 时间， 才能见证学习时长
                    if(mCourseModel!=null&&normalModel!=null&&play_time >= 5){
                        LogUtil.e("vidoetiem",mCourseModel.getId()+"??"+normalModel.getVid()+"???"+playIng+(playIng ? superPlayerView.getCurrentPlaybackTime() : superPlayerView.getDuration()));
                        mFragmentCourseDeatilsPresenter.postPayTime(mCourseModel.getId(),
                                normalModel.getVid()+"",
                                play_time,  playIng ? superPlayerView.getCurrentPlaybackTime() : superPlayerView.getDuration(), normalModel.getType(),videotape_id,series_videotape_id);
                        play_time = 0 ;
                    }

                    break;
                default:
                    break;
            }
            return false;
        }
    });

    //保存上次进度
    private void saveCurrentNodeDatas(boolean playFinsh){
        // Needs a course id, a loaded lesson id and a course model. The last-lesson check leads to
        // the same steps in either case.
        if(!TextUtils.isEmpty(courseId) && !TextUtils.isEmpty(id_Lession)){
            if(!StringUtils.isEmpty(mCourseModel.getLast_lession_id())){
                // A finished node has watched_at cleared on both the loaded model and the list
                // entry at the current indices, so it restarts from zero.
                if(playFinsh){
                    mCourseChildResponse.setWatched_at("");
                    if(childModels!=null){
                        if(currentPosition!=-1) {
                            childModels.get(currentParentPostion).getChild().get(currentPosition).setWatched_at("");
                        }else{
                            childModels.get(currentParentPostion).setWatched_at("");
                        }
                    }
                }else{
                    if(playIng){
                        // On the first save the history is still empty, so the current node is
                        // used. After that, the history always holds the previously saved node.
                        if(mHistoryCourseChildResponse==null){
                            mHistoryCourseChildResponse = mCourseChildResponse;
                        }
                        //异步保存
                        Message message = new Message();
                        message.what = 2 ;
                        message.obj = mHistoryCourseChildResponse;
                        handler.sendMessage(message);
                        mHistoryCourseChildResponse = mCourseChildResponse;
                        if(childModels!=null){
                            if(currentPosition!=-1) {
                                // The current playback time is written as text onto the list
                                // entry. A reload then resumes from it through
                                // getCurrentNodeDatas.
                                childModels.get(currentParentPostion).getChild().get(currentPosition).setWatched_at(""+superPlayerView.getCurrentPlaybackTime());
                            }else{
                                childModels.get(currentParentPostion).setWatched_at(""+superPlayerView.getCurrentPlaybackTime());
                            }
                        }
                    }
                }
            }else{
                // Same clearing as the other branch when playback finished.
                if(playFinsh){
                    mCourseChildResponse.setWatched_at("");
                    if(childModels!=null){
                        if(currentPosition!=-1) {
                            childModels.get(currentParentPostion).getChild().get(currentPosition).setWatched_at("");
                        }else{
                            childModels.get(currentParentPostion).setWatched_at("");
                        }
                    }
                }else{
                    if(playIng){
                        // Same queued report and history update as the other branch.
                        if(mHistoryCourseChildResponse==null){
                            mHistoryCourseChildResponse = mCourseChildResponse;
                        }
                        Message message = new Message();
                        message.what = 2 ;
                        message.obj = mHistoryCourseChildResponse;
                        handler.sendMessage(message);
                        mHistoryCourseChildResponse = mCourseChildResponse;
                        if(childModels!=null){
                            if(currentPosition!=-1) {
                                childModels.get(currentParentPostion).getChild().get(currentPosition).setWatched_at(""+superPlayerView.getCurrentPlaybackTime());
                            }else{
                                childModels.get(currentParentPostion).setWatched_at(""+superPlayerView.getCurrentPlaybackTime());
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * Rebuilds the node list, then picks the node to show: the current lesson when reloading after
     * a play-time post, else the last lesson if the course has one, else the first playable item.
     * Any exception stops the rest of the setup, auto play included.
     */
    public void getVideoCourseListData(String data) {
        // Results that arrive after finish are dropped. Any parse or index error lands in the
        // catch at the end.
        if (isFinishing()) return;
        try {
            childModels.clear();
            JSONObject jsonObject = new JSONObject(data);
            String detail = jsonObject.getString("details");
            int count = jsonObject.getInt("total_count");
            if (!StringUtils.isEmpty(detail)) {
                List<VideoCourseItemModel> detilas = GsonUtils.jsonToList(detail, VideoCourseItemModel.class);
                childModels.addAll(detilas);
            }
            tvCourseCount.setText(count + "");
            tvCourseCountPre.setText("总讲数");
            // Recommendations are fetched when the course has no nodes, or has a single node that
            // is not a chapter.
            if (childModels.size() == 0 || (childModels.size() == 1 && childModels.get(0).getType() != 6)) {
                courseListPresenter.getSmallShellCourseListDatas();
            }
            // Recommendations start hidden. getTrainRoomListSuccess shows them once they arrive.
            recommendLayout.setVisibility(View.GONE);
            vLine.setVisibility(View.GONE);
            mCommonAdapter.updateUi(childModels);
            // The listener removes itself on the first layout pass and does nothing else.
            summaryRecyclerView.getViewTreeObserver().
                    addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            summaryRecyclerView.getViewTreeObserver().
                                    removeOnGlobalLayoutListener(this);
                        }
                    });

            //判断是否需要继续看
            String lessionId = keepCurrentLession ? id_Lession : mCourseModel.getLast_lession_id();
            keepCurrentLession = false;
            if(!StringUtils.isEmpty(lessionId)){
                id_Lession = lessionId;
                // An id that is not in the list leaves both indices at 0 and playChild unchanged.
                lessionFromIndex(id_Lession);
                if(!playChild){
                    mCourseChildResponse = childModels.get(currentParentPostion);//当前播放父母隶属
                }else{
                    mCourseChildResponse =childModels.get(currentParentPostion).getChild().get(currentPosition);//当前播放父母隶属
                }
                // The saved offset decides between resume and start. A positive value sets the
                // start time and the continue icon.
                String duration = mCourseChildResponse.getWatched_at();
                if(!TextUtils.isEmpty(duration)) {
                    int mDuration = Integer.parseInt(duration);
                    if (mDuration > 0) {
                        mContinuePlay = true;
                        superPlayerView.setStartPlayTime((long) mDuration);
                    }else{
                        mContinuePlay = false;
                        superPlayerView.setStartPlayTime(0.0f);
                    }
                }else{
                    mContinuePlay = false;
                    superPlayerView.setStartPlayTime(0.0f);
                }
                handleModel = mCourseChildResponse;
            }else{
                playChild = false;
                currentPosition = 0;
                currentParentPostion = 0;
                mContinuePlay = false;
                // Picks the first playable node and sets its indices, type and URL bundle.
                findNextVideoModel();
            }
            LogUtil.e("mContinuePlay",mContinuePlay+"");
            if(mContinuePlay){
                setPlayContinue();
            }
            mCurrentUrlModel = GsonUtils.fromJson(mCourseChildResponse.getContent(),VideoUrlModel.class);
            if(mCurrentUrlModel!=null){
                if(TextUtils.isEmpty(mCurrentUrlModel.getAudio())){
                    superPlayerView.hideVideoChangeAudioImg();
                }else
                    superPlayerView.showVideoChangeAudioImg();
            }
            // Autoplay waits 200 ms after parsing, then runs once, since the flag is cleared
            // before playVideo.
            superPlayerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                   //自动播放
                    if(autoplay){
                        autoplay = false;
                        playVideo();
                    }
                }
            },200);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void lessionFromIndex(String mLessionId){
        // Scans top-level items first and then each chapter's children. For example, vid 42 as the
        // second child of row 3 gives playChild true, parent 3 and position 1.
        currentParentPostion = 0;
        currentPosition =0;
        for(int i=0 ; i< childModels.size();i++){
            if(mLessionId.equals(childModels.get(i).getVid()+"")){
                playChild = false;
                currentParentPostion = i;
                currentPosition = -1 ;
                LogUtil.e("VideoTest","currentParentPostion=="+currentParentPostion + "========currentPosition====="+ currentPosition);
                return ;
            }else if(childModels.get(i).getChild()!=null){
                for(int k= 0 ;k < childModels.get(i).getChild().size();k++){
                    if(mLessionId.equals(childModels.get(i).getChild().get(k).getVid()+"")){
                        playChild = true;
                        currentParentPostion = i;
                        currentPosition = k ;
                        LogUtil.e("VideoTest","currentParentPostion=="+currentParentPostion + "========currentPosition====="+ currentPosition);
                        return ;
                    }
                }
            }
        }
    }

    //设置第一个课程的播放
    public  void setFirstVideoPlay(){
        // Only audio (1) and video (3) nodes play. Anything else, or a parent index past the list
        // end, shows the "no course video" alert.
        if(childModels!=null&&childModels.size()>currentParentPostion){
            VideoCourseItemModel normalModel = null ;
            if(playChild){
                if(currentPosition!=-1) {
                    normalModel = childModels.get(currentParentPostion).getChild().get(currentPosition);
                }
            }else{
                normalModel = childModels.get(currentParentPostion);
            }
            if(normalModel.getType() == 3
                    || normalModel.getType() == 1){
                childVideoUichange(normalModel, playChild? currentPosition : currentParentPostion, playChild);
                superPlayerView.setLayoutBottomVisibility(false);
            }else{
                StringToast.alert(mContext,"该课程还没有添加课程视频");
            }
        }else{
            StringToast.alert(mContext,"该课程还没有添加课程视频");
        }

    }

    private void findNextVideoModel(){
        VideoCourseItemModel normalModel;
        // In list order, returns the first top-level audio or video node without children, or the
        // first audio or video lesson inside a chapter. mVideoType follows the node type. With no
        // match the fields stay as the caller set them.
        for(int i=0;i<childModels.size();i++){
            normalModel = childModels.get(i);
            if((normalModel.getType() == 3|| normalModel.getType() == 1)
                    && normalModel.getChild()==null){
                currentPosition = -1 ;
                currentParentPostion = i ;
                playChild = false;
                if(normalModel.getType() == 1){
                    mVideoType = 1 ;
                }else{
                    mVideoType = 0 ;
                }
                mCourseChildResponse = childModels.get(currentParentPostion);//当前播放父母隶属
                handleModel = mCourseChildResponse;
                mCurrentUrlModel = GsonUtils.fromJson(mCourseChildResponse.getContent(),VideoUrlModel.class);
                id_Lession = mCourseChildResponse.getVid() + "";
                return;
            }else if(normalModel.getType() == 6){
                if(normalModel!=null&&normalModel.getChild()!=null&&normalModel.getChild().size()>0){
                    for(int k = 0;k<normalModel.getChild().size();k++){
                        VideoCourseItemModel childModel = normalModel.getChild().get(k);
                        if(childModel.getType() == 3|| childModel.getType() == 1){
                            currentPosition = k ;
                            currentParentPostion = i ;
                            playChild = true;
                            if(childModel.getType() == 1)
                                mVideoType = 1 ;
                            else
                                mVideoType = 0;
                            mCourseChildResponse =childModels.get(currentParentPostion).getChild().get(currentPosition);//当前播放父母隶属
                            handleModel = mCourseChildResponse;
                            mCurrentUrlModel = GsonUtils.fromJson(mCourseChildResponse.getContent(),VideoUrlModel.class);
                            id_Lession = mCourseChildResponse.getVid() + "";
                            return;
                        }
                    }
                }
            }
        }
    }

    private boolean getNextVideoFlag(){
        VideoCourseItemModel normalModel;
        // Looks for the first playable node after the current one. A top-level leaf needs a higher
        // row index. A chapter lesson needs a higher row, or the same row with a higher child
        // index: current (1, 0) in a chapter of video, document, audio gives next (1, 2) with type
        // 1.
        for(int i=0;i<childModels.size();i++){
            normalModel = childModels.get(i);
            if((normalModel.getType() == 3|| normalModel.getType() == 1)
                    && normalModel.getChild()==null){
                if(currentParentPostion<i){
                    nextCurrentPosition = -1 ;
                    nextCurrentParentPostion = i ;
                    nextPlayChild = false;
                    if(normalModel.getType() == 1){
                        mNextVideoType = 1 ;
                    }else{
                        mNextVideoType = 0 ;
                    }
                    return true;
                }else{
                    continue;
                }

            }else if(normalModel.getType() == 6){
                if(normalModel!=null&&normalModel.getChild()!=null&&normalModel.getChild().size()>0){
                    for(int k = 0 ;k<normalModel.getChild().size();k++){
                        VideoCourseItemModel childModel = normalModel.getChild().get(k);
                        if(childModel.getType() == 3|| childModel.getType() == 1){
                            if(currentParentPostion<i|| (currentParentPostion==i && k>currentPosition)){
                                nextCurrentPosition = k ;
                                nextCurrentParentPostion = i ;
                                nextPlayChild = true;
                                if(childModel.getType() == 1)
                                    mNextVideoType = 1 ;
                                else
                                    mNextVideoType = 0;
                                return true;
                            }else{
                                continue;
                            }
                        }
                    }
                }
            }
        }
        // No playable node follows the current one.
        return false;
    }
    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        LogUtil.i("platform", "分享成功");
        // A successful share is reported to the presenter, and MyEvent 2 goes out on the bus.
        mTrainingRoomDeatilsPresenter.postOnlineCourseFinsh();
        EventBus.getDefault().post(new MyEvent<Integer>(2));
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        LogUtil.e("platform", platform.toString());
    }

    @Override
    public void onCancel(Platform platform, int i) {
        LogUtil.e("platform", platform.toString());
    }

    private String getIntroduction() {
        // Uses the course's forward text for shares, or a fixed promotional line when it is empty.
        String desc = mCourseModel.getForward_txt();
        if (!TextUtils.isEmpty(desc)) {
            return desc;
        } else {
            return "这节课程真精彩，和我一起来学吧！";
        }
    }

    private void videoPlay(boolean autoplay,VideoUrlModel model) {
       // The same stream is listed under three clarity labels. The player's chosen clarity index
       // sets the default entry, and autoplay marks the state as playing first.
       String videoPath = getVideoPath(model);
        if (model!= null) {
            if(autoplay){
                playIng = true ;
                if(selectChildeVideoToast!=null)
                    selectChildeVideoToast.setPlayStatus(true);
            }
            // 开始播放
            SuperPlayerModel superPlayerModel = new SuperPlayerModel();
            superPlayerModel.multiURLs = new ArrayList<SuperPlayerModel.SuperPlayerURL>();
            superPlayerModel.multiURLs.add(new SuperPlayerModel.SuperPlayerURL(videoPath, "超清"));
            superPlayerModel.multiURLs.add(new SuperPlayerModel.SuperPlayerURL(videoPath,"高清"));
            superPlayerModel.multiURLs.add(new SuperPlayerModel.SuperPlayerURL(videoPath, "标清"));

            superPlayerModel.playDefaultIndex = superPlayerView.getClartyPostion();

            superPlayerView.setSuperPlayerModel(superPlayerModel, superPlayerView.getClartyPostion(),autoplay);
            // The dialog stays up until the player reports it is prepared or started.
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(mContext);
            }
            loadingDialog.show();
        } else {
            StringToast.alert(mContext, "播放数据获取异常");
        }
    }

    private String getVideoPath(VideoUrlModel model){
        // Source order is HLS, then 720, 480 and 360, then the plain video URL. The first
        // non-empty one wins.
        if(!TextUtils.isEmpty(model.getVideo_m3u8())){
            return model.getVideo_m3u8();
        }else if(!TextUtils.isEmpty(model.getVideo_720())){
            return model.getVideo_720();
        }else if(!TextUtils.isEmpty(model.getVideo_480())){
            return model.getVideo_480();
        }else if(!TextUtils.isEmpty(model.getVideo_360())){
            return model.getVideo_360();
        }else{
            return model.getVideo();
        }
    }

    /**
     * 刷新view 数据。
     */
    private void refreshView() {
        // Reruns the detail request. Its success path reloads the node list and refills the
        // header.
        if (!TextUtils.isEmpty(courseId)) {
            mTrainingRoomDeatilsPresenter.getCourseRoomDeatils(courseId);
        } else {
            toastMsg("CourseId is Null");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent type) {
        // Event 100011 reloads the course.
        if (type.getEventType() == 100011) {
            refreshView();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Matches the 5001 result code the login screen was given as an extra.
        if (resultCode == 5001) {
            refreshView();
        }
    }

    private void showSpeedToast() {
        // The popup is rebuilt after any full-screen change so it uses the height for that mode.
        // The full-screen controller height is used in full screen, and the player height
        // otherwise.
        if(speedSelectPopWindow==null||fullstateSpeedChange) {
            fullstateSpeedChange = false;
            speedSelectPopWindow = new VideoSpeedSelectPopWindow(mContext, speedDatas,
                    postiontv, fulleScreeState?superPlayerView.getTCControllerFullScreenHeight():superPlayerView.getHeight(),currentSpeedIndex);
            speedSelectPopWindow.setSelectclickListener(new VideoSpeedSelectPopWindow.SelectclickListener() {
                @Override
                public void selectCode(String classCode, int postion) {
                    // Choosing the active speed again changes nothing. For example, index 2 sets
                    // the rate from Utils.getSpeedFromIndex(2) and shows "1.5x".
                    if(currentSpeedIndex!=postion){
                        currentSpeedIndex = postion;
                        superPlayerView.setSpeed(Utils.getSpeedFromIndex(postion));
                        superPlayerView.setSpeedShowTv(speedDatas[postion]);
                    }
                }
            });
        }
       speedSelectPopWindow.show();
    }


    private SelectChildeVideoInterface childeVideoInterface = new SelectChildeVideoInterface() {
        @Override
        public boolean ChildeVideoInterface(VideoCourseItemModel normalModel, int postion,int childPostion,boolean child) {
            return true;
        }
    };

    private void showSelectChildVideoToast() {
        // Built once with the list and the current position, playing state and callback. Later
        // openings only update the selected indices and playing state before showing.
        if(selectChildeVideoToast==null) {
            selectChildeVideoToast = new SelectChildeVideoToast(SmallShellVideoCourseActivity.this, mCourseModel,childModels,
                    postiontv,
                    superPlayerView.getTCControllerFullScreenHeight(),currentParentPostion,currentPosition,playChild,true,true,playIng,childeVideoInterface);
           selectChildeVideoToast.setSelectclickListener(new SelectChildeVideoToast.SelectclickListener() {
               @Override
               public void selectCode(VideoCourseItemModel normalModel, int postion,int childPostion,boolean child) {
                   if(normalModel!=null){
                       // Saves the current node's progress before switching, so its time is
                       // reported first.
                       saveCurrentNodeDatas(false);
                       // Which index pair is used follows the child argument.
                       if(child){
                           currentPosition = childPostion ;
                           currentParentPostion = postion ;
                           childVideoUichange(childModels.get(currentParentPostion).getChild().get(currentPosition), currentPosition,child);
                       }else{
                           currentPosition = -1 ;
                           currentParentPostion = postion ;
                           childVideoUichange(childModels.get(currentParentPostion), currentParentPostion, child);
                       }
                   }

               }
           });

        }else{
            selectChildeVideoToast.updateSelectPostion(currentParentPostion,currentPosition,playIng,true,true);
        }
        selectChildeVideoToast.setNotifyDataSetChanged();
        selectChildeVideoToast.show();
    }

    @Override
    public void getTrainRoomListSuccess(CourseListResponse data) {
        // Shows the recommendation section and replaces its contents with the response list.
        if (loadingDialog!=null){
            loadingDialog.dismiss();
        }
        recommendLayout.setVisibility(View.VISIBLE);
        vLine.setVisibility(View.VISIBLE);
        recommendList.clear();
        recommendList.addAll(data.getList());
        recommendCommonAdapter.notifyDataSetChanged();
    }


    @Override
    public void getTrainRoomListFail(String message) {
        StringToast.alert(mContext, message);
        if (loadingDialog!=null){
            loadingDialog.dismiss();
        }
    }

    @Override
    public void setUserNameSuccess() {

    }

    @Override
    public void cancelDialog() {
        // Shown when a certificate rename dialog is dismissed, with a fixed hint about the
        // certificate.
        ToastDialog toastDialog = new ToastDialog(mContext);
        toastDialog.setTitleString(getString(R.string.warm_tips));
        toastDialog.setMessage(getString(R.string.dialog_my_cert_hint));
        toastDialog.addOkBtn(getString(R.string.i_know), null);
        toastDialog.show();
    }

    @Override
    public void initStoragePermission(Dialog dialog, View layoutView) {
        // The certificate dialog asks for storage permission before saving its layout as an image.
        initPermission(dialog, layoutView);
    }

    /**
     * 动态权限申请
     */
    private void initPermission(Dialog dialog, View layoutView) {
        // From API 23 storage access is requested at runtime, and the image is saved only if both
        // permissions are granted. Older versions save directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            isPermissionCallBackFlag = false;
            PermissionX.init(this)
                    .permissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .request(new RequestCallback() {
                        @Override
                        public void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
                            if (allGranted) {
                                ImageSaveUtil.layoutToBitmap(dialog, layoutView, SmallShellVideoCourseActivity.this);
                            } else {
                                ToastUtils.showToast(mContext, mContext.getResources().getString(R.string.h5_str_permission_tips));
                            }
                        }
                    });
        } else {
            ImageSaveUtil.layoutToBitmap(dialog, layoutView, SmallShellVideoCourseActivity.this);
        }
    }
}
