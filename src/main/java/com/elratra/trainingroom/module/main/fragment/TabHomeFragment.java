/*
 * Shows the app's home tab as a local HTML page inside a WebView, plus a native top bar with
 * search, messages and an identity selector. When the view is created, the fragment picks the page
 * from a downloaded folder or from a bundled zip it unpacks, loads it, and pushes session data
 * (token, environment, identity) into it with a JavaScript call once loading reaches 100. Taps in
 * the page come back through the AndroidInterface bridge as JSON to resultDatas, which maps
 * urlType and value codes to activities, dialogs or a host tab switch. EventBus events drive the
 * unread badge, identity refreshes and a deferred full refresh that runs the next time the tab is
 * shown. The class also acts as the view for five presenters, whose replies fill the identity
 * selector, the sign-in dialogs and the label list used for routing.
 */
package com.elratra.trainingroom.module.main.fragment;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.gyf.immersionbar.NotchUtils;
import com.just.agentweb.PermissionInterceptor;
import com.project.busEvent.BaseEvent;
import com.project.busEvent.IBusReceiver;
import com.elratra.trainingroom.R;
import com.elratra.trainingroom.baseclass.BaseFragment;
import com.elratra.trainingroom.baseclass.BaseWebViewActivity;
import com.elratra.trainingroom.baseclass.iview.CommontInterface;
import com.elratra.trainingroom.dialog.MineActivityDialog;
import com.elratra.trainingroom.dialog.NewcomerPackDialog;
import com.elratra.trainingroom.dialog.SelectionIdentityDialog;
import com.elratra.trainingroom.dialog.ToastDialog;
import com.elratra.trainingroom.helper.JPushHelper;
import com.elratra.trainingroom.helper.UserHelper;
import com.elratra.trainingroom.module.activities.activity.ActivitiesListActivity;
import com.elratra.trainingroom.module.activities.activity.H5StudyDetailActivity;
import com.elratra.trainingroom.module.article.activity.ArticleActivity;
import com.elratra.trainingroom.module.article.activity.ArticleNewDetailActivity;
import com.elratra.trainingroom.module.cooperate.activity.CooperateActivity;
import com.elratra.trainingroom.module.course.activity.OnlineCourseListActivity;
import com.elratra.trainingroom.module.course.activity.VideoCourseActivity;
import com.elratra.trainingroom.module.firstlesson.FirstLessonHomeActivity;
import com.elratra.trainingroom.module.groupbuying.GroupBuyingListActivity;
import com.elratra.trainingroom.module.login.activity.TRLoginActivity;
import com.elratra.trainingroom.module.login.iview.IHLStartAdView;
import com.elratra.trainingroom.module.login.presenter.HLStartAdPresenter;
import com.elratra.trainingroom.module.main.activity.ClassifyIndexActivity;
import com.elratra.trainingroom.module.main.activity.CourseRecommendActivity;
import com.elratra.trainingroom.module.main.activity.SelectClassListActivity;
import com.elratra.trainingroom.module.main.activity.SeriesCursesDetailsActivity;
import com.elratra.trainingroom.module.main.activity.TRHomeActivity;
import com.elratra.trainingroom.module.main.activity.XETongWebActivity;
import com.elratra.trainingroom.module.main.activity.exam.PractisingVeterinarianExamActivity;
import com.elratra.trainingroom.module.main.activity.tool.DoctorsUtilityActivity;
import com.elratra.trainingroom.module.main.entity.CourseLableTagsEntity;
import com.elratra.trainingroom.module.main.entity.HomeDatasEntity;
import com.elratra.trainingroom.module.main.entity.MainChoiceCourseEntity;
import com.elratra.trainingroom.module.main.entity.TabHomeCourseClassModel;
import com.elratra.trainingroom.module.main.entity.TabHomeLabelResult;
import com.elratra.trainingroom.module.main.iview.ISelectionIdentityInterface;
import com.elratra.trainingroom.module.main.iview.ITabHomeInterface;
import com.elratra.trainingroom.module.main.iview.ITabHomeView;
import com.elratra.trainingroom.module.main.iview.SeriesCursesInterface;
import com.elratra.trainingroom.module.main.presenter.HLTabHomePresenter;
import com.elratra.trainingroom.module.main.presenter.SelectionIdentityPresenter;
import com.elratra.trainingroom.module.main.presenter.SeriesCursesPresenter;
import com.elratra.trainingroom.module.message.activity.MessageActivity;
import com.elratra.trainingroom.module.mine.certification.PhysicianCertificationActivity;
import com.elratra.trainingroom.module.mine.info.ExaminationActivity;
import com.elratra.trainingroom.module.mine.info.IntegralCenterActivity;
import com.elratra.trainingroom.module.mine.info.InviteLeaderboardActivity;
import com.elratra.trainingroom.module.mine.info.VipCenterActivity;
import com.elratra.trainingroom.module.mine.iview.IHCertificationView;
import com.elratra.trainingroom.module.mine.iview.IntegralCenterInterface;
import com.elratra.trainingroom.module.mine.model.DespositBean;
import com.elratra.trainingroom.module.mine.model.SignInDialogModel;
import com.elratra.trainingroom.module.mine.model.WorkTypeModel;
import com.elratra.trainingroom.module.mine.presenter.HLCertificationPresenter;
import com.elratra.trainingroom.module.mine.presenter.HLIntegralDetailsPresenter;
import com.elratra.trainingroom.module.search.activity.SearchActivity;
import com.elratra.trainingroom.module.template.PublicTemplateActivity;
import com.elratra.trainingroom.module.xiaoke.SmallShellHomeActivity;
import com.elratra.trainingroom.network.FileUpLoadResponse;
import com.elratra.trainingroom.network.HLServerRootPath;
import com.elratra.trainingroom.network.https.HttpGo;
import com.elratra.trainingroom.receiver.MessageEvent;
import com.elratra.trainingroom.utils.ActivityNaviUtils;
import com.elratra.trainingroom.utils.BuriedPointUtil;
import com.elratra.trainingroom.utils.FileUtils;
import com.elratra.trainingroom.utils.GsonUtils;
import com.elratra.trainingroom.utils.LogUtil;
import com.elratra.trainingroom.utils.MyEvent;
import com.elratra.trainingroom.utils.NetworkUtils;
import com.elratra.trainingroom.utils.PermissionUtils;
import com.elratra.trainingroom.utils.SPUtil;
import com.elratra.trainingroom.utils.StringToast;
import com.elratra.trainingroom.utils.ToastUtils;
import com.elratra.trainingroom.utils.Utils;
import com.elratra.trainingroom.utils.WXAppletsUtil;
import com.elratra.trainingroom.utils.ZipUtils;
import com.elratra.trainingroom.utils.glide.GlideUtils;
import com.elratra.trainingroom.view.ExtendedWebView;
import com.elratra.trainingroom.view.ViewPageSwipeRefreshLayout;
import com.elratra.trainingroom.windows.AndroidInterface;
import com.elratra.trainingroom.windows.HLApplicationManage;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One object serves as the callback view for the integral, tab-home, series-course, certification,
 * selection-identity and start-ad presenters, and as the listener for the page bridge. Callbacks
 * these screens do not need are implemented as empty methods.
 */
