/*
 * Hosts the app's bottom-tab home screen, swaps the tab fragments, and sends push, deep-link and
 * promotion data to other screens. onCreate handles launch extras. initialize creates
 * mainPresenter and activityPresenter, and initView uses them, so initialize must run first. Tab
 * taps go through the TabLayout listener into onTabItemSelected. Presenter replies come back
 * through the view-interface callbacks. They show the floating activity icon, version and protocol
 * dialogs, popups and coupon dialogs, or open the screen a deep link asked for. Red-dot state is
 * shared through isHasMsg, the stored "isSign" flag and EventBus MessageEvents that this activity
 * both posts and receives.
 */
package com.elratra.trainingroom.module.main.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import cn.jpush.android.api.JPushInterface;
import cn.jzvd.Jzvd;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.tabs.TabLayout;
import com.gyf.immersionbar.NotchUtils;
import com.project.busEvent.BaseEvent;
import com.project.busEvent.BusManagerUtils;
import com.project.busEvent.IBusReceiver;
import com.elratra.trainingroom.R;
import com.elratra.trainingroom.baseclass.BaseActivity;
import com.elratra.trainingroom.baseclass.BaseWebViewActivity;
import com.elratra.trainingroom.dialog.CouponWelfareDialog;
import com.elratra.trainingroom.dialog.HomeActivityPopupDialog;
import com.elratra.trainingroom.dialog.HomeActivityXETongDialog;
import com.elratra.trainingroom.dialog.ProtocolDialog;
import com.elratra.trainingroom.dialog.RedEnvelopeDialog;
import com.elratra.trainingroom.helper.JPushHelper;
import com.elratra.trainingroom.helper.PermissionsHelper;
import com.elratra.trainingroom.helper.UserHelper;
import com.elratra.trainingroom.module.activities.activity.ActivitiesListActivity;
import com.elratra.trainingroom.module.article.activity.ArticleNewDetailActivity;
import com.elratra.trainingroom.module.cooperate.activity.CooperateActivity;
import com.elratra.trainingroom.module.course.activity.OnlineCourseListActivity;
import com.elratra.trainingroom.module.course.activity.VideoCourseActivity;
import com.elratra.trainingroom.module.firstlesson.FirstLessonHomeActivity;
import com.elratra.trainingroom.module.login.activity.TRLoginActivity;
import com.elratra.trainingroom.module.login.iview.IHLCompetitionActivity;
import com.elratra.trainingroom.module.login.iview.IHLXiaoELoginView;
import com.elratra.trainingroom.module.login.model.ActivityModel;
import com.elratra.trainingroom.module.login.model.XiaoETongModel;
import com.elratra.trainingroom.module.login.presenter.HLActivityPresenter;
import com.elratra.trainingroom.module.login.presenter.HLXiaoEtongLoginPresenter;
import com.elratra.trainingroom.module.main.activity.exam.PractisingVeterinarianExamActivity;
import com.elratra.trainingroom.module.main.entity.DataGenerator;
import com.elratra.trainingroom.module.main.entity.MainChoiceCourseEntity;
import com.elratra.trainingroom.module.main.fragment.TabCourseFragment;
import com.elratra.trainingroom.module.main.fragment.TabHomeFragment;
import com.elratra.trainingroom.module.main.iview.IMainView;
import com.elratra.trainingroom.module.main.iview.SeriesCursesInterface;
import com.elratra.trainingroom.module.main.presenter.MainPresenter;
import com.elratra.trainingroom.module.main.presenter.SeriesCursesPresenter;
import com.elratra.trainingroom.module.message.activity.MessageActivity;
import com.elratra.trainingroom.module.mine.info.IntegralCenterActivity;
import com.elratra.trainingroom.module.mine.info.InviteLeaderboardActivity;
import com.elratra.trainingroom.module.mine.info.VipCenterActivity;
import com.elratra.trainingroom.module.mine.model.DialogGouponBean;
import com.elratra.trainingroom.module.mine.model.MineCouponModel;
import com.elratra.trainingroom.module.mine.model.SignInDialogModel;
import com.elratra.trainingroom.module.mine.model.VipInfoResult;
import com.elratra.trainingroom.module.template.PublicTemplateActivity;
import com.elratra.trainingroom.module.xiaoke.SmallShellHomeActivity;
import com.elratra.trainingroom.network.HLServerRootPath;
import com.elratra.trainingroom.network.course.response.CourseModel;
import com.elratra.trainingroom.network.course.response.SeriesCourseIntroductionModel;
import com.elratra.trainingroom.network.main.response.SystemProtocolResponse;
import com.elratra.trainingroom.network.main.response.VersionResponse;
import com.elratra.trainingroom.receiver.MessageEvent;
import com.elratra.trainingroom.receiver.PushMessageUtil;
import com.elratra.trainingroom.utils.ActivityNaviUtils;
import com.elratra.trainingroom.utils.GlideRoundTransform;
import com.elratra.trainingroom.utils.GsonUtils;
import com.elratra.trainingroom.utils.LogUtil;
import com.elratra.trainingroom.utils.PermissionUtils;
import com.elratra.trainingroom.utils.SPUtil;
import com.elratra.trainingroom.utils.StringUtils;
import com.elratra.trainingroom.utils.ToastUtils;
import com.elratra.trainingroom.utils.Utils;
import com.elratra.trainingroom.utils.WXAppletsUtil;
import com.elratra.trainingroom.utils.glide.GlideUtils;
import com.elratra.trainingroom.version.VersionUtil;
import com.elratra.trainingroom.windows.HLApplicationManage;
import com.yancy.gallerypick.utils.ScreenUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Describe：  首页
 */

