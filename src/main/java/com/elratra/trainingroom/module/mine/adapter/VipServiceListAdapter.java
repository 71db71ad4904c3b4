/*
 * Lists VipCenterResult plans through the project's CommonAdapter. Each row shows title, unit, a
 * price formatted by StringUtils.setPriceCent, and a button label that depends on the adapter-wide
 * isVip value. The row's selected state mirrors the model's isSelect.
 */
package com.elratra.trainingroom.module.mine.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.elratra.trainingroom.R;
import com.elratra.trainingroom.baseclass.adapter.base.CommonAdapter;
import com.elratra.trainingroom.baseclass.adapter.base.ViewHolder;
import com.elratra.trainingroom.module.mine.model.VipCenterResult;
import com.elratra.trainingroom.utils.StringUtils;

import java.util.List;

public class  VipServiceListAdapter extends CommonAdapter<VipCenterResult> {

    private int isVip = 0;

    public VipServiceListAdapter(Context context, int layoutId, List<VipCenterResult> datas) {
        super(context, layoutId, datas);
    }

    /**
     * Calls notifyDataSetChanged because every row's button label depends on this value; 1 picks
     * the first fixed label, any other value the second.
     */
    public void setIsVip(int isVip){
        this.isVip = isVip;
        notifyDataSetChanged();
    }


    @Override
    protected void convert(ViewHolder holder, VipCenterResult model, int position){

        // INVISIBLE rather than GONE keeps the badge's space, so rows stay aligned whether or not
        // they are recommended.
        holder.setVisibility(R.id.tvVipRecommend,model.getIs_recommended() == 1?View.VISIBLE:View.INVISIBLE);
        holder.setText(R.id.tvVipTitle,model.getTitle());
        holder.setText(R.id.tvVipTime,String.format("/%s",model.getUnit()));
        holder.setText(R.id.tvVipbtn,isVip == 1?"立即续费":"立即开通");
        StringUtils.setPriceCent((TextView) holder.getView(R.id.tvVipPrice),model.getPrice(),false);
        // Setting the item view's selected state lets state-list drawables in the row layout
        // follow the model's isSelect on each bind.
        holder.itemView.setSelected(model.isSelect());
    }




}
