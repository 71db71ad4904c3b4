/*
 * Binds each MyCouponListModel into an item_my_coupon_select_unused row, filling name, date, type
 * name and price views by coupon type. It then applies StringUtils.setItemBg with the size set
 * through setItemBgHeightOrWidht. Unlike the other coupon adapters it binds no memo and handles
 * only types 1 to 3.
 */
package com.elratra.trainingroom.module.mine.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.elratra.trainingroom.R;
import com.elratra.trainingroom.module.mine.model.MyCouponListModel;
import com.elratra.trainingroom.utils.StringUtils;

import java.util.List;

public class MyGouponSelectUnusedAdapter extends BaseQuickAdapter<MyCouponListModel, BaseViewHolder> {

    private int itemBgHeightOrWidht = 0;

    public MyGouponSelectUnusedAdapter(List<MyCouponListModel> mList) {
        super(R.layout.item_my_coupon_select_unused, mList);
    }

    public void setItemBgHeightOrWidht(int heightOrWidth){
        this.itemBgHeightOrWidht = heightOrWidth;
    }

    @Override
    protected void convert(BaseViewHolder holder, MyCouponListModel item) {
        // txv_max_price is cleared on every bind because only type 1 writes it; a recycled row
        // would otherwise keep a previous coupon's full amount.
        holder.setText(R.id.txv_coupon_name,item.getCoupons_name())
                .setText(R.id.txv_coupon_date,item.getShow_coupons_time())
                .setText(R.id.txv_type_name,item.getCoupons_type_name())
                .setText(R.id.txv_max_price,"");
        // Type 3 differs from types 1 and 2 only by passing flag 1 instead of 0 to getPriceSize.
        if (item.getCoupons_type() == 1){
            holder.setText(R.id.txv_max_price,
                    getContext().getString(R.string.item_coupon_max_price,
                            StringUtils.getCouponPriceStr(item.getCoupons_full_amount())));
            StringUtils.getPriceSize((TextView) holder.getView(R.id.txv_price),item.getCoupons_discount(),0);
        }else if (item.getCoupons_type() == 2){
            StringUtils.getPriceSize((TextView) holder.getView(R.id.txv_price),item.getCoupons_discount(),0);
        }else if (item.getCoupons_type() == 3){
            StringUtils.getPriceSize((TextView) holder.getView(R.id.txv_price),item.getCoupons_discount(),1);
        }
        StringUtils.setItemBg(holder,itemBgHeightOrWidht);
    }
}
