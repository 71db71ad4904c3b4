/*
 * Fills one row per offline course: title, status widget, formatted price, time text, address and
 * cover image. Unlike the other recommendation adapters, it has no member-price or VIP handling.
 */
package com.elratra.trainingroom.module.course.adapter;

import android.content.Context;
import android.widget.TextView;

import com.elratra.trainingroom.R;
import com.elratra.trainingroom.baseclass.adapter.base.CommonAdapter;
import com.elratra.trainingroom.module.course.entity.VideoCourseRecommendResult;
import com.elratra.trainingroom.module.main.widget.CoureLiveView;
import com.elratra.trainingroom.utils.StringUtils;
import com.elratra.trainingroom.utils.Utils;
import com.elratra.trainingroom.utils.glide.GlideUtils;

import java.util.List;

public class VideoCourseOfflineRecommendAdapter extends CommonAdapter<VideoCourseRecommendResult.OfflineDataDTO> {
    public VideoCourseOfflineRecommendAdapter(Context context, int layoutId, List<VideoCourseRecommendResult.OfflineDataDTO> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(com.elratra.trainingroom.baseclass.adapter.base.ViewHolder viewHolder, VideoCourseRecommendResult.OfflineDataDTO courseModel, int position) {
        // The explicit TextView type argument lets setText be called without a cast.
        viewHolder.<TextView>getView(R.id.offlinecourse_item_tilte).setText(courseModel.getCourse_name());
        TextView viewById = viewHolder.getView(R.id.offlinecourse_item_price);
        CoureLiveView coureLiveView = (CoureLiveView) viewHolder.getView(R.id.searchitem_coureLiveView);
        // Here the status arrives as a string; Integer.parseInt throws NumberFormatException on a
        // null or non-numeric value.
        coureLiveView.setCourseOfflineData(Integer.parseInt(courseModel.getCourse_status()));
        // The same conversion as the other course adapters: changeF2Y, then parse to double for
        // StringUtils.getPriceColor.
        StringUtils.getPriceColor(viewById, Double.parseDouble(Utils.changeF2Y(courseModel.getCourse_price())));
        viewHolder.setText(R.id.offlinecourse_item_time, courseModel.getCourse_time_text());
        viewHolder.setText(R.id.offlinecourse_item_address, courseModel.getCourse_address());
        GlideUtils.setHttpImg(mContext, courseModel.getCourse_cover(), viewHolder.getView(R.id.offlinecourse_item_leftimg), R.drawable.no_banner, 2, 8);
    }
}
