/*
 * Shows one tab of the user's group-buy course orders as a paged, pull-to-refresh list, with a
 * live countdown on orders waiting for payment or for the group to fill. The list presenter's JSON
 * reply is parsed in getOnlineCourseOrderListSuccess into modeList, which the wrapped adapter
 * binds row by row through setConvert. Row buttons (view course, cancel, pay, invite) do not act
 * at once. They store onClickType and courseOrderRepPay, ask SeriesCursesPresenter to check the
 * course, and run the chosen action in seriesCursesSuccess. Payment continues through the pay
 * dialog, getPayInfo and the EventBus handler, which read that same stored order. Countdown timers
 * are kept in countDownCounters and cancelled on rebind, reload, order cancel and destroy.
 */
package com.elratra.trainingroom.module.groupbuying;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elratra.trainingroom.R;
import com.elratra.trainingroom.baseclass.BaseFragment;
import com.elratra.trainingroom.baseclass.adapter.base.CommonAdapter;
import com.elratra.trainingroom.baseclass.adapter.base.LoadMoreWrapper;
import com.elratra.trainingroom.baseclass.adapter.base.MultiItemTypeAdapter;
import com.elratra.trainingroom.baseclass.adapter.base.ViewHolder;
import com.elratra.trainingroom.dialog.ToastDialog;
import com.elratra.trainingroom.module.activities.activity.ActivitiesListActivity;
import com.elratra.trainingroom.module.activities.activity.H5StudyDetailActivity;
import com.elratra.trainingroom.module.course.activity.OrderDetailsActivity;
import com.elratra.trainingroom.module.course.activity.VideoCourseActivity;
import com.elratra.trainingroom.module.course.entity.CountDownTimerModel;
import com.elratra.trainingroom.module.course.entity.CourseOrderRep;
import com.elratra.trainingroom.module.course.iview.IHCourseOrderView;
import com.elratra.trainingroom.module.course.presenter.HLcourseOrderListPresenter;
import com.elratra.trainingroom.module.main.activity.SeriesCursesDetailsActivity;
import com.elratra.trainingroom.module.main.iview.SeriesCursesInterface;
import com.elratra.trainingroom.module.main.presenter.SeriesCursesPresenter;
import com.elratra.trainingroom.module.mine.info.SuccessfulPaymentActivity;
import com.elratra.trainingroom.network.course.response.CourseOrderListResponse;
import com.elratra.trainingroom.receiver.MessageEvent;
import com.elratra.trainingroom.utils.BeautyCircleSpaceItemDecoration;
import com.elratra.trainingroom.utils.GsonUtils;
import com.elratra.trainingroom.utils.LogUtil;
import com.elratra.trainingroom.utils.PayBuyTrainRoomDialog;
import com.elratra.trainingroom.utils.StringToast;
import com.elratra.trainingroom.utils.StringUtils;
import com.elratra.trainingroom.utils.ToastUtils;
import com.elratra.trainingroom.utils.UnifyPayUtil;
import com.elratra.trainingroom.utils.Utils;
import com.elratra.trainingroom.utils.glide.GlideUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description : 我的拼团
 */

public class CourseOrderFragment extends BaseFragment implements IHCourseOrderView, SeriesCursesInterface {

    /**
     * Sends the list, cancel-order and pay-order requests; results come back through the
     * IHCourseOrderView callbacks in this fragment.
     */
    private HLcourseOrderListPresenter hLcourseOrderListPresenter;
    /**
     * Used here only for getCourseIdentitySwitch, the check that runs before every row action that
     * goes through it; answers arrive in seriesCursesSuccess or seriesCursesFail.
     */
    private SeriesCursesPresenter presenter;
    /**
     * Created on the first OpenPayDialog call and reused afterwards.
     */
    private PayBuyTrainRoomDialog payPopwindowsBottom;//选择支付弹出框
    private Context mContext;
    private CommonAdapter mCommonAdapter;
    /**
     * Keyed by the hashCode of a row's countdown TextView, so a recycled view finds the timer left
     * by its previous binding and can cancel it before a new one starts.
     */
    private SparseArray<CountDownTimerModel> countDownCounters;

