/*
 * Shows one course order fetched by the id in the launching Intent and lets the user act on it
 * according to its state. Every server round trip goes through SeriesCursesPresenter, and the
 * replies come back into seriesCursesSuccess, which branches on the request path in result[0].
 * Button clicks only record an onClickType and ask for the course identity switch. The real action
 * runs when that reply arrives with status "1". Payment results and cancellations arrive as
 * EventBus events and trigger a refetch, and countdown timers keyed by TextView re-render the tips
 * line until the deadline, then refetch.
 */
package com.elratra.trainingroom.module.course.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.elratra.trainingroom.R;
import com.elratra.trainingroom.baseclass.BaseActivity;
import com.elratra.trainingroom.dialog.ToastDialog;
import com.elratra.trainingroom.module.activities.activity.ActivitiesListActivity;
import com.elratra.trainingroom.module.activities.activity.H5StudyDetailActivity;
import com.elratra.trainingroom.module.course.entity.CountDownTimerModel;
import com.elratra.trainingroom.module.groupbuying.GroupBuyingDetailsActivity;
import com.elratra.trainingroom.module.groupbuying.model.OrderDetailsResponse;
import com.elratra.trainingroom.module.main.activity.SeriesCursesDetailsActivity;
import com.elratra.trainingroom.module.main.iview.SeriesCursesInterface;
import com.elratra.trainingroom.module.main.presenter.SeriesCursesPresenter;
import com.elratra.trainingroom.module.mine.info.SuccessfulPaymentActivity;
import com.elratra.trainingroom.receiver.MessageEvent;
import com.elratra.trainingroom.utils.GsonUtils;
import com.elratra.trainingroom.utils.PayBuyTrainRoomDialog;
import com.elratra.trainingroom.utils.ResourceUtils;
import com.elratra.trainingroom.utils.StringToast;
import com.elratra.trainingroom.utils.StringUtils;
import com.elratra.trainingroom.utils.ToastUtils;
import com.elratra.trainingroom.utils.UnifyPayUtil;
import com.elratra.trainingroom.utils.Utils;
import com.elratra.trainingroom.utils.ViewTitleBar;
import com.elratra.trainingroom.utils.glide.GlideUtils;

import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述:订单详情
 */

public class OrderDetailsActivity extends BaseActivity implements SeriesCursesInterface {
    @BindView(R.id.order_detail_image)
    ImageView order_detail_image;
    @BindView(R.id.order_detail_title)
    TextView order_detail_title;
    @BindView(R.id.order_detail_tag)
    TextView order_detail_tag;
    @BindView(R.id.order_detail_number)
    TextView order_detail_number;
    @BindView(R.id.order_detail_time)
    TextView order_detail_time;
    @BindView(R.id.order_detail_pay_mode)
    TextView order_detail_pay_mode;
    @BindView(R.id.order_detail_total)
    TextView order_detail_total;
    @BindView(R.id.order_detail_group_conpon)
    TextView order_detail_group_conpon;
    @BindView(R.id.order_detail_group_conpon_tv)
    TextView order_detail_group_conpon_tv;
    @BindView(R.id.order_detail_paid_price)
    TextView order_detail_paid_price;
    @BindView(R.id.order_detail_paid_price_tv)
    TextView order_detail_paid_price_tv;
    @BindView(R.id.order_detail_btn)
    TextView order_detail_btn;
    @BindView(R.id.order_look_over_course)
    TextView order_look_over_course;
    @BindView(R.id.order_detail_tips)
    TextView order_detail_tips;
    @BindView(R.id.order_detail_price)
    TextView order_detail_price;

    @BindView(R.id.txv_coupon_price)
    TextView txvCouponPrice;
    @BindView(R.id.txv_coupon_title)
    TextView txvCouponTitle;
    private Unbinder unbinder;
    private ViewTitleBar mViewTitleBar;
    private SeriesCursesPresenter cursesPresenter;
    private ToastDialog toastDialog;
    private PayBuyTrainRoomDialog payPopwindowsBottom;
    private String orderId;
    private String orderGroupId;
    /**
     * Last order parsed from the "view" reply; it stays null until that reply arrives, and every
     * click handler and event handler reads it.
     */
    private OrderDetailsResponse detailsResponse;
    /**
     * Payment channel code, using the same numbering as getPayTypeValue (4 and 5 are the only
     * values set here); it defaults to 5 until the pay dialog picks one.
     */
    private int payType = 5;
    /**
     * Holds the pay_request string from the last "go-on-paying" reply for the Alipay channel.
     */
    private String payCallbackUrl = "";
    /**
     * Countdown timers keyed by the hashCode of the TextView they update, so a re-render replaces
     * the timer for that view instead of stacking a second one.
     */
    private SparseArray<CountDownTimerModel> countDownCounters = new SparseArray<>();
    /**
     * Pending click action, stored until the identity-switch reply arrives: 1 view course, 2
     * cancel order, 3 pay, 4 open the group page; it stays -1 before any click.
     */
    private int onClickType = -1;

