/*
 * Shows a list of deposit packages and lets the user pick one, pay for it with Alipay or WeChat,
 * and then check whether the payment went through. The presenter fills modeList through
 * getDepositListData, and a row tap moves selectIndex. The pay dialog sets payType and asks the
 * presenter for an order, which comes back in goDepositData and launches the matching payment app.
 * A check is triggered either by a successful Alipay result in mHandler or by a MessageEvent. In
 * both cases queryTranStatus waits a second and then queries with the stored TransactionNo, and
 * the presenter answers through queryPayResult.
 */
package com.elratra.trainingroom.module.mine.info;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.elratra.trainingroom.R;
import com.elratra.trainingroom.alipay.PayResult;
import com.elratra.trainingroom.baseclass.BaseActivity;
import com.elratra.trainingroom.baseclass.adapter.base.CommonAdapter;
import com.elratra.trainingroom.baseclass.adapter.base.MultiItemTypeAdapter;
import com.elratra.trainingroom.baseclass.adapter.base.ViewHolder;
import com.elratra.trainingroom.dialog.LoadingDialog;
import com.elratra.trainingroom.module.mine.iview.IHRechargeView;
import com.elratra.trainingroom.module.mine.model.DespositBean;
import com.elratra.trainingroom.module.mine.model.DespositPayBean;
import com.elratra.trainingroom.module.mine.model.WxPayModel;
import com.elratra.trainingroom.module.mine.presenter.HLRechargePresenter;
import com.elratra.trainingroom.receiver.MessageEvent;
import com.elratra.trainingroom.utils.ColorDecoration;
import com.elratra.trainingroom.utils.MyEvent;
import com.elratra.trainingroom.utils.PayBuyTrainRoomDialog;
import com.elratra.trainingroom.utils.ToastUtils;
import com.elratra.trainingroom.utils.UnifyPayUtil;
import com.elratra.trainingroom.utils.Utils;
import com.elratra.trainingroom.utils.ViewTitleBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * app充值页面
 */
@Deprecated
public class RechargeActivity extends BaseActivity implements IHRechargeView<DespositPayBean> {

    /**
     * Filled by the ButterKnife.bind call in initialize, as is recyclerview below.
     */
    @BindView(R.id.recharge_viewtitle)
    ViewTitleBar titleview;
    @BindView(R.id.recharge_recyclerview)
    RecyclerView recyclerview;
    private Unbinder unbinder;
    /**
     * The adapter is built on this same list object, so addAll followed by notifyDataSetChanged is
     * enough to update the rows on screen.
     */
    private List<DespositBean> modeList = new ArrayList<>();
    private CommonAdapter mCommonAdapter;
    private PayBuyTrainRoomDialog payPopwindowsBottom;
    private HLRechargePresenter hlRechargePresenter;
    /**
     * Empty until goDepositData stores the number of the order just created; queryTranStatus sends
     * whatever value is here.
     */
    private String TransactionNo = "";//流水编号
    /**
     * Set to 1 for Alipay or 2 for WeChat by the pay dialog before the order request, and read
     * back in goDepositData to choose the payment app; -1 means no method has been picked yet.
     */
    private int payType = -1;
    /**
     * Index into modeList of the highlighted package, starting at the first row; the pay handler
     * reads the package at this index.
     */
    private int selectIndex = 0;

    @Override
    protected void initialize(int layoutResID) {
        // The layoutResID argument is ignored, and activity_recharge is always inflated.
        super.initialize(R.layout.activity_recharge);
        // Binding has to follow the layout call so that the annotated views can be found.
        unbinder = ButterKnife.bind(this);
    }

    @Override
    protected void findView() {
        titleview.setTitle("充值");
        titleview.setBackFinish(this);
    }

    /**
     * 初始化充值列表
     */
    @Override
    protected void initView() {
        // Matched by the unregister in onDestroy; it lets onEvent receive MessageEvent posts.
        EventBus.getDefault().register(this);

        hlRechargePresenter = new HLRechargePresenter(this, this);
        // The list comes back through getDepositListData, which appends to modeList.
        hlRechargePresenter.getDataList();

        // Shared by mHandler and queryTranStatus, so it has to exist before either runs.
        loadingDialog = new LoadingDialog(this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(linearLayoutManager);
        ColorDecoration decoration = new ColorDecoration();
        decoration.setColor(ContextCompat.getColor(this, R.color.font_ebebeb))
                .setMargin(Utils.dip2px(this, 0))
                .setDividerHeight(Utils.dip2px(this, 1));
        recyclerview.addItemDecoration(decoration);
        recyclerview.setOverScrollMode(View.OVER_SCROLL_NEVER);

        mCommonAdapter = new CommonAdapter(this, R.layout.item_recharge, modeList) {
            @Override
            protected void convert(ViewHolder holder, Object o, int position) {
                setConvert(holder, (DespositBean) o, position);
            }

            // Binds straight from modeList by position, so the rows always show the current list
            // contents.
            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                setConvert((ViewHolder) holder, modeList.get(position), position);
            }
        };
        mCommonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                selectIndex = position;
                // Refreshes every row, so the row that was selected before drops its check image.
                mCommonAdapter.notifyDataSetChanged();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        recyclerview.setAdapter(mCommonAdapter);
    }

