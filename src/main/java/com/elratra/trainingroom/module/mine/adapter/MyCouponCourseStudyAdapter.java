/*
 * Binds study course rows with only a cover image, a name and a filtered visit count. No
 * visibility is toggled, so every row shows both text views.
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

public class MyCouponCourseStudyAdapter extends BaseQuickAdapter<ChangeCourseResult.StudyDataDTO, BaseViewHolder> {

    public MyCouponCourseStudyAdapter(List<ChangeCourseResult.StudyDataDTO> data) {
        super(R.layout.item_my_coupon_course_study, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, ChangeCourseResult.StudyDataDTO item) {
        GlideUtils.setHttpImg(getContext(), item.getCourse_cover(), (ImageView) holder.getView(R.id.img_icon), R.drawable.no_banner, 2, 8);
        holder.setText(R.id.txv_name, item.getCourse_name())
                .setText(R.id.txv_see_num, Utils.getFilterNum(item.getCourse_visit_num()) + "人观看");
    }
}
