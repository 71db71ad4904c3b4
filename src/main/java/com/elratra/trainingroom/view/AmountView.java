/*
 * Builds a bordered row in code: a minus label, a numeric EditText and a plus label, with amount
 * kept within 1..goodsStorage. Button taps step the amount, redraw it and tell the listener. Typed
 * text is parsed in afterTextChanged, clamped and reported. showAmount is the only writer of the
 * text, and its settingText flag stops that write from counting as typing. At either end of the
 * range the matching button is disabled and dimmed.
 */
package com.elratra.trainingroom.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Quantity picker: "-", an editable number and "+". The number stays between 1 and the stock
 * (setGoods_storage); every change the user makes (buttons or typing) is reported to the
 * OnAmountChangeListener. setAmount changes the number without reporting.
 */
public class AmountView extends LinearLayout implements View.OnClickListener, TextWatcher {

    /** Told when the user changes the quantity. */
    public interface OnAmountChangeListener {
        void onAmountChange(View view, int amount);
    }

    /**
     * Both amount and goodsStorage start at 1, so a new view shows 1 with both buttons disabled.
     */
    private int amount = 1;
    private int goodsStorage = 1;
    private OnAmountChangeListener mListener;
    private final TextView btnDecrease;
    private final TextView btnIncrease;
    private final EditText etAmount;
    /**
     * True only while showAmount writes the text, so afterTextChanged can ignore the view's own
     * writes.
     */
    private boolean settingText = false;

    public AmountView(Context context) {
        this(context, null);
    }

    public AmountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        float density = getResources().getDisplayMetrics().density;
        GradientDrawable border = new GradientDrawable();
        // The stroke is at least one pixel, so the border still shows at a density below 1.
        border.setStroke(Math.max(1, Math.round(density)), Color.parseColor("#DDDDDD"));
        border.setCornerRadius(2 * density);
        setBackground(border);

        // Side of each button cell: 30 dp rounded to pixels, for example 90 px at density 3.
        int cell = Math.round(30 * density);
        btnDecrease = createButton(context, "-");
        etAmount = new EditText(context);
        etAmount.setBackground(null);
        etAmount.setGravity(Gravity.CENTER);
        etAmount.setPadding(0, 0, 0, 0);
        etAmount.setSingleLine(true);
        etAmount.setInputType(InputType.TYPE_CLASS_NUMBER);
        etAmount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        etAmount.setTextColor(Color.parseColor("#333333"));
        etAmount.setMinWidth(Math.round(40 * density));
        btnIncrease = createButton(context, "+");

        addView(btnDecrease, new LayoutParams(cell, LayoutParams.MATCH_PARENT));
        addView(etAmount, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        addView(btnIncrease, new LayoutParams(cell, LayoutParams.MATCH_PARENT));

        btnDecrease.setOnClickListener(this);
        btnIncrease.setOnClickListener(this);
        etAmount.addTextChangedListener(this);
        showAmount();
    }

    private static TextView createButton(Context context, String text) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv.setTextColor(Color.parseColor("#333333"));
        return tv;
    }

    public void setOnAmountChangeListener(OnAmountChangeListener listener) {
        this.mListener = listener;
    }

    /** Largest quantity that may be chosen (at least 1). */
    public void setGoods_storage(int goodsStorage) {
        // A stock of 0 or less becomes 1. An amount above the new stock is lowered (amount 5 with
        // stock 3 becomes 3) without telling the listener.
        this.goodsStorage = Math.max(1, goodsStorage);
        if (amount > this.goodsStorage) {
            amount = this.goodsStorage;
        }
        showAmount();
    }

    /** Shows this quantity (kept within 1..stock) without telling the listener. */
    public void setAmount(int amount) {
        this.amount = clamp(amount);
        showAmount();
    }

    public int getAmount() {
        return amount;
    }

    /** Puts the cursor after the number. */
    public void setAmountSelection() {
        etAmount.setSelection(etAmount.getText().length());
    }

    @Override
    public void onClick(View v) {
        // Clearing focus ends any typing in the field before the button changes the number.
        etAmount.clearFocus();
        if (v == btnDecrease && amount > 1) {
            amount--;
        } else if (v == btnIncrease && amount < goodsStorage) {
            amount++;
        } else {
            // A tap at either end of the range changes nothing and reports nothing.
            return;
        }
        showAmount();
        notifyChange();
    }

    private int clamp(int value) {
        // With stock 10, for example, 0 becomes 1 and 25 becomes 10.
        return Math.max(1, Math.min(value, goodsStorage));
    }

    private void showAmount() {
        settingText = true;
        etAmount.setText(String.valueOf(amount));
        settingText = false;
        btnDecrease.setEnabled(amount > 1);
        btnIncrease.setEnabled(amount < goodsStorage);
        btnDecrease.setAlpha(amount > 1 ? 1f : 0.4f);
        btnIncrease.setAlpha(amount < goodsStorage ? 1f : 0.4f);
    }

    private void notifyChange() {
        if (mListener != null) {
            mListener.onAmountChange(this, amount);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // An empty field is skipped, so clearing the text to retype leaves amount unchanged and
        // unreported.
        if (settingText || TextUtils.isEmpty(s)) {
            return;
        }
        int typed;
        try {
            typed = Integer.parseInt(s.toString());
        } catch (NumberFormatException e) {
            // The field takes only digits, so parsing fails mainly on numbers too long for int.
            // Such input is taken as the stock: typing 99999999999 with stock 20 gives 20.
            typed = goodsStorage;
        }
        int value = clamp(typed);
        // showAmount writes the clamped text under settingText, so this method is not re-entered
        // for it, and the cursor is then moved after the new number.
        if (value != typed) {
            // Out of range input is replaced by the nearest allowed quantity.
            amount = value;
            showAmount();
            setAmountSelection();
        }
        // Every typed quantity is reported, also one equal to the shown number, so the caller can
        // check it (the points shop refuses a quantity the points do not cover).
        amount = value;
        notifyChange();
    }
}
