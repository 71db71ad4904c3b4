/*
 * Binds online course rows with cover, name, description, visit count and the head image and name
 * of the first teacher.
 */
package com.elratra.trainingroom.module.mine.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.elratra.trainingroom.R;
import com.elratra.trainingroom.module.course.entity.ChangeCourseResult;
import com.elratra.trainingroom.utils.Utils;
import com.elratra.trainingroom.utils.glide.GlideUtils;

import java.util.List;

public class MyCouponCourseOnlineAdapter extends BaseQuickAdapter<ChangeCourseResult.OnlineDataDTO, BaseViewHolder> {

    public MyCouponCourseOnlineAdapter(List<ChangeCourseResult.OnlineDataDTO> data) {
        super(R.layout.item_my_coupon_course_online, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, ChangeCourseResult.OnlineDataDTO item) {
        GlideUtils.setHttpImg(getContext(), item.getCourse_cover(), (ImageView) holder.getView(R.id.img_icon), R.drawable.no_banner, 2, 8);
        // Takes the description from getCourse_reamrk; the visit count is filtered by
        // Utils.getFilterNum and followed by 人观看.
        holder.setText(R.id.txv_name, item.getCourse_name())
                .setText(R.id.txv_desc, item.getCourse_reamrk())
                .setText(R.id.txv_see_num, Utils.getFilterNum(item.getCourse_visit_num()) + "人观看");
        // Only the first teacher is shown. The teacher head and name are set from the list when it is
        // non-null and non-empty, otherwise they are reset to the defaults.
        if (item.getTeacher_arr() != null && item.getTeacher_arr().size() > 0) {
            // The head image falls back to head_default_image and is loaded through a different
            // GlideUtils overload than the cover.
            GlideUtils.setHttpImg(getContext(), item.getTeacher_arr().get(0).getPortrait(), (ImageView) holder.getView(R.id.img_doctor_head), R.mipmap.head_default_image, 1);
            holder.setText(R.id.txv_doctor_name, item.getTeacher_arr().get(0).getName());
        } else {
            GlideUtils.setHttpImg(getContext(), null, (ImageView) holder.getView(R.id.img_doctor_head), R.mipmap.head_default_image, 1);
            holder.setText(R.id.txv_doctor_name, "");
        }
    }
}
