/*
 * Fills one row per recorded online course: title, cover, the first teacher's portrait and name, a
 * price or free-for-members badge with an optional member price, and a viewer count. CommonAdapter
 * calls convert once per bound position. Price text is formatted only on the paid path, because
 * member-free rows hide the price view anyway.
 */
package com.elratra.trainingroom.module.course.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elratra.trainingroom.R;
import com.elratra.trainingroom.baseclass.adapter.base.CommonAdapter;
import com.elratra.trainingroom.module.course.entity.VideoCourseRecommendResult;
import com.elratra.trainingroom.utils.StringUtils;
import com.elratra.trainingroom.utils.Utils;
import com.elratra.trainingroom.utils.glide.GlideUtils;
import com.elratra.trainingroom.view.VipOriginalPriceView;

import java.util.List;

public class VideoCourseOnlineRecommendAdapter extends CommonAdapter<VideoCourseRecommendResult.RecordingDataDTO> {

    public VideoCourseOnlineRecommendAdapter(Context context, int layoutId, List<VideoCourseRecommendResult.RecordingDataDTO> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(com.elratra.trainingroom.baseclass.adapter.base.ViewHolder viewHolder, VideoCourseRecommendResult.RecordingDataDTO courseModel, int position) {
        viewHolder.<TextView>getView(R.id.tabhome_course_titletv).setText(courseModel.getCourse_name());
        ImageView viewById = viewHolder.getView(R.id.tabhome_course_img);
        GlideUtils.setHttpImg(mContext, courseModel.getCourse_cover(), viewById, R.drawable.no_banner, 2, 8);

        // Only the first teacher is shown. When the list is null or empty, the portrait and name
        // views are not written during this call.
        if (courseModel.getTeacher_arr() != null && courseModel.getTeacher_arr().size() > 0) {
            ImageView teacherImg = viewHolder.getView(R.id.tabhome_course_headimage);
            GlideUtils.setHttpImg(mContext, courseModel.getTeacher_arr().get(0).getPortrait(), teacherImg, R.mipmap.head_default_image, 1);
            viewHolder.setText(R.id.tabhome_course_contexttv, courseModel.getTeacher_arr().get(0).getName());
        }

        TextView priceView = (TextView) viewHolder.getView(R.id.tabhome_course_pricetv);
        VipOriginalPriceView vipPriceView = (VipOriginalPriceView) viewHolder.getView(R.id.vipOriginalPrice);
        TextView vipLogoView = (TextView) viewHolder.getView(R.id.tvVipLogo);
        // A member-watch value of 1 hides both price views but keeps their space with INVISIBLE,
        // so the title and count keep their positions.
        if (courseModel.getIs_member_watch() == 1) {//是限制会员免费的
            vipLogoView.setVisibility(View.VISIBLE);
            vipPriceView.setVisibility(View.INVISIBLE);
            priceView.setVisibility(View.INVISIBLE);
        } else {
            vipLogoView.setVisibility(View.GONE);
            priceView.setVisibility(View.VISIBLE);
            // Formatting happens only on this branch, which skips the changeF2Y conversion and
            // parse for member-free items.
            StringUtils.getPriceColor(priceView, Double.parseDouble(Utils.changeF2Y(courseModel.getCourse_price())));
            // is_show equal to 1 means a member price exists; any other value hides the
            // member-price view.
            if (courseModel.getIs_show() == 1) {//设置了会员价格
                vipPriceView.setVisibility(View.VISIBLE);
                vipPriceView.setVipOriginalPrice(courseModel.getMember_price());
            } else {
                vipPriceView.setVisibility(View.INVISIBLE);
            }
        }

        // Utils.getFilterNum shortens the raw visit count, and the result gets the "人观看" (people
        // watched) suffix.
        viewHolder.setText(R.id.onlinecourse_item_seenum, Utils.getFilterNum(courseModel.getCourse_visit_num()) + "人观看");
    }
}
