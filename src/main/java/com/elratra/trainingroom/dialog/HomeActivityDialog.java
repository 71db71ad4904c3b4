/*
 * Shows a centred, full-width coupon dialog whose button either claims a coupon through
 * HLActivityPresenter or opens VipCenterActivity. The constructor stores the state code and the
 * validity text. It also builds the presenter with the context cast to Activity, so any other
 * context type fails at construction. onCreate inflates the layout, wires the two clicks, fills
 * the texts from type and sizes the window. A claim reports back through getActivityCouponsSuccess
 * or getActivityCouponsFail. A 200 code switches type to 3 and redraws the button, so the next tap
 * navigates instead of claiming again.
 */
package com.elratra.trainingroom.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.elratra.trainingroom.R;
import com.elratra.trainingroom.module.login.iview.IHLCompetitionActivity;
import com.elratra.trainingroom.module.login.model.ActivityModel;
import com.elratra.trainingroom.module.login.presenter.HLActivityPresenter;
import com.elratra.trainingroom.module.mine.info.VipCenterActivity;
import com.elratra.trainingroom.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * description: 平台跟专业课中需要的活动dialog
 */
public class HomeActivityDialog extends Dialog implements
        View.OnClickListener, IHLCompetitionActivity<ActivityModel> {

    private TextView txvGetCoupon, txvTime;
    /**
     * The value 2 shows the claim button. Any other value, including 3 after a successful claim,
     * shows the use button that leads to VipCenterActivity.
     */
    private int type; // 2 未领取 3 活动领取成功
    private String time; // 团购券有效期
    private Context mContext;
    private HLActivityPresenter activityPresenter;

    public HomeActivityDialog(Context context, int type, String time) {
        super(context, R.style.loading_dialog_style);
        this.type = type;
        this.time = time;
        this.mContext = context;
        activityPresenter = new HLActivityPresenter(this, (Activity) mContext);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_home_activity);
        findView();
        // Offsets of (0, 0) with CENTER gravity keep the dialog in the middle of the screen.
        windowDeploy(0, 0);
        // Outside taps are ignored, so only the close icon or the use path dismisses the dialog.
        setCanceledOnTouchOutside(false);
    }

    private void findView() {
        txvGetCoupon = findViewById(R.id.txv_get_coupon);
        txvTime = findViewById(R.id.txv_time);
        txvGetCoupon.setOnClickListener(this);
        findViewById(R.id.img_close).setOnClickListener(this);
        initViewData();
    }

    /**
     * Runs both at creation and after a successful claim, so it only reads fields. For example,
     * type 2 shows "立即领取" and type 3 shows "立即使用".
     */
    private void initViewData() {
        txvTime.setText(time);
        if (type == 2){
            txvGetCoupon.setText("立即领取");
        }else {
            txvGetCoupon.setText("立即使用");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_close:
                dismiss();
                break;
            case R.id.txv_get_coupon:
                if (type == 2){
                    // The dialog stays open while the request runs, and the outcome arrives in
                    // getActivityCouponsSuccess or getActivityCouponsFail.
                    activityPresenter.getActivityCoupons();
                }else {
                    Intent intent = new Intent(getContext(), VipCenterActivity.class);
                    mContext.startActivity(intent);
                    dismiss();
                }

                break;
        }
    }

    public void windowDeploy(int x, int y){
        Window window = getWindow(); //得到对话框
        // x and y are offsets from the gravity position, so the same method can shift the dialog
        // away from the centre.
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = x; //这两句设置了对话框的位置.0为中间
        wl.y = y;
        wl.gravity = Gravity.CENTER;
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;  // 窗口总宽度
        window.setAttributes(wl);
    }

    @Override
    public void getActivityCouponsSuccess(String result) {
        try {
            JSONObject object = new JSONObject(result);
            // For example, {"code":200} sets type to 3 and relabels the button.
            // {"code":500,"message":"..."} shows the message and leaves type at 2, so the user can
            // try again. A body without "code" throws JSONException, which is only logged.
            if (object.getInt("code") == 200) {
                type = 3;
                initViewData();
            }else {
                ToastUtils.showToast(mContext, object.getString("message"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getActivityCouponsFail(String message) {
        // A failed request only shows the message. The dialog and type stay as they were.
        ToastUtils.showToast(mContext, message);
    }

    @Override
    public void getSuccess(ActivityModel result) {

    }

    @Override
    public void getFail(String message) {

    }

    @Override
    public void getPopupDialogSuccess(String result) {

    }

    @Override
    public void getPopupDialogFail(String message) {

    }

    @Override
    public Context getCurrentContext() {
        return null;
    }

    @Override
    public void updateNetworkData(Object... obj) {
    }
}
