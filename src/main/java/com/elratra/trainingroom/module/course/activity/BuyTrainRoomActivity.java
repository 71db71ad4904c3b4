/*
 * Runs the course purchase screen: it reads a course and its child list from the launching intent,
 * shows the regular or member price, and lets the user apply points, pick a coupon and choose
 * WeChat or Alipay. The payable amount is either computed locally by initPrice() or fetched from
 * the server through SeriesCursesPresenter, whose answers come back in seriesCursesSuccess. The
 * fields points, curCouponsId, couponsPrice and actualPayment are shared by both paths and by the
 * submit handler. Submitting creates an order through HlCoursePayPresenter, and
 * createPayOrderSuccess then starts a payment SDK or posts a code-500 MyEvent. That event is
 * caught by formWxPaySuccess, which opens the success page.
 */
package com.elratra.trainingroom.module.course.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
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
import com.elratra.trainingroom.module.main.iview.SeriesCursesInterface;
import com.elratra.trainingroom.module.main.presenter.SeriesCursesPresenter;
import com.elratra.trainingroom.module.mine.info.MyCouponSelectActivity;
import com.elratra.trainingroom.module.mine.info.SuccessfulPaymentActivity;
import com.elratra.trainingroom.module.mine.model.MyCouponListModel;
import com.elratra.trainingroom.network.course.response.CourseChildResponse;
import com.elratra.trainingroom.network.course.response.CourseModel;
import com.elratra.trainingroom.utils.GlideRoundTransform;
import com.elratra.trainingroom.utils.GsonUtils;
import com.elratra.trainingroom.utils.LogUtil;
import com.elratra.trainingroom.utils.MyEvent;
import com.elratra.trainingroom.utils.StringUtils;
import com.elratra.trainingroom.utils.ToastUtils;
import com.elratra.trainingroom.utils.UnifyPayUtil;
import com.elratra.trainingroom.utils.Utils;
import com.elratra.trainingroom.utils.ViewTitleBar;
import com.elratra.trainingroom.view.VipOriginalPriceView;
import com.zcw.togglebutton.ToggleButton;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 电子课程购买
 */
public class BuyTrainRoomActivity extends BaseActivity implements View.OnClickListener,IHTrainRoomPayView, SeriesCursesInterface{


    private static final int SDK_PAY_FLAG = 1;

    /**
     * 课程id
     */
    private int courseId;

    private ViewTitleBar mViewTitleBar;
    /**
     * 课程数据
     */
    private CourseModel mCourseModel;
    /**
     * Child entries from the intent, looked up by position on submit using the integer keys of
     * selectedVideoMap.
     */
    private List<CourseChildResponse> mChildModels;
    private RelativeLayout mChildVdeoLayout;
    private TextView buyCourseType;//购买类型
    private TextView buyCourseTypePrice;//购买类型
    private TextView btmCountBuyPrice;//底部总价
    private TextView btmSubmitTv;
    private Drawable rightDrawable;//右侧图标
    private DecimalFormat decimalFormat;
    /**
     * Price string in yuan, first taken from getDoublePrice(); it is replaced by the converted
     * member price when the member-price row is shown.
     */
    private String countPrice;//总价
    private String orderPrice;//总价
    private TextView couponTextView;
    //选择视频Map
    private LinkedHashMap<Integer, Boolean> selectedVideoMap;
    /**
     * Comma-separated child ids, rebuilt from scratch on every submit.
     */
    private String sectionList;

    private HlCoursePayPresenter hlCoursePayPresenter;
    /**
     * Chosen channel: 4 for WeChat (the default) and 5 for Alipay. The order calls also pass 7 or
     * 0 directly when nothing is left to pay.
     */
    private int payType = 4;

    public static boolean WX_PAYED = false;
    private String couponId = "";
    private String curentCouponId = ""; //当前优惠券id
    private String couponPrice = "";
    /**
     * Points to deduct. Several paths reset it to the course total, and the server price response
     * can overwrite it.
     */
    private int points = 0; //积分数
    private ToggleButton tbt_start_page;
    private LinearLayout layout_points_deduction;
    private TextView points_deduction;
    private TextView points_rules_icon;
    private CommonBoottomDialog bottomDialog;
    private RadioGroup group_buying_pay_rg;
    /**
     * Amount to charge in yuan, rounded to two decimals and never below 0; the submit and payment
     * branches key off it.
     */
    private double actualPayment = 0; //实际支付金额

