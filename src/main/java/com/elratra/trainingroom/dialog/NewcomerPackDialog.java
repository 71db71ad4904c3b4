/*
 * Shows a full-width, centred new-user gift dialog that displays the given point amount in a bold
 * font, with a close icon and a button that leads to IntegralCenterActivity. Views are bound and
 * filled and the window is laid out in onCreate, so all of this runs when the dialog is first
 * shown, not at construction.
 */
package com.elratra.trainingroom.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.elratra.trainingroom.R;
import com.elratra.trainingroom.module.mine.info.IntegralCenterActivity;

/**
 * 新人礼包弹框
 */
public class NewcomerPackDialog extends Dialog {
    private Context mContext;
    /**
     * Displayed in plain decimal form, for example 200 becomes "200"; no check is made on its
     * range.
     */
    private int amount = 0;
    private TextView integer_num;
    private ImageView dialog_close, dlalog_signin_btn;

    public NewcomerPackDialog(Context context, int amount) {

        super(context, R.style.loading_dialog_style);
        this.mContext = context;
        this.amount = amount;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_sign_in_tips);

        dialog_close = (ImageView) findViewById(R.id.dialog_close);
        dlalog_signin_btn = (ImageView) findViewById(R.id.dlalog_signin_btn);
        integer_num = findViewById(R.id.integer_num);
        initValue();
        windowDeploy(0, 0);
    }

    private void initValue() {
        // The same typeface object is applied to the amount and to the txt_pre view, so both use
        // the font file from the app assets.
        Typeface typeface = Typeface.createFromAsset(mContext.getAssets(), "fonts/DIN-Bold_0.otf");
        integer_num.setTypeface(typeface);
        integer_num.setText(String.valueOf(amount));

        TextView txt_pre = findViewById(R.id.txt_pre);
        txt_pre.setTypeface(typeface);

        dialog_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        dlalog_signin_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses, then opens the points centre with the context given to the
                // constructor.
                dismiss();
                mContext.startActivity(new Intent(mContext, IntegralCenterActivity.class));
            }
        });
    }

    /**
     * Centres the window, uses x and y as offsets from that gravity, and stretches it to the full
     * parent width.
     */
    public void windowDeploy(int x, int y) {
        Window win = getWindow();
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.x = x; // 新位置X坐标
        lp.y = y; // 新位置Y坐标
        lp.gravity = Gravity.CENTER;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        win.setAttributes(lp);
    }

}
