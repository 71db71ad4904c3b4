/*
 * Shows a fixed promotional image that opens XETongWebActivity on a hard-coded shop page when
 * tapped. The close icon only dismisses the dialog. It makes no network calls and keeps no state
 * besides the context used to start the activity. Outside taps are ignored.
 */
package com.elratra.trainingroom.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.elratra.trainingroom.R;
import com.elratra.trainingroom.module.main.activity.XETongWebActivity;

/**
 * description: 平台页面的活动dialog，点击跳转XETong网页
 */
public class HomeActivityXETongDialog extends Dialog implements View.OnClickListener {

    private Context mContext;

    public HomeActivityXETongDialog(Context context) {
        super(context, R.style.loading_dialog_style);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_home_activity_xetong);
        findView();
        windowDeploy(0, 0);
        setCanceledOnTouchOutside(false);
    }

    private void findView() {
        findViewById(R.id.img_bg).setOnClickListener(this);
        findViewById(R.id.img_close).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_bg:
                Intent intent = new Intent(getContext(), XETongWebActivity.class);
                // The address is a constant passed under the "url" extra key, so pointing it
                // elsewhere needs a code change here.
                intent.putExtra("url","https://shop.example/sl/promo");
                mContext.startActivity(intent);
                // Dismissing after launch keeps the popup from reappearing when the user comes
                // back from the web page.
                dismiss();
                break;
            case R.id.img_close:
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
}