    private SeriesCursesPresenter cursesPresenter;
    private List<MyCouponListModel> mCouponList = new ArrayList<>();
    private TextView txvGoCoupon;
    private TextView txvCouponHint;
    private View vip_price_layout;
    private TextView tv_vip_price;
    /**
     * Selected coupon id; any value of 0 or less means no coupon. It starts as the first coupon
     * from the list and is replaced by the picker result.
     */
    private int curCouponsId;
    /**
     * Coupon discount in fen, which is why initPrice divides it by 100.
     */
    private double couponsPrice;//抵用价格
    private String orderNo;
    private String son_order_id;
    /**
     * First coupon from the list, kept so the hint can be shown again when the user picks it back.
     */
    private int defaultCouponsId;
    private VipOriginalPriceView vipOriginalPrice;

    @Override
    protected void onDestroy() {
        // Pairs with the register call in findView so the bus no longer delivers events to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void initialize(int layoutResID) {
        // The layoutResID argument is ignored and this layout is always used; both presenters get
        // this activity as context and as their result callback.
        super.initialize(R.layout.activity_buycourse);
        hlCoursePayPresenter = new HlCoursePayPresenter(this, this);
        cursesPresenter = new SeriesCursesPresenter(this, this);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void findView() {
        mCourseModel = getIntent().getParcelableExtra("courseModel");
        mChildModels = getIntent().getExtras().getParcelableArrayList("courseChildModeList");
        if (mCourseModel != null && !TextUtils.isEmpty(mCourseModel.getId())) {
            // Integer.valueOf throws NumberFormatException for a non-numeric id; with no model or
            // an empty id, courseId stays 0.
            courseId = Integer.valueOf(mCourseModel.getId());
        }
        mViewTitleBar =  findViewById(R.id.buycourse_titleview);
        mViewTitleBar.setBackFinish(this);
        mViewTitleBar.setTitle("购买课程");
        buyCourseType = (TextView) findViewById(R.id.buycourse_type);
        buyCourseTypePrice = (TextView) findViewById(R.id.buycourse_type_price);
        btmCountBuyPrice = (TextView) findViewById(R.id.buycourse_submitprice);
        mChildVdeoLayout = findViewById(R.id.child_node_video_layout);
        btmSubmitTv = (TextView) findViewById(R.id.buycourse_submitbtn);
        couponTextView = (TextView)findViewById(R.id.buy_coupon_select);
        layout_points_deduction = findViewById(R.id.layout_points_deduction);
        points_rules_icon = findViewById(R.id.points_rules_icon);
        points_deduction = findViewById(R.id.points_deduction);
        tbt_start_page = findViewById(R.id.tbt_start_page);
        group_buying_pay_rg = findViewById(R.id.group_buying_pay_rg);
        vip_price_layout = findViewById(R.id.vip_price_layout);
        tv_vip_price = findViewById(R.id.tv_vip_price);
        vipOriginalPrice = findViewById(R.id.vipOriginalPrice);
        btmSubmitTv.setOnClickListener(this);
        findViewById(R.id.videos_icon).setVisibility(View.GONE);
        findViewById(R.id.item_course_deatils_video_time).setVisibility(View.GONE);

        // Registration makes formWxPaySuccess receive MyEvent posts, including the code-500 events
        // posted by this class.
        EventBus.getDefault().register(this);
        points_rules_icon.setOnClickListener(this);
        // On: points go to the course total and the deduction row is shown. With a coupon, the
        // server computes the price; without one, initPrice runs locally. Off: the row is hidden,
        // and initPrice treats a hidden row as no deduction, so points stop counting without being
        // reset.
        tbt_start_page.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                if (on) {
                    points =  mCourseModel.getTotalPoints();
                    layout_points_deduction.setVisibility(View.VISIBLE);
                    // With a coupon, the hint is refreshed later in seriesCursesSuccess, once the
                    // server has returned the usable points.
                    if(curCouponsId <= 0){
                        setTitlePointStr(); //设置文本显示提示
                    }
                    if(curCouponsId > 0){
                        cursesPresenter.getCoursePrice(courseId, curCouponsId, points);
                    }else{
                        initPrice();
                    }

                } else {
                    layout_points_deduction.setVisibility(View.GONE);
                    initPrice();
                }

            }
        });

        group_buying_pay_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (R.id.poppayselect_alipay == checkedId) {

                    payType = 5;
                } else if (R.id.poppayselect_wechatpay == checkedId) {
                    payType = 4;
                }
            }
        });
        txvCouponHint = (TextView) findViewById(R.id.txv_coupon_hint);
        txvGoCoupon = (TextView)findViewById(R.id.txv_go_coupon);
        txvGoCoupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mCouponList != null && mCouponList.size() > 0){
                    // The picker opens only when coupons were loaded. Its answer comes back in
                    // onActivityResult with result code 10.
                    MyCouponSelectActivity.startActivity(BuyTrainRoomActivity.this, courseId, 1, curCouponsId);
                }
            }
        });
        // Loads the usable coupons; the reply is handled in seriesCursesSuccess under the
        // coupons-list-use path.
        cursesPresenter.getAppUseCouponList(courseId, 1, 1); //课程购买优惠券列表查询
    }

    @Override
    protected void initView() {
        // The "0.00" pattern always gives two decimals, with DecimalFormat's default HALF_EVEN
        // rounding.
        decimalFormat = new DecimalFormat("0.00");
        selectedVideoMap = new LinkedHashMap<>();
        if (mCourseModel != null) {
            if (!TextUtils.isEmpty(mCourseModel.getId())) {
                courseId =  Integer.valueOf(mCourseModel.getId());
            }
            LogUtil.e("Allow_buy_unit",""+mCourseModel.getAllow_buy_unit());
            //课程图片
            Glide.with(this).load(mCourseModel.getCover()).placeholder(R.drawable.default_drawable_color)
                    .transform(new CenterCrop(), new GlideRoundTransform(getCurrentContext(), 5))
                    .into(((ImageView) findViewById(R.id.item_course_deatils_video_thumb)));
            ((TextView) findViewById(R.id.item_course_deatils_videotitle)).setText(mCourseModel.getName());

            // The header price shows a ¥ sign in orange; the size span below covers only index 0
            // to 1, so only the currency sign is drawn at 12dp.
            countPrice = mCourseModel.getDoublePrice();
            SpannableStringBuilder buyPrice = new SpannableStringBuilder("¥" + decimalFormat.format(Double.valueOf(countPrice)));
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(this, R.color.font_fc9402));
            buyPrice.setSpan(foregroundColorSpan, 0, buyPrice.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            AbsoluteSizeSpan span = new AbsoluteSizeSpan(12, true);
            buyPrice.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ((TextView) findViewById(R.id.item_course_deatils_videoinitiator)).setText(buyPrice);

            rightDrawable = ContextCompat.getDrawable(this, R.drawable.img_buycourse_recommend);
            rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());

            buyCourseType.setSelected(true);
            buyCourseType.setText("课程金额");

            buyCourseTypePrice.setText(String.format("¥%s", decimalFormat.format(Double.parseDouble(countPrice) - points)));

            // The member row needs course support and a VIP user, but not a positive member price.
            // A zero member price shows ¥0.00 here, while initPrice falls back to the regular
            // price.
            if(mCourseModel.getIs_show() == 1 /*0代表不支持会员价，1代表支持会员价*/
                    && UserHelper.getInstance().getUserInfo().getIs_vip() == 1 /*0代表不是会员，1代表是会员*/){
                vipOriginalPrice.setVipOriginalPrice(mCourseModel.getMember_price());
                countPrice = mCourseModel.getMember_price() > 0?Utils.changeF2Y(String.valueOf(mCourseModel.getMember_price())):"0.00";
                vip_price_layout.setVisibility(View.VISIBLE);
                vipOriginalPrice.setVisibility(View.VISIBLE);
                tv_vip_price.setText(String.format("¥%s", decimalFormat.format(Double.parseDouble(countPrice))));
            }else{
                vip_price_layout.setVisibility(View.GONE);
                vipOriginalPrice.setVisibility(View.GONE);
            }
            //课程支持积分抵扣
            if (mCourseModel.getIs_exchange() == 1) {
                points = mCourseModel.getTotalPoints();
                mChildVdeoLayout.setVisibility(View.VISIBLE);
                points = mCourseModel.getTotalPoints();
                layout_points_deduction.setVisibility(View.VISIBLE);
            } else {
                points = 0;
                layout_points_deduction.setVisibility(View.GONE);
                mChildVdeoLayout.setVisibility(View.GONE);
            }
            setTitlePointStr();

            initPrice();
        }


    }


    /**
     * Computes the payable amount on the device. The base is the member price when the course
     * supports it, the member price is above 0 and the user is VIP; otherwise it is
     * getDoublePrice(). Points are subtracted only while the deduction row is visible, and
     * couponsPrice is subtracted after converting fen to yuan. Example: base 99.00, no points,
     * couponsPrice 1000 gives 99.00 - 10.00 = 89.00.
     */
    private void initPrice() {
        int freePoints = 0; //可抵扣的积分
        if (layout_points_deduction.getVisibility() == View.VISIBLE) { //判断是否开启了积分抵扣开关
            freePoints = points; //可抵扣的积分
        }
        double price = 0;
        if(mCourseModel.getIs_show() == 1 /*0代表不支持会员价，1代表支持会员价*/
                && mCourseModel.getMember_price() > 0 /*会员价格大于0*/
                && UserHelper.getInstance().getUserInfo().getIs_vip() == 1 /*0代表不是会员，1代表是会员*/){
            price = StringUtils.getPriceDouble(mCourseModel.getMember_price()) - StringUtils.getScorePriceDouble(freePoints);
            price -=  couponsPrice / 100.0; //减去优惠价格（分转元）
        }else{
            price = Double.parseDouble(mCourseModel.getDoublePrice()) - StringUtils.getScorePriceDouble(freePoints);
            price -=  couponsPrice / 100.0; //减去优惠价格（分转元）
        }
        //价格四舍五入  省略小数点后面两位
        String strPrice = decimalFormat.format(price);//小数点最后两位
        // A negative result is clamped to 0. For example, a 5.00 course with a 10.00 coupon gives
        // -5, so actualPayment becomes 0 and submit takes the points or free order path.
        if (price > 0) {
            // Parsing the formatted string rounds actualPayment to whole cents. The WeChat amount
            // later derived from it then matches the displayed price.
            actualPayment = Double.parseDouble(strPrice); //实际付款
        } else {
            actualPayment = 0;
        }
        SpannableStringBuilder buyPrice = new SpannableStringBuilder("¥" + decimalFormat.format(actualPayment));
        AbsoluteSizeSpan span = new AbsoluteSizeSpan(12, true);
        buyPrice.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        btmCountBuyPrice.setText(buyPrice);
        // The coupon row also shows the final payable amount, not the coupon value.
        couponTextView.setText(String.format("¥%s", decimalFormat.format(actualPayment)));

    }

    /**
     * Shows a final price already computed by the server, in yuan, with the same rounding and zero
     * floor but no local deductions.
     */
    private void initPrice(double price) {
        //价格四舍五入  省略小数点后面两位
        String strPrice = decimalFormat.format(price);//小数点最后两位
        if (price > 0) {
            actualPayment = Double.parseDouble(strPrice);
        } else {
            actualPayment = 0;
        }

        SpannableStringBuilder buyPrice = new SpannableStringBuilder("¥" + decimalFormat.format(actualPayment));
        AbsoluteSizeSpan span = new AbsoluteSizeSpan(12, true);
        buyPrice.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        btmCountBuyPrice.setText(buyPrice);
        couponTextView.setText(String.format("¥%s", decimalFormat.format(actualPayment)));

    }


    //订单支付成功
    @Subscribe
    public void formWxPaySuccess(MyEvent<Boolean> event) {
        // Only code 500 is handled; it is posted after a direct success in createPayOrderSuccess
        // and from getPaySuccess.
        if (event.getCode() == 500) {
            // Skips starting the result page when the activity is already finishing.
            if (isFinishing()) {
                return;
            }
            Intent mToPayResultActivity = new Intent(BuyTrainRoomActivity.this, SuccessfulPaymentActivity.class);
            mToPayResultActivity.putExtra("course_id", mCourseModel.getId());
            // son_order_id comes from the last successful createPayOrderSuccess; before any order
            // it is null.
            mToPayResultActivity.putExtra("son_order_id", son_order_id);
            mToPayResultActivity.putExtra("courseType", "4");
            startActivity(mToPayResultActivity);
            // Finishing removes the purchase page, so going back from the result page does not
            // return here.
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buycourse_submitbtn:  //去付款
                try {
                    sectionList = "";
                    // Keys are treated as child positions 0..size-1. Each true entry appends that
                    // child's id: true at 0 and 2 with ids 11 and 13 gives "11,13" and
                    // wholePurchase "0". An empty map leaves sectionList empty, so the whole
                    // course ("1") is bought.
                    for (int i = 0; i < selectedVideoMap.size(); i++) {
                        if (selectedVideoMap.get(i)) {//判断键值是否为true
                            //购买课程或者课程
                            if (TextUtils.isEmpty(sectionList)) {
                                sectionList = mChildModels.get(i).getId();
                            } else {
                                sectionList += "," + mChildModels.get(i).getId();
                            }
                        }
                    }
                    String wholePurchase = "1";
                    if (!TextUtils.isEmpty(sectionList)) {
                        wholePurchase = "0"; //不是全部购买 课程
                    }
                    int freePoints = 0; //可抵扣的积分
                    if (layout_points_deduction.getVisibility() == View.VISIBLE) //判断是否开启了积分抵扣开关
                        freePoints = points; //可抵扣的积分
                    // The channel is picked in order: the chosen payType when money is due, else 7
                    // when points is positive (checked even if the row is hidden), else 0.
                    if(actualPayment > 0) {
                        hlCoursePayPresenter.createPayOrder(mCourseModel.getId(), payType, wholePurchase, sectionList, freePoints, curCouponsId);
                    }
                    else if (points > 0) {
                        hlCoursePayPresenter.createPayOrder(mCourseModel.getId(), 7, wholePurchase, sectionList, freePoints, curCouponsId);
                    } else
                         hlCoursePayPresenter.createPayOrder(mCourseModel.getId(),0, wholePurchase, sectionList, freePoints, curCouponsId);
                } catch (Exception e) {
                    // Any failure while building the request is only printed; no order is created
                    // and the user gets no message.
                    e.printStackTrace();
                }
                break;
            case R.id.points_rules_icon:
                // The rules dialog is built once and reused. Its text is refreshed on every show
                // so it reflects the current points.
                if(bottomDialog == null){
                    bottomDialog = new CommonBoottomDialog(this, R.layout.dialog_points_rules);
                    bottomDialog.findViewById(R.id.points_rules_comment_cloase).setOnClickListener(new View.OnClickListener(){
                        @Override
                        public void onClick(View v) {
                            bottomDialog.dismiss();
                        }
                    });
                }
                ((TextView)bottomDialog.findViewById(R.id.tv_points_rules)).setText(String.format("1.使用积分数量为10的整倍数\n2.每10积分可抵用现金1元\n3.本笔订单最多可以使用积分抵扣%s元", StringUtils.getScorePriceDouble(points)));
                bottomDialog.show();
                break;
            default:
                break;
        }
    }

    /**
     * Treats the error body as JSON and shows its message field. Unparsable text shows the
     * fallback string, and an empty body shows nothing.
     */
    @Override
    public void createCourseOrderFail(String s) {
        if (isDestroyed()) {
            return;
        }
        if (!TextUtils.isEmpty(s)) {
            JSONObject json = null;
            try {
                json = new JSONObject(s);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            toastMsg((json != null) ? json.optString("message") : "服务异常");
        }
    }

    /**
     * An empty check result creates a whole-course order with pay type 7, no sections, the current
     * points and the current coupon.
     */
    @Override
    public void getOderCheck(String info) {
        if (TextUtils.isEmpty(info)) {
            hlCoursePayPresenter.createOrder(mCourseModel.getId() + "", 7, "1", "", points, curCouponsId);
        }
    }


    /**
     * Reads order_id and son_order_id from details and continues only when order_id is present.
     */
    @Override
    public void createPayOrderSuccess(String info) throws JSONException {
        if (TextUtils.isEmpty(info)) {
            toastMsg("订单创建异常，请联系客服");
            return;
        }
        JSONObject json = new JSONObject(info);
        JSONObject details = json.optJSONObject("details");
        orderNo = details.optString("order_id");
        son_order_id = details.optString("son_order_id");

        if (details.has("order_id")) {
            orderPrice = details.optString("total_amount");
            // The payType field only ever holds 4 or 5 here, so the else branch is reached when
            // actualPayment is 0, which covers the points and free orders.
            if (payType != 0 && (actualPayment >0 )) { //积分已将价格抵为0时不再走其他支付方式
                if (actualPayment > 0 ) { //实际支付金额大于0时
                    if (payType == 5) { //支付宝支付
                        // Alipay receives the pay_request string nested under
                        // chinaumstradeapppreorder in the order reply.
                        String payData = details.optJSONObject("chinaumstradeapppreorder").getString("pay_request");
                        UnifyPayUtil.payAliPayMiniPro(BuyTrainRoomActivity.this, payData);
                    } else if (payType == 4) { //微信支付
                        // WeChat takes the amount in fen. Math.round fixes binary drift: 0.29 *
                        // 100 is 28.999999999999996 as a double, which rounds to 29 where a cast
                        // would give 28.
                        UnifyPayUtil.payWXWeChat(BuyTrainRoomActivity.this, orderNo, String.valueOf(Math.round(actualPayment * 100)));
                    }
                }
            } else { //直接支付成功，返回上一页
                toastMsg(R.string.order_create_success);
                // No SDK step is needed, so the code-500 event alone moves to the success page
                // through formWxPaySuccess.
                EventBus.getDefault().post(new MyEvent<>(500));
            }

        }

    }

    @Override
    public void createPayOrderFail(String s) {
        if (isDestroyed()) {
            return;
        }
        if (!TextUtils.isEmpty(s)) {
            // Unlike createCourseOrderFail, the raw text is shown without JSON parsing.
            toastMsg(s);
        }
    }

    @Override
    public void getPaySuccess() {
        toastMsg(R.string.pay_success);
        // Reuses the code-500 path, so a confirmed payment opens the same success page.
        EventBus.getDefault().post(new MyEvent<>(500));
    }


    @Override
    public void getPayInfo(String result) {

    }

    @Override
    public void getPayInfoFail(String s) {

    }

    @Override
    public void getPayFail(String s) {
        // Payment failure only shows the message; the user stays on this page to retry.
        toastMsg(s);
    }

    @Override
    public void createWxPaySuccess(String result) throws JSONException {

    }

    @Override
    public void createWxPayFail(String result) {

    }

    @Override
    public void getCouponSuccess(String json)  {
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONArray array = jsonObject.optJSONArray("list");
            if (array != null && array.length() > 0) {
                // Keeps the first coupon's id and price as strings; an empty or missing list
                // leaves the previous values in place.
                couponId = array.optJSONObject(0).optString("id");
                couponPrice = array.optJSONObject(0).optString("price");

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getCouonFail(String s) {

    }

    @Override
    public void getOderCheckFail(String s) {

    }


    @Override
    public void seriesCursesSuccess(String... result) {
        try {
            // Replies are routed by request path in result[0], with the body in result[1].
            if (result[0].equals("edu/zy-app/operate/coupons-list-use")) {
                JSONObject jsonObject = new JSONObject(result[1]);
                // With code 200 and a non-empty details field, the first coupon becomes both the
                // current and the default choice, and the server is asked for the discounted
                // price. A non-200 code or an empty list marks coupons as unusable; a 200 with no
                // details changes nothing.
                if (jsonObject.optInt("code") == 200) {
                    if (jsonObject.has("details") && !StringUtils.isEmpty(jsonObject.getString("details"))) {
                        List<MyCouponListModel> mMyCouponListModels = GsonUtils.jsonToList(jsonObject.getString("details"), MyCouponListModel.class);
                        mCouponList = mMyCouponListModels;
                        if(mCouponList != null && mCouponList.size() > 0){
                            curCouponsId =  mCouponList.get(0).getId();
                            defaultCouponsId = curCouponsId; //默认优惠券id
                            setLastPrice();
                            txvCouponHint.setVisibility(View.VISIBLE);
                        }else{ //不可用
                            txvGoCoupon.setText(getString(R.string.change_coupon_unused));
                        }
                    }
                }else{ //不可用
                    txvGoCoupon.setText(getString(R.string.change_coupon_unused));
                }

            }
            else if(result[0].equals("edu/zy-app/operate/course-price-get")){
                JSONObject jsonObject = new JSONObject(result[1]);
                if (jsonObject.has("details") && !StringUtils.isEmpty(jsonObject.getString("details"))) {
                    JSONObject details = jsonObject.getJSONObject("details");
                    // The server price is in fen, so 8900 becomes 89.0 before display. The
                    // discount is stored in couponsPrice so that a later local initPrice still
                    // subtracts it.
                    initPrice(details.optDouble("price", 0) / 100); //课程最终价格
                    int discount = details.optInt("discount"); //优惠金额
                    couponsPrice =  details.optDouble("discount");
                    txvGoCoupon.setText(StringUtils.getVipPrice(discount));
                    txvGoCoupon.setTextColor(ContextCompat.getColor(this, R.color.font_fc9402));
                    //接口返回的积分不等于0时直接使用，不再根据优惠券价格计算积分
                    if((points = details.optInt("points")) == 0) {
                        //接口返回的积分为0，根据优惠后的课程价格计算积分，不能超过指定比例
                        int price = details.optInt("sell_price") - discount;
                        // Used only when the server returns 0 points. Example: sell_price 9900 and
                        // discount 1000 give 8900 and tmpPoints 890. With a course total of 505,
                        // points become 500; with a total of 1000, points become 890. Both are
                        // rounded down to a multiple of 10.
                        int tmpPoints = price / 10; //优惠券可兑换积分
                        //优惠券兑换积分 大于课程最大可兑换积分
                        if(tmpPoints > mCourseModel.getTotalPoints()){
                            points = (mCourseModel.getTotalPoints() / 10) * 10;
                        }else{
                            points = (tmpPoints / 10) * 10;
                        }
                    }

                    // The hint is refreshed only with a coupon selected; without one, setLastPrice
                    // refreshes it itself.
                    if(curCouponsId > 0) {
                        setTitlePointStr(); //设置文本显示提示
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void seriesCursesFail(String info) {
        // Server errors from either presenter request are shown as a toast and leave the prices
        // unchanged.
        ToastUtils.showToast(this, info);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == 10){
            // A missing couponId extra gives -1, which setLastPrice treats as no coupon.
            curCouponsId = data.getIntExtra("couponId", -1);
            setLastPrice(); //查询最新的课程价格
            // The hint shows only when the user goes back to the default coupon.
            if(curCouponsId == defaultCouponsId && defaultCouponsId > 0){
                txvCouponHint.setVisibility(View.VISIBLE);
            }else{
                txvCouponHint.setVisibility(View.GONE);
            }

        }

    }

    /**
     * Re-prices after the coupon changes. With a coupon, points go back to the course total and
     * the server is asked for the price, with points sent only while deduction is visible. Without
     * a coupon, the label and colour are reset, the discount is cleared and the price is computed
     * locally.
     */
    private void setLastPrice(){
        if(curCouponsId > 0) {
            points = mCourseModel.getTotalPoints();
            //刷新课程价格
            if(layout_points_deduction.getVisibility() == View.VISIBLE) {
                cursesPresenter.getCoursePrice(courseId, curCouponsId, points);
            }else{
                cursesPresenter.getCoursePrice(courseId, curCouponsId, 0);
            }
        }else{
            txvGoCoupon.setText(getString(R.string.change_coupon_used));
            txvGoCoupon.setTextColor(ContextCompat.getColor(this, R.color.font_333333));
            couponsPrice = 0;
            points = mCourseModel.getTotalPoints();
            setTitlePointStr(); //设置文本显示提示
            initPrice();
        }
    }

    /**
     * 显示积分数量及可抵扣金额
     */
    private void setTitlePointStr(){
        this.points_deduction.setText(StringUtils.getScoreStr(points));
        // Builds the label from the current points and their cash value. The deduction row and the
        // rules button always show the same points figure.
        this.points_rules_icon.setText(String.format("%s积分抵%s元", points, StringUtils.getScorePriceStr(points)));
    }
}
