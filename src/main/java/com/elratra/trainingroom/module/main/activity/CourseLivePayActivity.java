/*
 * Checkout screen for a live course. It reads a CourseLiveModel from the launching intent, shows
 * its cover, title and price, and lets the user switch point deduction on or off, pick a coupon
 * and choose a payment type before submitting. The payable amount is computed locally by
 * initPrice() from prices in cents, or taken from the server's course-price reply through
 * initPrice(double) once a coupon is selected. The visibility of layout_points_deduction serves as
 * the flag for whether points are applied, and showCountPrice decides between a paid order and a
 * zero-amount order. HlCoursePayPresenter and SeriesCursesPresenter report back through the
 * interface callbacks here, and completion arrives as a MessageEvent of type 100007 that this
 * activity also subscribes to.
 */
package com.elratra.trainingroom.module.main.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.elratra.trainingroom.R;
import com.elratra.trainingroom.baseclass.BaseActivity;
import com.elratra.trainingroom.dialog.CommonBoottomDialog;
import com.elratra.trainingroom.helper.UserHelper;
import com.elratra.trainingroom.module.course.iview.IHTrainRoomPayView;
import com.elratra.trainingroom.module.course.presenter.HlCoursePayPresenter;
import com.elratra.trainingroom.module.main.entity.CourseLiveModel;
import com.elratra.trainingroom.module.main.iview.SeriesCursesInterface;
import com.elratra.trainingroom.module.main.presenter.SeriesCursesPresenter;
import com.elratra.trainingroom.module.main.widget.CoureLiveView;
import com.elratra.trainingroom.module.mine.info.MyCouponSelectActivity;
import com.elratra.trainingroom.module.mine.info.SuccessfulPaymentActivity;
import com.elratra.trainingroom.module.mine.model.MyCouponListModel;
import com.elratra.trainingroom.receiver.MessageEvent;
import com.elratra.trainingroom.utils.GlideRoundTransform;
import com.elratra.trainingroom.utils.GsonUtils;
import com.elratra.trainingroom.utils.MyEvent;
import com.elratra.trainingroom.utils.StringToast;
import com.elratra.trainingroom.utils.StringUtils;
import com.elratra.trainingroom.utils.ToastUtils;
import com.elratra.trainingroom.utils.UnifyPayUtil;
import com.elratra.trainingroom.utils.Utils;
import com.elratra.trainingroom.utils.ViewTitleBar;
import com.elratra.trainingroom.view.VipOriginalPriceView;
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
 * Acts as click listener and as the view for both presenters, so all network results land in the
 * callback methods below.
 */
public class CourseLivePayActivity extends BaseActivity implements View.OnClickListener,IHTrainRoomPayView, SeriesCursesInterface {
    private TextView course_live_pay_submitbtn;
    private ViewTitleBar titlebar;
    private ImageView item_course_live_image;//课程封面
    private CoureLiveView coureLiveView;
    private TextView item_course_live_title;//课程名称
    private TextView item_course_live_interval_time;//课程价格
    private TextView btmCountBuyPrice;//实付金额
    /**
     * Price text in yuan after findView; for a VIP user with a visible member price, initData
     * replaces it with the member price.
     */
    private String countPrice;
    private int payType = 4;//4:微信；5：支付宝
    private HlCoursePayPresenter hlCoursePayPresenter;
    private String orderNo;

