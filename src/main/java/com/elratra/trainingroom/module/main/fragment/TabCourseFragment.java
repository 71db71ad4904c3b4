/*
 * Builds the course tab of the home screen. The view is inflated once, four presenters are created
 * with this fragment as their callback target, and the fragment registers on EventBus. initView
 * then starts requests and either fetches the tab labels or reads them from the "TabHomeLabel"
 * cache. getTabLabelSuccess filters the labels, and initDate turns them into indicator titles and
 * ViewPager pages. A position chip, shown only for some logged-in users, opens either the
 * certification screen or a selection dialog, and EventBus messages update the unread badge, the
 * position list and the tabs.
 */
package com.elratra.trainingroom.module.main.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.gyf.immersionbar.ImmersionBar;
import com.gyf.immersionbar.NotchUtils;
import com.project.busEvent.BaseEvent;
import com.project.busEvent.IBusReceiver;
import com.elratra.trainingroom.R;
import com.elratra.trainingroom.baseclass.BaseFragment;
import com.elratra.trainingroom.baseclass.adapter.FragmentAdapter;
import com.elratra.trainingroom.baseclass.adapter.TabHomeMagicAdapter;
import com.elratra.trainingroom.baseclass.iview.CommontInterface;
import com.elratra.trainingroom.dialog.NewcomerPackDialog;
import com.elratra.trainingroom.dialog.SelectionIdentityDialog;
import com.elratra.trainingroom.dialog.ToastDialog;
import com.elratra.trainingroom.helper.JPushHelper;
import com.elratra.trainingroom.helper.UserHelper;
import com.elratra.trainingroom.module.login.activity.TRLoginActivity;
import com.elratra.trainingroom.module.main.activity.home.HomeCourseLiveListFragment;
import com.elratra.trainingroom.module.main.activity.home.HomeOfflineCourseFragment;
import com.elratra.trainingroom.module.main.activity.home.HomeOnlineCourseListFragment;
import com.elratra.trainingroom.module.main.activity.home.HomeSeriesCursesFragment;
import com.elratra.trainingroom.module.main.activity.home.HomeStudyCursesFragment;
import com.elratra.trainingroom.module.main.entity.CourseLableTagsEntity;
import com.elratra.trainingroom.module.main.entity.HomeDatasEntity;
import com.elratra.trainingroom.module.main.entity.MainChoiceCourseEntity;
import com.elratra.trainingroom.module.main.entity.TabHomeCourseClassModel;
import com.elratra.trainingroom.module.main.entity.TabHomeLabelResult;
import com.elratra.trainingroom.module.main.iview.HomeTopClickchangeItem;
import com.elratra.trainingroom.module.main.iview.ISelectionIdentityInterface;
import com.elratra.trainingroom.module.main.iview.ITabHomeInterface;
import com.elratra.trainingroom.module.main.iview.ITabHomeView;
import com.elratra.trainingroom.module.main.presenter.HLTabHomePresenter;
import com.elratra.trainingroom.module.main.presenter.SelectionIdentityPresenter;
import com.elratra.trainingroom.module.message.activity.MessageActivity;
import com.elratra.trainingroom.module.mine.certification.PhysicianCertificationActivity;
import com.elratra.trainingroom.module.mine.iview.IHCertificationView;
import com.elratra.trainingroom.module.mine.iview.IntegralCenterInterface;
import com.elratra.trainingroom.module.mine.model.DespositBean;
import com.elratra.trainingroom.module.mine.model.SignInDialogModel;
import com.elratra.trainingroom.module.mine.model.WorkTypeModel;
import com.elratra.trainingroom.module.mine.presenter.HLCertificationPresenter;
import com.elratra.trainingroom.module.mine.presenter.HLIntegralDetailsPresenter;
import com.elratra.trainingroom.module.search.activity.SearchActivity;
import com.elratra.trainingroom.network.FileUpLoadResponse;
import com.elratra.trainingroom.receiver.MessageEvent;
import com.elratra.trainingroom.utils.ActivityNaviUtils;
import com.elratra.trainingroom.utils.GsonUtils;
import com.elratra.trainingroom.utils.LogUtil;
import com.elratra.trainingroom.utils.MyEvent;
import com.elratra.trainingroom.utils.NetworkUtils;
import com.elratra.trainingroom.utils.SPUtil;
import com.elratra.trainingroom.utils.StringToast;
import com.elratra.trainingroom.utils.ToastUtils;
import com.elratra.trainingroom.utils.Utils;
import com.elratra.trainingroom.widget.ViewPagerScroller;
import com.elratra.trainingroom.windows.HLApplicationManage;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页-课程-Fragment
 */
