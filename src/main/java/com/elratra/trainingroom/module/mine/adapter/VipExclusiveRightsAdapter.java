/*
 * Shows each VipExclusiveRightsModel as its title plus an icon loaded through
 * GlideUtils.LoadCircleImage, using the project's CommonAdapter. The caller passes the layout id,
 * and that layout must contain itemVipExclusiveRightsTitle and itemVipExclusiveRightsImage.
 */
package com.elratra.trainingroom.module.mine.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.elratra.trainingroom.R;
import com.elratra.trainingroom.baseclass.adapter.base.CommonAdapter;
import com.elratra.trainingroom.baseclass.adapter.base.ViewHolder;
import com.elratra.trainingroom.module.mine.model.VipExclusiveRightsModel;
import com.elratra.trainingroom.utils.glide.GlideUtils;

import java.util.List;

public class VipExclusiveRightsAdapter extends CommonAdapter<VipExclusiveRightsModel> {
    public VipExclusiveRightsAdapter(Context context, int layoutId, List<VipExclusiveRightsModel> datas) {
        super(context, layoutId, datas);
    }


    @Override
    protected void convert(ViewHolder holder, VipExclusiveRightsModel model, int position){

        ImageView itemVipExclusiveRightsImage = holder.getView(R.id.itemVipExclusiveRightsImage);

        holder.setText(R.id.itemVipExclusiveRightsTitle, model.getTitle());
        GlideUtils.LoadCircleImage(mContext, model.getIcon(), itemVipExclusiveRightsImage);
    }

}
