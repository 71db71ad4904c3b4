/*
 * Runs the course detail screen around one player view. Course details arrive in
 * getTrainingRoomDeatilsSucess, which fills the price, validity, lecturer, description and
 * group-buying views and then requests the lesson catalogue, the class id and the recommendations.
 * The catalogue JSON becomes childModels: top-level rows, where type 6 rows are chapters holding
 * child lessons. The pair currentParentPostion/currentPosition marks the current lesson, with
 * child index -1 for a top-level row. Each play request checks the unlock, trial, bought and free
 * flags before childVideoUichange loads audio or video; a failed check opens the buy, unlock or
 * VIP dialog. Watch time goes out through handler message 2, and each successful report fetches
 * the catalogue again so progress badges refresh.
 */
package com.elratra.trainingroom.module.course.activity;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.viewpager.widget.ViewPager;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;
import cn.sharesdk.wework.Wework;
import com.bumptech.glide.Glide;
import com.elratra.trainingroom.R;
import com.elratra.trainingroom.baseclass.BaseActivity;
import com.elratra.trainingroom.baseclass.BaseWebViewActivity;
import com.elratra.trainingroom.baseclass.adapter.FragmentAdapter;
import com.elratra.trainingroom.baseclass.adapter.LecturerMagicIndicator;
import com.elratra.trainingroom.baseclass.adapter.base.CommonAdapter;
import com.elratra.trainingroom.baseclass.adapter.base.MultiItemTypeAdapter;
import com.elratra.trainingroom.baseclass.adapter.base.ViewHolder;
import com.elratra.trainingroom.dialog.GroupBuyingDialog;
import com.elratra.trainingroom.dialog.GroupBuyingUserListDialog;
import com.elratra.trainingroom.dialog.LoadingDialog;
import com.elratra.trainingroom.dialog.SetUserNameMyCertificateDialog;
import com.elratra.trainingroom.dialog.ToastDialog;
import com.elratra.trainingroom.dialog.VipDrainageDialog;
import com.elratra.trainingroom.helper.UserHelper;
import com.elratra.trainingroom.module.activities.activity.ActivitiesListActivity;
import com.elratra.trainingroom.module.activities.activity.H5StudyDetailActivity;
import com.elratra.trainingroom.module.course.adapter.VideoCourseLiveRecommendAdapter;
import com.elratra.trainingroom.module.course.adapter.VideoCourseOfflineRecommendAdapter;
import com.elratra.trainingroom.module.course.adapter.VideoCourseOnlineRecommendAdapter;
import com.elratra.trainingroom.module.course.adapter.VideoCourseStudyRecommendAdapter;
import com.elratra.trainingroom.module.course.entity.ConductionEntity;
import com.elratra.trainingroom.module.course.entity.GroupBuyingPeopleModel;
import com.elratra.trainingroom.module.course.entity.TeacherEntity;
import com.elratra.trainingroom.module.course.entity.UnlockDataEntity;
import com.elratra.trainingroom.module.course.entity.VideoCourseGroupBuyingModel;
import com.elratra.trainingroom.module.course.entity.VideoCourseRecommendResult;
import com.elratra.trainingroom.module.course.fragment.AuthorFragment;
import com.elratra.trainingroom.module.course.iview.IHFragmentCourseDeatilsView;
import com.elratra.trainingroom.module.course.iview.IHTrainRoomDeatilsView;
import com.elratra.trainingroom.module.course.iview.SelectChildeVideoInterface;
import com.elratra.trainingroom.module.course.presenter.HLFragmentCourseDeatilsPresenter;
import com.elratra.trainingroom.module.course.presenter.HLTrainingRoomDeatilsPresenter;
import com.elratra.trainingroom.module.course.util.VideoCourseUtil;
import com.elratra.trainingroom.module.groupbuying.GroupBuyingPayActivity;
import com.elratra.trainingroom.module.login.activity.TRLoginActivity;
import com.elratra.trainingroom.module.main.activity.TRHomeActivity;
import com.elratra.trainingroom.module.main.iview.SeriesCursesInterface;
import com.elratra.trainingroom.module.main.presenter.SeriesCursesPresenter;
import com.elratra.trainingroom.module.main.widget.WrapContentLinearLayoutManager;
import com.elratra.trainingroom.module.mine.info.ExaminationWebviewActivity;
import com.elratra.trainingroom.module.mine.info.VipCenterActivity;
import com.elratra.trainingroom.module.mine.iview.SetMyCertUserNameIface;
import com.elratra.trainingroom.module.mine.model.PosteModel;
import com.elratra.trainingroom.module.mine.model.ShowCertModel;
import com.elratra.trainingroom.module.mine.util.ImageSaveUtil;
import com.elratra.trainingroom.network.HLServerRootPath;
import com.elratra.trainingroom.network.course.response.CourseJoinUser;
import com.elratra.trainingroom.network.course.response.CourseModel;
import com.elratra.trainingroom.network.course.response.VideoCourseItemModel;
import com.elratra.trainingroom.network.course.response.VideoUrlModel;
import com.elratra.trainingroom.network.message.response.ActivitiesComentResponse;
import com.elratra.trainingroom.receiver.MessageEvent;
import com.elratra.trainingroom.receiver.WifiReceiver;
import com.elratra.trainingroom.share.ShareTypeManager;
import com.elratra.trainingroom.share.ShareUtils;
import com.elratra.trainingroom.utils.BeautyCircleSpaceItemDecoration;
import com.elratra.trainingroom.utils.BuriedPointUtil;
import com.elratra.trainingroom.utils.GsonUtils;
import com.elratra.trainingroom.utils.LogUtil;
import com.elratra.trainingroom.utils.MyEvent;
import com.elratra.trainingroom.utils.PermissionUtils;
import com.elratra.trainingroom.utils.ResourceUtils;
import com.elratra.trainingroom.utils.SPUtil;
import com.elratra.trainingroom.utils.StringToast;
import com.elratra.trainingroom.utils.StringUtils;
import com.elratra.trainingroom.utils.ToastCustom;
import com.elratra.trainingroom.utils.ToastUtils;
import com.elratra.trainingroom.utils.Utils;
import com.elratra.trainingroom.utils.ZXingCodeUtil;
import com.elratra.trainingroom.utils.glide.GlideUtils;
import com.elratra.trainingroom.view.AutoHeightViewPager;
import com.elratra.trainingroom.view.GroupBuyingCountdownView;
import com.elratra.trainingroom.view.PlayStatusView;
import com.elratra.trainingroom.view.SelectChildeVideoToast;
import com.elratra.trainingroom.view.SharePopWindow;
import com.elratra.trainingroom.view.VideoSpeedSelectPopWindow;
import com.elratra.trainingroom.view.VipOriginalPriceView;
import com.elratra.trainingroom.windows.HLApplicationManage;
import com.gyf.immersionbar.ImmersionBar;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.RequestCallback;
import com.tencent.liteav.demo.play.SuperPlayerModel;
import com.tencent.liteav.demo.play.SuperPlayerView;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 音视频详情（课程 / 视频）
 * <p>
 * Course video page: hosts the player, the chapter picker, speed selection, per-lesson unlocking
 * and the recommendation tab. It also receives network results for several endpoints through
 * seriesCursesSuccess. It fills the player cover, price, validity, lecturers, description and
 * group-buying views from a CourseModel.
 */
