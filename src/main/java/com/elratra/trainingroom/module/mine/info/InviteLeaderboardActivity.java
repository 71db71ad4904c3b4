/*
 * Shows the invite-for-rewards screen: two swipeable tabs (a leaderboard and the user's own
 * invitation records), share buttons, a face-to-face QR code dialog and an activity-rules dialog.
 * In initialize the InviteFriendsPresenter fires two requests, and their results arrive in
 * sucPosteDetail and sucShareDetail. Both results must have arrived before the WeChat share in
 * onClick or the QR code can use them. A pull-to-refresh on the page asks both fragments to reload
 * and passes this activity as the RefreshingInterface, so they can stop the spinner through
 * onRefresh(boolean). An app-bar offset listener enables refresh only when the bar is fully
 * expanded and shows a bottom invite button once the top one has scrolled away.
 */
package com.elratra.trainingroom.module.mine.info;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.wechat.friends.Wechat;

import com.google.android.material.appbar.AppBarLayout;
import com.elratra.trainingroom.R;
import com.elratra.trainingroom.baseclass.BaseActivity;
import com.elratra.trainingroom.baseclass.adapter.RetainFragmentAdapter;
import com.elratra.trainingroom.dialog.RuleInviteDialog;
import com.elratra.trainingroom.dialog.ToastDialog;
import com.elratra.trainingroom.helper.UserHelper;
import com.elratra.trainingroom.module.login.activity.TRLoginActivity;
import com.elratra.trainingroom.module.main.activity.TRHomeActivity;
import com.elratra.trainingroom.module.mine.fragment.InvitationRecordFragment;
import com.elratra.trainingroom.module.mine.fragment.LeaderboardFragment;
import com.elratra.trainingroom.module.mine.iview.IHInviteShareView;
import com.elratra.trainingroom.module.mine.model.InviteFriendsDetailsModel;
import com.elratra.trainingroom.module.mine.model.PosteModel;
import com.elratra.trainingroom.module.mine.presenter.InviteFriendsPresenter;
import com.elratra.trainingroom.module.mine.request.RefreshingInterface;
import com.elratra.trainingroom.share.ShareTypeManager;
import com.elratra.trainingroom.utils.LogUtil;
import com.elratra.trainingroom.utils.ToastUtils;
import com.elratra.trainingroom.utils.Utils;
import com.elratra.trainingroom.utils.ViewTitleBar;
import com.elratra.trainingroom.utils.ZXingCodeUtil;
import com.elratra.trainingroom.widget.CaterpillarIndicator;
import com.elratra.trainingroom.widget.MAppBarLayout;
import com.elratra.trainingroom.widget.VpSwipeRefreshLayout;
import com.elratra.trainingroom.windows.HLApplicationManage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 邀请排行榜
 *
 */
public class InviteLeaderboardActivity extends BaseActivity implements View.OnClickListener, PlatformActionListener, RefreshingInterface, IHInviteShareView {
    private ViewPager mViewPager;
    private CaterpillarIndicator title_indicator;
    private TextView bottom_purchase_course;
    private TextView invite_friends_now_top;

    /**
     * The list order is the tab order: index 0 is the leaderboard and index 1 is the invitation
     * record, matching the two titles given to the indicator below.
     */
    private List<Fragment> fragmentList = new ArrayList();
    private RetainFragmentAdapter fragmentAdapter;
    private LeaderboardFragment  introductionFragment; //排行榜
    private InvitationRecordFragment  catalogFragment;//邀请

    private VpSwipeRefreshLayout swipeRefreshLayout;
    private InviteFriendsPresenter mineCouponPresenter;
    private ViewTitleBar title_bar;
    private final ShareTypeManager shareTypeManager = new ShareTypeManager(this);

    /**
     * Scroll distance in pixels past which the top invite button counts as scrolled out of view;
     * it stays 0 until the posted layout measurement runs.
     */
    private int inviteFriendsTop = 0;
    private View share_layout;
    private MAppBarLayout bar_layout;
    /**
     * Holds the follow URL and share points; it stays null until sucShareDetail delivers it.
     */
    private InviteFriendsDetailsModel detailsModel;
    /**
     * Holds the share title, description and icon; it stays null until sucPosteDetail delivers it.
     */
    private PosteModel model = null;
    private RuleInviteDialog ruleInviteDialog;
    /**
     * True when the screen was opened with the "isWelcome" extra; leaving then routes to login or
     * home instead of simply finishing.
     */
    private boolean isWelcome =false;


    @Override
    protected void initialize(int layoutResID) {
        // The layout is fixed here whatever layoutResID the caller passes.
        super.initialize(R.layout.activity_invite_leaderboard);
        mineCouponPresenter = new InviteFriendsPresenter(this, this);
        mineCouponPresenter.getPoste();
        mineCouponPresenter.getDataList();
    }

