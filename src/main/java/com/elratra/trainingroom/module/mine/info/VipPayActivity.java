/*
 * Runs the membership payment screen. It reads the item id and base price from the intent, fetches
 * usable coupons, asks the server for the discounted price, then creates an order and hands it to
 * one of two payment helpers. Every server reply comes back through seriesCursesSuccess, which
 * dispatches on the request path in strings[0] and parses the JSON in strings[1]; failures come
 * back through seriesCursesFail. Success arrives either in the order reply when is_pay is 1 or as
 * a sticky MessageEvent of type 100007. Both paths open VipOpenSuccessfullyActivity, set result
 * 3005 and finish. The coupon picker reports back through onActivityResult with result code 10.
 */
package com.elratra.trainingroom.module.mine.info;

import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.elratra.trainingroom.R;
import com.elratra.trainingroom.baseclass.BaseActivity;
import com.elratra.trainingroom.module.main.iview.SeriesCursesInterface;
import com.elratra.trainingroom.module.main.presenter.SeriesCursesPresenter;
import com.elratra.trainingroom.module.mine.model.MyCouponListModel;
import com.elratra.trainingroom.receiver.MessageEvent;
import com.elratra.trainingroom.utils.GsonUtils;
import com.elratra.trainingroom.utils.StringToast;
import com.elratra.trainingroom.utils.StringUtils;
import com.elratra.trainingroom.utils.ToastUtils;
import com.elratra.trainingroom.utils.UnifyPayUtil;
import com.elratra.trainingroom.utils.Utils;
import com.elratra.trainingroom.utils.ViewTitleBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class VipPayActivity extends BaseActivity implements View.OnClickListener, SeriesCursesInterface {

    private ViewTitleBar titlebar;
    private RadioGroup group_buying_pay_rg;
    private TextView vip_pay_submit;
    /**
     * Item id from the "payId" extra, or -1 if the extra is absent; it is sent with every coupon,
     * price and order request.
     */
    private int payId;
    /**
     * Base price from the "payPrice" extra; setLastPrice restores both amounts to it whenever no
     * coupon is selected.
     */
    private int payPrice;
    /**
     * Either 4 or 5, set by the radio group; it starts at 4, the value for the
     * poppayselect_wechatpay option.
     */
    private int payType = 4;//支付类型
    /**
     * Display form of the amount, produced by Utils.changeF2Y from the integer price; it feeds the
     * price label and the non-negative check in onClick.
     */
    private double showCountPrice = 0;//要支付的总金额
    /**
     * Integer form of the same amount; the payType 4 helper receives this value as a string.
     */
    private int showCountPriceInt = 0;//要支付的总金额

    private TextView tvPayPrice;
    /**
     * Time of the last accepted click, used by the one-second debounce in onClick.
     */
    private long clickTime;
    /**
     * Filled from the order reply and forwarded to the success screen.
     */
    private String valid_period;//会员有效期
    private SeriesCursesPresenter cursesPresenter;

    private TextView txvGoCoupon;  //去使用按钮
    private TextView txvCouponHint;  //优惠券提示
    /**
     * Coupon sent with the price and order requests; setLastPrice treats 0 or less as no coupon.
     */
    private int curCouponsId;  //当前使用的优惠券ID
    /**
     * First coupon in the server list; the hint is shown only while the chosen coupon equals it.
     */
    private int defaultCouponsId;  //默认值是0，其余是app返回使用优惠券的ID
    /**
     * Replaced by the parsed server list; while it is empty, the coupon button does nothing.
     */
    private List<MyCouponListModel> mCouponList = new ArrayList<>();

    @Override
    protected void initialize(int layoutResID) {
        super.initialize(R.layout.activity_vip_pay);
        // Checked first because EventBus.register throws if this subscriber is already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The presenter reports back to this activity through the SeriesCursesInterface callbacks.
        cursesPresenter = new SeriesCursesPresenter(this, this);
    }

    @Override
    protected void findView() {
        payId = getIntent().getIntExtra("payId", -1);
        payPrice = getIntent().getIntExtra("payPrice", 0);
        txvGoCoupon = findViewById(R.id.txv_go_coupon);
        txvCouponHint = findViewById(R.id.txv_coupon_hint);
        vip_pay_submit = findViewById(R.id.vip_pay_submit);
        titlebar = findViewById(R.id.viewtitle);
        titlebar.setTitle("会员中心");
        titlebar.setBackFinish(this);
        tvPayPrice = findViewById(R.id.tvPayPrice);
        // Both price forms start from the base price, and a later price reply may replace them.
        showCountPrice = Double.parseDouble(Utils.changeF2Y(payPrice));
        showCountPriceInt = payPrice;

        /* 默认选中微信支付 */
        group_buying_pay_rg = findViewById(R.id.group_buying_pay_rg);
        // Only the two known option ids change payType; any other id leaves the previous value in
        // place.
        group_buying_pay_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.poppayselect_alipay) {
                    //支付宝
                    payType = 5;
                } else if (checkedId == R.id.poppayselect_wechatpay) {
                    //微信
                    payType = 4;
                }
            }
        });

        txvGoCoupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCouponList == null || mCouponList.size() <= 0) {
                    return;
                }

                // Passes the same 2 that getAppUseCouponList receives, plus the current coupon id.
                MyCouponSelectActivity.startActivity(VipPayActivity.this, payId, 2, curCouponsId);
            }
        });

        //底部提交按钮
        vip_pay_submit.setOnClickListener(this);
        // Shows the base price before the coupon request returns.
        initData();

        // The reply arrives under the coupons-list-use path; if it holds a coupon, that branch
        // triggers the price request.
        cursesPresenter.getAppUseCouponList(payId, 2, 1);

    }

    private void initData() {
        // The text is "¥" followed by StringUtils.getPriceStr of the amount; the span covers only
        // index 0 to 1, the currency sign, and sets it to 12 dp while the number keeps the view's
        // text size.
        SpannableStringBuilder ssb = new SpannableStringBuilder("¥" + StringUtils.getPriceStr(showCountPrice));
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(12, true);
        ssb.setSpan(ass, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvPayPrice.setText(ssb);
    }

    @Override
    public void onClick(View v) {

        // A tap within 1000 ms of the last accepted one is ignored; for example, a tap at t=500
        // after one at t=0 returns early without updating clickTime.
        if (System.currentTimeMillis() - clickTime < 1000) {
            return;
        }
        clickTime = System.currentTimeMillis();

        if (v.getId() == R.id.vip_pay_submit) {
            vip_pay_submit.setEnabled(false);
            //支付价格不小于零时才可支付
            if (showCountPrice >= 0) {
                vip_pay_submit.setEnabled(true);
                if (payType == 5) {
                    //支付宝
                    if (!Utils.checkAliPayInstalled(this)) {
                        ToastUtils.showToast(this, "该设备未安装支付宝");
                        vip_pay_submit.setEnabled(true);
                    } else {
                        // The order request carries the current coupon, and its reply is handled
                        // under the vip-create-order path.
                        cursesPresenter.vipPayCreateOrder(payId, payType, curCouponsId);
                    }
                } else if (payType == 4) {
                    //微信
                    if (Utils.isWeixinAvilible(this)) {
                        cursesPresenter.vipPayCreateOrder(payId, payType, curCouponsId);
                    } else {
                        ToastUtils.showToast(this, "该设备未安装微信");
                        vip_pay_submit.setEnabled(true);
                    }
                }
            } else {
                ToastUtils.showToast(this, "支付参数错误");
            }
        }
    }

    /**
     * Because the subscription is sticky, the latest such event posted before register ran in
     * initialize is still delivered; only type 100007 is acted on.
     */
    @Subscribe(sticky = true)
    public void onMessageEvent(MessageEvent event) {
        if (event.getEventType() == 100007) {
            StringToast.alert(this, "购买成功");
            vip_pay_submit.setEnabled(true);
            Intent intent = new Intent(VipPayActivity.this, VipOpenSuccessfullyActivity.class);
            intent.putExtra("valid_period", valid_period);
            startActivity(intent);
            // Sets result code 3005 for the caller before finishing.
            setResult(3005,new Intent());
            finish();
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
    public void seriesCursesSuccess(String... strings) {
        try {
            // Each branch acts only when the reply has a non-empty details field.
            if (strings[0].equals("edu/zy-app/order/vip-create-order")) {// 会员购买
                vip_pay_submit.setEnabled(true);
                JSONObject object = new JSONObject(strings[1]);
                if (object.has("details") && !StringUtils.isEmpty(object.getString("details"))) {
                    JSONObject details = object.getJSONObject("details");
                    valid_period = details.optString("valid_period");
                    String order_id = details.optString("order_id");
                    int is_pay = details.optInt("is_pay");
                    // When is_pay is 1, the same success steps as the sticky event run at once;
                    // otherwise the order id goes to the payment step chosen by payType.
                    if (is_pay == 1) {
                        StringToast.alert(this, "购买成功");
                        vip_pay_submit.setEnabled(true);
                        Intent intent = new Intent(VipPayActivity.this, VipOpenSuccessfullyActivity.class);
                        intent.putExtra("valid_period", valid_period);
                        startActivity(intent);
                        setResult(3005,new Intent());
                        finish();
                    } else {
                        if (payType == 5) {
                            // payType 5 fetches order info first; that reply returns under the
                            // finish-paying path, where pay_request is handed to
                            // UnifyPayUtil.payAliPayMiniPro.
                            cursesPresenter.getVipOrderInfo(order_id, payType, 1, 1);
                        } else if (payType == 4) {
                            // payType 4 goes straight to the helper with the order id and the
                            // integer amount as text; for example, 1990 becomes "1990".
                            UnifyPayUtil.payWXWeChat(this, order_id, String.valueOf(showCountPriceInt), 1);

                        }
                    }
                }
            } else if (strings[0].equals("edu/zy-app/order/finish-paying")) {//完成支付
                JSONObject object = new JSONObject(strings[1]);
                if (object.has("details") && !StringUtils.isEmpty(object.getString("details"))) {
                    JSONObject pay_request = object.getJSONObject("details");
                    JSONObject chinaumstradeapppreorder = pay_request.optJSONObject("chinaumstradeapppreorder");
                    String alipaymsg = Objects.requireNonNull(chinaumstradeapppreorder).getString("pay_request");
                    UnifyPayUtil.payAliPayMiniPro(this, alipaymsg);
                }
            } else if (strings[0].equals("edu/zy-app/operate/coupons-list-use")) {
                JSONObject object = new JSONObject(strings[1]);
                if (object.has("details") && !StringUtils.isEmpty(object.getString("details"))) {
                    // If the parsed list is null or empty, the unused-coupon label is shown and
                    // curCouponsId stays unchanged.
                    mCouponList = GsonUtils.jsonToList(object.getString("details"), MyCouponListModel.class);
                    if (mCouponList == null || mCouponList.size() <= 0) {
                        //暂无可用优惠券
                        txvGoCoupon.setText(getString(R.string.change_coupon_unused));
                    } else {
                        //有可用优惠券，默认使用第一张
                        curCouponsId = mCouponList.get(0).getId();
                        // Remembered so onActivityResult can tell whether the user has picked the
                        // default coupon again.
                        defaultCouponsId = mCouponList.get(0).getId();
                        //请求接口
                        setLastPrice();
                        //显示优惠券提示
                        txvCouponHint.setVisibility(View.VISIBLE);
                    }
                }

            } else if (strings[0].equals("edu/zy-app/operate/vip-price-get")) { //获取最终价格接口
                JSONObject object = new JSONObject(strings[1]);
                if (object.has("details") && !StringUtils.isEmpty(object.getString("details"))) {
                    JSONObject jsonObject = object.getJSONObject("details");
                    int currentPrice = jsonObject.optInt("price", 0);
                    // A negative price leaves the shown amount unchanged, but the discount label
                    // below is still updated.
                    if (currentPrice >= 0) {
                        showCountPrice = Double.parseDouble(Utils.changeF2Y(currentPrice));
                        showCountPriceInt = currentPrice;
                        initData();
                    }
                    // optInt gives 0 when discount is missing, and getVipPrice still formats that
                    // 0.
                    int discount = jsonObject.optInt("discount");
                    txvGoCoupon.setText(StringUtils.getVipPrice(discount));
                    txvGoCoupon.setTextColor(ContextCompat.getColor(this, R.color.font_fc9402));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void seriesCursesFail(String message) {
        // Re-enables submit after any failed request so the user can try again.
        vip_pay_submit.setEnabled(true);
        ToastUtils.showToast(this, message);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only result code 10 from the coupon picker is handled; any other result keeps the
        // current coupon.
        if (resultCode == 10) {
            // A missing couponId gives -1, which setLastPrice treats as no coupon.
            curCouponsId = data.getIntExtra("couponId", -1);

            setLastPrice();

            // For example, with default 12, choosing 12 shows the hint, while choosing 0 or
            // another id hides it.
            if (curCouponsId == defaultCouponsId && defaultCouponsId > 0) {
                //显示优惠券提示
                txvCouponHint.setVisibility(View.VISIBLE);
            } else {
                //隐藏优惠券提示
                txvCouponHint.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 设置最终的价格
     */
    private void setLastPrice() {
        // A positive id asks the server for the discounted price, which returns through the
        // vip-price-get branch; otherwise the label and both amounts go back to the base payPrice.
        if (curCouponsId > 0) {
            cursesPresenter.getVipPrice(payId, curCouponsId);
        } else {
            txvGoCoupon.setText(getString(R.string.change_coupon_used));
            txvGoCoupon.setTextColor(ContextCompat.getColor(this, R.color.font_333333));

            showCountPrice = Double.parseDouble(Utils.changeF2Y(payPrice));
            showCountPriceInt = payPrice;
            initData();
        }
    }

}
