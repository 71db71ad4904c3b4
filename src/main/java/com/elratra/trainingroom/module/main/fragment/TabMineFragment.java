/*
 * Shows the personal-center tab: the user's name, a student-identity label, avatar, VIP status, a
 * red badge count and a banner carousel, and sends each tapped entry to its screen. onResume
 * reloads the user from UserHelper and asks SeriesCursesPresenter for VIP info and, through
 * setPointView, for banner data. Presenter results come back as path and JSON pairs in
 * seriesCursesSuccess, which picks the banner or VIP views by request path. The badge count
 * arrives through EventBus event 100002 and is kept in msgCount so setPointView can redraw it
 * whenever the tab becomes visible. Identity switching changes the shared userInfo object in place
 * and posts event 100017 to other subscribers.
 */
package com.elratra.trainingroom.module.main.fragment;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.elratra.trainingroom.R;
import com.elratra.trainingroom.baseclass.BaseWebViewActivity;
import com.elratra.trainingroom.baseclass.iview.BaseViewInterface;
import com.elratra.trainingroom.dialog.ChangeRoleDialog;
import com.elratra.trainingroom.dialog.ToastDialog;
import com.elratra.trainingroom.helper.UserHelper;
import com.elratra.trainingroom.module.about.activity.AboutUsActivity;
import com.elratra.trainingroom.module.course.activity.CourseOrderListActivity;
import com.elratra.trainingroom.module.login.activity.TRLoginActivity;
import com.elratra.trainingroom.module.main.activity.SelectionIdentityActivity;
import com.elratra.trainingroom.module.main.activity.TRHomeActivity;
import com.elratra.trainingroom.module.main.entity.BannerModel;
import com.elratra.trainingroom.module.main.iview.SeriesCursesInterface;
import com.elratra.trainingroom.module.main.presenter.SeriesCursesPresenter;
import com.elratra.trainingroom.module.message.activity.MessageActivity;
import com.elratra.trainingroom.module.mine.certification.PhysicianCertificationActivity;
import com.elratra.trainingroom.module.mine.info.AddressManageActivity;
import com.elratra.trainingroom.module.mine.info.FeedBackActivity;
import com.elratra.trainingroom.module.mine.info.IntegralCenterActivity;
import com.elratra.trainingroom.module.mine.info.IntegralMyCouponActivity;
import com.elratra.trainingroom.module.mine.info.IntegralShopActivity;
import com.elratra.trainingroom.module.mine.info.InviteLeaderboardActivity;
import com.elratra.trainingroom.module.mine.info.MineCommunityActivity;
import com.elratra.trainingroom.module.mine.info.MineInfoActivity;
import com.elratra.trainingroom.module.mine.info.MyCertificateActivity;
import com.elratra.trainingroom.module.mine.info.VipCenterActivity;
import com.elratra.trainingroom.module.mine.iview.IntegralCenterInterface;
import com.elratra.trainingroom.module.mine.model.CertificationModel;
import com.elratra.trainingroom.module.mine.model.SignInDialogModel;
import com.elratra.trainingroom.module.mine.model.VipInfoResult;
import com.elratra.trainingroom.module.mine.presenter.HLIntegralDetailsPresenter;
import com.elratra.trainingroom.network.login.response.HLUserInfoResponse;
import com.elratra.trainingroom.receiver.MessageEvent;
import com.elratra.trainingroom.utils.FileUtils;
import com.elratra.trainingroom.utils.GsonUtils;
import com.elratra.trainingroom.utils.SPUtil;
import com.elratra.trainingroom.utils.StringToast;
import com.elratra.trainingroom.utils.StringUtils;
import com.elratra.trainingroom.utils.ToastUtils;
import com.elratra.trainingroom.utils.Utils;
import com.elratra.trainingroom.utils.glide.GlideUtils;
import com.elratra.trainingroom.view.Popview;
import com.elratra.trainingroom.view.ZhiYueBanner;
import com.elratra.trainingroom.windows.HLApplicationManage;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人中心界面
 */
