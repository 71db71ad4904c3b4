/*
 * Runs a membership center screen: it loads the plan list and the user's membership status through
 * the presenter, lets the user pick a plan, fetches usable coupons and the discounted price, then
 * creates an order and starts a payment. Every response arrives in seriesCursesSuccess, keyed by
 * the request path in value[0]. Each branch updates views and often fires the next request, giving
 * the chain plan selection → coupon list → price → order → payment. Fields such as payId,
 * curCouponsId, showCountPrice and count_down are shared state: the callbacks write them, and the
 * click handlers and the one-second timer task read them. Success arrives either in the order
 * response, when no payment is needed, or as an EventBus event.
 */
package com.elratra.trainingroom.module.mine.info;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.elratra.trainingroom.R;
import com.elratra.trainingroom.baseclass.BaseActivity;
import com.elratra.trainingroom.dialog.CouponWelfareDialog;
import com.elratra.trainingroom.dialog.SelectPayTypeDialog;
import com.elratra.trainingroom.helper.UserHelper;
import com.elratra.trainingroom.module.login.activity.TRLoginActivity;
import com.elratra.trainingroom.module.main.activity.TRHomeActivity;
import com.elratra.trainingroom.module.main.iview.SeriesCursesInterface;
import com.elratra.trainingroom.module.main.presenter.SeriesCursesPresenter;
import com.elratra.trainingroom.module.mine.adapter.VipCenterAdapter;
import com.elratra.trainingroom.module.mine.adapter.VipExclusiveRightsAdapter;
import com.elratra.trainingroom.module.mine.model.DialogGouponBean;
import com.elratra.trainingroom.module.mine.model.MyCouponListModel;
import com.elratra.trainingroom.module.mine.model.VipCenterResult;
import com.elratra.trainingroom.module.mine.model.VipExclusiveRightsModel;
import com.elratra.trainingroom.module.mine.model.VipInfoResult;
import com.elratra.trainingroom.network.HLServerRootPath;
import com.elratra.trainingroom.network.login.response.HLUserInfoResponse;
import com.elratra.trainingroom.receiver.MessageEvent;
import com.elratra.trainingroom.utils.GsonUtils;
import com.elratra.trainingroom.utils.LogUtil;
import com.elratra.trainingroom.utils.StringToast;
import com.elratra.trainingroom.utils.StringUtils;
import com.elratra.trainingroom.utils.ToastUtils;
import com.elratra.trainingroom.utils.UnifyPayUtil;
import com.elratra.trainingroom.utils.Utils;
import com.elratra.trainingroom.utils.glide.GlideUtils;
import com.shuyu.gsyvideoplayer.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 会员中心
 */
public class VipCenterActivity extends BaseActivity implements SeriesCursesInterface {

