/*
 * Shows the detail screen for one activity. A banner pager sits on top, two fragment tabs (details
 * and comments) sit in a swipeable pager, and a bottom bar holds join, collect and comment
 * controls that follow the loaded ActivitiesModel. The model can arrive as a Parcelable intent
 * extra, be fetched by id through the presenter, or come in on an EventBus event. Each of these
 * paths stores it in mActivitiesModel and calls initDatas to rebind every view. Join, cancel,
 * collect, comment and share requests go through the presenter, and its success callbacks patch
 * the cached model and button state in place instead of reloading. Guests (login type 0) get a
 * login prompt in place of those actions, and a screen opened with isWelcome sends both back paths
 * to login or home before finishing.
 */
package com.elratra.trainingroom.module.activities.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.gyf.immersionbar.ImmersionBar;
import com.project.busEvent.BusManagerUtils;
import com.elratra.trainingroom.R;
import com.elratra.trainingroom.baseclass.BaseActivity;
import com.elratra.trainingroom.baseclass.adapter.FragmentAdapter;
import com.elratra.trainingroom.baseclass.adapter.ImageViewCornAdapter;
import com.elratra.trainingroom.dialog.EditTextDialog;
import com.elratra.trainingroom.dialog.ToastDialog;
import com.elratra.trainingroom.helper.UserHelper;
import com.elratra.trainingroom.module.activities.fragment.ActivitiesDeatilsFragment;
import com.elratra.trainingroom.module.activities.fragment.ActivitiesReplyFragment;
import com.elratra.trainingroom.module.activities.iview.IHActivitiesDeatilsMainView;
import com.elratra.trainingroom.module.activities.presenter.HLActivitiesDeatilsMainPresenter;
import com.elratra.trainingroom.module.collection.event.CollectionExerciseEvent;
import com.elratra.trainingroom.module.login.activity.TRLoginActivity;
import com.elratra.trainingroom.module.main.activity.TRHomeActivity;
import com.elratra.trainingroom.network.activities.request.HLPostReplyMessageRequest;
import com.elratra.trainingroom.network.activities.response.ActivitiesModel;
import com.elratra.trainingroom.network.message.response.ActivitiesComentResponse;
import com.elratra.trainingroom.share.ShareTypeManager;
import com.elratra.trainingroom.share.ShareUtils;
import com.elratra.trainingroom.utils.MyEvent;
import com.elratra.trainingroom.utils.StringToast;
import com.elratra.trainingroom.utils.ToastUtils;
import com.elratra.trainingroom.utils.Utils;
import com.elratra.trainingroom.utils.ViewTitleBar;
import com.elratra.trainingroom.view.SharePopWindow;
import com.elratra.trainingroom.view.ViewPageSwipeRefreshLayout;
import com.elratra.trainingroom.view.tablayout.TabLayout;
import com.elratra.trainingroom.windows.HLApplicationManage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/*
    活动详情
 */
public class ActivitiesDeatilsActivity extends BaseActivity implements IHActivitiesDeatilsMainView, View.OnClickListener, TabLayout.OnTabSelectedListener, ViewPager.OnPageChangeListener, PlatformActionListener {
    private Context mContext;
    private ViewTitleBar mViewTitleBar;//顶部标题栏
    private ViewPager mTopViewPager;//顶部图片轮播
    private ViewPager mContextViewPager;//中间内容滑动布局
    private TabLayout mTabLayout;//切换 布局
    private FragmentAdapter viewPagerAdapter;//切换适配器
    private ViewPageSwipeRefreshLayout swipeRefreshLayout;//下拉刷新 控件
    private HLActivitiesDeatilsMainPresenter mHlActivitiesDeatilsMainPresenter;
    private TextView mJoinActivitiesBtn, mCollectTvbtn;//参加活动,收藏
    private TextView mRedCommentTv;//评论数量
    private ActivitiesDeatilsFragment mActivitiesDeatilsFragment;
    private ActivitiesReplyFragment mActivitiesReplyFragment;

    private LinearLayout lin_join;//参加 按钮布局
    private LinearLayout mSendMessageContentLyout;//发送消息布局
    private EditTextDialog mEditextDialog;//发送消息 对话框

    private List<Fragment> mFragmentList;

    private ActivitiesModel mActivitiesModel;//活动浏览 对象
    /**
     * Stays false for a model that came in the intent, becomes true once details come from the
     * presenter or a code-700 event, and goes back to false when a details fetch fails. initDatas
     * passes it to both fragments.
     */
    private boolean loadDeatils = false;

