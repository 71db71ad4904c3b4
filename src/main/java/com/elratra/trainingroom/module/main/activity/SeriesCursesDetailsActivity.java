/*
 * Shows a series course's detail screen: a collapsing header with the cover image over a two-page
 * ViewPager of introduction and catalog fragments, and a bottom button that buys or claims the
 * course. The introduction model given to setCourseSubmitText is the shared state. It sets the
 * button text, the share URL, the catalog fragment's data and the promotion banner, and
 * submitButtonClick and the share handlers read it later. A purchase click first passes a login
 * check, then either opens the pay screen or asks the presenter to join the course for free, and
 * the presenter answers through seriesCursesSuccess or seriesCursesFail. Sticky EventBus events,
 * registered in initialize and unregistered in onDestroy, mark the course as bought.
 */
package com.elratra.trainingroom.module.main.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;
import cn.sharesdk.wework.Wework;

import com.google.android.material.appbar.AppBarLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.RequestCallback;
import com.elratra.trainingroom.R;
import com.elratra.trainingroom.baseclass.BaseActivity;
import com.elratra.trainingroom.baseclass.adapter.RetainFragmentAdapter;
import com.elratra.trainingroom.dialog.LoadingDialog;
import com.elratra.trainingroom.dialog.ToastDialog;
import com.elratra.trainingroom.dialog.VipDrainageDialog;
import com.elratra.trainingroom.module.course.entity.ConductionEntity;
import com.elratra.trainingroom.module.login.activity.TRLoginActivity;
import com.elratra.trainingroom.module.main.activity.home.SeriesCourseCatalogFragment;
import com.elratra.trainingroom.module.main.activity.home.SeriesCourseIntroductionFragment;
import com.elratra.trainingroom.module.main.entity.CourseLiveModel;
import com.elratra.trainingroom.module.main.iview.SeriesCursesInterface;
import com.elratra.trainingroom.module.main.presenter.SeriesCursesPresenter;
import com.elratra.trainingroom.module.mine.iview.SetMyCertUserNameIface;
import com.elratra.trainingroom.module.mine.util.ImageSaveUtil;
import com.elratra.trainingroom.network.HLServerRootPath;
import com.elratra.trainingroom.network.course.response.SeriesCourseIntroductionModel;
import com.elratra.trainingroom.receiver.MessageEvent;
import com.elratra.trainingroom.share.ShareTypeManager;
import com.elratra.trainingroom.share.ShareUtils;
import com.elratra.trainingroom.utils.AppBarStateChangeListener;
import com.elratra.trainingroom.utils.LogUtil;
import com.elratra.trainingroom.utils.QMUIStatusBarHelper;
import com.elratra.trainingroom.utils.ToastUtils;
import com.elratra.trainingroom.utils.Utils;
import com.elratra.trainingroom.utils.glide.GlideUtils;
import com.elratra.trainingroom.view.SharePopWindow;
import com.elratra.trainingroom.widget.CaterpillarIndicator;
import com.elratra.trainingroom.widget.MAppBarLayout;
import com.elratra.trainingroom.widget.VpSwipeRefreshLayout;
import com.elratra.trainingroom.windows.HLApplicationManage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * @description 系列课程详情
 */
