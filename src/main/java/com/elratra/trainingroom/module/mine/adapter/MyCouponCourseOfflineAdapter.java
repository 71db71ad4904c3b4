/*
 * Binds offline course rows: cover, name, time text, address, visit count and a status badge set
 * through setCourseOfflineData.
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

public class MyCouponCourseOfflineAdapter extends BaseQuickAdapter<ChangeCourseResult.OfflineDataDTO, BaseViewHolder> {


    public MyCouponCourseOfflineAdapter(List<ChangeCourseResult.OfflineDataDTO> data) {
        super(R.layout.item_my_coupon_course_offline, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, ChangeCourseResult.OfflineDataDTO item) {
        GlideUtils.setHttpImg(getContext(), item.getCourse_cover(), (ImageView) holder.getView(R.id.img_icon), R.drawable.no_banner, 2, 8);
        // Each text is written before its visibility check, so an empty value is both set and then
        // hidden.
        holder.setText(R.id.txv_name, item.getCourse_name())
                .setText(R.id.txv_offline_time, item.getCourse_time_text())
                .setText(R.id.txv_address, item.getCourse_address())
                .setText(R.id.txv_see_num, Utils.getFilterNum(item.getCourse_visit_num()) + "人观看");
        // Time and address are each hidden when null or empty and explicitly shown otherwise,
        // since holders are reused between rows.
        if (TextUtils.isEmpty(item.getCourse_time_text())) {
            holder.setGone(R.id.txv_offline_time, true);
        } else {
            holder.setGone(R.id.txv_offline_time, false);
        }
        if (TextUtils.isEmpty(item.getCourse_address())) {
            holder.setGone(R.id.txv_address, true);
        } else {
            holder.setGone(R.id.txv_address, false);
        }
        ((CoureLiveView) holder.getView(R.id.cours_lv)).setCourseOfflineData(item.getCourse_status());
    }
}
