/*
 * Binds live course rows in the coupon course list: cover, name, time text, visit count and a
 * status badge set through setCourseLiveData.
 */
package com.elratra.trainingroom.module.mine.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.elratra.trainingroom.R;
import com.elratra.trainingroom.module.course.entity.ChangeCourseResult;
import com.elratra.trainingroom.module.main.widget.CoureLiveView;
import com.elratra.trainingroom.utils.Utils;
import com.elratra.trainingroom.utils.glide.GlideUtils;

import java.util.List;

public class MyCouponCourseLiveAdapter extends BaseQuickAdapter<ChangeCourseResult.LiveDataDTO, BaseViewHolder> {

    public MyCouponCourseLiveAdapter(List<ChangeCourseResult.LiveDataDTO> data) {
        super(R.layout.item_my_coupon_course_live, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, ChangeCourseResult.LiveDataDTO item) {
        // Loads the cover through GlideUtils with no_banner as the fallback drawable.
        GlideUtils.setHttpImg(getContext(), item.getCourse_cover(), (ImageView) holder.getView(R.id.img_icon), R.drawable.no_banner, 2, 8);
        // Passes the visit count through Utils.getFilterNum before appending 人观看.
        holder.setText(R.id.txv_name, item.getCourse_name())
                .setText(R.id.txv_live_time, item.getCourse_time_text())
                .setText(R.id.txv_see_num, Utils.getFilterNum(item.getCourse_visit_num()) + "人观看");
        // Both branches set visibility, so a reused row hidden for an empty time is shown again
        // when this item has one.
        if (TextUtils.isEmpty(item.getCourse_time_text())) {
            holder.setGone(R.id.txv_live_time, true);
        } else {
            holder.setGone(R.id.txv_live_time, false);
        }
        ((CoureLiveView) holder.getView(R.id.cours_lv)).setCourseLiveData(item.getCourse_status());
    }
}