    /**
     * Backing list shared with the adapter: replaced when page 1 arrives, appended to for later
     * pages.
     */
    private List<CourseOrderRep> modeList;
    /**
     * Next page to request: starts at 1, goes up by one after each non-empty page, and is reset to
     * 1 by pull-to-refresh and getData.
     */
    private int pageNo = 1;
    /**
     * Page count taken from the last page-1 reply; load-more only requests while pageNo is at most
     * this value.
     */
    private int offsetCount = 0;
    private int pageSize = 15;
    /**
     * Stays 5 unless the dialog click hits the WeChat layout; getPayInfo reads it to decide how to
     * parse the pay reply.
     */
    private int payType = 5; //5：支付宝 4：微信
    /**
     * Tab position read from the arguments and sent with every list request.
     */
    private int groupPosition;
    private String payCallbackUrl = "";
    private View mRootView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private LoadMoreWrapper moreWrapper;
    private static final String ARG_POSITION = "position";
    /**
     * -1 means no action is pending; seriesCursesSuccess does nothing for values other than 1 to
     * 4.
     */
    private int onClickType = -1; //1是查看课程 2是取消订单 3去支付 4查看拼团详情
    /**
     * Order the pending action applies to; set on click and read later by the check reply, the pay
     * dialog, getPayInfo and the payment-success event.
     */
    private CourseOrderRep courseOrderRepPay;