public class TabMineFragment extends Fragment implements View.OnClickListener, BaseViewInterface, SeriesCursesInterface, IntegralCenterInterface {

    @BindView(R.id.tab_mine_topbanner)
    ZhiYueBanner banner;
    @BindView(R.id.score_red_circle)
    TextView score_red_circle;
    @BindView(R.id.tvVipTime)
    TextView tvVipTime;
    @BindView(R.id.btnActivateNow)
    TextView btnActivateNow;
    @BindView(R.id.tab_mine_headimg)
    ImageView tab_mine_headimg;
    @BindView(R.id.tab_mine_name)
    TextView tab_mine_name;
    @BindView(R.id.tab_mine_mobile)
    TextView tab_mine_mobile;
    @BindView(R.id.userVip)
    ImageView userVip;
    @BindView(R.id.txv_icp)
    TextView txvIcp;

    private View tabMineView;
    private Unbinder unbinder;
    private SeriesCursesPresenter presenter;
    /**
     * Holds the models behind the carousel in the same order as its images, so a click position
     * maps straight to a model; it is cleared and refilled on each banner update.
     */
    private List<BannerModel> bannerList = new ArrayList<BannerModel>();
    /**
     * Last badge text received through event 100002; it stays null until the first event, and
     * null, empty or "0" all hide the badge.
     */
    private String msgCount;
    /**
     * Set when the customer-service QR image finishes loading; it stays null if the load failed,
     * and the save action checks for that.
     */
    private Bitmap saveErCodeBitmap;

