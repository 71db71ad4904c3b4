/*
 * Compound view that inflates a price label and a text label into itself and lets callers set the
 * price and the text size of both labels.
 */
package com.elratra.trainingroom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.elratra.trainingroom.R;
import com.elratra.trainingroom.utils.StringUtils;

public class VipOriginalPriceView extends LinearLayout {
    /**
     * Every constructor stores this and then calls initView after super, so both TextViews are set
     * before any setter can run.
     */
    private Context context;


    private TextView tvVipOriginalPrice;
    private TextView tvVipText;

    public VipOriginalPriceView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        initView();
    }

    public VipOriginalPriceView(Context context) {
        super(context);
        this.context = context;

        initView();
    }

    public VipOriginalPriceView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        initView();
    }

    private void initView() {


        // Because the layout is attached to this view, vipView is this LinearLayout and the
        // lookups below search its children.
        View vipView = LayoutInflater.from(context).inflate(R.layout.view_vip_original_price, this, true);

        tvVipOriginalPrice = vipView.findViewById(R.id.tvVipOriginalPrice);
        tvVipText = vipView.findViewById(R.id.tvVipText);

    }

    public void setVipOriginalPrice(int vipOriginalPrice) {
        // Sets the price text from getPriceSpannable first, then lets getPriceColorYun style the
        // same label, passing false as its flag.
        tvVipOriginalPrice.setText(StringUtils.getPriceSpannable(vipOriginalPrice));
        StringUtils.getPriceColorYun(tvVipOriginalPrice, vipOriginalPrice, false);
    }

    /**
     * This overload sets the size, then the text and colour through getPriceColorYun. The size
     * is passed to setTextSize, which reads it as sp.
     */
    public void setVipOriginalPrice(int vipOriginalPrice, int spSize) {
        tvVipOriginalPrice.setTextSize(spSize);
        StringUtils.getPriceColorYun(tvVipOriginalPrice, vipOriginalPrice, false);
    }

    /**
     * Gives both labels the same size, which setTextSize reads as sp.
     */
    public void setVipTextSize(int spSize) {
        tvVipText.setTextSize(spSize);
        tvVipOriginalPrice.setTextSize(spSize);
    }
}