public class TRHomeActivity extends BaseActivity implements IMainView, IBusReceiver, PermissionUtils.PermissionCallback,
        TabHomeFragment.ReshPushToMainListener
        , IHLCompetitionActivity<ActivityModel>, SeriesCursesInterface, IHLXiaoELoginView<XiaoETongModel> {

    // 上次唯一的未选择的fragmentIndex
    private int unSelectFragmentPostion = -1;
    // 当前选中的fragmentIndex
    private int fragmentId = 0;
    /**
     * Last transaction opened by onTabItemSelected. It is kept so that, after a restore, the next
     * tab switch can queue hides on it before opening a new one.
     */
    private FragmentTransaction fragmentManager;
    // bottom tab 实体类
    private TabLayout mTabLayout;
    // 底部五个tab对应的页面，顺序与 DataGenerator 的 tab 资源一致
    private Fragment[] mFragmensts;
    /**
     * Non-null only when the activity is being re-created. initTablayout then skips adding tabs,
     * and onTabItemSelected uses it to detect a restore.
     */
    private Bundle bundleSaveStanceState;
    /**
     * Set to true only by onRestoreInstanceState. Together with bundleSaveStanceState, it lets
     * onTabItemSelected hide every fragment on the previous transaction.
     */
    private boolean backSaveStanceState = false;
    private Context mContext;
    private MainPresenter mainPresenter;
    // 消息未读提示
    private TextView tv_un_red;
    /**
     * True when the last unread-message reply had a count above zero. checkSingStatus only touches
     * the red dot while this is false.
     */
    private boolean isHasMsg = false;
    private HLActivityPresenter activityPresenter;
    private ImageView moveScaleRotateView;
    /**
     * Set by getSuccess before the floating view is made visible. The click handler in findView
     * reads its name as the web page title.
     */
    private ActivityModel activityModel;
    private SeriesCursesPresenter presenter;


    /**
     * Always passed to PermissionsHelper in onRequestPermissionsResult, whatever request code the
     * system reports.
     */
    private static final int REQUEST_CODE_ASK_PERMISSIONS = 1002;

    private CouponWelfareDialog mCouponWelfareDialog;
    /**
     * Deep-link target kept from the launch intent. seriesCursesSuccess reads webId after the
     * async reply to build the final intent.
     */
    private String webType;
    private String webId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Saved for initTablayout and onTabItemSelected, which run later and need to know if this
        // is a re-creation.
        bundleSaveStanceState = savedInstanceState;
        mContext = this;
        // Created after super.onCreate. webJumpPage, onResume and popupClick all call it, so it
        // must exist before any of them runs.
        presenter = new SeriesCursesPresenter(this, this);
        xiaoEtongLoginPresenter = new HLXiaoEtongLoginPresenter(this, this);
        // 绑定极光推送别名
        initJGPush();
        // 点击web网页推荐内容，传入跳转页面参数
        Intent intent = getIntent();
        // Both extras must be present and non-empty. For example, webType "4" with webId "12"
        // sends a series-info request. The screen opens only when that reply arrives.
        if (intent.hasExtra("webType") && intent.hasExtra("webId")) {
            webType = intent.getStringExtra("webType");
            webId = intent.getStringExtra("webId");
            LogUtil.e("hsh", "网页传递的参数：" + "type===" + webType + "=====id===" + webId);
            if (!StringUtils.isEmpty(webType) && !StringUtils.isEmpty(webId)) {
                webJumpPage(webType, webId);
            }
        }

        // Push extras saved while the app was not running are handled once here. They are then
        // cleared so that a later re-creation does not replay the same navigation.
        if (!TextUtils.isEmpty(UserHelper.getInstance().getJpushExtras())) {
            Log.e("jpush", "app杀掉后，点击推送通知进入跳转逻辑" + UserHelper.getInstance().getJpushExtras());
            PushMessageUtil.switchView(this, UserHelper.getInstance().getJpushExtras());
            UserHelper.getInstance().setJpushExtras(null);
        }
        LogUtil.e("hsh", " RegistrationID ===" + JPushInterface.getRegistrationID(TRHomeActivity.this));

        // Built early so that showChannelCouponsListDialog can reuse one non-cancelable instance.
        initGouponDialog();

        // A loginType of 0 is treated as not logged in elsewhere in this class. Any other value
        // fetches the XETong login model, which getXETongSuccess stores on HLApplicationManage.
        if (HLApplicationManage.getInstance().getLoginType() != 0) {
            xiaoEtongLoginPresenter.getXiaoELogin();
        }
        Utils.getDeviceId();
    }

    /**
     * 极光推送
     */
    private void initJGPush() {
        JPushHelper.getInstance().bindAlias(this);
    }

    /**
     * 点击web页面推荐的内容，跳转到相应界面
     */
    private void webJumpPage(String type, String id) {
        // Maps the web type to a screen. Types 1 and 4 only start a request, and
        // seriesCursesSuccess then opens the page using the stored webId. Types 2, 5, 6 and 7
        // navigate at once, type 3 only shows a toast, and any other value does nothing.
        if (type.equals("1")) {
            presenter.getCourseRoomDeatils(id);
        } else if (type.equals("2")) {
            Intent intent = new Intent(this, ActivitiesListActivity.class);
            intent.putExtra("id_course", String.valueOf(id));
            startActivity(intent);
        } else if (type.equals("3")) {
            ToastUtils.showToast(this,getString(R.string.live_video_no_data_hint));
        } else if (type.equals("4")) {
            presenter.getCourseSeriesInfoData(id);
        } else if (type.equals("5")) {
            Intent intent = new Intent(this, CommunityDetailsActivity.class);
            // The community id is sent as an int, so webId must be numeric for type 5.
            intent.putExtra("communityId", Integer.parseInt(id));
            startActivity(intent);
        }else if (type.equals("6")){
            Bundle b = new  Bundle();
            b.putString("id_article", String.valueOf(id));
            ActivityNaviUtils.forward(ArticleNewDetailActivity.class,b);
        }else if (type.equals("7")){
            startActivity(new Intent(this, InviteLeaderboardActivity.class));
        }
    }


    /**
     * The VIP status and the channel coupon list are fetched again on every resume. Their replies
     * arrive through the SeriesCursesInterface callbacks, which update the cached VIP flag or show
     * the coupon dialog.
     */
    @Override
    protected void onResume() {
        super.onResume();

        presenter.getVipInfo();
        presenter.getStudentCouponsChannelList();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Both buses are unregistered here, matching the registrations in initEnvent and
        // initialize. EventBus is checked first so that unregistering is attempted only after a
        // registration.
        BusManagerUtils.unregister(this);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    protected void initialize(int layoutResID) {
        // The layoutResID argument is ignored and activity_home is always inflated. The presenters
        // are created here because initView calls them, and EventBus registration starts before
        // any MessageEvent can arrive.
        super.initialize(R.layout.activity_home);
        mainPresenter = new MainPresenter(this, this);
        EventBus.getDefault().register(this);
        activityPresenter = new HLActivityPresenter(this, this);

    }

    @Override
    protected void initEnvent() {
        super.initEnvent();
        BusManagerUtils.register(this);
    }

    /**
     * The new intent is stored with setIntent so that getIntent reads it instead of the launch
     * intent. "jpush" carries a JSON string for JPushToHome, and "formTask" selects the tab given
     * by "selectId", which defaults to 0.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (getIntent().hasExtra("jpush")) {
            JPushToHome(mContext, getIntent().getStringExtra("jpush"));
        }

        if (getIntent().hasExtra("formTask")) {
            int selectId = getIntent().getIntExtra("selectId",0);
            mTabLayout.getTabAt(selectId).select();
            onTabItemSelected(selectId);

        }
    }

    /**
     * 推送通知
     */
    private void JPushToHome(Context context, String jumpType) {
        // Push navigation needs a logged-in user and a non-empty payload. Without either, the
        // method returns silently.
        if (!HLApplicationManage.getInstance().isLogin() || TextUtils.isEmpty(jumpType)) {

            return;

        }
        try {
            // pageType is read with optString, so a missing key gives an empty string and matches
            // no branch. For example, {"pageType":"3"} opens ActivitiesListActivity, while "1" and
            // "4" both open MessageActivity. Malformed JSON is swallowed by the catch below.
            JSONObject jsonObject = new JSONObject(jumpType);
            String pageType = jsonObject.optString("pageType");
            if (pageType.equals("1")) {
                Intent intent = new Intent(context, MessageActivity.class);
                // NEW_TASK lets the passed-in context start the activity even if it is not an
                // Activity. CLEAR_TOP reuses an existing instance of the target on the stack.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);

            } else if (pageType.equals("2")) {
                Intent intent = new Intent(context, OnlineCourseListActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
            } else if (pageType.equals("3")) {
                Intent intent = new Intent(context, ActivitiesListActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);

            } else if (pageType.equals("4")) {
                Intent intent = new Intent(context, MessageActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);

            }
        } catch (Exception ignored) {
        }
    }


    @Override
    public void updateCourseList(List<MainChoiceCourseEntity> target, int notificationCount) {
    }


    /**
     * Called back by TabHomeFragment, which gets this listener in initTablayout. It refetches the
     * floating activity, and the result comes through getSuccess or getFail.
     */
    @Override
    public void reshMainListener() {
        if (activityPresenter != null) {
            activityPresenter.getActivityList();
        }
    }

    /**
     * Switches to tab 1 and forwards the type to the fragment there. This requires DataGenerator
     * to put a TabCourseFragment at index 1.
     */
    @Override
    public void onItemOnclick(String type) {
        mTabLayout.getTabAt(1).select();
        onTabItemSelected(1);
        ((TabCourseFragment) mFragmensts[1]).onChangeListener(type);
    }


    /**
     * Reads the installed versionCode. Any failure yields 0, so versionCode then treats every
     * server version above 0 as newer.
     */
    private static int getVersionCode() {
        int code = 0;
        try {
            code = HLApplicationManage.getInstance().getPackageManager().getPackageInfo(HLApplicationManage.getInstance().getPackageName(), 1).versionCode;
        } catch (Exception e) {
            e.getMessage();
        }
        return code;
    }

    @Override
    protected void findView() {
        super.findView();
        mContext = this;
        //透明状态栏
        setWindowStatusTran();
        // The floating activity icon. Its click opens the web view with the game URL and
        // activityModel's name, and assumes getSuccess has already stored a model.
        moveScaleRotateView = findViewById(R.id.moveScaleRotateView);
        moveScaleRotateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TRHomeActivity.this, BaseWebViewActivity.class);
                intent.putExtra("webUrl", HLServerRootPath.getGameUrl());
                intent.putExtra("title", activityModel.getName());
                intent.putExtra("isHanfu", true);
                intent.putExtra("isActivity", true);
                startActivity(intent);

            }
        });
    }

    @Override
    protected void initView() {
        super.initView();
        // The version check, floating-activity fetch, visitor report and popup fetch all go out
        // before the tabs are built. Their replies come back asynchronously through the callbacks
        // below.
        mainPresenter.VersionCheck(getVersionCode());
        activityPresenter.getActivityList();//获取漂浮框接口
        activityPresenter.submitVisitorData();
        activityPresenter.getPopupDialog();
        initTablayout();
        showHomeActivityXETongDialog();
    }

    /**
     * Builds the tab bar from DataGenerator. The fragment array and the two icon arrays are
     * indexed by the same tab position, so their order must match.
     */
    private void initTablayout() {
        mFragmensts = DataGenerator.getFragments();
        ((TabHomeFragment) mFragmensts[0]).setReshPushListener(this);
        mTabLayout = findViewById(R.id.bottom_tab_layout);
        tv_un_red = findViewById(R.id.tv_un_red);
        int sreenWidth = ScreenUtils.getScreenWidth(mContext) - (ScreenUtils.getScreenWidth(mContext) / 5);
        int position = sreenWidth + Utils.dip2px(mContext, 30);
        LogUtil.e(position + "position");
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab 2 is gated: with loginType 0, selecting it opens the login screen instead of
                // switching fragments. Every other tab repaints all tab icons and text (pressed
                // icon and green for the selected one, normal icon and grey for the rest), then
                // records and shows the fragment.
                if (tab.getPosition() == 2 && HLApplicationManage.getInstance().getLoginType() == 0) {
                    openLoginWindow();
                } else {
                    for (int i = 0; i < mTabLayout.getTabCount(); i++) {
                        View view = mTabLayout.getTabAt(i).getCustomView();
                        ImageView icon = view.findViewById(R.id.tab_content_image);
                        TextView text = view.findViewById(R.id.tab_content_text);
                        if (i == tab.getPosition()) {
                            icon.setImageResource(DataGenerator.mTabResPressed[i]);
                            text.setTextColor(ContextCompat.getColor(mContext, R.color.font_72B18B));
                        } else {
                            icon.setImageResource(DataGenerator.mTabRes[i]);
                            text.setTextColor(ContextCompat.getColor(mContext, R.color.font_666666));
                        }
                    }
                    fragmentId = tab.getPosition();
                    onTabItemSelected(fragmentId);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Records the tab being left. onTabItemSelected hides it and shows the new one,
                // and its -1 starting value marks that no tab has been left yet.
                unSelectFragmentPostion = tab.getPosition();
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Tapping the already-selected tab 2 while not logged in opens login again.
                // Without this, a second tap on the gated tab would do nothing.
                if (tab.isSelected()) {
                    if ((tab.getPosition() == 2 && HLApplicationManage.getInstance().getLoginType() == 0)) {
                        openLoginWindow();
                    }
                }
            }
        });
        // Tabs are added only on a fresh start. TabLayout selects the first tab added, so the
        // listener above fires for index 0 and shows the home fragment. On restore,
        // onRestoreInstanceState shows the saved index instead.
        if (bundleSaveStanceState == null) {
            for (int i = 0; i < mFragmensts.length; i++) {
                mTabLayout.addTab(mTabLayout.newTab().setCustomView(DataGenerator.getTabView(TRHomeActivity.this, i)));
            }
        }
        // Unread-message count. The reply arrives in getGlobeMsg, which updates isHasMsg and posts
        // event 100002.
        mainPresenter.getUnreadMessage();//消息数量
    }

    /**
     * Shows the fragment at position. After a restore it first queues hides for all fragments on
     * the earlier transaction. It then opens a new transaction, adds each fragment not yet
     * attached under the tag "tab" plus its index, and hides every fragment other than index 0
     * before hideAllFragment runs.
     */
    private void onTabItemSelected(int position) {
        Fragment fragment = mFragmensts[position];

        if (bundleSaveStanceState != null) {
            if (backSaveStanceState == true && fragmentManager != null) {
                for (int i = 0; i < mFragmensts.length; i++) {
                    fragmentManager.hide(mFragmensts[i]);
                }
            }
        }

        fragmentManager = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < mFragmensts.length; i++) {
            if (!mFragmensts[i].isAdded()) {
                fragmentManager.add(R.id.home_container, mFragmensts[i], "tab" + i);
            }
            if (i != 0) {
                fragmentManager.hide(mFragmensts[i]);
            } else {
                fragmentManager.commit();
            }
        }
        hideAllFragment();

        //如果上次未选中fragmentPostion不等于-1，则执行隐藏显示操作,否则释放所有视频播放
        if (unSelectFragmentPostion != -1) {
            fragmentManager
                    .hide(mFragmensts[unSelectFragmentPostion])
                    .show(fragment);
        } else {

            Jzvd.releaseAllVideos();
        }

    }

    /**
     * Hides every fragment found under the tag "" plus its index in one transaction.
     * commitAllowingStateLoss lets this run even after the state has been saved, where a plain
     * commit would throw.
     */
    private void hideAllFragment() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < mFragmensts.length; i++) {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag("" + i);
            if (fragment != null) {
                fragmentTransaction.hide(fragment);
            }
        }
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The selected tab index is saved so that onRestoreInstanceState can reselect it. getInt
        // returns 0 if the key is missing, which falls back to the home tab.
        outState.putInt("fragment_id", fragmentId);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        backSaveStanceState = true;
        onTabItemSelected(savedInstanceState.getInt("fragment_id"));
    }

    @Override
    public void onBackPressed() {
        // When the video player handles the back press, for example by leaving full screen, the
        // activity stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }


    /**
     * Opens the login screen and then finishes every activity tracked by HLApplicationManage, so
     * the user cannot go back to the gated tab.
     */
    private void openLoginWindow() {
        Intent intent = new Intent(this, TRLoginActivity.class);
        startActivity(intent);
        HLApplicationManage.getInstance().finishAllActivity();
    }

    @Override
    public void versionCode(VersionResponse response) {
        final VersionResponse versionResponse = response;
        // is_update_agree of 1 asks the user to accept the privacy terms again, before the version
        // comparison runs.
        if (versionResponse.getIs_update_agree() == 1) {
            showPrivateDialog();
        }
        if (!isDestroyed()) {
            // The response is stored whenever the server version is higher than the installed one.
            // Only update types 3 and 4 start VersionUtil's check here. For example, installed 40
            // and server 41 with type 2 is stored but shows nothing.
            if (getVersionCode() < versionResponse.getVersion()) {
                HLApplicationManage.getInstance().setVersionResponse(versionResponse);
                if (versionResponse.getType() == 3 || versionResponse.getType() == 4) {
                    new VersionUtil().checkVersion(this, versionResponse, null, true);
                }
            }
        }
    }

    @Override
    public void getSystemProtocol(SystemProtocolResponse response) {
        // The stored "protocolVersion" is compared with the server's version. Any mismatch shows
        // the protocol dialog, and agreeing stores the new version, so the dialog returns only
        // when the server version changes.
        int vison = SPUtil.getInteger("protocolVersion");
        if (response != null) {
            if (vison != response.getVersion()) {
                initLogoutData(response);
            }
        }
    }

    /**
     * Builds a blocking protocol dialog with no outside-touch or back dismissal. Agreeing saves
     * the protocol version. Refusing closes this screen and exits the app through
     * HLApplicationManage.
     */
    private void initLogoutData(SystemProtocolResponse versionResponse) {
        ProtocolDialog dialog = new ProtocolDialog(this, "温馨提示");
        dialog.addOkBtn(R.string.btn_agree, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                SPUtil.putInteger("protocolVersion", versionResponse.getVersion());
            }
        });
        dialog.addCancelBtn(R.string.btn_no_agree, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
                HLApplicationManage.getInstance().exit();
            }
        });

        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    public void unreadCouponList(MineCouponModel response) {
        // The reply is asynchronous, so the activity may already be destroyed. Showing a dialog on
        // a destroyed activity would fail.
        if (isDestroyed()) {
            return;
        }
        if (response != null && response.getList().size() > 0) {
            RedEnvelopeDialog dialog = new RedEnvelopeDialog(this, response.getList());
            dialog.show();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void updateAgree() {
        // Called after the server records the privacy agreement. It resets the local
        // "agreePrivate" flag to false.
        SPUtil.putBoolean("agreePrivate", false);
    }

    @Override
    public void getGlobeMsg(SignInDialogModel data) {
        // Both null checks come first because count_unread is a boxed value. For example, a count
        // of 3 sets isHasMsg to true, and a null or 0 count sets it to false.
        if (data!=null && data.getCount_unread()!=null && data.getCount_unread() > 0) {
            tv_un_red.setVisibility(View.GONE);
            isHasMsg = true;
        } else {
            isHasMsg = false;
            tv_un_red.setVisibility(View.GONE);
        }
        if (data != null) {
            // is_unsigned is saved as "isSign" for checkSingStatus. The count is posted as event
            // 100002, which this activity also receives in onEvent.
            SPUtil.put("isSign",data.getIs_unsigned());

            EventBus.getDefault().post(new MessageEvent(100002, "" + data.getCount_unread()));
        }
    }

    /**
     * Shows the red dot for an unclaimed sign-in reward, with "isSign" equal to 1, but only while
     * isHasMsg is false. If there are unread messages, the dot is left as it is.
     */
    private void checkSingStatus() {
        int isUnread = (int) SPUtil.get("isSign", 0);
        if (!isHasMsg) {//没有消息的时候
            if (isUnread == 1) {//未领取登录签到奖励
                tv_un_red.setVisibility(View.VISIBLE);
            }else{
                tv_un_red.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Handles EventBus messages on the main thread, so views can be changed directly. Event 100003
     * forces the dot on, 100004 re-evaluates it from the sign-in flag, and 100005 re-queries the
     * unread count.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        switch (event.getEventType()) {
            case 100002: // 消息数量
                String number = event.getMessage();
                if (!TextUtils.isEmpty(number) && !number.equals("0")) {
                    tv_un_red.setVisibility(View.GONE);
                } else {
                    tv_un_red.setVisibility(View.GONE);
                }
                break;
            case 100003:
                tv_un_red.setVisibility(View.VISIBLE);
                LogUtil.e("Event_Query_Tab_Show tv_un_redshow");
                break;
            case 100004:
                checkSingStatus();
                LogUtil.e("Event_Query_Tab_Hide tv_un_redhide");
                break;
            case 100005: // 重新查询消息数量
                mainPresenter.getUnreadMessage();
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results are forwarded with REQUEST_CODE_ASK_PERMISSIONS, and this activity is the
        // callback that receives onPermissionGranted or onPermissionDenied.
        PermissionsHelper.getInstance().onRequestPermissionsResult(REQUEST_CODE_ASK_PERMISSIONS, permissions, grantResults, this);
    }

    @Override
    public void onPermissionGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionDenied(int requestCode, List<String> perms) {
        // For denied permissions, PermissionUtils checks whether the user chose never to ask again
        // and uses the given message.
        PermissionUtils.checkDeniedPermissionsNeverAskAgain(this, "android11以上获取网络状态,需要获取电话及网络权限!", perms);
    }

    /**
     * Time of the last back press that showed the exit toast. It starts at 0, so the first back
     * press always shows the toast.
     */
    private long mExitTime;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed first by the video player. Otherwise two presses within 2000 ms are
        // needed to finish. For example, a press at t shows the toast, a press at t+1500 finishes,
        // and a press at t+2500 shows the toast again.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (Jzvd.backPress()) {
                return true;
            }
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                mExitTime = System.currentTimeMillis();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void getSuccess(ActivityModel model) {

        // Only a model with a positive id is shown. activityModel is stored first, so the click
        // handler in findView has a name to read.
        if (model != null && model.getId() > 0) {
            activityModel = model;
            moveScaleRotateView.setVisibility(View.VISIBLE);
            // Any URL containing ".gif" is loaded as an animated GIF with 8-pixel rounded corners
            // and disk caching, skipping the memory cache. Other URLs go through GlideUtils with
            // the same default image.
            if (model.getIcon().contains(".gif")) {
                RequestOptions options = RequestOptions.bitmapTransform(new GlideRoundTransform(this, 8))
                        .placeholder(R.mipmap.default_image)
                        .error(R.mipmap.default_image)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .skipMemoryCache(true);

                Glide.with(this).asGif().apply(options).load(model.getIcon()).into(moveScaleRotateView);

            } else {
                GlideUtils.setHttpImg(this, model.getIcon(), moveScaleRotateView, R.mipmap.default_image, 2, 8);
            }
        }
    }

    @Override
    public void getFail(String msg) {
        moveScaleRotateView.setVisibility(View.GONE);
    }

    /**
     * A privacy dialog the user cannot dismiss without choosing. Agreeing reports to the server
     * through mainPresenter, whose reply reaches updateAgree. Refusing exits the app.
     */
    private void showPrivateDialog() {
        ProtocolDialog dialog = new ProtocolDialog(this, "温馨提示");
        dialog.addOkBtn(R.string.btn_agree, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                mainPresenter.updateAgree();
            }
        });
        dialog.addCancelBtn(R.string.btn_no_agree, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
                HLApplicationManage.getInstance().exit();
            }
        });

        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Bridges the popup dialog's click to popupClick, turning the numeric popup id into the string
     * that popupClick reports.
     */
    HomeActivityPopupDialog.PopupDialogIface mPopupDialogIface = new HomeActivityPopupDialog.PopupDialogIface() {
        @Override
        public void goToClick(String s, int mPopupDialogId) {
            popupClick(s, String.valueOf(mPopupDialogId));
        }

    };


    @Override
    public void getPopupDialogSuccess(String jsonObject) {
        try {
            // details is itself a JSON string and is parsed a second time. A missing id,
            // popup_img, float_img or jump key throws JSONException, which is caught below, and no
            // dialog is shown.
            JSONObject object = new JSONObject(jsonObject);
            if (object.has("details") && !StringUtils.isEmpty(object.getString("details"))) {
                JSONObject details = new JSONObject(object.getString("details"));
                int mPopupDialogId = details.getInt("id");
                String mPopupDialogContent = details.getString("popup_img");
                String mPopupDialogImg = details.getString("float_img");
                String mPopupDialogJump = details.getString("jump");
                if (mPopupDialogId > 0) {
                    HomeActivityPopupDialog dialog = new HomeActivityPopupDialog(this,mPopupDialogId, mPopupDialogJump, mPopupDialogContent,mPopupDialogImg, mPopupDialogIface);
                    dialog.show();
                    // When the popup closes, the home fragment is told whether to keep a floating
                    // entry. It passes true only when float_img is non-empty, together with the
                    // same jump data and id.
                    dialog.setOnDismissListener(di -> {
                        if (!TextUtils.isEmpty(mPopupDialogImg)){
                            ((TabHomeFragment) mFragmensts[0]).showHomeActivity(true, mPopupDialogJump, mPopupDialogImg, String.valueOf(mPopupDialogId));
                        }else{
                            ((TabHomeFragment) mFragmensts[0]).showHomeActivity(false, mPopupDialogJump, mPopupDialogImg, String.valueOf(mPopupDialogId));
                        }

                    });
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getPopupDialogFail(String msg) {
    }

    @Override
    public void seriesCursesSuccess(String... msg) {
        // 网页跳转
        try {
            // msg[0] is the request path that picks the branch, and msg[1] is the reply body. Any
            // parse or index error falls into the catch and is only printed.
            if (msg.length > 0) {
                if (msg[0].equals("edu/zy-app/course/online-view")) {
                    CourseModel result = GsonUtils.fromJson(msg[1], CourseModel.class);
                    if (result == null) {
                        return;
                    }
                    // The reply only confirms the course exists. The target id comes from the
                    // webId stored in onCreate, so an empty webId opens nothing.
                    if (StringUtils.isEmpty(webId)) {
                        return;
                    }
                    Intent intent = new Intent(this, VideoCourseActivity.class);
                    intent.putExtra("id_course", String.valueOf(webId));
                    startActivity(intent);
                } else if (msg[0].equals("edu/zy-app/course/series-info")) {
                    if (msg.length <=1) {
                        return;
                    }
                    JSONObject jsonObject = new JSONObject(msg[1]);
                    if (jsonObject.has("details") && !StringUtils.isEmpty(jsonObject.getString("details"))) {
                        SeriesCourseIntroductionModel model = GsonUtils.fromJson(jsonObject.getString("details"), SeriesCourseIntroductionModel.class);
                        if (model == null) {
                            return;
                        }
                        if (StringUtils.isEmpty(webId)) {
                            return;
                        }
                        Intent intent = new Intent(this, SeriesCursesDetailsActivity.class);
                        intent.putExtra("courseId", String.valueOf(webId));
                        startActivity(intent);
                    }
                } else if (msg[0].equals("edu/zy-app/order/vip-base-info")) {//获取用户vip 状态
                    JSONObject jsonObject = new JSONObject(msg[1]);
                    if (jsonObject.has("details") && !StringUtils.isEmpty(jsonObject.getString("details"))) {
                        VipInfoResult vipInfoResult = GsonUtils.fromJson(jsonObject.getString("details"), VipInfoResult.class);
                        // Copies the is_vip flag onto the cached user info, so other screens that
                        // read UserHelper see the current VIP state.
                        UserHelper.getInstance().getUserInfo().setIs_vip(vipInfoResult.getIs_vip());
                    }
                } else if (msg[0].equals("edu/zy-app/operate/student-coupons-channel-list")) {//获取渠道优惠券列表
                    JSONObject jsonObject = new JSONObject(msg[1]);
                    if (jsonObject.has("details") && !StringUtils.isEmpty(jsonObject.getString("details"))) {
                        List<DialogGouponBean> mList = GsonUtils.jsonToList(jsonObject.getString("details"), DialogGouponBean.class);
                        // The dialog appears only for a non-empty list. onResume refetches this
                        // list, so the dialog can show again on later resumes.
                        if (mList != null && mList.size() > 0) {
                            showChannelCouponsListDialog(mList);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void seriesCursesFail(String msg) {
        // Failures from the series presenter show a toast only when a message is present.
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.showToast(mContext, msg);
        }
    }

    private void showChannelCouponsListDialog(List<DialogGouponBean> mList) {
        // One dialog instance is reused and created again only if missing. Its list is replaced
        // before each show.
        if (mCouponWelfareDialog == null) {
            initGouponDialog();
        }
        mCouponWelfareDialog.setListData(mList);
        mCouponWelfareDialog.show();
    }

    private void initGouponDialog() {
        // Neither outside touches nor back close this dialog, so it closes only through its own
        // controls.
        mCouponWelfareDialog = new CouponWelfareDialog(this);
        mCouponWelfareDialog.setCanceledOnTouchOutside(false);
        mCouponWelfareDialog.setCancelable(false);
    }

    private HLXiaoEtongLoginPresenter xiaoEtongLoginPresenter;

    @Override
    public void getXETongSuccess(XiaoETongModel bean) {
        LogUtil.e(bean.toString());
        // Stores the login model on HLApplicationManage for use outside this class.
        HLApplicationManage.getInstance().setTongModel(bean);
    }

    @Override
    public void getXETongFail(String mag) {
        LogUtil.e(mag);
    }

    /**
     * 首页的弹窗
     */
    private void showHomeActivityXETongDialog() {
        // The dialog is limited to the window between the two fixed millisecond timestamps. Inside
        // it, Utils.isShowHomeFlag decides from the last stored show time, and the current time is
        // saved after showing.
        if (System.currentTimeMillis() >= 1682265600000L && System.currentTimeMillis() < 1682611200000L) {
            if (Utils.isShowHomeFlag(SPUtil.getLongKeyValue("clickTimeXETong"), 1)) {
                new HomeActivityXETongDialog(this).show();
                SPUtil.put("clickTimeXETong", System.currentTimeMillis());
            }
        }
    }

    /**
     * Expects a JSON string with jump_type, jump_value, jump_id and jump_title. A missing key
     * throws before bannerClick, so the click is reported with type 4 only when parsing succeeds.
     * For example, jump_type 3 with jump_id "55" opens VideoCourseActivity with id_course "55".
     */
    public void popupClick(String curActivityUrl, String id) {
        if (TextUtils.isEmpty(curActivityUrl)) {
            return;
        }
        try {
            JSONObject object = new JSONObject(curActivityUrl);
            int jump_type = object.getInt("jump_type");//跳转类型

            String jump_value = object.getString("jump_value");//跳转URL
            String jump_id = object.getString("jump_id");//跳转id
            String jump_title = object.getString("jump_title");
            presenter.bannerClick("" + id, 4);
            activityClick(jump_type, jump_value, jump_id, jump_title);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * 运营位（个人中心 banner、首页弹窗）点击跳转。type 与广告位类型一致：
     * 0 链接, 1 直播, 2 文章, 3 课程, 4 活动, 6 小程序, 7 精选跳转, 8 个人中心活动。
     * For type 7 the url holds the screen index 0–5 (empty means 0); for type 8 the id picks VIP
     * centre (1), points centre (2) or the invitation leaderboard (3). Other values open nothing.
     */
    public void activityClick(int type, String url, String id, String title) {
        // Most branches only build an intent, which is started once at the end. Types 1, 2 and 6
        // act directly and leave it null.
        Intent intent = null;
        if (type == 0) {//链接
            if (TextUtils.isEmpty(url)) {
                return;
            }
            // For URLs that Utils flags as XETong links, the user is sent to login first if not
            // logged in. The link then opens in XETongWebActivity under "url" instead of the
            // generic web view.
            if (Utils.isXETongUrlFlag(url)) {//小鹅通链接需要登录
                if (!HLApplicationManage.getInstance().isLogin()) {
                    startActivity(new Intent(this, TRLoginActivity.class));
                    return;
                }
                intent = new Intent(this, XETongWebActivity.class);
                intent.putExtra("url", url);
            } else {
                intent = new Intent(this, BaseWebViewActivity.class);
                intent.putExtra("webUrl", url);
                intent.putExtra("title", title);
            }
        } else if (type == 1) {//直播
            ToastUtils.showToast(this, getString(R.string.live_video_no_data_hint));
        } else if (type == 2) {//文章
            Bundle bundle = new Bundle();
            bundle.putString("id_article", id);
            ActivityNaviUtils.forward(ArticleNewDetailActivity.class, bundle);
        } else if (type == 3) {//课程
            intent = new Intent(this, VideoCourseActivity.class);
            intent.putExtra("id_course", id);
        } else if (type == 4) {//活动
            intent = new Intent(this, ActivitiesListActivity.class);
            intent.putExtra("id_course", id);
        } else if (type == 6) {//小程序
            WXAppletsUtil.startAppletsNew(id, url);
        } else if (type == 7) {//精选跳转
            int selected;
            try {
                // Surrounding spaces are trimmed before parsing, so " 3 " gives 3 and opens
                // PublicTemplateActivity. Text that is not a number returns without navigating.
                selected = TextUtils.isEmpty(url) ? 0 : Integer.parseInt(url.trim());
            } catch (NumberFormatException e) {
                return;
            }
            if (selected == 0) {
                intent = new Intent(this, ClassifyIndexActivity.class);
            } else if (selected == 1) {
                intent = new Intent(this, CooperateActivity.class);
            } else if (selected == 2) {//小壳
                intent = new Intent(this, SmallShellHomeActivity.class);
            } else if (selected == 3) {//公示模板
                intent = new Intent(this, PublicTemplateActivity.class);
            } else if (selected == 4) {//兽医执业资格考试
                intent = new Intent(this, PractisingVeterinarianExamActivity.class);
            } else if (selected == 5) {//首推精品课
                intent = new Intent(this, FirstLessonHomeActivity.class);
            }
            // title and id are attached only when a known index chose a screen. They are passed as
            // "title" and "tid".
            if (intent != null) {
                intent.putExtra("title", title);
                intent.putExtra("tid", id);
            }
        } else if (type == 8) {//个人中心活动跳转
            // Comparing from the string literal means a null id simply matches nothing.
            if ("1".equals(id)) {//vip中心
                intent = new Intent(this, VipCenterActivity.class);
            } else if ("2".equals(id)) {//积分中心
                intent = new Intent(this, IntegralCenterActivity.class);
            } else if ("3".equals(id)) {//邀请排行
                intent = new Intent(this, InviteLeaderboardActivity.class);
            }
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    @Override
    public BaseEvent getBaseEvent() {
        return null;
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public BaseEvent getBaseEvent(String protocolId) {
        return null;
    }

    @Override
    public void getActivityCouponsSuccess(String s) {

    }

    @Override
    public void getActivityCouponsFail(String msg) {

    }
}