    @BindView(R.id.userHeadimg)
    ImageView userHeadimg;
    @BindView(R.id.userVip)
    ImageView userVip;
    @BindView(R.id.userName)
    TextView userName;
    @BindView(R.id.vipTime)
    TextView vipTime;
    @BindView(R.id.btnOpenVip)
    TextView btnOpenVip;
    @BindView(R.id.rv_view)
    RecyclerView rvView;
    @BindView(R.id.rvVipExclusiveRights)
    RecyclerView rvVipExclusiveRights;
    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.tvVipPrice)
    TextView tvVipPrice;
    @BindView(R.id.tvVipType)
    TextView tvVipType;
    @BindView(R.id.nested_scrollview)
    NestedScrollView nestedScrollview;
    @BindView(R.id.vip_pay_submit)
    TextView vip_pay_submit;
    @BindView(R.id.rlBottom)
    RelativeLayout rlBottom;
    @BindView(R.id.ll_vip_pay_layout)
    LinearLayout llVipPayLayout;
    @BindView(R.id.ll_go_coupon_layout)
    LinearLayout llGoCouponLayout;
    @BindView(R.id.txv_go_coupon)
    TextView txvGoCoupon;
    @BindView(R.id.ll_countdown_time_layout)
    LinearLayout llCountdownTimeLayout;
    @BindView(R.id.txv_countdown_time)
    TextView txvCountdownTime;
    @BindView(R.id.txv_coupon_title)
    TextView txvCouponTitle;

    private SeriesCursesPresenter presenter;
    private Unbinder unbinder;
    private HLUserInfoResponse userInfo;

    /**
     * Filled with three fixed entries in initView and shown in a three-column grid.
     */
    private List<VipExclusiveRightsModel> rightsModelList = new ArrayList<>();
    /**
     * Backing list handed to mVipCenterAdapter, so it is cleared and refilled in place rather than
     * replaced; a new list would not reach the adapter.
     */
    private List<VipCenterResult> detailsModel = new ArrayList<>();
    private VipCenterAdapter mVipCenterAdapter;
    /**
     * Read from the intent; when true, the back key and the title's left button route to login or
     * home before finishing.
     */
    private boolean isWelcome = false;

    /**
     * Computed in initItemWidth before the adapter is built, because the adapter receives them
     * once in findView.
     */
    private int vipItemWidhtPx = 0;
    private int vipItemHeightPx = 0;


    /**
     * Created in initialize and used for every network call; results come back in
     * seriesCursesSuccess.
     */
    private SeriesCursesPresenter cursesPresenter;
    /**
     * Set in setVipPrice; the coupon picker opens only once this is non-null.
     */
    private VipCenterResult selectModel;
    private int curVipId; //选中的会员id
    /**
     * Always equal to curVipId after setVipPrice, and passed as the product id to the coupon,
     * price and order requests.
     */
    private int payId;  //支付id
    private String valid_period; //过期日期
    private List<MyCouponListModel> mCouponList = new ArrayList<>();
    /**
     * 0 means no coupon; it becomes -1 when the picker result carries no couponId extra.
     */
    private int curCouponsId;  //当前选中的id
    /**
     * 4 and 5 are the only values goPay and the order response act on; the pay-type dialog
     * replaces the default.
     */
    private int payType = 4;  //支付方式
    /**
     * Holds the Utils.changeF2Y conversion of the server price and is only tested for >= 0 in
     * goPay; showCountPriceInt keeps the raw integer passed to the WeChat payment call.
     */
    private double showCountPrice = 0;
    private int showCountPriceInt = 0;
    /**
     * Decremented once per timer tick of timeNum milliseconds, and reset by every price response.
     */
    private int count_down;    //倒计时

    /**
     * Id of the first coupon in the latest coupon list, compared in onActivityResult to pick the
     * coupon title text.
     */
    private int defaultCouponsId;  //默认最大优惠id，标记最大优惠文案设定字段

    private int fromType = 0; //来自页面
    /**
     * 计时间隔（毫秒）
     */
    private int timeNum = 1000;
    /**
     * Scheduled in findView with no initial delay; only its task is cancelled in onDestroy.
     */
    private Timer timer;  //秒级计时器


    private SelectPayTypeDialog mSelectPayTypeDialog; //支付类型选择对话框
    private CouponWelfareDialog mCouponWelfareDialog; //渠道优惠券弹窗
    /**
     * Stays 0 until the first layout pass, so until then any positive scroll shows the bottom bar.
     */
    private int maxVipPayHeight = 0; //立即续费底部距顶高度

    /**
     * Requests the channel coupon list on every resume, so the welfare dialog opens again each
     * time the server returns a non-empty list.
     */
    @Override
    protected void onResume() {
        super.onResume();
        cursesPresenter.getStudentCouponsChannelList();
    }

    /**
     * Ignores the layoutResID argument and always passes activity_vip_center; findView and
     * onResume use the presenter, so it must be created here first.
     */
    @Override
    protected void initialize(int layoutResID) {
        super.initialize(R.layout.activity_vip_center);
        cursesPresenter = new SeriesCursesPresenter(this, this);
    }

    /**
     * Reads the extras, binds views before any of them are touched, then starts the two initial
     * requests, loads the web page, registers for EventBus events and starts the countdown timer.
     */
    @Override
    protected void findView() {
        isWelcome = getIntent().getBooleanExtra("isWelcome", false);
        fromType = getIntent().getIntExtra("fromType", 0);
        unbinder = ButterKnife.bind(this);
        userInfo = UserHelper.getInstance().getUserInfo();
        userName.setText(userInfo.getName());
        GlideUtils.setHttpImg(this, userInfo.getImgUrl(), userHeadimg, R.mipmap.default_user_icon, 1);
        initItemWidth();
        // Horizontal list of plans sized by initItemWidth.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvView.setLayoutManager(linearLayoutManager);
        mVipCenterAdapter = new VipCenterAdapter(detailsModel);
        mVipCenterAdapter.setItemWidthAndHeight(vipItemWidhtPx, vipItemHeightPx);
        rvView.setAdapter(mVipCenterAdapter);
        // Their responses arrive in seriesCursesSuccess under the vip-service-list and
        // vip-base-info paths.
        cursesPresenter.getVipServiceList();
        cursesPresenter.getVipInfo();
        // Loads the page without a type parameter; loadUrl(int) loads the same path with ?type=
        // appended.
        webview.loadUrl(HLServerRootPath.getH5courseDomain() + "index/vipCenter");
        //支持javascript
        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(false); //缩放按钮
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setAllowFileAccess(true); // 设置允许访问文件数据
        webSettings.setAppCacheEnabled(true);//开启缓存功能
        // The cache mode is chosen once, from connectivity at creation time.
        if (NetworkUtils.isAvailable(this)) {
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);// 根据cache-control决定是否从网络上取数据
        } else {
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK); // 没网，优先从缓存加载
        }
        // Created up front; showChannelCouponsListDialog also creates it if it is still null.
        initGouponDialog();
        EventBus.getDefault().register(this);
        // The task runs first at once, then every timeNum (1000) ms.
        timer = new Timer();
        timer.schedule(task, 0, timeNum);

    }

    /**
     * Example: a 1080 px screen with 40 dp equal to 120 px gives (1080 - 120) / 2 = 480 px wide
     * and 480 * 352 / 676 = 249 px high, truncated by integer division.
     */
    private void initItemWidth() {
        //屏幕宽度-padding*2
        vipItemWidhtPx = (Utils.getMaxWidth(this) - Utils.dip2px(this, 40)) / 2;
        vipItemHeightPx = vipItemWidhtPx * 352 / 676;

    }

    /**
     * 刷新真实 h5 页面
     */
    private void loadUrl(int type) {
        if (null != webview) {
            webview.loadUrl(HLServerRootPath.getH5courseDomain() + "index/vipCenter?type=" + type);
        }
    }

    @Override
    protected void initView() {
        rightsModelList.add(new VipExclusiveRightsModel(R.mipmap.exclusive_rights_vip_icon, "专属权益"));
        rightsModelList.add(new VipExclusiveRightsModel(R.mipmap.lecturer_lineup_vip_icon, "讲师阵容"));
        rightsModelList.add(new VipExclusiveRightsModel(R.mipmap.vic_summit_vip_icon, "专科学习"));
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        rvVipExclusiveRights.setLayoutManager(manager);
        rvVipExclusiveRights.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);//禁止item卡卡顿---滑动到底部出现阴影

        VipExclusiveRightsAdapter adapter = new VipExclusiveRightsAdapter(this, R.layout.adapter_vip_exclusive_rights, rightsModelList);
        rvVipExclusiveRights.setAdapter(adapter);
        // Tapping the plan already selected does nothing. Otherwise setVipPrice updates curVipId,
        // and the adapter shows that plan's list price until the price response replaces it.
        mVipCenterAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                if (detailsModel != null && detailsModel.size() > position) {
                    if (curVipId != detailsModel.get(position).getId()) {
                        setVipPrice(detailsModel.get(position));
                        mVipCenterAdapter.setVipId(curVipId);
                        mVipCenterAdapter.setShowCountPrice(detailsModel.get(position).getPrice());
                        mVipCenterAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
        // Measures the inline pay layout once the first layout pass finishes.
        getTopHeight();
        NestedScrollView.OnScrollChangeListener changeListener = new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The bottom bar shows only after the scroll passes the inline pay layout's
                // bottom. With maxVipPayHeight 900, scrollY 901 shows it and scrollY 900 hides it.
                if (maxVipPayHeight < scrollY) {
                    rlBottom.setVisibility(View.VISIBLE);
                } else {
                    rlBottom.setVisibility(View.GONE);
                }
            }
        };
        nestedScrollview.setOnScrollChangeListener(changeListener);


    }

    /**
     * Both pay buttons open the same pay-type dialog. The coupon picker opens only when coupons
     * exist and a plan is selected; onActivityResult handles its result code 10.
     */
    @OnClick({R.id.title_left, R.id.btnOpenVip, R.id.txv_go_coupon, R.id.ll_vip_pay_layout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_left:
                welcomeStartActivity();
                break;
            case R.id.btnOpenVip:
            case R.id.ll_vip_pay_layout:
                showSelectPayType();
                break;
            case R.id.txv_go_coupon:
                //选择优惠券
                if (mCouponList != null && mCouponList.size() > 0) {
                    if (selectModel != null) {
                        MyCouponSelectActivity.startActivity(this, payId, 2, curCouponsId);
                    }
                }
                break;

        }
    }


    /**
     * Back is intercepted only when isWelcome is set; otherwise the default handling runs.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (isWelcome) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                welcomeStartActivity();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Reads the user id fresh from UserHelper: an empty id goes to login, any other id goes to
     * home. Without isWelcome it only finishes.
     */
    private void welcomeStartActivity() {
        if (isWelcome) {
            Intent intent;
            if (TextUtils.isEmpty(UserHelper.getInstance().getUserInfo().getId())) {
                intent = new Intent(this, TRLoginActivity.class);
            } else {
                intent = new Intent(this, TRHomeActivity.class);
            }
            startActivity(intent);
        }
        finish();

    }

    /**
     * 设置选中VIP  价格
     *
     * @param vipCenterResult
     */
    private void setVipPrice(VipCenterResult vipCenterResult) {
        curVipId = vipCenterResult.getId();
        selectModel = vipCenterResult;
        payId = vipCenterResult.getId();
        StringUtils.setPriceCent(tvVipPrice, vipCenterResult.getPrice(), false);
        tvVipType.setText(String.format("/%s", vipCenterResult.getUnit()));
        //获取 优惠券列表
        cursesPresenter.getAppUseCouponList(payId, 2, 1);


    }

    /**
     * value[0] is the request path and value[1] the JSON body. A JSONException stops the branch
     * where it is thrown, and view updates made earlier in that branch stay.
     */
    @Override
    public void seriesCursesSuccess(String... value) {
        try {
            if (value[0].equals("edu/zy-app/order/vip-service-list")) {
                JSONObject jsonObject = new JSONObject(value[1]);
                if (jsonObject.has("details") && !StringUtils.isEmpty(jsonObject.getString("details"))) {
                    // The first plan is selected automatically, which starts the coupon and price
                    // chain.
                    List<VipCenterResult> vipServiceList = GsonUtils.jsonToList(jsonObject.getString("details"), VipCenterResult.class);
                    detailsModel.clear();
                    detailsModel.addAll(vipServiceList);
                    if (detailsModel.size() > 0) {
                        setVipPrice(detailsModel.get(0));
                        mVipCenterAdapter.setVipId(curVipId);
                        mVipCenterAdapter.notifyDataSetChanged();
                    }
                }
                // Re-measures because the refilled list changes where the inline pay layout sits.
                getTopHeight();
            } else if (value[0].equals("edu/zy-app/order/vip-base-info")) {
                JSONObject jsonObject = new JSONObject(value[1]);
                if (jsonObject.has("details") && !StringUtils.isEmpty(jsonObject.getString("details"))) {
                    VipInfoResult vipInfoResult = GsonUtils.fromJson(jsonObject.getString("details"), VipInfoResult.class);
                    // Writes is_vip onto the userInfo object read in findView.
                    userInfo.setIs_vip(vipInfoResult.getIs_vip());
                    if (vipInfoResult.getIs_vip() == 1) {  //1是，0否
                        vipTime.setText(String.format("%s  到期", vipInfoResult.getValid_period()));
                        btnOpenVip.setText("立即续费");
                        vip_pay_submit.setText("立即续费");
                        userVip.setImageResource(R.mipmap.vip_icon_true);
                    } else {
                        vipTime.setText(String.format("%s", "暂未开通"));
                        btnOpenVip.setText("立即开通");
                        vip_pay_submit.setText("立即开通");
                        userVip.setImageResource(R.mipmap.vip_icon_false);
                    }
                }

            } else if (value[0].equals("edu/zy-app/operate/student-coupons-channel-list")) {
                JSONObject jsonObject = new JSONObject(value[1]);
                if (jsonObject.has("details") && !StringUtils.isEmpty(jsonObject.getString("details"))) {
                    List<DialogGouponBean> mList = GsonUtils.jsonToList(jsonObject.getString("details"), DialogGouponBean.class);
                    if (mList != null && mList.size() > 0) {
                        // The dialog opens whenever the list is non-empty.
                        showChannelCouponsListDialog(mList);
                    }
                }
            } else if (value[0].equals("edu/zy-app/operate/coupons-list-use")) {
                JSONObject jsonObject = new JSONObject(value[1]);
                // Only a 200 code with non-empty details goes on to read coupons.
                if (jsonObject.optInt("code") == 200) {
                    if (jsonObject.has("details") && !StringUtils.isEmpty(jsonObject.getString("details"))) {
                        mCouponList = GsonUtils.jsonToList(jsonObject.getString("details"), MyCouponListModel.class);
                        if (mCouponList != null && mCouponList.size() > 0) {
                            // The first coupon becomes both the current choice and the
                            // max-discount marker.
                            curCouponsId = mCouponList.get(0).getId();
                            defaultCouponsId = mCouponList.get(0).getId();
                            llGoCouponLayout.setVisibility(View.VISIBLE);
                        } else {
                            txvGoCoupon.setText(getString(R.string.change_coupon_unused));
                            curCouponsId = 0;
                            llGoCouponLayout.setVisibility(View.GONE);
                        }
                        cursesPresenter.getVipPrice(payId, curCouponsId);  //需要先拿到使用优惠券id
                    }
                } else {
                    // Any other code falls back to no coupon but still requests the price.
                    llGoCouponLayout.setVisibility(View.GONE);
                    txvGoCoupon.setText(getString(R.string.change_coupon_unused));
                    curCouponsId = 0;
                    cursesPresenter.getVipPrice(payId, curCouponsId);
                }

                getTopHeight();
            } else if (value[0].equals("edu/zy-app/operate/vip-price-get")) {
                JSONObject jsonObject = new JSONObject(value[1]);
                if (jsonObject.has("details") && !StringUtils.isEmpty(jsonObject.getString("details"))) {
                    JSONObject jsonObjectDetails = jsonObject.getJSONObject("details");
                    // A missing price counts as 0; a negative price leaves the shown price
                    // unchanged.
                    int price = jsonObjectDetails.optInt("price", 0);
                    count_down = jsonObjectDetails.optInt("count_down", 0);
                    // The countdown shows only for 1 to 86399. Example: 90000 starts hidden; after
                    // 3601 ticks it reaches 86399 and the timer task shows it.
                    if (count_down > 0 && count_down < 86400) {
                        llCountdownTimeLayout.setVisibility(View.VISIBLE);
                    } else {
                        llCountdownTimeLayout.setVisibility(View.GONE);
                    }
                    if (price >= 0) {
                        showCountPrice = Double.parseDouble(Utils.changeF2Y(price));
                        showCountPriceInt = price;
                        StringUtils.setPriceCent(tvVipPrice, price, false);
                        mVipCenterAdapter.setShowCountPrice(price);
                        mVipCenterAdapter.notifyDataSetChanged();
                    }
                    // A missing or zero discount leaves the coupon text unchanged.
                    int discount = jsonObjectDetails.optInt("discount");
                    if (discount > 0) {
                        txvGoCoupon.setText(StringUtils.getVipPrice(discount));
                        txvGoCoupon.setTextColor(ContextCompat.getColor(this, R.color.font_fc9402));
                    }
                }
            } else if (value[0].equals("edu/zy-app/order/vip-create-order")) {
                // Re-enables submit as soon as any order response arrives.
                vip_pay_submit.setEnabled(true);
                JSONObject jsonObject = new JSONObject(value[1]);
                if (jsonObject.has("details") && !StringUtils.isEmpty(jsonObject.getString("details"))) {
                    JSONObject details = jsonObject.getJSONObject("details");
                    /**
                     * 记录过期日期
                     */
                    valid_period = details.optString("valid_period");
                    String orderId = details.optString("order_id");
                    if (details.optInt("is_pay") == 1) {
                        //0为未支付直接调起支付，1为免费
                        StringToast.alert(VipCenterActivity.this, "购买成功");
                        vip_pay_submit.setEnabled(true);
                        Intent intent = new Intent(this, VipOpenSuccessfullyActivity.class);
                        intent.putExtra("valid_period", valid_period);
                        startActivity(intent);
                        cursesPresenter.getVipInfo();
                        EventBus.getDefault().post(new MessageEvent(100015, ""));
                    } else {
                        // Pay type 5 first requests order info, handled in the finish-paying
                        // branch; pay type 4 starts the WeChat payment directly with the raw
                        // price.
                        if (payType == 5) {
                            cursesPresenter.getVipOrderInfo(orderId, payType, 1, 1);
                        } else if (payType == 4) {
                            UnifyPayUtil.payWXWeChat(this, orderId, String.valueOf(showCountPriceInt), 1);
                        }
                    }
                    // Refreshing coupons after every order also reruns the price request through
                    // the coupon branch.
                    cursesPresenter.getAppUseCouponList(payId, 2, 1);
                }
            } else if (value[0].equals("edu/zy-app/order/finish-paying")) {
                JSONObject jsonObject = new JSONObject(value[1]);
                if (jsonObject.has("details") && !StringUtils.isEmpty(jsonObject.getString("details"))) {
                    JSONObject details = jsonObject.getJSONObject("details");
                    JSONObject chinaumstradeapppreorder = details.optJSONObject("chinaumstradeapppreorder");  //app申请交易预下单
                    // A missing preorder object skips the Alipay call.
                    if (chinaumstradeapppreorder != null) {
                        //调起支付宝插件
                        UnifyPayUtil.payAliPayMiniPro(this, chinaumstradeapppreorder.getString("pay_request"));
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each call adds a listener that removes itself on the next global layout, so every call
     * measures once. getBottom is relative to the parent, and that value is compared with scrollY.
     */
    private void getTopHeight() {
        if (null != llVipPayLayout) {
            llVipPayLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    llVipPayLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    maxVipPayHeight = llVipPayLayout.getBottom();
                    LogUtil.i("devlog", "立即续费距顶高度 llVipPayLayout = " + llVipPayLayout.getBottom());
                }
            });
        }
    }

    /**
     * Failures leave the screen as it is.
     */
    @Override
    public void seriesCursesFail(String message) {


    }

    /**
     * Result 3005 refreshes membership info and posts event 100015. Result 10 stores the chosen
     * coupon and requests a new price. Example: default coupon 57 and chosen 57 gives the
     * max-discount title; chosen -1 gives the plain title.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 3005) {
            cursesPresenter.getVipInfo();
            EventBus.getDefault().post(new MessageEvent(100015, ""));
        } else if (resultCode == 10) { //更换优惠券
            curCouponsId = data.getIntExtra("couponId", -1);
            if (curCouponsId == -1) {
                txvGoCoupon.setText(getString(R.string.change_coupon_used));
                txvGoCoupon.setTextColor(ContextCompat.getColor(this, R.color.font_333333));
            }
            cursesPresenter.getVipPrice(payId, curCouponsId);
            if (curCouponsId == defaultCouponsId && defaultCouponsId > 0) {
                txvCouponTitle.setText("已选最大优惠：");
            } else {
                txvCouponTitle.setText("已选优惠：");
            }
        }
    }

    /**
     * Unregisters from EventBus before the base teardown. Cancelling the task stops further
     * countdown ticks.
     */
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (task != null) {
            task.cancel();
        }
    }

    /**
     * Creates the dialog if needed, then replaces its data on every call.
     */
    private void showChannelCouponsListDialog(List<DialogGouponBean> mList) {

        if (mCouponWelfareDialog == null) {
            this.initGouponDialog();
        }
        mCouponWelfareDialog.setListData(mList);
        mCouponWelfareDialog.show();
    }

    /**
     * Back presses and outside taps do not close this dialog.
     */
    private void initGouponDialog() {
        mCouponWelfareDialog = new CouponWelfareDialog(this);
        mCouponWelfareDialog.setCanceledOnTouchOutside(false);
        mCouponWelfareDialog.setCancelable(false);
    }

    /**
     * Sticky, so a matching sticky event posted before registration is delivered when findView
     * registers. Event 100007 repeats the free-order success steps and also refreshes coupons.
     */
    @Subscribe(sticky = true)
    public void onMessageEvent(MessageEvent messageEvent) {
        switch (messageEvent.getEventType()) {
            case 100007:
                StringToast.alert(VipCenterActivity.this, "购买成功");
                vip_pay_submit.setEnabled(true);
                Intent intent = new Intent(this, VipOpenSuccessfullyActivity.class);
                intent.putExtra("valid_period", valid_period);
                startActivity(intent);
                cursesPresenter.getVipInfo();
                EventBus.getDefault().post(new MessageEvent(100015, ""));
                cursesPresenter.getAppUseCouponList(payId, 2, 1);
                break;
            default:
                break;
        }

    }

    /**
     * Runs on the Timer thread but posts its work to the view, so count_down and the views are
     * changed on the main thread. Counting stops at 0.
     */
    TimerTask task = new TimerTask() {
        @Override
        public void run() {
            if(txvCountdownTime!=null) {
                txvCountdownTime.post(new Runnable() {
                    @Override
                    public void run() {
                        if (count_down > 0) {
                            count_down--;
                            if(txvCountdownTime!=null) {
                                txvCountdownTime.setText(Utils.getCountDownTime(count_down));
                            }
                            // 剩余不足一天时显示倒计时
                            if (count_down < 86400) {
                                if (llCountdownTimeLayout!=null&&llCountdownTimeLayout.getVisibility() == View.GONE) {
                                    llCountdownTimeLayout.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }
                });
            }
        }
    };

    /**
     * Receives the pay type chosen in the dialog and starts payment with it.
     */
    SelectPayTypeDialog.GoToPay mGoToPay = new SelectPayTypeDialog.GoToPay() {
        @Override
        public void goToPay(int _payType) {
            payType = _payType;
            goPay();
        }
    };


    /**
     * 立即购买
     */
    private void goPay() {
        btnOpenVip.setEnabled(false);
        vip_pay_submit.setEnabled(false);
        if (showCountPrice >= 0) {
            btnOpenVip.setEnabled(true);
            vip_pay_submit.setEnabled(true);
            //支付宝支付
            if (payType == 5) {
                if (!Utils.checkAliPayInstalled(VipCenterActivity.this)) {
                    ToastUtils.showToast(this, "该设备未安装支付宝");
                    vip_pay_submit.setEnabled(true);
                    btnOpenVip.setEnabled(true);
                    return;
                }
                cursesPresenter.vipPayCreateOrder(payId, payType, curCouponsId, fromType);
            } else if (payType == 4) {
                if (Utils.isWeixinAvilible(this)) {
                    cursesPresenter.vipPayCreateOrder(payId, payType, curCouponsId, fromType);
                } else {
                    ToastUtils.showToast(this, "该设备未安装微信");
                    vip_pay_submit.setEnabled(true);
                    btnOpenVip.setEnabled(true);
                }
            }
        } else {
            ToastUtils.showToast(this, "支付参数错误");
        }
    }

    /**
     * The dialog is created once and reused on later taps.
     */
    private void showSelectPayType() {
        if (mSelectPayTypeDialog == null) {
            mSelectPayTypeDialog = new SelectPayTypeDialog(this, mGoToPay);
        }
        mSelectPayTypeDialog.show();
    }


}