    private TextView points_deduction;//积分抵扣
    private TextView points_rules_icon;//积分规则
    private ToggleButton tbt_start_page;//积分开关
    private LinearLayout layout_points_deduction;//可抵扣布局
    private Context mContext;
    /**
     * Built with Locale.US so the formatted text always uses '.' as separator, which lets
     * Double.parseDouble read it back in initPrice.
     */
    private DecimalFormat decimalFormat;
    private RelativeLayout mChildVdeoLayout;
    private CommonBoottomDialog dialog;
    private TextView txvCouponHint,txvGoCoupon;
    private TextView couponTextView;
    private RadioGroup group_buying_pay_rg;
    private int courseId;
    private SeriesCursesPresenter cursesPresenter;
    /**
     * Coupon discount as returned by the course-price reply; initPrice() divides it by 100, so it
     * is held in cents.
     */
    private double couponsPrice;
    private List<MyCouponListModel> mCouponList = new ArrayList<>();
    private CourseLiveModel courseLiveModel;
    /**
     * Payable amount in yuan, rounded to two decimals and never negative; a positive value selects
     * the payment-app flow, zero selects the direct-order flow.
     */
    private double showCountPrice = 0;
    private String son_order_id;//订单号的id
    private String payCallbackUrl;//支付宝支付回调地址
    /**
     * Points to apply; reset to the course's total points on several paths and replaced by the
     * server's figure after a course-price reply.
     */
    private int points = 0;
    private TextView tv_vip_price, activities_registration_amount;
    /**
     * Zero or negative means no coupon; setLastPrice and the toggle branch on this being greater
     * than 0.
     */
    private int curCouponsId;//当前选中的优惠券
    private int defaultCouponsId;//默认使用的优惠券
    private VipOriginalPriceView vipOriginalPrice;
    private View vip_price_layout;

    @Override
    protected void initialize(int layoutResID) {
        // The layout id passed in is ignored and this screen's own layout is always used.
        super.initialize(R.layout.activity_course_live_pay);
        // EventBus throws when the same subscriber registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        mContext = this;
        hlCoursePayPresenter = new HlCoursePayPresenter(this,this);
        cursesPresenter = new SeriesCursesPresenter(this,this);
    }