public class SeriesCursesDetailsActivity extends BaseActivity implements SeriesCursesInterface, View.OnClickListener, PlatformActionListener, SetMyCertUserNameIface {
    private ViewPager mViewPager;
    private CaterpillarIndicator titleBar;
    private ImageView iv_official;
    private TextView bottom_purchase_course;
    private MAppBarLayout bar_layout;
    /**
     * The plain pair is visible while the header is expanded or part-way, and the "_two" pair only
     * while it is collapsed; onStateChanged swaps them.
     */
    private ImageView firend_break, firend_break_two,
            share_icon, share_icon_two;
    /**
     * Holds the introduction fragment at index 0 and the catalog fragment at index 1, the same
     * order as the titles given to titleBar.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    private RetainFragmentAdapter fragmentAdapter;
    private VpSwipeRefreshLayout swipeRefreshLayout;
    private SeriesCursesPresenter presenter;
    /**
     * Status bar filler, made visible only in the collapsed header state.
     */
    private View view_status;
    /**
     * Read from the "courseId" intent extra in findView, then handed to both fragments, the
     * refresh handler and the free-join request.
     */
    private String courseId;
    /**
     * Null until setCourseSubmitText runs; submitButtonClick and every share case except copy-link
     * check it before use.
     */
    private SeriesCourseIntroductionModel courseIntroductionModel;
    private LoadingDialog loadingDialog;
    /**
     * Null until setCourseSubmitText builds it from the course id.
     */
    private String shareUrl;
    private SeriesCourseIntroductionFragment introductionFragment;
    private SharePopWindow sharePopWindow;
    private ShareTypeManager shareTypeManager = new ShareTypeManager(this);
    private SeriesCourseCatalogFragment catalogFragment;

    private RelativeLayout rlReceiveLayout;
    private TextView txvReceiveVip;
    private TextView txvReceiveTitle;
    private ToastDialog mLoginToast;//登录dialog