    /**
     * The position goes into the arguments Bundle so initView can read it back; building the
     * fragment any other way leaves getArguments null there.
     */
    public static CourseOrderFragment newInstance (int position) {
        CourseOrderFragment fragment = new CourseOrderFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_POSITION, position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached, so later calls return the same view and the list, adapter,
        // presenters and EventBus registration are set up once per fragment instance.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.activity_courseorder, null);
            mContext = getContext();
            // The isRegistered check keeps EventBus from being registered twice for this instance.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            initView();
        }
        return mRootView;
    }

    private void initView() {
        groupPosition = getArguments().getInt(ARG_POSITION);
        countDownCounters = new SparseArray<>();
        hLcourseOrderListPresenter = new HLcourseOrderListPresenter(this, getActivity());
        presenter = new SeriesCursesPresenter(this, getActivity());
        modeList = new ArrayList<>();
        mSwipeRefreshLayout = mRootView.findViewById(R.id.courseorder_list_swiperefreshlayout);
        mRecyclerView = mRootView.findViewById(R.id.courseorder_list_recyclerview);

        // Pull-to-refresh asks again for page 1, which the success handler treats as a replacement
        // of the whole list.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageNo = 1;
                hLcourseOrderListPresenter.getCourseOrderList(pageNo, pageSize, groupPosition);
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.addItemDecoration(new BeautyCircleSpaceItemDecoration(0, Utils.dip2px(mContext,
                10)));
        mRecyclerView.setLayoutManager(manager);
        // Binding is routed straight to setConvert with the model from modeList, so the empty
        // convert override is never reached through onBindViewHolder.
        mCommonAdapter = new CommonAdapter(mContext, R.layout.item_courseorder, modeList) {
            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                setConvert((ViewHolder) holder, modeList.get(position), position);
            }

            @Override
            protected void convert(ViewHolder holder, Object o, int position) {

            }

            @Override
            public long getItemId(int position) {
                // Item ids are just the adapter positions.
                return position;
            }
        };

        mCommonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Tapping a row body opens the order detail screen with that row's order id and
                // group id.
                startActivity(new Intent(getContext(), OrderDetailsActivity.class).putExtra("OrderId",
                        modeList.get(position).getOrder_id()).putExtra("orderGroupId", modeList.get(position).getOrder_group_id()));
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        // The load-more footer wrapper becomes the RecyclerView's adapter, so row updates
        // elsewhere are notified through moreWrapper rather than mCommonAdapter.
        moreWrapper = new LoadMoreWrapper<Object>(mCommonAdapter);
        moreWrapper.setLoadMoreView(R.layout.layout_load_more);
        moreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // With offsetCount 3, pages 2 and 3 are requested; once pageNo reaches 4 the
                // footer switches to its no-more-data state.
                if (pageNo <= offsetCount) {
                    hLcourseOrderListPresenter.getCourseOrderList(pageNo, pageSize, groupPosition);
                } else {
                    moreWrapper.setNoMoreData();
                }
            }
        });

        mRecyclerView.setAdapter(moreWrapper);
        // First load, for page 1.
        hLcourseOrderListPresenter.getCourseOrderList(pageNo, pageSize, groupPosition);
    }

    /**
     * Binds one order row: the switch on order_state picks status text and colour, button labels
     * and visibility, icon and countdown; then price, common fields and the two button listeners
     * are set.
     */
    private void setConvert(ViewHolder viewHolder, final CourseOrderRep courseModel, int postion) {

        TextView payCountTime = (TextView) viewHolder.getView(R.id.pay_count_time);//支付倒计时
        final TextView payToTv = (TextView) viewHolder.getView(R.id.pay_to);//点击 去支付、邀请好友
        final TextView order_look_over_course = (TextView) viewHolder.getView(R.id.order_look_over_course);
        TextView payPreShow = (TextView) viewHolder.getView(R.id.pay_pre_show);
        // Reset on every bind because views are recycled; states -1, 0 and 1 overwrite it again
        // below.
        payPreShow.setText("已付：");

        TextView statusView = (TextView) viewHolder.getView(R.id.status);
        // Default warning icon; states 1, 2 and 6 swap in their own drawable.
        Drawable drawable = ContextCompat.getDrawable(mContext, R.mipmap.img_order_list_caveat);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

        // Colour is reset here because state 2 turns this text green and the view may be reused
        // for another state.
        payCountTime.setTextColor(ContextCompat.getColor(getContext(), R.color.font_FF643A));
        // Stops a timer left on this recycled TextView, so an old order's countdown cannot keep
        // writing over the new row's text.
        CountDownTimerModel oldTimerModel = countDownCounters.get(payCountTime.hashCode());
        if (oldTimerModel != null && oldTimerModel.getCountDownTimer() != null) {
            oldTimerModel.getCountDownTimer().cancel();
        }
        // Any state outside -1 to 6 keeps only the defaults set above.
        switch (courseModel.getOrder_state()) {
            case -1:
                statusView.setText("已取消");
                statusView.setTextColor(ContextCompat.getColor(mContext, R.color.font_999999));
                order_look_over_course.setText("查看课程");
                order_look_over_course.setVisibility(View.VISIBLE);//查看课程详情
                payToTv.setVisibility(View.GONE);
                payCountTime.setText("失效原因：超时未支付/主动取消订单");
                payPreShow.setText("应付：");

                break;
            case 0:
                statusView.setText("已失效");
                LogUtil.e("hsh", courseModel.getOrder_id() + "------" + courseModel.getName() + "===courseModel.getOrder_state() == " + courseModel.getOrder_state());
                statusView.setTextColor(ContextCompat.getColor(mContext, R.color.font_999999));
                order_look_over_course.setText("查看课程");
                order_look_over_course.setVisibility(View.VISIBLE);//查看课程详情
                payToTv.setVisibility(View.GONE);
                payCountTime.setText("失效原因：超时未支付/主动取消订单");
                payPreShow.setText("应付：");
                break;
            // Awaiting payment: the pay button carries the model as its tag, the other button
            // becomes a cancel button, and the remaining pay time counts down.
            case 1:
                statusView.setText("待支付");
                statusView.setTextColor(ContextCompat.getColor(mContext, R.color.font_FF643A));
                payToTv.setVisibility(View.VISIBLE);//去付款
                order_look_over_course.setText("取消订单");
                order_look_over_course.setVisibility(View.VISIBLE);
                drawable = ContextCompat.getDrawable(mContext, R.mipmap.img_order_list_time);
                payToTv.setTag(courseModel);
                payToTv.setText("去支付");
                payPreShow.setText("应付：");
                // setGroupDownTime either starts ticking or, when no time remains, moves the order
                // to state 0 and rebinds this row.
                setGroupDownTime(payCountTime, courseModel, postion, "剩余支付时间");

                break;
            case 2:
                statusView.setText("已完成");
                statusView.setTextColor(ContextCompat.getColor(mContext, R.color.font_999999));
                order_look_over_course.setText("查看课程");
                order_look_over_course.setVisibility(View.VISIBLE);//查看课程详情
                payToTv.setVisibility(View.GONE);

                drawable = ContextCompat.getDrawable(mContext, R.mipmap.img_order_list_completed);
                payCountTime.setText("此订单已完成，快去查看课程吧");
                payCountTime.setTextColor(ContextCompat.getColor(getContext(), R.color.font_72B18B));

                break;
            case 3:
                statusView.setText("退款中");
                statusView.setTextColor(ContextCompat.getColor(mContext, R.color.font_fc9402));
                order_look_over_course.setText("查看课程");
                order_look_over_course.setVisibility(View.VISIBLE);//查看课程详情
                payToTv.setVisibility(View.GONE);
                payCountTime.setText("拼团失败，此订单支付金额将退至原账户");

                break;
            case 4:
                statusView.setText("已退款");
                statusView.setTextColor(ContextCompat.getColor(mContext, R.color.font_999999));
                order_look_over_course.setText("查看课程");
                order_look_over_course.setVisibility(View.VISIBLE);//查看课程详情
                payToTv.setVisibility(View.GONE);
                payCountTime.setText("拼团失败，此订单支付金额已退至原账户");

                break;
            case 5:
                statusView.setText("已换课");
                statusView.setTextColor(ContextCompat.getColor(mContext, R.color.font_4A90E2));
                order_look_over_course.setText("查看课程");
                order_look_over_course.setVisibility(View.VISIBLE);//查看课程详情
                payToTv.setVisibility(View.GONE);
                payCountTime.setText("课程已更换");

                break;
            // Awaiting group completion: only the invite button shows, and the countdown text
            // starts with how many buyers are still needed.
            case 6:
                statusView.setText("待成团");
                statusView.setTextColor(ContextCompat.getColor(mContext, R.color.font_FF643A));
                order_look_over_course.setVisibility(View.GONE);

                payToTv.setVisibility(View.VISIBLE);//邀请好友
                payToTv.setText("邀请好友");
                drawable = ContextCompat.getDrawable(mContext, R.mipmap.img_order_list_time);

                setGroupDownTime(payCountTime, courseModel, postion, "还差" + courseModel.getRemaining_group_purchasing_quota() + "人拼团成功，剩余");

                break;
        }
        // Bounds are set again because the drawable may have been replaced in the switch.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        payCountTime.setCompoundDrawables(drawable, null, null, null);

        viewHolder.setText(R.id.title, "订单编号:" + courseModel.getOrder_id());

        TextView payPriceShow = (TextView) viewHolder.getView(R.id.pay_price_show);
        // The actual_payment value is passed through Utils.changeF2Y and parsed to a Double; a
        // string that does not parse throws NumberFormatException here.
        Double price = Double.valueOf(Utils.changeF2Y(courseModel.getActual_payment()));

        viewHolder.setText(R.id.course_child_count, courseModel.getName());
        // Payment type "7" is shown in points: any non-zero converted price prints the raw
        // actual_payment with the points label, negative values shown as 0, and zero prints the
        // free label.
        if (!StringUtils.isEmpty(courseModel.getPayment_type()) && courseModel.getPayment_type().equals("7")) {
            //积分支付
            if (price > 0 || price < 0) {
                payPriceShow.setText((0 < courseModel.getActual_payment() ? courseModel.getActual_payment() : 0) + "积分");
                payPriceShow.setTextColor(ContextCompat.getColor(mContext, R.color.font_fc9402));
            } else {
                payPriceShow.setText("免费");
                payPriceShow.setTextColor(ContextCompat.getColor(mContext, R.color.font_72B18B));
            }
        } else {
            // Non-points payment: any non-zero price is printed with two decimals after a currency
            // sign, and zero prints the free label.
            DecimalFormat df = new DecimalFormat("0.00");//保留两位小数
            //现金支付
            if (price > 0 || price < 0) {
                // For a price of 12.5, df gives "12.50" and the text becomes "¥12.50"; the colour
                // span covers the whole string, the 10dp size span only the first character, the
                // currency sign.
                String prices = df.format(price);
                SpannableStringBuilder spanStr = new SpannableStringBuilder("¥" + prices);
                spanStr.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.font_fc9402)),
                        0, spanStr.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                spanStr.setSpan(new AbsoluteSizeSpan(10, true), 0, 1,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                payPriceShow.setText(spanStr);
            } else {
                payPriceShow.setText("免费");
                payPriceShow.setTextColor(ContextCompat.getColor(mContext, R.color.font_72B18B));
            }
        }

        viewHolder.setText(R.id.course_buy_time, courseModel.getCreated_at());
        viewHolder.setText(R.id.course_order_nid, courseModel.getMode());  //课程模式
        String imgUrl = courseModel.getCover();
        GlideUtils.setHttpImg(mContext, imgUrl, (ImageView) viewHolder.getView(R.id.img), R.drawable.no_banner, 2, 5);

        // The tag is set on every bind so the listener reads the model bound to this row at click
        // time, not one captured when the view was first used.
        order_look_over_course.setTag(courseModel);
        order_look_over_course.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CourseOrderRep tag = (CourseOrderRep) order_look_over_course.getTag();
                // The branch follows the label set in the switch: only state 1 labels this button
                // as cancel, every other visible case labels it as view course.
                if (order_look_over_course.getText().toString().equals("查看课程")) {
                    // Modes 2 and 6 open their screens directly; any other mode first goes through
                    // the course check, and lookOverCourses runs when it passes.
                    if (tag.getMode_id() == 2) {
                        //活动列表
                        Intent intent = new Intent(mContext, ActivitiesListActivity.class);
                        intent.putExtra("id_course", String.valueOf(tag.getCourse_id()));
                        startActivity(intent);
                    } else if (tag.getMode_id() == 6) {
                        //H5课程
                        Intent intent = new Intent(mContext, H5StudyDetailActivity.class);
                        intent.putExtra("id_course", String.valueOf(tag.getCourse_id()));
                        startActivity(intent);
                    } else {
                        onClickType = 1;
                        courseOrderRepPay = tag;
                        //其他课程 先校验课程再查看详情
                        presenter.getCourseIdentitySwitch(String.valueOf(tag.getCourse_id()));
                    }
                } else {
                    // Cancelling also waits for the course check; the confirm dialog is shown in
                    // seriesCursesSuccess.
                    onClickType = 2;
                    courseOrderRepPay = tag;
                    presenter.getCourseIdentitySwitch(String.valueOf(tag.getCourse_id()));
                }
            }
        });

        payToTv.setTag(courseModel);
        payToTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The label comes from setConvert: the pay text for state 1, the invite text for
                // state 6.
                if (payToTv.getText().toString().equals("去支付")) {
                    //去支付
                    onClickType = 3;
                    courseOrderRepPay = (CourseOrderRep) v.getTag();
                } else {
                    //邀请好友
                    onClickType = 4;
                    courseOrderRepPay = (CourseOrderRep) payToTv.getTag();
                }

                // Both paths wait for the check reply, which acts on whichever order was stored by
                // the most recent click.
                presenter.getCourseIdentitySwitch(String.valueOf(courseOrderRepPay.getCourse_id()));
            }
        });
    }


    /**
     * Only modes 4 and 5 have a screen here; any other mode shows the no-data toast.
     */
    private void lookOverCourses(int mode, int course_id) {
        switch (mode) {
            case 4:
                Intent intent = new Intent(mContext, VideoCourseActivity.class);
                intent.putExtra("id_course", String.valueOf(course_id));
                startActivity(intent);
                break;
            case 5:
                Intent intent1 = new Intent(mContext, SeriesCursesDetailsActivity.class);
                intent1.putExtra("courseId", String.valueOf(course_id));
                startActivity(intent1);
                break;
            default:
                ToastUtils.showToast(getContext(), getContext().getString(R.string.live_video_no_data_hint));
                break;
        }
    }

    /**
     * 拼团 倒计时
     */
    private void setGroupDownTime(TextView payCountTime, final CourseOrderRep courseModel, final int postion,
                                  final String txtValue) {
        // Looks up the timer stored under this TextView's key by an earlier binding.
        CountDownTimer countDownTimer = null;
        if (countDownCounters.get(payCountTime.hashCode()) != null) {
            countDownTimer = countDownCounters.get(payCountTime.hashCode()).getCountDownTimer();
        }
        // remaining_time is in seconds; 90 becomes 90000 ms.
        long times = courseModel.getRemaining_time() * 1000L;

        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // A remaining time of zero or less means the order has expired.
        if (times > 0) {
            // Counts down from times, calling onTick about once a second.
            CountDownTimer timer = new CountDownTimer(times, 1000L) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // For 90061000 ms: 90061 s gives 1 second, 1501 minutes gives 1 minute, 25
                    // hours gives 1 hour after the day wrap, and 1 day, so the text ends with
                    // "1天01小时01分钟".
                    long second = millisUntilFinished / 1000L % (long) 60; //秒
                    long minute = millisUntilFinished / 1000L / 60 % (long) 60; //分
                    long hour = millisUntilFinished / 1000L / 60 / 60 % (long) 24; //时
                    long day = millisUntilFinished / 1000L / 60 / 60 / 24; //天

                    // A zero day count adds nothing; zero hours or minutes keep the "00" defaults,
                    // and values under 10 get a leading zero.
                    String dayStr = "";
                    String hourStr = "00小时";
                    String minuteStr = "00分钟";

                    if (day > 0) {
                        dayStr = day + "天";
                    }
                    if (hour > 0) {
                        hourStr = (hour < 10 ? "0" + hour : hour) + "小时";
                    }
                    if (minute > 0) {//分
                        minuteStr = (minute < 10 ? "0" + minute : minute) + "分钟";
                    }

                    payCountTime.setText(txtValue + dayStr + hourStr + minuteStr);
                }

                @Override
                public void onFinish() {
                    // When time runs out the list reloads from page 1, so the row shows the
                    // order's state from the server.
                    getData();
                }
            };

            timer.start();

            CountDownTimerModel model = new CountDownTimerModel();
            model.setCountDownTimer(timer);
            model.setTime(times);
            // Stored so the next binding of this view, a reload, an order cancel or onDestroy can
            // cancel it.
            countDownCounters.put(payCountTime.hashCode(), model);

        } else {
            //已失效
            if (mRecyclerView.isComputingLayout()) {
                mRecyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        courseModel.setOrder_state(0);
                        moreWrapper.notifyItemChanged(postion);
                    }
                });
            } else {
                courseModel.setOrder_state(0);
                moreWrapper.notifyItemChanged(postion);
            }
        }
    }


    /**
     * Sticky, so an event posted before registration is delivered when register runs in
     * onCreateView.
     */
    @Subscribe(sticky = true)
    public void onMessageEvent(MessageEvent messageEvent) {
        // Event 100007 is handled as a payment success: reload the list, then open the success
        // screen with the pending order's course id, order id and mode id.
        if (messageEvent.getEventType() == 100007) {
            if (courseOrderRepPay == null) {
                return;
            }
            // The sticky event is removed only after the null check, so with no pending order it
            // stays stored.
            EventBus.getDefault().removeStickyEvent(messageEvent);
            //返回成功 刷新界面
            StringToast.alert(mContext, "支付成功");
            getData();
            Intent intent = new Intent(getContext(), SuccessfulPaymentActivity.class);
            //参数: 课程id,    子订单id,    课程类型
            intent.putExtra("course_id", String.valueOf(courseOrderRepPay.getCourse_id()));
            intent.putExtra("son_order_id", courseOrderRepPay.getOrder_id());
            intent.putExtra("courseType", String.valueOf(courseOrderRepPay.getMode_id()));
            startActivity(intent);
        } else if (messageEvent.getEventType() == 100012) {
            //拼团订单刷新列表
            getData();
        }
    }

    /**
     * Resets paging and asks for page 1, which the success handler treats as a full replacement.
     */
    private void getData() {
        pageNo = 1;
        hLcourseOrderListPresenter.getCourseOrderList(1, pageSize, groupPosition);
    }

    @Override
    public void getOnlineCourseOrderListSuccess(String orderListDatas) {
        try {
            int amount;
            int offset;
            final JSONObject jsonObject = new JSONObject(orderListDatas);
            // A missing or empty "details" only stops the refresh spinner and leaves the list as
            // it was.
            if (!jsonObject.has("details") || StringUtils.isEmpty(jsonObject.getString("details"))) {
                mSwipeRefreshLayout.setRefreshing(false);  // 刷新结束
                return;
            }
            // total_count is used only on page 1 to work out how many pages exist.
            amount = jsonObject.optInt("total_count");
            List<CourseOrderRep> temp = GsonUtils.jsonToList(jsonObject.optString("details"), CourseOrderRep.class);
            // A null or empty parsed page shows default view 5 and leaves pageNo unchanged.
            if (temp != null && temp.size() > 0) {
                if (pageNo == 1) {
                    if (modeList != null && modeList.size() > 0) {
                        modeList.clear();
                    }
                    // Timers of the rows being replaced are cancelled before the new data is
                    // bound.
                    cancelAllTimers();
                    modeList.addAll(temp);
                    if (modeList.size() > 0) {
                        hideDefaultView(mRootView);
                    } else {
                        switchDefaultView(5, mRootView);
                    }
                    // Rounds the page count up: total 31 with pageSize 15 gives 2 plus 1, so 3
                    // pages; total 30 gives exactly 2.
                    offset = (amount % pageSize > 0) ? 1 : 0;
                    offsetCount = amount / pageSize + offset;
                    moreWrapper.notifyDataSetChanged();
                } else {
                    modeList.addAll(temp);
                    moreWrapper.notifyDataSetChanged();
                }
                // pageNo advances only after a non-empty page, so the next load-more asks for the
                // following page.
                pageNo++;
            } else {
                switchDefaultView(5, mRootView);
            }
            mSwipeRefreshLayout.setRefreshing(false);  // 刷新结束
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getCourseOrderListSuccess(CourseOrderListResponse courseOrderListResponse) {

    }

    /**
     * 取消订单成功回调
     */
    @Override
    public void getCancelSuccess(String params) {
        // After a cancel the running countdowns are stopped and page 1 reloads to show the new
        // order state.
        StringToast.alert(mContext, "取消成功");
        cancelAllTimers();
        getData();
    }

    @Override
    public void getCourseOrderListFail(String message) {
        // Shows the error message and stops the refresh spinner; the list and pageNo are left
        // unchanged.
        StringToast.alert(mContext, message);
        mSwipeRefreshLayout.setRefreshing(false);  // 刷新结束
    }

    @Override
    public Context getCurrentContext() {
        return null;
    }

    @Override
    public void updateNetworkData(Object... obj) {

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the countdowns so their onTick and onFinish stop running once the fragment is
        // destroyed.
        cancelAllTimers();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Cancels every stored timer but keeps the map entries; a later bind of the same view
     * overwrites its entry by key.
     */
    public void cancelAllTimers() {
        if (countDownCounters == null) {
            return;
        }
        int size = countDownCounters.size();
        for (int i = 0; i < size; i++) {
            // Each entry read here was put by setGroupDownTime with a model holding a started
            // timer.
            CountDownTimer countDownTimer = countDownCounters.get(countDownCounters.keyAt(i)).getCountDownTimer();
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
        }
    }

    private void OpenPayDialog() {
        // The dialog is built once with payOnclickListenter and shown again on later calls.
        if (payPopwindowsBottom == null) {
            payPopwindowsBottom = new PayBuyTrainRoomDialog(mContext, payOnclickListenter);
        }
        payPopwindowsBottom.show();
        payPopwindowsBottom.hideKefu();
    }

    /*******************************支付 start*******************************/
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

            //支付
            hLcourseOrderListPresenter.getOrdersEduOrder(courseOrderRepPay.getOrder_group_id(), String.valueOf(payType));
        }
    };

    @Override
    public void getPayInfo(String PayInfo) {
        // The reply is read according to payType: the Alipay path needs a chinaumstradeapppreorder
        // object in details and reads its pay_request to start payment, while the WeChat path does
        // not read the reply and pays with the stored order's group id and actual_payment.
        try {
            JSONObject jsonObject = new JSONObject(PayInfo);
            JSONObject objectDetails = jsonObject.optJSONObject("details");
            // If the reply has no details object, optJSONObject gives null and the call on it
            // throws NullPointerException, which this catch does not handle.
            if (payType == 5) {
                if (StringUtils.isEmpty(objectDetails.optString("chinaumstradeapppreorder"))) {
                    ToastUtils.showToast(mContext, "支付参数返回错误");
                    return;
                }
                // The installed-app check runs after the reply check, so a missing parameter is
                // reported first.
                if (!(Utils.checkAliPayInstalled(getActivity()))) {
                    ToastUtils.showToast(mContext, "该设备未安装支付宝");
                    return;
                }
                JSONObject resultParams = Objects.requireNonNull(objectDetails.optJSONObject("chinaumstradeapppreorder"));
                payCallbackUrl = resultParams.getString("pay_request");
                UnifyPayUtil.payAliPayMiniPro(mContext, payCallbackUrl);
            } else if (payType == 4) {
                //微信支付
                if (Utils.isWeixinAvilible(getActivity())) {
                    UnifyPayUtil.payWXWeChat(mContext, courseOrderRepPay.getOrder_group_id(), String.valueOf(courseOrderRepPay.getActual_payment()));
                } else {
                    ToastUtils.showToast(mContext, "该设备未安装微信");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getPayInfoFail(String message) {
        // Only a toast; the pending order and payType stay as they were.
        StringToast.alert(mContext, message);
    }
    /*******************************支付 end*******************************/

    @Override
    public void seriesCursesSuccess(String... values) {
        // The JSON reply is read from values[1]; the stored action runs only if details.status is
        // "1" and an order is pending.
        try {
            if (values.length > 0) {
                JSONObject jsonObject = new JSONObject(values[1]);
                if (!jsonObject.has("details") || StringUtils.isEmpty(jsonObject.getString("details"))) {
                    return;
                }
                JSONObject objectDetails = jsonObject.getJSONObject("details");
                String status = objectDetails.optString("status");
                // Any other status, or no pending order, shows the toast saying the course does
                // not exist on this client.
                if (courseOrderRepPay != null && status.equals("1")) {
                    if (onClickType == 1) {
                        //查看课程
                        lookOverCourses(courseOrderRepPay.getMode_id(), courseOrderRepPay.getCourse_id());
                    } else if (onClickType == 2) {
                        //取消订单
                        final ToastDialog dialog = new ToastDialog(mContext, "温馨提示:", "您确定要取消订单吗？");
                        // Cancelling needs a confirmation; its result comes back in
                        // getCancelSuccess or getCourseOrderListFail.
                        dialog.addOkBtn(R.string.chines_ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface v, int which) {
                                v.dismiss();
                                hLcourseOrderListPresenter.cancelOrder(courseOrderRepPay.getOrder_group_id());
                            }
                        });
                        dialog.addCancelBtn(R.string.chines_no, null);
                        // Pay opens the payment dialog; invite opens the group-buy details screen
                        // with the group id and the order group id.
                        dialog.show();
                    } else if (onClickType == 3) {
                        //去支付
                        OpenPayDialog();
                    } else if (onClickType == 4) {
                        //查看拼团详情
                        startActivity(new Intent(mContext, GroupBuyingDetailsActivity.class).putExtra("group_order_id", courseOrderRepPay.getGroup_id())
                                .putExtra("order_id", courseOrderRepPay.getOrder_group_id()));
                    }
                } else {
                    ToastUtils.showToast(mContext, "该课程在此产品端不存在，如有疑问请联系客服");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A failed check is ignored, so the stored action does not run.
     */
    @Override
    public void seriesCursesFail(String message) {

    }
}