    /**
     * Holds is_join parsed as an int, set just before the join/cancel branch in onClick. A value
     * of 0 leads to the join flow and 1 to cancellation. It is -1 only until the first join click.
     */
    private int joinType = -1;
    /**
     * Holds the state sent with the last collect request: "1" to collect, "0" to uncollect.
     * postCollectSuccess reads it to decide whether the counter goes up or down, so it must not
     * change between the request and its callback.
     */
    private String currentCollect = "";//当前收藏状态
    /**
     * Set from the intent extra, or empty if the extra is absent. initDatas overwrites it with the
     * model's id whenever a model is bound, and the refresh listener prefers it over the model's
     * id.
     */
    private String id_activity;//活动 id
    /**
     * Pre-filled from the stored user info when the join dialog is built, then replaced with the
     * trimmed field text when the user confirms.
     */
    private String realName;
    private String mobile;
    /**
     * Created lazily by the first guest click on collect, join or comment, then reused by all
     * three.
     */
    private ToastDialog mLoginToast;
    /**
     * The order matches mFragmentList: index 0 is the details tab and index 1 the comments tab.
     * onTabSelected relies on position 0 being details.
     */
    private String[] titles = {"活动详情", "评论留言"}; //tab 标题
    private SharePopWindow sharePopWindow;
    /**
     * Join dialog built once in OpenJoinDialog and shown again on later joins, so its fields keep
     * whatever was typed before.
     */
    private AlertDialog dialog = null;
    /**
     * Bound to this activity at field initialization. Each platform share sets this activity as
     * the action listener first, so onComplete receives the result.
     */
    private ShareTypeManager shareTypeManager = new ShareTypeManager(this);
    private boolean isWelcome;

    @Override
    protected void initialize(int layoutResID) {
        // The presenter is created before the base initialize is called with this screen's own
        // layout. The layoutResID argument is not used.
        mHlActivitiesDeatilsMainPresenter = new HLActivitiesDeatilsMainPresenter(this, this);
        super.initialize(R.layout.activity_activities_deatils);
    }

