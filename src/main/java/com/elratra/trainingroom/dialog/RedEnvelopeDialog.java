/*
 * Lists newly received coupons in a centred, full-width dialog. The constructor copies the given
 * list, shows its size in the title and binds each coupon through a CommonAdapter whose convert
 * calls setConvert, which builds the value text and the expiry line. Both buttons go through
 * onClick; touching outside does not close the dialog.
 */
package com.elratra.trainingroom.dialog;

import android.content.Context;
import android.content.Intent;
import android.app.Dialog;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elratra.trainingroom.R;
import com.elratra.trainingroom.baseclass.adapter.base.CommonAdapter;
import com.elratra.trainingroom.baseclass.adapter.base.ViewHolder;
import com.elratra.trainingroom.module.mine.info.IntegralMyCouponActivity;
import com.elratra.trainingroom.module.mine.model.CouPonModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 红包（新到账优惠券）弹框
 * <p>
 * The home screen shows it when the server reports unread coupons. Each row shows the coupon's
 * value, title and expiry; "去查看" opens the user's coupon list and the close icon only dismisses.
 */
public class RedEnvelopeDialog extends Dialog implements View.OnClickListener {

    private final Context mContext;
    /**
     * The dialog keeps its own copy, so later changes to the caller's list do not reach the
     * adapter; a null list gives no rows.
     */
    private final List<CouPonModel> mCouponList = new ArrayList<>();

    public RedEnvelopeDialog(Context context, List<CouPonModel> couponList) {
        super(context, R.style.loading_dialog_style);
        mContext = context;
        if (couponList != null) {
            mCouponList.addAll(couponList);
        }
        setContentView(R.layout.dialog_red_envelope);

        TextView title = findViewById(R.id.red_envelope_title);
        // The count is the copied list's size, so 3 coupons read 恭喜您获得3张优惠券 and a null list reads
        // 0张.
        title.setText("恭喜您获得" + mCouponList.size() + "张优惠券");

        RecyclerView recyclerView = findViewById(R.id.red_envelope_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(new CommonAdapter<CouPonModel>(context, R.layout.item_red_envelope_coupon, mCouponList) {
            @Override
            protected void convert(ViewHolder holder, CouPonModel model, int position) {
                setConvert(holder, model);
            }
        });

        findViewById(R.id.red_envelope_btn).setOnClickListener(this);
        findViewById(R.id.red_envelope_close).setOnClickListener(this);
        // Only the two buttons or the back key close it; taps outside are ignored.
        setCanceledOnTouchOutside(false);
        windowDeploy();
    }

    /**
     * Type "1" coupons show an amount with a half-size "¥"; the others show the remaining count
     * with its unit at half size, as in the coupon list.
     */
    private void setConvert(ViewHolder holder, CouPonModel model) {
        Spannable value;
        // String.valueOf lets the comparison work whatever type getType returns; a type of 1
        // becomes "1" and takes the amount branch.
        if ("1".equals(String.valueOf(model.getType()))) {
            value = new SpannableString("¥" + model.getPrice());
            // Positions 0 to 1 cover only the ¥ sign; a price of 20 shows as ¥20 with the sign at
            // half size.
            value.setSpan(new RelativeSizeSpan(0.5f), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            // A missing unit becomes an empty string so the text never ends in "null".
            String unit = model.getUnit() == null ? "" : model.getUnit();
            value = new SpannableString(model.getSurplus_number() + unit);
            // The span covers the trailing unit: a surplus of 5 with unit 次 gives "5次" and shrinks
            // position 1 to 2; with an empty unit the span is empty and nothing shrinks.
            value.setSpan(new RelativeSizeSpan(0.5f), value.length() - unit.length(), value.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        ((TextView) holder.getView(R.id.item_red_envelope_price)).setText(value);
        holder.setText(R.id.item_red_envelope_title, model.getTitle());
        // String.valueOf turns a null expiry into the text "null", which the check below treats
        // like an empty one, leaving the line blank.
        String inactivedAt = String.valueOf(model.getInactived_at());
        holder.setText(R.id.item_red_envelope_time,
                TextUtils.isEmpty(inactivedAt) || "null".equals(inactivedAt) ? "" : "有效期至" + inactivedAt);
    }

    /**
     * Centres the window and stretches it to the screen width; it runs after setContentView, once
     * the window holds the layout.
     */
    private void windowDeploy() {
        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.CENTER;
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wl);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.red_envelope_btn) {
            // The dialog closes before the coupon list opens, so it is gone when the user comes
            // back.
            dismiss();
            mContext.startActivity(new Intent(mContext, IntegralMyCouponActivity.class));
        } else if (v.getId() == R.id.red_envelope_close) {
            dismiss();
        }
    }
}
