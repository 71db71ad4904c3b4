/*
 * Binds each MyCouponListModel into an item_my_coupon_select_used row. Text and price views are
 * filled by coupon type as in the other coupon adapters, img_select reflects the item's
 * isSelectFlag, and StringUtils.setItemBg applies the size from setItemBgHeightOrWidht. A changed
 * flag only shows once that row is rebound, for example after a notify call on the adapter.
 */
package com.elratra.trainingroom.module.mine.adapter;

import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.elratra.trainingroom.R;
import com.elratra.trainingroom.module.mine.model.MyCouponListModel;
import com.elratra.trainingroom.utils.StringUtils;

import java.util.List;

public class MyGouponSelectUsedAdapter extends BaseQuickAdapter<MyCouponListModel, BaseViewHolder> {

    /**
     * Handed to StringUtils.setItemBg on each bind; 0 until the setter is called.
     */
    private int itemBgHeightOrWidht = 0;

    public MyGouponSelectUsedAdapter(List<MyCouponListModel> mList) {
        super(R.layout.item_my_coupon_select_used, mList);
    }

    public void setItemBgHeightOrWidht(int heightOrWidth){
        this.itemBgHeightOrWidht = heightOrWidth;
    }

    @Override
    protected void convert(BaseViewHolder holder, MyCouponListModel item) {
        // txv_max_price is emptied first since only type 1 sets it and rows are reused.
        holder.setText(R.id.txv_coupon_name,item.getCoupons_name())
                .setText(R.id.txv_coupon_date,item.getShow_coupons_time())
                .setText(R.id.txv_type_name,item.getCoupons_type_name())
                .setText(R.id.txv_max_price,"");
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
        // Both branches set the icon, so a recycled row never keeps the state of the item it
        // showed before: ic_coupon_used_click when isSelectFlag is true, ic_coupon_used_unclick
        // otherwise.
        if (item.isSelectFlag()){
            holder.setImageDrawable(R.id.img_select,
                    ContextCompat.getDrawable(getContext(), R.mipmap.ic_coupon_used_click));
        }else {
            holder.setImageDrawable(R.id.img_select,
                    ContextCompat.getDrawable(getContext(), R.mipmap.ic_coupon_used_unclick));
        }

        StringUtils.setItemBg(holder,itemBgHeightOrWidht);
    }
}