    /**
     * Read again from UserHelper on every resume; click handling, role switching and the VIP
     * callback all read or change this same object.
     */
    private HLUserInfoResponse userInfo;
    /**
     * Fetches the certification details when the approval entry is tapped, and reports back
     * through queryAllCereerResult.
     */
    private HLIntegralDetailsPresenter mHLIntegralDetailsPresenter;
    // 切换角色
    private ChangeRoleDialog builder = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        tabMineView = inflater.inflate(R.layout.fragment_tab_mine, container, false);
        // Binding must happen before initView and onResume touch the annotated views; the returned
        // Unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, tabMineView);
        // EventBus throws if the same subscriber registers twice, and onCreateView can run again
        // for this fragment, so registration is checked first and undone in onDestroyView.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView();
        return tabMineView;
    }

    public void initView() {
        // Both presenters take this fragment as their callback interface, so their results arrive
        // in the overridden methods further down.
        presenter = new SeriesCursesPresenter(this, getActivity());
        mHLIntegralDetailsPresenter = new HLIntegralDetailsPresenter(this, getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloaded on each resume so user data stored by UserHelper while another screen was in
        // front shows up when returning to this tab.
        userInfo = UserHelper.getInstance().getUserInfo();
        tab_mine_name.setText(userInfo.getName());

        int identity = userInfo.getIdentity();
        // Example: identity 2 gives the first label, 3 gives "NRP", and any other value, such as 1
        // or 0, gives the third label; changeRole repeats the same mapping.
        String strTmp = identity == 2 ? "高校" : (identity == 3 ? "NRP" : "宠业");
        tab_mine_mobile.setText(String.format("学员身份:%s端", strTmp));
        GlideUtils.setHttpImg(getContext(), userInfo.getImgUrl(), tab_mine_headimg, R.mipmap.default_user_icon, 1);
        // The VIP result arrives later in seriesCursesSuccess under the vip-base-info path.
        presenter.getVipInfo();

        // Besides the badge, this also requests the banner list.
        setPointView();
    }

    @Override
    public void onDestroyView() {
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
    }

    @Override
    @OnClick({R.id.tab_mine_headimg_layout, R.id.tab_mine_name, R.id.tab_mine_mobile, R.id.tab_mine_collection, R.id.tab_mine_order, R.id.txv_mine_reset, R.id.tab_mine_feedback,
            R.id.tab_mine_address_image, R.id.tab_mine_my_certificates_image,
            R.id.tab_mine_message, R.id.tab_mine_customer_service, R.id.tab_mine_setting, R.id.tab_mine_petrvet_com, R.id.mine_top_sign_view,
            R.id.rl_score_shop_layout, R.id.rl_coupon_mal_layout, R.id.txv_mine_integral, R.id.txv_mine_approval, R.id.txv_mine_share, R.id.btnActivateNow, R.id.txv_icp})
    public void onClick(View view) {
        // Guest gate: when the login type is 0, every bound view except settings opens the login
        // screen and returns before the switch runs.
        if (HLApplicationManage.getInstance().getLoginType() == 0 && view.getId() != R.id.tab_mine_setting) {
            startActivity(new Intent(getContext(), TRLoginActivity.class));
            return;
        }

        switch (view.getId()) {
            // Avatar, name and the reset entry all open the profile screen.
            case R.id.tab_mine_headimg_layout:
            case R.id.tab_mine_name:
            case R.id.txv_mine_reset:
                startActivity(new Intent(getActivity(), MineInfoActivity.class));
                break;
            case R.id.btnActivateNow://开通VIP/续费
                startActivity(new Intent(getContext(), VipCenterActivity.class));
                break;
            case R.id.tab_mine_order:
                startActivity(new Intent(getContext(), CourseOrderListActivity.class));
                break;
            // Tapping the identity label starts a role switch, which returns silently if the user
            // has fewer than two roles.
            case R.id.tab_mine_mobile://切换身份
                changeRole();
                break;
            case R.id.tab_mine_collection://我的收藏
                startActivity(new Intent(getActivity(), MineCommunityActivity.class));
                break;
            case R.id.tab_mine_message://消息中心
                startActivity(new Intent(getActivity(), MessageActivity.class));
                break;
            case R.id.tab_mine_customer_service://联系客服
                ToastDialog dialog = new ToastDialog(getContext());
                // Inflated with no parent, so explicit layout params with a height of 289 dp are
                // set below before it is added to the dialog.
                View layout = getLayoutInflater().inflate(R.layout.layout_service_toast, null);
                ImageView view1 = (ImageView) layout.findViewById(R.id.img_ercode);
                // The QR image loads in the background; the dialog is shown right away and the
                // image appears once loading finishes.
                showServiceErCode(userInfo.getCustomerServiceImgUrl(), getContext(), view1);
                // A long press anywhere on the layout opens a pop menu whose save item writes the
                // bitmap cached by showServiceErCode to the gallery.
                layout.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        final Popview mPopview = new Popview(getContext(), false);
                        mPopview.addItem("保存", 17, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mPopview.dismiss();
                                if (saveErCodeBitmap != null) {
                                    FileUtils.saveImageToGallery(getContext(), saveErCodeBitmap);
                                } else {
                                    StringToast.alert(getContext(), "二维码图片获取失败");
                                }
                            }
                        });
                        mPopview.addItem(getString(R.string.chines_no), 34, null);
                        mPopview.show();
                        // Returning true consumes the long press so no click is delivered after
                        // it.
                        return true;
                    }
                });
                layout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils.dip2px(getContext(), 289)));
                dialog.addContentView(layout);
                dialog.setTopHide();
                dialog.setContextHide();
                dialog.show();
                break;
            case R.id.tab_mine_my_certificates_image://我的证书
                startActivity(new Intent(getActivity(), MyCertificateActivity.class));
                break;
            case R.id.tab_mine_address_image://收货地址
                startActivity(new Intent(getContext(), AddressManageActivity.class));
                break;
            case R.id.tab_mine_feedback://意见反馈
                startActivity(new Intent(getContext(), FeedBackActivity.class));
                break;
            case R.id.tab_mine_setting://设置
                startActivity(new Intent(getContext(), AboutUsActivity.class));
                break;
            case R.id.tab_mine_petrvet_com://复制到剪切板
                // Puts a fixed site address on the system clipboard as plain text and confirms
                // with a toast.
                ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                // 将文本内容放到系统剪贴板里。
                cm.setPrimaryClip(ClipData.newPlainText("simple text", "http://www.training-site.example/home"));
                ToastUtils.showToast(getContext(), "复制培训室官网地址成功!");
                break;
            // The sign-in view has no case body of its own and falls through, so it opens the same
            // shop screen as the shop entry.
            case R.id.mine_top_sign_view://签到
            case R.id.rl_score_shop_layout://积分商城
                startActivity(new Intent(getContext(), IntegralShopActivity.class));
                break;
            case R.id.txv_mine_integral://我的积分
                startActivity(new Intent(getContext(), IntegralCenterActivity.class));
                break;
            case R.id.txv_mine_share://邀请排行
                startActivity(new Intent(getContext(), InviteLeaderboardActivity.class));
                break;
            case R.id.txv_mine_approval://修改认证
                // No screen is opened here; the presenter answers through queryAllCereerResult or
                // queryAllCereerResultFail, and the first of these picks the screen.
                mHLIntegralDetailsPresenter.getUserAuthDetail();//认证信息
                break;
            case R.id.rl_coupon_mal_layout://优惠卷
                startActivity(new Intent(getContext(), IntegralMyCouponActivity.class));
                break;
            case R.id.txv_icp:
                // Opens a fixed public web page in the app's web view with an empty title.
                Intent intent = new Intent(getContext(), BaseWebViewActivity.class);
                intent.putExtra("webUrl", "https://beian.miit.gov.cn/");
                intent.putExtra("title", "");
                startActivity(intent);
                break;

        }
    }

    // 切换角色
    private void changeRole() {
        // role_identity is a comma-separated list; for example "2,3" splits into two entries and
        // the dialog is shown, while "2" alone returns without showing it.
        String identity = UserHelper.getInstance().getUserInfo().getRole_identity();
        if (TextUtils.isEmpty(identity))
            return;
        String[] split = identity.split(",");
        if (split.length == 1) {//只有一个身份是不能切换身份
            return;
        }

        // The dialog is created once and reused, but its listener is replaced on every call.
        if (builder == null) {
            builder = new ChangeRoleDialog(getActivity());
        }
        builder.setSelectListener(new ChangeRoleDialog.OnSelectListener() {
            @Override
            public void onSelect(int type, Dialog dialog) {
                //切换角色：2：高校，3：NRP，其他：宠业
                dialog.dismiss();
                // The dialog is dismissed first in every case; -1 means nothing was chosen, so
                // nothing else changes.
                if (type == -1) {
                    return;
                }
                int oldIdentity = userInfo.getIdentity();
                // Choosing the current identity changes nothing; a different one updates the
                // cached user, redraws the label, and reloads VIP info and banners for the new
                // identity.
                if (type != oldIdentity) {
                    userInfo.setIdentity(type);
                    int identity = userInfo.getIdentity();
                    String strTmp = identity == 2 ? "高校" : (identity == 3 ? "NRP" : "宠业");
                    tab_mine_mobile.setText(String.format("学员身份:%s端", strTmp));
                    presenter.getVipInfo();

                    setPointView();

                    // Tells other subscribers that the identity changed.
                    EventBus.getDefault().post(new MessageEvent(100017, null));


                    // 需要将首页开机广告的保存清空
                    SPUtil.putStringKeyValue("startAd", "");
                    // Together with the line above, this blanks both stored ad keys after a role
                    // change.
                    SPUtil.putStringKeyValue("AdModel", "");
                }
            }
        });
        if (!builder.isShowing()) {
            builder.show();
        }
    }

    /**
     * Loads the image at url as a square bitmap 161 dp on each side on an AsyncTask, then hands it
     * to the main thread for display and caching.
     */
    public void showServiceErCode(String url, final Context context, final ImageView img) {
        final String path = url;
        final int size = Utils.dip2px(context, 161);
        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... params) {
                Bitmap bitmap = null;
                try {
                    // submit().get() blocks until Glide finishes, which is why this runs in
                    // doInBackground; any failure is printed and leaves the bitmap null.
                    bitmap = Glide.with(context).asBitmap().load(path).submit(size, size).get();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return bitmap;
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                // A null result is stored as well, so a later save attempt shows the failure toast
                // instead of writing anything.
                saveErCodeBitmap = bitmap;
                img.setImageBitmap(bitmap);
            }
        }.execute();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment is shown again by a hide/show transaction, the badge and banners are
        // refreshed.
        if (!hidden) {
            setPointView();
        }
    }


    /**
     * 设置小红点提示
     */
    private void setPointView() {
        // The isSign flag defaults to 0; only the value 1 lets the badge show msgCount, and the
        // two branches post different events, 100003 or 100004.
        Integer isSign = SPUtil.get("isSign", 0);
        if (isSign == 1) {
            if (!TextUtils.isEmpty(msgCount) && !msgCount.equals("0")) {
                score_red_circle.setVisibility(View.VISIBLE);
                score_red_circle.setText(msgCount);
            } else {
                score_red_circle.setVisibility(View.GONE);
            }
            EventBus.getDefault().post(new MessageEvent(100003, null));
        } else {
            score_red_circle.setVisibility(View.GONE);
            EventBus.getDefault().post(new MessageEvent(100004, null));
        }
        // Runs on every call whatever the flag is; 3 is the same banner position code later passed
        // to bannerClick.
        presenter.getMineBannerData(3);

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Pager-style hosts report visibility here instead of through onHiddenChanged, so both
        // paths end in setPointView.
        if (isVisibleToUser) {
            setPointView();
        }
    }

    private void updataBanner(List<BannerModel> datalist) {
        // A null list leaves the carousel unchanged; an empty list clears the models and starts
        // the carousel with no images.
        if (datalist != null) {
            if (bannerList != null && bannerList.size() > 0) {
                bannerList.clear();
            }
            bannerList.addAll(datalist);

            ArrayList<String> imgList = new ArrayList<>();
            // Image URLs are collected in list order, which keeps carousel positions in line with
            // bannerList.
            for (BannerModel banner : datalist) {
                imgList.add(banner.getBanner_url());
            }
            // Any exception while setting up or starting the carousel is printed and the carousel
            // keeps its previous state.
            try {
                banner.setImages(imgList)
                        .setImageLoader(new ImageLoader() {
                            @Override
                            public void displayImage(Context context, Object path, final ImageView imageView) {
                                String url = (String) path;
                                // The placeholder drawable shows until the image loads.
                                Glide.with(getContext()).load(url).placeholder(R.drawable.no_banner).into(imageView);
                            }
                        })
                        .setOnBannerListener(onBannerListener)
                        .setBannerAnimation(Transformer.Default)
                        .start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private OnBannerListener onBannerListener = new OnBannerListener() {

        @Override
        public void OnBannerClick(int i) {
            // The bounds check ignores clicks for positions that bannerList no longer holds.
            if (bannerList != null && bannerList.size() > i) {
                BannerModel banner = bannerList.get(i);
                ((TRHomeActivity) getActivity()).activityClick(banner.getType(), banner.getRedirect_url(), String.valueOf(banner.getRedirect_id()), banner.getTitle());
                // Reports the click with the same position code 3 used when the banners were
                // requested.
                presenter.bannerClick(banner.getBanner_id(), 3);
            }
        }

    };

    /**
     * Left empty, so a failed presenter request leaves the current views as they are.
     */
    @Override
    public void seriesCursesFail(String message) {

    }

    @Override
    public void goDepositData(Object payBody) {

    }

    @Override
    public void queryPayResult(int orderStatus) {

    }

    @Override
    public void getDepositListData(List accountList) {
    }

    @Override
    public void getSignInDialog(SignInDialogModel signInDialogModel) {

    }

    /**
     * value[0] is the request path and value[1] its JSON body; any parse error is caught and
     * printed, leaving the views unchanged.
     */
    @Override
    public void seriesCursesSuccess(String... value) {
        try {
            if (value.length > 0) {
                JSONObject object = new JSONObject(value[1]);
                if (value[0].equals("edu/zy-app/banner/list")) {
                    // The banner list is the JSON string in the data field of the details object.
                    if (object.has("details") && !StringUtils.isEmpty(object.getString("details"))) {
                        JSONObject jsons = object.getJSONObject("details");
                        List<BannerModel> infos = GsonUtils.jsonToList(jsons.getString("data"), BannerModel.class);
                        updataBanner(infos);

                    }
                } else if (value[0].equals("edu/zy-app/order/vip-base-info")) {
                    JSONObject object1 = new JSONObject(value[1]);
                    if (object1.has("details") && !StringUtils.isEmpty(object1.getString("details"))) {
                        VipInfoResult vipInfo = GsonUtils.fromJson(object1.getString("details"), VipInfoResult.class);
                        // The VIP flag is copied into the cached user; 1 shows the expiry date,
                        // the renew label and the active icon, and any other value shows the open
                        // prompt and the inactive icon.
                        userInfo.setIs_vip(vipInfo.getIs_vip());//1：已开通
                        if (vipInfo.getIs_vip() == 1) {
                            tvVipTime.setText(String.format("%s  到期", vipInfo.getValid_period()));
                            btnActivateNow.setText("立即续费");
                            userVip.setImageResource(R.mipmap.vip_icon_true);
                        } else {
                            tvVipTime.setText(String.format("%s", "开通立享特权"));
                            btnActivateNow.setText("立即开通");
                            userVip.setImageResource(R.mipmap.vip_icon_false);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Delivered on the main thread, so the badge view can be changed directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        int eventType = event.getEventType();
        if (eventType == 100002) {
            // Kept so setPointView can redraw the same count later without waiting for another
            // event.
            msgCount = event.getMessage();
            if (!TextUtils.isEmpty(msgCount) && !msgCount.equals("0")) {
                score_red_circle.setVisibility(View.VISIBLE);
                score_red_circle.setText(msgCount);
            } else {
                score_red_circle.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void updateNetworkData(Object... response) {
    }

    @Override
    public void getDataSuccess(Object response) {
    }

    @Override
    public void getDataFail(String errorMsg) {

    }

    @Override
    public void queryAllCereerResult(String jsonResult) {
        try {
            // The certification model is parsed from the details object of the response.
            JSONObject object = new JSONObject(jsonResult);
            CertificationModel infoModel =
                    GsonUtils.fromJson(object.getJSONObject("details").toString(), CertificationModel.class);
            // An approval status of "-1" opens identity selection with isReturn set; any other
            // status opens the certification screen in re-review mode with the career id converted
            // to an integer.
            if (infoModel != null && "-1".equals(infoModel.getCareer().getApproval_status())) {
                startActivity(new Intent(getActivity(), SelectionIdentityActivity.class)
                        .putExtra("isReturn", true));
            } else if (infoModel != null) {
                startActivity(new Intent(getActivity(), PhysicianCertificationActivity.class)
                        .putExtra("isReReview", true)
                        .putExtra("id", Integer.valueOf(infoModel.getCareer().getId())));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void queryAllCereerResultFail(String msg) {
        // The presenter's failure message is shown as an alert.
        StringToast.alert(getContext(), msg);
    }

    @Override
    public Context getCurrentContext() {
        return null;
    }
}
