/*
 * Binds series course rows with cover, name, visit count and a line giving the number of courses.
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

public class MyCouponCourseSeriesAdapter extends BaseQuickAdapter<ChangeCourseResult.SeriesDataDTO, BaseViewHolder> {

    public MyCouponCourseSeriesAdapter(List<ChangeCourseResult.SeriesDataDTO> data) {
        super(R.layout.item_my_coupon_course_series, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, ChangeCourseResult.SeriesDataDTO item) {
        GlideUtils.setHttpImg(getContext(), item.getCourse_cover(), (ImageView) holder.getView(R.id.img_icon), R.drawable.no_banner, 2, 8);
        // String.format with %s prints whatever getCourse_num returns, so a count of 5 gives
        // 包含5门课程.
        holder.setText(R.id.txv_name, item.getCourse_name())
                .setText(R.id.txv_see_num, Utils.getFilterNum(item.getCourse_visit_num()) + "人观看")
                .setText(R.id.txv_desc, String.format("包含%s门课程", item.getCourse_num()));
    }
}
