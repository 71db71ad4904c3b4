/*
 * Shows a centered, full-width dialog with a close icon and a button that opens
 * IntegralDetailsActivity and then dismisses. The views exist only after setContentView, so
 * onCreate looks them up before initValue wires their clicks.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.elratra.trainingroom.R;
import com.elratra.trainingroom.module.mine.info.IntegralDetailsActivity;

public class ExchangeDialog extends Dialog {
    private ImageView dialog_close;
    private TextView  dlalog_signin_btn;
    private Context mContext;

    public ExchangeDialog(Context context) {
        // The context is kept because the button starts the activity from it.
        super(context, R.style.loading_dialog_style);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_exchange);
        dialog_close = findViewById(R.id.dialog_close);
        dlalog_signin_btn=findViewById(R.id.dlalog_signin_btn);
        initValue();
        windowDeploy(0, 0);
    }

    private void initValue() {
        dialog_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
         dlalog_signin_btn.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View view) {
                 // The activity is started before dismissing, and the dialog's own context is not
                 // used for the launch.
                 mContext.startActivity(new Intent(mContext,IntegralDetailsActivity.class));
                 dismiss();
             }
         });
    }

    /**
     * 设置window属性
     */
    public void windowDeploy(int x, int y) {
        Window window = getWindow(); //得到对话框
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = x; //设置对话框的位置
        wl.y = y;
        wl.gravity = Gravity.CENTER; //设置位置
        // Only the width is forced to the screen width; the height keeps whatever the theme and
        // layout produce.
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wl);
    }


}
