/*
 * Shows an activity's purchase screen and drives its order and payment flow. The ActivitiesModel
 * from the launching intent fills the banner, title, prices and points row. initView then asks
 * SeriesCursesPresenter for usable coupons. Any coupon or points change is priced either locally
 * in initPrice() or by the server through getCoursePrice, whose reply arrives in
 * seriesCursesSuccess. The confirm button calls OpenJoinDialog, which asks HlCoursePayPresenter to
 * create an order; createPayOrderSuccess then either closes the screen or hands the order to
 * Alipay or WeChat through UnifyPayUtil. The visibility of the points layout doubles as the flag
 * for whether points are spent.
 */
package com.elratra.trainingroom.module.activities.activity;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.elratra.trainingroom.R;
import com.elratra.trainingroom.baseclass.BaseActivity;
import com.elratra.trainingroom.dialog.CommonBoottomDialog;
import com.elratra.trainingroom.helper.UserHelper;
import com.elratra.trainingroom.module.course.iview.IHTrainRoomPayView;
import com.elratra.trainingroom.module.course.presenter.HlCoursePayPresenter;
import com.elratra.trainingroom.module.main.iview.SeriesCursesInterface;
import com.elratra.trainingroom.module.main.presenter.SeriesCursesPresenter;
import com.elratra.trainingroom.module.mine.info.MyCouponSelectActivity;
import com.elratra.trainingroom.module.mine.model.MyCouponListModel;
import com.elratra.trainingroom.network.activities.response.ActivitiesModel;
import com.elratra.trainingroom.receiver.MessageEvent;
import com.elratra.trainingroom.utils.GsonUtils;
import com.elratra.trainingroom.utils.LogUtil;
import com.elratra.trainingroom.utils.MyEvent;
import com.elratra.trainingroom.utils.StringToast;
import com.elratra.trainingroom.utils.StringUtils;
import com.elratra.trainingroom.utils.UnifyPayUtil;
import com.elratra.trainingroom.utils.Utils;
import com.elratra.trainingroom.utils.ViewTitleBar;
import com.elratra.trainingroom.utils.glide.GlideUtils;
import com.utils.ToastUtils;
import com.zcw.togglebutton.ToggleButton;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 活动报名
 */
public class ActivitiesRegistrationActivity extends BaseActivity implements IHTrainRoomPayView, SeriesCursesInterface {

    /**
     * Set in initView and used for toasts and for building the rules dialog.
     */
    private Context mContext;
    private ViewTitleBar mViewTitleBar;
    /**
     * Read once from the "activitiesMode" extra and null when that extra is absent, in which case
     * initData leaves the views unfilled.
     */
    private ActivitiesModel mActivitiesModel;
    //小节详细金额
    private TextView registration_amount, registration_address, payment_amount, points_deduction, registration_title;
    //支付方式
    private RadioGroup group_buying_pay_rg;
    //封面图
    private ImageView registration_banner;
    //确认购买
    private TextView requirements_confirm_purchase, txxTitleMemberPriceHint, txvTitleMemberPrice, txvMemberPrice, txvCouponHint, txvGoCoupon;
    //实付金额
    private TextView couponTextView;
    //积分抵扣布局
    private LinearLayout layout_points_deduction, llMemberPriceLayout;
    //积分抵扣
    private TextView points_rules_icon;
    //积分使用开关
    private ToggleButton tbt_start_page;
    //积分使用subview
    private RelativeLayout mChildVdeoLayout;
    //支付方式 5-支付宝  4-微信
    private int payType = 4;
    //积分使用规则dialog
    private CommonBoottomDialog dialog;