    private void setConvert(ViewHolder holder, DespositBean model, int position) {
        // For example, a package with price 30 and points 300 shows "¥30  购买300积分".
        holder.setText(R.id.item_recharge_title, "¥" + model.getPrice() + "  " + "购买" + model.getPoints() + "积分");

        ImageView img_select = (ImageView) holder.getView(R.id.item_buycourse_select);
        // Only the row whose position equals selectIndex gets the selected image.
        if (selectIndex == position) {
            img_select.setImageResource(R.drawable.img_video_select);
        } else {
            img_select.setImageResource(R.drawable.img_video_unselect);
        }
    }

    public void onRechargePayClick(View view) {
        // 支付方式
        if (payPopwindowsBottom == null) {
            // Built on the first tap and reused after that, always with the same click listener.
            payPopwindowsBottom = new PayBuyTrainRoomDialog(this, payOnclickListenter);
        }
        payPopwindowsBottom.show();
        payPopwindowsBottom.hideKefu();
    }

    private View.OnClickListener payOnclickListenter = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (payPopwindowsBottom != null) {
                payPopwindowsBottom.dismiss();
            }
            // With no packages loaded there is nothing to buy, so the dialog closes and no request
            // is sent.
            if (modeList == null || modeList.size() <= 0) {
                return;
            }
            if (v.getId() == R.id.poppayselect_paylayout) {//支付宝支付
                payType = 1;
                // The order is requested only if the app is installed; otherwise a toast appears
                // and payType stays at 1.
                if (Utils.checkAliPayInstalled(RechargeActivity.this)) {
                    hlRechargePresenter.goDesposit(payType, modeList.get(selectIndex));
                } else {
                    ToastUtils.showToast(RechargeActivity.this, "该设备未安装支付宝");
                }
            } else if (v.getId() == R.id.poppayselect_wechatlayout) {//微信支付
                payType = 2;
                if (Utils.isWeixinAvilible(RechargeActivity.this)) {
                    hlRechargePresenter.goDesposit(payType, modeList.get(selectIndex));
                } else {
                    ToastUtils.showToast(RechargeActivity.this, "该设备未安装微信");
                }
            }
        }
    };
    /**
     * HLRechargePresenter的返回值
     */
    @Override
    public void goDepositData(DespositPayBean payData) {
        if (payType == 1) {//支付宝支付
            // The Alipay outcome comes back as a Message to mHandler.
            UnifyPayUtil.aliPay(this, payData.getAliData(), mHandler);
        }
        if (payType == 2) {//微信支付
            WxPayModel wxData = payData.getWxData();
            // No handler is passed here, so mHandler never sees the WeChat outcome; onEvent is the
            // other route to the status query.
            UnifyPayUtil.wechatPay(wxData.getAppid(), wxData.getPrepayid(), wxData.getPartnerid(),
                    wxData.getNoncestr(), wxData.getTimestamp(), wxData.getPackageName(), wxData.getSign());
        }

        // Saved after the payment app is launched; queryTranStatus reads it later.
        TransactionNo = payData.getTransactionNo();
    }

    @Override
    public void getDepositListData(List<DespositBean> bean) {
        // Appends without clearing, so a second delivery would add the packages again.
        modeList.addAll(bean);
        mCommonAdapter.notifyDataSetChanged();
    }

    @Override
    public void queryPayResult(int status) {
        // Any status other than 0, 1 or 3, including 2, shows nothing.
        switch (status) {
            case 0:
                ToastUtils.showToast(this, "待支付");
                break;
            case 1:
                ToastUtils.showToast(this, "订单支付成功");
                break;
            case 3:
                ToastUtils.showToast(this, "支付失败");
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        // Only this event type starts the status query; every other event is ignored.
        if (event.getEventType() == 100001) {
            queryTranStatus();
        }
    }

    private LoadingDialog loadingDialog;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            // The loading dialog is closed for every message, whatever its what value.
            loadingDialog.dismiss();
            switch (msg.what) {
                case 1: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getMemo();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        queryTranStatus();
                    } else {
                        // On any status other than 9000, the memo text from the result is shown.
                        ToastUtils.showToast(RechargeActivity.this, resultInfo);
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * 支付结果查询
     */
    private void queryTranStatus() {
        loadingDialog.show();
        // Runs one second later on the RecyclerView's message queue, with the loading dialog
        // showing while it waits.
        recyclerview.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadingDialog.dismiss();
                // The MyEvent is posted before the presenter query is sent.
                EventBus.getDefault().post(new MyEvent<>(4));
                hlRechargePresenter.queryPayStatus(TransactionNo);
            }
        }, 1000);
    }

    @Override
    public void toastMsg(String msg) {
        ToastUtils.showToast(this, msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