public class TabHomeFragment extends BaseFragment implements ITabHomeView, IBusReceiver, IntegralCenterInterface<SignInDialogModel>, NewHomeFragment.ReshPushListener, ITabHomeInterface, IHCertificationView, CommontInterface, IHLStartAdView, AndroidInterface.ResultsCompleteListener, SeriesCursesInterface {
    private Context mContext;
    private View rootView;
    /**
     * Home labels whose isShow is "1", filled by getTabLabelSuccess. resultDatas checks a clicked
     * menu id against these labels to decide whether to switch the host's tab instead of opening
     * an activity.
     */
    private List<TabHomeLabelResult> mCourseLableTags = new ArrayList<>();
    private HLIntegralDetailsPresenter presenter;
    private HLTabHomePresenter hlTabHomePresenter;
    private DisplayMetrics displayMetrics;
    private RelativeLayout topFrameLayout;
    private TextView identity_selection_tv;
    private SelectionIdentityDialog identityDialog = null;
    private WorkTypeModel identityModel;
    private List<WorkTypeModel> identityModelList;
    /**
     * Both values start at -1, so identity taps open the selection dialog until
     * seriesCursesSuccess reports an approval. Only an id above 0 together with a status of 0 or
     * more sends the tap to certification.
     */
    private int latest_approval_id = -1;
    private int latest_approval_status = -1;
    private TextView tvMessage;
    private NewcomerPackDialog tipsDialog;
    /**
     * Reused buffer for the session string built in refeashDate. It is reset to length 0 on each
     * call.
     */
    StringBuilder stringBuilder2=new StringBuilder();
    /**
     * Storage permissions that must be granted before the downloaded H5 folder is used in place of
     * the bundled zip.
     */
    private String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Starts as the asset URL. initWebViewConfig or setUrl replaces it before the page is loaded.
     */
    private String h5Url = "file:///android_asset/h5/index.html";
    private boolean isIntercept = false;
    private HLCertificationPresenter hlCertificationPresenter;
    private SelectionIdentityPresenter identityPresenter;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated only once per fragment instance. Later calls return the cached
        // rootView, so the presenters and the EventBus registration are not created again;
        // EventBus throws if the same subscriber registers twice.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.tab_home_fragment, container, false);
            mContext = getContext();
            // The presenters are built before initView, because initView calls the certification,
            // integral, identity and tab-home presenters right away.
            presenter = new HLIntegralDetailsPresenter(this, getActivity());
            hlTabHomePresenter = new HLTabHomePresenter(this, getActivity());
            mSeriesCursesPresenter = new SeriesCursesPresenter(this, getActivity());
            hlCertificationPresenter = new HLCertificationPresenter(this, getActivity());
            identityPresenter = new SelectionIdentityPresenter(this, getActivity());
            EventBus.getDefault().register(this);
            initView();
        }
        return rootView;
    }

    /**
     * ImmersionBar sizes the placeholder status-bar view and switches to dark icons. If the layout
     * has no such view, the step is skipped.
     */
    protected void initStatusBar() {
        View view = rootView.findViewById(R.id.view_status);
        if (view != null) {
            ImmersionBar.with(this)
                    .statusBarView(view)
                    .statusBarDarkFont(true, 0.5f).init();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The type model kept in the application manager may have been changed on another screen
        // or by this fragment's dialog. It replaces the local identity and label only when it has
        // a non-empty name, so an empty model leaves the current label in place.
        WorkTypeModel typeModel = HLApplicationManage.getInstance().getTypeModel();
        if (typeModel != null && !TextUtils.isEmpty(typeModel.getName())) {
            identityModel = typeModel;
            identity_selection_tv.setText(typeModel.getName());
        }
    }

    private void initView() {
        // Created first, because initWebViewConfig calls getdownH5Info on it.
        startAdPresenter = new HLStartAdPresenter(this, getActivity());
        initWebViewConfig();
        hlCertificationPresenter.getIdentity();
        presenter.signInDialog();
        initStatusBar();
        tvMessage = rootView.findViewById(R.id.tv_un_red);
        topSearchTv = rootView.findViewById(R.id.tabhome_top_search);
        topFrameLayout = rootView.findViewById(R.id.tabhome_tolayout);
        identity_selection_tv = rootView.findViewById(R.id.Identity_selection_tv);
        // 5 dp is converted to pixels for the current density and used as the top padding of the
        // header.
        int dip2px = Utils.dip2px(mContext, 5);
        topFrameLayout.setPadding(0, dip2px, 0, 0);
        rootView.findViewById(R.id.rl_message).setOnClickListener(view -> {
            // A login type of 0 is treated as signed out here and elsewhere in this class, so the
            // message button leads to login instead.
            if (HLApplicationManage.getInstance().getLoginType() == 0) {
                startActivity(new Intent(getContext(), TRLoginActivity.class));
                return;
            }
            startActivity(new Intent(getActivity(), MessageActivity.class));
        });
        imgHomeActivityClose = (ImageView) rootView.findViewById(R.id.img_home_activity_close);
        imgHomeActivityNoVip = (ImageView) rootView.findViewById(R.id.img_home_activity_no_vip);
        // Forwards the URL and id stored by showHomeActivity to the host. The cast requires the
        // host activity to be a TRHomeActivity.
        imgHomeActivityNoVip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                ((TRHomeActivity) getActivity()).popupClick(curActivityUrl, mActivityId);
            }
        });
        imgHomeActivityClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Only the popup image is hidden; the close button's own visibility is left as it
                // is.
                imgHomeActivityNoVip.setVisibility(View.GONE);
            }
        });

        // The identity selector needs a login type other than 0 and user identity 1. The click
        // listener is attached here in every state. onHiddenChanged later changes only the visibility.
        if (HLApplicationManage.getInstance().getLoginType() != 0 && UserHelper.getInstance().getUserInfo().getIdentity() == 1) {
            identity_selection_tv.setVisibility(View.VISIBLE);
        }
            identity_selection_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // The network check comes before either branch, so an offline tap neither
                    // navigates nor requests the identity list.
                    if (NetworkUtils.isNetBreak()) {
                        ToastUtils.showToast(mContext, "网络连接失败,请稍后再试!");
                        return;
                    }
                    if (latest_approval_status >= 0 && latest_approval_id > 0) {
                        // The current identity is stored application-wide before certification
                        // opens, so onResume finds it again when the user comes back.
                        HLApplicationManage.getInstance().setTypeModel(identityModel);
                        Intent intent = new Intent(getContext(), PhysicianCertificationActivity.class);
                        intent.putExtra("id", latest_approval_id);
                        startActivity(intent);
                    } else {
                        // The dialog is built on the first tap with whatever identityModelList
                        // holds then, possibly null. A later getSuccess reply clears the dialog so
                        // the next tap builds it with the new list. Until a list has arrived the tap
                        // asks for it.
                        if (identityModelList == null) {
                            identityPresenter.getSelectIdentity();
                            return;
                        }
                        if (identityDialog == null) {
                            // Picking an entry closes the dialog, then updates the local field,
                            // the label and the application-wide model that onResume reads.
                            identityDialog = new SelectionIdentityDialog(getActivity(), identityModelList, new ISelectionIdentityInterface() {
                                @Override
                                public void onSelectIdentityClick(Dialog dialog, WorkTypeModel modelPosition) {
                                    dialog.dismiss();
                                    identityModel = modelPosition;
                                    identity_selection_tv.setText(identityModel.getName());
                                    HLApplicationManage.getInstance().setTypeModel(identityModel);
                                }
                            });
                        }
                        // Preselects the current identity in the dialog when one is known.
                        if (identityModel != null) {
                            identityDialog.setSelectionIdentityModel(identityModel);
                        }
                        identityDialog.show();
                    }
                }
            });
        // Eligible users get the identity list requested now, so the first tap can usually build
        // the dialog at once. Everyone else has the selector hidden.
        if (HLApplicationManage.getInstance().getLoginType() != 0 && UserHelper.getInstance().getUserInfo().getIdentity() == 1) {
            identityPresenter.getSelectIdentity();
        } else {
            identity_selection_tv.setVisibility(View.GONE);
        }

        // The listener field is set by its initializer when the fragment is constructed, so it is
        // already non-null when this runs.
        topSearchTv.setOnClickListener(onClickListener);

        displayMetrics = new DisplayMetrics();

        hlTabHomePresenter.getServiceWXErCode();

        // Fills displayMetrics with the size and density of the activity's default display.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Label JSON cached under "TabHomeLabel" is parsed directly. Only when the cache is empty
        // does the presenter fetch it from the server.
        String tabHomeLabelStr = SPUtil.get("TabHomeLabel", "").toString();
        if (TextUtils.isEmpty(tabHomeLabelStr)) {
            hlTabHomePresenter.getTabHomeLabelData();
        } else {
            getTabLabelSuccess(tabHomeLabelStr);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Empty presenter callbacks: these replies need no handling on this screen.
     */
    @Override
    public void getDatasFail(Response response) {

    }

    @Override
    public void getFail(String msg) {

    }

    @Override
    public void getSuccess(Object data) {

    }

    @Override
    public void getDataSuccess(SignInDialogModel response) {

    }

    @Override
    public void getDataFail(String message) {
        // A failed data request is only logged.
        LogUtil.e("失败拉****************************************************************");
    }


    @Override
    public void getSignInDialog(SignInDialogModel data) {
        // A positive gift_points value shows the newcomer dialog once. The value is set to 0 and
        // saved before the dialog appears, so later calls do not show it again; for example, 50
        // shows the dialog with 50 and stores 0.
        int isReceiptBonus = UserHelper.getInstance().getUserInfo().getGift_points();
        if (isReceiptBonus > 0) {
            tipsDialog = new NewcomerPackDialog(mContext, isReceiptBonus);
            UserHelper.getInstance().getUserInfo().setGift_points(0);
            UserHelper.getInstance().getUserInfo().saveToPreference();
            tipsDialog.show();
        }
        // The unsigned flag from the reply is stored for other screens to read.
        SPUtil.put("isSign", data.getIs_unsigned());
        // is_show equal to 1 forces a logout. The dialog cannot be cancelled or dismissed by an
        // outside tap, so its only button is the way out.
        if (data.getIs_show() != null && data.getIs_show() == 1) {
            ToastDialog dialog = new ToastDialog(getContext());
            dialog.setTitleString(getString(R.string.str_switch_identity));
            dialog.setMessage(data.getShow_message());
            dialog.addOkBtn("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                    // The phone is read before the user info is cleared, so the login screen can
                    // be prefilled with it.
                    String phone = UserHelper.getInstance().getUserInfo().getPhone();
                    UserHelper.getInstance().setUserInfo(null);
                    UserHelper.getInstance().getUserInfo().clearData();
                    JPushHelper.getInstance().removeAlias(HLApplicationManage.getInstance());
                    // Login type 0 marks the user as signed out. Event 120 is posted so that
                    // subscribers can react before the login screen starts and the other
                    // activities are finished.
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
        // Runs after any newcomer dialog has been created, so the dismiss listener is attached to
        // it.
        initDialog();
    }

    /**
     * When the newcomer dialog is closed, gift_points is set to -1, which the check in
     * getSignInDialog does not count as a positive value.
     */
    void initDialog() {
        if (tipsDialog != null) {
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
    public void upCourseLableTags(List<CourseLableTagsEntity> course_labels) {

    }

    /**
     * Expects {"details": {"list": [{"item": [...]}]}}, where details may be an object or a string
     * holding JSON, since getString yields text in both cases and it is parsed again. Only the
     * first list entry is read. For example, items with isShow "1", "0" and "1" add two labels.
     * Matches are appended to what the list already holds. Malformed JSON is printed and leaves
     * the list as it was.
     */
    @Override
    public void getTabLabelSuccess(String detailsJson) {
        try {
            JSONObject jsonObject = new JSONObject(detailsJson);
            if (jsonObject.has("details")) {
                JSONObject detailJson = new JSONObject(jsonObject.getString("details"));
                if (detailJson.has("list")) {
                    JSONArray itemArray = detailJson.getJSONArray("list");
                    if (itemArray != null && itemArray.length() > 0) {
                        JSONObject itemJson = new JSONObject(itemArray.get(0).toString());
                        if (itemJson.has("item")) {
                            List<TabHomeLabelResult> detailsList = GsonUtils.jsonToList(itemJson.getJSONArray("item").toString(), TabHomeLabelResult.class);
                            for (int i = 0; i < detailsList.size(); i++) {
                                if (detailsList.get(i).getIsShow().equals("1")) {
                                    mCourseLableTags.add(detailsList.get(i));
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
    public void updateCourseList(List<MainChoiceCourseEntity> listCourse, int status) {

    }

    @Override
    public void updataHomeDatasList(HomeDatasEntity homeDatasEntity, String label) {

    }

    @Override
    public void upCourseLableSaveTags(List<CourseLableTagsEntity> courseCategorys) {

    }

    @Override
    public void upCourseLableTagsFail(String failMsg) {

    }

    @Override
    public void upCourseLableSaveTagsFail(String failMsg) {

    }

    @Override
    public void updateNetworkData(Object... obj) {

    }

    @Override
    public void getTabLabelFail(String message) {

    }

    @Override
    public void getHomeCourseClassDatasFails(String msg) {

    }

    @Override
    public void getHomeCourseClassDatasSuccess(List<TabHomeCourseClassModel> list) {

    }

    @Override
    public void getDepositListData(List<DespositBean> list) {

    }

    @Override
    public void goDepositData(SignInDialogModel payData) {

    }

    /**
     * Implemented by the host: reshMainListener is called after refreshes, and onItemOnclick
     * receives a menu id as text when a click should switch to a home tab.
     */
    public interface ReshPushToMainListener {
        void reshMainListener();

        void onItemOnclick(String clickTyep);
    }

    /**
     * Passes the refresh callback from NewHomeFragment on to the host. It does nothing if no host
     * listener is set.
     */
    @Override
    public void reshListener() {
        if (reshMainPushListener != null) {
            reshMainPushListener.reshMainListener();
        }
    }

    /**
     * Used by resultDatas when a clicked menu id matches a label shown as a tab.
     */
    private void onChangeListener(String clickTyep) {
        if (reshMainPushListener != null) {
            reshMainPushListener.onItemOnclick(clickTyep);
        }
    }

    public ReshPushToMainListener reshMainPushListener;

    public void setReshPushListener(ReshPushToMainListener reshMainPushListener) {
        this.reshMainPushListener = reshMainPushListener;
    }


    /**
     * Pairs with the registration in onCreateView, which happens only once per instance.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Set by refeashHtml (event 100017). onHiddenChanged checks it and clears it, so the refresh
     * happens at most once for each request.
     */
    private boolean updateFlag = false;

    /**
     * Delivered on the main thread, because every case touches views or starts presenter calls
     * that update them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        switch (event.getEventType()) {
            case 100002:
                // The unread count arrives as text. An empty value or "0" hides the badge.
                String size = event.getMessage();

                if (TextUtils.isEmpty(size) || size.equals("0")) {
                    tvMessage.setVisibility(View.GONE);
                    return;
                }
                tvMessage.setVisibility(View.VISIBLE);
                tvMessage.setText(size);
                // A single-digit count gets 4 dp of side padding and longer counts get 2 dp; for
                // example, "7" uses 4 dp and "12" uses 2 dp.
                if (size.length() == 1) {
                    tvMessage.setPadding(Utils.dip2px(mContext, 4), 0, Utils.dip2px(mContext, 4), 0);
                }
                if (size.length() > 1) {
                    tvMessage.setPadding(Utils.dip2px(mContext, 2), 0, Utils.dip2px(mContext, 2), 0);
                }
                break;

            case 100011:
                // Reloads the identity list only for users who can see the selector.
                if (HLApplicationManage.getInstance().getLoginType() != 0 && UserHelper.getInstance().getUserInfo().getIdentity() == 1) {
                    identityPresenter.getSelectIdentity();
                }
                break;

            case 100017:
                // Only marks the tab for refresh. The reload happens the next time the fragment is
                // shown.
                refeashHtml();
                break;

            default:
                break;
        }
    }


    @Override
    public Context getCurrentContext() {
        // The context captured in onCreateView; it is null before the view is first created.
        return mContext;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs only when the tab becomes visible and a refresh is pending. It recomputes the
        // selector's visibility and reloads identity, sign-in data and the page.
        if (!hidden && updateFlag) {
            if (HLApplicationManage.getInstance().getLoginType() != 0 && UserHelper.getInstance().getUserInfo().getIdentity() == 1) {
                identity_selection_tv.setVisibility(View.VISIBLE);
                identityPresenter.getSelectIdentity();
            } else {
                identity_selection_tv.setVisibility(View.GONE);
            }
            hlCertificationPresenter.getIdentity();
            presenter.signInDialog();
            // The data is sent to the page currently loaded, then the page is reloaded. firstFlag
            // is set again, so loading finishing again sends it to the reloaded page.
            refeashDate();
            firstFlag = true;
            agentWeb.reload();
            updateFlag = false;
        }
    }

    @Override
    public BaseEvent getBaseEvent() {
        // Both overloads return null: this receiver provides no event of its own.
        return null;
    }

    @Override
    public BaseEvent getBaseEvent(String apiKey) {
        return null;
    }

    @Override
    public void getSuccess(String... msg) {
        // msg[0] holds the JSON and msg[1] the API path. Only the position list is handled: the
        // new list replaces the old one, and the dialog is cleared so the next tap rebuilds it
        // with that list.
        if (msg[1].equals("auth/position-list")) {
            identityModelList = GsonUtils.jsonToList(msg[0], WorkTypeModel.class);
            identityDialog = null;
        }
    }

    @Override
    public void fileUpLoadFail(String msg) {
        // Shows the failure message as an alert.
        StringToast.alert(getCurrentContext(), msg);
    }

    @Override
    public void fileUpLoadSuccess(FileUpLoadResponse fileUpLoadResponse) {

    }

    private HLStartAdPresenter startAdPresenter;

    @Override
    public void onBackPressedApp() {

    }


    @Override
    public void getBannerData(String data, boolean isServerConfig) {

    }

    @Override
    public void onChangeTabbarListener(String name) {

    }

    @Override
    public void onExamcompletedListener() {

    }

    @Override
    public void seriesCursesSuccess(String... value) {
        // value[0] is the API path and value[1] the reply JSON with a details object. The opt
        // getters turn missing fields into "" or 0; for example, a missing latest_approval_id
        // becomes 0, which fails the "id above 0" test, so taps open the selection dialog. An
        // empty position_name shows the fallback label and leaves the application-wide model
        // unchanged.
        if (value[0].equals("edu/zy-app/account/identity-shortcut-read")) {
            try {
                JSONObject jsonObject = new JSONObject(value[1]);
                JSONObject detailsObj = new JSONObject(jsonObject.optString("details"));
                WorkTypeModel localModel = new WorkTypeModel();
                localModel.setName(detailsObj.optString("position_name"));
                localModel.setId(detailsObj.optInt("position_id"));
                localModel.setTemplate(detailsObj.optInt("template_type"));
                latest_approval_id = detailsObj.optInt("latest_approval_id");
                latest_approval_status = detailsObj.optInt("latest_approval_status");
                identityModel = localModel;
                if (!TextUtils.isEmpty(identityModel.getName())) {
                    identity_selection_tv.setText(identityModel.getName());
                    HLApplicationManage.getInstance().setTypeModel(identityModel);
                } else {
                    identity_selection_tv.setText("身份");
                }
            } catch (Exception e) {
                // Any parsing error is printed and leaves the label and the fields set before it
                // as they are.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void seriesCursesFail(String failMsg) {
        // On failure the label falls back to the generic identity text.
        identity_selection_tv.setText("身份");
    }

    /**
     * The home page WebView, assigned in initWebViewConfig. refeashDate returns early while it is
     * still null.
     */
    private ExtendedWebView agentWeb;
    private ViewPageSwipeRefreshLayout swipeRefreshLayout;
    private SeriesCursesPresenter mSeriesCursesPresenter;
    private ImageView imgHomeActivityNoVip;
    private ImageView imgHomeActivityClose;
    /**
     * The popup's target URL and id, stored by showHomeActivity and passed to the host on tap.
     */
    private String curActivityUrl;
    private String mActivityId;
    /**
     * True before the first load and after each reload from onHiddenChanged. The chrome client
     * clears it once it has pushed session data.
     */
    private boolean firstFlag = true;
    private TextView topSearchTv;

    /**
     * The page source is chosen in three ways: with no downloaded h5 folder, the bundled zip is
     * unpacked; with the folder present and storage permissions granted, the downloaded index.html
     * is used; otherwise the bundled zip is unpacked as well. After that the WebView is configured
     * and the chosen h5Url is loaded.
     */
    private void initWebViewConfig() {
        if (!FileUtils.fileIsExists(HLServerRootPath.DOWNH5FILESURL + "h5")) {
            setUrl();
        } else if (PermissionUtils.hasPermissions(mContext, permissions)) {
            String url = "file://" + HLServerRootPath.DOWNH5FILESURL + "h5/index.html";
            // the page's folder; a File of the file:// URL made a "file:" folder in the working directory
            File file = new File(HLServerRootPath.DOWNH5FILESURL + "h5");
            if (!file.exists()) {
                file.mkdirs();
            }
            h5Url = "file://" + HLServerRootPath.DOWNH5FILESURL + "h5/index.html";
            LogUtil.e("h5_form", h5Url + "使用的是assets H5----------资源");
        } else {
            setUrl();
        }

        // Issued each time the view is built, after h5Url has been chosen for this load.
        startAdPresenter.getdownH5Info();

        swipeRefreshLayout = (ViewPageSwipeRefreshLayout) rootView.findViewById(R.id.tab_home_resh);
        // Pull-to-refresh may start only when the WebView is scrolled to its top; any positive
        // scrollY tells the layout that the child can still scroll up.
        swipeRefreshLayout.setOnChildScrollUpCallback((parent, child) -> agentWeb.getScrollY() > 0);
        swipeRefreshLayout.setOnRefreshListener(() -> {
            // A pull only pushes fresh session data to the page. The spinner is stopped in
            // reshSuccess when the page reports back.
            refeashDate();
        });
        agentWeb = (ExtendedWebView) rootView.findViewById(R.id.webview_test);
        WebSettings webSettings = agentWeb.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // The mixed-content setting exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // Both clients are field initializers, so they exist before this runs. They must be set
        // before loadUrl so that the first load reports progress to mWebChromeClient.
        agentWeb.setWebViewClient(mWebViewClient);
        agentWeb.setWebChromeClient(mWebChromeClient);
        // The bridge is exposed to the page as window.android. Setting this fragment as its
        // listener makes page calls arrive in resultDatas and the other ResultsCompleteListener
        // methods.
        AndroidInterface ai = new AndroidInterface(mContext, false);
        ai.setResultsCompleteListener(this);
        agentWeb.addJavascriptInterface(ai, "android");
        LogUtil.i("hometab", "Tab Home onPageStarted h5Url =" + h5Url);
        agentWeb.loadUrl(h5Url);

    }


    private void setUrl() {
        File h5File = new File(getActivity().getFilesDir(), "h5_resources");
        if (!h5File.exists()) {
            h5File.mkdirs();
        }
        try {
            // 解压asset中的h5资源
            ZipUtils.safeUnzipFromAssets(getActivity(), "zhiyueH5.zip",
                    h5File.getAbsolutePath(), null);
            // 加载解压后的文件
            File indexFile = new File(h5File, "h5/index.html");
            h5Url = "file://" + indexFile.getAbsolutePath();
        } catch (Exception e) {
            Log.e("MainActivity", "解压失败: " + e.getMessage());
        }
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.tabhome_top_search) {
                ActivityNaviUtils.forward(SearchActivity.class);
                getActivity().overridePendingTransition(0, 0);
            }
        }
    };

    /**
     * Shown for urlType, menu or course codes this build does not know; it asks the user to
     * upgrade from the app market.
     */
    private void dialogTips() {
        ToastDialog toastDialog = new ToastDialog(getContext(), "温馨提示:", "请至应用市场升级版本");
        toastDialog.addOkBtn(R.string.chines_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        toastDialog.show();
    }


    @Override
    public void queryPayResult(int surchaseCourse) {

    }

    @Override
    public void queryAllCereerResult(String object) {

    }

    @Override
    public void queryAllCereerResultFail(String failMsg) {

    }

    private WebChromeClient mWebChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Loading may report 100 more than once. firstFlag makes the session push happen once
            // for each initial load or reload.
            super.onProgressChanged(view, newProgress);
            LogUtil.i("hometab", "Tab Home onProgressChanged newProgress =" + newProgress);
            // Session data is pushed the first time loading reaches 100 after the first load or
            // a reload from onHiddenChanged.
            if (newProgress == 100 && firstFlag) {
                refeashDate();
                firstFlag = false;
            }
        }
    };

    /**
     * Logs page starts and finishes. Other errors go to the default handling.
     */
    private WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            LogUtil.i("hometab", "Tab Home onPageStarted url =" + url);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Never continue loading over an invalid certificate
            handler.cancel();
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            LogUtil.i("hometab", "Tab Home onPageFinished url =" + url);
        }
    };

    /**
     * Logs each permission request and returns false.
     */
    protected PermissionInterceptor mPermissionInterceptor = new PermissionInterceptor() {
        @Override
        public boolean intercept(String url, String[] permissions, String action) {
            Log.i("PermissionInter", "url:" + url + "  permission:" + permissions + " action:" + action);
            return false;
        }
    };

    /**
     * Builds a cookie-style string and passes it to the page's refeashDate function. For example,
     * with httpType 2 and identity 1 it ends in ";curEnv=uat;identity=1", after the Bearer token
     * part. Types 1 and 2 select dev and uat, and any other value selects prod.
     */
    private void refeashDate() {
        if (agentWeb != null) {
            stringBuilder2.setLength(0); // 清空
            stringBuilder2.append("zhiyue_jwt=Bearer ")
                    .append(HttpGo.getJWT(mContext))
                    .append(";");
            if (HLServerRootPath.httpType.intValue() == 1) {
                stringBuilder2.append("curEnv=dev");
            } else if (HLServerRootPath.httpType.intValue() == 2) {
                stringBuilder2.append("curEnv=uat");
            } else {
                stringBuilder2.append("curEnv=prod");
            }
            stringBuilder2.append(";identity=").append(UserHelper.getInstance().getUserInfo().getIdentity());
            String submitStr = stringBuilder2.toString();
            LogUtil.i("hometab", "Tab Home onPageStarted refeashDate");
            String url = "javascript:refeashDate('" + submitStr + "')";
            agentWeb.loadUrl(url);
        }
    }

    /**
     * Only sets updateFlag; the refresh runs in onHiddenChanged when the tab is shown again.
     */
    public void refeashHtml() {
        updateFlag = true;
    }


    /**
     * The page sends JSON with urlType, value and optional templateType, courseType, name,
     * componentsId and similar fields. A missing urlType reads as 0 and ends in the upgrade
     * dialog. Branches that return show a toast or dialog or start something directly; the others
     * leave an intent in intent_c for the final start. For example, {"urlType":2,"value":3} opens
     * IntegralCenterActivity. A required field missing in a getInt or getString call throws
     * JSONException, which is printed, and nothing opens.
     */
    @Override
    public void resultDatas(String getPage) {
        LogUtil.i("hometab", "首页点击数据 getPage = " + getPage);
        if (!TextUtils.isEmpty(getPage)) {
            try {
                JSONObject jsonObject = new JSONObject(getPage);
                int urlType = jsonObject.optInt("urlType");
                int templateType = jsonObject.optInt("templateType");
                // A template type of 2 marks a banner: the click is always recorded, and the
                // server is told about it only when bannerId is above 0.
                if (templateType == 2) {
                    BuriedPointUtil.buriedPoint("click_banner");
                    long bannerId = jsonObject.optLong("bannerId");
                    if (bannerId > 0) {
                        mSeriesCursesPresenter.bannerClick(bannerId + "", 1);
                    }
                }
                Intent intent_c = null;
                switch (urlType) {
                    case 1:
                        // The value is used as the classification id.
                        int courseId = jsonObject.optInt("value");
                        intent_c = new Intent(mContext, ClassifyIndexActivity.class);
                        intent_c.putExtra("id", courseId);
                        break;
                    case 2:   //首页tab跳转
                        // For urlType 2, value is a menu id, and each id maps to a fixed screen.
                        int menuId = jsonObject.optInt("value");
                        switch (menuId) {
                            case 1:
                                intent_c = new Intent(mContext, ArticleActivity.class);
                                break;
                            case 2:  //练题库
                                intent_c = new Intent(mContext, ExaminationActivity.class);
                                break;
                            case 3:  //积分中心
                                intent_c = new Intent(mContext, IntegralCenterActivity.class);
                                break;
                            case 4:
                                // The game URL is opened in the shared web activity with its
                                // activity flags set.
                                intent_c = new Intent(mContext, BaseWebViewActivity.class);
                                intent_c.putExtra("webUrl", HLServerRootPath.getGameUrl());
                                intent_c.putExtra("isActivity", true);
                                intent_c.putExtra("isHanfu", true);
                                break;
                            case 5:
                            {
                                intent_c = new Intent(mContext, SelectClassListActivity.class);
                                intent_c.putExtra("componentsId", jsonObject.getInt("componentsId"));
                                intent_c.putExtra("classMenu", jsonObject.getString("classMenu"));
                            }
                            break;
                            case 6:
                            {
                                intent_c = new Intent(mContext, CourseRecommendActivity.class);
                                intent_c.putExtra("componentsId", jsonObject.getInt("componentsId"));
                                intent_c.putExtra("headerName", jsonObject.getString("headerName"));
                            }
                            break;
                            case 7:
                                // Id 7 shows the no-live-video hint and opens nothing.
                                ToastUtils.showToast(getContext(), getContext().getString(R.string.live_video_no_data_hint));
                                return;
                            case 8:
                            case 9:
                            case 10:
                            case 11:
                            case 12: //团购
                            case 15:
                            {
                                // A label shown as a home tab is opened through the tab instead
                                boolean isFindFlag = false;
                                // Compares each label's URL value, as text, with the menu id. For
                                // example, a label with value "10" makes id 10 switch the host's
                                // tab instead of opening the activity list.
                                for (TabHomeLabelResult tabHomeLabelResult : mCourseLableTags) {
                                    if (tabHomeLabelResult.getUrl().getValue().equals(String.valueOf(menuId))) {
                                        isFindFlag = true;
                                    }
                                }
                                if (isFindFlag) {
                                    onChangeListener(String.valueOf(menuId));
                                    return;
                                }

                                // Without a matching tab label, id 9 shows the hint, 10 and 12
                                // open their lists, and 8, 11 and 15 leave intent_c null, so
                                // nothing opens.
                                if (menuId == 9) {
                                    ToastUtils.showToast(getContext(), getContext().getString(R.string.live_video_no_data_hint));
                                    return;
                                } else if (menuId == 10) {
                                    intent_c = new Intent(mContext, ActivitiesListActivity.class);
                                } else if (menuId == 12) {
                                    intent_c = new Intent(mContext, GroupBuyingListActivity.class);
                                    intent_c.putExtra("componentsId", jsonObject.getInt("componentsId"));
                                }

                            }
                            break;
                            case 13:
                                intent_c = new Intent(getContext(), DoctorsUtilityActivity.class);
                                BuriedPointUtil.buriedPoint("click_sygj");
                                break;
                            case 14:
                                String value = jsonObject.optString("value");
                                String title = jsonObject.optString("name");
                                intent_c = new Intent(getContext(), PractisingVeterinarianExamActivity.class);
                                intent_c.putExtra("title", title);
                                intent_c.putExtra("tid", value);
                                BuriedPointUtil.buriedPoint("click_zskstk");
                                break;
                            case 16:
                                intent_c = new Intent(getContext(), VipCenterActivity.class);
                                break;
                            case 17: // 邀请排行榜
                                intent_c = new Intent(getContext(), InviteLeaderboardActivity.class);
                                break;
                            // Id 18 is accepted but opens nothing.
                            case 18:
                                break;
                            default:
                                dialogTips();
                                break;
                        }
                        break;
                    case 3:  //课程类型
                        // For urlType 3, value is a target id that may be empty, and courseType
                        // picks the kind of content.
                        String linkCourseId = jsonObject.optString("value");
                        int linkType = jsonObject.optInt("courseType");
                        switch (linkType) {
                            case 1: //课程
                                // Without an id, the course list opens instead of a single course.
                                if (!TextUtils.isEmpty(linkCourseId)) {
                                    intent_c = new Intent(mContext, VideoCourseActivity.class);
                                    intent_c.putExtra("id_course", "" + linkCourseId);
                                } else {
                                    intent_c = new Intent(mContext, OnlineCourseListActivity.class);
                                }
                                break;
                            case 2: //直播  不跳转
                                boolean isPanDuan = TextUtils.isEmpty(linkCourseId);
                                // Live content only shows the no-data hint.
                                ToastUtils.showToast(getContext(), getContext().getString(R.string.live_video_no_data_hint));
                                return;
                            case 3: //活动
                                intent_c = new Intent(mContext, ActivitiesListActivity.class);
                                if (!TextUtils.isEmpty(linkCourseId)) {
                                    intent_c.putExtra("id_course", "" + linkCourseId);
                                }
                                break;
                            case 4://文章
                                if (!TextUtils.isEmpty(linkCourseId)) {
                                    intent_c = new Intent(mContext, ArticleNewDetailActivity.class);
                                    Bundle linkBundle = new Bundle();
                                    linkBundle.putString("id_article", "" + linkCourseId);
                                    linkBundle.putBoolean("isWelcome", false);
                                    intent_c.putExtra("paramsdata", linkBundle);
                                } else {
                                    intent_c = new Intent(mContext, ArticleActivity.class);
                                }
                                break;
                            case 5://系列课
                                intent_c = new Intent(mContext, SeriesCursesDetailsActivity.class);
                                if (!TextUtils.isEmpty(linkCourseId)) {
                                    intent_c.putExtra("courseId", "" + linkCourseId);
                                }
                                break;
                            case 6://H5
                                intent_c = new Intent(mContext, H5StudyDetailActivity.class);
                                if (!TextUtils.isEmpty(linkCourseId)) {
                                    intent_c.putExtra("id_course", "" + linkCourseId);
                                }
                                break;
                            case 7:
                                if (!TextUtils.isEmpty(linkCourseId)) {
                                    // Types 7 and 8 build a detail URL on the H5 course domain,
                                    // with the id and comeFrom=1. xetongType is 2 for the living
                                    // detail and 1 for the train detail. An empty id returns
                                    // without opening anything.
                                    String hlApiUrl = HLServerRootPath.getH5courseDomain() + "index/xetLivingDetail?id=" + linkCourseId + "&comeFrom=1";
                                    intent_c = new Intent(mContext, BaseWebViewActivity.class);
                                    intent_c.putExtra("webUrl", hlApiUrl);
                                    intent_c.putExtra("isXetongDetailFlag", true);
                                    intent_c.putExtra("xetongType", 2);
                                } else {
                                    return;
                                }
                                break;
                            case 8:
                                if (!TextUtils.isEmpty(linkCourseId)) {
                                    String hlApiUrl = HLServerRootPath.getH5courseDomain() + "index/xetTrainDetail?id=" + linkCourseId + "&comeFrom=1";
                                    intent_c = new Intent(mContext, BaseWebViewActivity.class);
                                    intent_c.putExtra("webUrl", hlApiUrl);
                                    intent_c.putExtra("isXetongDetailFlag", true);
                                    intent_c.putExtra("xetongType", 1);
                                } else {
                                    return;
                                }
                                break;
                            default:
                                dialogTips();
                                break;
                        }
                        break;
                    case 4: //外部网页
                        // For urlType 4 the checks run in order, and the first match wins: the
                        // special-host check, then the gratitude-activities dialog, then the chat
                        // URL rewrite, then the plain web view.
                        String otherLinkUrl = jsonObject.optString("value");
                        if (Utils.isXETongUrlFlag(otherLinkUrl)) {
                            Intent intentXetong = new Intent(getContext(), XETongWebActivity.class);
                            intentXetong.putExtra("url", otherLinkUrl);
                            startActivity(intentXetong);
                            return;
                        }
                        if (otherLinkUrl.contains("gratitudeActivities")) {
                            MineActivityDialog activityDialog = new MineActivityDialog(getContext(), getActivity());
                            activityDialog.show();
                            return;
                        }
                        if (Utils.isH5ChatFlag(otherLinkUrl)) {
                            intent_c = new Intent(mContext, BaseWebViewActivity.class);
                            // Chat links are rewritten by setH5ChatUrl and opened with a fixed
                            // title.
                            String hlApiUrl = Utils.setH5ChatUrl(mContext, otherLinkUrl);
                            intent_c.putExtra("webUrl", hlApiUrl);
                            intent_c.putExtra("title", "好兽医AI助手");
                            break;
                        }
                        intent_c = new Intent(mContext, BaseWebViewActivity.class);
                        intent_c.putExtra("webUrl", otherLinkUrl);
                        break;
                    case 5:
                        // The value is itself a JSON string holding id and path. The launch
                        // happens here and the method returns, so the final start is never reached
                        // for this type.
                        String data = jsonObject.optString("value");
                        JSONObject object = new JSONObject(data);
                        WXAppletsUtil.startAppletsNew(object.optString("id"), object.optString("path"));
                        return;
                    case 6:
                        String courseId1 = jsonObject.optString("value");
                        String courseName = jsonObject.optString("name");
                        // courseType values 1 to 5 each pick a screen. Any other value leaves
                        // intent_c null, so the title and tid below are skipped and nothing opens.
                        int challengTypeId = jsonObject.optInt("courseType");
                        if (challengTypeId == 1) {
                            intent_c = new Intent(getContext(), CooperateActivity.class);
                            BuriedPointUtil.buriedPoint("click_mkxy");
                        } else if (challengTypeId == 2) {
                            BuriedPointUtil.buriedPoint("click_xk");
                            intent_c = new Intent(getContext(), SmallShellHomeActivity.class);
                        } else if (challengTypeId == 3) {
                            intent_c = new Intent(getContext(), PublicTemplateActivity.class);
                        } else if (challengTypeId == 4) {
                            intent_c = new Intent(getContext(), PractisingVeterinarianExamActivity.class);
                            BuriedPointUtil.buriedPoint("click_zskstk");
                        } else if (challengTypeId == 5) {
                            intent_c = new Intent(getContext(), FirstLessonHomeActivity.class);
                            BuriedPointUtil.buriedPoint("click_dyk");
                        }
                        if (intent_c != null) {
                            intent_c.putExtra("title", courseName);
                            intent_c.putExtra("tid", courseId1);
                        }
                        break;
                    case 100:
                        // Code 100 always opens the small-shell home, with the given name and id.
                        String shellId = jsonObject.optString("value");
                        String shellName = jsonObject.optString("name");
                        intent_c = new Intent(getContext(), SmallShellHomeActivity.class);
                        intent_c.putExtra("title", shellName);
                        intent_c.putExtra("tid", shellId);
                        BuriedPointUtil.buriedPoint("click_xk");
                        break;
                    default:
                        dialogTips();
                        break;
                }

                // Branches that set no intent (for example menu id 18) end here without starting
                // anything.
                if (urlType != 5 && intent_c != null) {
                    startActivity(intent_c);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }


    @Override
    public void disPatchTouchViewPager() {
        // The page calls this to signal it is handling a touch; only the flag is set.
        isIntercept = true;
    }

    @Override
    public void reshSuccess(String value) {
        if (swipeRefreshLayout != null) {
            // post moves setRefreshing onto the layout's UI thread, whichever thread the bridge
            // call arrives on. The host is then told about the finished refresh.
            swipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    swipeRefreshLayout.setRefreshing(false);
                }
            });
            if (reshMainPushListener != null) {
                reshMainPushListener.reshMainListener();
            }
        }
    }

    /**
     * Called by the host. true shows the popup and its close button, stores the URL and id used by
     * the popup's click listener, and loads the image. false hides both. The image views exist
     * only after onCreateView, so this must not run before the view is created.
     */
    public void showHomeActivity(boolean flag, String curActivityUrl, String activityImgUrl, String activityId) {
        if (flag) {
            imgHomeActivityClose.setVisibility(View.VISIBLE);
            imgHomeActivityNoVip.setVisibility(View.VISIBLE);
            this.curActivityUrl = curActivityUrl;
            mActivityId = activityId;
            GlideUtils.LoadImage(getActivity(), activityImgUrl, imgHomeActivityNoVip);
        } else {
            imgHomeActivityNoVip.setVisibility(View.GONE);
            imgHomeActivityClose.setVisibility(View.GONE);
        }
    }
}