    /**
     * Two-decimal formatter with US symbols, so its output always uses a dot and can be fed back
     * into Double.parseDouble.
     */
    private DecimalFormat decimalFormat;
    /**
     * Price the confirm button checks: above zero means a paid order through Alipay or WeChat,
     * while zero or below means an order of type 7 or 0. It stays 0 unless expenseType is "1" or a
     * price has been computed.
     */
    private double showCountPrice = 0;
    /**
     * isShow 1 turns on the member price display and, for VIP users, member pricing in initPrice;
     * memberPriceInt is the model's raw member price and memberPrice is its converted double form.
     */
    private int isShow, courseId, memberPriceInt;
    private double memberPrice;
    //课程详情presenter
    private SeriesCursesPresenter cursesPresenter;
    //积分兑换
    private int integralNum = 0;
    //费用类型
    private String expenseType = "0";
    //积分
    private int points = 0;
    //优惠券id
    private int defaultCouponsId;
    //优惠券id
    private int curCouponsId;
    //实际支付价格
    private double actualPayment = 0;
    //购买成功后重定向的orderId
    private String orderNo;

    /**
     * Creates orders; its results come back through the IHTrainRoomPayView callbacks below.
     */
    private HlCoursePayPresenter hlCoursePayPresenter;

    /**
     * Alipay request string taken from the created order, kept so that getPayInfo can start the
     * same payment again.
     */
    private String appPayRequest;

    //优惠券列表
    private List<MyCouponListModel> mCouponList = new ArrayList<>();

    /**
     * Discount from the last server price reply, in the same hundredths unit as expense; initPrice
     * divides it by 100, and setLastPrice resets it to 0 when no coupon is chosen.
     */
    private double couponsPrice;

    @Override
    protected void initialize(int resourceId) {
        // Both presenters get this activity as context and as callback target, and are built
        // before the base initialize so they exist for later setup such as initView's coupon
        // request.
        hlCoursePayPresenter = new HlCoursePayPresenter(this, this);
        cursesPresenter = new SeriesCursesPresenter(this, this);
        super.initialize(R.layout.activity_activities_registration);
    }

    @Override
    protected void findView() {
        mViewTitleBar = findViewById(R.id.activities_registration_viewtitle);
        mViewTitleBar.setTitle("课程购买");
        mViewTitleBar.setBackFinish(this);
        mActivitiesModel = getIntent().hasExtra("activitiesMode") ? (ActivitiesModel) getIntent().getParcelableExtra("activitiesMode") : null;
        if (mActivitiesModel != null) {
            // Cached from the model so that the price code does not have to reach into it each
            // time.
            isShow = mActivitiesModel.getIs_show();
            memberPriceInt = mActivitiesModel.getMemberPrice();
            memberPrice = Double.valueOf(Utils.changeF2Y(memberPriceInt));
            courseId = mActivitiesModel.getId_course();
        }
    }

