/*
 * Runs the payment screen for a group-buying course purchase. The course model, an optional group
 * member record and a group-buying flag arrive through the launching Intent. initView fills the
 * price rows, and the submit button asks HlCoursePayPresenter to create an order with the chosen
 * pay channel. The presenter reports back through the IHTrainRoomPayView callbacks, and
 * createPayOrderSuccess either finishes a free order or hands the order off to the Alipay or
 * WeChat helper in UnifyPayUtil. A MyEvent with code 500 marks success, and this activity is
 * subscribed to it, so it then opens GroupBuyingDetailsActivity with the order ids.
 */
package com.elratra.trainingroom.module.groupbuying;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.elratra.trainingroom.R;
import com.elratra.trainingroom.baseclass.BaseActivity;
import com.elratra.trainingroom.dialog.CommonBoottomDialog;
import com.elratra.trainingroom.module.course.entity.GroupBuyingPeopleModel;
import com.elratra.trainingroom.module.course.entity.VideoCourseGroupBuyingModel;
import com.elratra.trainingroom.module.course.iview.IHTrainRoomPayView;
import com.elratra.trainingroom.module.course.presenter.HlCoursePayPresenter;
import com.elratra.trainingroom.network.course.response.CourseModel;
import com.elratra.trainingroom.receiver.MessageEvent;
import com.elratra.trainingroom.utils.GlideRoundTransform;
import com.elratra.trainingroom.utils.MyEvent;
import com.elratra.trainingroom.utils.StringUtils;
import com.elratra.trainingroom.utils.UnifyPayUtil;
import com.elratra.trainingroom.utils.ViewTitleBar;

import java.text.DecimalFormat;
import java.util.LinkedHashMap;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NonConstantResourceId")
public class GroupBuyingPayActivity extends BaseActivity implements View.OnClickListener, IHTrainRoomPayView {
    public static boolean WX_PAYED;
    private   TextView                                buyCourseType;
    private   TextView                                buyCourseTypePrice;
    private   TextView                                initiator;
    private   TextView                                btmCountBuyPrice;
    private   TextView                                btmSubmitTv;
    private   ViewTitleBar                            mViewTitleBar;
    private   TextView                                couponTextView;

    /**
     * Pay channel code sent to the presenter: 4 for WeChat (the default) and 5 for Alipay, set by
     * the radio group listener in findView.
     */
    private   int                              payType         = 4;
    private   RadioGroup                       group_buying_pay_rg;
    private   HlCoursePayPresenter             hlCoursePayPresenter;
    private   CourseModel                      mCourseModel;
    private   VideoCourseGroupBuyingModel      groupBuyingModel;
    private   LinkedHashMap<Integer, Boolean>  selectedVideoMap;
    private   String                           countPrice;
    private   String                           showCountPrice;
    private   String                           orderNo;
    private   String                           orderPrice;
    private   String                           couponId        = "";
    private   String                           curentCouponId  = "";
    private   String                           couponPrice     = "";
    private   DecimalFormat                    decimalFormat;
    private   Drawable                         rightDrawable;
    private   TextView                         points_deduction;
    private   boolean                          isGroupBuying;
    private   GroupBuyingPeopleModel           peopleModel;
    private   View                             tvGroupLeaderOfferRL;
    /**
     * Group order id returned by the server in createPayOrderSuccess and forwarded to the details
     * screen after payment.
     */
    private   int                              group_order_id;
    private   CommonBoottomDialog              dialog;

    @Override
    protected void onDestroy() {
        // Unregisters the EventBus subscription that findView registers, so a later success event
        // can't reach a destroyed activity.
        EventBus.getDefault().unregister(this);
        EventBus.getDefault().post(new MessageEvent(100012, null));
        super.onDestroy();
    }

