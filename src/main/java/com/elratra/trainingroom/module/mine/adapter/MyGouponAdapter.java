/*
 * Binds each MyCouponListModel into an item_my_coupon row for a list that also supports the
 * library's load-more module. convert first resets the views a recycled row may still hold. It
 * then fills the price views by getCoupons_type and wires a tap that expands or collapses the
 * memo. Last, it hands the row to StringUtils.setItemBg with the size stored by
 * setItemBgHeightOrWidht, which should be set before rows are bound.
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

public class MyGouponAdapter extends BaseQuickAdapter<MyCouponListModel, BaseViewHolder> implements LoadMoreModule {

    /**
     * Passed unchanged to StringUtils.setItemBg on every bind; it stays 0 until the setter runs,
     * and only rows bound after that see the new value.
     */
    private int itemBgHeightOrWidht = 0;

    public MyGouponAdapter(List<MyCouponListModel> mList) {
        super(R.layout.item_my_coupon, mList);
    }

    public void setItemBgHeightOrWidht(int heightOrWidth){
        this.itemBgHeightOrWidht = heightOrWidth;
    }

    @Override
    protected void convert(BaseViewHolder holder, MyCouponListModel item) {
        // Hides txv_change first so a recycled row that last showed a type 4 coupon does not keep
        // it; only the type 4 branch shows it again.
        holder.setGone(R.id.txv_change,true);
        // txv_max_price is emptied here because only type 1 writes it, so a recycled row would
        // otherwise keep an earlier coupon's amount.
        holder.setText(R.id.txv_coupon_name,item.getCoupons_name())
                .setText(R.id.txv_coupon_date,item.getShow_coupons_time())
                .setText(R.id.txv_detail,item.getCoupons_memo())
                .setText(R.id.txv_type_name,item.getCoupons_type_name())
                .setText(R.id.txv_max_price,"");
        // Types 1 and 2 pass flag 0 to getPriceSize and type 3 passes 1. Type 4 shows no amount,
        // only txv_change and a fixed label in txv_price.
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
            holder.setGone(R.id.txv_change,false);
            holder.setText(R.id.txv_price,"兑换");
        }
        TextView txvDetail = holder.getView(R.id.txv_detail);
        // A new listener replaces the previous one on each bind. It reads the memo's current
        // visibility, flips it and swaps the arrow between the down and up drawables.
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
