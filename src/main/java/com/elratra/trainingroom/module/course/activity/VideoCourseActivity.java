package com.elratra.trainingroom.module.course.activity;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import cn.sharesdk.framework.PlatformActionListener;
import com.elratra.trainingroom.R;
import com.elratra.trainingroom.baseclass.BaseActivity;
import com.elratra.trainingroom.baseclass.adapter.LecturerMagicIndicator;
import com.elratra.trainingroom.baseclass.adapter.base.CommonAdapter;
import com.elratra.trainingroom.dialog.GroupBuyingUserListDialog;
import com.elratra.trainingroom.dialog.LoadingDialog;
import com.elratra.trainingroom.dialog.ToastDialog;
import com.elratra.trainingroom.dialog.VipDrainageDialog;
import com.elratra.trainingroom.module.course.adapter.VideoCourseLiveRecommendAdapter;
import com.elratra.trainingroom.module.course.adapter.VideoCourseOfflineRecommendAdapter;
import com.elratra.trainingroom.module.course.adapter.VideoCourseOnlineRecommendAdapter;
import com.elratra.trainingroom.module.course.adapter.VideoCourseStudyRecommendAdapter;
import com.elratra.trainingroom.module.course.entity.ConductionEntity;
import com.elratra.trainingroom.module.course.entity.UnlockDataEntity;
import com.elratra.trainingroom.module.course.iview.IHFragmentCourseDeatilsView;
import com.elratra.trainingroom.module.course.iview.IHTrainRoomDeatilsView;
import com.elratra.trainingroom.module.course.iview.SelectChildeVideoInterface;
import com.elratra.trainingroom.module.course.presenter.HLFragmentCourseDeatilsPresenter;
import com.elratra.trainingroom.module.course.presenter.HLTrainingRoomDeatilsPresenter;
import com.elratra.trainingroom.module.login.activity.TRLoginActivity;
import com.elratra.trainingroom.module.main.iview.SeriesCursesInterface;
import com.elratra.trainingroom.module.main.presenter.SeriesCursesPresenter;
import com.elratra.trainingroom.module.mine.iview.SetMyCertUserNameIface;
import com.elratra.trainingroom.network.course.response.CourseModel;
import com.elratra.trainingroom.network.course.response.VideoCourseItemModel;
import com.elratra.trainingroom.network.course.response.VideoUrlModel;
import com.elratra.trainingroom.receiver.MessageEvent;
import com.elratra.trainingroom.receiver.WifiReceiver;
import com.elratra.trainingroom.share.ShareTypeManager;
import com.elratra.trainingroom.utils.LogUtil;
import com.elratra.trainingroom.utils.PermissionUtils;
import com.elratra.trainingroom.view.GroupBuyingCountdownView;
import com.elratra.trainingroom.view.SelectChildeVideoToast;
import com.elratra.trainingroom.view.SharePopWindow;
import com.elratra.trainingroom.view.VideoSpeedSelectPopWindow;
import com.elratra.trainingroom.view.VipOriginalPriceView;
import com.tencent.liteav.demo.play.SuperPlayerView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class VideoCourseActivity extends BaseActivity implements View.OnClickListener,
        IHTrainRoomDeatilsView, PermissionUtils.PermissionCallback, PlatformActionListener, IHFragmentCourseDeatilsView, SeriesCursesInterface, SetMyCertUserNameIface {
    private String[] permissions = new String[]{Manifest.permission.ACCESS_NETWORK_STATE};
    private ArrayList<VideoCourseItemModel> childModels = new ArrayList<>();

    private Context mContext;
    private VipDrainageDialog mVipDrainageDialog;

    public SuperPlayerView superPlayerView;
    private FrameLayout centerPlayerLayout;

    private RadioGroup courseRadioGroup;
    //课程详情
    private View layout_introduce;
    private View magic_indicator_layout;
    private RecyclerView courseRecyclerView;

    private WebView tvCourseDesc;
    private TextView tvCourseTitle;
    private TextView tvCourseCount, tvCourseCountPre, tvCourseVipTips;

    private CourseModel mCourseModel;
    private TextView tvPrice, txvValidityTime, txvRefund;
    private VipOriginalPriceView vipOriginalPrice;
    private GroupBuyingCountdownView countdownView;
    private GroupBuyingUserListDialog userListDialog;

    private LecturerMagicIndicator magicIndicator;
    private HLTrainingRoomDeatilsPresenter mTrainingRoomDeatilsPresenter;
    private HLFragmentCourseDeatilsPresenter mFragmentCourseDeatilsPresenter;
    private SeriesCursesPresenter presenter;
    private VideoSpeedSelectPopWindow speedSelectPopWindow;
    private String courseId = "";
    private CommonAdapter mCommonAdapter;
    private CommonAdapter groupListAdapter;

    private RelativeLayout rlReceiveLayout;
    private TextView txvReceiveTitle, txvReceiveVip;
    private TextView tv_watch_people_count, tv_course_collect, tvJoinCourse;

    private ImageView fristPlayBtn, nextPlayBtn, resetPlayBtn;
    private View postiontv;//当前播放小结

    private LoadingDialog loadingDialog;//loading框
    private VideoUrlModel mCurrentUrlModel;//当前播放信息
    private int currentPosition = 0;//当前播放位置
    private int nextCurrentPosition = 0;//下一个播放位置
    private int currentParentPostion = 0;//当前父结构的位置
    /**
     * This starts at -1, while the current parent position starts at 0.
     */
    private int nextCurrentParentPostion = -1;//下一个父结构的位置
    private String id_Lession = "";
    private int curLessonId;
    private long currentPlaybackTime;


    private RecyclerView rvRecommendOfflineCourse;
    private TextView tvRecommendOfflineCourse;
    private RecyclerView rvRecommendOnlineCourse;
    private TextView tvRecommendOnlineCourse;
    private RecyclerView rvRecommendLiveCourse;
    private RecyclerView rvRecommendStudyCourse;
    private TextView tvRecommendLiveCourse;
    private TextView tvRecommendStudyCourse;
    private VideoCourseOfflineRecommendAdapter offlineAdapter;
    private VideoCourseOnlineRecommendAdapter onlineAdapter;
    private VideoCourseLiveRecommendAdapter liveAdapter;
    private VideoCourseStudyRecommendAdapter studyAdapter;

    private RadioButton course_introduce_btn;
    private RadioButton course_outline_btn;
    private View layoutCourseIntroduction;
    private RadioButton courseRecommendBtn;
    private View layoutRecommendCourse;
    private ObjectAnimator mAudioUiAnimator;
    private Animation mStopNeedleAnim;
    private Animation mPlayNeedleAnim;
    private ShareTypeManager shareTypeManager = new ShareTypeManager(this);
    private String classId = "";
    private String curCollectState = "";
    private UnlockDataEntity mUnlockDataEntity;
    private int mBuyCourseType = 3;

    private Drawable drawableWhite, drawableGreen;
    private int btnBgColor;

    private RelativeLayout rootView;
    private ToastDialog mBuyToast;
    private ToastDialog mLoginToast;
    private SharePopWindow sharePopWindow;

    private ConductionEntity mConductionEntity;
    private VideoCourseItemModel mCourseChildResponse;
    private VideoCourseItemModel mHistoryCourseChildResponse;
    private VideoCourseItemModel handleModel;
    private String sharaUrl = "";

    private boolean isWelcome;
    private boolean autoplay;
    private String urlStr = "";
    private String codeStr = "";

    private SelectChildeVideoToast selectChildeVideoToast;
    private SelectChildeVideoInterface childeVideoInterface = new SelectChildeVideoInterface() {
        @Override
        public boolean ChildeVideoInterface(VideoCourseItemModel model, int postion, int itemPosition, boolean chlid) {
            // 未解锁、非试看且未购买的小结不能直接播放
            if (!"1".equals(model.getIs_unlock()) && !"1".equals(model.getTrailers()) && !buyFLag && !freeFlag) {
                // A lesson with again_lock == 1 shows the re-lock toast instead of the buy toast,
                // and does not record the lesson id or child flag.
                if (model.getAgain_lock() == 1) {
                    showAgainLockToast();
                    return false;
                }
                // The lesson id and child flag are stored before the buy toast opens, so the
                // lesson that was tapped stays known after the toast is shown.
                curLessonId = model.getVid();
                playChild = chlid;
                showBuyToast();
                return false;
            }
            return true;
        }
    };
    private boolean freePlayVideoFlag = false;
    private DialogInterface.OnClickListener onclickLoginListene = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            Intent intent = new Intent(mContext, TRLoginActivity.class);
            // The same value 5001 is sent both as the request code and as the "resultCode" extra
            // of the login screen.
            intent.putExtra("isStartHome", false);
            intent.putExtra("resultCode", 5001);
            startActivityForResult(intent, 5001);
        }
    };
    private WifiReceiver wifiReceiver;

    // 1: 重置播放计时  2: 上报观看时长  3: 刷新购买后的界面
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    play_time = 0;
                    break;
                case 2:
                    VideoCourseItemModel itemModel = (VideoCourseItemModel) msg.obj;
                    // A report is sent only once at least 5 seconds have been counted. Exactly 5
                    // passes here, but the exit report in onDestroy needs more than 5.
                    if (mCourseModel != null && itemModel != null && play_time >= 5) {
                        String watched_at = itemModel.getWatched_at();
                        if (TextUtils.isEmpty(itemModel.getWatched_at())) {
                            // With no stored watched_at, the position is the current playback time
                            // while playing, or the full duration otherwise.
                            watched_at = String.valueOf(playIng ? superPlayerView.getCurrentPlaybackTime() : superPlayerView.getDuration());
                        }
                        LogUtil.i("VideoLog", "postPayTime =" + watched_at + ",小结id = " + itemModel.getVid());
                        // Long.valueOf throws NumberFormatException if a stored watched_at is not
                        // a plain integer string.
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
        // The layoutResID argument is ignored, and this screen always inflates activity_new_video.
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
        // setIntent must come before the checks below, because they and loadData read the new
        // extras through getIntent().
        setIntent(intent);


        if (intent.hasExtra("refreshDate")) {
            courseId = intent.getStringExtra("id_course");
            boolean refreshDate = intent.getBooleanExtra("refreshDate", false);
            if (refreshDate) {
                if (handler != null) {
                    // The delay of 1000 ms runs buySuccessReshView one second later. If id_course
                    // is also present, loadData below refreshes the view at once as well.
                    handler.sendEmptyMessageDelayed(3, 1000);
                }
            }
        }
        if (intent.hasExtra("id_course")) {
            courseId = getIntent().getStringExtra("id_course");
            btnBgColor = getIntent().getIntExtra("btnBgColor", Color.WHITE);
            loadData();
        }
        if (intent.hasExtra("series_videotape_id")) {
            // series_videotape_id is changed only when the extra is present, so otherwise the
            // previous value (0 at first) stays.
            series_videotape_id = getIntent().getIntExtra("series_videotape_id", 0);
        }
    }

    @Override
    protected void onDestroy() {

        /**
         * 退出页面
         */
        if (mCourseModel != null && handleModel != null && !TextUtils.isEmpty(handleModel.getVid() + "")) {
            // The exit report runs before the handler is cleared and the player is released,
            // because it reads the playback position from superPlayerView.
            if (play_time>5) //观看时长不超过5秒的不记录
            {
                mFragmentCourseDeatilsPresenter.postPayTime(mCourseModel.getId(), handleModel.getVid() + "", play_time, (playIng ? superPlayerView.getCurrentPlaybackTime() : superPlayerView.getDuration()), handleModel.getType(), videotape_id,series_videotape_id);
            }
        }

        if (handler != null) {
            // Only messages 1 and 2 are removed here.
            handler.removeMessages(1);
            handler.removeMessages(2);
            handler = null;

        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        // unregisterReceiver throws IllegalArgumentException if wifiReceiver was never registered
        // with this activity.
        unregisterReceiver(wifiReceiver);

        // The player is released and its handler cleared first. resetPlayer is then skipped when
        // the play mode equals 3.
        superPlayerView.release();
        superPlayerView.clearHandler();
        if (superPlayerView.getPlayMode() != 3) {
            superPlayerView.resetPlayer();
        }

        if (countdownView != null) {
            countdownView.stop();
        }

        EventBus.getDefault().post(new MessageEvent(100013, null));

        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The keep-screen-on flag is set on the window before super.onCreate, so the screen stays
        // on while the video page is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        // setNavigationBarColor exists only from API 21 (Lollipop), so older devices keep the
        // default navigation bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            getWindow().setNavigationBarColor(ContextCompat.getColor(VideoCourseActivity.this,R.color.font_000000));
        }
    }

    private void loadData() {
        // isWelcome is read again on every load, so a new intent without the extra resets it to
        // false.
        isWelcome = getIntent().getBooleanExtra("isWelcome", false);
        buySuccessReshView();
    }

    private final String TAG = "VideoTest";
    private boolean mContinuePlay = false;
    private int mVideoType = 0;
    private int mNextVideoType = 0;
    public boolean fulleScreeState = false;
    public boolean fullstateSpeedChange = false;
    public boolean fullstateBuyChange = false;
    /**
     * currentSpeedIndex indexes this array, so it must stay in the range 0 to 3. Index 0 is normal
     * speed ("1x").
     */
    private String[] speedDatas = new String[]{"1x", "1.25x", "1.5x", "2x"};
    private int currentSpeedIndex = 0;
    private boolean playChild=false;
    private boolean nextPlayChild=false;
    private boolean playIng = false;
    private boolean buyFLag = false;
    private boolean freeFlag = false;
    private boolean hasNextVido = false;
    /**
     * This counter holds the seconds watched for the current lesson. Message 1 resets it to 0, and
     * message 2 and onDestroy report it.
     */
    private int play_time = 0;
    private int videotape_id;
    private int series_videotape_id=0;
    private int activity_status = 0;
    private boolean groupMark = false;
    private boolean isInit = true;
    private LevelListDrawable mDrawable = new LevelListDrawable();
    private int shareTypeInt = 0;

    private int unLockType = 1;
    private int unlockNum = 0;

}
