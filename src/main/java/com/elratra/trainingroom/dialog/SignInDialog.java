/*
 * Shows the daily sign-in prompt from a SignInDialogModel in a centred, full-width dialog. The
 * constructor fills the days and points lines and shows the extra message only when the model asks
 * for it. The sign-in button closes the dialog, clears the unsigned flag on the shared model, then
 * calls the page's signInClick; the close icon only closes it.
 */
package com.elratra.trainingroom.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.elratra.trainingroom.R;
import com.elratra.trainingroom.module.mine.info.IntegralCenterActivity;
import com.elratra.trainingroom.module.mine.model.SignInDialogModel;

/**
 * 每日签到弹框
 * <p>
 * The points centre shows it while the global notice says today is not signed yet. It shows the
 * days signed so far and the points today's sign-in brings; "立即签到" runs the page's own sign-in
 * (signInClick), whose result refreshes the page, and marks the notice signed so the dialog is not
 * offered again on this page.
 */
public class SignInDialog extends Dialog implements View.OnClickListener {

    private final SignInDialogModel mModel;
    private final IntegralCenterActivity mSignInPage;

    public SignInDialog(Context context, SignInDialogModel model, IntegralCenterActivity signInPage) {
        super(context, R.style.loading_dialog_style);
        this.mModel = model;
        this.mSignInPage = signInPage;
        setContentView(R.layout.dialog_sign_in);

        TextView txvDays = findViewById(R.id.sign_in_days);
        TextView txvPoints = findViewById(R.id.sign_in_points);
        TextView txvMessage = findViewById(R.id.sign_in_message);
        // Missing counts show as 0, for example 已连续签到0天, instead of failing on unboxing a null.
        int days = model.getSinged_days() == null ? 0 : model.getSinged_days();
        int points = model.getSinged_points() == null ? 0 : model.getSinged_points();
        txvDays.setText("已连续签到" + days + "天");
        txvPoints.setText("今日签到可获得" + points + "积分");
        // show_message is an extra line the server may ask to show (is_show == 1).
        if (Integer.valueOf(1).equals(model.getIs_show()) && !TextUtils.isEmpty(model.getShow_message())) {
            txvMessage.setVisibility(View.VISIBLE);
            txvMessage.setText(model.getShow_message());
        } else {
            // Hidden rather than left blank, so no empty line takes space in the dialog.
            txvMessage.setVisibility(View.GONE);
        }

        findViewById(R.id.sign_in_btn).setOnClickListener(this);
        findViewById(R.id.sign_in_close).setOnClickListener(this);
        windowDeploy();
    }

    private void windowDeploy() {
        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.CENTER;
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wl);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.sign_in_btn) {
            dismiss();
            // The flag is cleared on the model object the caller passed in, so the caller sees it
            // as signed without another request.
            mModel.setIs_unsigned(0);
            // The button view is passed on as the click source, as if it were the page's own
            // sign-in button.
            mSignInPage.signInClick(v);
        } else if (v.getId() == R.id.sign_in_close) {
            dismiss();
        }
    }
}
