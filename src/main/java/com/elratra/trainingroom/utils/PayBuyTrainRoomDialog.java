/*
 * The views exist only after onCreate, which Dialog runs on the first show, so the click wiring
 * and the bottom-aligned, full-width window are set up there. The customer-service row can be
 * hidden before that: hideKefu records the request in a flag that onCreate applies. Once the row
 * exists, hideKefu hides it directly.
 */
package com.elratra.trainingroom.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.elratra.trainingroom.R;

/**
 * Bottom sheet for choosing how to pay an order. Layout R.layout.dialog_pay_buy_train_room with
 * the rows poppayselect_paylayout (Alipay), poppayselect_wechatlayout (WeChat Pay),
 * poppayselect_kefulayout (pay through customer service) and the poppayselect_cancel button.
 * A tap on a pay row goes to the screen's listener, which tells the rows apart by id; cancel only
 * closes the dialog.
 */
public class PayBuyTrainRoomDialog extends Dialog {

    private final View.OnClickListener payClickListener;
    private View kefuLayout;
    /**
     * Remembers a hideKefu call made before the views were inflated.
     */
    private boolean kefuHidden;

    public PayBuyTrainRoomDialog(Context context, View.OnClickListener payClickListener) {
        super(context, R.style.style_dialog);
        this.payClickListener = payClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pay_buy_train_room);
        // A tap outside closes the dialog the way the cancel button does, without calling
        // payClickListener.
        setCanceledOnTouchOutside(true);

        findViewById(R.id.poppayselect_paylayout).setOnClickListener(payClickListener);
        findViewById(R.id.poppayselect_wechatlayout).setOnClickListener(payClickListener);
        kefuLayout = findViewById(R.id.poppayselect_kefulayout);
        if (kefuLayout != null) {
            kefuLayout.setOnClickListener(payClickListener);
            // The flag is applied here because kefuLayout is still null when hideKefu runs before
            // the first show.
            kefuLayout.setVisibility(kefuHidden ? View.GONE : View.VISIBLE);
        }
        View cancel = findViewById(R.id.poppayselect_cancel);
        if (cancel != null) {
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }

        // The window attributes are changed after setContentView; MATCH_PARENT width with bottom
        // gravity makes the dialog span the screen along its lower edge.
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
    }

    /**
     * Hides the customer-service row, leaving only the app payments. Works before or after show().
     */
    public void hideKefu() {
        kefuHidden = true;
        if (kefuLayout != null) {
            kefuLayout.setVisibility(View.GONE);
        }
    }
}