    @Override
    protected void findView() {
        // EventBus registration below pairs with the unregister in onDestroy. The three intent
        // extras are read before any view is bound, because initDatas at the end of this method
        // depends on them.
        mContext = this;
        lin_join = findViewById(R.id.lin_join);

        //注册 EventBus 订阅者
        EventBus.getDefault().register(this);

        //获取 传递过来的 对象
        mActivitiesModel = getIntent().hasExtra("activitiesMode") ? (ActivitiesModel) getIntent().getParcelableExtra("activitiesMode") : null;
        //获取 Id
        id_activity = getIntent().hasExtra("id_activity") ? getIntent().getStringExtra("id_activity") : "";
        isWelcome = getIntent().getBooleanExtra("isWelcome", false);

        //获取 顶部布局
        mViewTitleBar = findViewById(R.id.activities_deatils_viewtitle);
        mRedCommentTv = findViewById(R.id.comment_num_tv);

        //获取 刷新控件 并设置刷新监听器
        swipeRefreshLayout = findViewById(R.id.activities_deatils_swiperefresh);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Uses the model's id only when no id was supplied. Once a model is bound,
                // initDatas has filled id_activity, so later refreshes use the field.
                String id = TextUtils.isEmpty(id_activity) ? mActivitiesModel.getId_activity() : id_activity;
                // The result comes back in getActivitiesDeatilsSuccess, which rebinds through
                // initDatas and stops the refresh spinner.
                mHlActivitiesDeatilsMainPresenter.getActivitiesDeatils(id);
            }
        });

        //获取 顶部轮播布局
        mTopViewPager = findViewById(R.id.activities_deatils_topviewpager);
        //获取 viewpager
        mContextViewPager = findViewById(R.id.activities_deatils_centerviewpager);
        //设置滚动监听器
        mContextViewPager.addOnPageChangeListener(this);
        //获取 tab切换布局
        mTabLayout = findViewById(R.id.activities_deatils_tabLayout);
        //参加活动按钮
        mJoinActivitiesBtn = findViewById(R.id.activities_deatils_join);
        //获取发送消息布局
        mSendMessageContentLyout = findViewById(R.id.activities_deatils_sendmessage_contentlayout);
        //获取发送消息 文本框
        TextView mSendMessageTv = findViewById(R.id.sendmessage_textview);
        mSendMessageTv.setOnClickListener(this);
        //获取 收藏
        mCollectTvbtn = findViewById(R.id.fragment_activitiesdeatils_collet);
        mCollectTvbtn.setOnClickListener(this);
        mViewTitleBar.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With isWelcome set, leaving opens the login screen if the stored user id is
                // empty and the home screen otherwise. onKeyDown applies the same rule to the
                // hardware back key.
                if (isWelcome) {
                    Intent intent = TextUtils.isEmpty(UserHelper.getInstance().getUserInfo().getId()) ? new Intent(ActivitiesDeatilsActivity.this, TRLoginActivity.class) : new Intent(ActivitiesDeatilsActivity.this, TRHomeActivity.class);
                    startActivity(intent);
                }
                finish();
            }
        });
        mViewTitleBar.setTitle("活动详情");
        mViewTitleBar.setRightImageRes(R.drawable.img_activities_share);
        // Clicks on the title bar's right image reach onClick as R.id.img_right, which opens the
        // share window only after a model is loaded.
        mViewTitleBar.setRightImgOnlickListener(this);


        //创建 Fragment
        mActivitiesDeatilsFragment = new ActivitiesDeatilsFragment();
        mActivitiesReplyFragment = new ActivitiesReplyFragment();
        for (int i = 0; i < titles.length; i++) {
            mTabLayout.addTab(mTabLayout.newTab().setText(titles[i]));
        }

        mActivitiesDeatilsFragment = new ActivitiesDeatilsFragment();
        mActivitiesDeatilsFragment.setViewPager(mContextViewPager);
        mActivitiesDeatilsFragment.setSwipeRefreshLayout(swipeRefreshLayout);


        mActivitiesReplyFragment = new ActivitiesReplyFragment();
        mActivitiesReplyFragment.setViewPager(mContextViewPager);
        mActivitiesReplyFragment.setSwipeRefreshLayout(swipeRefreshLayout);


        // List order fixes the pager positions: 0 is the details fragment and 1 the reply
        // fragment, matching titles and the branch in onTabSelected.
        mFragmentList = new ArrayList<>();
        mFragmentList.add(mActivitiesDeatilsFragment);
        mFragmentList.add(mActivitiesReplyFragment);
        viewPagerAdapter = new FragmentAdapter(mContext, getSupportFragmentManager(), mFragmentList);

        mContextViewPager.setAdapter(viewPagerAdapter);
        mTabLayout.setSelectedTabIndicatorWidth(60);//设置底部指示器长度
        mTabLayout.setNeedSwitchAnimation(true);//设置底部指示器过渡动画
        mTabLayout.setupWithViewPager(mContextViewPager);
        mTabLayout.getTabAt(0).setText(titles[0]);
        mTabLayout.getTabAt(1).setText(titles[1]);
        //设置点击监听器
        mTabLayout.addOnTabSelectedListener(this);

        //初始化数据
        initDatas();
    }

    //初始化数据
    private void initDatas() {

        // Runs on every model delivery (intent, fetch, event, refresh), so it rebinds fragments,
        // banner, counters, button and collect icon from scratch each time. It also reports a
        // visit on every call that has a model. With no model but an id, it only starts a fetch.
        // With neither, the screen stays unbound.
        if (mActivitiesModel != null) {
            id_activity = mActivitiesModel.getId_activity();
            // Both fragments get the current loadDeatils value: false for a model from the intent,
            // true after a fetch or event.
            mActivitiesDeatilsFragment.initDatasAndBindView(mActivitiesModel, loadDeatils);
            mActivitiesReplyFragment.setId_object(id_activity, loadDeatils);

            initTopViewPager();
            // The comment count is shown exactly as the model holds it, with no empty check,
            // unlike the collect count below.
            mRedCommentTv.setText(mActivitiesModel.getComment_num());
            String strStatus = "";
            // Integer.valueOf throws NumberFormatException if the status is not numeric. A number
            // outside 0 to 7 matches no case and leaves strStatus empty, which the non-open branch
            // then shows as blank text.
            switch (Integer.valueOf(mActivitiesModel.getStatus())) {
                case 0:
                    strStatus = "待审核";
                    break;
                case 1:
                    strStatus = "报名中";
                    break;
                case 2:
                    strStatus = "审核不通过";
                    break;
                case 3:
                    strStatus = "已中断";
                    break;
                case 4:
                    strStatus = "已结束";
                    break;
                case 5:
                    strStatus = "待报名";
                    break;
                case 6:
                    strStatus = "待开始";
                    break;
                case 7:
                    strStatus = "进行中";
                    break;
            }
            // Only status "1" (sign-up open) lets the button act. Every other status shows its
            // label from the switch on a grey background, and this method attaches no click
            // listener in that case.
            boolean isStauatusOpen = mActivitiesModel.getStatus().equals("1");//报名中
            if (isStauatusOpen) {
                // Registration type "1": if not joined (is_join "0"), the button shows join in
                // green. If already joined and can_cancel is "1", it shows cancel in orange.
                // Otherwise it shows a grey, non-clickable signed-up label.
                if ("1".equals(mActivitiesModel.getRegistration_type())) {
                    if (mActivitiesModel.getIs_join().equals("0")) {
                        mJoinActivitiesBtn.setText("我要参加");
                        mJoinActivitiesBtn.setOnClickListener(this);
                        mJoinActivitiesBtn.setClickable(true);
                        mJoinActivitiesBtn.setBackgroundColor(ContextCompat.getColor(mContext, R.color.font_79B18A));
                    } else {
                        if ("1".equals(mActivitiesModel.getCan_cancel())) {
                            mJoinActivitiesBtn.setClickable(true);
                            mJoinActivitiesBtn.setText("取消报名");
                            mJoinActivitiesBtn.setOnClickListener(this);
                            mJoinActivitiesBtn.setBackgroundColor(ContextCompat.getColor(mContext, R.color.font_FFA11A));
                        } else {
                            mJoinActivitiesBtn.setClickable(false);
                            mJoinActivitiesBtn.setText("已报名");
                            mJoinActivitiesBtn.setBackgroundColor(ContextCompat.getColor(mContext, R.color.font_dcdcdc));
                        }
                    }
                } else {
                    // Type "2" needs no sign-up, so the button is disabled. Type "3" makes the
                    // button open the sign-up notes dialog in onClick. Any other type leaves the
                    // button text unchanged.
                    if (mActivitiesModel.getRegistration_type().equals("2")) {
                        mJoinActivitiesBtn.setClickable(false);
                        mJoinActivitiesBtn.setText("无需报名");
                    } else if (mActivitiesModel.getRegistration_type().equals("3")) {
                        mJoinActivitiesBtn.setOnClickListener(this);
                        mJoinActivitiesBtn.setText("报名说明");
                    }

                }
            } else {
                mJoinActivitiesBtn.setText(strStatus);
                mJoinActivitiesBtn.setBackgroundColor(ContextCompat.getColor(mContext, R.color.font_dcdcdc));
            }

            //判断收藏 是否选中
            Drawable mCollectDrawable = ContextCompat.getDrawable(mContext, R.mipmap.no_collected);
            // The filled icon is used only when is_collected is "1". Bounds must be set by hand
            // because setCompoundDrawables, unlike setCompoundDrawablesWithIntrinsicBounds, draws
            // with the drawable's current bounds.
            if (mActivitiesModel.getIs_collected().equals("1")) {
                mCollectDrawable = ContextCompat.getDrawable(mContext, R.mipmap.collected);
            }
            mCollectDrawable.setBounds(0, 0, mCollectDrawable.getMinimumWidth(), mCollectDrawable.getMinimumHeight());
            mCollectTvbtn.setCompoundDrawables(mCollectDrawable, null, null, null);
            mCollectTvbtn.setCompoundDrawablePadding(Utils.dip2px(mContext, 3));
            // An empty collect count is shown as "0".
            mCollectTvbtn.setText(TextUtils.isEmpty(mActivitiesModel.getCollect_num()) ? "0" : mActivitiesModel.getCollect_num());

            //上报活动浏览
            mHlActivitiesDeatilsMainPresenter.postVisitActivitiesRequest(mActivitiesModel.getId_activity());
        } else if (!TextUtils.isEmpty(id_activity)) {
            // With no model, the fetched result reaches getActivitiesDeatilsSuccess, which stores
            // it and calls back into this method, now taking the first branch.
            mHlActivitiesDeatilsMainPresenter.getActivitiesDeatils(id_activity);
        }
    }


    /*****************************************Tab切换布局**********************************************/
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Position 0 (details) shows the join bar and hides the comment input. Position 1
        // (comments) does the reverse.
        if (tab.getPosition() == 0) {
            lin_join.setVisibility(View.VISIBLE);
            mSendMessageContentLyout.setVisibility(View.GONE);
        } else {
            lin_join.setVisibility(View.GONE);
            mSendMessageContentLyout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }


    @Override
    protected void onDestroy() {
        // Unregistering mirrors the registration in findView. Without it, the bus would keep a
        // reference to this activity after it is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    /**
     * 打开或者收起分享的布局
     */
    private void OpenOrDissShareView() {
        // The share window is created on first use, anchored to the content pager, with the
        // navigation bar height taken from ImmersionBar. Each later call toggles it between shown
        // and dismissed.
        if (sharePopWindow == null) {
            sharePopWindow = new SharePopWindow(mContext, mContextViewPager, this, ImmersionBar.getNavigationBarHeight(this), 1);
        }
        if (sharePopWindow.isShowing()) {
            sharePopWindow.dismiss();
        } else {
            sharePopWindow.show();
        }
    }


    @Override
    protected void onNewIntent(Intent intent) {

        super.onNewIntent(intent);
    }

    public void onWbShareSuccess() {
        Toast.makeText(this,
                R.string.weibosdk_demo_toast_share_success, Toast.LENGTH_LONG)
                .show();
    }

    public void onWbShareFail() {
        Toast.makeText(this,
                getString(R.string.weibosdk_demo_toast_share_failed) + "Error Message: ",
                Toast.LENGTH_LONG).show();
    }

    public void onWbShareCancel() {
        Toast.makeText(this,
                R.string.weibosdk_demo_toast_share_canceled, Toast.LENGTH_LONG)
                .show();
    }


    @Override
    public void onClick(View v) {
        // Handles the bottom bar, the title bar's share image and the share-window items. The
        // share window is built with this activity as its listener, so its item ids arrive here
        // too.
        switch (v.getId()) {
            case R.id.fragment_activitiesdeatils_collet://收藏
                //判断是否是游客
                if (HLApplicationManage.getInstance().getLoginType() == 0) {
                    if (mLoginToast == null) {
                        mLoginToast = new ToastDialog(mContext);
                        mLoginToast.setTitleString("温馨提示:");
                        mLoginToast.setMessage("您尚未登录，暂时无法使用此功能，请前往登录");
                        mLoginToast.addCancelBtn("取消", null);
                        mLoginToast.addOkBtn(R.string.chines_ok, onclickLoginListene);
                    }
                    if (!mLoginToast.isShowing()) {
                        mLoginToast.show();
                    }
                } else {
                    if (mActivitiesModel != null) {
                        // Requests the opposite of the current state: is_collected "0" sends "1",
                        // and any other value sends "0". For example, an activity already
                        // collected ("1") sends "0" and is uncollected on success.
                        currentCollect = mActivitiesModel.getIs_collected().equals("0") ? "1" : "0";
                        mHlActivitiesDeatilsMainPresenter.postCollectActivitiesRequest(mActivitiesModel.getId_activity(), currentCollect);
                    }
                }
                break;
            case R.id.img_right:
                if (mActivitiesModel != null) {
                    OpenOrDissShareView();
                }
                break;
            case R.id.activities_deatils_join://参加或取消报名
                //判断是否是游客
                if (HLApplicationManage.getInstance().getLoginType() == 0) {
                    if (mLoginToast == null) {
                        mLoginToast = new ToastDialog(mContext);
                        mLoginToast.setTitleString("温馨提示:");
                        mLoginToast.setMessage("您尚未登录，暂时无法使用此功能，请前往登录");
                        mLoginToast.addCancelBtn("取消", null);
                        mLoginToast.addOkBtn(R.string.chines_ok, onclickLoginListene);
                    }
                    if (!mLoginToast.isShowing()) {
                        mLoginToast.show();
                    }
                } else {
                    if (mActivitiesModel != null) {
                        // Parsing throws NumberFormatException if is_join is not numeric.
                        joinType = Integer.valueOf(mActivitiesModel.getIs_join());
                        // Expense types "3" and "4" go to the full registration screen instead of
                        // the dialog, and only when not yet joined. The outcome returns through
                        // request code 9999 in onActivityResult.
                        if (mActivitiesModel.getExpense_type().equals("3") || mActivitiesModel.getExpense_type().equals("4")) {
                            if ("0".equals(mActivitiesModel.getIs_join())) {
                                Intent intent = new Intent(this, ActivitiesRegistrationActivity.class);
                                intent.putExtra("activitiesMode", (Parcelable) mActivitiesModel);
                                startActivityForResult(intent, 9999);
                            }

                        } else {
                            // For other expense types, nothing happens unless status is "1". If
                            // not joined, type "1" opens the name/phone dialog and type "3" shows
                            // registration_info in a dialog. If joined and can_cancel is "1", a
                            // cancel request is sent. Any other combination does nothing.
                            if (mActivitiesModel != null && mActivitiesModel.getStatus().equals("1")) {//报名中
                                if (joinType == 0) {
                                    if ("1".equals(mActivitiesModel.getRegistration_type())) {
                                        OpenJoinDialog();
                                    } else if ("3".equals(mActivitiesModel.getRegistration_type())) {
                                        ToastDialog dialog = new ToastDialog(mContext);
                                        dialog.setTitleString(R.string.join_activtyies);
                                        dialog.setMessage(mActivitiesModel.getRegistration_info());
                                        dialog.addOkBtn("确定", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        });
                                        dialog.show();
                                    }
                                } else if (joinType == 1) {
                                    if ("1".equals(mActivitiesModel.getCan_cancel())) {
                                        mHlActivitiesDeatilsMainPresenter.postCancleJoinActivitiesRequest(mActivitiesModel.getId_activity());
                                    }
                                }
                            }
                        }

                    }
                }

                break;
            case R.id.sendmessage_textview://发送消息
                //判断是否是游客
                if (HLApplicationManage.getInstance().getLoginType() == 0) {
                    if (mLoginToast == null) {
                        mLoginToast = new ToastDialog(mContext);
                        mLoginToast.setTitleString("温馨提示:");
                        mLoginToast.setMessage("您尚未登录，暂时无法使用此功能，请前往登录");
                        mLoginToast.addCancelBtn("取消", null);
                        mLoginToast.addOkBtn(R.string.chines_ok, onclickLoginListene);
                    }
                    if (!mLoginToast.isShowing()) {
                        mLoginToast.show();
                    }
                } else {
                    // The comment dialog is created once. Its callback reads mActivitiesModel at
                    // submit time, so a model loaded after creation is used, and a submit with no
                    // model is dropped.
                    if (mEditextDialog == null) {
                        mEditextDialog = new EditTextDialog(mContext);
                        mEditextDialog.setOnTextInputFinishCallback(new EditTextDialog.OnTextInputFinishCallback() {
                            @Override
                            public void onFinish(String value) {
                                if (mActivitiesModel == null) {
                                    return;
                                }
                                HLPostReplyMessageRequest replyMessageRequest = new HLPostReplyMessageRequest();
                                replyMessageRequest.setId_object(mActivitiesModel.getId_activity());
                                replyMessageRequest.setContent(value);
                                // On success, postSendMessageSuccess reloads the reply list and
                                // raises the comment count. On failure, postSendMessageFail shows
                                // the message.
                                mHlActivitiesDeatilsMainPresenter.PostActivitiesComment(replyMessageRequest);
                            }
                        });
                    }
                    mEditextDialog.show();
                }
                break;
            case R.id.share_qq://分享到qq
                // Each platform share closes the share window first, then sets this activity as
                // the listener so that onComplete sees the result.
                if (sharePopWindow != null) {
                    sharePopWindow.cancel();
                }
                shareTypeManager.setPlatFormActionListener(this);
                // Shares the title, the text from getIntroduction, share_url and getInfoUrl. These
                // cases read mActivitiesModel directly, which relies on the share window opening
                // only after a model is loaded.
                shareTypeManager.shareWebPage(QQ.NAME, mActivitiesModel.getTitle(), getIntroduction(), mActivitiesModel.getShare_url(), mActivitiesModel.getInfoUrl());
                break;

            case R.id.share_qzone://分享到qq空间
                if (sharePopWindow != null) {
                    sharePopWindow.cancel();
                }
                shareTypeManager.setPlatFormActionListener(this);
                shareTypeManager.shareWebPage(QZone.NAME, mActivitiesModel.getTitle(), getIntroduction(), mActivitiesModel.getShare_url(), mActivitiesModel.getInfoUrl());
                break;

            case R.id.share_friends_link://复制链接
                // Copying the link leaves the share window open, unlike the platform shares.
                ShareUtils.getInstance().copyText(this, mActivitiesModel.getShare_url());
                ToastUtils.showToast(this, "复制成功");

                break;
            case R.id.share_wxfriends://分享到微信朋友圈
                if (sharePopWindow != null) {
                    sharePopWindow.cancel();
                }
                shareTypeManager.setPlatFormActionListener(this);
                shareTypeManager.shareWebPage(WechatMoments.NAME, mActivitiesModel.getTitle(), getIntroduction(), mActivitiesModel.getShare_url(), mActivitiesModel.getInfoUrl());

                break;
            case R.id.share_wb://分享到微博
                if (sharePopWindow != null) {
                    sharePopWindow.cancel();
                }
                shareTypeManager.setPlatFormActionListener(this);
                shareTypeManager.shareWebPage(SinaWeibo.NAME, mActivitiesModel.getTitle(), getIntroduction(), mActivitiesModel.getShare_url(), mActivitiesModel.getInfoUrl());

                break;
            case R.id.share_wx://分享到微信
                if (sharePopWindow != null) {
                    sharePopWindow.cancel();
                }
                shareTypeManager.setPlatFormActionListener(this);
                shareTypeManager.shareWebPage(Wechat.NAME, mActivitiesModel.getTitle(), getIntroduction(), mActivitiesModel.getShare_url(), mActivitiesModel.getInfoUrl());
                break;
        }
    }

    /**
     * Prefers forward_txt when it is non-empty and falls back to introduction, which is returned
     * as-is even if empty or null.
     */
    private String getIntroduction() {
        String forwardTxet = mActivitiesModel.getForward_txt();
        String introduction = mActivitiesModel.getIntroduction();
        String inputintroduction = "";
        if (TextUtils.isEmpty(forwardTxet)) {
            inputintroduction = introduction;
        } else {
            inputintroduction = forwardTxet;
        }
        return inputintroduction;
    }

    /******
     * 图片点击监听器
     **************************************************/
    private View.OnClickListener imageViewOnclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Opens the full-screen image viewer, passing the model's banner as the "ImageArray"
            // extra.
            startActivity(new Intent(mContext, ImageViewPagerActivity.class).putExtra("ImageArray", mActivitiesModel.getBanner()));
        }
    };


    private void initTopViewPager() {
        // A new adapter is built each time initDatas runs, so a refresh replaces the banner images
        // with the latest model's.
        ImageViewCornAdapter imageViewCornAdapter = new ImageViewCornAdapter(mContext, mActivitiesModel.getBanner(), imageViewOnclick);
        imageViewCornAdapter.setScale(false);
        mTopViewPager.setAdapter(imageViewCornAdapter);
    }


    @Override
    public void postVisitActivitiesSuccess() {

    }

    @Override
    public void postVisitActivitiesFail() {

    }

    @Override
    public void postJoinActivitiesSuccess() {
        // In both branches is_join becomes "1" locally, so the next click takes the cancel path.
        // If can_cancel is "1", the button becomes an orange, clickable cancel and the details
        // fragment adds the join entry. Otherwise the button is grey and not clickable.
        if ("1".equals(mActivitiesModel.getCan_cancel())) {
            mActivitiesModel.setIs_join("1");
            mJoinActivitiesBtn.setClickable(true);
            mActivitiesDeatilsFragment.addJoinListLayout(true);
            mJoinActivitiesBtn.setBackgroundColor(ContextCompat.getColor(mContext, R.color.font_FFA11A));
            mJoinActivitiesBtn.setText("取消报名");//已参加
        } else {
            mActivitiesModel.setIs_join("1");
            mJoinActivitiesBtn.setClickable(false);
            mJoinActivitiesBtn.setText("已报名");//已参加
            mJoinActivitiesBtn.setBackgroundColor(ContextCompat.getColor(mContext, R.color.font_dcdcdc));
        }
    }

    @Override
    public void postJoinActivitiesFail(String message) {
        if (!TextUtils.isEmpty(message)) {
            StringToast.alert(mContext, message);
        }
    }

    @Override
    public void postCancleJoinActivitiesSuccess() {
        // Setting is_join back to "0" sends the next click into the join flow. The details
        // fragment removes the join entry, and the button returns to the green join label.
        mActivitiesModel.setIs_join("0");
        mActivitiesDeatilsFragment.addJoinListLayout(false);
        mJoinActivitiesBtn.setBackgroundColor(ContextCompat.getColor(mContext, R.color.font_79B18A));
        mJoinActivitiesBtn.setText("我要参加");//未参加
    }

    @Override
    public void postCancleJoinActivitiesFail(String message) {

    }

    @Override
    public void postCollectSuccess() {
        // The counter is updated from the cached count instead of refetching. For example,
        // collect_num "5" with currentCollect "1" shows "6", and with "0" shows "4". An empty
        // count is read as 0, so uncollecting from empty shows "-1", and a non-numeric count
        // throws.
        if (currentCollect.equals("1")) {
            mActivitiesModel.setIs_collected(currentCollect);
            //判断收藏 是否选中
            Drawable mCollectDrawable = ContextCompat.getDrawable(mContext, R.mipmap.collected);
            mCollectDrawable.setBounds(0, 0, mCollectDrawable.getMinimumWidth(), mCollectDrawable.getMinimumHeight());
            int colletNum = (TextUtils.isEmpty(mActivitiesModel.getCollect_num()) ? 0 : Integer.valueOf(mActivitiesModel.getCollect_num())) + 1;
            String coll_num = colletNum + "";
            mActivitiesModel.setCollect_num(coll_num);
            mCollectTvbtn.setCompoundDrawables(mCollectDrawable, null, null, null);
            mCollectTvbtn.setCompoundDrawablePadding(Utils.dip2px(mContext, 3));
            mCollectTvbtn.setText(coll_num);
        } else if (currentCollect.equals("0")) {
            int colletNum = (TextUtils.isEmpty(mActivitiesModel.getCollect_num()) ? 0 : Integer.valueOf(mActivitiesModel.getCollect_num())) - 1;
            String coll_num = colletNum + "";
            mActivitiesModel.setCollect_num(coll_num);
            mActivitiesModel.setIs_collected(currentCollect);
            Drawable mCollectDrawable = ContextCompat.getDrawable(mContext, R.mipmap.no_collected);
            mCollectDrawable.setBounds(0, 0, mCollectDrawable.getMinimumWidth(), mCollectDrawable.getMinimumHeight());
            mCollectTvbtn.setCompoundDrawables(mCollectDrawable, null, null, null);
            mCollectTvbtn.setCompoundDrawablePadding(Utils.dip2px(mContext, 3));
            mCollectTvbtn.setText(coll_num);
        }
        // Posted after either branch through BusManagerUtils, so subscribers to
        // CollectionExerciseEvent hear about every successful collect change.
        BusManagerUtils.post(new CollectionExerciseEvent());
    }

    @Override
    public void postCollectFail(String message) {
        StringToast.alert(mContext, message);
    }

    @Override
    public void postSendMessageSuccess(ActivitiesComentResponse comentResponse) {
        // The reply fragment reloads its list, and the count goes up by one from the cached value,
        // so "12" becomes "13". A non-numeric comment_num throws NumberFormatException.
        mActivitiesReplyFragment.setReloadDatas();
        int comment_num = Integer.valueOf(mActivitiesModel.getComment_num()) + 1;
        mActivitiesModel.setComment_num(comment_num + "");
        if (mRedCommentTv != null) {
            mRedCommentTv.setText(comment_num + "");
        }
    }

    @Subscribe
    public void upDataView(MyEvent<ActivitiesModel> mActivitiesModel) {
        // Only events with code 700 are handled, and the rest are ignored. The parameter shadows
        // the field, which is why the assignment uses this.mActivitiesModel.
        if (mActivitiesModel.getCode() == 700) {
            loadDeatils = true;
            this.mActivitiesModel = mActivitiesModel.getData();
            initDatas();
        }
    }

    @Override
    public void postSendMessageFail(String message) {
        StringToast.alert(mContext, message);
    }

    @Override
    public void getActivitiesDeatilsSuccess(ActivitiesModel activitiesModel) {
        // A null result keeps the current binding, but the refresh spinner is still stopped below.
        if (activitiesModel != null) {
            loadDeatils = true;
            mActivitiesModel = activitiesModel;
            initDatas();
        }
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void getActivitiesDeatilsFail(String message) {
        StringToast.alert(mContext, message);
        // The error text is shown and the details flag is cleared. The spinner is not stopped in
        // this callback.
        loadDeatils = false;
    }

    // 打开报名对话框

    private void OpenJoinDialog() {
        // The dialog is built only once, so name and phone are pre-filled from user info only when
        // it is first created. Later openings keep the last field contents.
        if (dialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);

            View view1 = getLayoutInflater().inflate(R.layout.joinexercisedialog, null);
            EditText realnameTv = view1.findViewById(R.id.realname);
            EditText phoneTv = view1.findViewById(R.id.phone);

            realName = UserHelper.getInstance().getUserInfo().getReal_name();
            mobile = UserHelper.getInstance().getUserInfo().getPhone();
            if (!TextUtils.isEmpty(realName)) {
                realnameTv.setText(realName);
            }
            if (!TextUtils.isEmpty(mobile)) {
                phoneTv.setText(mobile);
            }
            TextView sureTv = view1.findViewById(R.id.sure);

            builder.setCancelable(true);
            builder.setView(view1);

            sureTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    realName = realnameTv.getText().toString().trim();
                    mobile = phoneTv.getText().toString().trim();
                    // Both fields must be non-empty after trimming. On success the dialog closes
                    // and the request is sent, and the result arrives in postJoinActivitiesSuccess
                    // or postJoinActivitiesFail.
                    if (TextUtils.isEmpty(mobile) || TextUtils.isEmpty(realName)) {
                        StringToast.alert(mContext, "姓名和手机号均不能为空");
                    } else {
                        dialog.dismiss();
                        mHlActivitiesDeatilsMainPresenter.postJoinActivitiesRequest(mActivitiesModel.getId_activity(), mobile, realName);
                    }

                }
            });

            dialog = builder.create();
            // The back key can cancel the dialog, but a touch outside it cannot.
            dialog.setCanceledOnTouchOutside(false);
        }

        dialog.show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Matches the 9999 request started by the join click for expense types "3" and "4". On
        // RESULT_OK the screen marks the user as joined, grey and not clickable, without
        // refetching.
        if (requestCode == 9999 && resultCode == Activity.RESULT_OK) {
            //从报名页面回来
            mActivitiesModel.setIs_join("1");
            mJoinActivitiesBtn.setClickable(false);
            mJoinActivitiesBtn.setText("已报名");//已参加
            mJoinActivitiesBtn.setBackgroundColor(ContextCompat.getColor(mContext, R.color.font_dcdcdc));
            mActivitiesDeatilsFragment.addJoinListLayout(true);
        }
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    //登录 对话框 点击监听器
    private DialogInterface.OnClickListener onclickLoginListene = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Closes the prompt and opens the login screen. This screen is not finished, so it
            // stays on the back stack.
            dialog.dismiss();
            Intent intent = new Intent(mContext, TRLoginActivity.class);
            startActivity(intent);
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With isWelcome set, the back key routes to login or home like the title-bar back button
        // and consumes the event. Otherwise the default handling applies.
        if (isWelcome && keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = TextUtils.isEmpty(UserHelper.getInstance().getUserInfo().getId()) ? new Intent(this, TRLoginActivity.class) : new Intent(this, TRHomeActivity.class);
            startActivity(intent);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        // A completed share on any platform is reported to the presenter. Errors and cancels have
        // empty handlers.
        mHlActivitiesDeatilsMainPresenter.postoffActivityFinsh();
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {

    }

    @Override
    public void onCancel(Platform platform, int i) {

    }

}