public class TabCourseFragment extends BaseFragment implements ITabHomeView, IBusReceiver, IntegralCenterInterface<SignInDialogModel>, NewHomeFragment.ReshPushListener, ITabHomeInterface, HomeTopClickchangeItem, IHCertificationView, CommontInterface {
    /**
     * Labels in display order; initDate builds both the indicator titles and the pages from this
     * list. Entries are only ever appended or cleared, so a reload through event 100017 clears it
     * first.
     */
    private List<TabHomeLabelResult> mCourseLableTags = new ArrayList<>();
    private ViewPager mContextViewPager;
    /**
     * Rebuilt on each initDate call, with one page for each shown label whose url value is "8",
     * "9", "10", "11" or "15", in label order.
     */
    private List<Fragment> mFragmentList;
    private DisplayMetrics displayMetrics;
    private TabHomeMagicAdapter magicAdapter;
    private HLIntegralDetailsPresenter presenter;
    private NewcomerPackDialog tipsDialog;
    private MagicIndicator magicIndicator;
    private TextView tvMessage;
    private TextView topSearchTv;
    private RelativeLayout topFrameLayout;
    private TextView identity_selection_tv;
    private HLTabHomePresenter hlTabHomePresenter;
    private Context mContext;
    private View rootView;
    /**
     * Built on the first tap and reused afterwards; only the preselected model is set again on
     * later shows.
     */
    private SelectionIdentityDialog identityDialog = null;
    /**
     * Both fields start at -1 and are overwritten from the identity-shortcut response. The chip
     * opens the certification screen only when the status is >= 0 and the id is > 0; otherwise it
     * opens the selection dialog.
     */
    private int latest_approval_id = -1;
    private int latest_approval_status = -1;
    private HLCertificationPresenter hlCertificationPresenter;
    private SelectionIdentityPresenter identityPresenter;
    /**
     * Current position. It is set by the dialog, the shortcut response or onResume, and is stored
     * in HLApplicationManage so that other screens and later resumes see the same choice.
     */
    private WorkTypeModel identityModel;
    /**
     * Null until the auth/position-list response is parsed in getSuccess; the dialog receives this
     * reference when it is first built.
     */
    private List<WorkTypeModel> identityModelList;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // rootView is kept across view recreation, so the presenters, the EventBus registration
        // and initView run once per fragment instance. EventBus throws if the same subscriber
        // registers twice.
        if (null == rootView) {
            rootView = inflater.inflate(R.layout.tab_course_fragment, container, false);
            mContext = getContext();
            presenter = new HLIntegralDetailsPresenter(this, getActivity());
            hlTabHomePresenter = new HLTabHomePresenter(this, getActivity());
            hlCertificationPresenter = new HLCertificationPresenter(this, getActivity());
            identityPresenter = new SelectionIdentityPresenter(this, getActivity());
            EventBus.getDefault().register(this);
            // Must follow the presenter setup, because initView calls them straight away.
            initView();
        }
        return rootView;
    }

    protected void initStatusBar() {
        View statusBar = rootView.findViewById(R.id.view_status);
        if (statusBar != null) {
            ImmersionBar.with(this)
                    .statusBarView(statusBar).statusBarDarkFont(true, 0.5f)
                    .init();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        WorkTypeModel typeModel = HLApplicationManage.getInstance().getTypeModel();
        if (typeModel != null && !TextUtils.isEmpty(typeModel.getName())) {
            identityModel = typeModel;
            identity_selection_tv.setText(typeModel.getName());
        }
    }

    private void initView() {
        // Requests start before the views are bound; their results return through this fragment's
        // view-interface callbacks.
        hlCertificationPresenter.getIdentity();
        presenter.signInDialog();

        initStatusBar();
        tvMessage = rootView.findViewById(R.id.tv_un_red);
        topSearchTv = rootView.findViewById(R.id.tabhome_top_search);
        topFrameLayout = rootView.findViewById(R.id.tabhome_tolayout);
        identity_selection_tv = (TextView) rootView.findViewById(R.id.Identity_selection_tv);
        // Adds 5dp of top padding to the top bar, converted to pixels.
        int topPadVlue = Utils.dip2px(mContext, 5);
        topFrameLayout.setPadding(0, topPadVlue, 0, 0);
        rootView.findViewById(R.id.rl_message)
                .setOnClickListener(view -> {
                    // Login type 0 is the value the sign-out path in getSignInDialog sets, so
                    // these users are sent to the login screen instead of messages.
                    if (HLApplicationManage.getInstance().getLoginType() == 0) {
                        startActivity(new Intent(getContext(), TRLoginActivity.class));
                        return;
                    }

                    startActivity(new Intent(getActivity(), MessageActivity.class));
                });
        // The chip is shown only for a logged-in user whose identity is 1; event 100011 uses the
        // same check. Other users get a hidden chip and no position-list request.
        if (HLApplicationManage.getInstance().getLoginType() != 0 && UserHelper.getInstance().getUserInfo().getIdentity() == 1) {
            identity_selection_tv.setVisibility(View.VISIBLE);
            identity_selection_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 网络未连接
                    if (NetworkUtils.isNetBreak()) {
                        ToastUtils.showToast(mContext, "网络连接失败,请稍后再试!");
                        return;
                    }

                    // Example: status 0 and id 42 store the current model app-wide and open the
                    // certification screen with extra "id"=42. The defaults of -1, or an id of 0,
                    // go to the dialog instead.
                    if (latest_approval_status >= 0 && latest_approval_id > 0) {
                        HLApplicationManage.getInstance().setTypeModel(identityModel);
                        Intent intent = new Intent(getContext(), PhysicianCertificationActivity.class);
                        intent.putExtra("id", latest_approval_id);
                        startActivity(intent);
                    } else {
                        if (identityDialog == null) {
                            identityDialog = new SelectionIdentityDialog(getActivity(), identityModelList, new ISelectionIdentityInterface() {
                                @Override
                                public void onSelectIdentityClick(Dialog dialog, WorkTypeModel workTypeModel) {
                                    dialog.dismiss();
                                    identityModel = workTypeModel;
                                    identity_selection_tv.setText(workTypeModel.getName());
                                    HLApplicationManage.getInstance().setTypeModel(identityModel);
                                }
                            });
                        }

                        // Preselects the current position each time the dialog is shown.
                        if (identityModel != null) {
                            identityDialog.setSelectionIdentityModel(identityModel);
                        }
                        identityDialog.show();
                    }
                }
            });
            // Requests the list the dialog offers; getSuccess parses it when the response tag is
            // auth/position-list.
            identityPresenter.getSelectIdentity();
        } else {
            identity_selection_tv.setVisibility(View.GONE);
        }
        topSearchTv.setOnClickListener(onClickListener);
        displayMetrics = new DisplayMetrics();
        hlTabHomePresenter.getServiceWXErCode();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // The cached label JSON is read with "" as the default. An empty cache triggers a server
        // fetch that ends in getTabLabelSuccess or getTabLabelFail; otherwise the tabs are built
        // at once from the cache.
        Object label = SPUtil.get("TabHomeLabel", "");
        String labelData = label.toString();
        if (TextUtils.isEmpty(labelData)) {
            hlTabHomePresenter.getTabHomeLabelData();
        } else getTabLabelSuccess(labelData);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Dispatches on view id; only the search button is wired here. It opens search with both
     * transition animations set to 0.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tabhome_top_search://搜索
                    ActivityNaviUtils.forward(SearchActivity.class);
                    getActivity().overridePendingTransition(0, 0);
                    break;
            }
        }
    };

    @Override
    public void getDataFail(String msg) {
        // Failures are only logged, and the screen does not change.
        LogUtil.e("失败拉****************************************************************");
    }

    @Override
    public void getSignInDialog(SignInDialogModel data) {
        // The newcomer dialog appears only while gift points are > 0. Points are reset to 0 and
        // saved before the dialog shows, so a later call does not show it again.
        int giftPoints = UserHelper.getInstance().getUserInfo().getGift_points();
        if (giftPoints > 0) {
            tipsDialog = new NewcomerPackDialog(mContext, giftPoints);
            UserHelper.getInstance().getUserInfo().setGift_points(0);
            UserHelper.getInstance().getUserInfo().saveToPreference();
            tipsDialog.show();
        }
        // Stores the unsigned flag under "isSign" whether or not any dialog appears.
        SPUtil.put("isSign", data.getIs_unsigned());
        // getIs_show is boxed, so it is null-checked before comparing. A value of 1 shows a dialog
        // that cannot be cancelled and whose only button signs the user out.
        if (data.getIs_show() != null && data.getIs_show() == 1) {
            ToastDialog dialog = new ToastDialog(getContext());
            dialog.setTitleString(getString(R.string.str_switch_identity));
            dialog.setMessage(data.getShow_message());
            dialog.addOkBtn("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();

                    // The phone number is read before the user info is cleared so the login screen
                    // can receive it. The sequence is: clear the user, remove the push alias, set
                    // login type 0, post event 120, open login, and finish all activities.
                    String phone = UserHelper.getInstance().getUserInfo().getPhone();
                    UserHelper.getInstance().setUserInfo(null);
                    UserHelper.getInstance().getUserInfo().clearData();
                    JPushHelper.getInstance().removeAlias(HLApplicationManage.getInstance());
                    HLApplicationManage.getInstance().setLoginType(0);

                    EventBus.getDefault().post(new MyEvent<>(120));
                    Intent intent = new Intent(mContext, TRLoginActivity.class);
                    intent.putExtra("loginPhone", phone);
                    startActivity(intent);
                    HLApplicationManage.getInstance().finishAllActivity();
                }
            });
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.show();
        }
        // Attaches the dismiss handler only when a gift dialog exists from this call or an earlier
        // one.
        initDialog();
    }

    /**
     * On dismiss, gift points are set to -1 in memory only; this path does not call
     * saveToPreference.
     */
    void initDialog() {
        if (null != tipsDialog) {
            tipsDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    dialog.dismiss();
                    UserHelper.getInstance().getUserInfo().setGift_points(-1);
                }
            });
        }
    }

    @Override
    public void getTabLabelSuccess(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            if (jsonObject.has("details")) {
                JSONObject details = new JSONObject(jsonObject.getString("details"));
                if (details.has("list")) {
                    JSONArray list = details.getJSONArray("list");
                    if (list != null && list.length() > 0) {
                        JSONObject obj = new JSONObject(list.get(0).toString());
                        if (obj.has("item")) {
                            JSONArray item = obj.getJSONArray("item");
                            List<TabHomeLabelResult> labelList = GsonUtils.jsonToList(item.toString(), TabHomeLabelResult.class);
                            for (int i = 0; i < labelList.size(); i++) {
                                if (labelList.get(i).getIsShow().equals("1") && !labelList.get(i).getUrl().getValue().equals("9")) {
                                    mCourseLableTags.add(labelList.get(i));
                                }
                            }
                        }
                    }
                }
            }
            initDate();
        } catch (JSONException e) {
            e.printStackTrace();
            initDate();
        }
    }

    private void initDate() {

        // With no labels, three defaults with values "8", "10" and "11" are added, which gives
        // three pages.
        if (null == mCourseLableTags || mCourseLableTags.size() == 0) {
            mCourseLableTags.add(new TabHomeLabelResult("1", "线上课", "0", "线上课", "2", "8"));
            mCourseLableTags.add(new TabHomeLabelResult("1", "线下课程", "0", "线下课程", "2", "10"));
            mCourseLableTags.add(new TabHomeLabelResult("1", "系列课程", "0", "系列课程", "2", "11"));
        }

        // Picks one fragment per shown label by url value: "8" online list, "9" live list, "10"
        // offline, "11" series, "15" study. Any other value adds no page. The defaults give
        // [online, offline, series].
        mFragmentList = new ArrayList<>();
        for (int i = 0; i < mCourseLableTags.size(); i++) {
            if (mCourseLableTags.get(i).getIsShow().equals("1") && mCourseLableTags.get(i).getUrl().getValue().equals("8")) {
                mFragmentList.add(new HomeOnlineCourseListFragment());
            }
            if (mCourseLableTags.get(i).getIsShow().equals("1") && mCourseLableTags.get(i).getUrl().getValue().equals("9")) {
                mFragmentList.add(new HomeCourseLiveListFragment());
            }
            if (mCourseLableTags.get(i).getIsShow().equals("1") && mCourseLableTags.get(i).getUrl().getValue().equals("10")) {
                mFragmentList.add(new HomeOfflineCourseFragment());
            }
            if (mCourseLableTags.get(i).getIsShow().equals("1") && mCourseLableTags.get(i).getUrl().getValue().equals("11")) {
                mFragmentList.add(new HomeSeriesCursesFragment());
            }
            if (mCourseLableTags.get(i).getIsShow().equals("1") && mCourseLableTags.get(i).getUrl().getValue().equals("15")) {
                mFragmentList.add(new HomeStudyCursesFragment());
            }
        }

        mContextViewPager = (ViewPager) rootView.findViewById(R.id.tabhome_autofitviewpage);
        magicIndicator = (MagicIndicator) rootView.findViewById(R.id.magic_indicator);
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        // The adapter receives the whole label list; tapping a title selects both the indicator
        // and the page.
        magicAdapter = new TabHomeMagicAdapter(mContext, mCourseLableTags, 18, 14);
        magicAdapter.setSelectTitleOnListener(new TabHomeMagicAdapter.SelectTitleOnListener() {
            @Override
            public void onSelectTitle(int position) {
                magicIndicator.onPageSelected(position);
                mContextViewPager.setCurrentItem(position);
            }
        });
        commonNavigator.setAdapter(magicAdapter);
        magicIndicator.setNavigator(commonNavigator);
        // Swipes are mirrored into the indicator so that it follows the pager.
        mContextViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                magicIndicator.onPageSelected(position);
                mContextViewPager.setCurrentItem(position);
            }
        });
        // Pages are children of this fragment's own manager. The offscreen limit equals the page
        // count, which keeps every page alive. A scroll duration of 0 is applied to this pager
        // through ViewPagerScroller.
        FragmentAdapter mPagerAdapter = new FragmentAdapter(mContext, getChildFragmentManager(), mFragmentList);
        mContextViewPager.setAdapter(mPagerAdapter);
        mContextViewPager.setOffscreenPageLimit(mFragmentList.size());
        ViewPagerScroller scroller = new ViewPagerScroller(mContext);
        scroller.setScrollDuration(0);
        scroller.initViewPagerScroll(mContextViewPager);
    }

    //刷新监听
    @Override
    public void reshListener() {
        // Passes the refresh to the listener given to setReshPushListener; does nothing while it
        // is null.
        if (null != reshMainPushListener) {
            reshMainPushListener.reshMainListener();
        }
    }

    @Override
    public void onChangeListener(String topClickType) {
        for (int position = 0; position < mCourseLableTags.size(); position++) {
            if (topClickType.equals(mCourseLableTags.get(position).getUrl().getValue())) {
                int finalPosition = position;
                mContextViewPager.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mContextViewPager.setCurrentItem(finalPosition);
                    }
                }, 100);
            }
        }
    }

    @Override
    public void getTabLabelFail(String msg) {
        // Builds the tabs from the labels already held, or from the defaults when there are none.
        initDate();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the one-time registration in onCreateView, so it is undone when the fragment
        // is destroyed, not when its view is.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 分发消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        // Runs on the main thread because it changes views. 100002 sets the unread badge, hiding
        // it for an empty count or "0"; one digit gets 4dp side padding, and longer counts get
        // 2dp. 100011 fetches positions again under the chip rule. 100017 clears the labels and
        // fetches them again, so initDate rebuilds the pages.
        switch (event.getEventType()) {
            case 100002:
                String count = event.getMessage();
                if (!TextUtils.isEmpty(count) && !count.equals("0")) {
                    tvMessage.setVisibility(View.VISIBLE);
                    tvMessage.setText(count);
                    if (count.length() == 1) {
                        tvMessage.setPadding(Utils.dip2px(mContext, 4), 0, Utils.dip2px(mContext, 4), 0);
                    }
                    if (count.length() > 1) {
                        tvMessage.setPadding(Utils.dip2px(mContext, 2), 0, Utils.dip2px(mContext, 2), 0);
                    }
                } else {
                    tvMessage.setVisibility(View.GONE);
                }
                break;
            case 100011:
                if (HLApplicationManage.getInstance().getLoginType() != 0 && UserHelper.getInstance().getUserInfo().getIdentity() == 1) {
                    identityPresenter.getSelectIdentity();
                }
                break;
            case 100017:
                mCourseLableTags.clear();
                hlTabHomePresenter.getTabHomeLabelData();
                break;
        }
    }

    @Override
    public Context getCurrentContext() {
        return mContext;
    }

    /**
     * Null until setReshPushListener is called.
     */
    public ReshPushToMainListener reshMainPushListener;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * Lets the enclosing screen receive refresh requests forwarded by reshListener.
     */
    public interface ReshPushToMainListener {
        void reshMainListener();
    }

    private void showClassViewLayout(boolean isShowClassLayout) {
    }

    /**
     * Remaining view-interface callbacks; those with empty bodies ignore their results, and only
     * the upload failure shows a toast.
     */
    @Override
    public void fileUpLoadSuccess(FileUpLoadResponse response) {

    }

    @Override
    public void fileUpLoadFail(String msg) {
        StringToast.alert(getCurrentContext(), msg);
    }

    @Override
    public void getBannerData(String data, boolean enableFilter) {

    }

    @Override
    public void getHomeCourseClassDatasSuccess(List<TabHomeCourseClassModel> modelList) {

    }

    @Override
    public void getHomeCourseClassDatasFails(String msg) {

    }

    @Override
    public void updataHomeDatasList(HomeDatasEntity homeDatasEntity, String tag) {

    }

    @Override
    public void upCourseLableTags(List<CourseLableTagsEntity> labelList) {

    }

    @Override
    public void upCourseLableTagsFail(String failMsg) {

    }

    @Override
    public void upCourseLableSaveTags(List<CourseLableTagsEntity> labelList) {

    }

    @Override
    public void upCourseLableSaveTagsFail(String failMsg) {

    }

    @Override
    public void updateCourseList(List<MainChoiceCourseEntity> entityList, int page) {

    }

    @Override
    public void goDepositData(SignInDialogModel payDataBean) {

    }

    @Override
    public void getDepositListData(List<DespositBean> list) {

    }

    @Override
    public void queryPayResult(int status) {

    }

    @Override
    public void getDataSuccess(SignInDialogModel response) {

    }

    @Override
    public void getDatasFail(Response response) {

    }

    @Override
    public void queryAllCereerResult(String result) {

    }

    @Override
    public void queryAllCereerResultFail(String message) {

    }

    @Override
    public void getSuccess(String... msg) {
        // msg[0] is the response body and msg[1] the endpoint tag; only auth/position-list is
        // handled.
        if (msg[1].equals("auth/position-list")) {
            identityModelList = GsonUtils.jsonToList(msg[0], WorkTypeModel.class);
        }
    }

    @Override
    public void seriesCursesSuccess(String... msg) {
        // The argument order is the reverse of getSuccess: msg[0] is the tag and msg[1] the body.
        // optString and optInt return "" or 0 for missing keys. A missing position name leaves the
        // "身份" placeholder, and the model is not stored app-wide. If details cannot be parsed, the
        // exception is printed before any field changes.
        if (msg[0].equals("edu/zy-app/account/identity-shortcut-read")) {
            try {
                JSONObject jsonObject = new JSONObject(msg[1]);
                JSONObject dataObject = new JSONObject(jsonObject.optString("details"));
                WorkTypeModel identityModelTemp = new WorkTypeModel();
                identityModelTemp.setName(dataObject.optString("position_name"));
                identityModelTemp.setId(dataObject.optInt("position_id"));
                identityModelTemp.setTemplate(dataObject.optInt("template_type"));

                latest_approval_id = dataObject.optInt("latest_approval_id");
                latest_approval_status = dataObject.optInt("latest_approval_status");

                identityModel = identityModelTemp;

                if (!TextUtils.isEmpty(identityModelTemp.getName())) {
                    identity_selection_tv.setText(identityModel.getName());
                    HLApplicationManage.getInstance().setTypeModel(identityModel);
                } else {
                    identity_selection_tv.setText("身份");
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public BaseEvent getBaseEvent() {
        // Neither overload supplies a BaseEvent.
        return null;
    }

    @Override
    public BaseEvent getBaseEvent(String protocolTag) {
        return null;
    }

    @Override
    public void updateNetworkData(Object... obj) {

    }

    public void setReshPushListener(ReshPushToMainListener reshPushListener) {
        reshMainPushListener = reshPushListener;
    }

    @Override
    public void seriesCursesFail(String msg) {
        // Only the chip text is reset; identityModel and the approval fields keep their earlier
        // values.
        identity_selection_tv.setText("身份");
    }

    @Override
    public void getFail(String failMsg) {

    }
}