    @Override
    protected void findView() {
        isWelcome = getIntent().getBooleanExtra("isWelcome",false);
        mViewPager = findViewById(R.id.viewpager);
        title_indicator = findViewById(R.id.title_indicator);
        bottom_purchase_course = findViewById(R.id.bottom_purchase_course);
        invite_friends_now_top = findViewById(R.id.invite_friends_now_top);
        bar_layout = findViewById(R.id.bar_layout);
        share_layout = findViewById(R.id.share_layout);

        bottom_purchase_course.setOnClickListener(this);
        invite_friends_now_top.setOnClickListener(this);

        title_bar = findViewById(R.id.title_bar);
        title_bar.setTitle("邀请有奖");
        title_bar.setRightText("活动规则");
        title_bar.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                welcomeStartActivity();
            }
        });
        title_bar.setRightTextClickedLisener(this);
        swipeRefreshLayout = findViewById(R.id.search_online_swiperelayout);
        swipeRefreshLayout.setColorSchemeResources(
                android.R.color.black,
                android.R.color.holo_blue_light,
                android.R.color.holo_red_light,
                android.R.color.holo_orange_light);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Both fragments reload on every pull, whichever tab is visible; each gets this
                // activity so it can end the spinner through onRefresh(boolean).
                introductionFragment.onRefresh(InviteLeaderboardActivity.this);
                catalogFragment.onRefresh(InviteLeaderboardActivity.this);
            }
        });

        introductionFragment = new LeaderboardFragment();

        catalogFragment = new InvitationRecordFragment();
        fragmentList.add(introductionFragment);
        fragmentList.add(catalogFragment);
        fragmentAdapter = new RetainFragmentAdapter(getSupportFragmentManager(), fragmentList);
        mViewPager.setAdapter(fragmentAdapter);

        List<CaterpillarIndicator.TitleInfo> infos = new ArrayList<>();
        infos.add(new CaterpillarIndicator.TitleInfo("邀请排行榜", 0, false));
        infos.add(new CaterpillarIndicator.TitleInfo("我的邀请记录", 0, false));
        title_indicator.init(0, infos, mViewPager);
    }

    @Override
    protected void initView() {
        // Posted so the measurement runs after layout, when getBottom and getHeight return real
        // sizes. If share_layout's bottom is 600 and the top button is 120 tall, the threshold
        // becomes 720.
        share_layout.post(new Runnable() {
            @Override
            public void run() {
                inviteFriendsTop = share_layout.getBottom() + invite_friends_now_top.getHeight();
            }
        });
        bar_layout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Offset 0 means the bar is fully expanded, the only state in which
                // pull-to-refresh is allowed. With a threshold of 720, an offset of -720 shows the
                // bottom button and -300 keeps it hidden. Before the threshold is measured it is
                // 0, so any non-zero offset shows the button.
                if (verticalOffset == 0) {
                    swipeRefreshLayout.setEnabled(true);
                    bottom_purchase_course.setVisibility(View.GONE);
                } else if (Math.abs(verticalOffset) >= inviteFriendsTop) {
                    swipeRefreshLayout.setEnabled(false);
                    bottom_purchase_course.setVisibility(View.VISIBLE);
                } else {
                    bottom_purchase_course.setVisibility(View.GONE);
                    swipeRefreshLayout.setEnabled(false);
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only welcome-mode back presses are consumed; otherwise the default key handling runs.
        if(isWelcome&&keyCode== KeyEvent.KEYCODE_BACK) {
            welcomeStartActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void welcomeStartActivity(){
        if(isWelcome) {
            Intent intent = null;
            // An empty user id is treated as logged out, so the user is sent to login; otherwise
            // the user goes to home.
            if (TextUtils.isEmpty(UserHelper.getInstance().getUserInfo().getId())) {//未登录
                intent = new Intent(InviteLeaderboardActivity.this, TRLoginActivity.class);
            } else {
                intent = new Intent(InviteLeaderboardActivity.this, TRHomeActivity.class);
            }
            startActivity(intent);
        }
        // Finishes in both modes; outside welcome mode this is the whole effect.
        finish();
    }

    /**
     * 进入发送海报邀请详情界面
     */
    public void onSendPosterInvitationClick(View view){
        Intent intent = new Intent(InviteLeaderboardActivity.this, InviteFriendsActivity.class);
        startActivity(intent);
    }

    /**
     * 面对面扫码分享
     */
    public void onFaceToFaceInvitationClick(View view){
        final ToastDialog toastDialog = new ToastDialog(InviteLeaderboardActivity.this);
        View serviceView = getLayoutInflater().inflate(R.layout.layout_service_toast, null);
        ImageView img_ercode = (ImageView) serviceView.findViewById(R.id.img_ercode);
        View centerTextView = serviceView.findViewById(R.id.centerTextView);
        centerTextView.setVisibility(View.GONE);
        // Without share details the image is left empty, but the 236dp square and the 286dp
        // container are still applied, so the dialog keeps its size.
        if(detailsModel!=null){
            img_ercode.setImageBitmap(ZXingCodeUtil. createQRImage(detailsModel.getFollow_url(), Utils.dip2px(InviteLeaderboardActivity.this, 236), Utils.dip2px(InviteLeaderboardActivity.this, 236)));
        }
        img_ercode.setLayoutParams(new LinearLayout.LayoutParams(Utils.dip2px(InviteLeaderboardActivity.this,236),Utils.dip2px(InviteLeaderboardActivity.this,236)));
        serviceView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils.dip2px(InviteLeaderboardActivity.this,286)));
        toastDialog.addContentView(serviceView);
        toastDialog.setTopHide();
        toastDialog.setContextHide();
        toastDialog.show();
    }

    private ToastDialog mLoginToast;


    private Boolean tipUserUnLogin() {
        // A login type of 0 blocks the action: the prompt is shown and false is returned, so
        // callers must stop.
        if (HLApplicationManage.getInstance().getLoginType() == 0) {
            // The prompt dialog is built once and reused; the isShowing check keeps repeated taps
            // from stacking it.
            if (mLoginToast == null) {
                mLoginToast = new ToastDialog(InviteLeaderboardActivity.this);
                mLoginToast.setTitleString("温馨提示:");
                mLoginToast.setMessage("您尚未登录，暂时无法使用此功能，请前往登录");
                mLoginToast.addCancelBtn("取消", null);
                mLoginToast.addOkBtn(R.string.chines_ok, onclickLoginListene);
            }
            if (!mLoginToast.isShowing()) {
                mLoginToast.show();
            }
            return false;
        }
        return true;
    }





    /**
     * 跳转登录界面
     */
    private DialogInterface.OnClickListener onclickLoginListene = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            Intent login = new Intent(InviteLeaderboardActivity.this, TRLoginActivity.class);
            login.putExtra("isStartHome", false);
            login.putExtra("resultCode", 5001);
            // Login starts for a result with request code 5001, which is also passed as the
            // "resultCode" extra; "isStartHome" false keeps login from opening home itself.
            startActivityForResult(login, 5001);
        }
    };




    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The check avoids unregistering an activity that was never registered with EventBus.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        LogUtil.e("分享成功",platform.toString());
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        LogUtil.e("分享失败",platform.toString());
    }

    @Override
    public void onCancel(Platform platform, int i) {
        LogUtil.e("取消分享",platform.toString());
    }

    @Override
    public void getDataFail(String s) {
    }

    /**
     *下拉刷新的动作
     */
    @Override
    public void onRefresh(boolean isRefresh) {
        // Called back by the fragments, so a false from either one stops the spinner.
        swipeRefreshLayout.setRefreshing(isRefresh);
    }

    @Override
    public void sucPosteDetail(Object object) {
        model = (PosteModel) object;
    }

    @Override
    public void sucShareDetail(Object object) {
        detailsModel = (InviteFriendsDetailsModel) object;
    }

    @Override
    public void onClick(View view) {
        // Both invite buttons, top and bottom, share the same path: check login, check that both
        // presenter results are present, then share to WeChat.
        if(view.getId() == R.id.bottom_purchase_course||view.getId() == R.id.invite_friends_now_top){
            if(!tipUserUnLogin()){
                return;
            }
            if(model==null||detailsModel==null){
                ToastUtils.showToast(InviteLeaderboardActivity.this,"分享数据有误，请稍后再试!");
                return;
            }
            // The channel tag is appended with "&", so a follow URL such as "...?uid=7" becomes
            // "...?uid=7&channel=1".
            shareTypeManager.shareWebPage(Wechat.NAME, model.getTitle(), model.getDesc(), detailsModel.getFollow_url() + "&channel=1", model.getIconUrl());
        }else if(view.getId() == R.id.tv_right){
            showRuleView();
        }


    }

    /**
     * 展示规则提示
     */
    private void showRuleView(){
        InviteFriendsDetailsModel rulesModel = detailsModel;
        if(rulesModel == null){
            // Before the share details load, the rules dialog falls back to 20 points.
            rulesModel = new InviteFriendsDetailsModel();
            rulesModel.setShare_points("20");
        }
        if(ruleInviteDialog==null){
            // The dialog is built once with the points known at first open, so details that load
            // later do not change it. A non-numeric share_points string makes Integer.valueOf
            // throw here.
            ruleInviteDialog = new RuleInviteDialog(InviteLeaderboardActivity.this, Integer.valueOf(rulesModel.getShare_points()));
        }
        ruleInviteDialog.show();

    }
}