    @Override
    protected void initialize(int layoutResID) {
        // Ignores the passed layout id and always inflates the group-buying pay layout.
        super.initialize(R.layout.activity_group_buying_pay);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findView() {
        mViewTitleBar = findViewById(R.id.buycourse_titleview);
        mViewTitleBar.setBackFinish(this);
        mViewTitleBar.setTitle("购买课程");
        buyCourseType = (TextView) findViewById(R.id.buycourse_type);
        buyCourseTypePrice = (TextView) findViewById(R.id.buycourse_type_price);
        btmCountBuyPrice = (TextView) findViewById(R.id.buycourse_submitprice);
        btmSubmitTv = (TextView) findViewById(R.id.buycourse_submitbtn);
        couponTextView = findViewById(R.id.buy_coupon_select);
        points_deduction = findViewById(R.id.points_deduction);
        group_buying_pay_rg = findViewById(R.id.group_buying_pay_rg);
        tvGroupLeaderOfferRL = findViewById(R.id.tvGroupLeaderOfferRL);
        btmSubmitTv.setOnClickListener(this);

        //隐藏 视频icon
        findViewById(R.id.videos_icon).setVisibility(View.GONE);
        //隐藏 视频时长TextView
        findViewById(R.id.item_course_deatils_video_time).setVisibility(View.GONE);

        // Registered here and unregistered in onDestroy, so formWxPaySuccess receives events only
        // while the screen exists.
        EventBus.getDefault().register(this);
        group_buying_pay_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The checked radio button decides the channel code used when the order is
                // created; other ids leave payType unchanged.
                if (checkedId == R.id.poppayselect_alipay) {
                    payType = 5;
                } else if (checkedId == R.id.poppayselect_wechatpay) {
                    payType = 4;
                }
            }
        });
    }

    @Override
    protected void initView() {
        decimalFormat = new DecimalFormat("0.00");
        hlCoursePayPresenter = new HlCoursePayPresenter(this, this);
        mCourseModel = this.getIntent().getParcelableExtra("courseModel");
        peopleModel = (GroupBuyingPeopleModel) this.getIntent().getSerializableExtra("peopleModel");
        isGroupBuying = this.getIntent().getBooleanExtra("isGroupBuying", false);
        selectedVideoMap = new LinkedHashMap<>();

        // Without a course model no price rows are filled and initPrice is not called.
        if (mCourseModel != null) {
            groupBuyingModel = mCourseModel.getGroup_info_arr();
            ImageView videoThumb = findViewById(R.id.item_course_deatils_video_thumb);
            TextView mVideosTitle = (TextView) findViewById(R.id.item_course_deatils_videotitle);
            initiator = (TextView) findViewById(R.id.item_course_deatils_videoinitiator);// 团长价
            TextView tvGroupLeaderOffer = (TextView) findViewById(R.id.tvGroupLeaderOffer);
            TextView discount = (TextView) findViewById(R.id.item_course_deatils_discount);
            Glide.with(this)
                    .load(mCourseModel.getCover())
                    .placeholder(R.drawable.default_drawable_color)
                    .transform(new CenterCrop(), new GlideRoundTransform(getCurrentContext(), 5))
                    .into(videoThumb);
            mVideosTitle.setText(mCourseModel.getName());


            // The course price arrives as a string and is parsed each time it is used;
            // showCountPrice keeps the same value for the WeChat amount.
            countPrice = mCourseModel.getDoublePrice();
            discount.setText(StringUtils.getPriceSpannable(Double.parseDouble(countPrice)));
            // 设置中划线
            discount.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            // The leader price is shown only when the user is starting a group (isGroupBuying
            // false) and that price is positive; otherwise the special group price is shown. The
            // same condition picks the icon, the visibility of the leader-offer row and the total
            // in initPrice.
            initiator.setText(StringUtils.getPriceSpannable(isGroupBuying || groupBuyingModel.getDisplayLeaderPrice() <= 0 ? groupBuyingModel.getDisplaySpecialPric() : groupBuyingModel.getDisplayLeaderPrice()));

            ((ImageView) findViewById(R.id.item_course_deatils_group_icon)).setImageResource(isGroupBuying || groupBuyingModel.getDisplayLeaderPrice() <= 0 ? R.mipmap.group_price_icon : R.mipmap.group_leader_price_icon);

            rightDrawable = ContextCompat.getDrawable(this, R.drawable.img_buycourse_recommend);
            rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());

            buyCourseType.setSelected(true);
            buyCourseType.setText("课程金额");
            showCountPrice = countPrice;

            tvGroupLeaderOfferRL.setVisibility(isGroupBuying || groupBuyingModel.getDisplayLeaderPrice() <= 0 ? View.GONE : View.VISIBLE);

            buyCourseTypePrice.setText(String.format("¥ %s", decimalFormat.format(Double.parseDouble(countPrice))));
            // The first discount row is the original price minus the special price, for example
            // 100 − 80 = 20.00.
            points_deduction.setText(String.format("-¥ %s", decimalFormat.format(Double.parseDouble(countPrice) - groupBuyingModel.getDisplaySpecialPric())));
            // 团长专享优惠
            if (!isGroupBuying && groupBuyingModel.getDisplayLeaderPrice() > 0) {
                // The leader discount is what the leader price saves beyond the special discount:
                // with price 100, special 80 and leader 70 it is 100 − 70 − 20 = 10.00.
                tvGroupLeaderOffer.setText(String.format("-¥ %s", decimalFormat.format(Double.parseDouble(countPrice) - groupBuyingModel.getDisplayLeaderPrice() - (Double.parseDouble(countPrice) - groupBuyingModel.getDisplaySpecialPric()))));
            }
            initPrice();
        }
    }

    /**
     * 计算价格显示
     */
    private void initPrice() {

        double totalPrice = 0;
        SpannableStringBuilder spannableString;
        // Same rule as the header price, so the payable total matches the group or leader price
        // shown above.
        totalPrice = isGroupBuying || groupBuyingModel.getDisplayLeaderPrice() <= 0 ? groupBuyingModel.getDisplaySpecialPric() : groupBuyingModel.getDisplayLeaderPrice();
        // A negative total is shown as 0.00 in the bottom bar; the size span then shrinks only the
        // first character, the currency sign, to 12dp.
        spannableString = new SpannableStringBuilder("¥ " + decimalFormat.format(totalPrice > 0 ? totalPrice : 0));
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(12, true);
        spannableString.setSpan(absoluteSizeSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        btmCountBuyPrice.setText(spannableString);

        // This row uses the unclamped total, so it can differ from the bottom bar when the total
        // is negative.
        couponTextView.setText(String.format("¥ %s", decimalFormat.format(totalPrice)));

    }

    @Subscribe
    public void formWxPaySuccess(MyEvent<Boolean> myEvent) {
        int code = myEvent.getCode();
        // Code 500 is the success event that this class posts after a free order or a completed
        // payment; the finishing check stops the details screen from opening twice.
        if (code == 500) {
            if (!isFinishing()) {
                startActivity(new Intent(this, GroupBuyingDetailsActivity.class).putExtra("isPay", true).putExtra("group_order_id", group_order_id).putExtra("order_id", orderNo));
                finish();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buycourse_submitbtn:
                try {
                    // When there is no existing group member record the group order id is sent as
                    // 0; any exception thrown while building or sending the request is only
                    // printed.
                    hlCoursePayPresenter.createGroupBuyingOrder(mCourseModel.getId() + "", payType, groupBuyingModel.getGroup_id(), peopleModel == null ? 0 : peopleModel.getGroup_order_id());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.points_rules_icon:
                // The rules dialog is built once and reused, so the close listener is attached
                // only on first creation, while the text is refreshed on every open.
                if (dialog == null) {
                    dialog = new CommonBoottomDialog(this, R.layout.dialog_points_rules);
                    dialog.findViewById(R.id.points_rules_comment_cloase).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                }
                ((TextView) dialog.findViewById(R.id.tv_points_rules)).setText(String.format("1.使用积分数量为10的整倍数\n" +
                        "2.每10积分可抵用现金1元\n" +
                        "3.本笔订单最多可以使用积分抵扣%d元", mCourseModel.getTotalPoints() / 10));
                dialog.show();
                break;
            default:
                break;
        }
    }

    @Override
    public void createPayOrderSuccess(String data) throws JSONException {
        // An empty response is treated as a failed order and shown as a toast instead of being
        // parsed.
        if (TextUtils.isEmpty(data)) {
            toastMsg("订单创建异常，请联系客服");
            return;
        }
        JSONObject orderJson = new JSONObject(data);
        JSONObject json = orderJson.optJSONObject("details");
        orderNo = json.optString("order_id");
        group_order_id = json.optInt("group_order_id");
        // The payment branch runs only if the details object carries an order id; otherwise
        // nothing more happens.
        if (json.has("order_id")) {
            orderPrice = json.optString("total_amount");
            // 免费不跳转
            if (payType == 0 || Double.valueOf(orderPrice) <= 0) {
                toastMsg(R.string.order_create_success);
                EventBus.getDefault().post(new MyEvent<>(500));
                this.finish();
            } else {
                if (Double.valueOf(orderPrice) > 0) {
                    //支付宝
                    if (payType == 5) {
                        // Alipay needs the pre-order object's pay_request string; if the object is
                        // missing, requireNonNull throws instead of launching payment.
                        JSONObject orderString = json.optJSONObject("chinaumstradeapppreorder");
                        UnifyPayUtil.payAliPayMiniPro(this, Objects.requireNonNull(orderString).getString("pay_request"));
                    } else if (payType == 4) {
                        // WeChat gets the amount in fen, rounded from showCountPrice, for example
                        // "99.90" × 100 = 9990.
                        UnifyPayUtil.payWXWeChat(this, orderNo, String.valueOf(Math.round(Double.parseDouble(showCountPrice) * 100)));
                    }
                }
            }
        }
    }

    @Override
    public void createPayOrderFail(String msg) {
        // Once the activity is destroyed the failure is dropped, and an empty message shows no
        // toast.
        if (isDestroyed()) {
            return;
        }
        if (!TextUtils.isEmpty(msg))
            toastMsg(msg);
    }


    @Override
    public void getPaySuccess() {
        toastMsg(R.string.pay_success);
        //支付成功
        EventBus.getDefault().post(new MyEvent<>(500));
        this.finish();
    }


    @Override
    public void getCouponSuccess(String data) {
        //优惠券接口只获取第一张，默认选中该优惠券
        try {
            // Only the first coupon in "list" is read, and its id and price are stored; an empty
            // or absent list leaves the previous values.
            JSONObject orderJson = new JSONObject(data);
            JSONArray couponJson = orderJson.optJSONArray("list");
            if (couponJson != null && couponJson.length() > 0) {
                couponId = couponJson.optJSONObject(0).optString("id");
                couponPrice = couponJson.optJSONObject(0).optString("price");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void createCourseOrderFail(String msg) {
        // Returns early after destruction; otherwise this failure has no visible effect.
        if (isDestroyed()) {
            return;
        }
    }

    @Override
    public void getPayFail(String msg) {
        toastMsg(msg);
    }

    /**
     * The remaining interface callbacks have no handling on this screen.
     */
    @Override
    public void getPayInfo(String orderNO) {

    }

    @Override
    public void getPayInfoFail(String msg) {

    }

    @Override
    public void getCouonFail(String msg) {

    }

    @Override
    public void createWxPaySuccess(String data) throws JSONException {
    }

    @Override
    public void createWxPayFail(String msg) {

    }

    @Override
    public void getOderCheck(String data) {

    }

    @Override
    public void getOderCheckFail(String msg) {


    }
}