    @Override
    protected void initView() {
        mContext = this;
        decimalFormat = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
        // The guard avoids a second registration, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        //最终支付价格
        payment_amount = findViewById(R.id.activity_requirements_payment_amount);
        //活动详情封面图
        registration_banner = findViewById(R.id.activities_registration_banner);
        registration_title = findViewById(R.id.activities_registration_title);
        //价格
        registration_address = findViewById(R.id.activities_registration_address);
        //显示的详细价格
        registration_amount = findViewById(R.id.activities_registration_amount);
        //支付方式
        group_buying_pay_rg = findViewById(R.id.group_buying_pay_rg);
        //实付金额
        couponTextView = findViewById(R.id.buy_coupon_select);
        //积分抵扣布局
        layout_points_deduction = findViewById(R.id.layout_points_deduction);
        //积分抵扣
        points_rules_icon = findViewById(R.id.points_rules_icon);
        //扣除积分
        points_deduction = findViewById(R.id.points_deduction);
        //积分开关
        tbt_start_page = findViewById(R.id.tbt_start_page);
        //积分规则讲解
        mChildVdeoLayout = findViewById(R.id.child_node_video_layout);

        //积分抵扣规则
        points_rules_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bottom dialog is built once and reused; only its rules text is refreshed on
                // each tap, so it reflects the current points.
                if (dialog == null) {
                    dialog = new CommonBoottomDialog(mContext, R.layout.dialog_points_rules);
                    dialog.findViewById(R.id.points_rules_comment_cloase).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                }
                ((TextView) dialog.findViewById(R.id.tv_points_rules)).setText(String.format("1.使用积分数量为10的整倍数\n" +
                        "2.每10积分可抵用现金1元\n3.本笔订单最多可以使用积分抵扣%d元", StringUtils.getScorePriceDouble(points)));
                dialog.show();
            }
        });

        requirements_confirm_purchase = findViewById(R.id.activity_requirements_confirm_purchase);
        //确认购买
        requirements_confirm_purchase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All checks on price and pay method happen inside OpenJoinDialog.
                OpenJoinDialog();
            }
        });

        //开启积分抵扣
        tbt_start_page.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                // Turning points on resets points to the model's total before repricing. With a
                // coupon selected, the server computes the price and a capped point count;
                // otherwise the price is recomputed locally.
                if (on) {
                    points = mActivitiesModel.getTotalPoints();
                    layout_points_deduction.setVisibility(View.VISIBLE);
                    //未勾选优惠券,积分栏显示积分使用数据
                    if (curCouponsId <= 0) setTitlePointStr();
                    if (curCouponsId > 0) {
                        cursesPresenter.getCoursePrice(courseId, curCouponsId, points);
                    } else {
                        initPrice();
                    }
                } else {
                    // Hiding the layout is what turns points off, because initPrice,
                    // OpenJoinDialog and setLastPrice all read its visibility to decide whether
                    // points are used.
                    layout_points_deduction.setVisibility(View.GONE);
                    initPrice();
                }
            }
        });
        group_buying_pay_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only these two radio ids change payType; it starts at 4, so WeChat is the
                // default.
                if (checkedId == R.id.poppayselect_alipay) {
                    payType = 5;
                } else if (checkedId == R.id.poppayselect_wechatpay) {
                    payType = 4;
                }
            }
        });

        txxTitleMemberPriceHint = findViewById(R.id.txv_title_member_price_hint);
        txvTitleMemberPrice = findViewById(R.id.txv_title_member_price);
        txvMemberPrice = findViewById(R.id.txv_member_price);
        llMemberPriceLayout = findViewById(R.id.ll_member_price_layout);
        txvCouponHint = findViewById(R.id.txv_coupon_hint);
        txvGoCoupon = findViewById(R.id.txv_go_coupon);
        txvGoCoupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selector opens only after the coupon request returned at least one coupon;
                // its choice comes back in onActivityResult with result code 10.
                if (mCouponList != null && mCouponList.size() > 0) {

                    MyCouponSelectActivity.startActivity(ActivitiesRegistrationActivity.this, courseId, 1, curCouponsId);

                }
            }
        });

        // Views are filled first, so prices exist before the coupon list reply arrives; that reply
        // may reprice through setLastPrice.
        initData();

        cursesPresenter.getAppUseCouponList(courseId, 1, 1);
    }

    /**
     * Computes the price locally. It uses the member price for VIP users when isShow is 1 and the
     * member price is positive, and otherwise expense / 100; from that it subtracts the point
     * deduction and couponsPrice / 100. For example, expense "8900" with couponsPrice 1000 gives
     * 89 - 10 = 79 before points. actualPayment is clamped at zero, while showCountPrice keeps the
     * rounded and possibly negative value.
     */
    private void initPrice() {
        // Points count only while the points layout is visible.
        int useIntegral = layout_points_deduction.getVisibility() == View.VISIBLE ? points : 0;
        double selPrice;
        // Reads the VIP flag from the current user's info, which must be non-null here.
        if (isShow == 1 && memberPrice > 0 && UserHelper.getInstance().getUserInfo().getIs_vip() == 1) {
            selPrice = memberPrice - StringUtils.getScorePriceDouble(useIntegral) - couponsPrice / 100;
        } else {
            selPrice = Double.parseDouble(mActivitiesModel.getExpense()) / 100 - StringUtils.getScorePriceDouble(useIntegral) - couponsPrice / 100;
        }

        if (selPrice > 0) {
            // The round trip through the formatter rounds to two decimals; for example, 78.456
            // becomes 78.46.
            actualPayment = Double.parseDouble(decimalFormat.format(selPrice));
        } else {
            actualPayment = 0;
        }
        SpannableStringBuilder style = new SpannableStringBuilder("¥" + decimalFormat.format(actualPayment));
        //设置指定位置文字的颜色
        style.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.font_fc9402)), 0, style.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // The colour spans the whole string, but the 10dp size applies only to the first
        // character, the currency sign.
        style.setSpan(new AbsoluteSizeSpan(10, true), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        payment_amount.setText(style);
        couponTextView.setText(String.format("¥%s", decimalFormat.format(actualPayment)));

        // Negative values are kept here, and OpenJoinDialog treats any value at or below zero as
        // nothing to pay.
        showCountPrice = Double.parseDouble(decimalFormat.format(selPrice));
    }

    /**
     * Same display as initPrice() but for a final price already worked out by the server and
     * divided by 100 in seriesCursesSuccess; no member, points or coupon math is done here.
     */
    private void initPrice(double curPrice) {

        if (curPrice > 0) {
            actualPayment = Double.parseDouble(decimalFormat.format(curPrice));
        } else {
            actualPayment = 0;
        }

        SpannableStringBuilder style = new SpannableStringBuilder("¥" + decimalFormat.format(actualPayment));
        //设置指定位置文字的颜色
        style.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.font_fc9402)), 0, style.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        style.setSpan(new AbsoluteSizeSpan(10, true), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        payment_amount.setText(style);
        couponTextView.setText(String.format("¥%s", decimalFormat.format(actualPayment)));

        showCountPrice = Double.parseDouble(decimalFormat.format(curPrice));
    }

    /**
     * Requires a non-empty banner list, since it loads get(0). Only when expenseType is "1" does
     * it set showCountPrice and the payable price; for other types showCountPrice stays 0, and the
     * confirm button takes the no-payment path.
     */
    public void initData() {
        if (mActivitiesModel != null) {
            //设置图片
            GlideUtils.setHttpImg(this, mActivitiesModel.getBanner().get(0), registration_banner, R.mipmap.default_image, 2, 5);
            registration_title.setText(mActivitiesModel.getTitle());
            //显示的总金额
            SpannableStringBuilder style11 = new SpannableStringBuilder("¥" + decimalFormat.format(Double.parseDouble(mActivitiesModel.getExpense()) / 100));
            //设置指定位置文字的颜色
            style11.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.font_fc9402)), 0, style11.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            style11.setSpan(new AbsoluteSizeSpan(12, true), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The list price shown is expense / 100, so "8900" shows as ¥89.00.
            registration_address.setText(style11);

            expenseType = mActivitiesModel.getExpense_type();
            // When is_exchange is 1, points start at the model's total and both the row and its
            // explanation view are shown; otherwise points is 0, so no deduction can apply.
            if (mActivitiesModel.getIs_exchange() == 1) {
                points = mActivitiesModel.getTotalPoints();
                layout_points_deduction.setVisibility(View.VISIBLE);
                mChildVdeoLayout.setVisibility(View.VISIBLE);
                points_rules_icon.setText(String.format("%s积分抵%s元", points, StringUtils.getScorePriceStr(points)));
            } else {
                mChildVdeoLayout.setVisibility(View.GONE);
                points = 0;
                layout_points_deduction.setVisibility(View.GONE);
            }

            points_deduction.setText(StringUtils.getScoreStr(points));

            // The member price block is shown only when isShow is 1; VIP pricing in initPrice
            // checks the same flag.
            if (isShow == 1) {
                txxTitleMemberPriceHint.setVisibility(View.VISIBLE);
                txvTitleMemberPrice.setVisibility(View.VISIBLE);
                llMemberPriceLayout.setVisibility(View.VISIBLE);
                StringUtils.getMemberPriceColorYun(txvTitleMemberPrice, memberPriceInt, false);
                txvMemberPrice.setText(String.format("¥%s", decimalFormat.format(memberPrice)));
            } else {
                txxTitleMemberPriceHint.setVisibility(View.GONE);
                txvTitleMemberPrice.setVisibility(View.GONE);
                llMemberPriceLayout.setVisibility(View.GONE);
            }

            if (expenseType.equals("1")) {
                LogUtil.e("showCountPrice", mActivitiesModel.getExpense());
                // On this path expense must parse as an Integer, whereas other paths use
                // parseDouble, so a decimal string throws NumberFormatException here.
                showCountPrice = Double.valueOf(Utils.changeF2Y(Integer.valueOf(mActivitiesModel.getExpense())));
                if (showCountPrice > 0) {
                    SpannableStringBuilder style = new SpannableStringBuilder("¥" + decimalFormat.format(showCountPrice));
                    //设置指定位置文字的颜色
                    style.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.font_333333)), 0, style.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    style.setSpan(new AbsoluteSizeSpan(12, true), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    registration_amount.setText(style);
                    // A positive price is recomputed with member price, points and any coupon
                    // through initPrice.
                    initPrice();
                } else {
                    // A price not above zero shows 免费 in all three price views and skips
                    // initPrice, so showCountPrice stays at or below zero.
                    registration_amount.setText("免费");
                    payment_amount.setText("免费");
                    couponTextView.setText("免费");
                }
            }
        }
    }

    /**
     * Creates the order for the current price and pay method, passing the activity id, the points
     * in use and the selected coupon id.
     */
    private void OpenJoinDialog() {
        int useIntegral = layout_points_deduction.getVisibility() == View.VISIBLE ? points : 0;
        // A positive price needs the chosen payment app installed; otherwise only a toast is shown
        // and no order is created.
        if (showCountPrice > 0) {
            if (payType == 5) {
                if (!Utils.checkAliPayInstalled(this)) {
                    ToastUtils.showToast(mContext, "该设备未安装支付宝");
                } else {
                    hlCoursePayPresenter.createOrder(mActivitiesModel.getId_activity() + "", payType, "" + "1", "", useIntegral, curCouponsId);
                }
            } else if (payType == 4) {
                if (Utils.isWeixinAvilible(this)) {
                    hlCoursePayPresenter.createOrder(mActivitiesModel.getId_activity() + "", payType, "" + "1", "", useIntegral, curCouponsId);
                } else {
                    ToastUtils.showToast(mContext, "该设备未安装微信");
                }
            }
        } else {
            // With nothing to pay, the order type is 7 when points is above zero and 0 otherwise;
            // the payType field itself is left unchanged.
            if (points > 0)
                hlCoursePayPresenter.createOrder(mActivitiesModel.getId_activity() + "", 7, "" + "1", "", useIntegral, curCouponsId);
            else
                hlCoursePayPresenter.createOrder(mActivitiesModel.getId_activity() + "", 0, "" + "1", "", useIntegral, curCouponsId);
        }

    }

    @Override
    protected void onDestroy() {
        // Mirrors the guarded register in initView.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public void getPaySuccess() {

    }

    @Override
    public void getPayFail(String response) {

    }

    @Override
    public void getPayInfo(String response) {
        // Expense type "2" treats the pay info reply as a finished purchase: it shows success,
        // posts MessageEvent 100007 and closes without starting any payment.
        if (expenseType.equals("2")) {
            StringToast.alert(this, R.string.successful_purchase);
            // While still registered, this activity's own onMessageEvent also receives 100007,
            // which sets result 3005 and finishes as well.
            EventBus.getDefault().post(new MessageEvent(100007, null));
            finish();
            return;
        }
        try {
            /*根据需要设置的支付类型，调用支付获取信息方法*/
            if (payType == 5) {
                // Alipay reuses the appPayRequest stored by createPayOrderSuccess; WeChat gets
                // the amount in cents as an integer string, such as "8900".
                UnifyPayUtil.payAliPayMiniPro(this, appPayRequest);
            } else if (payType == 4) {
                UnifyPayUtil.payWXWeChat(this, orderNo, String.valueOf(Math.round(actualPayment * 100)));
            }

        } catch (Exception e) {
            // Failures from the payment helpers are only printed.
            e.printStackTrace();
        }

    }

    @Override
    public void getPayInfoFail(String response) {


    }

    @Override
    public void getCouponSuccess(String response) {

    }

    @Override
    public void getCouonFail(String response) {

    }

    @Override
    public void createCourseOrderFail(String response) {
        StringToast.alert(mContext, response);
    }

    @Override
    public void createWxPaySuccess(String response) throws JSONException {
    }

    @Override
    public void createWxPayFail(String response) {

    }

    @Override
    public void createPayOrderSuccess(String response) throws JSONException {
        // An empty reply or a missing details object ends with an error toast and leaves orderNo
        // unset.
        if (TextUtils.isEmpty(response)) {
            StringToast.alert(this, "订单创建异常，请联系客服");
            return;
        }
        JSONObject json = new JSONObject(response);
        JSONObject details = json.optJSONObject("details");
        if (details == null) {
            StringToast.alert(this, "订单创建异常，请联系客服");
            return;
        }
        // optString yields "" when order_id is missing, but nothing below runs without order_id.
        orderNo = details.optString("order_id");
        if (details.has("order_id")) {
            // Branch order: payType 0 with an expense type other than "2" returns result 3005
            // carrying the order number; expense type "2" just finishes; otherwise a zero
            // actualPayment finishes after posting MyEvent 500, and a positive one starts Alipay
            // or WeChat.
            if (payType == 0 && !expenseType.equals("2")) {
                StringToast.alert(this, R.string.successful_purchase);
                EventBus.getDefault().post(new MessageEvent(100007, null));
                Intent backIntent = new Intent();
                backIntent.putExtra("orderNo", orderNo);
                setResult(3005, backIntent);
                finish();
            } else if (expenseType.equals("2")) {
                StringToast.alert(this, R.string.successful_purchase);
                EventBus.getDefault().post(new MessageEvent(100007, null));
                finish();
            } else {
                if (payType == 0 || actualPayment <= 0) {
                    toastMsg(R.string.order_create_success);
                    EventBus.getDefault().post(new MyEvent<>(500));
                    finish();
                } else if (actualPayment > 0) {
                    if (payType == 5) {
                        JSONObject jsonObject = details.optJSONObject("chinaumstradeapppreorder");
                        // getString throws JSONException out of this method if pay_request is
                        // absent; the value is stored in appPayRequest for reuse by getPayInfo.
                        appPayRequest = jsonObject.getString("pay_request");
                        UnifyPayUtil.payAliPayMiniPro(this, appPayRequest);
                    } else if (payType == 4) {
                        // The WeChat amount is actualPayment in whole hundredths, so 79.9 becomes
                        // "7990".
                        UnifyPayUtil.payWXWeChat(this, orderNo, String.valueOf(Math.round(actualPayment * 100)));
                    }
                }

            }
        }

    }

    @Override
    public void createPayOrderFail(String response) {
        StringToast.alert(mContext, response);
    }


    @Override
    public void getOderCheck(String response) {
        if (TextUtils.isEmpty(response)) {
            // An empty check reply creates an order of type 7 with all current points, whether or
            // not the points layout is shown.
            hlCoursePayPresenter.createOrder(mActivitiesModel.getId_activity() + "", 7, "" + "1", "", points, curCouponsId);
        }
    }

    /**
     * Declared sticky, so on registration it also receives the latest MessageEvent posted with
     * postSticky; event types other than 100007 are ignored.
     */
    @Subscribe(sticky = true)
    public void onMessageEvent(MessageEvent event) {
        if (event.getEventType() == 100007) {
            StringToast.alert(mContext, "支付成功");
            Intent backIntent = new Intent();
            backIntent.putExtra("orderNo", orderNo);
            setResult(3005, backIntent);
            finish();
        }
    }

    @Override
    public void getOderCheckFail(String response) {
        ToastUtils.showToast(response);
    }

    @Override
    public void seriesCursesSuccess(String... info) {
        try {
            // info[0] names the request path and info[1] holds its JSON reply; JSON errors are
            // only printed.
            if (info[0].equals("edu/zy-app/operate/coupons-list-use")) {//获取优惠券信息
                JSONObject obj01 = new JSONObject(info[1]);
                // Code 200 with non-empty details parses the coupon list, while an empty list or
                // any other code shows the unused label; code 200 with no details changes nothing.
                if (obj01.optInt("code") == 200) {
                    if (obj01.has("details") && !StringUtils.isEmpty(obj01.getString("details"))) {
                        mCouponList = GsonUtils.jsonToList(obj01.getString("details"), MyCouponListModel.class);
                        if (mCouponList != null && mCouponList.size() > 0) {
                            // The first coupon becomes both the default and the current one, and
                            // setLastPrice then asks the server for the discounted price.
                            curCouponsId = mCouponList.get(0).getId();
                            defaultCouponsId = mCouponList.get(0).getId();
                            setLastPrice();
                            txvCouponHint.setVisibility(View.VISIBLE);
                        } else {
                            txvGoCoupon.setText(getString(R.string.change_coupon_unused));
                        }
                    }
                } else {
                    txvGoCoupon.setText(getString(R.string.change_coupon_unused));
                }

            } else if (info[0].equals("edu/zy-app/operate/course-price-get")) {
                JSONObject obj01 = new JSONObject(info[1]);
                if (obj01.has("details") && !StringUtils.isEmpty(obj01.getString("details"))) {
                    JSONObject details = obj01.getJSONObject("details");
                    //最终价
                    double price = details.optDouble("price", 0);
                    //优惠价格
                    int discount = details.optInt("discount");
                    // The same discount is stored as a double for the local computation in
                    // initPrice.
                    couponsPrice = details.optDouble("discount");
                    initPrice(price / 100);
                    //优惠金额
                    txvGoCoupon.setText(StringUtils.getVipPrice(discount));
                    txvGoCoupon.setTextColor(ContextCompat.getColor(this, R.color.font_fc9402));

                    //积分抵扣
                    points = details.optInt("points");
                    // When the server sends no points, the allowed points are derived as
                    // (sell_price - discount) / 10, capped at the model's total and rounded down
                    // to a multiple of 10. For example, sell_price 8900 and discount 1000 give
                    // 790; with a total of 455, the result becomes 450.
                    if (points == 0) {
                        points = (details.optInt("sell_price") - discount) / 10;
                        if (points > mActivitiesModel.getTotalPoints()) {
                            points = mActivitiesModel.getTotalPoints() / 10 * 10;
                        } else {
                            points = points / 10 * 10;
                        }
                    }
                    // Labels are refreshed here only while a coupon is selected; the no-coupon
                    // path in setLastPrice updates them itself.
                    if (curCouponsId > 0) setTitlePointStr();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void seriesCursesFail(String response) {
        ToastUtils.showToast(this, response);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 10 marks a coupon choice and data must be non-null; "couponId" defaults to
        // -1, which setLastPrice treats as no coupon.
        if (resultCode == 10) {//优惠券返回
            curCouponsId = data.getIntExtra("couponId", -1);
            setLastPrice();
            txvCouponHint.setVisibility(View.GONE);
            // The hint is shown only when the returned coupon is the default one.
            if (curCouponsId == defaultCouponsId && defaultCouponsId > 0)
                txvCouponHint.setVisibility(View.VISIBLE);
            else txvCouponHint.setVisibility(View.GONE);
        }

    }

    /**
     * With a coupon, points are reset to the model's total and the server prices the order,
     * receiving the points only while the points layout is visible. Without a coupon, the coupon
     * discount is cleared and the price is recomputed locally.
     */
    private void setLastPrice() {
        if (curCouponsId > 0) {
            //获取折扣后的价格
            points = mActivitiesModel.getTotalPoints();
            if (layout_points_deduction.getVisibility() == View.VISIBLE) cursesPresenter.getCoursePrice(courseId, curCouponsId, points);
            else cursesPresenter.getCoursePrice(courseId, curCouponsId, 0);
        } else {
            txvGoCoupon.setText(getString(R.string.change_coupon_used));
            txvGoCoupon.setTextColor(ContextCompat.getColor(this, R.color.font_333333));
            couponsPrice = 0;
            points = mActivitiesModel.getTotalPoints();
            setTitlePointStr();
            initPrice();
        }
    }


    /**
     * Writes the current points both to the deduction row and to the label that pairs points with
     * their cash value.
     */
    private void setTitlePointStr() {
        points_deduction.setText(StringUtils.getScoreStr(points));
        points_rules_icon.setText(String.format("%s积分抵%s元", points, StringUtils.getScorePriceStr(points)));
    }
}
