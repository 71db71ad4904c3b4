/*
 * Fills one list row per live course from the recommendation result: start-time text, a status
 * widget, a price, either a free-for-members badge or a member price, the title, and a rounded
 * cover image. CommonAdapter calls convert for each visible position with that row's holder and
 * item. Every visibility is set explicitly in both branches, so a recycled row never keeps the
 * previous item's state.
 */
package com.elratra.trainingroom.module.course.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.elratra.trainingroom.R;
import com.elratra.trainingroom.baseclass.adapter.base.CommonAdapter;
import com.elratra.trainingroom.module.course.entity.VideoCourseRecommendResult;
import com.elratra.trainingroom.module.main.widget.CoureLiveView;
import com.elratra.trainingroom.utils.GlideRoundTransform;
import com.elratra.trainingroom.utils.StringUtils;
import com.elratra.trainingroom.utils.Utils;
import com.elratra.trainingroom.view.VipOriginalPriceView;

import java.util.List;

public class VideoCourseLiveRecommendAdapter extends CommonAdapter<VideoCourseRecommendResult.LiveDataDTO> {

    public VideoCourseLiveRecommendAdapter(Context context, int layoutId, List<VideoCourseRecommendResult.LiveDataDTO> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(com.elratra.trainingroom.baseclass.adapter.base.ViewHolder viewHolder, VideoCourseRecommendResult.LiveDataDTO courseModel, int position) {

        // The status value is passed through to CoureLiveView unchanged; that widget decides how
        // to display it.
        viewHolder.setText(R.id.searchitem_course_live_time, courseModel.getCourse_time_text());
        CoureLiveView coureLiveView = (CoureLiveView) viewHolder.getView(R.id.searchitem_coureLiveView);
        coureLiveView.setCourseLiveData(courseModel.getCourse_status());
        TextView viewById = viewHolder.getView(R.id.searchitem_course_live_price);
        // The raw price goes through Utils.changeF2Y and is then parsed; Double.parseDouble throws
        // NumberFormatException if the converted string is not numeric.
        StringUtils.getPriceColor(viewById, Double.parseDouble(Utils.changeF2Y(courseModel.getCourse_price())));
        VipOriginalPriceView vipView = viewHolder.getView(R.id.vipOriginalPrice);
        TextView tvVipLogo = viewHolder.getView(R.id.tvVipLogo);
        // Items free for members show only the VIP badge. INVISIBLE keeps the price slots' space,
        // so the row layout does not shift.
        if (courseModel.getIs_member_watch() == 1) {//是会员免费的
            tvVipLogo.setVisibility(View.VISIBLE);
            vipView.setVisibility(View.INVISIBLE);
            viewById.setVisibility(View.INVISIBLE);
        } else {
            // GONE removes the badge's space entirely, so the price is laid out as if the badge
            // were absent.
            tvVipLogo.setVisibility(View.GONE);
            viewById.setVisibility(View.VISIBLE);
            // The member price is shown only when is_show is 1; any other value hides it.
            if (courseModel.getIs_show() == 1) {//设置了会员价
                vipView.setVisibility(View.VISIBLE);
                vipView.setVipOriginalPrice(courseModel.getMember_price());
            } else {
                vipView.setVisibility(View.INVISIBLE);
            }
        }
        TextView tvName = viewHolder.getView(R.id.searchitem_course_live_title);
        tvName.setText(courseModel.getCourse_name());

        // FitCenter scales the image first, and GlideRoundTransform then rounds the corners of the
        // scaled bitmap; listing them in this order matters.
        Glide.with(mContext).load(courseModel.getCourse_cover())
                .transform(new FitCenter(), new GlideRoundTransform(mContext, 8))
                .into((ImageView) viewHolder.getView(R.id.searchitem_course_live_image));
    }
}
