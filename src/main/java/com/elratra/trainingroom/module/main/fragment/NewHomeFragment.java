/*
 * Hosts the home tab as a local H5 page in a WebView and turns the JSON messages that page sends
 * through the "android" JavaScript bridge into native screens, toasts or tab switches. getInstance
 * stores the label JSON in the arguments, and onCreateView inflates the layout once, then initView
 * creates the presenter, configures the WebView and decodes those labels. initWebViewConfig loads
 * either the bundled asset page or a downloaded bundle, and it wires pull-to-refresh so the page
 * is asked to refresh with a fresh token string. The bridge reports back through resultDatas,
 * which routes on urlType and value, and through reshSuccess, which ends the refresh and notifies
 * ReshPushListener. mCourseLableTags and homeTopClickchangeItem are shared between setup and
 * routing.
 */
package com.elratra.trainingroom.module.main.fragment;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.PermissionRequest;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.just.agentweb.PermissionInterceptor;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;
import com.elratra.trainingroom.R;
import com.elratra.trainingroom.baseclass.BaseFragment;
import com.elratra.trainingroom.baseclass.BaseWebViewActivity;
import com.elratra.trainingroom.dialog.MineActivityDialog;
import com.elratra.trainingroom.dialog.ToastDialog;
import com.elratra.trainingroom.helper.UserHelper;
import com.elratra.trainingroom.module.activities.activity.ActivitiesListActivity;
import com.elratra.trainingroom.module.article.activity.ArticleActivity;
import com.elratra.trainingroom.module.article.activity.ArticleNewDetailActivity;
import com.elratra.trainingroom.module.cooperate.activity.CooperateActivity;
import com.elratra.trainingroom.module.course.activity.OnlineCourseListActivity;
import com.elratra.trainingroom.module.course.activity.VideoCourseActivity;
import com.elratra.trainingroom.module.firstlesson.FirstLessonHomeActivity;
import com.elratra.trainingroom.module.groupbuying.GroupBuyingListActivity;
import com.elratra.trainingroom.module.login.iview.IHLStartAdView;
import com.elratra.trainingroom.module.login.presenter.HLStartAdPresenter;
import com.elratra.trainingroom.module.main.activity.ClassifyIndexActivity;
import com.elratra.trainingroom.module.main.activity.CourseRecommendActivity;
import com.elratra.trainingroom.module.main.activity.SelectClassListActivity;
import com.elratra.trainingroom.module.main.activity.exam.PractisingVeterinarianExamActivity;
import com.elratra.trainingroom.module.main.activity.tool.DoctorsUtilityActivity;
import com.elratra.trainingroom.module.main.entity.TabHomeLabelResult;
import com.elratra.trainingroom.module.main.iview.HomeTopClickchangeItem;
import com.elratra.trainingroom.module.mine.info.ExaminationActivity;
import com.elratra.trainingroom.module.mine.info.IntegralCenterActivity;
import com.elratra.trainingroom.module.template.PublicTemplateActivity;
import com.elratra.trainingroom.module.xiaoke.SmallShellHomeActivity;
import com.elratra.trainingroom.network.HLServerRootPath;
import com.elratra.trainingroom.network.https.HttpGo;
import com.elratra.trainingroom.utils.BuriedPointUtil;
import com.elratra.trainingroom.utils.FileUtils;
import com.elratra.trainingroom.utils.GsonUtils;
import com.elratra.trainingroom.utils.LogUtil;
import com.elratra.trainingroom.utils.PermissionUtils;
import com.elratra.trainingroom.utils.SPUtil;
import com.elratra.trainingroom.utils.StringUtils;
import com.elratra.trainingroom.utils.ToastUtils;
import com.elratra.trainingroom.utils.WXAppletsUtil;
import com.elratra.trainingroom.view.ExtendedWebView;
import com.elratra.trainingroom.view.ViewPageSwipeRefreshLayout;
import com.elratra.trainingroom.windows.AndroidInterface;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class NewHomeFragment extends BaseFragment implements IHLStartAdView, AndroidInterface.ResultsCompleteListener{

    /**
     * Argument key that getInstance writes the label JSON under and initView reads it back from.
     */
    private static final String EXTRA_DATA = "EXTRA_DATA";

    private View rootView;
    private Context mContext;
    /**
     * Assigned inside initWebViewConfig after the refresh callbacks are registered; those
     * callbacks only read it when the user later scrolls or pulls.
     */
    private ExtendedWebView agentWeb;
    /**
     * Both permissions must be granted before the downloaded H5 bundle is used instead of the
     * asset copy.
     */
    private String[] permissions = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Default page from the APK assets; initWebViewConfig always overwrites this before loading.
     */
    private String h5Url = "file:///android_asset/h5/index.html";
    private HLStartAdPresenter startAdPresenter;

    /**
     * Set to true by the bridge callback disPatchTouchViewPager and never reset in this class.
     */
    private boolean isIntercept = false;
    /**
     * Starts empty, so with no label argument the matching loop for values 8 to 12 in resultDatas
     * finds nothing and falls back to the native screens.
     */
    private List<TabHomeLabelResult> mCourseLableTags = new ArrayList<>();
    /**
     * Optional; stays null unless setHomeTopClickchangeItem is called, in which case matching tab
     * clicks are only dropped, not redirected.
     */
    private HomeTopClickchangeItem homeTopClickchangeItem;
    private ViewPageSwipeRefreshLayout swipeRefreshLayout;

    /**
     * is_show is the JSON array that initView decodes into TabHomeLabelResult objects.
     */
    public static NewHomeFragment getInstance(String
                                                      is_show) {
        NewHomeFragment fragment = new NewHomeFragment();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_DATA, is_show);
        fragment.setArguments(bundle);
        return fragment;
    }




    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Only the first call inflates and initialises; later calls return the cached view, so the
        // same WebView and loaded page are reused instead of reloading.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.new_tab_home_fragment, container, false);
            // Captured once here; getCurrentContext and the bridge use this value.
            mContext = getContext();
            initView();
        }
        return rootView;
    }

    private void initView() {
        // Must exist before initWebViewConfig, which calls getdownH5Info on it when no downloaded
        // bundle is present.
        startAdPresenter = new HLStartAdPresenter(this, getActivity());
        initWebViewConfig();
        if (getArguments() != null) {
            String showUpData = getArguments().getString(EXTRA_DATA);
            if (!StringUtils.isEmpty(showUpData)) {
                // An empty or missing argument leaves the empty list in place.
                mCourseLableTags = GsonUtils.jsonToList(showUpData, TabHomeLabelResult.class);
            }
        }
    }

    private void initWebViewConfig() {
        // Looks for an "h5" entry under the download root to decide between the downloaded bundle
        // and the assets.
        boolean exist = FileUtils.fileIsExists(HLServerRootPath.DOWNH5FILESURL + "h5");
        if (!exist) {
            // With no local bundle the stored h5Id is reset to 0, the asset page is used for this
            // session, and a download is requested.
            SPUtil.putInteger("h5Id", 0);
            h5Url = "file:///android_asset/h5/index.html";
            LogUtil.e("h5_form", h5Url + "使用的是assets H5资源");
            //从网络获取h5文件包
            startAdPresenter.getdownH5Info();
        } else {
            //检查存储权限
            boolean hasPermissions = PermissionUtils.hasPermissions(mContext, permissions);
            // Even when the bundle exists, missing storage permissions fall back to the asset page
            // rather than a file the app may not be able to read.
            if (hasPermissions) {
                h5Url = "file://" + HLServerRootPath.DOWNH5FILESURL + "h5/index.html";
                LogUtil.e("h5_form", h5Url + "使用的是assets H5----------资源");
            } else {
                h5Url = "file:///android_asset/h5/index.html";
                LogUtil.e("h5_form", h5Url + "使用的是file H5资源");
            }
        }
        // Pull-to-refresh container wrapped around the WebView.
        swipeRefreshLayout = rootView.findViewById(R.id.tab_home_resh);
        swipeRefreshLayout.setOnChildScrollUpCallback(new SwipeRefreshLayout.OnChildScrollUpCallback() {
            @Override
            public boolean canChildScrollUp(SwipeRefreshLayout parent, View child) {
                // Reports that the child can scroll up whenever the page is scrolled down, so the
                // refresh gesture only starts when the WebView is at its top.
                if(agentWeb.getScrollY()>0 ){
                    return true;
                }
                return false;
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //重新注入用户信息
                //网页中有刷新字段
                if (agentWeb != null) {
                    // Builds a cookie-like string, e.g. with httpType 2 it becomes
                    // "zhiyue_jwt=Bearer <token>;curEnv=uat;identity=<id>"; any httpType other
                    // than 1 or 2 selects prod.
                    String jwt = "zhiyue_jwt=Bearer " + HttpGo.getJWT(mContext) + ";";
                    if (HLServerRootPath.httpType == 1) {
                        jwt += "curEnv=dev";
                    } else if (HLServerRootPath.httpType == 2) {
                        jwt += "curEnv=uat";
                    } else {
                        jwt += "curEnv=prod";
                    }
                    jwt += ";identity=" + UserHelper.getInstance().getUserInfo().getIdentity();
                    // Hands the string to the page's refeashDate function as a single-quoted
                    // literal; the spinner keeps showing until the bridge calls reshSuccess.
                    agentWeb.loadUrl("javascript:refeashDate('" + jwt + "')");
                }
            }
        });
        // Assigns agentWeb and takes its settings in one expression, so agentWeb is non-null from
        // here on.
        WebSettings webSettings = (agentWeb = rootView.findViewById(R.id.webview_test))
                .getSettings();
        /**js交互*/
        webSettings.setJavaScriptEnabled(true);
        /**允许访问文件 */
        webSettings.setAllowFileAccess(true);
        /**  支持通过js打开新的窗口 */
        webSettings.setSupportMultipleWindows(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // setMixedContentMode only exists from Lollipop on, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            //LOLLIPOP以上模式
        }
        agentWeb.loadUrl(h5Url);
        // The bridge is exposed to page scripts as "android"; its results return to this fragment
        // through resultDatas, reshSuccess and disPatchTouchViewPager.
        AndroidInterface androidInterface = new AndroidInterface(mContext, false);
        androidInterface.setResultsCompleteListener(this);
        agentWeb.addJavascriptInterface(androidInterface, "android");

    }
    /**
     * Notified after a pull-to-refresh completes; may be null.
     */
    public ReshPushListener reshPushListener;

    /**
     * 下拉刷新需要通知首页刷新状态
     *
     * @param reshPushListener
     */
    public void setReshPushListener(ReshPushListener reshPushListener) {
        this.reshPushListener = reshPushListener;
    }

    /**
     * Parses one message from the page and builds at most one Intent, started at the end. urlType
     * picks the branch and "value" carries its target; e.g. {"urlType":1,"value":7} opens
     * ClassifyIndexActivity with id 7, while a missing urlType reads as 0 and shows the upgrade
     * dialog.
     */
    @Override
    public void resultDatas(String resultData) {
        //拿到H5返回的数据
        if (!TextUtils.isEmpty(resultData)) {
            try {
                JSONObject jsonObject = new JSONObject(resultData);
                int urlType = jsonObject.optInt("urlType");
                // optInt yields 0 when the key is absent, so the banner click is recorded only
                // when the value is exactly 2.
                int templateType = jsonObject.optInt(" templateType");
                Intent intent = null;
                if (templateType == 2) {
                    BuriedPointUtil.buriedPoint("click_banner");
                }
                switch (urlType) {
                    // A web link; a URL containing "gratitudeActivities" shows a dialog instead
                    // and leaves intent null, anything else opens in BaseWebViewActivity.
                    case 4:
                        String urls = jsonObject.optString("value");
                        if (urls.contains("gratitudeActivities")) {
                            MineActivityDialog activityDialog = new MineActivityDialog(getContext(), getActivity());
                            activityDialog.show();
                        } else {
                            intent = new Intent(mContext, BaseWebViewActivity.class);
                            intent.putExtra("webUrl", urls);
                        }
                        break;
                    case 1:
                        //跳转到分类页
                        int categoryId = jsonObject.optInt("value");
                        intent = new Intent(mContext, ClassifyIndexActivity.class);
                        intent.putExtra("id", categoryId);
                        break;
                    case 2:
                        // For urlType 2, value names a fixed native feature; unknown numbers fall
                        // to the upgrade dialog.
                        int j = jsonObject.optInt("value");

                        switch (j) {
                            case 1:
                                intent = new Intent(mContext, ArticleActivity.class);
                                break;
                            case 2:
                                intent = new Intent(mContext, ExaminationActivity.class);
                                break;
                            case 3:
                                //积分中心
                                intent = new Intent(mContext, IntegralCenterActivity.class);
                                break;
                            case 4:
                                intent = new Intent(mContext, BaseWebViewActivity.class);
                                intent.putExtra("webUrl", HLServerRootPath.getGameUrl());
                                intent.putExtra("isActivity", true);
                                intent.putExtra("isHanfu", true);
                                break;
                            case 5:
                                intent = new Intent(mContext, SelectClassListActivity.class);
                                // getInt and getString throw JSONException when the key is
                                // missing, which skips straight to the catch and launches nothing.
                                intent.putExtra("componentsId", jsonObject.getInt("componentsId"));
                                intent.putExtra("classMenu", jsonObject.getString("classMenu"));
                                break;
                            case 6:
                                intent = new Intent(mContext, CourseRecommendActivity.class);
                                intent.putExtra("componentsId", jsonObject.getInt("componentsId"));
                                intent.putExtra("headerName", jsonObject.getString("headerName"));
                                break;
                            case 7:
                                ToastUtils.showToast(getContext(), getContext().getString(R.string.live_video_no_data_hint));
                                break;
                            case 8:
                            // Values 8 to 12 may match home tabs supplied as labels; a match
                            // switches the tab instead of opening a screen.
                            case 9:
                            case 10:
                            case 11:
                            case 12:
                                boolean isHaveWb = false;
                                //先判断潜在的新增标签
                                for (TabHomeLabelResult tabHomeLabelResult : mCourseLableTags) {
                                    // Compares the label's url value as text, e.g. j = 10 matches
                                    // a label whose value is "10"; the loop keeps going after a
                                    // match but only the flag matters.
                                    if (tabHomeLabelResult.getUrl().getValue().equals(String.valueOf(j))) {
                                        isHaveWb = true;
                                    }
                                }
                                if (isHaveWb) {
                                    //分页更改
                                    if (homeTopClickchangeItem != null)
                                        homeTopClickchangeItem.onChangeListener(String.valueOf(j));
                                } else {
                                    // Without a matching label, 9 shows a toast, 10 and 12 open
                                    // list screens, and 8 and 11 do nothing.
                                    if (j == 9) {
                                        ToastUtils.showToast(getContext(), getContext().getString(R.string.live_video_no_data_hint));
                                    } else if (j == 10) {
                                        intent = new Intent(mContext, ActivitiesListActivity.class);
                                    } else if (j == 12) {
                                        intent = new Intent(mContext, GroupBuyingListActivity.class);
                                        intent.putExtra("componentsId", jsonObject.getInt("componentsId"));
                                    }
                                }
                                break;
                            case 13:
                                //工具
                                intent = new Intent(getContext(), DoctorsUtilityActivity.class);
                                BuriedPointUtil.buriedPoint("click_sygj");
                                break;
                            case 14:
                                //考试练习的 跳转
                                String tId = jsonObject.optString("value");
                                String title = jsonObject.optString("name");
                                intent = new Intent(getContext(), PractisingVeterinarianExamActivity.class);
                                intent.putExtra("title", title);
                                intent.putExtra("tid", tId);
                                BuriedPointUtil.buriedPoint("click_zskstk");
                                break;
                            default:
                                dialogTips();
                                break;

                        }
                        break;
                    case 3:
                        int id = jsonObject.optInt("value");
                        int courseStyle = jsonObject.optInt("courseType");
                        // courseType picks the kind of content and a positive id opens one item,
                        // e.g. courseType 1 with id 0 opens OnlineCourseListActivity, with id 5
                        // opens VideoCourseActivity with "5".
                        switch (courseStyle) {
                            case 1:
                                if (id > 0) {
                                    intent = new Intent(mContext, VideoCourseActivity.class);
                                    intent.putExtra("id_course", "" + id);
                                } else {
                                    intent = new Intent(mContext, OnlineCourseListActivity.class);
                                }
                                break;
                            case 2:
                                ToastUtils.showToast(getContext(), getContext().getString(R.string.live_video_no_data_hint));
                                // Returns instead of breaking, leaving the method with no Intent
                                // started.
                                return;
                            case 3:
                                intent = new Intent(mContext, ActivitiesListActivity.class);
                                if (id > 0) {
                                    intent.putExtra("id_course", "" + id);
                                }
                                break;
                            case 4:
                                /**资讯 进入文章详情*/
                                if(id>0){
                                    intent = new Intent(mContext, ArticleNewDetailActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("id_article",""+id);
                                    // The article detail screen expects its id as a string inside
                                    // a nested Bundle named "paramsdata".
                                    intent.putExtra("paramsdata",bundle);
                                }else{
                                    intent = new Intent(mContext, ArticleActivity.class);
                                }
                                break;
                            default:
                                dialogTips();
                                break;
                        }
                        break;
                    case 6:
                        String smallCourseId = jsonObject.optString("value");
                        String smallTitle = jsonObject.optString("name");
                        // courseType selects one of five screens, all of which receive the same
                        // title and tid extras.
                        int smallCourseStyle = jsonObject.optInt("courseType");
                        if (smallCourseStyle == 1) {
                            intent = new Intent(getContext(), CooperateActivity.class);
                            BuriedPointUtil.buriedPoint("click_mkxy");
                        } else if (smallCourseStyle == 2) {
                            //跳转到小课
                            BuriedPointUtil.buriedPoint("click_xk");
                            intent = new Intent(getContext(), SmallShellHomeActivity.class);
                        } else if (smallCourseStyle == 3) {
                            intent = new Intent(getContext(), PublicTemplateActivity.class);
                        } else if (smallCourseStyle == 5) {
                            intent = new Intent(getContext(), FirstLessonHomeActivity.class);
                            BuriedPointUtil.buriedPoint("click_zskstk");
                        } else if (smallCourseStyle == 4) {
                            intent = new Intent(getContext(), PractisingVeterinarianExamActivity.class);
                            BuriedPointUtil.buriedPoint("click_zskstk");
                        } else {
                            // Unknown courseType breaks before the putExtra calls, which would
                            // otherwise run on a null intent.
                            break;
                        }

                        intent.putExtra("title", smallTitle);
                        intent.putExtra("tid", smallCourseId);
                        break;
                    case 100:
                        //跳转到小课
                        String smallShellId = jsonObject.optString("value");
                        String smallShellTitle = jsonObject.optString("name");
                        intent = new Intent(getContext(), SmallShellHomeActivity.class);
                        intent.putExtra("title", smallShellTitle);
                        intent.putExtra("tid", smallShellId);
                        BuriedPointUtil.buriedPoint("click_xk");
                        break;
                    case 5:
                        //打开对应的小程序
                        String applets = jsonObject.optString("value");
                        // value is itself a JSON string holding the mini program id and path; if
                        // it is not valid JSON a JSONException ends handling.
                        JSONObject appletsObject = new JSONObject(applets);
                        String id1 = appletsObject.optString("id");
                        String path = appletsObject.optString("path");
                        WXAppletsUtil.startAppletsNew(id1, path);
                        break;
                    default:
                        dialogTips();
                        break;

                }

                // The urlType 5 branch never builds an Intent, and the null check covers branches
                // that only showed a toast or dialog.
                if (urlType != 5 && intent != null)
                    startActivity(intent);
            } catch (JSONException e) {
                // Malformed messages are only printed; the user sees no feedback.
                e.printStackTrace();
            }

        }
    }

    /**
     * Shown for types or values this build does not recognise, prompting an app upgrade; OK just
     * dismisses.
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
    public void disPatchTouchViewPager() {
        // Records the bridge's request; nothing in this class reads the flag.
        isIntercept = true;
    }

    public void setHomeTopClickchangeItem(HomeTopClickchangeItem homeTopClickchangeItem) {
        this.homeTopClickchangeItem = homeTopClickchangeItem;
    }

    @Override
    public void reshSuccess(String msg) {
        // Acts only while a refresh is running, so stray calls are ignored; posting queues
        // setRefreshing on the view's UI thread.
        if(swipeRefreshLayout!=null&&swipeRefreshLayout.isRefreshing()){
            swipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    swipeRefreshLayout.setRefreshing(false);
                }
            });
            // Listeners hear about completion only for a refresh that was actually in progress.
            if(reshPushListener!=null){
                reshPushListener.reshListener();
            }
        }
    }

    /**
     * The presenter and bridge callbacks below have empty bodies, so whatever they report has no
     * effect in this fragment.
     */
    @Override
    public void updateNetworkData(Object... params) {

    }

    @Override
    public void getSuccess(Object successObject) {

    }

    @Override
    public void getFail(String failObject) {

    }

    @Override
    public Context getCurrentContext() {
        // Returns the context captured in onCreateView, which is null before the view is first
        // created.
        return mContext;
    }


    @Override
    public void onExamcompletedListener() {

    }

    @Override
    public void onChangeTabbarListener(String value) {

    }

    @Override
    public void onBackPressedApp() {

    }

    @Override
    public void onDestroy() {

        super.onDestroy();
    }

    /**
     * Chrome client that logs load progress and answers page permission requests.
     */
    private WebChromeClient mWebChromeClient = new WebChromeClient() {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            LogUtil.e("newProgress", newProgress + "");
        }

        @Override
        public void onPermissionRequest(final PermissionRequest request) {

            // Grants every resource the page asked for.
            request.grant(request.getResources());

        }
    };

    /**
     * Page client whose overrides, apart from the SSL one, defer to the base behaviour.
     */
    private WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            //证书校验不通过时取消加载
            handler.cancel();
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

        }
    };

    /**
     * Returning false lets every permission request go ahead; each one is only logged.
     */
    protected PermissionInterceptor mPermissionInterceptor = new PermissionInterceptor() {

        /**
         * @param permissions 触发的权限
         * @return true 拦截本次权限请求
         */
        @Override
        public boolean intercept(String url, String[] permissions, String action) {
            Log.i("PermissionInter", "url:" + url + "  permission:" + permissions + " action:" + action);
            return false;
        }
    };

    /**
     * Callback set through setReshPushListener and fired from reshSuccess.
     */
    public interface ReshPushListener {
        void reshListener();
    }
}
