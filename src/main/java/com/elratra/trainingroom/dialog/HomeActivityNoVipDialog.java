/*
 * Shows a promotion for non-VIP users as a remote cover image; tapping it opens
 * BaseWebViewActivity on activity_url. The constructor sends the coupon claim through
 * HLActivityPresenter at once, before the dialog is shown and without any tap. Its result only
 * surfaces as a toast when the code is not 200 or the request fails. The context is cast to
 * Activity, so only an Activity can host this dialog.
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
import android.widget.ImageView;

import com.elratra.trainingroom.R;
import com.elratra.trainingroom.baseclass.BaseWebViewActivity;
import com.elratra.trainingroom.module.login.iview.IHLCompetitionActivity;
import com.elratra.trainingroom.module.login.model.ActivityModel;
import com.elratra.trainingroom.module.login.presenter.HLActivityPresenter;
import com.elratra.trainingroom.utils.ToastUtils;
import com.elratra.trainingroom.utils.glide.GlideUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * description: 平台跟专业课中需要的活动dialog (非vip 推广团购)
 */
public class HomeActivityNoVipDialog extends Dialog implements
        View.OnClickListener, IHLCompetitionActivity<ActivityModel> {

    private ImageView imgBg;
    private View vwGetCoupon;
    private Context mContext;
    private String activity_url;
    private String activity_cover;
    private HLActivityPresenter activityPresenter;

    public HomeActivityNoVipDialog(Context context, String activity_url, String activity_cover) {
        super(context, R.style.loading_dialog_style);
        this.mContext = context;
        this.activity_url = activity_url;
        this.activity_cover = activity_cover;
        activityPresenter = new HLActivityPresenter(this, (Activity) mContext);
        // Every new instance sends another claim request. The callbacks use only mContext, so they
        // work even if they arrive before onCreate has built the views.
        activityPresenter.getActivityCoupons();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_home_activity_no_vip);
        findView();
        windowDeploy(0, 0);
        // Outside taps are ignored, so only the close icon or the cover view dismisses the dialog.
        setCanceledOnTouchOutside(false);
    }

    private void findView() {
        vwGetCoupon = findViewById(R.id.vw_get_coupon);
        vwGetCoupon.setOnClickListener(this);
        findViewById(R.id.img_close).setOnClickListener(this);
        imgBg = findViewById(R.id.img_bg);
        // The cover is loaded from activity_cover, and R.drawable.no_banner is used as the
        // fallback image.
        GlideUtils.setHttpImg(mContext, activity_cover, imgBg, R.drawable.no_banner, 2, 0);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_close:
                dismiss();
                break;
            case R.id.vw_get_coupon:
                // 跳转url
                Intent intent = new Intent(mContext, BaseWebViewActivity.class);
                // The page address travels under the "webUrl" extra key, so the receiving activity
                // must read that same key.
                intent.putExtra("webUrl", activity_url);
                mContext.startActivity(intent);

                // Dismissing right after starting the web page means the user returns to the
                // underlying screen, not to this dialog.
                dismiss();
                break;
        }
    }

    public void windowDeploy(int x, int y){
        Window window = getWindow(); //得到对话框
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
            // A 200 code gives no feedback at all. Any other code shows the server's "message"
            // field.
            if (object.getInt("code") != 200) {
                ToastUtils.showToast(mContext, object.getString("message"));
            }
        } catch (JSONException e) {
            // A malformed or incomplete body is only logged, and the user sees nothing.
            e.printStackTrace();
        }
    }

    @Override
    public void getActivityCouponsFail(String message) {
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