public class VideoCourseActivity extends BaseActivity implements View.OnClickListener,
        IHTrainRoomDeatilsView, PermissionUtils.PermissionCallback, PlatformActionListener, IHFragmentCourseDeatilsView, SeriesCursesInterface, SetMyCertUserNameIface {
    /**
     * Only network-state access is checked before video playback. videoPlay requests it with
     * request code 10003 when it is missing.
     */
    private String[] permissions = new String[]{Manifest.permission.ACCESS_NETWORK_STATE};
    /**
     * Holds the catalogue rows parsed from the lesson list. The same instance is handed to the
     * catalogue adapter and to the full-screen picker. getVideoCourseListData refills it with
     * clear/addAll instead of assigning a new list.
     */
    private ArrayList<VideoCourseItemModel> childModels = new ArrayList<>();//当前课程小节

    private Context mContext;
    private VipDrainageDialog mVipDrainageDialog;

    public SuperPlayerView superPlayerView;// 课程播放view
    /**
     * 按钮点击事件
     */
    private FrameLayout centerPlayerLayout;

    private RadioGroup courseRadioGroup;// 课程简介 目录切换RadioGroup
    //课程详情
    private View layout_introduce;
    /**
     * Container of the lecturer pager indicator. initData hides it when the course has no
     * teachers.
     */
    private View magic_indicator_layout;
    private RecyclerView courseRecyclerView;

    private WebView tvCourseDesc;// 课程简介
    private TextView tvCourseTitle;
    private TextView tvCourseCount, tvCourseCountPre, tvCourseVipTips;

    private CourseModel mCourseModel;//当前课程
    private TextView tvPrice, txvValidityTime, txvRefund;
    private VipOriginalPriceView vipOriginalPrice;
    private GroupBuyingCountdownView countdownView;
    private GroupBuyingUserListDialog userListDialog;

    private LecturerMagicIndicator magicIndicator;
    private HLTrainingRoomDeatilsPresenter mTrainingRoomDeatilsPresenter;
    private HLFragmentCourseDeatilsPresenter mFragmentCourseDeatilsPresenter;//收藏课程
    private SeriesCursesPresenter presenter;
    private VideoSpeedSelectPopWindow speedSelectPopWindow;//设置倍速播放
    /**
     * Read from the id_course extra in findView and onNewIntent. buySuccessReshView shows a toast
     * instead of loading while it is empty, so every reload depends on this value.
     */
    private String courseId = "";// 课程id
    private CommonAdapter mCommonAdapter;//课程目录适配器
    private CommonAdapter groupListAdapter;

    private RelativeLayout rlReceiveLayout;
    private TextView txvReceiveTitle, txvReceiveVip;
    private TextView tv_watch_people_count, tv_course_collect, tvJoinCourse;

    private ImageView fristPlayBtn, nextPlayBtn, resetPlayBtn;
    private View postiontv;//当前播放小结

    private LoadingDialog loadingDialog;//loading框
    /**
     * Parsed from the current lesson's content JSON. Whether its audio URL is empty decides if the
     * player shows the audio/video switch icon, and startPlayVideo builds the stream from it.
     */
    private VideoUrlModel mCurrentUrlModel;//当前播放信息
    /**
     * -1 means the current lesson is a top-level row, not a chapter child. Child index within
     * currentParentPostion, or -1 while a top-level entry is playing.
     */
    private int currentPosition = 0;//当前播放位置
    /**
     * Filled by getNextVideoFlag together with nextCurrentParentPostion, nextPlayChild and
     * mNextVideoType. The next button copies these into the current position fields only when the
     * next lesson is accessible.
     */
    private int nextCurrentPosition = 0;//下一个播放位置
    private int currentParentPostion = 0;//当前父结构的位置
    /**
     * Starts at -1 before any next lesson is computed. The next button returns early while
     * hasNextVido is false, so this index is only read after getNextVideoFlag has found a lesson.
     */
    private int nextCurrentParentPostion = -1;//下一个父结构的位置
    /**
     * String form of the current lesson's vid. saveCurrentNodeDatas does nothing while it is
     * empty, so progress is only saved once a lesson has been selected, restored from
     * last_lession_id or picked by findNextVideoModel.
     */
    private String id_Lession = "";//当前正在播放的课程，主要用于调接口的课程ID
    /**
     * Lesson that unlock requests act on. Every path sets it just before showBuyToast. It then
     * feeds the daily unlock query, unlockCourseVideotape, and the seriesCursesSuccess branch that
     * marks the matching row unlocked.
     */
    private int curLessonId;//当前课时ID
    /**
     * Player position captured just before a new URL is loaded. saveCurrentNodeDatas reports it as
     * the point where the previously loaded lesson stopped.
     */
    private long currentPlaybackTime;//当前播放时间


    private RecyclerView rvRecommendOfflineCourse;
    private TextView tvRecommendOfflineCourse;// 线下课程
    private RecyclerView rvRecommendOnlineCourse;
    private TextView tvRecommendOnlineCourse;// 在线课程
    private RecyclerView rvRecommendLiveCourse;
    private RecyclerView rvRecommendStudyCourse;
    private TextView tvRecommendLiveCourse;// 直播课程
    private TextView tvRecommendStudyCourse;// 自学课程
    private VideoCourseOfflineRecommendAdapter offlineAdapter;
    private VideoCourseOnlineRecommendAdapter onlineAdapter;
    private VideoCourseLiveRecommendAdapter liveAdapter;
    private VideoCourseStudyRecommendAdapter studyAdapter;

    private RadioButton course_introduce_btn;// 简介
    private RadioButton course_outline_btn;// 目录
    private View layoutCourseIntroduction;// 只有简介的那个布局
    private RadioButton courseRecommendBtn;// 推荐
    private View layoutRecommendCourse;//   有推荐课程的那个布局
    private ObjectAnimator mAudioUiAnimator;//唱片 旋转 动画
    private Animation mStopNeedleAnim;//停止按钮动画
    private Animation mPlayNeedleAnim;//播放按钮 放下的动画
    private ShareTypeManager shareTypeManager = new ShareTypeManager(this);
    /**
     * Set from details.class_id by getCourseClass and passed to the participant list screen. It
     * stays empty until that response arrives.
     */
    private String classId = "";
    /**
     * Target collect state sent with the collect request: '1' when the course is currently
     * uncollected, '0' otherwise. postColletSuccess writes it back into the model and adjusts the
     * count from it.
     */
    private String curCollectState = "";
    /**
     * Unlock settings from the course. shareBitmap reads its content text as the poster hint.
     */
    private UnlockDataEntity mUnlockDataEntity;
    /**
     * The status starts at 3, and 5 is the VIP status that needs the VIP centre before play. Defaults
     * to 3, the normal display path, until course data sets it otherwise.
     */
    private int mBuyCourseType = 3;//课程购买的状态  5 vip

    /**
     * Underline icons for the three tabs. Their bounds are set once in findView because
     * setCompoundDrawables draws a drawable only with the bounds it already has.
     */
    private Drawable drawableWhite, drawableGreen;
    /**
     * Applied as a background resource id to the join button only when positive. findView defaults
     * it to -1 so the layout background stays.
     */
    private int btnBgColor;

    private RelativeLayout rootView;
    /**
     * Rebuilt on every showBuyToast call so its style can follow the current full-screen state.
     */
    private ToastDialog mBuyToast;
    /**
     * Created once by tipUserUnLogin and reused; it is shown only when it is not already showing.
     */
    private ToastDialog mLoginToast;
    private SharePopWindow sharePopWindow;

    private ConductionEntity mConductionEntity;
    private VideoCourseItemModel mCourseChildResponse;//标记当前课程，非常重要，用于继续播放等等
    /**
     * Copy of a lesson, made through a JSON round trip. saveCurrentNodeDatas reports this copy as
     * the previous lesson and then replaces it with a copy of the new current lesson. Because it
     * is a copy, later edits to the catalogue row do not change a report already queued.
     */
    private VideoCourseItemModel mHistoryCourseChildResponse;//标记当前课程，非常重要，用于继续播放等等
    /**
     * Lesson whose watch time onDestroy reports. It is set whenever a lesson is chosen, restored
     * or picked as the first lesson.
     */
    private VideoCourseItemModel handleModel;
    /**
     * Course page link built in initData from the H5 root and the course id. It is used by the
     * copy-link button and by page shares.
     */
    private String sharaUrl = "";//分享地址

    /**
     * When true, back navigation first opens the home screen, or the login screen if the user info
     * has no id, and then finishes.
     */
    private boolean isWelcome;
    /**
     * Taken from the autoplay extra. After the catalogue loads, a task delayed by 200 ms calls
     * playVideo while this flag is still set. The play paths clear it, so a blocked lesson is
     * prompted for once at most.
     */
    private boolean autoplay;//是否自动播放
    /**
     * Background image URL and QR content for the unlock share poster, both taken from
     * unlock_data. shareBitmap shows a failure toast when either one is empty.
     */
    private String urlStr = "";
    private String codeStr = "";

    /**
     * Full-screen lesson picker. It is created on first use and refreshed through
     * updateSelectPostion on later openings.
     */
    private SelectChildeVideoToast selectChildeVideoToast;//选择课时弹框
    /**
     * Gate that the full-screen picker asks before switching lessons. It returns false and shows a
     * dialog when the row is neither unlocked nor a trial and the course is neither bought nor
     * free; otherwise it returns true.
     */
    private SelectChildeVideoInterface childeVideoInterface = new SelectChildeVideoInterface() {
        @Override
        public boolean ChildeVideoInterface(VideoCourseItemModel model, int postion, int itemPosition, boolean chlid) {
            // 未解锁、非试看且未购买的小结不能直接播放
            if (!"1".equals(model.getIs_unlock()) && !"1".equals(model.getTrailers()) && !buyFLag && !freeFlag) {
                // A lesson that was already unlocked once cannot be unlocked again, so only the
                // re-lock dialog with its VIP option is offered.
                if (model.getAgain_lock() == 1) {
                    showAgainLockToast();
                    return false;
                }
                // Store the target lesson and its level, so the unlock dialog and the unlock
                // callback look for the right row.
                curLessonId = model.getVid();
                playChild = chlid;
                showBuyToast();
                return false;
            }
            return true;
        }
    };
    /**
     * Set by the explicit play buttons. When it is set, the play path calls
     * saveCurrentNodeDatas(false) once after loading and then clears it.
     */
    private boolean freePlayVideoFlag = false;// 标记是二维码，还是直接点击免费视频播放的
    /**
     * Opens login with request code 5001. onActivityResult reloads the course for that code, so
     * prices and access are refreshed after logging in.
     */
    private DialogInterface.OnClickListener onclickLoginListene = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            Intent intent = new Intent(mContext, TRLoginActivity.class);
            intent.putExtra("isStartHome", false);
            intent.putExtra("resultCode", 5001);
            startActivityForResult(intent, 5001);
        }
    };//登录监听
    /**
     * Registered in initEnvent and unregistered in onDestroy. While its tips flag is set and the
     * showWifi preference is false, each play path shows its dialog and returns without playing.
     */
    private WifiReceiver wifiReceiver;

    // 1: 重置播放计时  2: 上报观看时长  3: 刷新购买后的界面
    private Handler handler = new Handler(new Handler.Callback() {
        // The Handler is created during field initialisation on the main thread, so these messages
        // run on the main looper after the code that posted them has finished.
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Sent by postPayTimeSuccess, so the next report counts only the starts made
                    // after the last successful upload.
                    play_time = 0;
                    break;
                case 2:
                    VideoCourseItemModel itemModel = (VideoCourseItemModel) msg.obj;
                    // Nothing is posted until play_time reaches 5 (for example 3 starts send
                    // nothing and 5 starts send). The model must also be loaded and the message
                    // must carry a lesson.
                    if (mCourseModel != null && itemModel != null && play_time >= 5) {
                        String watched_at = itemModel.getWatched_at();
                        // With an empty watched_at, the report uses the live position while
                        // playing, or the full duration once playback has stopped. A finished
                        // lesson therefore reports its length.
                        if (TextUtils.isEmpty(itemModel.getWatched_at())) {
                            watched_at = String.valueOf(playIng ? superPlayerView.getCurrentPlaybackTime() : superPlayerView.getDuration());
                        }
                        LogUtil.i("VideoLog", "postPayTime =" + watched_at + ",小结id = " + itemModel.getVid());
                        // watched_at must hold a whole number here, because it is parsed with
                        // Long.valueOf. The lesson type, videotape_id and series_videotape_id go
                        // along so the server can place the record.
                        mFragmentCourseDeatilsPresenter.postPayTime(mCourseModel.getId(), "" + itemModel.getVid(), play_time,
                                Long.valueOf(watched_at).longValue(), itemModel.getType(), videotape_id, series_videotape_id);
                    }
                    break;
                case 3:
                    buySuccessReshView();
                    break;
            }
            return false;
        }
    });

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    protected void initialize(int layoutResID) {
        // The layout argument is ignored; this screen inflates activity_new_video. The
        // SeriesCurses presenter that serves unlocks, recommendations and conduction codes is
        // created here.
        super.initialize(R.layout.activity_new_video);
        presenter = new SeriesCursesPresenter(this, this);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes the later getIntent calls read the new extras, which the id_course
        // branch below depends on.
        setIntent(intent);


        // A refreshDate extra replaces the course id and reloads the course one second later
        // through handler message 3.
        if (intent.hasExtra("refreshDate")) {
            courseId = intent.getStringExtra("id_course");
            boolean refreshDate = intent.getBooleanExtra("refreshDate", false);
            if (refreshDate) {
                if (handler != null) {
                    handler.sendEmptyMessageDelayed(3, 1000);
                }
            }
        }
        // A new id_course reloads everything for that course. Here btnBgColor defaults to
        // Color.WHITE, unlike the -1 default in findView.
        if (intent.hasExtra("id_course")) {
            courseId = getIntent().getStringExtra("id_course");
            btnBgColor = getIntent().getIntExtra("btnBgColor", Color.WHITE);
            loadData();
        }
        // Series id sent with watch reports and to document and exam pages; 0 when the extra is
        // absent.
        if (intent.hasExtra("series_videotape_id")) {
            series_videotape_id = getIntent().getIntExtra("series_videotape_id", 0);
        }
    }

    @Override
    protected void onDestroy() {

        /**
         * 退出页面
         */
        if (mCourseModel != null && handleModel != null && !TextUtils.isEmpty(handleModel.getVid() + "")) {
            // Final watch report for the lesson in handleModel, sent only when more than 5 starts
            // were counted since the last successful report.
            if (play_time>5) //观看时长不超过5秒的不记录
            {
                mFragmentCourseDeatilsPresenter.postPayTime(mCourseModel.getId(), handleModel.getVid() + "", play_time, (playIng ? superPlayerView.getCurrentPlaybackTime() : superPlayerView.getDuration()), handleModel.getType(), videotape_id,series_videotape_id);
            }
        }

        // Pending reset and report messages are dropped and the field is nulled. Callbacks that
        // check handler for null then skip their delayed refresh.
        if (handler != null) {
            handler.removeMessages(1);
            handler.removeMessages(2);
            handler = null;

        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        // Pairs with registerReceiver in initEnvent.
        unregisterReceiver(wifiReceiver);

        // The player is released and its handler cleared. resetPlayer is skipped when the play
        // mode is 3.
        superPlayerView.release();
        superPlayerView.clearHandler();
        if (superPlayerView.getPlayMode() != 3) {
            superPlayerView.resetPlayer();
        }

        if (countdownView != null) {
            countdownView.stop();
        }

        // Subscribers receive a MessageEvent of type 100013 when this screen is destroyed.
        EventBus.getDefault().post(new MessageEvent(100013, null));

        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window keeps the screen on for as long as this screen is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        // The navigation bar colour can only be set from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            getWindow().setNavigationBarColor(ContextCompat.getColor(VideoCourseActivity.this,R.color.font_000000));
        }
    }

    private void loadData() {
        // Reads isWelcome again and requests the course details. The result arrives in
        // getTrainingRoomDeatilsSucess, which drives the rest of the loading.
        isWelcome = getIntent().getBooleanExtra("isWelcome", false);
        buySuccessReshView();
    }

    private final String TAG = "VideoTest";
    /**
     * True when the current lesson has progress above 0. It makes playVideo resume
     * mCourseChildResponse instead of calling setFirstVideoPlay, and in VIP state 5 it allows play
     * without visiting the VIP centre.
     */
    private boolean mContinuePlay = false;//是否能够继续播放
    private int mVideoType = 0;// 视频类型  1 为语音  0 为视频
    private int mNextVideoType = 0;//下一节的视频类型  1 为语音  0 为视频
    /**
     * Read by showAgainLockToast and showBuyToast to choose the full-screen dialog variant.
     */
    public boolean fulleScreeState = false;//当前是否是全屏的状态
    /**
     * Forces the speed popup to be rebuilt after entering or leaving full screen, because its
     * height comes from a different view in each mode.
     */
    public boolean fullstateSpeedChange = false;//全屏状态下会改变倍速按钮的显示状态
    public boolean fullstateBuyChange = false;//全屏状态切换时置为 true
    /**
     * Labels indexed by currentSpeedIndex. Utils.getSpeedFromIndex maps the same index to the
     * player rate, so the two lists must stay in the same order.
     */
    private String[] speedDatas = new String[]{"1x", "1.25x", "1.5x", "2x"};
    private int currentSpeedIndex = 0;
    private boolean playChild=false;//是否播放孩子
    private boolean nextPlayChild=false;//是否播放孩子
    private boolean playIng = false;//一条小节是否在播放
    /**
     * Worked out in initData. For member-watch courses it means VIP or a money purchase; for
     * others it means is_buy is '1'.
     */
    private boolean buyFLag = false;//是否已经购买了
    /**
     * Worked out in initData from the member price or the list price. It is forced false for
     * member-watch courses when the user is not VIP.
     */
    private boolean freeFlag = false;//是否免费了
    /**
     * Set by getNextVideoFlag in learnCourseCallback. The next button does nothing while it is
     * false.
     */
    private boolean hasNextVido = false;
    /**
     * Counts the player's videoStart callbacks since the last successful report. Reports need 5 or
     * more starts, and onDestroy needs more than 5.
     */
    private int play_time = 0;//学习次数
    /**
     * Sent with every watch report and to document and exam pages. A tap on a catalogue row sets
     * it to the enclosing chapter's vid for rows inside a chapter and to 0 for top-level rows.
     */
    private int videotape_id;//子视频课id
    private int series_videotape_id=0;//系列课id
    /**
     * Group-buy activity status from the course. 0 blocks starting a group purchase with a toast,
     * and values above 1 hide the group-buy section.
     */
    private int activity_status = 0;//限时拼单活动状态
    /**
     * True when the user already belongs to a group. It blocks both purchase pages and joining
     * another group.
     */
    private boolean groupMark = false;
    /**
     * True only for the first catalogue load, which schedules a one-time layout listener that puts
     * the description panel back in front. postPayTimeSuccess clears it before fetching the
     * catalogue again.
     */
    private boolean isInit = true;
    private LevelListDrawable mDrawable = new LevelListDrawable();
    /**
     * 0 shares the course page link and 1 shares a generated unlock poster. onComplete reports
     * only course shares.
     */
    private int shareTypeInt = 0;//分享类型

    /**
     * Starts at 1 and is replaced from unlock_data when its type is positive. An unlock moves it
     * from 1 to 2 and to 3 once unlockNum reaches 0. showBuyToast sets 0 for an ordinary purchase
     * prompt.
     */
    private int unLockType = 1;//0:默认 1:每日免费解锁 2:分享解锁 3:分享解锁已达上限
    /**
     * Remaining free unlocks from unlock_data. With a member-watch course and a non-VIP user, 0
     * puts the join button into state 5 and any other value into state 4.
     */
    private int unlockNum = 0;


    @Override
    protected void findView() {
        mContext = this;
        BuriedPointUtil.buriedPoint("click_class");
        setCanFullScereen(true);
        EventBus.getDefault().register(this);

        courseId = getIntent().getStringExtra("id_course");
        series_videotape_id= getIntent().getIntExtra("series_videotape_id",0);
        // With the -1 default the background stays untouched, because only positive values are
        // applied as a resource.
        btnBgColor = getIntent().getIntExtra("btnBgColor", -1);
        autoplay = getIntent().getBooleanExtra("autoplay", false);

        LogUtil.e("courseId", courseId);
        rootView = findViewById(R.id.rootView);
        tv_watch_people_count = findViewById(R.id.tv_watch_people_count);
        tv_course_collect = findViewById(R.id.tv_course_collect);
        tvJoinCourse = findViewById(R.id.tvJoinCourse);
        if (btnBgColor > 0) {
            tvJoinCourse.setBackgroundResource(btnBgColor);
        }
        superPlayerView = findViewById(R.id.rvet_video_player);
        // Prepares on-demand playback with this screen's context; the callbacks registered below
        // depend on this player instance.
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
        drawableWhite.setBounds(0, 0, drawableWhite.getMinimumWidth(), drawableWhite.getMinimumHeight());
        drawableGreen.setBounds(0, 0, drawableGreen.getMinimumWidth(), drawableGreen.getMinimumHeight());

        vipOriginalPrice = findViewById(R.id.vipOriginalPrice);//  VIP价格详情
        tvCourseVipTips = findViewById(R.id.tvCourseVipTips);

        // Each tab maps to selectTabClick: 1 is the description, 2 the catalogue and 3 the
        // recommendations.
        courseRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.course_outline_btn) {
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
                // State 5 without resumable progress opens the VIP centre with fromType 1 and
                // request 5001, so the course reloads when the user comes back.
                if (mBuyCourseType == 5 && !mContinuePlay) { // vip 状态不可播放, 跳转会员中心
                    Intent intent = new Intent(mContext, VipCenterActivity.class);
                    intent.putExtra("fromType", 1); //1代表是来自课程
                    startActivityForResult(intent, 5001);
                } else { //可播放状态
                    // Marks this start as explicit so the play path saves the position once.
                    freePlayVideoFlag = true;
                    playVideo();
                }
            }
        });

        resetPlayBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Replay: childVideoUichange sets the start time again from watched_at through
                // getCurrentNodeDatas, and after playFinsh that value has been cleared, so a
                // finished lesson restarts from 0.
                superPlayerView.setStartPlayTime(0);
                // Passes the child index for chapter lessons and the parent index for top-level
                // rows, which is what childVideoUichange expects for each level.
                childVideoUichange(mCourseChildResponse, playChild ? currentPosition : currentParentPostion, playChild);
            }
        });

        nextPlayBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // learnCourseCallback sets hasNextVido when a lesson finishes. Without it the next
                // indices may be stale.
                if (!hasNextVido) {
                    return;
                }
                // The next lesson comes from the indices and level that getNextVideoFlag stored.
                VideoCourseItemModel nextVideoC;
                if (nextPlayChild) {
                    nextVideoC = childModels.get(nextCurrentParentPostion).getChild().get(nextCurrentPosition);
                } else {
                    nextVideoC = childModels.get(nextCurrentParentPostion);
                }
                // Operator precedence groups this as (non-null and unlocked or trial) or bought or
                // free.
                if (nextVideoC != null && ("1".equals(nextVideoC.getIs_unlock()) || "1".equals(nextVideoC.getTrailers())) || buyFLag || freeFlag) {
                    playIng = true;
                    // Commit the precomputed next position and media type, then load that lesson.
                    currentParentPostion = nextCurrentParentPostion;
                    currentPosition = nextCurrentPosition;
                    mVideoType = mNextVideoType;
                    if (nextPlayChild) {
                        childVideoUichange(childModels.get(currentParentPostion).getChild().get(currentPosition), currentPosition, nextPlayChild);
                    } else {
                        childVideoUichange(childModels.get(currentParentPostion), currentParentPostion, nextPlayChild);
                    }
                } else {
                    // A lesson already unlocked once only gets the re-lock dialog.
                    if (nextVideoC.getAgain_lock() == 1) {
                        showAgainLockToast();
                        return;
                    }
                    // Store the target so the unlock dialog and its callback act on this lesson at
                    // the right level.
                    curLessonId = nextVideoC.getVid();
                    playChild = nextPlayChild;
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
                // Full screen hides the bottom bar and enlarges the audio artwork; the sizes are
                // dp values converted with dip2px.
                btmlayout.setVisibility(View.GONE);
                fulleScreeState = true;
                // Both flags make the speed popup be rebuilt for the new layout the next time it
                // opens.
                fullstateSpeedChange = true;
                fullstateBuyChange = true;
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
        findViewById(R.id.ll_join_data).setOnClickListener(v -> startActivity(new Intent(mContext, JoinCoursePersonActivity.class).putExtra("classId", classId)));

        //播放器控制栏的监听
        superPlayerView.setOnclickPlayerControllerListener(new SuperPlayerView.OnclickPlayerControllerListener() {
            @Override
            public void onclickShare() {//分享
                // Course link share. The unlock path uses shareTypeInt 1 for the poster instead.
                shareTypeInt = 0;
                sharePopWindow = new SharePopWindow(mContext, rootView, VideoCourseActivity.this, ImmersionBar.getNavigationBarHeight(((Activity) mContext)), 1);
                sharePopWindow.show();
            }

            @Override
            public void videoStart() {
                play_time += 1;
            }

            @Override
            public void onclickBack() {
                // When the screen was opened from the welcome flow, back also opens the home or
                // login screen.
                if (isWelcome) {
                    Intent intent = TextUtils.isEmpty(UserHelper.getInstance().getUserInfo().getId()) ?
                            new Intent(mContext, TRLoginActivity.class) : new Intent(mContext, TRHomeActivity.class);
                    startActivity(intent);
                }
                // Result code 10007 is returned to the screen that started this one.
                VideoCourseActivity.this.setResult(10007);
                ((Activity) mContext).finish();
            }

            @Override
            public void onclickClarity() {
            }

            @Override
            public void onclickChangePlayerType() {//音视频的切换处理
                // No current lesson means nothing can switch between audio and video.
                if (mCourseChildResponse == null) {
                    StringToast.alert(mContext, "该课程还没有添加课程音频");
                    return;
                }
                // Same access rule as the other play paths: free, bought, unlocked or trial.
                // Otherwise the re-lock or buy dialog is shown.
                if (!freeFlag && !buyFLag && !(mCourseChildResponse != null && ("1".equals(mCourseChildResponse.getIs_unlock()) || "1".equals(mCourseChildResponse.getTrailers())))) {
                    if (mCourseChildResponse.getAgain_lock() == 1) {
                        showAgainLockToast();
                        return;
                    }
                    curLessonId = mCourseChildResponse.getVid();
                    showBuyToast();
                } else {
                    // The lesson content is parsed to see which URLs exist. Switching happens only
                    // when the target mode has a URL.
                    VideoUrlModel vid = GsonUtils.fromJson(mCourseChildResponse.getContent(), VideoUrlModel.class);
                    if (vid == null) return;
                    String audioUrl = vid.getAudio();
                    String videoUrl = vid.getVideo();
                    // Video to audio needs an audio URL. When playing, saveCurrentNodeDatas first
                    // writes the live position into the catalogue row, and getCurrentNodeDatas
                    // then uses it as the start time, so the other mode resumes at the same point.
                    if (mVideoType == 0) {
                        if (TextUtils.isEmpty(audioUrl)) {
                            toastMsg("音频文件无效");
                        } else {
                            mVideoType = 1;
                            saveCurrentNodeDatas(false);
                            superPlayerView.setVideoAndAutoTypeChangeUI(mVideoType);
                            childVideoUichange(mCourseChildResponse, playChild ? currentPosition : currentParentPostion, playChild);
                        }
                    } else {
                        // Audio to video goes through the same save-then-reload order; an empty
                        // video URL leaves playback as it is.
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
                // The trial preview has ended, so the purchase or unlock prompt is offered.
                showBuyToast();
            }

            @Override
            public void playFinsh() {
                // Clearing playIng first lets the catalogue refresh drop the 'playing' badge and
                // makes the report below use the duration.
                playIng = false;
                if (selectChildeVideoToast != null) {
                    selectChildeVideoToast.setPlayStatus(playIng);
                }
                // Audio mode lifts the needle and stops the spinning artwork; video mode shows the
                // cover image again.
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
                // Catalogue rows are rebound so their badges reflect that nothing is playing.
                updateChildModels();
                String csId = mCourseChildResponse.getVid() + "";
                if (!TextUtils.isEmpty(courseId) && mCourseChildResponse != null && !TextUtils.isEmpty(csId)) {
                    // playIng is already false, so watched_at becomes the duration.
                    mCourseChildResponse.setWatched_at(String.valueOf(playIng ? superPlayerView.getCurrentPlaybackTime() : superPlayerView.getDuration()));
                    Message msg = new Message();
                    msg.what = 2;
                    msg.obj = mCourseChildResponse;
                    handler.sendMessage(msg);
                    // Message 2 is handled later on the main looper, after
                    // saveCurrentNodeDatas(true) has cleared watched_at on this same object. The
                    // handler then falls back to getDuration because playIng is false, so the full
                    // length is still reported and the next play starts from 0.
                    saveCurrentNodeDatas(true);
                }
            }

            @Override
            public void preparedPlay() {
                // The overlay and the cover are hidden only once the player reports it is
                // prepared.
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
                // In audio layout, starting playback lowers the needle and restarts the artwork
                // rotation.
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
                // Computes the next playable lesson when the current one is learned. The button
                // changes are posted to the view so they run on the main thread.
                hasNextVido = getNextVideoFlag();
                if (nextPlayBtn != null) {
                    // With a next lesson, the overlay shows replay and next; without one it shows
                    // replay only. The start button is hidden in both cases.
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
                    // Completion is reported only when the login type is not 0, which is the state
                    // tipUserUnLogin treats as logged out.
                    mFragmentCourseDeatilsPresenter.lessonLearned(mCourseChildResponse.getVid() + "");
                }
            }
        });

        // Builds the artwork rotation once, before any audio can start.
        initAudioImageAnimator();

        //课程目录
        courseRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);//去掉itemRecycleView拉到底部出现的波纹
        courseRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The catalogue adapter binds rows itself in onBindViewHolder, so convert stays empty.
        // Chapters get a nested list and plain lessons are bound directly.
        mCommonAdapter = new CommonAdapter(this, R.layout.video_course_recycierview, childModels) {
            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
                View rlContent = holder.itemView.findViewById(R.id.rl_content);
                View contentLayout = holder.itemView.findViewById(R.id.ll_content);
                final RecyclerView item_recyclerview = holder.itemView.findViewById(R.id.item_recyclerview);
                TextView title = holder.itemView.findViewById(R.id.title);
                final ImageView tagTv = holder.itemView.findViewById(R.id.contentlayout_tag);

                ImageView img_cert = holder.itemView.findViewById(R.id.cert_image);
                // A row with a non-zero cert_id shows the certificate icon; its click does
                // nothing.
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
                // The arrow's selected state records whether the chapter's nested list is
                // expanded; each click flips it and the list's visibility.
                tagTv.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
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

                // Type 6 rows are chapters. A null child list is replaced with an empty one so the
                // nested adapter and later index lookups have a list.
                if (childModels.get(position).getType() == 6) {

                    if (childModels.get(position).getChild() == null) {
                        childModels.get(position).setChild(new ArrayList<VideoCourseItemModel>());
                    }

                    rlContent.setVisibility(View.VISIBLE);
                    contentLayout.setVisibility(View.GONE);
                    WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(VideoCourseActivity.this);
                    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    item_recyclerview.setLayoutManager(layoutManager);
                    List<VideoCourseItemModel> child = childModels.get(position).getChild();
                    // The nested adapter reads children from childModels at bind time, using the
                    // outer position captured when the chapter row was bound.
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
                    // Plain lessons use the inline content row with the divider hidden, and are
                    // bound as top-level with child index 0.
                    rlContent.setVisibility(View.GONE);
                    contentLayout.setVisibility(View.VISIBLE);
                    View line = holder.itemView.findViewById(R.id.line);
                    line.setVisibility(View.GONE);
                    setItemDate((ViewHolder) holder, childModels.get(position), position, 0, false);
                }
            }

            @Override
            protected void convert(ViewHolder viewHolder, Object o, int i) {
            }
        };

        // Change animations are off so the per-row notifyItemChanged calls rebind in place without
        // a cross-fade.
        SimpleItemAnimator animator = (SimpleItemAnimator) courseRecyclerView.getItemAnimator();
        animator.setSupportsChangeAnimations(false);
        // The catalogue scrolls inside the page, so its own nested scrolling is turned off.
        courseRecyclerView.setNestedScrollingEnabled(false);
        courseRecyclerView.setAdapter(mCommonAdapter);
    }


    private void selectTabClick(int position) {


        // Exactly one of the three panels is visible; any value other than 1, 2 or 3 hides all of
        // them.
        layout_introduce.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
        courseRecyclerView.setVisibility(position == 2 ? View.VISIBLE : View.GONE);
        layoutRecommendCourse.setVisibility(position == 3 ? View.VISIBLE : View.GONE);

        // The selected tab also gets bold text and the green underline, and the others get the
        // white one.
        course_introduce_btn.getPaint().setFakeBoldText(position == 1);
        course_outline_btn.getPaint().setFakeBoldText(position == 2);
        courseRecommendBtn.getPaint().setFakeBoldText(position == 3);

        course_introduce_btn.setCompoundDrawables(null, null, null, position == 1 ? drawableGreen : drawableWhite);
        course_outline_btn.setCompoundDrawables(null, null, null, position == 2 ? drawableGreen : drawableWhite);
        courseRecommendBtn.setCompoundDrawables(null, null, null, position == 3 ? drawableGreen : drawableWhite);
    }


    /**
     * 播放视频
     */
    private void playVideo() {

        // A second request while a lesson is playing is ignored.
        if(playIng){
            return;
        }
        // On a metered connection the Wi-Fi dialog is shown until the user has accepted it once
        // (the showWifi preference).
        if (wifiReceiver != null && wifiReceiver.tips && !SPUtil.getBoolean("showWifi")) {
            wifiReceiver.showWifiDialog(mContext);
            return;
        }

        // With saved progress, the restored mCourseChildResponse resumes. Otherwise
        // setFirstVideoPlay plays the row at the current indices.
        if (mContinuePlay) {
            if (freeFlag || buyFLag
                    || "1".equals(mCourseChildResponse.getIs_unlock()) || "1".equals(mCourseChildResponse.getTrailers())) {
                superPlayerView.bgThumb.setVisibility(View.GONE);
                centerPlayerLayout.setVisibility(View.GONE);
                playIng = true;

                if (selectChildeVideoToast != null) {
                    selectChildeVideoToast.setPlayStatus(true);
                }
                childVideoUichange(mCourseChildResponse, playChild ? currentPosition : currentParentPostion, playChild);
                superPlayerView.setLayoutBottomVisibility(false);
                if (freePlayVideoFlag) {
                    freePlayVideoFlag = false;
                    saveCurrentNodeDatas(false);
                }
            } else {

                // A re-locked lesson during autoplay is skipped quietly and autoplay is cleared; a
                // manual press shows the re-lock dialog.
                if (mCourseChildResponse.getAgain_lock()==1){
                    if (autoplay){
                        autoplay=false;
                        return;
                    }

                    showAgainLockToast();
                    return;
                }
                // Store the lesson for the unlock or purchase dialog.
                curLessonId = mCourseChildResponse.getVid();
                showBuyToast();
            }
            autoplay = false;
        } else {
            setFirstVideoPlay();
        }
    }


    /**
     * 初始化封面转动动画
     */
    public void initAudioImageAnimator() {
        // Created once. It turns the centre image a full 360 degrees every 6000 ms with a linear
        // interpolator, repeating forever; play and stop callbacks start and end it.
        if (mAudioUiAnimator == null) {
            mAudioUiAnimator = ObjectAnimator.ofFloat(superPlayerView.centerImg, "rotation", 0, 360);
            mAudioUiAnimator.setDuration(6000);
            mAudioUiAnimator.setInterpolator(new LinearInterpolator());
            //无限循环
            mAudioUiAnimator.setRepeatCount(-1);
            //循环方式
            mAudioUiAnimator.setRepeatMode(ObjectAnimator.RESTART);
        }
    }


    private void setItemConvert(final ViewHolder holder, final VideoCourseItemModel item, final int position, final int blodposition) {
        // Hides the divider under the last child of a chapter; for example, with 3 children only
        // index 2 loses its line.
        if (blodposition == childModels.get(position).getChild().size() - 1) {
            holder.itemView.findViewById(R.id.line).setVisibility(View.GONE);
        }
        setItemDate(holder, item, position, blodposition, true);
    }


    private void setItemDate(final ViewHolder holder, final VideoCourseItemModel item, final int position, final int blodposition, boolean child) {
        TextView tv_title = (TextView) holder.itemView.findViewById(R.id.tv_title);
        ImageView iv_image = (ImageView) holder.itemView.findViewById(R.id.iv_image);
        TextView iv_time = (TextView) holder.itemView.findViewById(R.id.tv_time);
        TextView tv_learned_progress = (TextView) holder.itemView.findViewById(R.id.tv_learned_progress);
        // Titles longer than 14 characters are cut to 14 followed by '...'. A 20-character title
        // shows its first 14 characters and the ellipsis; shorter titles are unchanged.
        String title = item.getTitle().substring(0, Math.min(item.getTitle().length(), 14)) + (item.getTitle().length() > 14 ? "..." : "");
        tv_title.setText(title);

        // Only types 1 and 3, the two playable kinds, show a duration, formatted by Utils.intoHms.
        // The small icon appears only when file_time is present.
        if (item.getType() == 1 || item.getType() == 3) {
            iv_time.setText(Utils.intoHms(item.getFile_time()));
            if (!TextUtils.isEmpty(item.getFile_time())) {
                Drawable drawable = ContextCompat.getDrawable(mContext, R.mipmap.ic_video_tip);
                drawable.setBounds(0, 2, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                iv_time.setCompoundDrawables(drawable, null, null, null);
            }
        } else {
            iv_time.setText("");
            iv_time.setCompoundDrawables(null, null, null, null);
        }

        // The icon follows the row type 1 to 5; other types, including chapters, show no icon.
        if (item.getType() == 1) {
            iv_image.setImageResource(R.mipmap.audio_icon);
        } else if (item.getType() == 2) {
            iv_image.setImageResource(R.mipmap.word_icon);

        } else if (item.getType() == 3) {
            iv_image.setImageResource(R.mipmap.video_icon);

        } else if (item.getType() == 4) {
            iv_image.setImageResource(R.mipmap.examination_icon);

        } else if (item.getType() == 5) {
            iv_image.setImageResource(R.mipmap.graphic_icon);

        } else {
            iv_image.setImageDrawable(null);
        }

        LogUtil.e("progress", item.getTitle() + "??" + item.getVid() + "??" + item.getProgress() + "???" + item.getWatched_at());

        // Progress '100' shows the complete icon and no text. Any other non-empty, non-zero value
        // shows the watched percentage, for example '45' shows 45%. Empty or '0' leaves the view
        // as it was.
        if (item.getProgress().equals("100")) {
            Drawable drawable = ContextCompat.getDrawable(mContext, R.mipmap.complete_icon);
            drawable.setBounds(0, 0, Utils.dip2px(mContext, 16), Utils.dip2px(mContext, 16));
            tv_learned_progress.setCompoundDrawables(drawable, null, null, null);
            tv_learned_progress.setText("");
        } else if (!TextUtils.isEmpty(item.getProgress()) && !item.getProgress().equals("0")) {
            tv_learned_progress.setText(String.format("已看%s%%", item.getProgress()));
            tv_learned_progress.setCompoundDrawables(null, null, null, null);
        }
        // Click handlers go on child rows and on top-level rows that are not chapters; chapter
        // headers only expand or collapse.
        if (child || item.getType() != 6) {
            holder.itemView.findViewById(R.id.ll_content).setOnClickListener(v -> {
                // Logged-out users get the login dialog and the tap stops here.
                if (!tipUserUnLogin()){
                    return;
                }
                // Stored before the access check so a locked tap leads the unlock dialog to this
                // lesson.
                curLessonId = item.getVid();
                LogUtil.i("devtag", "当前小结curLessonId = " + curLessonId);

                // Same access rule as the other play paths: unlocked, trial, bought or free.
                if ("1".equals(item.getIs_unlock())||"1".equals(item.getTrailers())||buyFLag||freeFlag) {
                    // videotape_id becomes the chapter's vid when the tapped row sits inside a
                    // chapter, and 0 otherwise.
                    if (childModels.get(position).getType() == 6)
                        videotape_id = childModels.get(position).getVid();
                    else
                        videotape_id = 0;
                    // Types 1 and 3 play in the player, 2 and 5 open a web page, 4 opens the exam
                    // page, and other types do nothing.
                    switch (item.getType()) {
                        case 1:
                            // Playback types check the Wi-Fi dialog first; the tap is dropped
                            // while it is shown.
                            if (wifiReceiver != null && wifiReceiver.tips && !SPUtil.getBoolean("showWifi")) {
                                wifiReceiver.showWifiDialog(mContext);
                                return;
                            }
                            mVideoType = 1;
                            // Top-level rows use -1 as the child index. Child rows keep the
                            // chapter index as the parent and the child index as the position.
                            if (!child) {
                                currentPosition = -1;
                                currentParentPostion = position;
                                childVideoUichange(childModels.get(position), currentParentPostion, child);
                            } else {
                                currentPosition = blodposition;
                                currentParentPostion = position;
                                childVideoUichange(childModels.get(position).getChild().get(currentPosition), currentPosition, child);
                            }
                            // Runs after the new lesson is loaded, so the history copy of the
                            // previous lesson is reported with the position captured before the
                            // switch.
                            saveCurrentNodeDatas(false);
                            break;
                        case 2:

                            // Documents open in a web page and count as studied right away: the
                            // report sends 0 plays and a watched value of 1.
                            Intent intent2 = new Intent(mContext, BaseWebViewActivity.class);
                            intent2.putExtra("title", item.getTitle());
                            intent2.putExtra("webUrl", HLServerRootPath.getH5courseDomain() + "documentPreview/index?wordUrl=" + item.getContent());
                            startActivity(intent2);

                            //上传学习记录
                            mFragmentCourseDeatilsPresenter.postPayTime(mCourseModel.getId(), item.getVid() + "", 0, 1, item.getType(), videotape_id, series_videotape_id);

                            break;
                        case 3:
                            if (wifiReceiver != null && wifiReceiver.tips && !SPUtil.getBoolean("showWifi")) {
                                wifiReceiver.showWifiDialog(mContext);
                                return;
                            }
                            mVideoType = 0;
                            if (!child) {
                                currentPosition = -1;
                                currentParentPostion = position;
                                childVideoUichange(childModels.get(position), currentParentPostion, child);
                            } else {
                                currentPosition = blodposition;
                                currentParentPostion = position;
                                childVideoUichange(childModels.get(position).getChild().get(currentPosition), currentPosition, child);
                            }
                            saveCurrentNodeDatas(false);

                            break;
                        case 4:
                            //考试
                            try{
                                // An exam opens with the lesson, course and series ids. The paper
                                // URL is added only when the content JSON has an Id, and a parse
                                // error skips opening the page.
                                Intent intent = new Intent(mContext, ExaminationWebviewActivity.class);
                                intent.putExtra("titleName", item.getTitle());
                                intent.putExtra("summaryId", item.getVid() + "");
                                intent.putExtra("courseId", mCourseModel.getId());
                                intent.putExtra("videotape_id", videotape_id);
                                intent.putExtra("series_videotape_id", series_videotape_id);


                                JSONObject mSshContentObj = new JSONObject(item.getContent());
                                if (mSshContentObj.has("Id")) {
                                    String Id = mSshContentObj.getString("Id");
                                    String url = HLServerRootPath.getWenRuoDomain() + "wrPaperStatus/index?paperDetail_id=" + Id;
                                    intent.putExtra("url", url);
                                }
                                startActivity(intent);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            break;

                        // Type 5 opens the document preview by vid and reports study right away,
                        // like documents.
                        case 5:
                            Intent intent3 = new Intent(mContext, BaseWebViewActivity.class);
                            intent3.putExtra("title", item.getTitle());
                            intent3.putExtra("series_videotape_id", series_videotape_id);
                            intent3.putExtra("videotape_id", videotape_id);
                            intent3.putExtra("webUrl", HLServerRootPath.getH5courseDomain() + "documentPreview/index?vid=" + item.getVid());
                            startActivity(intent3);

                            //上传学习记录
                            mFragmentCourseDeatilsPresenter.postPayTime(mCourseModel.getId(), item.getVid() + "", 0, 1, item.getType(), videotape_id, series_videotape_id);
                            break;

                    }
                } else {
                    // A re-locked lesson shows only the re-lock dialog.
                    if (item.getAgain_lock()==1){
                        showAgainLockToast();
                        return;
                    }
                    // playChild tells the unlock callback whether to search the child level or the
                    // top level for curLessonId.
                    playChild = child;
                    showBuyToast();
                }
            });

        }

        // Here the child index is passed as position and the row index as blodposition, matching
        // the parameter order of updateVideoListUI.
        updateVideoListUI(item, (PlayStatusView) holder.itemView.findViewById(R.id.mp4_play), blodposition, position, tv_learned_progress, child);

    }


    /**
     * 更新二级节点每个列表播放状态
     */
    private void updataAllListUI(VideoCourseItemModel item, final PlayStatusView playStatusView, int blodposition, TextView tvProgress) {
        // Updates the status badges of one catalogue row without rebinding. childViewChangeUi
        // calls it only for rows that have a laid-out view.
        if (item == null)
            return;
        // For a chapter, each child view laid out in the nested list is updated; children not laid
        // out are skipped and get their state when bound.
        if (item.getChild() != null && item.getChild().size() > 0) {
            View holdView0 = courseRecyclerView.getLayoutManager().findViewByPosition(blodposition);
            for (int i = 0; i < item.getChild().size(); i++) {
                View holdView1 = ((RecyclerView) holdView0.findViewById(R.id.item_recyclerview)).getLayoutManager().findViewByPosition(i);
                if (holdView1 == null) {
                    continue;
                }
                PlayStatusView view1 = holdView1.findViewById(R.id.mp4_play);
                TextView tvProgress1 = holdView1.findViewById(R.id.tv_learned_progress);
                updateVideoListUI(item.getChild().get(i), view1, i, blodposition, tvProgress1, true);
            }

        } else {
            if (!"1".equals(item.getIs_unlock()) && !freeFlag && !buyFLag) {
                // A locked row gets a badge only when its unlock flag is explicitly '0', the
                // course price is 0 or less, or the course is bought. In any other case the badge
                // is left as it was.
                if ("0".equals(item.getIs_unlock()) || Float.parseFloat(mCourseModel.getPrice()) <= 0 || "1".equals(mCourseModel.getIs_buy())) {
                    if ("1".equals(item.getTrailers())) {
                        // 'Playing' needs both the row match and playIng; otherwise trial rows get
                        // the 'trial' label.
                        if (blodposition == currentParentPostion && playIng) {
                            tvProgress.setVisibility(View.GONE);
                            playStatusView.setContextShow(1, "播放中");
                        } else {
                            playStatusView.setContextShow(0, "1".equals(item.getTrailers()) && !buyFLag && !freeFlag ? "试学" : "");
                            tvProgress.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // Locked rows that are not trials get status 2 with no text, and their
                        // progress is hidden.
                        playStatusView.setContextShow(2, "");
                        tvProgress.setVisibility(View.GONE);
                    }
                }
            } else {
                if (blodposition == currentParentPostion && playIng) {
                    tvProgress.setVisibility(View.GONE);
                    playStatusView.setContextShow(1, "播放中");
                } else {
                    playStatusView.setContextShow(0, "1".equals(item.getTrailers()) && !buyFLag && !freeFlag ? "试学" : "");
                    tvProgress.setVisibility(View.VISIBLE);
                }
            }
        }
    }



    /**
     * 设置播放状态
     */
    private void updateVideoListUI(final VideoCourseItemModel item, final PlayStatusView playStatusView
            , int position, int blodposition, TextView tvProgress, boolean
                                           child) {

        // Here position is the child index and blodposition the parent row index. For a top-level
        // row, setItemDate passes 0 and the row index.
        if (item == null)
            return;
        //true:二级节点 false:一级节点
        int mCurrent = child ? currentPosition : currentParentPostion;

        // Rows that are unlocked, or in a bought or free course, take the else branch and always
        // get a play or 'playing' badge.
        if (!"1".equals(item.getIs_unlock()) && !freeFlag && !buyFLag) {

            // Locked rows get a badge only when the unlock flag is '0', the course is priced at 0
            // or below, or it is bought; other rows keep their current badge.
            if ("0".equals(item.getIs_unlock()) || Float.parseFloat(mCourseModel.getPrice()) <= 0 || "1".equals(mCourseModel.getIs_buy())) {
                if ("1".equals(item.getTrailers())) {
                    // Top-level rows match on the parent index alone.
                    if (!child){
                        if (blodposition == currentParentPostion && playIng) {
                            playStatusView.setContextShow(1, "播放中");
                            tvProgress.setVisibility(View.GONE);
                        } else {
                            playStatusView.setContextShow(0, "1".equals(item.getTrailers()) && !buyFLag && !freeFlag ? "试学" : "");
                            tvProgress.setVisibility(View.VISIBLE);
                        }
                    }else {
                        // Child rows must match both indices. For example, with child 1 of chapter
                        // 2 playing, only the child row with position 1 and blodposition 2 shows
                        // 'playing'.
                        if ((position == mCurrent && blodposition == currentParentPostion) && playIng) {
                            playStatusView.setContextShow(1, "播放中");
                            tvProgress.setVisibility(View.GONE);
                        } else {
                            playStatusView.setContextShow(0, "1".equals(item.getTrailers()) && !buyFLag && !freeFlag ? "试学" : "");
                            tvProgress.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    // A locked non-trial row gets status 2 with its progress hidden.
                    playStatusView.setContextShow(2, "");
                    tvProgress.setVisibility(View.GONE);
                }
            }

        } else {

            // The same playing rule applies to accessible rows, without the trial gate.
            if(!child){

                if (blodposition == currentParentPostion && playIng) {
                    tvProgress.setVisibility(View.GONE);
                    playStatusView.setContextShow(1, "播放中");
                } else {
                    tvProgress.setVisibility(View.VISIBLE);
                    playStatusView.setContextShow(0, "1".equals(item.getTrailers()) && !buyFLag && !freeFlag ? "试学" : "");
                }
            }else {

                if ((position == mCurrent && blodposition == currentParentPostion) && playIng) {
                    tvProgress.setVisibility(View.GONE);
                    playStatusView.setContextShow(1, "播放中");
                } else {
                    tvProgress.setVisibility(View.VISIBLE);
                    playStatusView.setContextShow(0, "1".equals(item.getTrailers()) && !buyFLag && !freeFlag ? "试学" : "");
                }
            }


        }
    }



    @Override
    protected void initEnvent() {

        //实例化WifiReceiver广播接收器并进行注册
        wifiReceiver = new WifiReceiver();
        //初始化并设置WifiReceiver的action
        IntentFilter filter = new IntentFilter();
        // Wi-Fi state, Wi-Fi enabled and connectivity changes all reach the receiver whose tips
        // flag gates playback.
        filter.addAction("android.net.wifi.STATE_CHANGE");
        filter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(wifiReceiver, filter);

        // The presenters must exist before loadData, which reaches mTrainingRoomDeatilsPresenter
        // through buySuccessReshView.
        mTrainingRoomDeatilsPresenter = new HLTrainingRoomDeatilsPresenter(this, this);
        mFragmentCourseDeatilsPresenter = new HLFragmentCourseDeatilsPresenter(this, this);
        loadData();
    }


    /**
     * 开始支付操作
     *
     * @param pageType true:组团 false:购买
     */
    private void startPayPage(boolean pageType) {
        // A user already in a group is stopped before either purchase page opens.
        if (groupMark) {
            ToastUtils.showToast(this, "您正在参与拼团活动,不可再次参加");
            return;
        }

        Intent it = null;
        // The group-buy page gets only the course. The single purchase page also gets the whole
        // catalogue as a parcelable list.
        if (pageType) {
            it = new Intent(this, GroupBuyingPayActivity.class);
            it.putExtra("courseModel", (Parcelable) mCourseModel);
            startActivity(it);
        } else {
            it = new Intent(this, BuyTrainRoomActivity.class);
            it.putExtra("courseModel", (Parcelable) mCourseModel);
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("courseChildModeList", childModels);
            it.putExtras(bundle);

            startActivity(it);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvIndividualShopping:       //个人购买
                startPayPage(false);
                break;
            case R.id.tvInitiateGroupBuying:      //团体购买
                // Group buying cannot start while the activity status is 0.
                if (activity_status == 0) {
                    ToastUtils.showToast(this, "活动还未开始，请耐心等待");
                    return;
                }
                startPayPage(true);
                break;
            case R.id.tvCourseVipTips:      //VIP再免费
                // When share unlocks are used up (type 3) the tip opens the VIP centre; otherwise
                // it starts playback, and a locked lesson brings up the unlock dialog.
                if (unLockType == 3) {
                    Intent intent = new Intent(mContext, VipCenterActivity.class);
                    intent.putExtra("fromType", 1);
                    startActivityForResult(intent, 5001);
                } else {
                    freePlayVideoFlag = true;
                    playVideo();
                }
                break;
            case R.id.tv_course_collect://收藏课程
                if (!tipUserUnLogin())
                    return;
                // Flips the collect state: '0' requests collecting and anything else requests
                // uncollecting; the icon changes in postColletSuccess.
                String is_collected = mCourseModel.getIs_collected();
                if (is_collected.equals("0"))
                    curCollectState = "1";
                else
                    curCollectState = "0";
                mFragmentCourseDeatilsPresenter.postCollectCourseRequest(courseId, curCollectState);
                break;

            case R.id.tvJoinCourse: //加入学习
                if (!tipUserUnLogin())
                    return;
                // Join-button behaviour by the state initWidgetData chose: 1 opens purchase, 2
                // sends a join request, 3 plays from the current indices, 4 plays through the free
                // unlock, and 5 plays only with saved progress, otherwise it opens the VIP centre.
                switch (mBuyCourseType) {
                    case 1:     //未购买 显示立即报名
                        startPayPage(false);
                        break;
                    case 2:     //已过期 显示再次报名
                        // A successful join reloads the course through postJoinCourseSuccess.
                        mTrainingRoomDeatilsPresenter.postJoinCourseRequest(mCourseModel.getId());
                        break;
                    case 4:     //已免费
                        freePlayVideoFlag = true;
                        playVideo();
                        break;
                    case 5:
                        //VIP免费观看
                        if (mContinuePlay) {
                            freePlayVideoFlag = true;
                            playVideo();
                        } else {
                            Intent intent = new Intent(mContext, VipCenterActivity.class);
                            intent.putExtra("fromType", 1);
                            startActivityForResult(intent, 5001);
                        }
                        break;
                    case 3:  //正常显示
                        // State 3 passes through the same Wi-Fi check as the other play paths
                        // before playing.
                        if (wifiReceiver != null && wifiReceiver.tips && !SPUtil.getBoolean("showWifi")) {
                            wifiReceiver.showWifiDialog(mContext);
                        } else {
                            setFirstVideoPlay();
                        }
                        break;
                }
                break;
            case R.id.share_friends_link:   //复制链接
                // With shareTypeInt 0 this button copies the course link. With 1 it was relabelled
                // to save the picture, and the saved poster then triggers the unlock.
                if (shareTypeInt == 0) {
                    ShareUtils.getInstance().copyText(this, sharaUrl);
                    ToastUtils.showToast(this, "复制成功");
                } else if (shareTypeInt == 1) {
                    initSharePermission(urlStr, codeStr, "savePicture");
                }

                break;
            // Each platform button closes the popup, then either shares the course page (name,
            // forward text, link and cover) or builds the unlock poster for that platform.
            case R.id.share_wx:         //微信
                if (sharePopWindow != null)
                    sharePopWindow.cancel();
                // The listener is set on each share so onComplete, onError and onCancel reach this
                // screen.
                shareTypeManager.setPlatFormActionListener(this);
                if (shareTypeInt == 0) {
                    if (mCourseModel != null) {
                        shareTypeManager.shareWebPage(Wechat.NAME, "知跃独家课程:"+mCourseModel.getName(), getIntroduction()
                                , sharaUrl, mCourseModel.getCover());
                    } else {
                        toastMsg(R.string.share_error);
                    }
                } else if (shareTypeInt == 1) {
                    initSharePermission(urlStr, codeStr, Wechat.NAME);
                }
                break;
            case R.id.share_wxfriends:  //微信朋友圈
                if (sharePopWindow != null)
                    sharePopWindow.cancel();
                shareTypeManager.setPlatFormActionListener(this);
                if (shareTypeInt == 0) {
                    if (mCourseModel != null) {
                        shareTypeManager.shareWebPage(WechatMoments.NAME, "知跃独家课程:"+mCourseModel.getName(), getIntroduction()
                                , sharaUrl, mCourseModel.getCover());
                    } else {
                        toastMsg(R.string.share_error);
                    }
                } else if (shareTypeInt == 1) {
                    initSharePermission(urlStr, codeStr, WechatMoments.NAME);
                }
                break;
            case R.id.share_qq:         //QQ
                if (sharePopWindow != null)
                    sharePopWindow.cancel();
                shareTypeManager.setPlatFormActionListener(this);
                if (shareTypeInt == 0) {
                    if (mCourseModel != null) {
                        shareTypeManager.shareWebPage(QQ.NAME, "知跃独家课程:"+mCourseModel.getName(), getIntroduction()
                                , sharaUrl, mCourseModel.getCover());
                    } else {
                        toastMsg(R.string.share_error);
                    }
                } else if (shareTypeInt == 1) {
                    initSharePermission(urlStr, codeStr, QQ.NAME);
                }
                break;
            case R.id.share_qzone:      //QQ空间
                if (sharePopWindow != null)
                    sharePopWindow.cancel();
                shareTypeManager.setPlatFormActionListener(this);
                if (shareTypeInt == 0) {
                    if (mCourseModel != null) {
                        shareTypeManager.shareWebPage(QZone.NAME, "知跃独家课程:"+mCourseModel.getName(), getIntroduction()
                                , sharaUrl, mCourseModel.getCover());
                    } else {
                        toastMsg(R.string.share_error);
                    }
                } else if (shareTypeInt == 1) {
                    initSharePermission(urlStr, codeStr, QZone.NAME);
                }
                break;
            case R.id.share_wb:         //微博
                if (sharePopWindow != null)
                    sharePopWindow.cancel();
                if (shareTypeInt == 0) {
                    if (mCourseModel != null) {
                        shareTypeManager.setPlatFormActionListener(this);
                        shareTypeManager.shareWebPage(SinaWeibo.NAME, "知跃独家课程:"+mCourseModel.getName(), getIntroduction()
                                , sharaUrl, mCourseModel.getCover());
                    } else {
                        toastMsg(R.string.share_error);
                    }
                } else if (shareTypeInt == 1) {
                    initSharePermission(urlStr, codeStr, SinaWeibo.NAME);
                }
                break;
            // This button does not look at shareTypeInt and shares the course page in every case.
            case R.id.share_qy_wx:      //企业微信
                if (mCourseModel != null) {
                    shareTypeManager.setPlatFormActionListener(this);
                    shareTypeManager.shareWebPage(Wework.NAME, "知跃独家课程:"+mCourseModel.getName(), getIntroduction()
                            , sharaUrl, mCourseModel.getCover());
                } else {
                    toastMsg(R.string.share_error);
                }
                break;
            case R.id.txv_receive_vip:
                showVipDrainageDialog();
                break;
        }
    }


    /**
     * 再次解锁当前视频toast
     */
    public void showAgainLockToast() {
        // Requires login. The full-screen state picks dialog style 1, and 0 otherwise.
        if (!tipUserUnLogin()) {
            return;
        }
        ToastDialog newDialog;
        if (fulleScreeState) {
            newDialog = new ToastDialog(this, 1);
        } else {
            newDialog = new ToastDialog(this, 0);
        }
        newDialog.setMessage("解锁失败，此小节已解锁过，不能再解锁");
        newDialog.addCancelBtn("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // The only way forward is the VIP centre, opened with request 5001 so the course reloads
        // on return.
        newDialog.addOkBtn("开通会员无限学", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Full-screen status 2 closes the popups and returns to the normal layout before
                // the VIP centre opens.
                if (superPlayerView.getFullScreenStatus() == 2) {  //全屏点时点击进入
                    if (selectChildeVideoToast != null) {
                        selectChildeVideoToast.hidePopWindow();
                    }
                    if (speedSelectPopWindow != null) {
                        speedSelectPopWindow.hidePopWindow();
                    }
                    superPlayerView.backNormalVideo();
                    superPlayerView.setPlayMode(1);
                }
                Intent intent = new Intent(mContext, VipCenterActivity.class);
                intent.putExtra("fromType", 1);
                startActivityForResult(intent, 5001);
            }
        });
        newDialog.show();
    }


    /**
     * 当前课时未购买或需解锁时的提示框
     */
    public void showBuyToast() {
        // Logged-out users get the login dialog instead.
        if (!tipUserUnLogin()) {
            return;
        }
        if (fulleScreeState) {
            mBuyToast = new ToastDialog(this, 1);
        } else {
            mBuyToast = new ToastDialog(this, 0);
        }
        String message = "", ok = "", cancel = "";
        // For a member-watch course and a non-VIP user, the wording depends on unLockType. Every
        // other case is a plain purchase prompt that also resets unLockType to 0.
        if (1 == mCourseModel.getIs_member_watch() && UserHelper.getInstance().getUserInfo().getIs_vip() == 0) {
            mBuyToast.setTitleString(getString(R.string.warm_tips));
            mBuyToast.setCanceledOnTouchOutside(true);
            mBuyToast.setCancelable(true);
            switch (unLockType) {
                case 1:
                    ok = "确定解锁";
                    cancel = "取消";
                    message = "您每天可免费学习一节课时，是否确定解锁该课时";
                    // Type 1 also queries the daily unlock data for curLessonId while the dialog
                    // is being built.
                    presenter.courseVideotapeUnlockData(curLessonId, mCourseModel.getId(), 1);
                    break;
                case 2:
                    ok = "开通会员无限学";
                    cancel = "分享解锁";
                    message = "您尚未购买知跃会员，若想解锁该章节可开通会员或分享好友进行解锁";
                    break;
                case 3:
                    ok = "开通会员无限学";
                    cancel = "取消";
                    message = "您今天分享解锁课时已达到上限若想继续观看课程则需开通会员";
                    break;
            }
        } else {
            // Only the purchase prompt cannot be cancelled from outside; the unlock variants can
            // be dismissed by touching outside.
            mBuyToast.setCancelable(false);
            mBuyToast.setCanceledOnTouchOutside(false);
            unLockType = 0;
            ok = "前往";
            cancel = "取消";
            message = "你尚未购买本节课程，是否前往购买?";
        }
        mBuyToast.setMessage(message);

        mBuyToast.addCancelBtn(cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // For unlock type 2, the cancel button means 'share to unlock'; the other types
                // just dismiss.
                switch (unLockType) {
                    case 1:
                        dialog.dismiss();
                        break;
                    // Leaves full screen, switches to poster sharing (shareTypeInt 1) and relabels
                    // the copy button so saving the picture also unlocks.
                    case 2:
                        if (superPlayerView.getFullScreenStatus() == 2) {  //全屏点时点击进入
                            if (selectChildeVideoToast != null) {
                                selectChildeVideoToast.hidePopWindow();
                            }
                            if (speedSelectPopWindow != null) {
                                speedSelectPopWindow.hidePopWindow();
                            }
                            superPlayerView.backNormalVideo();
                            superPlayerView.setPlayMode(1);
                        }
                        dialog.dismiss();
                        shareTypeInt = 1;
                        sharePopWindow = new SharePopWindow(mContext, rootView,
                                VideoCourseActivity.this, ImmersionBar.getNavigationBarHeight((Activity) mContext), 1);
                        sharePopWindow.setCopyText("保存图片");
                        sharePopWindow.show();
                        break;
                    case 3:
                    default:
                        dialog.dismiss();
                        break;
                }
            }
        });

        // The OK action checks the member-watch condition again. Type 1 unlocks directly, types 2
        // and 3 open the VIP centre, and a plain purchase opens the buy page with the catalogue.
        mBuyToast.addOkBtn(ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The popups are closed and full screen exited before another screen opens.
                if (superPlayerView.getFullScreenStatus() == 2) {  //全屏点时点击进入
                    if (selectChildeVideoToast != null) {
                        selectChildeVideoToast.hidePopWindow();
                    }
                    if (speedSelectPopWindow != null) {
                        speedSelectPopWindow.hidePopWindow();
                    }
                    superPlayerView.backNormalVideo();
                    superPlayerView.setPlayMode(1);
                }
                if (1 == mCourseModel.getIs_member_watch() && UserHelper.getInstance().getUserInfo().getIs_vip() == 0) {
                    switch (unLockType) {
                        case 1:
                            presenter.unlockCourseVideotape(curLessonId);
                            break;
                        case 2:
                        case 3:
                            Intent intent = new Intent(mContext, VipCenterActivity.class);
                            intent.putExtra("fromType", 1);
                            startActivityForResult(intent, 5001);
                            break;
                    }
                } else {
                    Intent intent = new Intent(mContext, BuyTrainRoomActivity.class);
                    intent.putExtra("courseModel", (Parcelable) mCourseModel);
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList("courseChildModeList", childModels);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
        mBuyToast.show();
    }



    /**
     * 验证当前用户状态
     */
    private Boolean tipUserUnLogin() {
        // Login type 0 is treated as logged out. One cached dialog leads to login, and callers
        // stop when false comes back.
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


    /**
     * 训练详情数据获取成功
     *
     * @param courseDeatilsModel
     */
    @Override
    public void getTrainingRoomDeatilsSucess(CourseModel courseDeatilsModel) {
        // Results arriving after the screen has started finishing are dropped.
        if (((Activity) mContext).isFinishing()) {
            return;
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (courseDeatilsModel == null || isFinishing()) {
            return;
        }
        // mCourseModel is set before the follow-up requests, because the catalogue callback reads
        // last_lession_id and the price from it.
        mCourseModel = courseDeatilsModel;
        // Catalogue, class id and recommendations are requested here, and each one arrives in its
        // own callback.
        mTrainingRoomDeatilsPresenter.getVideoCourseListData(courseId);   //获取目录数据
        mFragmentCourseDeatilsPresenter.getCourseClass(courseDeatilsModel.getId());
        presenter.getCourseRecommend();           //获取推荐课程
        // initData fills the static views from the new model.
        initData();
    }


    @Override
    public void getTrainingRoomDeatilsFail(String messaeg) {
        toastMsg(messaeg);
    }


    private void setWebView() {
        // The description runs JavaScript, allows pinch zoom without on-screen controls, and
        // overlays its scrollbar on the content.
        tvCourseDesc.getSettings().setJavaScriptEnabled(true);
        tvCourseDesc.getSettings().setBuiltInZoomControls(true);
        tvCourseDesc.getSettings().setDisplayZoomControls(false);// 不显示webview缩放按钮
        tvCourseDesc.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);// 滚动条风格，为0指滚动条不占用空间，直接覆盖在网页上
        tvCourseDesc.setWebChromeClient(new WebChromeClient());
        tvCourseDesc.getSettings().setDefaultTextEncodingName("UTF-8");
        tvCourseDesc.getSettings().setBlockNetworkImage(false);

        // Mixed content can only be configured from API 21; it is allowed so http resources load
        // inside the description.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            tvCourseDesc.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
    }


    private void initData() {
        // The title view is looked up here rather than in findView.
        tvCourseTitle = findViewById(R.id.tv_title);
        if (mCourseModel == null) {
            return;
        }
        // With is_show 1 the member price decides whether the course is free, otherwise the list
        // price does; for example a list price of '0.00' makes freeFlag true.
        if (mCourseModel.getIs_show() == 1) {
            freeFlag = mCourseModel.getMember_price() <= 0;
        } else {
            freeFlag = Float.parseFloat(mCourseModel.getPrice()) <= 0;
        }
        // Member-watch courses are never free to non-VIP users. Their bought flag means VIP or a
        // money purchase, while other courses use is_buy '1'.
        if (mCourseModel.getIs_member_watch() == 1) {
            if (UserHelper.getInstance().getUserInfo().getIs_vip() == 0)
                freeFlag = false;
        }
        //课程自身是否购买
        if (mCourseModel.getIs_member_watch() == 1)
            buyFLag = UserHelper.getInstance().getUserInfo().getIs_vip() == 1 || mCourseModel.getIs_money_buy() == 1;
        else
            buyFLag = mCourseModel.getIs_buy().equals("1");
        // An empty visit count shows as 0 after the getFilterNum formatting.
        tv_watch_people_count.setText(Utils.getFilterNum(StringUtils.isEmpty(mCourseModel.getVisit_num()) ? 0 : Integer.parseInt(mCourseModel.getVisit_num())));
        tvCourseTitle.setText(mCourseModel.getName());
        // holding_time is in seconds and shown in whole days; for example 2592000 / 86400 gives
        // 30. A value of 0 or less shows permanent validity.
        if (mCourseModel.getHolding_time() > 0) {
            //可用天数大于0显示有效期
            txvValidityTime.setText(String.format("课程有效期：购买后%s天", mCourseModel.getHolding_time() / (24 * 60 * 60)));
        } else
            txvValidityTime.setText("课程有效期：永久有效");
        if (!TextUtils.isEmpty(mCourseModel.getRefund_explain())) {
            txvRefund.setText(mCourseModel.getRefund_explain());
        }
        //自动口令的赋值
        if (mCourseModel.getConductionEntity() != null && mCourseModel.getConductionEntity().getConduction_code_id() > 0) {
            // The code row is shown only for a positive code id; showVipDrainageDialog later uses
            // the same entity.
            mConductionEntity = mCourseModel.getConductionEntity();
            rlReceiveLayout.setVisibility(View.VISIBLE);
            txvReceiveTitle.setText(mConductionEntity.getConduct_words());
        } else
            rlReceiveLayout.setVisibility(View.GONE);
        // Only a positive unlock_type replaces the defaults; the poster URLs and the remaining
        // count come from the same entity.
        if (mCourseModel.getUnlock_data() != null && mCourseModel.getUnlock_data().getUnlock_type() > 0) {
            mUnlockDataEntity = mCourseModel.getUnlock_data();
            unLockType = mUnlockDataEntity.getUnlock_type();
            unlockNum = mUnlockDataEntity.getUnlock_num();
            urlStr = mUnlockDataEntity.getImg_url();
            codeStr = mUnlockDataEntity.getFollow_url();
            if (unlockNum > 0)
                tvCourseVipTips.setText("您当前有可解锁课程，免费解锁");
        }
        // With no details the description web view is hidden.
        if (StringUtils.isEmpty(mCourseModel.getDetails()))
            tvCourseDesc.setVisibility(View.GONE);
        else {
            tvCourseDesc.setVisibility(View.VISIBLE);
            setWebView();
            // The details HTML is wrapped in a page with a device-width viewport and img max-width
            // 100% so pictures fit the screen width.
            StringBuffer webviewDesHtml = new StringBuffer();
            //宽度跟随设备的尺寸自动拉伸
            webviewDesHtml.append("<html><header><meta name='viewport' content='width=device-width, initial-scale=1.0, maximum-scale=1.0, minimum-scale=1.0, user-scalable=no'><style>img{max-width:100%}</style></header>");
            webviewDesHtml.append("<body style='color: black'><p></p>");
            webviewDesHtml.append(mCourseModel.getDetails());
            webviewDesHtml.append("</body></html>");
            // Loaded with a null base URL and UTF-8, so relative links in the details have nothing
            // to resolve against.
            tvCourseDesc.loadDataWithBaseURL(null, webviewDesHtml.toString(), "text/html", "utf-8", null);
        }

        //讲师部分
        AutoHeightViewPager viewPager = findViewById(R.id.autofitviewpage);
        // With no teachers the whole indicator block is hidden.
        if (mCourseModel.getTeacher_arr() != null && mCourseModel.getTeacher_arr().size() > 0) {
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageSelected(int position) {
                    // Requests a new layout after each page change so the auto-height pager can
                    // re-measure for the new lecturer page.
                    viewPager.requestLayout();
                }

                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {
                }

                @Override
                public void onPageScrollStateChanged(int arg0) {
                }
            });
            //获取讲师列表
            ArrayList<Fragment> cachesFragmentList = new ArrayList<>();
            if (null != mCourseModel.getTeacher_arr()) {
                //讲师Fragment遍历
                for (int i = 0, size = mCourseModel.getTeacher_arr().size(); i < size; i++) {
                    // The adapter is rebuilt on each pass over the growing list, so after the loop
                    // the pager holds one fragment per teacher and its offscreen limit equals
                    // their count.
                    AuthorFragment authorFragment = new AuthorFragment();
                    authorFragment.setDatas(mCourseModel.getTeacher_arr().get(i));
                    cachesFragmentList.add(authorFragment);
                    FragmentAdapter fragmentAdapter = new FragmentAdapter(this, getSupportFragmentManager(), cachesFragmentList);
                    viewPager.setAdapter(fragmentAdapter);
                    viewPager.setOffscreenPageLimit(fragmentAdapter.getCount());
                    magicIndicator.setViewPager(viewPager);
                    fragmentAdapter.registerDataSetObserver(magicIndicator.getDataSetObserver());
                }
            }
        } else {
            // With no teachers the indicator block is hidden.
            magic_indicator_layout.setVisibility(View.GONE);
        }
        //收藏
        tv_course_collect.setText("收藏");
        //云播缩略图
        Glide.with(this).load(mCourseModel.getCover()).into(superPlayerView.bgThumb);

        // Buttons and prices follow; they need freeFlag, buyFLag and unlockNum as set above.
        initWidgetData();

        sharaUrl = String.format("%sapp/course/detail?id=%s", HLServerRootPath.getH5FiveZeroTwo(), mCourseModel.getId());


        // The group-buy section is shown only when the course is not bought, a group exists with a
        // non-zero id, and the activity status is 0 or 1.
        VideoCourseGroupBuyingModel groupBuyingModel = mCourseModel.getGroup_info_arr();
        View llGroupBuyingRl = findViewById(R.id.tv_course_group_rl);
        TextView tvIndividualShopping = findViewById(R.id.tvIndividualShopping);
        TextView tvInitiateGroupBuying = findViewById(R.id.tvInitiateGroupBuying);

        View groupListRl = findViewById(R.id.tv_course_group_list_rl);
        View groupLineRl = findViewById(R.id.tv_course_group_line);
        View howPlayRl = findViewById(R.id.tv_how_play_layout);
        View howPlayLineRl = findViewById(R.id.tv_how_play_line);
        TextView howPlayPeopleNum = findViewById(R.id.tv_how_play_people_num);
        tvIndividualShopping.setOnClickListener(this);
        tvInitiateGroupBuying.setOnClickListener(this);

        if ("1".equals(mCourseModel.getIs_buy()) ||                                       //是否购买
                groupBuyingModel == null ||                                               //是否为空
                groupBuyingModel.getGroup_id() == 0 ||                                    //是否展示
                groupBuyingModel.getActivity_status() > 1) {                              //是否结束
            groupListRl.setVisibility(View.GONE);
            groupLineRl.setVisibility(View.GONE);
            tvJoinCourse.setVisibility(View.VISIBLE);
            tvIndividualShopping.setVisibility(View.GONE);
            tvInitiateGroupBuying.setVisibility(View.GONE);
            llGroupBuyingRl.setVisibility(View.GONE);
        } else {
            // These two values gate the purchase buttons in onClick and startPayPage.
            activity_status = groupBuyingModel.getActivity_status();                      //当前拼团状况
            groupMark = groupBuyingModel.getIs_group() == 1;                              //是否参加团购
            llGroupBuyingRl.setVisibility(View.VISIBLE);                                 //展示团购
            TextView tvCourseGroupPrice = findViewById(R.id.tv_course_group_price);  //团购价格
            TextView tvCourseActualPrice = findViewById(R.id.tv_course_actual_price);  //原价
            TextView numberOfCourseBuying = findViewById(R.id.tv_course_group_people_numper);//几人拼团
            TextView endTime = findViewById(R.id.tv_end_time);                             //结束时间
            tvIndividualShopping.setVisibility(View.VISIBLE);
            tvInitiateGroupBuying.setVisibility(View.VISIBLE);
            //是否展示 玩法
            if (groupBuyingModel.getIs_show_on_course_detail() == 1) {
                // is_show_on_course_detail 1 hides the how-to-play row; any other value shows it
                // with the group's minimum member count.
                howPlayRl.setVisibility(View.GONE);
                howPlayLineRl.setVisibility(View.GONE);
            } else {
                howPlayRl.setVisibility(View.VISIBLE);
                howPlayLineRl.setVisibility(View.VISIBLE);
                howPlayPeopleNum.setText(String.format("邀请%d人好友参团，截止时间内人数不足将自动退款", groupBuyingModel.getGroup_member_minimum()));
            }
            // A group that has not started greys out the group button. When the user is already in
            // a group both buttons are greyed; otherwise both are active.
            if (groupBuyingModel.getActivity_status() == 0) {
                tvInitiateGroupBuying.setBackgroundResource(R.mipmap.individual_shopping_gray_icon);
            } else if (groupBuyingModel.getIs_group() == 1) {
                tvIndividualShopping.setBackgroundResource(R.mipmap.initiate_group_buying_gray_icon);
                tvInitiateGroupBuying.setBackgroundResource(R.mipmap.individual_shopping_gray_icon);
            } else {
                tvIndividualShopping.setBackgroundResource(R.mipmap.initiate_group_buying_icon);
                tvInitiateGroupBuying.setBackgroundResource(R.mipmap.individual_shopping_icon);
            }
            // Both buttons show their price above the label: the single price, and the leader
            // price when positive, else the special price.
            tvIndividualShopping.setText(StringUtils.getTxtSpannable(Double.parseDouble(mCourseModel.getDoublePrice()), "单独购买"));
            tvInitiateGroupBuying.setText(
                    StringUtils.getTxtSpannable(groupBuyingModel.getDisplayLeaderPrice() > 0 ?
                                    groupBuyingModel.getDisplayLeaderPrice() :
                                    groupBuyingModel.getDisplaySpecialPric(),
                            "发起拼团")
            );

            // The group-buy buttons replace the single price and the join button.
            tvPrice.setVisibility(View.GONE);
            tvJoinCourse.setVisibility(View.GONE);
            countdownView = findViewById(R.id.countdownView);
            countdownView.getTimeTitle().setVisibility(View.GONE);

            // Math.toIntExact needs API 24; below that the value goes through its string form. In
            // both cases a value beyond the int range throws. The target is start_at before the
            // activity starts and end_at after.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                countdownView.addTime(Math.toIntExact(groupBuyingModel.getActivity_status() == 0 ? groupBuyingModel.getStart_at() : groupBuyingModel.getEnd_at()));
            } else {
                countdownView.addTime(Integer.parseInt(String.valueOf(groupBuyingModel.getActivity_status() == 0 ? groupBuyingModel.getStart_at() : groupBuyingModel.getEnd_at())));
            }
            // When the countdown ends the course reloads, so the section reflects the new activity
            // status.
            countdownView.setOnCountDownListener(new GroupBuyingCountdownView.OnCountDownListener() {
                @Override
                public void onCountDownListener(boolean b) {
                    buySuccessReshView();
                }
            });
            countdownView.start();

            numberOfCourseBuying.setText(groupBuyingModel.getGroup_member_minimum() + "人拼团价");
            tvCourseGroupPrice.setText(StringUtils.getPriceSpannable(groupBuyingModel.getDisplaySpecialPric()));
            tvCourseActualPrice.setText(StringUtils.getPriceSpannable(Double.parseDouble(mCourseModel.getDoublePrice())));
            // The original price is struck through next to the group price.
            tvCourseActualPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            endTime.setText(groupBuyingModel.getActivity_status() == 0 ? "距离活动开始仅剩:" : "距离活动结束仅剩:");
            //团购参与展示
            RecyclerView groupBuyingListRv = findViewById(R.id.tv_course_group_buying_list);
            // The list of open groups shows only when it is non-empty and is_show_on_course_detail
            // is 1.
            if (groupBuyingModel.getGroup_list_arr() == null || groupBuyingModel.getGroup_list_arr().size() <= 0 || groupBuyingModel.getIs_show_on_course_detail() != 1) {
                groupListRl.setVisibility(View.GONE);
                groupLineRl.setVisibility(View.GONE);
            } else {
                groupListRl.setVisibility(View.VISIBLE);
                groupLineRl.setVisibility(View.VISIBLE);
                countdownView = findViewById(R.id.countdownView);
                countdownView.getTimeTitle().setVisibility(View.GONE);
                // The 'more' dialog is created once and refreshed with the current group flag each
                // time it opens.
                findViewById(R.id.tv_course_group_buying_more).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (userListDialog == null) {
                            userListDialog = new GroupBuyingUserListDialog(VideoCourseActivity.this, mCourseModel);
                        }
                        if (!userListDialog.isShowing()) {
                            userListDialog.initData(groupBuyingModel.getIs_group());
                            userListDialog.show();
                        }
                    }
                });
                WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(this);
                layoutManager.setOrientation(RecyclerView.VERTICAL);
                groupBuyingListRv.setLayoutManager(layoutManager);
                // Each open group row binds its own countdown, join button and member count in
                // onBindViewHolder.
                groupListAdapter = new CommonAdapter(this, R.layout.item_video_course_group_buying, groupBuyingModel.getGroup_list_arr()) {
                    @Override
                    protected void convert(ViewHolder holder, Object item, int position) {
                    }

                    @Override
                    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
                        GroupBuyingPeopleModel peopleModel = groupBuyingModel.getGroup_list_arr().get(i);
                        ViewHolder viewholder = (ViewHolder) holder;
                        GroupBuyingCountdownView countdownView = (GroupBuyingCountdownView) viewholder.getView(R.id.item_group_buying_people_time);
                        TextView appointmentBtnIcon = (TextView) viewholder.getView(R.id.item_group_buying_btn);
                        // The join button is greyed when the user is already in a group, and
                        // tapping it then shows a toast instead of the dialog.
                        if (groupBuyingModel.getIs_group() == 1) {
                            appointmentBtnIcon.setBackgroundResource(R.mipmap.go_group_btn_icon_gray);
                        } else {
                            appointmentBtnIcon.setBackgroundResource(R.mipmap.go_group_btn_icon);
                        }
                        ImageView HeaderImage = (ImageView) viewholder.getView(R.id.item_group_buying_header_image);
                        TextView groupNumber = (TextView) viewholder.getView(R.id.item_group_buying_people_number);

                        viewholder.setText(R.id.item_group_buying_name, peopleModel.getLeader_name());
                        GlideUtils.LoadCircleImage(VideoCourseActivity.this, peopleModel.getLeader_avatar(), HeaderImage, R.mipmap.default_user_icon);
                        countdownView.getTimeTitle().setText("剩下");
                        countdownView.getTimeTitle().setTextSize(12);
                        countdownView.setBgNull(ResourceUtils.getColor(R.color.font_999999), 12);

                        // Row countdowns show hours without days, with the same API 24 split and
                        // the same int range limit.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            countdownView.addTimeNoDay(Math.toIntExact(peopleModel.getEnd_at()));
                        } else {
                            countdownView.addTimeNoDay(Integer.parseInt(String.valueOf(peopleModel.getEnd_at())));
                        }
                        // The course reloads when any row's countdown ends.
                        countdownView.setOnCountDownListener(new GroupBuyingCountdownView.OnCountDownListener() {
                            @Override
                            public void onCountDownListener(boolean b) {
                                buySuccessReshView();
                            }
                        });
                        countdownView.start();

                        appointmentBtnIcon.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (groupMark) {
                                    ToastUtils.showToast(VideoCourseActivity.this, "您正在参与拼团活动,不可再次参加");
                                } else {
                                    new GroupBuyingDialog(VideoCourseActivity.this, mCourseModel, peopleModel).show();
                                }
                            }
                        });

                        //处理富文本
                        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(peopleModel.getGroup_member_minimum() + "人团，还差");
                        // The group size is followed by the missing member count in red; for
                        // example, a group of 3 with 1 missing shows 3, then a red '1', then the
                        // closing text.
                        String s = peopleModel.getGroup_member_num() + "人";
                        SpannableString spannableString = new SpannableString(s);
                        //设置字体颜色为红色
                        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.font_D03C13));
                        spannableString.setSpan(foregroundColorSpan, 0, s.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                        //拼接字符串
                        spannableStringBuilder.append(spannableString);
                        spannableStringBuilder.append("成团");
                        //设置有色氛围的字符串
                        groupNumber.setText(spannableStringBuilder);
                    }
                };
                groupBuyingListRv.setAdapter(groupListAdapter);
            }
        }
        // Selects the description tab.
        course_introduce_btn.performClick();

        // The VIP price shows only when is_show is 1 and the course is not bought.
        if (mCourseModel.getIs_show() == 1) {
            vipOriginalPrice.setVipOriginalPrice(mCourseModel.getMember_price());
            vipOriginalPrice.setVipTextSize(15);
            vipOriginalPrice.setVisibility(buyFLag ? View.GONE : View.VISIBLE);
        } else {
            vipOriginalPrice.setVisibility(View.GONE);
        }
        // Member-watch users who are not VIP and have no money purchase see the VIP tip instead of
        // the price block; the tip click is handled in onClick.
        if (mCourseModel.getIs_member_watch() == 1) {
            if (UserHelper.getInstance().getUserInfo().getIs_vip() == 0 && mCourseModel.getIs_money_buy() == 0) {
                findViewById(R.id.llPriceLayout).setVisibility(View.GONE);
                tvCourseVipTips.setVisibility(View.VISIBLE);
                tvCourseVipTips.setOnClickListener(this);
            } else {
                findViewById(R.id.llPriceLayout).setVisibility(View.VISIBLE);
                tvCourseVipTips.setVisibility(View.GONE);
                tvPrice.setVisibility(View.GONE);
            }
        } else {
            findViewById(R.id.llPriceLayout).setVisibility(View.VISIBLE);
            tvCourseVipTips.setVisibility(View.GONE);
            tvPrice.setVisibility(View.VISIBLE);
        }
    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //isWelcome 时点击返回键跳转到首页或登录页
        if (isWelcome && keyCode == KeyEvent.KEYCODE_BACK) {
            // Welcome-flow back opens home or login, finishes and consumes the key.
            startActivity(TextUtils.isEmpty(UserHelper.getInstance().getUserInfo().getId()) ? new Intent(mContext, TRLoginActivity.class) : new Intent(mContext, TRHomeActivity.class));
            finish();
            return true;
        }
        // In full screen, back is not consumed here. Key-down events carry ACTION_DOWN, so leaving
        // full screen actually runs from onKeyUp.
        if (superPlayerView.getFullScreenStatus() == 2 && keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                //全屏的情况下返回就取消全屏
                if (selectChildeVideoToast != null) {
                    selectChildeVideoToast.hidePopWindow();
                }
                if(speedSelectPopWindow!=null){
                    speedSelectPopWindow.hidePopWindow();
                }
                superPlayerView.backNormalVideo();
                superPlayerView.setPlayMode(1);
            }

            return false;
        }
        return super.onKeyDown(keyCode, event);
    }


    //根据课程的价格、购买、会员状态设置按钮和价格显示
    private void initWidgetData() {
        // mBuyCourseType comes from rules applied in order, where later ones win: price, is_show,
        // member-watch, money purchase, then bought. For example, a member-watch course with a
        // non-VIP user, unlockNum 0 and no money purchase ends in state 5.
        int collectIcon = mCourseModel.getIs_collected().equals("0") ? R.mipmap.comment_no_collectio : R.mipmap.comment_collectio;
        tv_course_collect.setCompoundDrawablesRelativeWithIntrinsicBounds(0, collectIcon, 0, 0);
        fristPlayBtn.setImageResource(R.mipmap.img_nodevideostart);
        // A price below 0.001 counts as free: not joined gives state 2 and joined gives state 3.
        if (!TextUtils.isEmpty(mCourseModel.getDoublePrice()) && Float.parseFloat(mCourseModel.getDoublePrice()) < 0.001) {
            if ("0".equals(mCourseModel.getIs_join())) {
                mBuyCourseType = 2;
                tvJoinCourse.setText("加入学习");
            } else {
                mBuyCourseType = 3;
                tvJoinCourse.setText("开始学习");
            }
        } else if (!"1".equals(mCourseModel.getIs_buy())) {
            // A priced course that is not bought starts as state 1.
            mBuyCourseType = 1;
            tvJoinCourse.setText("购买课程");
        } else {
            mBuyCourseType = 3;
            tvJoinCourse.setText("开始学习");
        }
        // With is_show 1, a VIP gets state 2 only when the member price is 0 or less; everyone
        // else gets state 1.
        if (mCourseModel.getIs_show() == 1) {
            if (UserHelper.getInstance().getUserInfo().getIs_vip() == 1) {
                if (mCourseModel.getMember_price() <= 0) {
                    mBuyCourseType = 2;
                    tvJoinCourse.setText("加入学习");
                } else {
                    mBuyCourseType = 1;
                    tvJoinCourse.setText("购买课程");
                }
            } else {
                mBuyCourseType = 1;
                tvJoinCourse.setText("购买课程");
            }
        }
        // For a non-VIP user on a member-watch course, remaining free unlocks decide between state
        // 4 and state 5.
        if (mCourseModel.getIs_member_watch() == 1) {
            if (UserHelper.getInstance().getUserInfo().getIs_vip() == 0) {
                if (unlockNum == 0) {
                    mBuyCourseType = 5;
                    tvJoinCourse.setText("开通会员获取会员权益");
                    fristPlayBtn.setImageResource(R.mipmap.ic_video_open_vip);
                } else {
                    mBuyCourseType = 4;
                    tvJoinCourse.setText("免费学习");
                    fristPlayBtn.setImageResource(R.mipmap.ic_video_free);
                }
            } else if ("0".equals(mCourseModel.getIs_join())) {
                mBuyCourseType = 2;
                tvJoinCourse.setText("加入学习");
            } else {
                mBuyCourseType = 3;
                tvJoinCourse.setText("开始学习");
            }
        }
        // A money purchase overrides the states above and restores the normal start icon.
        if (mCourseModel.getIs_money_buy() == 1) {
            mBuyCourseType = 3;
            tvJoinCourse.setText("开始学习");
            fristPlayBtn.setImageResource(R.mipmap.img_nodevideostart);
        }
        // Bought courses end in state 2 or 3, depending on whether the user has joined.
        if (buyFLag) {
            if ("0".equals(mCourseModel.getIs_join())) {
                mBuyCourseType = 2;
                tvJoinCourse.setText("加入学习");
            } else {
                mBuyCourseType = 3;
                tvJoinCourse.setText("开始学习");
            }
            fristPlayBtn.setImageResource(R.mipmap.img_nodevideostart);
        }
        // Bought courses show the bought label in green and skip the price text.
        if (buyFLag) {
            tvPrice.setText("已购买");
            tvPrice.setTextSize(18.0F);
            setTextViewColor(tvPrice, R.color.font_72B18B);
            return;
        }
        // A positive price shows the yen amount, with an original-price prefix at 12sp when
        // is_show is 1 and 18sp otherwise; anything else shows free.
        if (!TextUtils.isEmpty(mCourseModel.getDoublePrice()) && !(Float.parseFloat(mCourseModel.getDoublePrice()) <= 0.0)) {
            tvPrice.setText(String.format("%s¥%s", mCourseModel.getIs_show() == 1 ? "原价:" : "",
                    !TextUtils.isEmpty(mCourseModel.getDoublePrice()) ? mCourseModel.getDoublePrice() : "0"));
            tvPrice.setTextSize(mCourseModel.getIs_show() == 1 ? 12.0F : 18.0F);
            setTextViewColor(tvPrice, R.color.font_fc9402);
        } else {
            tvPrice.setText("免费");
            setTextViewColor(tvPrice, R.color.font_72B18B);
        }
    }


    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back during full screen closes the popups and returns to the normal layout on key-up;
        // the event is left unconsumed.
        if (superPlayerView.getFullScreenStatus() == 2 && keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                //全屏的情况下返回就取消全屏
                if (selectChildeVideoToast != null) {
                    selectChildeVideoToast.hidePopWindow();
                }
                if(speedSelectPopWindow!=null){
                    speedSelectPopWindow.hidePopWindow();
                }
                superPlayerView.backNormalVideo();
                superPlayerView.setPlayMode(1);
            }

            return false;
        }
        return super.onKeyUp(keyCode, event);
    }


    private void childViewChangeUi(VideoCourseItemModel normalModel, int i) {
        // Rows scrolled out of view have no view and are skipped; they get their state when bound
        // again.
        View view = courseRecyclerView.getLayoutManager().findViewByPosition(i);
        if (view != null) {
            final PlayStatusView playView = view.findViewById(R.id.mp4_play);
            TextView tv_learned_progress = view.findViewById(R.id.tv_learned_progress);
            updataAllListUI(normalModel, playView, i, tv_learned_progress);
        }
    }




    public void childVideoUichange(VideoCourseItemModel courseChildResponse, int itemPosition, boolean chlid) {
        // Member-watch courses check money purchase, VIP, trial or unlock and ignore freeFlag and
        // buyFLag; other courses check unlock, trial, free or bought.
        boolean canPlay = false;
        if (mCourseModel != null && mCourseModel.getIs_member_watch() == 1) {
            if (mCourseModel.getIs_money_buy() == 1 || UserHelper.getInstance().getUserInfo().getIs_vip() == 1 || "1".equals(courseChildResponse.getTrailers()) || "1".equals(courseChildResponse.getIs_unlock())) {
                canPlay = true;
            }
        } else {
            if ("1".equals(courseChildResponse.getIs_unlock()) || "1".equals(courseChildResponse.getTrailers()) || freeFlag || buyFLag) {
                canPlay = true;
            }
        }

        if (canPlay) {
            // A visit is recorded only when the course has a school course id.
            if (mCourseModel != null && !TextUtils.isEmpty(mCourseModel.getSchool_course_id())) {
                mFragmentCourseDeatilsPresenter.postVisitCourseRequest(mCourseModel.getId());
            }
            // The indices are updated before the badges refresh, so the 'playing' marker lands on
            // this lesson.
            playChild = chlid;
            if (chlid) {
                currentPosition = itemPosition;
            } else {
                currentParentPostion = itemPosition;
                currentPosition = -1;
            }
            //进行切换最近播放的视频
            getCurrentNodeDatas(courseChildResponse);
            // getCurrentNodeDatas has just set the start time from this lesson's watched_at,
            // before it becomes the current lesson.
            this.mCourseChildResponse = courseChildResponse;
            // The switch icon follows the presence of an audio URL; an unparsable content string
            // leaves the icon as it was.
            mCurrentUrlModel = GsonUtils.fromJson(courseChildResponse.getContent(), VideoUrlModel.class);
            if (mCurrentUrlModel != null) {
                if (TextUtils.isEmpty(mCurrentUrlModel.getAudio())) {
                    superPlayerView.hideVideoChangeAudioImg();
                } else {
                    superPlayerView.showVideoChangeAudioImg();
                }
            }
            // Setting id_Lession lets saveCurrentNodeDatas work from now on.
            id_Lession = (this.mCourseChildResponse.getVid()) + "";
            // handleModel is the lesson that onDestroy will report.
            handleModel = courseChildResponse;
            if (this.mCourseChildResponse != null) {
                // Audio path: type 1, or type 3 in audio mode. It shows the circular cover with
                // the needle raised, hides clarity and the overlay, then loads the audio URL for
                // type 3 or the raw content string for type 1.
                if ((this.mCourseChildResponse.getType() == 1 || (this.mCourseChildResponse.getType() == 3 && mVideoType == 1))) {
                    GlideUtils.LoadCircleImage(mContext, mCourseModel.getCover(), superPlayerView.centerImg, true);
                    superPlayerView.bgThumb.setVisibility(View.GONE);
                    superPlayerView.centerImg.setVisibility(View.VISIBLE);
                    superPlayerView.audioLayout.setVisibility(View.VISIBLE);
                    superPlayerView.audioPlayerStatus.startAnimation(mStopNeedleAnim);
                    centerPlayerLayout.setVisibility(View.GONE);
                    superPlayerView.hideClartiyView();
                    superPlayerView.setVideoAndAutoTypeChangeUI(mVideoType);
                    LogUtil.i("yulg", "playVodURL");
                    // The position of the outgoing lesson is captured before the new URL replaces
                    // it.
                    currentPlaybackTime = superPlayerView.getCurrentPlaybackTime();
                    if (this.mCourseChildResponse.getType() == 3 && mVideoType == 1) {
                        superPlayerView.playVodURL(mCurrentUrlModel.getAudio());
                    } else {
                        superPlayerView.playVodURL(this.mCourseChildResponse.getContent());
                    }
                } else if (this.mCourseChildResponse.getType() == 3) {
                    // Video path: the artwork stops, the clarity control shows and the video URL
                    // goes through the permission check.
                    if (mAudioUiAnimator != null) {
                        mAudioUiAnimator.end();
                    }
                    superPlayerView.showClartiyView();
                    superPlayerView.bgThumb.setVisibility(View.GONE);
                    superPlayerView.audioLayout.setVisibility(View.GONE);
                    centerPlayerLayout.setVisibility(View.GONE);
                    superPlayerView.centerImg.setVisibility(View.GONE);
                    superPlayerView.setVideoAndAutoTypeChangeUI(mVideoType);
                    videoPlay(true, mCurrentUrlModel);
                }
                playIng = true;
                // Every catalogue row's badge is refreshed against the new indices.
                for (int i = 0; i < childModels.size(); i++) {
                    childViewChangeUi(childModels.get(i), i);
                }
            }
        } else {
            // Blocked: the start overlay comes back and the buy or unlock prompt opens.
            centerPlayerLayout.setVisibility(View.VISIBLE);
            showBuyToast();
        }
    }


    //获取最近播放的视频的进度时间数据
    private void getCurrentNodeDatas(VideoCourseItemModel courseChildResponse) {
        if (courseChildResponse != null) {
            // watched_at above 0 becomes the start time; empty or 0 and below starts at 0. It must
            // be a whole number because Integer.valueOf parses it.
            String watched_at = courseChildResponse.getWatched_at();
            if (!TextUtils.isEmpty(watched_at)) {
                int intValue = Integer.valueOf(watched_at);
                if (intValue > 0) {
                    superPlayerView.setStartPlayTime((long) intValue);
                } else {
                    superPlayerView.setStartPlayTime(0.0F);
                }
            } else {
                superPlayerView.setStartPlayTime(0.0F);
            }
            // Progress above 0 sets mContinuePlay; nothing in this method clears it.
            String progress = courseChildResponse.getProgress();
            if (!TextUtils.isEmpty(progress)) {
                if (Integer.valueOf(progress) > 0) {
                    mContinuePlay = true;
                }
            }
        }
    }


    //有学习进度时按钮显示为继续学习
    public void setPlayContinue() {
        // Posted to the button so the change runs on the main thread after any pending text
        // update.
        tvJoinCourse.post(new Runnable() {
            @Override
            public void run() {
                // The label becomes 'continue' unless it currently reads 'join', which still needs
                // the join request; the overlay button switches to the continue image in both
                // cases.
                if (!"加入学习".equals(tvJoinCourse.getText().toString().trim())) {
                    tvJoinCourse.setText("继续学习");
                }
                fristPlayBtn.setImageResource(R.drawable.img_videocontinue);
            }
        });
    }



    private void setTextViewColor(TextView textView, int color) {
        textView.setTextColor(ContextCompat.getColor(getCurrentContext(), color));
    }


    @Override
    public void postMessageFail(String message) {
        toastMsg(message);
    }


    @Override
    public void getCourseChildListFail(String message) {
        toastMsg(message);
    }


    @Override
    public void postLikeSuccess() {
        if(isFinishing()){
            return;
        }
    }


    @Override
    public void postLikectFail(String messaeg) {
        toastMsg(messaeg);
    }


    @Override
    public void postColletSuccess() {
        if(isFinishing()){
            return;
        }
        // Icon and count follow the requested state; for example a count of '12' becomes 13 after
        // collecting and 11 after uncollecting.
        int collectIcon = curCollectState.equals("0") ? R.mipmap.comment_no_collectio : R.mipmap.comment_collectio;
        tv_course_collect.setCompoundDrawablesRelativeWithIntrinsicBounds(0, collectIcon, 0, 0);
        int collect_num = Integer.parseInt(mCourseModel.getCollect_num());
        if (curCollectState.equals("0")) {
            collect_num -= 1;
        } else {
            collect_num += 1;
        }
        tv_course_collect.setText("收藏");
        mCourseModel.setIs_collected(curCollectState);
        mCourseModel.setCollect_num(collect_num + "");

    }


    @Override
    public void postCollectFail(String messaeg) {
        if(isFinishing()){
            return;
        }
        toastMsg(messaeg);
    }


    @Override
    public void getCourseClass(String result) {
        try {
            JSONObject root = new JSONObject(result);
            JSONObject details = root.optJSONObject("details");
            // Only class_id is kept, and a JSON parse error leaves classId as it was.
            classId = details.optString("class_id");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void postPayTimeSuccess(String result) {
        // Other screens receive event types 100008 and 100009 after each successful report.
        EventBus.getDefault().post(new MessageEvent(100008, null));
        EventBus.getDefault().post(new MessageEvent(100009, null));
        // Resets play_time so the next report counts only new starts.
        if (handler != null) {
            handler.sendEmptyMessage(1);
        }
        // The catalogue is fetched again to refresh the progress badges; isInit is cleared first
        // so the tab reset does not run again.
        if(!isDestroyed()){
            isInit = false;
            mTrainingRoomDeatilsPresenter.getVideoCourseListData(courseId);
        }
        // Certificates earned come back in details.cert_list, and one naming dialog opens for each
        // of them.
        try {
            JSONObject object = new JSONObject(result);
            if(object.has("details")){
                if(!StringUtils.isEmpty(object.getString("details"))){
                     JSONObject details = new JSONObject(object.getString("details"));
                    if(details.has("cert_list")){
                        if(!StringUtils.isEmpty(details.getString("cert_list"))){
                            List<ShowCertModel> list = GsonUtils.jsonToList(details.getString("cert_list"), ShowCertModel.class);
                            if(list!=null&&list.size()>0){
                                for (ShowCertModel model: list){
                                    SetUserNameMyCertificateDialog certificateDialog = new SetUserNameMyCertificateDialog(VideoCourseActivity.this, model.getStudent_cert_id(), model.getCert_url(),VideoCourseActivity.this);
                                    certificateDialog.show();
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
        if(isFinishing()){
            return;
        }
        toastMsg(message);
    }


    @Override
    public void postJoinCourseSuccess() {
        ToastCustom.show("加入成功");
        // The model is marked joined before the reload, so the join button stops offering 'join'.
        if (mCourseModel != null) {
            mCourseModel.setIs_join("1");
        }
        buySuccessReshView();
    }


    @Override
    public void postJoinCourseFail(String messaeg) {
        toastMsg(messaeg);
    }


    /**
     * 播放顺延
     *
     * @param tag false:向后；true:视频有问题或者结束了
     */
    private void saveCurrentNodeDatas(boolean tag) {
        LogUtil.i("yulg","saveCurrentNodeDatas tag = "+tag);
        // Nothing is saved until both the course id and a current lesson id exist.
        if (TextUtils.isEmpty(this.courseId) || TextUtils.isEmpty(this.id_Lession)) {
            LogUtil.i("yulg","saveCurrentNodeDatas null = ");
            return;
        }
        // The two branches on last_lession_id run the same steps and differ only in their log
        // lines.
        if(!StringUtils.isEmpty(mCourseModel.getLast_lession_id())){
            LogUtil.i("yulg","getLast_lession_id  = "+mCourseModel.getLast_lession_id());
            // tag true means the lesson ended: watched_at is cleared on the current lesson and on
            // its catalogue row so the next play starts at 0.
            if (tag) {
                mCourseChildResponse.setWatched_at("");
                if(childModels != null){
                    if (currentPosition != -1) {
                        childModels.get(currentParentPostion).getChild().get(currentPosition).setWatched_at("");
                    } else {
                        childModels.get(currentParentPostion).setWatched_at("");
                    }
                }
            }else if (playIng) {
                // The first save creates the copy from the current lesson, so the first report
                // carries that lesson with the last captured position.
                if(mHistoryCourseChildResponse == null){
                    mHistoryCourseChildResponse = GsonUtils.fromJson(GsonUtils.getJsonString(mCourseChildResponse),VideoCourseItemModel.class );
                }
                // The copy is reported with currentPlaybackTime, the position captured before the
                // latest URL load. For example, with lesson A at 120 the user picks B:
                // childVideoUichange captures 120 and loads B, then A's copy is reported with 120.
                mHistoryCourseChildResponse.setWatched_at("" + currentPlaybackTime);
                LogUtil.i("yulg","Message1  mHistoryCourseChildResponse = "+mHistoryCourseChildResponse.getWatched_at()+",小结id = "+mHistoryCourseChildResponse.getVid());
                // Queued as message 2, which the handler posts only once play_time has reached 5.
                Message message = new Message();
                message.what = 2;
                message.obj = mHistoryCourseChildResponse;
                handler.sendMessage(message);
                // The copy is refreshed from the new current lesson so the next switch reports it.
                mHistoryCourseChildResponse = GsonUtils.fromJson(GsonUtils.getJsonString(mCourseChildResponse), VideoCourseItemModel.class);
                // The live position is written into the current catalogue row; getCurrentNodeDatas
                // reads it back when this lesson is loaded again.
                if(childModels != null){
                    if (currentPosition != -1) {
                        childModels.get(currentParentPostion).getChild().get(currentPosition).setWatched_at("" + superPlayerView.getCurrentPlaybackTime());
                    } else {
                        childModels.get(currentParentPostion).setWatched_at("" + superPlayerView.getCurrentPlaybackTime());
                    }
                }
            }
        }else{
            // Ended lesson when there is no last lesson: same clearing as above.
            if (tag) {
                mCourseChildResponse.setWatched_at("");
                if(childModels != null){
                    if (currentPosition != -1) {
                        childModels.get(currentParentPostion).getChild().get(currentPosition).setWatched_at("");
                    } else {
                        childModels.get(currentParentPostion).setWatched_at("");
                    }
                }
            }else if (playIng) {
                if(mHistoryCourseChildResponse == null){
                    mHistoryCourseChildResponse = GsonUtils.fromJson(GsonUtils.getJsonString(mCourseChildResponse), VideoCourseItemModel.class);
                }
                mHistoryCourseChildResponse.setWatched_at("" + currentPlaybackTime);
                LogUtil.i("yulg","Message2  mHistoryCourseChildResponse = "+mHistoryCourseChildResponse.getWatched_at());
                Message message = new Message();
                message.what = 2;
                message.obj = mHistoryCourseChildResponse;
                handler.sendMessage(message);
                mHistoryCourseChildResponse = GsonUtils.fromJson(GsonUtils.getJsonString(mCourseChildResponse), VideoCourseItemModel.class);
                if(childModels != null){
                    if (currentPosition != -1) {
                        childModels.get(currentParentPostion).getChild().get(currentPosition).setWatched_at("" + superPlayerView.getCurrentPlaybackTime());
                    } else {
                        childModels.get(currentParentPostion).setWatched_at("" + superPlayerView.getCurrentPlaybackTime());
                    }
                }
            }
        }
    }


    @Override
    public void getVideoCourseListData(String details) {
        // Responses arriving after the screen has started finishing are dropped.
        if(isFinishing()){
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(details);

            // details holds the catalogue JSON string and total_count the lesson count shown as
            // the total.
            String course_detaills = jsonObject.getString("details");
            int ccounts = jsonObject.getInt("total_count");
            tvCourseCount.setText(ccounts + "");
            tvCourseCountPre.setText("总讲数");
            ArrayList<VideoCourseItemModel> dataModels = new ArrayList<>();
            // Empty details stops here after updating the count, leaving the old catalogue in
            // place.
            if (StringUtils.isEmpty(course_detaills)) {
                return ;
            }
            /* 解析数据 */
            dataModels = (ArrayList<VideoCourseItemModel>)GsonUtils.jsonToList(course_detaills, VideoCourseItemModel.class);
            // When both the new list and the current one have exactly 6 rows, rows are merged in
            // place: a non-empty chapter gets its children replaced, any other row gets progress
            // and watched_at copied, and each row is notified. Any other size replaces the whole
            // list.
            if (null != dataModels && dataModels.size() == 6 && childModels != null && childModels.size() == dataModels.size()) {
                for (int j = 0; j < childModels.size(); j++) {
                    if (childModels.get(j).getChild() != null && childModels.get(j).getChild().size() > 0) {
                        childModels.get(j).setChild(dataModels.get(j).getChild());
                    } else {
                        childModels.get(j).setProgress(dataModels.get(j).getProgress());
                        childModels.get(j).setWatched_at(dataModels.get(j).getWatched_at());
                    }
                    mCommonAdapter.notifyItemChanged(j);
                }
            } else {
                childModels.clear();
                childModels.addAll(dataModels);
                mCommonAdapter.updateUi(childModels);
            }
            // First load only: after the list's first layout pass the catalogue is hidden and the
            // description shown, and the listener removes itself so this runs once.
            if (isInit) {
                courseRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        courseRecyclerView.setVisibility(View.GONE);
                        layout_introduce.setVisibility(View.VISIBLE);
                        courseRecyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
            }
            // The current lesson is restored or chosen only while nothing plays, so a refresh
            // during playback leaves the player alone.
            if(!playIng){//更新播放状态课时
                if(!StringUtils.isEmpty(mCourseModel.getLast_lession_id())){
                    // The server's last lesson becomes current; lessionFromIndex finds its indices
                    // and level.
                    id_Lession=mCourseModel.getLast_lession_id();
                    lessionFromIndex(id_Lession);
                    if(!playChild){
                        mCourseChildResponse =childModels.get(currentParentPostion);
                    }else{
                        mCourseChildResponse =childModels.get(currentParentPostion).getChild().get(currentPosition);
                    }
                    // Its watched_at becomes the start time; an empty value or 0 and below also
                    // clears mContinuePlay.
                    String watched_at = mCourseChildResponse.getWatched_at();
                    if(!TextUtils.isEmpty(watched_at)){
                        int watchTime = Integer.parseInt(watched_at);
                        if(watchTime > 0){
                            superPlayerView.setStartPlayTime((long) watchTime);
                        }else{
                            mContinuePlay = false;
                            superPlayerView.setStartPlayTime(0f);
                        }
                    }else{
                        mContinuePlay = false;
                        superPlayerView.setStartPlayTime(0f);
                    }
                    // Any progress above 0 turns resuming on again.
                    String progress = mCourseChildResponse.getProgress();
                    if(!TextUtils.isEmpty(progress)&&Integer.valueOf(progress)>0){
                        mContinuePlay = true;
                    }
                    handleModel = mCourseChildResponse;
                }else{
                    // Without a last lesson, the first lesson or first chapter child is picked and
                    // resuming is off.
                    playChild = false;
                    currentPosition = 0;
                    currentParentPostion = 0;
                    mContinuePlay = false;
                    findNextVideoModel();
                }
                // Resumable progress relabels the buttons as 'continue'.
                if(mContinuePlay){
                    setPlayContinue();
                }

                // The switch icon follows the chosen lesson's audio URL.
                mCurrentUrlModel = GsonUtils.fromJson(mCourseChildResponse.getContent(), VideoUrlModel.class);
                if (mCurrentUrlModel != null) {
                    if (TextUtils.isEmpty(mCurrentUrlModel.getAudio())) {
                        superPlayerView.hideVideoChangeAudioImg();
                    } else {
                        superPlayerView.showVideoChangeAudioImg();
                    }
                }
                // autoplay is checked 200 ms later, when the catalogue callback has finished.
                superPlayerView.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        if (autoplay) {
                            playVideo();
                        }

                    }
                }, 200);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }




    private void lessionFromIndex(String lession) {
        // When no vid matches, the indices stay at parent 0 and child 0, and playChild keeps its
        // previous value.
        currentParentPostion=0;
        currentPosition=0;
        for (int i = 0; i < childModels.size(); i++) {
            // Top-level rows are checked before each row's children; the first match in list order
            // wins.
            if (lession.equals("" + childModels.get(i).getVid())) {
                playChild = false;
                currentParentPostion=i;
                currentPosition=-1;
                return;
            }
            if (childModels.get(i).getChild() != null) {
                for (int j=0;j< childModels.get(i).getChild().size();j++) {
                    if (lession.equals("" + childModels.get(i).getChild().get(j).getVid())) {
                        playChild = true;
                        currentParentPostion=i;
                        currentPosition=j;
                        return;
                    }
                }
            }
        }
    }


    /*  播放第一个页面的视频*/
    public void setFirstVideoPlay() {
        if(playIng){
            return;
        }
        // A parent index past the end of the list, such as 0 with an empty catalogue, shows the
        // 'no lessons' toast and cancels autoplay.
        if (childModels == null || currentParentPostion >= childModels.size()) {
            StringToast.alert(mContext, "该课程还没添加任何课时");
            autoplay=false;
            return;
        }
        VideoCourseItemModel courseChildResponse = null;
        if (playChild) {
            if (currentPosition != -1) {
                courseChildResponse = childModels.get(currentParentPostion).getChild().get(currentPosition);
            }
        } else {
            courseChildResponse = childModels.get(currentParentPostion);
        }
        // videotape_id first takes the chosen lesson's own vid; for non-media types it is
        // reassigned below.
        videotape_id = courseChildResponse.getVid();
        // Same access rule as the catalogue taps: unlocked, trial, bought or free.
        if ("1".equals(courseChildResponse.getIs_unlock())
                || "1".equals(courseChildResponse.getTrailers()) || buyFLag || freeFlag) {
            // type 1 视频 2 文档 3 音频 4 测试卷 5电子书 6 章节
            if(courseChildResponse.getType()==3|| courseChildResponse.getType()==1){//视频 音频
                // Media types load in the player and hide the player's bottom layout.
                childVideoUichange(courseChildResponse, playChild ? currentPosition : currentParentPostion, playChild);
                superPlayerView.setLayoutBottomVisibility(false);
                if(freePlayVideoFlag){
                    freePlayVideoFlag=false;
                    saveCurrentNodeDatas(false);
                }
            } else {
                // For non-media rows, videotape_id becomes the row's vid only for chapter type 6
                // and 0 otherwise.
                if (courseChildResponse.getType() == 6) {
                    videotape_id = courseChildResponse.getVid();
                } else {
                    videotape_id = 0;
                }
                // Documents and type 5 pages report study immediately with 0 plays and a watched
                // value of 1, as the catalogue taps do.
                if (courseChildResponse.getType() == 2) {
                    Intent intent = new Intent(mContext, BaseWebViewActivity.class);
                    intent.putExtra("title", courseChildResponse.getTitle());
                    intent.putExtra("webUrl", HLServerRootPath.getH5courseDomain()+ "documentPreview/index?wordUrl=" + courseChildResponse.getContent());
                    startActivity(intent);
                    mFragmentCourseDeatilsPresenter.postPayTime(mCourseModel.getId(), courseChildResponse.getVid() + "", 0, 1L, courseChildResponse.getType(), videotape_id, series_videotape_id);
                }else if (courseChildResponse.getType() == 4) {
                    try {
                        Intent intent = new Intent(mContext, ExaminationWebviewActivity.class);
                        intent.putExtra("titleName", courseChildResponse.getTitle());
                        intent.putExtra("summaryId", courseChildResponse.getVid() + "");
                        intent.putExtra("courseId", mCourseModel.getId());
                        intent.putExtra("videotape_id", videotape_id);
                        intent.putExtra("series_videotape_id", series_videotape_id);
                        // The exam URL is added only when the content JSON has an Id; a parse
                        // error skips opening the page.
                        JSONObject jsonObject = new JSONObject(courseChildResponse.getContent());
                        if (jsonObject.has("Id")) {
                            intent.putExtra("url", HLServerRootPath.getWenRuoDomain() + "wrPaperStatus/index?paperDetail_id=" + jsonObject.getString("Id"));
                        }
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if(courseChildResponse.getType()==5){
                    Intent intent = new Intent(mContext,BaseWebViewActivity.class);
                    intent.putExtra("title", courseChildResponse.getTitle());
                    intent.putExtra("series_videotape_id", series_videotape_id);
                    intent.putExtra("videotape_id", videotape_id);
                    intent.putExtra("webUrl", HLServerRootPath.getH5courseDomain() +
                            "documentPreview/index?vid=" + courseChildResponse.getVid());
                    startActivity(intent);
                    mFragmentCourseDeatilsPresenter.postPayTime(mCourseModel.getId(), courseChildResponse.getVid() + "", 0, 1L, courseChildResponse.getType(), videotape_id, series_videotape_id);
                }
            }
            // Any attempt clears autoplay so the delayed autoplay does not retry.
            autoplay = false;

        } else {
            // During autoplay a re-locked lesson is skipped without a dialog.
            if (courseChildResponse.getAgain_lock() == 1) {
                if (autoplay) {
                    autoplay = false;
                } else {
                    showAgainLockToast();
                }
                return;
            }
            curLessonId = courseChildResponse.getVid();
            showBuyToast();
            autoplay = false;//1已经提示过了，不用在提示了。
        }
    }



    /*  定位第一个课时：无子节点的课时或第一个章节的首个子课时 */
    private void findNextVideoModel() {
        // Makes current the first row with a null child list, or the first chapter that has
        // children, whichever comes first. An empty catalogue, or one with only empty chapters,
        // leaves the state unchanged.
        for (int i = 0; i < childModels.size(); i++) {
            VideoCourseItemModel courseChildResponse = childModels.get(i);
            // A row whose child list is null is taken as a top-level lesson, even if its type is
            // 6.
            if (courseChildResponse.getChild() == null) {
                currentPosition = -1;
                currentParentPostion = i;
                playChild = false;
                // mVideoType is 1 for type 1, 0 for type 3 and -1 for other types.
                if (courseChildResponse.getType() == 1) {
                    mVideoType = 1;
                } else if (courseChildResponse.getType() == 3) {
                    mVideoType = 0;
                } else {
                    mVideoType = -1;
                }
                mCourseChildResponse = childModels.get(currentParentPostion);
                handleModel = mCourseChildResponse;
                mCurrentUrlModel = GsonUtils.fromJson(mCourseChildResponse.getContent(), VideoUrlModel.class);
                id_Lession = mCourseChildResponse.getVid() + "";
                return;
            }
            // Non-empty chapters start at their first child; chapters with an empty list are
            // skipped.
            if (courseChildResponse.getType() == 6) {
                if (courseChildResponse != null && courseChildResponse.getChild() != null && courseChildResponse.getChild().size() > 0) {
                    if (courseChildResponse.getChild().size() > 0) {
                        VideoCourseItemModel courseChildResponse2 = courseChildResponse.getChild().get(0);
                        currentPosition = 0;
                        currentParentPostion = i;
                        playChild = true;
                        if (courseChildResponse2.getType() == 1) {
                            mVideoType = 1;
                        } else if (courseChildResponse2.getType() == 3) {
                            mVideoType = 0;
                        } else {
                            mVideoType = -1;
                        }
                    }
                    mCourseChildResponse = childModels.get(currentParentPostion).getChild().get(currentPosition);
                    handleModel = mCourseChildResponse;
                    mCurrentUrlModel = GsonUtils.fromJson(mCourseChildResponse.getContent(), VideoUrlModel.class);
                    id_Lession = mCourseChildResponse.getVid() + "";
                    return;
                }
            }
        }
    }


    /**
     * Finds the first playable lesson (type 1 or 3) after the current one. When none exists it
     * returns false and leaves the previous next fields unchanged.
     */
    private boolean getNextVideoFlag() {
        boolean flag =  false;
        outer:
        for (int i = 0; i < childModels.size(); i++) {
            VideoCourseItemModel courseChildResponse = childModels.get(i);
            // Top-level rows count only when their child list is null and they sit after the
            // current parent row.
            if ((courseChildResponse.getType() == 1 || courseChildResponse.getType() == 3) && courseChildResponse.getChild() == null) {
                if (currentParentPostion < i) {
                    nextCurrentPosition = -1;
                    nextCurrentParentPostion = i;
                    flag = true;
                    nextPlayChild = false;
                    if (courseChildResponse.getType() == 1) {
                        mNextVideoType = 1;
                    } else {
                        mNextVideoType = 0;
                    }
                    break;
                }
            }
            if (courseChildResponse.getType() == 6) {
                if (courseChildResponse.getChild() != null && courseChildResponse.getChild().size() > 0) {
                    for (int j = 0; j < courseChildResponse.getChild().size(); j++) {
                        VideoCourseItemModel courseChildResponse2 = courseChildResponse.getChild().get(j);
                        if (courseChildResponse2.getType() == 1 || courseChildResponse2.getType() == 3) {
                            // Chapter children count when the chapter comes later, or when it is
                            // the current chapter and the child comes after the current one. For
                            // example, current (2, child 1) in a chapter with three video children
                            // gives next (2, 2).
                            if (currentParentPostion < i || (currentParentPostion == i && j > currentPosition)) {
                                nextCurrentPosition = j;
                                nextCurrentParentPostion = i;
                                flag =  true;
                                nextPlayChild = true;
                                if (courseChildResponse2.getType() == 1) {
                                    mNextVideoType = 1;
                                } else {
                                    mNextVideoType = 0;
                                }
                                // The labeled break ends both loops at the first match.
                                break outer;
                            }
                        }
                    }
                }
            }
        }

        return flag;
    }


    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        LogUtil.i("platform","分享成功");
        // Only course shares (type 0) report the share and post MyEvent 2; poster shares unlock
        // through sharePicture instead.
        if(shareTypeInt==0){//0 分享课程 1-分享证书
            mTrainingRoomDeatilsPresenter.postOnlineCourseFinsh();
            EventBus.getDefault().post(new MyEvent<>(2));
        }
    }


    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        LogUtil.e("platform",  platform.toString());
    }


    @Override
    public void onCancel(Platform platform, int i) {
        LogUtil.e("platform",  platform.toString());
    }


    private String getIntroduction() {
        // Falls back to a fixed invitation line when the course has no forward text.
        String name = mCourseModel.getForward_txt();
        if (!TextUtils.isEmpty(name)) {
            return name;
        }
        return "这节课程真精彩，和我一起来学吧！";
    }


    /**
     * 视频播放
     */
    private void videoPlay(boolean autoPlay, VideoUrlModel urlModel) {
        // 判断是否已经赋予权限
        if (PermissionUtils.hasPermissions(VideoCourseActivity.this, permissions)) {
            // With the network-state permission the video starts at once; otherwise the permission
            // is requested and this call does not start playback.
            startPlayVideo(autoPlay, urlModel);
        } else {
            // 没有权限时请求权限
            ActivityCompat.requestPermissions(this, permissions, 10003);
        }

    }


    /**
     * 6.0权限管理
     */
    @Override
    public void onPermissionGranted(int requestCode, List<String> perms) {
        // Both permission callbacks only show the request code in a toast.
        ToastUtils.showToast(this, "onPermissionGranted" + requestCode);
    }


    @Override
    public void onPermissionDenied(int requestCode, List<String> perms) {
        ToastUtils.showToast(this, "onPermissionDenied" + requestCode);
    }



    private void startPlayVideo(boolean changeStauts, VideoUrlModel urlModel) {
        // The path comes from VideoCourseUtil and is registered under three quality labels, so any
        // clarity choice plays the same stream.
        String videoUrl = VideoCourseUtil.getVideoPath(urlModel);
        if (urlModel != null) {
            // Setting playIng here lets the picker show the playing state.
            if (changeStauts) {
                playIng = true;
                if (selectChildeVideoToast != null) {
                    selectChildeVideoToast.setPlayStatus(playIng);
                }

            }
            // The outgoing position is captured before the new model replaces the stream.
            currentPlaybackTime = superPlayerView.getCurrentPlaybackTime();

            SuperPlayerModel superPlayerModel = new SuperPlayerModel();
            superPlayerModel.multiURLs = new ArrayList<>();
            superPlayerModel.multiURLs.add(new SuperPlayerModel.SuperPlayerURL(videoUrl, "超清"));
            superPlayerModel.multiURLs.add(new SuperPlayerModel.SuperPlayerURL(videoUrl, "高清"));
            superPlayerModel.multiURLs.add(new SuperPlayerModel.SuperPlayerURL(videoUrl, "标清"));
            // The player keeps its current clarity index as the default for the new model.
            superPlayerModel.playDefaultIndex = superPlayerView.getClartyPostion();
            superPlayerView.setSuperPlayerModel(superPlayerModel, superPlayerView.getClartyPostion(), changeStauts);
        } else {
            StringToast.alert(mContext, "播放数据获取异常");
        }
    }


    public void buySuccessReshView() {
        // Every refresh path (join, payment, VIP return, countdown, new intent) ends here and
        // reloads the course details.
        if (!TextUtils.isEmpty(courseId)) {
            mTrainingRoomDeatilsPresenter.getCourseRoomDeatils(courseId);
        } else {
            toastMsg("CourseId is Null");
        }
    }



    @Subscribe
    public void formWxPaySuccess(MyEvent<Boolean> myEvent) {
        // Event code 500 schedules a reload one second later through message 3.
        if (myEvent.getCode() == 500) {
            LogUtil.e("buysuccess", "购买成功后刷新数据");
            if (handler != null) {
                handler.sendEmptyMessageDelayed(3, 1000);
            }
        }
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        // MessageEvent type 100011 also schedules a reload one second later.
        if (event.getEventType() == 100011) {
            if (handler != null) {
                handler.sendEmptyMessageDelayed(3, 1000);
            }
        }
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 5001 is used for login and the VIP centre, and returning from either reloads the
        // course.
        if (requestCode == 5001) {
            buySuccessReshView();
        }
    }



    private void showSpeedToast() {
        // The popup is rebuilt on first use and after each full-screen change, because its height
        // comes from the full-screen controller or the player view.
        if (speedSelectPopWindow == null || fullstateSpeedChange) {
            fullstateSpeedChange = false;
            speedSelectPopWindow = new VideoSpeedSelectPopWindow(mContext, speedDatas, postiontv, (fulleScreeState ? superPlayerView.getTCControllerFullScreenHeight() : superPlayerView.getHeight()), currentSpeedIndex);
            speedSelectPopWindow.setSelectclickListener(new VideoSpeedSelectPopWindow.SelectclickListener() {
                @Override
                public void selectCode(String str, int position) {
                    // Choosing the current index again does nothing; otherwise the rate and the
                    // label are updated together.
                    if (currentSpeedIndex != position) {
                        currentSpeedIndex = position;
                        superPlayerView.setSpeed(Utils.getSpeedFromIndex(position));
                        superPlayerView.setSpeedShowTv(speedDatas[position]);
                    }
                }
            });
        }
        speedSelectPopWindow.show();
    }



    //视频目录选择
    private void showSelectChildVideoToast() {
        // Built once with the current position and flags; later openings push the current values
        // through updateSelectPostion.
        if (selectChildeVideoToast == null) {
            selectChildeVideoToast = new SelectChildeVideoToast(VideoCourseActivity.this, mCourseModel, childModels, postiontv, superPlayerView.getTCControllerFullScreenHeight(), currentParentPostion, currentPosition, playChild, freeFlag, buyFLag, playIng, childeVideoInterface);

            selectChildeVideoToast.setSelectclickListener(new SelectChildeVideoToast.SelectclickListener() {
                @Override
                public void selectCode(VideoCourseItemModel videoCourseItemModel, int parentPosition, int childPosition, boolean child) {
                    // A picked lesson becomes current at its level and loads, then the outgoing
                    // position is saved.
                    if (videoCourseItemModel != null) {
                        playChild = child;
                        if (playChild) {
                            currentPosition = childPosition;
                            currentParentPostion = parentPosition;
                            childVideoUichange(childModels.get(currentParentPostion).getChild().get(currentPosition), currentPosition, child);
                        } else {
                            currentPosition = -1;
                            currentParentPostion = parentPosition;
                            childVideoUichange(childModels.get(currentParentPostion), currentParentPostion, child);
                        }
                        saveCurrentNodeDatas(false);
                    }
                }
            });
        } else {
            selectChildeVideoToast.updateSelectPostion(currentParentPostion, currentPosition, playIng, freeFlag, buyFLag);
        }
        // The list is refreshed before each showing so it reflects unlocks and progress.
        selectChildeVideoToast.setNotifyDataSetChanged();
        selectChildeVideoToast.show();
    }


    @Override
    public void seriesCursesSuccess(String... result) {
        try {
            // result[0] is the endpoint path and result[1] the response body.
            if (result.length > 0) {
                if (result[0].equals("edu/zy-app/course/get-recommend")) {
                    JSONObject responseObj = new JSONObject(result[1]);
                    if (responseObj.has("details") && !StringUtils.isEmpty(responseObj.getString("details"))) {
                        VideoCourseRecommendResult videoCourseRecommendResults = GsonUtils.fromJson(responseObj.optString("details"), VideoCourseRecommendResult.class);

                        // Without any recommendation list the tab is hidden and the group is
                        // weighted for two tabs; otherwise there are three.
                        if (videoCourseRecommendResults.getLive_data() == null && videoCourseRecommendResults.getOffline_data() == null &&
                                videoCourseRecommendResults.getRecording_data() == null && videoCourseRecommendResults.getStudy_data() == null) {
                            courseRadioGroup.setWeightSum(2);
                            courseRecommendBtn.setVisibility(View.GONE);
                        } else {
                            courseRadioGroup.setWeightSum(3);
                            courseRecommendBtn.setVisibility(View.VISIBLE);
                            initRecommendCourse(videoCourseRecommendResults);
                        }
                    } else {
                        courseRadioGroup.setWeightSum(2);
                        courseRecommendBtn.setVisibility(View.GONE);
                    }
                } else if (result[0].equals("edu/zy-app/course/unlock-course-videotape")) {
                    // The unlocked lesson is found by curLessonId at the level playChild records,
                    // marked unlocked and made current.
                    if (!playChild) {
                        if (childModels != null) {
                            for (int i = 0; i < childModels.size(); i++) {
                                if (curLessonId == childModels.get(i).getVid()) {
                                    childModels.get(i).setIs_unlock("1");
                                    mCourseChildResponse = childModels.get(i);
                                    break;
                                }
                            }
                        }
                    } else {
                        if (childModels != null) {
                            for (int i = 0; i < childModels.size(); i++) {
                                if (childModels.get(i).getChild() != null) {
                                    for (int j = 0; j < childModels.get(i).getChild().size(); j++) {
                                        if (curLessonId == childModels.get(i).getChild().get(j).getVid()) {
                                            childModels.get(i).getChild().get(j).setIs_unlock("1");
                                            mCourseChildResponse = childModels.get(i).getChild().get(j);
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // One unlock is used up. For example, with unlockNum 1 and type 1, this moves
                    // the type to 2 and then, with unlockNum now 0, to 3 with the VIP tip text.
                    unlockNum--;
                    if (unLockType == 1) {
                        unLockType = 2;
                    }
                    if (unlockNum == 0) {
                        unLockType = 3;
                        tvCourseVipTips.setText("开通会员即可观看本节课程，点击开通");
                    }
                    // Rows are rebound so the unlocked lesson's badge changes.
                    updateChildModels();
                } else if (result[0].equals("edu/zy-app/course/course-videotape-unlock-data")) {

                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void updateChildModels() {
        // With exactly 6 rows each item is notified on its own; any other size triggers a full
        // data-set change.
        if (childModels != null && childModels.size() == 6) {
            for (int i = 0; i < childModels.size(); i++) {
                mCommonAdapter.notifyItemChanged(i);
            }
        } else {
            mCommonAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void seriesCursesFail(String result) {
        // Failure messages are shown only when non-empty.
        if (!StringUtils.isEmpty(result)) {
            com.utils.ToastUtils.showToast(result);
        }
    }


    private void initRecommendCourse(VideoCourseRecommendResult videoCourseRecommendResults) {
        // recording_data fills the online section; live courses are hidden in every case.
        if (videoCourseRecommendResults.getRecording_data() != null && videoCourseRecommendResults.getRecording_data().size() > 0) {
            tvRecommendOnlineCourse.setVisibility(View.VISIBLE);
            rvRecommendOnlineCourse.setVisibility(View.VISIBLE);
            rvRecommendOnlineCourse.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            rvRecommendOnlineCourse.setOverScrollMode(View.OVER_SCROLL_NEVER);
            rvRecommendOnlineCourse.addItemDecoration(new BeautyCircleSpaceItemDecoration(0, Utils.dip2px(mContext, 10)));
            onlineAdapter = new VideoCourseOnlineRecommendAdapter(VideoCourseActivity.this, R.layout.adapter_recommend_online, videoCourseRecommendResults.getRecording_data());
            onlineAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    // A player in state 1 is toggled before another course opens.
                    if(superPlayerView.getPlayState()== 1 ){
                        superPlayerView.togglePlayState();
                    }
                    // An online recommendation opens another instance of this screen for that
                    // course id.
                    Intent intent = new Intent(mContext, VideoCourseActivity.class);
                    intent.putExtra("id_course", String.valueOf(videoCourseRecommendResults.getRecording_data().get(position).getCourse_id()));
                    VideoCourseActivity.this.startActivity(intent);
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });
            rvRecommendOnlineCourse.setAdapter(onlineAdapter);
        } else {
            tvRecommendOnlineCourse.setVisibility(View.GONE);
            rvRecommendOnlineCourse.setVisibility(View.GONE);
        }

        tvRecommendLiveCourse.setVisibility(View.GONE);
        rvRecommendLiveCourse.setVisibility(View.GONE);

        // Offline recommendations open the activities list, and self-study ones open the H5 study
        // page.
        if (videoCourseRecommendResults.getOffline_data() != null && videoCourseRecommendResults.getOffline_data().size() > 0) {
            tvRecommendOfflineCourse.setVisibility(View.VISIBLE);
            rvRecommendOfflineCourse.setVisibility(View.VISIBLE);
            rvRecommendOfflineCourse.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            rvRecommendOfflineCourse.setOverScrollMode(View.OVER_SCROLL_NEVER);
            rvRecommendOfflineCourse.addItemDecoration(new BeautyCircleSpaceItemDecoration(0, Utils.dip2px(mContext, 10)));
            offlineAdapter = new VideoCourseOfflineRecommendAdapter(VideoCourseActivity.this, R.layout.adapter_recommend_offline, videoCourseRecommendResults.getOffline_data());
            rvRecommendOfflineCourse.setAdapter(offlineAdapter);
            offlineAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    if(superPlayerView.getPlayState()== 1){
                        superPlayerView.togglePlayState();
                    }
                    Intent intent = new Intent(mContext, ActivitiesListActivity.class);
                    intent.putExtra("id_course", String.valueOf(videoCourseRecommendResults.getOffline_data().get(position).getCourse_id()));
                    mContext.startActivity(intent);
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });
        } else {
            tvRecommendOfflineCourse.setVisibility(View.GONE);
            rvRecommendOfflineCourse.setVisibility(View.GONE);
        }

        if (videoCourseRecommendResults.getStudy_data() != null && videoCourseRecommendResults.getStudy_data().size() > 0) {
            tvRecommendStudyCourse.setVisibility(View.VISIBLE);
            rvRecommendStudyCourse.setVisibility(View.VISIBLE);
            rvRecommendStudyCourse.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            rvRecommendStudyCourse.setOverScrollMode(View.OVER_SCROLL_NEVER);
            rvRecommendStudyCourse.addItemDecoration(new BeautyCircleSpaceItemDecoration(0, Utils.dip2px(mContext, 10)));
            studyAdapter = new VideoCourseStudyRecommendAdapter(VideoCourseActivity.this, R.layout.adapter_recommend_study, videoCourseRecommendResults.getStudy_data());
            rvRecommendStudyCourse.setAdapter(studyAdapter);
            studyAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    if(superPlayerView.getPlayState() == 1){
                        superPlayerView.togglePlayState();
                    }
                    Intent intent = new Intent(mContext, H5StudyDetailActivity.class);
                    intent.putExtra("id_course", String.valueOf(videoCourseRecommendResults.getStudy_data().get(position).getCourse_id()));
                    mContext.startActivity(intent);
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });

        } else {
            tvRecommendStudyCourse.setVisibility(View.GONE);
            rvRecommendStudyCourse.setVisibility(View.GONE);
        }
    }


    @Override
    public void cancelDialog() {
        // Shown when the certificate naming dialog is cancelled.
        ToastDialog mEmptyCertNameDialog = new ToastDialog(mContext);
        mEmptyCertNameDialog.setTitleString(getString(R.string.warm_tips));
        mEmptyCertNameDialog.setMessage(getString(R.string.dialog_my_cert_hint));
        mEmptyCertNameDialog.addOkBtn(getString(R.string.i_know), null);
        mEmptyCertNameDialog.show();
    }


    @Override
    public void initStoragePermission(Dialog dialog, View image) {
        initPermission(dialog, image);
    }


    @Override
    public void saveCodeConduction(int codeId) {
        // The conduction code id goes to the server through the presenter.
        presenter.saveCodeConduction(codeId);
    }


    public void getVisitCourseSuccess() {

    }


    public void getVisitCourseFail() {

    }


    public void getJoinCountSuccess(CourseJoinUser model) {

    }


    public void postMessageSuccess(ActivitiesComentResponse data) {

    }


    /**
     * 动态申请权限
     *
     * @param dialog
     * @param view
     */
    private void initPermission(Dialog dialog, View view) {
        // From API 23 storage access is requested at runtime before saving the image; older
        // versions save directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            isPermissionCallBackFlag = false;
            PermissionX.init(VideoCourseActivity.this).permissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).request(new RequestCallback() {
                @Override
                public void onResult(boolean allGranted, @NonNull List<String> grantedList, @NonNull List<String> deniedList) {
                    if (allGranted) {
                        ImageSaveUtil.layoutToBitmap(dialog, view, VideoCourseActivity.this);
                    } else {
                        ToastUtils.showToast(mContext, mContext.getResources().getString(R.string.h5_str_permission_tips));
                    }
                }
            });
        } else {
            ImageSaveUtil.layoutToBitmap(dialog, view, VideoCourseActivity.this);
        }
    }


    /**
     * 显示Vip引流弹窗
     */
    private void showVipDrainageDialog() {
        // The dialog is created once with the first conduction data and reused afterwards.
        if (null != mConductionEntity && 0 != mConductionEntity.getConduction_code_id()) {
            if (mVipDrainageDialog == null) {
                mVipDrainageDialog = new VipDrainageDialog(VideoCourseActivity.this, mConductionEntity.getConduction_code_id(), mConductionEntity.getConduct_words(), mConductionEntity.getQr_code(), VideoCourseActivity.this);
            }
            if (!mVipDrainageDialog.isShowing()) {
                mVipDrainageDialog.show();
            }
        }
    }


    @Override
    public void setUserNameSuccess() {

    }


    /**
     * 请求动态申请权限
     *
     * @param urlStr
     * @param codeStr
     * @param name
     */
    private void initSharePermission(final String urlStr, final String codeStr, final String name) {
        // The poster is built only once storage access is granted on API 23 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            isPermissionCallBackFlag = false;
            PermissionX.init(VideoCourseActivity.this).permissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).request(new RequestCallback() {
                @Override
                public void onResult(boolean allGranted, @NonNull List<String> grantedList, @NonNull List<String> deniedList) {
                    if (allGranted) {
                        shareBitmap(urlStr, codeStr, name);
                    } else {
                        ToastUtils.showToast(mContext, mContext.getResources().getString(R.string.h5_str_permission_tips));
                    }
                }
            });
        } else {
            shareBitmap(urlStr, codeStr, name);
        }

    }


    /**
     * 分享bitmap
     *
     * @param urlStr
     * @param codeStr
     * @param name
     */
    private void shareBitmap(final String urlStr, final String codeStr, final String name) {
        // Inflates a poster view offscreen, sets the user name and hint, then renders it on an IO
        // thread and delivers the saved path on the main thread.
        if (!TextUtils.isEmpty(urlStr) && !TextUtils.isEmpty(codeStr)) {
            final View codeContain = View.inflate(this, R.layout.layout_share_img, null);
            TextView txvName = codeContain.findViewById(R.id.txv_user_name);
            TextView txvHint = codeContain.findViewById(R.id.txv_hint);
            if (UserHelper.getInstance().getUserInfo() != null) {
                if (null != txvName) {
                    txvName.setText(UserHelper.getInstance().getUserInfo().getName());
                }
            }
            if (null != mUnlockDataEntity) {
                if (!TextUtils.isEmpty(mUnlockDataEntity.getContent())) {
                    txvHint.setText(mUnlockDataEntity.getContent());
                }
            }
            Observable.create(new ObservableOnSubscribe<Object>() {
                @Override
                public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                    ImageView imgBg = codeContain.findViewById(R.id.img_bg);
                    // The background is loaded synchronously, which is why this runs on the IO
                    // scheduler.
                    final Bitmap bgBitmap = GlideUtils.getBitmapSyncCircle(VideoCourseActivity.this, urlStr);
                    if (null != bgBitmap) {
                        imgBg.setImageBitmap(bgBitmap);
                    }
                    ImageView imgCode = codeContain.findViewById(R.id.img_code);
                    // The QR code is drawn at 200×200 from the follow URL.
                    Bitmap codeBit = ZXingCodeUtil.createQRImage(codeStr, 200, 200);
                    if (null != codeBit) {
                        imgCode.setImageBitmap(codeBit);
                    }
                    Bitmap bitmap = ImageSaveUtil.getViewBitmapFromView(codeContain.findViewById(R.id.rl_base_layout));
                    // A missing background, QR or rendered bitmap ends in onError, and
                    // sharePicture then shows the failure toast.
                    if (null != bgBitmap && null != codeBit && null != bitmap) {
                        String picPath;
                        // Saving uses a time-stamped file name, while platform shares reuse one
                        // fixed name.
                        if ("savePicture".equals(name)) {
                            picPath = ImageSaveUtil.saveBitmap(mContext, bitmap, "zhiyue_share_picture", String.format("zhiyue_share_%s", System.currentTimeMillis()), true);
                        } else {
                            picPath = ImageSaveUtil.saveBitmap(mContext, bitmap, "zhiyue_share_picture", "zhiyue_share_picture", false);
                        }
                        emitter.onNext(picPath);
                        emitter.onComplete();
                    } else {
                        emitter.onError(new Exception("bitmap null"));
                    }

                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Object>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(Object obj) {
                    // Only a String path is passed on; anything else counts as a failure.
                    if (null != obj && obj instanceof String) {
                        sharePicture(obj.toString(), name);
                    } else {
                        sharePicture(null, name);
                    }

                }

                @Override
                public void onError(Throwable e) {
                    sharePicture(null, name);
                }

                @Override
                public void onComplete() {

                }
            });

        } else {
            ToastUtils.showToast(this, "生成图片失败，请重试！");
        }
    }


    /**
     * 分享图片
     *
     * @param path
     * @param name
     */
    private void sharePicture(String path, String name) {
        // A missing path or target shows the failure toast and requests no unlock.
        if (TextUtils.isEmpty(path) || TextUtils.isEmpty(name)) {
            ToastUtils.showToast(this, "生成图片失败，请重试!");
            return;
        }
        if ("savePicture".equals(name)) {
            //图片保存成功
            ToastUtils.showToast(this, "保存图片成功!");
            // Saving the poster counts as sharing, so the unlock is requested at once.
            presenter.unlockCourseVideotape(curLessonId);
            if (null != sharePopWindow) {
                sharePopWindow.cancel();
            }
        } else {
            // A platform share requests the unlock 2000 ms later through a post on txvRefund,
            // without waiting for the share result.
            shareTypeManager.shareImage(name, path, new PosteModel());
            if (null != txvRefund) {
                txvRefund.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //点击分享，回调接口解锁视频
                        presenter.unlockCourseVideotape(curLessonId);
                    }
                }, 2000);
            }

        }

    }


    @Override
    public void getCourseChildListSuccess(String str) throws JSONException {

    }
}
