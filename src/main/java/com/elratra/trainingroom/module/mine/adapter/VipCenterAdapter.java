/*
 * Renders VipCenterResult plans as item_vip_center_year cards. The card whose id equals vipId gets
 * the selected background. When showCountPrice differs from that plan's price, the card shows
 * showCountPrice with the plan price struck through. setItemBg then sizes each card and gives the
 * outer cards wider margins. The setters do not notify, so they should be called before binding or
 * followed by a refresh.
 */
package com.elratra.trainingroom.module.mine.adapter;

import android.graphics.Paint;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.elratra.trainingroom.R;
import com.elratra.trainingroom.module.mine.model.VipCenterResult;
import com.elratra.trainingroom.utils.StringUtils;
import com.elratra.trainingroom.utils.Utils;

import java.util.List;

public class VipCenterAdapter extends BaseQuickAdapter<VipCenterResult, BaseViewHolder> {

    /**
     * Compared with each item's getId; the default 0 highlights any plan whose id is 0.
     */
    private int vipId;
    /**
     * Price shown on the highlighted card; only compared with that card's own price.
     */
    private int showCountPrice;
    private int vipItemWidhtPx = 0;
    private int vipItemHeightPx = 0;

    public VipCenterAdapter(List<VipCenterResult> mList) {
        super(R.layout.item_vip_center_year, mList);
    }

    public void setVipId(int id){
        this.vipId = id;
    }

    public void setShowCountPrice(int price){
        this.showCountPrice = price;
    }

    /**
     * Both values must be nonzero, or setItemBg leaves the card's layout params untouched.
     */
    public void setItemWidthAndHeight(int width,int height){
        vipItemWidhtPx = width;
        vipItemHeightPx = height;
    }

    @Override
    protected void convert(BaseViewHolder holder, VipCenterResult item) {
        // Example: plan price 39800 and showCountPrice 29800 give txv_original_price 39800 struck
        // through and txv_price 29800. Equal values show only txv_price.
        if (vipId == item.getId()){
            holder.setBackgroundResource(R.id.rl_base_layout,R.mipmap.ic_vip_type_click);
            if (showCountPrice == item.getPrice()){
                StringUtils.setPriceCent((TextView) holder.getView(R.id.txv_price),item.getPrice(),false);
                holder.setGone(R.id.txv_original_price,true);
            }else {
                // setFlags replaces all paint flags with strike-through plus anti-alias rather
                // than adding to them.
                holder.setGone(R.id.txv_original_price,false);
                ((TextView) holder.getView(R.id.txv_original_price)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG| Paint.ANTI_ALIAS_FLAG);
                StringUtils.setPriceCent((TextView) holder.getView(R.id.txv_original_price),item.getPrice(),false);
                StringUtils.setPriceCent((TextView) holder.getView(R.id.txv_price),showCountPrice,false);
            }
        }else {
            // Unselected cards reset the background and hide the original price, since a recycled
            // holder may have shown the selected state.
            holder.setBackgroundResource(R.id.rl_base_layout,R.mipmap.ic_vip_type_unclick);
            StringUtils.setPriceCent((TextView) holder.getView(R.id.txv_price),item.getPrice(),false);
            holder.setGone(R.id.txv_original_price,true);
        }
        holder.setText(R.id.txv_name,item.getTitle());
        holder.setText(R.id.txv_unit,String.format("/%s",item.getUnit()));
        // Only 1 shows the recommend badge; any other value hides it.
        if (item.getIs_recommended() == 1){
            holder.setGone(R.id.img_recommend,false);
        }else {
            holder.setGone(R.id.img_recommend,true);
        }


        setItemBg(holder);
    }

    /**
     * Sizes the card and sets horizontal margins: position 0 gets 15dp left and 5dp right, the
     * last position 5dp left and 15dp right, others 5dp each side. A one-item list matches
     * position 0 first, so it gets 15dp left and 5dp right.
     */
    private void setItemBg(BaseViewHolder holder) {
        if (vipItemWidhtPx != 0 && vipItemHeightPx != 0 && holder != null){
            RelativeLayout view = (RelativeLayout) holder.getView(R.id.rl_base_layout);
            // The cast only holds if rl_base_layout is the item root placed directly in the
            // RecyclerView.
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
            params.width = vipItemWidhtPx;
            params.height = vipItemHeightPx;
            if (holder.getLayoutPosition() == 0){
                params.leftMargin = Utils.dip2px(getContext(),15);
                params.rightMargin = Utils.dip2px(getContext(),5);
            }else if (holder.getLayoutPosition() == getData().size()-1){
                params.leftMargin = Utils.dip2px(getContext(),5);
                params.rightMargin = Utils.dip2px(getContext(),15);
            }else {
                params.leftMargin = Utils.dip2px(getContext(),5);
                params.rightMargin = Utils.dip2px(getContext(),5);
            }
            view.setLayoutParams(params);
        }

    }
}