    @Override
    protected void findView() {
        courseLiveModel = (CourseLiveModel) getIntent().getSerializableExtra("CourseLiveModel");
        if (courseLiveModel!=null)
            courseId = courseLiveModel.getId_course();
        decimalFormat = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
        course_live_pay_submitbtn = findViewById(R.id.course_live_pay_submitbtn);
        titlebar = findViewById(R.id.course_live_deatils_viewtitle);
        item_course_live_image = findViewById(R.id.item_course_live_image);
        coureLiveView = findViewById(R.id.coureLiveView);
        item_course_live_title = findViewById(R.id.item_course_live_title);
        item_course_live_interval_time = findViewById(R.id.item_course_live_rangtime);
        btmCountBuyPrice = findViewById(R.id.buycourse_submitprice);
        countPrice = courseLiveModel.getTotal_price();
        // Prices with a decimal point go to Utils.changeF2Y as strings, plain integers are parsed
        // first; initPrice() later overwrites showCountPrice anyway.
        if (countPrice.contains(".")){
            showCountPrice = Double.parseDouble(Utils.changeF2Y(countPrice));
            countPrice = Utils.changeF2Y(countPrice);
        }else {
            showCountPrice = Double.parseDouble(Utils.changeF2Y(Integer.parseInt(countPrice)));
            countPrice = Utils.changeF2Y(Integer.parseInt(countPrice));
        }
        couponTextView = findViewById(R.id.buy_coupon_select);
        layout_points_deduction = findViewById(R.id.layout_points_deduction);
        points_rules_icon = findViewById(R.id.points_rules_icon);
        points_deduction = findViewById(R.id.points_deduction);
        tbt_start_page = findViewById(R.id.tbt_start_page);
        mChildVdeoLayout = findViewById(R.id.child_node_video_layout);
        vip_price_layout = findViewById(R.id.vip_price_layout);
        tv_vip_price = findViewById(R.id.tv_vip_price);
        vipOriginalPrice = findViewById(R.id.vipOriginalPrice);
        activities_registration_amount = findViewById(R.id.activities_registration_amount);
        points_rules_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The rules dialog is created once and reused, but its text is refreshed on every
                // open so it reflects the current points value.
                if (dialog == null){
                    dialog = new CommonBoottomDialog(mContext,R.layout.dialog_points_rules);
                    dialog.findViewById(R.id.points_rules_comment_cloase).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                }
                TextView tv_points_rules = dialog.findViewById(R.id.tv_points_rules);
                int scorePriceDouble = StringUtils.getScorePriceDouble(points);
                tv_points_rules.setText(String.format("1.使用积分数量为10的整倍数\n2.每10积分可抵用现金1元\n3.本笔订单最多可以使用积分抵扣%d元", scorePriceDouble));
                dialog.show();
            }
        });
        tbt_start_page.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                // Turning deduction on resets points to the course total before any recalculation,
                // discarding a server-adjusted figure.
                if (on){
                    points = courseLiveModel.getTotalPoints();
                    layout_points_deduction.setVisibility(View.VISIBLE);
                    // With a coupon selected, the point label waits for the course-price reply,
                    // which sets points and calls setTitlePointStr itself.
                    if (curCouponsId <= 0){
                        setTitlePointStr();
                    }
                    if (curCouponsId>0){
                        //计算金额 如果有选中的优惠券 重新根据积分计算金额
                        cursesPresenter.getCoursePrice(courseId, curCouponsId, points);
                    }else {
                        initPrice();
                    }
                }else {
                    // Hiding the layout is what removes the points: initPrice() reads this
                    // visibility and uses 0 points when it is gone.
                    layout_points_deduction.setVisibility(View.GONE);
                    initPrice();
                }
            }
        });
        group_buying_pay_rg = findViewById(R.id.group_buying_pay_rg);
        group_buying_pay_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only these two radio ids change payType; it starts at 4 if the user never
                // touches the group.
                if (checkedId == R.id.poppayselect_alipay){
                    payType = 5;
                }else if (checkedId == R.id.poppayselect_wechatpay){
                    payType = 4;
                }
            }
        });
        txvCouponHint = findViewById(R.id.txv_coupon_hint);
        txvGoCoupon = findViewById(R.id.txv_go_coupon);
        txvGoCoupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The coupon picker opens only when the coupon list request returned at least one
                // coupon; its result comes back in onActivityResult.
                if (mCouponList != null && mCouponList.size()>0)
                    MyCouponSelectActivity.startActivity(CourseLivePayActivity.this,courseId,1,curCouponsId);
            }
        });
        // initData needs the views found above and the model read at the top, so it must run after
        // them.
        initData();
        // The reply arrives in seriesCursesSuccess under the coupons-list-use path and may
        // preselect the first coupon.
        cursesPresenter.getAppUseCouponList(courseId,1,1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.course_live_pay_submitbtn://提交支付
                // Disabled to block repeat submits; on the zero-amount path it stays disabled
                // until an order callback re-enables it.
                course_live_pay_submitbtn.setEnabled(false);
                // Local copy shadows the field so the field value is sent only while the deduction
                // layout is visible.
                int points = 0;
                if (layout_points_deduction.getVisibility() == View.VISIBLE)
                    points = this.points;
                if (showCountPrice>0){
                    course_live_pay_submitbtn.setEnabled(true);
                    if (payType==5){
                        // The Alipay check fails fast with a toast and leaves the button usable;
                        // no order is created.
                        if (!Utils.checkAliPayInstalled(CourseLivePayActivity.this)) {
                            ToastUtils.showToast(this, "该设备未安装支付宝");
                            course_live_pay_submitbtn.setEnabled(true);
                            return;
                        }
                        hlCoursePayPresenter.createOrder(courseLiveModel.getId_course()+"",payType,"1","",points,curCouponsId);
                    }else if(payType==4){
                        if (Utils.isWeixinAvilible(CourseLivePayActivity.this)) {
                            hlCoursePayPresenter.createOrder(courseLiveModel.getId_course()+"",payType,"1","",points,curCouponsId);
                        }else {
                            ToastUtils.showToast(this, "该设备未安装微信");
                            course_live_pay_submitbtn.setEnabled(true);
                        }
                    }
                }else{
                    // The pay type is chosen from the field this.points, while the amount sent is
                    // the local value set above: 7 when the field is positive, otherwise 0.
                    if (this.points>0)
                        hlCoursePayPresenter.createOrder(courseLiveModel.getId_course()+"",7,"1","",points,curCouponsId);
                    else
                        hlCoursePayPresenter.createOrder(courseLiveModel.getId_course()+"",0,"1","",points,curCouponsId);
                }
                break;
            default:
                break;
        }
    }

    private void initData(){
        titlebar.setTitle("购买课程");
        titlebar.setBackFinish(this);
        course_live_pay_submitbtn.setOnClickListener(this);
        // Points label is first set from the course total, before is_exchange decides whether
        // points apply at all.
        points = courseLiveModel.getTotalPoints();//积分数量
        points_deduction.setText(StringUtils.getScoreStr(points));
        item_course_live_title.setText(courseLiveModel.getTitle());
        // total_price is in cents, so "12900" shows as ¥129.00.
        SpannableStringBuilder builder= new SpannableStringBuilder("¥" + decimalFormat.format((Double.parseDouble(courseLiveModel.getTotal_price()) / 100)));
        ForegroundColorSpan colorSpan = new ForegroundColorSpan( ContextCompat.getColor(this,R.color.font_fc9402));
        // Colour spans the whole text, while the 12dp size span at 250 covers only index 0, the
        // currency sign.
        builder.setSpan(colorSpan, 0,builder.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(12,true);
        builder.setSpan(sizeSpan, 0,1,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        item_course_live_interval_time.setText(builder);
        activities_registration_amount.setText(String.format("¥%s",decimalFormat.format(Double.parseDouble(courseLiveModel.getTotal_price()) / 100)));
        coureLiveView.setCourseLiveType(2,null);
        Glide.with(this).load(courseLiveModel.getImage_url()).transform(new CenterCrop(),new GlideRoundTransform(this,5)).placeholder(R.drawable.no_banner).
                error(R.drawable.no_banner).into(item_course_live_image);
        //是否会员价
        if (courseLiveModel.getIs_show() == 1 && UserHelper.getInstance().getUserInfo().getIs_vip() == 1){
            vipOriginalPrice.setVipOriginalPrice(courseLiveModel.getMember_price());
            // A member price of 0 or less is shown as "0.00"; otherwise it goes through
            // Utils.changeF2Y from its string form.
            countPrice = courseLiveModel.getMember_price() <= 0 ? "0.00" : Utils.changeF2Y(String.valueOf(courseLiveModel.getMember_price()));
            vip_price_layout.setVisibility(View.VISIBLE);
            vipOriginalPrice.setVisibility(View.VISIBLE);
            tv_vip_price.setText(String.format("¥%s", decimalFormat.format(Double.parseDouble(countPrice))));
        }else {
            vip_price_layout.setVisibility(View.GONE);
            vipOriginalPrice.setVisibility(View.INVISIBLE);
        }
        //是否显示积分
        if (courseLiveModel.getIs_exchange() == 1){
            points = courseLiveModel.getTotalPoints();
            layout_points_deduction.setVisibility(View.VISIBLE);
            mChildVdeoLayout.setVisibility(View.VISIBLE);
        }else {
            points = 0;
            layout_points_deduction.setVisibility(View.GONE);
            mChildVdeoLayout.setVisibility(View.GONE);
        }
        setTitlePointStr();
        // Every course gets its payable amount computed here.
        initPrice();
    }

    /**
     * Local price path, used when no coupon is selected or the toggle changes without one;
     * couponsPrice is reset to 0 before this path runs from setLastPrice.
     */
    private void initPrice() {
        int points = 0;
        if (layout_points_deduction.getVisibility()==View.VISIBLE)
            points = this.points;
        double price = 0;
        // The member price is used only when it is shown, positive and the user is VIP; a member
        // price of 0 falls back to the full price.
        if (courseLiveModel.getIs_show()==1 && courseLiveModel.getMember_price()>0 && UserHelper.getInstance().getUserInfo().getIs_vip() == 1){
            price = StringUtils.getPriceDouble(courseLiveModel.getMember_price()) - StringUtils.getScorePriceDouble(points) - couponsPrice/100;
        }else {
            // Example: total "12900" and couponsPrice 2000 give 129.00 − 20.00 minus whatever
            // StringUtils.getScorePriceDouble returns for the points.
            price = (Double.parseDouble(courseLiveModel.getTotal_price()) / 100) - StringUtils.getScorePriceDouble(points) - couponsPrice/100;
        }
        // A deduction larger than the price clamps the payable amount to 0, which switches submit
        // to the zero-amount order path.
        if (price>0){
            // Rounding through the formatter keeps showCountPrice at two decimals, e.g. 108.456
            // becomes 108.46.
            showCountPrice = Double.parseDouble(decimalFormat.format(price));
        }else {
            showCountPrice = 0;
        }
        SpannableStringBuilder builder= new SpannableStringBuilder("¥" + decimalFormat.format(showCountPrice));
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(12,true);
        builder.setSpan(sizeSpan, 0,1,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        btmCountBuyPrice.setText(builder);
        // The same payable amount is mirrored into the coupon row text.
        couponTextView.setText(String.format("¥%s", decimalFormat.format(showCountPrice)));
    }

    /**
     * Server price path: takes an already computed yuan amount from the course-price reply and
     * applies the same clamp and display as initPrice().
     */
    private void initPrice(double price) {
        if (price>0){
            showCountPrice = Double.parseDouble(decimalFormat.format(price));
        }else {
            showCountPrice = 0;
        }
        SpannableStringBuilder builder= new SpannableStringBuilder("¥" + decimalFormat.format(showCountPrice));
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(12,true);
        builder.setSpan(sizeSpan, 0,1,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        btmCountBuyPrice.setText(builder);
        couponTextView.setText(String.format("¥%s", decimalFormat.format(showCountPrice)));
    }

    @Override
    public void createPayOrderFail(String message) {
        StringToast.alert(mContext, message);
        course_live_pay_submitbtn.setEnabled(true);
    }

    @Override
    public void createPayOrderSuccess(String jsonString) throws JSONException {
        course_live_pay_submitbtn.setEnabled(true);
        // An empty reply shows a contact-support message and stops; the button is already
        // re-enabled.
        if (TextUtils.isEmpty(jsonString)) {
            StringToast.alert(CourseLivePayActivity.this, "订单创建异常，请联系客服");
            return;
        }
        JSONObject jsonObject = new JSONObject(jsonString);
        // order_id and son_order_id are read before the has check; without order_id nothing below
        // runs.
        JSONObject retDetailsJsonObject = jsonObject.optJSONObject("details");
        orderNo = retDetailsJsonObject.optString("order_id");
        son_order_id = retDetailsJsonObject.optString("son_order_id");
        if (retDetailsJsonObject.has("order_id")) {
            if (payType==0&&showCountPrice<=0){
                StringToast.alert(this,R.string.successful_purchase);
                EventBus.getDefault().post(new MessageEvent(100007, null));
                finish();
                return;
            }
            // A zero amount means nothing is left to pay, so the purchase is reported, event
            // 100007 is posted and the screen returns result 3005 with the order number.
            if (showCountPrice<=0) {
                StringToast.alert(this,R.string.successful_purchase);
                EventBus.getDefault().post(new MessageEvent(100007, null));
                Intent intent = new Intent();
                intent.putExtra("orderNo", orderNo);
                setResult(3005,intent);
                finish();
                return;
            }
            if (payType==0 || showCountPrice<=0) {
                toastMsg(R.string.order_create_success);
                EventBus.getDefault().post(new MyEvent<>(500));
                EventBus.getDefault().post(new MessageEvent(100007, null));
            } else if(showCountPrice > 0){
                if (payType==5) {
                    // The pay_request string inside the nested object is kept in payCallbackUrl
                    // and handed to UnifyPayUtil for Alipay.
                    String payJson = retDetailsJsonObject.optJSONObject("chinaumstradeapppreorder").getString("pay_request");
                    payCallbackUrl = payJson;
                    UnifyPayUtil.payAliPayMiniPro(CourseLivePayActivity.this, payJson);
                } else if (payType==4) {
                    // The WeChat call gets the amount in cents, rounded: 108.5 becomes "10850".
                    UnifyPayUtil.payWXWeChat(CourseLivePayActivity.this, orderNo,String.valueOf(Math.round(showCountPrice*100)));
                }
            }
        }
    }

    /**
     * Subscribed as sticky, so on registration it also receives the latest MessageEvent posted
     * with postSticky, besides those posted while registered.
     */
    @Subscribe(sticky = true)
    public void onMessageEvent(MessageEvent event) {
        // Type 100007 is posted by this class after a successful order or payment and is turned
        // here into the success screen plus result 3005.
        if (event.getEventType() == 100007){
            StringToast.alert(mContext,"购买成功");
            course_live_pay_submitbtn.setEnabled(true);
            Intent intent = new Intent(CourseLivePayActivity.this, SuccessfulPaymentActivity.class);
            intent.putExtra("course_id", courseLiveModel.getId_course() + "");
            intent.putExtra("son_order_id", son_order_id);
            // courseType is "5" when the launching intent set seriesType to true, otherwise "1".
            intent.putExtra("courseType",getIntent().getBooleanExtra("seriesType",false) ? "5":"1");
            startActivity(intent);
            Intent intent1 = new Intent();
            intent1.putExtra("orderNo", orderNo);
            setResult(3005,intent1);
            finish();
        }
    }

    @Override
    public void getPaySuccess() {
        StringToast.alert(CourseLivePayActivity.this,R.string.successful_purchase);
        course_live_pay_submitbtn.setEnabled(true);
        EventBus.getDefault().post(new MyEvent<>(500));
        EventBus.getDefault().post(new MessageEvent(100007, null));
    }

    @Override
    public void createCourseOrderFail(String response) {
        course_live_pay_submitbtn.setEnabled(true);
        // The alert needs a live activity, so nothing is shown once it is destroyed; the button is
        // re-enabled before this check.
        if (isDestroyed())
            return;
        if (!TextUtils.isEmpty(response)) {
            JSONObject json = null;
            try {
                // A body that is not JSON leaves json null and the fixed fallback message is
                // shown; an empty body shows nothing.
                json = new JSONObject(response);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            StringToast.alert(CourseLivePayActivity.this, json != null ? json.optString("msg") : "服务异常");
        }
    }

    @Override
    public void getCouonFail(String message) {
        course_live_pay_submitbtn.setEnabled(true);
    }

    @Override
    public void getPayInfo(String json) {
        course_live_pay_submitbtn.setEnabled(true);
        // With a positive amount this reports success, returns result 3005 and finishes without
        // launching a payment app.
        if (showCountPrice>0){
            StringToast.alert(CourseLivePayActivity.this,R.string.successful_purchase);
            Intent intent = new Intent();
            intent.putExtra("orderNo", orderNo);
            setResult(3005,intent);
            finish();
            return;
        }
        try {
            if (payType==5){
                JSONObject jsonObject = new JSONObject(json);
                String payJson = jsonObject.optJSONObject("chinaumstradeapppreorder").getString("pay_request");
                payCallbackUrl = payJson;
                UnifyPayUtil.payAliPayMiniPro(CourseLivePayActivity.this,payJson);
            }else if (payType==4){
                UnifyPayUtil.payWXWeChat(CourseLivePayActivity.this,orderNo, String.valueOf(showCountPrice));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getPayInfoFail(String body) {
        StringToast.alert(CourseLivePayActivity.this,body);
    }

    @Override
    public void getOderCheck(String info) {
        if (TextUtils.isEmpty(info)){
            hlCoursePayPresenter.createOrder(courseLiveModel.getId_course()+"",7,"1","",points,curCouponsId);
        }
    }

    @Override
    public void getOderCheckFail(String message) {
        ToastUtils.showToast(this,message);
    }

    @Override
    protected void onDestroy() {
        // Unregistering lets the bus drop its reference to this destroyed activity.
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    @Override
    public void seriesCursesSuccess(String... args) {
        try {
            if (args[0].equals("edu/zy-app/operate/coupons-list-use")){
                JSONObject object = new JSONObject(args[1]);
                int code = object.optInt("code");
                if (code==200){
                    if (object.has("details") && !StringUtils.isEmpty(object.getString("details"))){
                        // The first coupon in the list is preselected and also remembered as the
                        // default, so the hint can reappear if the user picks it again.
                        mCouponList = GsonUtils.jsonToList(object.getString("details"),MyCouponListModel.class);
                        if (mCouponList!=null && mCouponList.size()>0) {
                            curCouponsId = mCouponList.get(0).getId();
                            defaultCouponsId = mCouponList.get(0).getId();
                            setLastPrice();
                            txvCouponHint.setVisibility(View.VISIBLE);
                        }else {
                            // An empty list or a non-200 code leaves curCouponsId unchanged and
                            // only swaps the coupon row text.
                            txvGoCoupon.setText(getString(R.string.change_coupon_unused));
                        }
                    }
                }else {
                    txvGoCoupon.setText(getString(R.string.change_coupon_unused));
                }
            }else if (args[0].equals("edu/zy-app/operate/course-price-get")){
                JSONObject object = new JSONObject(args[1]);
                if (object.has("details") && !StringUtils.isEmpty(object.getString("details"))){
                    JSONObject detailsJsonObject = object.getJSONObject("details");
                    // The server price is in cents and converted to yuan before display; a missing
                    // price yields 0.
                    double sell_price = detailsJsonObject.optDouble("price", 0) / 100;
                    initPrice(sell_price);
                    // discount is read twice: as int for the label and as double into couponsPrice
                    // for later local recalculation.
                    int discount = detailsJsonObject.optInt("discount");
                    couponsPrice = detailsJsonObject.optDouble("discount");
                    txvGoCoupon.setText(StringUtils.getVipPrice(discount));
                    txvGoCoupon.setTextColor(ContextCompat.getColor(this, R.color.font_fc9402));
                    points = detailsJsonObject.optInt("points");
                    // If the server returns no points, points is derived from (sell_price −
                    // discount)/10 and rounded down to a multiple of 10, capped by the course
                    // total: sell_price 5000 and discount 1000 give 400; with a total of 357 the
                    // result is 350.
                    if (points == 0){
                        int value = (detailsJsonObject.optInt("sell_price") - discount)/10;
                        if (value > courseLiveModel.getTotalPoints())
                            points = (courseLiveModel.getTotalPoints() / 10) * 10;
                        else
                            points = (value / 10) * 10;
                    }
                    // Updates the point labels only while a coupon is selected; without one the
                    // toggle and setLastPrice refresh them.
                    if (curCouponsId > 0){
                        setTitlePointStr();
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void seriesCursesFail(String message) {
        ToastUtils.showToast(this, message);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 10 marks a coupon choice; a reply without couponId gives -1, which
        // setLastPrice treats as no coupon.
        if (resultCode == 10){
            curCouponsId = data.getIntExtra("couponId",-1);
            setLastPrice();
            txvCouponHint.setVisibility(View.GONE);
            // The hint is shown only when the chosen coupon is the preselected default.
            if (curCouponsId == defaultCouponsId && defaultCouponsId > 0 ){
                txvCouponHint.setVisibility(View.VISIBLE);
            }else {
                txvCouponHint.setVisibility(View.GONE);
            }
        }
    }

    private void setLastPrice(){
        // With a coupon, the price comes from the server, and points are sent only while the
        // deduction layout is visible.
        if(curCouponsId>0){
            points = courseLiveModel.getTotalPoints();
            if (layout_points_deduction.getVisibility() == View.VISIBLE)
                cursesPresenter.getCoursePrice(courseId, curCouponsId, points);
            else
                cursesPresenter.getCoursePrice(courseId, curCouponsId, 0);
        }else{
            txvGoCoupon.setText(getString(R.string.change_coupon_used));
            txvGoCoupon.setTextColor(ContextCompat.getColor(CourseLivePayActivity.this, R.color.font_333333));
            // Without a coupon the discount is cleared before initPrice() so an old coupon is not
            // subtracted again.
            couponsPrice = 0;
            points = courseLiveModel.getTotalPoints();
            setTitlePointStr();
            initPrice();
        }
    }

    //设置总积分字符串
    private void setTitlePointStr(){
        points_deduction.setText(StringUtils.getScoreStr(points));
        // Label text combines the points count with the yuan value StringUtils.getScorePriceStr
        // gives for it.
        points_rules_icon.setText(String.format("%s积分抵%s元", points, StringUtils.getScorePriceStr(points)));
    }

    /**
     * These four callbacks are required by the view interfaces and take no action on this screen.
     */
    @Override
    public void createWxPayFail(String message) {
    }

    @Override
    public void createWxPaySuccess(String jsonString) throws JSONException {
    }

    @Override
    public void getCouponSuccess(String json) {
    }

    @Override
    public void getPayFail(String message) {
    }
}
