/*
 * Binds coupon rows for a dialog list, one MyCouponListModel per row, and chooses how the price is
 * shown by coupon type.
 */
package com.elratra.trainingroom.module.mine.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.elratra.trainingroom.R;
import com.elratra.trainingroom.module.mine.model.MyCouponListModel;
import com.elratra.trainingroom.utils.StringUtils;

import java.util.List;

public class DialogCouponAdapter extends BaseQuickAdapter<MyCouponListModel, BaseViewHolder> implements LoadMoreModule {

    private int itemBgHeightOrWidht = 0;

    public DialogCouponAdapter(List<MyCouponListModel> mList) {
        super(R.layout.item_dialog_coupon, mList);
    }

    public void setItemBgHeightOrWidht(int itemBgHeightOrWidht) {
        this.itemBgHeightOrWidht = itemBgHeightOrWidht;
    }

    @Override
    protected void convert(BaseViewHolder holder, MyCouponListModel item) {
        // The max-price line is cleared and hidden first so a reused row from a type 1 coupon does
        // not keep it; only type 1 shows it again. The count line fills a string resource with the
        // type name and the count as text.
        holder.setText(R.id.txv_coupon_name, item.getCoupons_name())
                .setText(R.id.txv_coupon_date, item.getShow_coupons_time())
                .setText(R.id.txv_max_price, "")
                .setText(R.id.txv_num, getContext().getString(R.string.dialog_item_coupon_num, item.getCoupons_type_name(), "" + item.getNum()));
        holder.setGone(R.id.txv_max_price, true);
        // Types 1 and 2 format the discount through getPriceSize with 0, and type 3 with 1. Type 4
        // shows the fixed text 兑换 instead of a price. Type 1 also fills the max-price line from
        // getCoupons_full_amount.
        if (item.getCoupons_type() == 1) {
            holder.setText(R.id.txv_max_price, getContext().getString(R.string.item_coupon_max_price, StringUtils.getCouponPriceStr(item.getCoupons_full_amount())));
            holder.setGone(R.id.txv_max_price, false);
            StringUtils.getPriceSize((TextView) holder.getView(R.id.txv_price), item.getCoupons_discount(), 0);
        } else if (item.getCoupons_type() == 2) {
            StringUtils.getPriceSize((TextView) holder.getView(R.id.txv_price), item.getCoupons_discount(), 0);
        } else if (item.getCoupons_type() == 3) {
            StringUtils.getPriceSize((TextView) holder.getView(R.id.txv_price), item.getCoupons_discount(), 1);
        } else if (item.getCoupons_type() == 4) {
            holder.setText(R.id.txv_price, "兑换");
        }
    }
}