    /**
     * Ignores the layoutResID argument and always inflates the series details layout.
     */
    @Override
    protected void initialize(int layoutResID) {
        super.initialize(R.layout.activity_series_ourses_details);

        presenter = new SeriesCursesPresenter(this, this);
        // EventBus refuses to register the same subscriber twice, so the check keeps a repeated
        // call from failing. Because onMessageEvent is sticky, registering delivers the latest
        // sticky MessageEvent at once; if that happens before findView, the views and model are
        // still null, which the null checks in onMessageEvent allow for.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void findView() {
        rlReceiveLayout = findViewById(R.id.rl_receive_layout);
        txvReceiveVip = findViewById(R.id.txv_receive_vip);
        txvReceiveTitle = findViewById(R.id.txv_receive_title);
        // The banner's button click lands in this activity's onClick under the txv_receive_vip
        // case.
        txvReceiveVip.setOnClickListener(this);

        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        titleBar = (CaterpillarIndicator) findViewById(R.id.title_bar);
        iv_official = (ImageView) findViewById(R.id.iv_official);
        bottom_purchase_course = (TextView) findViewById(R.id.bottom_purchase_course);
        bar_layout = (MAppBarLayout) findViewById(R.id.bar_layout);
        firend_break = (ImageView) findViewById(R.id.firend_break);
        firend_break_two = (ImageView) findViewById(R.id.firend_break_two);

        share_icon = (ImageView) findViewById(R.id.share_icon);
        share_icon_two = (ImageView) findViewById(R.id.share_icon_two);

        view_status = findViewById(R.id.view_status);

        swipeRefreshLayout = (VpSwipeRefreshLayout) findViewById(R.id.search_online_swiperelayout);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.black,
                android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light);
        // A pull only reloads the introduction fragment for courseId; the spinner is cleared later
        // when setCourseSubmitText runs.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                introductionFragment.onRefresh(courseId);
            }
        });

        //设置返回图标的状态栏高度
        RelativeLayout.LayoutParams backImagelp = (RelativeLayout.LayoutParams) firend_break.getLayoutParams();
        // Pushes the back icon down by the value Utils.getCurrentStateHeight returns; the share
        // icon below gets the same top margin, so both stay level in the immersive header.
        backImagelp.topMargin = Utils.getCurrentStateHeight(this);
        backImagelp.leftMargin = Utils.dip2px(this, 15);
        firend_break.setLayoutParams(backImagelp);

        //设置分享图标的状态栏高度
        RelativeLayout.LayoutParams shareImagelp = (RelativeLayout.LayoutParams) share_icon.getLayoutParams();
        shareImagelp.topMargin = Utils.getCurrentStateHeight(this);
        shareImagelp.leftMargin = Utils.dip2px(this, 15);
        share_icon.setLayoutParams(shareImagelp);


        // Must be read before the fragments are created, since both receive it in getInstance.
        courseId = getIntent().getStringExtra("courseId");
        introductionFragment = SeriesCourseIntroductionFragment.getInstance(courseId);
        // The add order fixes the page index: introduction is page 0 and catalog is page 1.
        fragmentList.add(introductionFragment);
        catalogFragment = SeriesCourseCatalogFragment.getInstance(courseId);
        fragmentList.add(catalogFragment);
        fragmentAdapter = new RetainFragmentAdapter(getSupportFragmentManager(), fragmentList);
        mViewPager.setAdapter(fragmentAdapter);

        // These titles must stay in the same count and order as fragmentList, or tabs and pages
        // will not match.
        List<CaterpillarIndicator.TitleInfo> titles = new ArrayList<CaterpillarIndicator.TitleInfo>();
        titles.add(new CaterpillarIndicator.TitleInfo("课程简介", 0, false));
        titles.add(new CaterpillarIndicator.TitleInfo("课程目录", 0, false));
        titleBar.init(1, titles, mViewPager);

        bottom_purchase_course.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPurchaseCourseClick();
            }
        });

        // Gets this activity, whose onClick handles the share_* button ids.
        sharePopWindow = new SharePopWindow(this, mViewPager, this, ImmersionBar.getNavigationBarHeight(this), 1);
    }

    @Override
    protected void initView() {
        // Starts in dark status bar mode, matching the EXPANDED branch below.
        QMUIStatusBarHelper.setStatusBarDarkMode(this);
        loadingDialog = new LoadingDialog(this);

        /*
         ** appBarLayout 状态值
         */
        bar_layout.addOnOffsetChangedListener(new AppBarStateChangeListener() {

            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                Log.d("STATE", state.name());
                // Pull-to-refresh is enabled only in this branch; both other branches disable it,
                // so a refresh can only start while the header is fully open.
                if (state == State.EXPANDED) {//展开状态
                    swipeRefreshLayout.setEnabled(true);
                    firend_break.setVisibility(View.VISIBLE);
                    share_icon.setVisibility(View.VISIBLE);

                    firend_break_two.setVisibility(View.GONE);
                    share_icon_two.setVisibility(View.GONE);
                    view_status.setVisibility(View.GONE);

                    QMUIStatusBarHelper.setStatusBarDarkMode(SeriesCursesDetailsActivity.this);
                } else if (state == State.COLLAPSED) {//折叠状态

                    firend_break_two.setVisibility(View.VISIBLE);
                    share_icon_two.setVisibility(View.VISIBLE);
                    view_status.setVisibility(View.VISIBLE);

                    firend_break.setVisibility(View.GONE);
                    share_icon.setVisibility(View.GONE);

                    QMUIStatusBarHelper.setStatusBarLightMode(SeriesCursesDetailsActivity.this);
                    swipeRefreshLayout.setEnabled(false);

                } else {//中间状态
                    firend_break.setVisibility(View.VISIBLE);
                    share_icon.setVisibility(View.VISIBLE);

                    firend_break_two.setVisibility(View.GONE);
                    share_icon_two.setVisibility(View.GONE);

                    view_status.setVisibility(View.GONE);
                    QMUIStatusBarHelper.setStatusBarDarkMode(SeriesCursesDetailsActivity.this);
                    swipeRefreshLayout.setEnabled(false);
                }
            }
        });
    }

    /**
     * 设置加入课程，或者buy
     *
     * @param introductionModel
     */
    public void setCourseSubmitText(SeriesCourseIntroductionModel introductionModel) {
        // Saved for submitButtonClick, the share cases and onMessageEvent, which all read this
        // model later.
        this.courseIntroductionModel = introductionModel;
        //内容页面地址
        shareUrl = HLServerRootPath.getH5FiveZeroTwo() + String.format("app/course/seriesDetail?id=%d", introductionModel.getId());

        GlideUtils.LoadHttpImage(this, introductionModel.getCover(), iv_official);
        //课程目录接口需要数据
        catalogFragment.setSeriesCourseIntroductionModel(introductionModel);

        // An is_buy of 0 means not bought: the price string is parsed as a double, so "0" or
        // "0.00" shows the free-claim text and "9.9" shows the buy text. Any other is_buy shows
        // the bought text and disables the button.
        if (introductionModel.getIs_buy() == 0) {
            if (Double.parseDouble(introductionModel.getPrice()) > 0) {
                bottom_purchase_course.setText("购买课程");
            } else {
                bottom_purchase_course.setText("免费领取");
            }
        } else {
            bottom_purchase_course.setText("已购买");
            bottom_purchase_course.setEnabled(false);
        }
        // Ends the spinner started by a pull-to-refresh.
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }

        // The banner appears only when the model carries conduction data with a code id above 0;
        // that entity is kept in mConductionEntity for showVipDrainageDialog.
        if (null != introductionModel.getConduction() && introductionModel.getConduction().getConduction_code_id() > 0) {
            mConductionEntity = introductionModel.getConduction();
            rlReceiveLayout.setVisibility(View.VISIBLE);//上线传播
            txvReceiveTitle.setText(mConductionEntity.getConduct_words());
        } else {
            rlReceiveLayout.setVisibility(View.GONE);//上线传播
        }
    }

    /**
     * Closes the screen; the View parameter fits the standard click-handler signature.
     */
    public void onFirendBreakClick(View view) {
        finish();
    }

    public void onShareWXClick(View view) {
        // Showing only when not already visible keeps repeated taps from reopening the popup.
        if (sharePopWindow != null && !sharePopWindow.isShowing()) {
            sharePopWindow.show();
        }
    }

    public void onPurchaseCourseClick() {
        // A not-logged-in user gets the login dialog and the purchase stops here.
        if (!tipUserUnLogin()) {
            return;
        }

        submitButtonClick();
    }

    /**
     * 提交课程
     */
    public void submitButtonClick() {
        if (courseIntroductionModel != null) {
            if (courseIntroductionModel.getIs_buy() == 0) {
                if (Double.parseDouble(courseIntroductionModel.getPrice()) > 0) {
                    // The pay screen gets a CourseLiveModel built from the introduction model
                    // under the "CourseLiveModel" extra, plus "seriesType" set to true.
                    Intent intent = new Intent(SeriesCursesDetailsActivity.this, CourseLivePayActivity.class);
                    CourseLiveModel courseModel = new CourseLiveModel();
                    courseModel.setTotal_price(courseIntroductionModel.getPrice());
                    courseModel.setImage_url(courseIntroductionModel.getCover());
                    courseModel.setId_course(courseIntroductionModel.getId());
                    courseModel.setTitle(courseIntroductionModel.getName());
                    courseModel.setMax_exchange(courseIntroductionModel.getMax_exchange());
                    courseModel.setIs_exchange(courseIntroductionModel.getIs_exchange());
                    courseModel.setBalance(courseIntroductionModel.getBalance());
                    courseModel.setIs_free(1);//这里的1为系列课程标识
                    intent.putExtra("CourseLiveModel", courseModel);
                    //seriesType 表示系列课程
                    intent.putExtra("seriesType", true);
                    //数据下发支付页面
                    startActivity(intent);
                } else {
                    // Disabling the button blocks a second submission while the request runs;
                    // seriesCursesSuccess and seriesCursesFail both turn it back on.
                    bottom_purchase_course.setEnabled(false);
                    //免费领取直接请求接口更新用户
                    presenter.postJoinCourseRequest(courseId);
                }
            }

        }

    }

    /**
     * Only event types 100007 and 100008 are handled, and both make the same four updates in a
     * slightly different order; any other type, including the 100009 this activity posts itself,
     * is ignored. Later clicks reach submitButtonClick, which skips both paths once is_buy is 1.
     */
    @Subscribe(sticky = true)
    public void onMessageEvent(MessageEvent event) {
        if (event.getEventType() == 100007) {
            //购买成功
            if (courseIntroductionModel != null) {
                //设置为已购买
                courseIntroductionModel.setIs_buy(1);
            }

            if (introductionFragment != null) {
                introductionFragment.onBuySuccessRefresh();
            }

            if (catalogFragment != null) {
                // The catalog fragment gets the model again so it sees the updated is_buy.
                catalogFragment.setSeriesCourseIntroductionModel(courseIntroductionModel);
            }

            if (bottom_purchase_course != null) {
                bottom_purchase_course.setText("已购买");
            }

        } else if (event.getEventType() == 100008) {
            if (courseIntroductionModel != null) {
                //设置为已购买
                courseIntroductionModel.setIs_buy(1);
            }
            if (introductionFragment != null) {
                introductionFragment.onBuySuccessRefresh();
            }
            if (bottom_purchase_course != null) {
                bottom_purchase_course.setText("已购买");
            }

            if (catalogFragment != null) {
                catalogFragment.setSeriesCourseIntroductionModel(courseIntroductionModel);
            }
        }

    }

    //---------------------------------------登录入口---------------------------------
    private ConductionEntity mConductionEntity;
    /**
     * Built on first use from the mConductionEntity of that moment and reused on later shows.
     */
    private VipDrainageDialog mVipDrainageDialog;

    /**
     * 提示用户未登录的dialog
     *
     * @return
     */
    private Boolean tipUserUnLogin() {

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
        }
        return true;
    }

    /**
     * 登录监听（注册）
     */
    private DialogInterface.OnClickListener onclickLoginListene = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            Intent loginIntent = new Intent(SeriesCursesDetailsActivity.this, TRLoginActivity.class);
            loginIntent.putExtra("isStartHome", false);
            loginIntent.putExtra("resultCode", 5001);
            startActivityForResult(loginIntent, 5001);
        }
    };

    @Override
    public void seriesCursesSuccess(String... result) {
        bottom_purchase_course.setEnabled(true);//按钮可点击
        try {

            if (result.length > 0) {
                if (result[0].equals("edu/zy-app/order/buy-course/v1")) {//免费
                    ToastUtils.showToast(this, "免费领取成功");
                    if (!loadingDialog.isShowing()) {
                        loadingDialog.show();
                    }
                    // After 1500 ms on the UI thread it hides the loading dialog, reloads the
                    // introduction fragment for courseId and posts event 100009.
                    mViewPager.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadingDialog.dismiss();
                            introductionFragment.onRefresh(courseId);
                            EventBus.getDefault().post(new MessageEvent(100009, null));
                        }
                    }, 1500L);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

    }

    @Override
    public void seriesCursesFail(String error) {

        ToastUtils.showToast(this, error);
        bottom_purchase_course.setEnabled(true);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            // 分享页面
            case R.id.share_friends_link:
                //复制文本
                ShareUtils.getInstance().copyText(this, shareUrl);
                ToastUtils.showToast(this, "复制成功");
                break;
            case R.id.share_qy_wx:
                if (courseIntroductionModel == null) {
                    toastMsg(R.string.share_error);
                    return;
                }
                // Each share sends a fixed title prefix plus the course name, the details as text,
                // shareUrl as the link and the cover as image. Setting this activity as listener
                // routes the outcome to onComplete, onError or onCancel.
                shareTypeManager.setPlatFormActionListener(this);
                shareTypeManager.shareWebPage(Wework.NAME, "知跃独家课程:" + courseIntroductionModel.getName(), courseIntroductionModel.getDetails(), shareUrl, courseIntroductionModel.getCover());

                break;
            case R.id.share_wx:
                // Closes the share popup before checking the model, so it closes even when the
                // share is refused.
                if (sharePopWindow != null) {
                    sharePopWindow.cancel();
                }
                // 课程分享
                if (courseIntroductionModel == null) {
                    toastMsg(R.string.share_error);
                    return;
                }

                shareTypeManager.setPlatFormActionListener(this);
                shareTypeManager.shareWebPage(Wechat.NAME, "知跃独家课程:" + courseIntroductionModel.getName(), courseIntroductionModel.getDetails(), shareUrl, courseIntroductionModel.getCover());
                break;
            case R.id.share_wxfriends:
                if (sharePopWindow != null) {
                    sharePopWindow.cancel();
                }
                if (courseIntroductionModel == null) {
                    toastMsg(R.string.share_error);
                    return;
                }
                shareTypeManager.setPlatFormActionListener(this);
                shareTypeManager.shareWebPage(WechatMoments.NAME, "知跃独家课程:" + courseIntroductionModel.getName(), courseIntroductionModel.getDetails(), shareUrl, courseIntroductionModel.getCover());
                break;

            case R.id.share_qq:
                if (sharePopWindow != null) {
                    sharePopWindow.cancel();
                }
                if (courseIntroductionModel == null) {
                    toastMsg(R.string.share_error);
                    return;
                }
                shareTypeManager.setPlatFormActionListener(this);
                shareTypeManager.shareWebPage(QQ.NAME, "知跃独家课程:" + courseIntroductionModel.getName(), courseIntroductionModel.getDetails(), shareUrl, courseIntroductionModel.getCover());
                break;
            case R.id.share_wb:
                if (sharePopWindow != null) {
                    sharePopWindow.cancel();
                }
                if (courseIntroductionModel == null) {
                    toastMsg(R.string.share_error);
                    return;
                }
                shareTypeManager.setPlatFormActionListener(this);
                shareTypeManager.shareWebPage(SinaWeibo.NAME, "知跃独家课程:" + courseIntroductionModel.getName(), courseIntroductionModel.getDetails(), shareUrl, courseIntroductionModel.getCover());
                break;

            case R.id.txv_receive_vip://VIP免费领取

                showVipDrainageDialog();
                break;
        }
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        presenter.postOnlineCourseFinsh();
        LogUtil.e("分享成功", platform.toString());
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        LogUtil.e("分享失败", platform.toString());
    }

    @Override
    public void onCancel(Platform platform, int i) {
        LogUtil.e("取消分享", platform.toString());
    }

    @Override
    public void setUserNameSuccess() {

    }

    @Override
    public void cancelDialog() {
        ToastDialog dialog = new ToastDialog(this);
        dialog.setTitleString(getString(R.string.warm_tips));
        dialog.setMessage(getString(R.string.dialog_my_cert_hint));
        dialog.addOkBtn(getString(R.string.i_know), null);
        dialog.show();
    }

    @Override
    public void initStoragePermission(Dialog dialog, View view) {
        initPermission(dialog, view);

    }

    @Override
    public void saveCodeConduction(int conductCodeId) {
        presenter.saveCodeConduction(conductCodeId);
    }

    /**
     * 权限初始化
     */
    private void initPermission(Dialog dialog, View view) {
        //Android6.0权限申请适配
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            isPermissionCallBackFlag = false;
            PermissionX.init(this).permissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE").request(new RequestCallback() {
                @Override
                public void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
                    if (allGranted) {//同意权限
                        ImageSaveUtil.layoutToBitmap(dialog, view, SeriesCursesDetailsActivity.this);
                    } else {
                        ToastUtils.showToast(SeriesCursesDetailsActivity.this, getResources().getString(R.string.h5_str_permission_tips));
                    }
                }
            });
        } else {
            ImageSaveUtil.layoutToBitmap(dialog, view, SeriesCursesDetailsActivity.this);
        }
    }

    /**
     * 提示 VIP广播的 dialog
     */
    private void showVipDrainageDialog() {
        // Returns without a dialog when no conduction data was stored or its code id is 0.
        if (null == mConductionEntity || mConductionEntity.getConduction_code_id() == 0) {
            return;
        }

        if (null == mVipDrainageDialog) {
            mVipDrainageDialog = new VipDrainageDialog(SeriesCursesDetailsActivity.this, mConductionEntity.getConduction_code_id(), mConductionEntity.getConduct_words(), mConductionEntity.getQr_code(), this);
        }
        if (!mVipDrainageDialog.isShowing()) {
            mVipDrainageDialog.show();
        }
    }

}
