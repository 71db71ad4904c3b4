/*
 * Binds each MyCouponListModel into an item_my_coupon_used row for a list with the library's
 * load-more module. Price views are filled by coupon type, and one status icon chosen by the
 * adapter-wide type field goes on every row. A tap on the open/close layout expands or collapses
 * the memo. setType and setItemBgHeightOrWidht only affect rows bound after they are called.
 */
package com.elratra.trainingroom.module.mine.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.elratra.trainingroom.R;
import com.elratra.trainingroom.module.mine.model.MyCouponListModel;
import com.elratra.trainingroom.utils.StringUtils;

import java.util.List;

public class MyGouponUsedAdapter extends BaseQuickAdapter<MyCouponListModel, BaseViewHolder> implements LoadMoreModule {

    /**
     * Chooses img_type for the whole list, not per item: 1 gives ic_my_coupon_used, and any other
     * value, including the default 0, gives ic_my_coupon_have_expired.
     */
    private int type;
    private int itemBgHeightOrWidht = 0;

    public MyGouponUsedAdapter(List<MyCouponListModel> mList) {
        super(R.layout.item_my_coupon_used, mList);
    }

    public void setItemBgHeightOrWidht(int heightOrWidth){
        this.itemBgHeightOrWidht = heightOrWidth;
    }

    /**
     * No notify call here, so rows already on screen keep their old icon until they are rebound.
     */
    public void setType(int type){
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder holder, MyCouponListModel item) {
        // txv_max_price is cleared because only type 1 fills it and rows are recycled.
        holder.setText(R.id.txv_coupon_name,item.getCoupons_name())
                .setText(R.id.txv_coupon_date,item.getShow_coupons_time())
                .setText(R.id.txv_detail,item.getCoupons_memo())
                .setText(R.id.txv_type_name,item.getCoupons_type_name())
                .setText(R.id.txv_max_price,"");
        // Types 1 and 2 pass flag 0 to getPriceSize and type 3 passes 1. Type 4 writes only a
        // fixed label to txv_price and, unlike MyGouponAdapter, does not touch txv_change.
        if (item.getCoupons_type() == 1){
            holder.setText(R.id.txv_max_price,
                    getContext().getString(R.string.item_coupon_max_price,
                            StringUtils.getCouponPriceStr(item.getCoupons_full_amount())));
            StringUtils.getPriceSize((TextView) holder.getView(R.id.txv_price),item.getCoupons_discount(),0);
        }else if (item.getCoupons_type() == 2){
            StringUtils.getPriceSize((TextView) holder.getView(R.id.txv_price),item.getCoupons_discount(),0);
        }else if (item.getCoupons_type() == 3){
            StringUtils.getPriceSize((TextView) holder.getView(R.id.txv_price),item.getCoupons_discount(),1);
        }else if (item.getCoupons_type() == 4){
            holder.setText(R.id.txv_price,"兑换");
        }
        // Both branches set the drawable, so a recycled row always matches the current type.
        if (type == 1){
            holder.setImageDrawable(R.id.img_type,
                    ContextCompat.getDrawable(getContext(),R.mipmap.ic_my_coupon_used));
        }else {
            holder.setImageDrawable(R.id.img_type,
                    ContextCompat.getDrawable(getContext(),R.mipmap.ic_my_coupon_have_expired));
        }
        TextView txvDetail = holder.getView(R.id.txv_detail);
        // Replaces the previous listener on each bind. It reads the memo's visibility at tap time,
        // flips it and swaps the arrow between the down and up drawables.
        holder.getView(R.id.ll_open_or_close_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (txvDetail.getVisibility() == View.VISIBLE){
                    holder.setGone(R.id.txv_detail,true);
                    holder.setImageDrawable(R.id.img_open_or_close,
                            ContextCompat.getDrawable(getContext(),R.mipmap.ic_my_coupon_down));
                }else {
                    holder.setGone(R.id.txv_detail,false);
                    holder.setImageDrawable(R.id.img_open_or_close,
                            ContextCompat.getDrawable(getContext(),R.mipmap.ic_my_coupon_up));
                }
            }
        });

        StringUtils.setItemBg(holder,itemBgHeightOrWidht);
    }
}
