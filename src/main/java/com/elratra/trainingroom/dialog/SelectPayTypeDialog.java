/*
 * Dialog that lets the user pick one of two payment radio buttons and hands the matching integer
 * code to a GoToPay callback when OK is tapped. onCreate inflates the layout, findView wires the
 * views and keeps payType in step with the checked button, then windowDeploy sizes the window.
 * Cancel and OK both close the dialog, but only OK reports the choice.
 */
package com.elratra.trainingroom.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.elratra.trainingroom.R;

public class SelectPayTypeDialog extends Dialog implements View.OnClickListener {

    private RadioGroup           rgBase;
    private RadioButton          rbWechatpay;
    private RadioButton          rbAlipay;
    /**
     * Payment code passed to GoToPay: 4 goes with rbWechatpay and 5 with rbAlipay. It starts at 4,
     * so rbWechatpay is preselected.
     */
    private int                  payType    = 4;
    private Context              mContext;
    private SelectPayTypeDialog.GoToPay mGoToPay;

    public SelectPayTypeDialog(Context context, GoToPay goToPay) {
        super(context, R.style.loading_dialog_style);
        mContext = context;
        mGoToPay = goToPay;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_pay_type);
        findView();
        // Centres the window with no x/y offset and makes it full width.
        windowDeploy(0, 0);       //调节dialog背景大小
        setCanceledOnTouchOutside(false);
    }

    /**
     * 初始化界面控件
     */
    private void findView() {
        rgBase = (RadioGroup) findViewById(R.id.rg_base);
        rbWechatpay = (RadioButton) findViewById(R.id.rb_wechatpay);
        rbAlipay = (RadioButton) findViewById(R.id.rb_alipay);

        findViewById(R.id.canel_btn).setOnClickListener(this);
        findViewById(R.id.ok_btn).setOnClickListener(this);
        findViewById(R.id.rl_content_layout).setOnClickListener(this);
        // The button is checked before the change listener is attached, so this first check does
        // not go through onCheckedChanged; payType already matches it.
        if (payType == 4) {
            rbWechatpay.setChecked(true);
        } else {
            rbAlipay.setChecked(true);
        }

        rgBase.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any other checkedId leaves payType unchanged.
                if (checkedId == R.id.rb_alipay)
                    payType = 5;
                else if (checkedId == R.id.rb_wechatpay)
                    payType = 4;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.canel_btn:
                dismiss();
                break;
            case R.id.ok_btn:
                // The callback may be null; the dialog still closes without reporting.
                if(mGoToPay != null){
                    mGoToPay.goToPay(payType);
                }
                dismiss();
                break;
        }
    }

    /**
     * 调节dialog背景大小
     */
    public void windowDeploy(int x, int y) {
        Window window = getWindow(); //得到对话框
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = x;
        wl.y = y;
        wl.gravity = Gravity.CENTER;
        // Only the width is forced; the height keeps whatever the window attributes already held.
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;  //设置宽度
        window.setAttributes(wl);
    }

    public interface GoToPay{
        void goToPay(int witch);
    }
}