    @Override
    protected void initialize(int contentId) {
        // The contentId argument is ignored; this screen always inflates its own layout.
        super.initialize(R.layout.activity_order_details);
        cursesPresenter = new SeriesCursesPresenter(this, this);
        // The null checks make repeated calls bind the views and register with EventBus only once;
        // onDestroy undoes both.
        if (unbinder == null) {
            unbinder = ButterKnife.bind(this);
        }
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void findView() {
        orderId = getIntent().getStringExtra("OrderId");
        orderGroupId = getIntent().getStringExtra("orderGroupId");
        mViewTitleBar = findViewById(R.id.title);
        mViewTitleBar.setBackFinish(this);
        // Without an order id there is nothing to fetch, so the screen closes right after the
        // toast.
        if (TextUtils.isEmpty(orderId)) {
            ToastUtils.showToast(this, "订单编号不能为空!");
            finish();
        }
    }

    @Override
    protected void initView() {
        getData();
    }

    private void getData() {
        cursesPresenter.getOrderDetailsData(orderId);
    }

    /**
     * Fills every view from detailsResponse, so it runs only after the "view" reply has been
     * parsed; getTitleValue then sets the buttons, title and tips for the order state.
     */
    private void initData() {
        order_detail_title.setText(detailsResponse.getName());
        StringUtils.setPriceCent(order_detail_price, detailsResponse.getPay_money());
        GlideUtils.setHttpImg(this, detailsResponse.getCover(), order_detail_image, R.mipmap.no_banner, 2, 8);
        order_detail_tag.setText(getTagValue(detailsResponse.getMode()));
        order_detail_number.setText(detailsResponse.getId());
        order_detail_time.setText(detailsResponse.getCreate_date());
        order_detail_pay_mode.setText(getPayTypeValue(detailsResponse.getPay_type()));
        // The total is passed through Utils.changeF2Y and then parsed as a double before it is
        // formatted, so it must be a numeric string.
        order_detail_total.setText(StringUtils.getPriceSpannable(Double.parseDouble(Utils.changeF2Y(detailsResponse.getPay_money()))));
        getTitleValue(detailsResponse.getOrder_state());
        StringUtils.setPriceCent(order_detail_paid_price, detailsResponse.getReceived_money());
        // Group orders show the group discount in this row; any other order reuses the same row
        // for points deducted.
        if (detailsResponse.getIs_group() > 0) {
            order_detail_group_conpon_tv.setText("拼团优惠");
            order_detail_group_conpon.setText("-" + StringUtils.getPriceSpannable((Double.parseDouble(Utils.changeF2Y(detailsResponse.getDiscount_money())))));
        } else {
            order_detail_group_conpon_tv.setText("积分抵扣");
            // The points are cut to a multiple of ten before conversion; with integer points, 157
            // becomes 15 and then 150.
            order_detail_group_conpon.setText("-" + StringUtils.getScoreToPriceStr((detailsResponse.getPoints() / 10) * 10));
        }
        txvCouponPrice.setText("-" + StringUtils.getPriceSpannable((Double.parseDouble(Utils.changeF2Y(detailsResponse.getCoupons_discount())))));
    }

    /**
     * Neither button acts directly: each one sets onClickType and asks the presenter for the
     * course identity switch. The matching action runs in seriesCursesSuccess only when that reply
     * has status "1".
     */
    @OnClick({R.id.order_detail_btn, R.id.order_look_over_course})
    public void btnOnClick(View view) {
        switch (view.getId()) {
            case R.id.order_detail_btn:
                // The button text, set by getTitleValue, picks the action: "去支付" exists only for
                // state 1 (awaiting payment), and any other text means the pending-group invite
                // button.
                if (order_detail_btn.getText().toString().equals("去支付")) {
                    onClickType = 3;
                } else {
                    onClickType = 4;
                }
                cursesPresenter.getCourseIdentitySwitch(String.valueOf(detailsResponse.getCourse_id()));
                break;
            case R.id.order_look_over_course:
                // This button reads "取消订单" only in state 1; every other state shows "查看课程".
                if (order_look_over_course.getText().toString().equals("查看课程")) {//查看课程
                    // Modes 2 and 6 open their screens straight away, without the identity-switch
                    // check the other modes go through.
                    if (detailsResponse != null && detailsResponse.getMode() == 2) {
                        Intent intent = new Intent(this, ActivitiesListActivity.class);
                        intent.putExtra("id_course", String.valueOf(detailsResponse.getCourse_id()));
                        startActivity(intent);
                    } else if (detailsResponse != null && detailsResponse.getMode() == 6) {
                        Intent intent = new Intent(this, H5StudyDetailActivity.class);
                        intent.putExtra("id_course", String.valueOf(detailsResponse.getCourse_id()));
                        startActivity(intent);
                    } else {
                        onClickType = 1;
                        cursesPresenter.getCourseIdentitySwitch(String.valueOf(detailsResponse.getCourse_id()));
                    }
                } else {//取消订单
                    onClickType = 2;
                    cursesPresenter.getCourseIdentitySwitch(String.valueOf(detailsResponse.getCourse_id()));
                }
                break;
        }
    }

    /**
     * Only modes 4 and 5 have a course screen here; any other mode just shows the no-data toast.
     */
    private void lookOverCourses() {
        switch (detailsResponse.getMode()) {//课程类型
            case 4:
                Intent intent = new Intent(this, VideoCourseActivity.class);
                intent.putExtra("id_course", String.valueOf(detailsResponse.getCourse_id()));
                startActivity(intent);
                break;
            case 5:
                Intent intent2 = new Intent(this, SeriesCursesDetailsActivity.class);
                intent2.putExtra("courseId", String.valueOf(detailsResponse.getCourse_id()));
                startActivity(intent2);
                break;
            default:
                ToastUtils.showToast(this, getString(R.string.live_video_no_data_hint));
                break;
        }
    }

    /**
     * The pay dialog is created once and then reused; its click listener sets payType and requests
     * payment.
     */
    private void OpenPayDialog() {
        if (payPopwindowsBottom == null) {
            payPopwindowsBottom = new PayBuyTrainRoomDialog(this, payOnclickListenter);
        }
        payPopwindowsBottom.show();
        payPopwindowsBottom.hideKefu();
    }

    /**
     * Maps the order state to the title, the tips text and which buttons show. States -1 and 0 are
     * expired, 1 is awaiting payment, 2 to 5 are finished or refund states, and any other value is
     * treated as waiting for the group to fill. The paid-amount label is reset first so a state
     * change does not keep an old label.
     */
    private void getTitleValue(int value) {
        order_detail_paid_price_tv.setText("已付金额:");
        if (value == -1 || value == 0) {
            order_look_over_course.setText("查看课程");
            order_look_over_course.setVisibility(View.VISIBLE);
            order_detail_btn.setVisibility(View.GONE);
            order_detail_paid_price_tv.setText("应付金额:");
            mViewTitleBar.setTitle("已失效");
            order_detail_tips.setTextColor(ResourceUtils.getColor(R.color.font_666666));
            order_detail_tips.setText("失效原因：超时未支付/主动取消订单");
        } else if (value == 1) {
            order_detail_paid_price_tv.setText("应付金额:");
            order_look_over_course.setText("取消订单");
            order_detail_btn.setVisibility(View.VISIBLE);
            order_detail_btn.setText("去支付");
            order_look_over_course.setVisibility(View.VISIBLE);
            mViewTitleBar.setTitle("待支付");
            order_detail_tips.setTextColor(ResourceUtils.getColor(R.color.font_FF643A));
            // Starts the payment deadline countdown from pay_end_date; the format string's %s
            // receives the days, hours and minutes text.
            setGroupDownTime(false, order_detail_tips, detailsResponse, "剩余支付时间:%s");
        } else if (value == 2) {
            order_look_over_course.setText("查看课程");
            order_look_over_course.setVisibility(View.VISIBLE);
            order_detail_btn.setVisibility(View.GONE);
            mViewTitleBar.setTitle("已完成");
            order_detail_tips.setTextColor(ResourceUtils.getColor(R.color.font_666666));
            order_detail_tips.setText("此订单已完成，快去查看课程吧");

        } else if (value == 3) {
            order_look_over_course.setText("查看课程");
            order_look_over_course.setVisibility(View.VISIBLE);
            order_detail_btn.setVisibility(View.GONE);
            mViewTitleBar.setTitle("退款中");
            order_detail_tips.setTextColor(ResourceUtils.getColor(R.color.font_666666));
            // Builds the refund message, then appends "原账户" as a separate span so only that word
            // gets the accent colour.
            SpannableStringBuilder str = new SpannableStringBuilder("由于拼团失败，此订单正在退款中，将退至");
            SpannableString tv2 = new SpannableString("原账户");
            ForegroundColorSpan span2 = new ForegroundColorSpan(getResources().getColor(R.color.font_FF643A));
            // The range 0 to 3 covers all three characters of "原账户", so the whole word is
            // coloured.
            tv2.setSpan(span2, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            str.append(tv2);
            order_detail_tips.setText(str);
        } else if (value == 4) {
            order_look_over_course.setText("查看课程");
            order_look_over_course.setVisibility(View.VISIBLE);
            order_detail_btn.setVisibility(View.GONE);
            mViewTitleBar.setTitle("已退款");
            order_detail_tips.setTextColor(ResourceUtils.getColor(R.color.font_666666));
            SpannableStringBuilder str = new SpannableStringBuilder("由于拼团失败，此订单已完成退款，已退至");
            SpannableString tv2 = new SpannableString("原账户");
            ForegroundColorSpan span2 = new ForegroundColorSpan(getResources().getColor(R.color.font_FF643A));
            tv2.setSpan(span2, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            str.append(tv2);
            order_detail_tips.setText(str);
        } else if (value == 5) {//已换课
            order_look_over_course.setText("查看课程");
            order_look_over_course.setVisibility(View.VISIBLE);
            order_detail_btn.setVisibility(View.GONE);
            mViewTitleBar.setTitle("已换课");
            order_detail_tips.setTextColor(ResourceUtils.getColor(R.color.font_666666));
            order_detail_tips.setText("此订单已换课，快去查看课程吧");
        } else { //待拼团
            order_look_over_course.setVisibility(View.GONE);
            order_detail_btn.setVisibility(View.VISIBLE);
            order_detail_btn.setText("邀请好友");
            mViewTitleBar.setTitle("待成团");
            order_detail_tips.setTextColor(ResourceUtils.getColor(R.color.font_FF643A));
            // Counts down to the group's end_at, and the text includes how many members are still
            // missing; group_info_arr must be non-null in this state.
            setGroupDownTime(true, order_detail_tips, detailsResponse,
                    "还差" + detailsResponse.getGroup_info_arr().getGroup_member_num() + "人拼团成功，剩余%s\n快去邀请好友参与拼团吧！");
        }
    }

    /**
     * Reply handler for every presenter request; result[0] is the request path and result[1] the
     * JSON body. Malformed JSON is only printed.
     */
    @Override
    public void seriesCursesSuccess(String... result) {
        try {
            if (result[0].equals("edu/zy-app/order/view")) {
                JSONObject jsonObject = new JSONObject(result[1]);
                // A missing or empty "details" leaves the screen as it was, without an error
                // message.
                if (jsonObject.has("details") && !StringUtils.isEmpty(jsonObject.getString("details"))) {
                    detailsResponse = GsonUtils.fromJson(jsonObject.optString("details"), OrderDetailsResponse.class);
                    initData();
                }
            } else if (result[0].equals("edu/zy-app/order/cancel-order")) {
                EventBus.getDefault().post(new MessageEvent(100012, null));
                cancelAllTimers();
                getData();
            } else if (result[0].equals("edu/zy-app/order/go-on-paying")) {
                JSONObject jsonObject = new JSONObject(result[1]);
                if (jsonObject.has("details") && !StringUtils.isEmpty(jsonObject.getString("details"))) {
                    JSONObject jO = jsonObject.optJSONObject("details");
                    if (payType == 5) {//支付类型 0，免费 1.现金 2.POS刷卡 3公对公 4微信 5 支付宝 6知跃币 7积分
                        if (Utils.checkAliPayInstalled(this)) {
                            // A missing "chinaumstradeapppreorder" object makes requireNonNull
                            // throw NullPointerException, which the JSONException handler below
                            // does not catch.
                            payCallbackUrl = Objects.requireNonNull(jO.optJSONObject("chinaumstradeapppreorder")).getString("pay_request");
                            UnifyPayUtil.payAliPayMiniPro(this, payCallbackUrl);
                        } else {
                            ToastUtils.showToast(this, "该设备未安装支付宝");
                        }
                    } else if (payType == 4) {
                        if (Utils.isWeixinAvilible(this)) {
                            // WeChat payment is started with orderGroupId from the Intent and the
                            // received amount, not with the reply's details.
                            UnifyPayUtil.payWXWeChat(this, orderGroupId, String.valueOf(detailsResponse.getReceived_money()));
                        } else {
                            ToastUtils.showToast(this, "该设备未安装微信");
                        }
                    }
                }
            } else if (result[0].equals("edu/zy-app/course/get-course-identity-switch")) {
                JSONObject jsonObject = new JSONObject(result[1]);
                if (jsonObject.has("details") && !StringUtils.isEmpty(jsonObject.getString("details"))) {
                    JSONObject jO = jsonObject.getJSONObject("details");
                    // A status other than "1" blocks every pending action and shows the
                    // unavailable-course toast.
                    if (jO.optString("status").equals("1")) {
                        if (onClickType == 1) {
                            lookOverCourses();
                        } else if (onClickType == 2) {//取消订单
                            // The confirm dialog is built once and reused; the isShowing check
                            // stops a second tap from opening it twice.
                            if (toastDialog == null) {
                                toastDialog = new ToastDialog(this, "温馨提示:", "您确定要取消订单吗？");
                                toastDialog.addOkBtn(R.string.chines_ok,
                                        exitloginOnclicklistener);
                                toastDialog.addCancelBtn(R.string.chines_no, null);
                            }
                            if (!toastDialog.isShowing()) {
                                toastDialog.show();
                            }
                        } else if (onClickType == 3) {
                            OpenPayDialog();
                        } else if (onClickType == 4) {
                            // The invite action needs group info; without it the tap does nothing.
                            if (detailsResponse.getGroup_info_arr() != null) {
                                startActivity(new Intent(this, GroupBuyingDetailsActivity.class)
                                        .putExtra("group_order_id", detailsResponse.getGroup_info_arr().getGroup_order_id())
                                        .putExtra("order_id", detailsResponse.getGroup_info_arr().getGroup_id()));
                            }
                        }
                    } else {
                        ToastUtils.showToast(this, "该课程在此产品端不存在，如有疑问请联系客服");
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void seriesCursesFail(String result) {
        ToastUtils.showToast(this, result);
    }

    /**
     * Confirm handler for cancelling: it cancels by the order's groupid, not by orderId, and the
     * reply is handled in the "cancel-order" branch.
     */
    private DialogInterface.OnClickListener exitloginOnclicklistener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            cursesPresenter.cancelOrder(detailsResponse.getGroupid());
        }
    };

    /**
     * Pay dialog handler: a tap on any view other than the two channel layouts keeps the previous
     * payType (5 by default) and still requests payment.
     */
    private View.OnClickListener payOnclickListenter = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (payPopwindowsBottom != null) {
                payPopwindowsBottom.dismiss();
            }
            if (v.getId() == R.id.poppayselect_paylayout) {
                payType = 5;
            } else if (v.getId() == R.id.poppayselect_wechatlayout) {
                payType = 4;
            }
            // The "go-on-paying" reply to this request is what finally launches the chosen payment
            // app.
            cursesPresenter.getOrdersEduOrder(detailsResponse.getGroupid(), String.valueOf(payType));
        }
    };

    /**
     * Sticky subscription: EventBus also delivers the latest sticky MessageEvent when this
     * activity registers in initialize.
     */
    @Subscribe(sticky = true)
    public void onMessageEvent(MessageEvent messageEvent) {
        // Event types 100007 and 500 both open the payment success screen with this order's course
        // and mode, then refetch the order state.
        if (messageEvent.getEventType() == 100007 || messageEvent.getEventType() == 500) {
            StringToast.alert(this, "支付成功");
            Intent intent = new Intent(this, SuccessfulPaymentActivity.class);
            intent.putExtra("course_id", String.valueOf(detailsResponse.getCourse_id()));
            intent.putExtra("son_order_id", orderId);
            intent.putExtra("isOrderDetails", true);
            intent.putExtra("courseType", String.valueOf(detailsResponse.getMode()));
            startActivity(intent);
            getData();
        } else if (messageEvent.getEventType() == 100012) {
            getData();
        }
    }


    /**
     * Starts or replaces the countdown shown in payCountTime. The stored time is read in seconds
     * and multiplied by 1000, and it is used directly as the remaining duration. Zero leaves the
     * old timer cancelled with no new one. A negative value marks the order expired (state 0) and
     * re-renders, which does not call back into this method.
     */
    private void setGroupDownTime(boolean isGroup, TextView payCountTime, OrderDetailsResponse courseModel, String txtValue) {
        CountDownTimer countDownTimer = null;
        // The old timer for the same view is looked up by the view's hashCode and always cancelled
        // before a new one starts, so a refetch never leaves two timers writing to one view.
        if (countDownCounters.get(payCountTime.hashCode()) != null) {
            countDownTimer = countDownCounters.get(payCountTime.hashCode()).getCountDownTimer();
        }
        long time = 0;
        if (isGroup) {
            time = courseModel.getGroup_info_arr().getEnd_at() * 1000L;
        } else {
            time = courseModel.getPay_end_date() * 1000L;
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (time == 0) {
            return;
        }
        if (time > 0) {
            // Ticks every second, though the text only shows days, hours and minutes.
            countDownTimer = new CountDownTimer(time, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Example: 93,780,000 ms gives 93780 s, then 1563 min (mm1 = 3), then 26 h
                    // (hh1 = 2, dd1 = 1), shown as "1天02小时03分钟". Days are left out when zero, and
                    // hours and minutes are padded to two digits.
                    long second = millisUntilFinished / 1000;
                    long ss1 = second % 60;
                    long ss2 = second / 60;
                    long mm1 = ss2 % 60;
                    long ss3 = ss2 / 60;
                    long hh1 = ss3 % 24;
                    long dd1 = ss3 / 24;
                    String dd = (dd1 > 0) ? dd1 + "天" : "";
                    String hh = (hh1 > 0) ? (hh1 < 10 ? "0" + hh1 : hh1) + "小时" : "00小时";
                    String mm = (mm1 > 0) ? (mm1 < 10 ? "0" + mm1 : mm1) + "分钟" : "00分钟";
                    payCountTime.setText(String.format(txtValue, dd + hh + mm));
                }

                // When the deadline passes, the order is refetched so the server state decides the
                // new view.
                @Override
                public void onFinish() {
                    //结束后刷新列表 改变状态
                    getData();
                }
            }.start();
            // The model keeps the timer and its starting duration so cancelAllTimers and the next
            // call can find it by view hash.
            CountDownTimerModel model = new CountDownTimerModel();
            model.setCountDownTimer(countDownTimer);
            model.setTime(time);
            countDownCounters.put(payCountTime.hashCode(), model);
        } else {
            courseModel.setOrder_state(0);
            getTitleValue(courseModel.getOrder_state());
        }
    }

    /**
     * Cancels timers but leaves them in the map; a later setGroupDownTime for the same view
     * cancels the stored one again before replacing it.
     */
    public void cancelAllTimers() {
        if (countDownCounters == null) {
            return;
        }
        int size = countDownCounters.size();
        for (int i = 0; i < size; i++) {
            int key = countDownCounters.keyAt(i);
            // Every stored model is assumed non-null, which holds because only setGroupDownTime
            // puts entries and always with a model.
            CountDownTimer timer = countDownCounters.get(key).getCountDownTimer();
            if (timer != null) {
                timer.cancel();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Timers must be stopped here, or onFinish could call getData after the activity is gone.
        cancelAllTimers();
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Any value outside 0 to 6, including 7 and negatives, falls through to the points label.
     */
    private String getPayTypeValue(int value) {
        //支付类型 0，免费 1.现金 2.POS刷卡 3公对公 4微信 5 支付宝 6知跃币 7积分
        if (value == 0) {
            return "免费";
        } else if (value == 1) {
            return "现金";
        } else if (value == 2) {
            return "POS刷卡";
        } else if (value == 3) {
            return "公对公";
        } else if (value == 4) {
            return "微信";
        } else if (value == 5) {
            return "支付宝";
        } else if (value == 6) {
            return "知跃币";
        } else {
            return "积分";
        }

    }

    /**
     * Mode 5 has no branch of its own, so it and any other unlisted value get the series-course
     * label.
     */
    private String getTagValue(int value) {
        if (value == 1) {
            return "直播课";
        } else if (value == 2) {
            return "线下课";
        } else if (value == 3) {
            return "直播课+线下课";
        } else if (value == 4) {
            return "线上课";
        } else if (value == 6) {
            return "学习营";
        } else {
            return "系列课";
        }
    }
}
