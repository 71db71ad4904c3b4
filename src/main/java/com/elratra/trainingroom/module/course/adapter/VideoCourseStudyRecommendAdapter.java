/*
 * Fills one row per study-camp course: cover, name, viewer count, open time, a formatted price or
 * VIP badge with optional member price, and a status label. Unlike the live and online adapters,
 * it hides views with GONE, so rows collapse around missing prices. It also formats the price
 * through getPriceColorYun directly from the raw price, with no changeF2Y step.
 */
package com.elratra.trainingroom.module.course.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elratra.trainingroom.R;
import com.elratra.trainingroom.baseclass.adapter.base.CommonAdapter;
import com.elratra.trainingroom.baseclass.adapter.base.ViewHolder;
import com.elratra.trainingroom.module.course.entity.VideoCourseRecommendResult;
import com.elratra.trainingroom.utils.StringUtils;
import com.elratra.trainingroom.utils.Utils;
import com.elratra.trainingroom.utils.glide.GlideUtils;
import com.elratra.trainingroom.view.VipOriginalPriceView;

import java.util.List;

public class VideoCourseStudyRecommendAdapter extends CommonAdapter<VideoCourseRecommendResult.StudyDataDTO> {
    public VideoCourseStudyRecommendAdapter(Context context, int layoutId, List<VideoCourseRecommendResult.StudyDataDTO> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, VideoCourseRecommendResult.StudyDataDTO item, int position) {
        // setText returns the holder, so the name, viewer count and open time can be set in one
        // chain after the cover loads.
        GlideUtils.setHttpImg(mContext, item.getCourse_cover(), (ImageView) holder.getView(R.id.item_series_courses_image), R.drawable.no_banner, 2, 8);
        //名称/时间 等
        holder.setText(R.id.txv_name, item.getCourse_name())
                .setText(R.id.txv_num, String.format("%s人观看", Utils.getFilterNum(item.getCourse_visit_num())))
                .setText(R.id.txv_open_time, item.getCourse_time_text());
        //原价
        TextView priceView = (TextView) holder.getView(R.id.txv_price);
        VipOriginalPriceView vipPriceView = (VipOriginalPriceView) holder.getView(R.id.vipOriginalPrice);
        TextView vipLogoView = (TextView) holder.getView(R.id.txv_vip_logo);
        // The price text is written before the branch, so the view holds this item's value even
        // when the member-free path hides it.
        StringUtils.getPriceColorYun(priceView, item.getCourse_price(), true);
        // A member-watch value of 1 shows only the VIP badge, and both price views are collapsed.
        if (item.getIs_member_watch() == 1) {//是会员免费的
            vipLogoView.setVisibility(View.VISIBLE);
            // GONE, not INVISIBLE as in the other adapters, so the freed space is given to
            // neighbouring views.
            vipPriceView.setVisibility(View.GONE);
            priceView.setVisibility(View.GONE);
        } else {
            vipLogoView.setVisibility(View.GONE);
            priceView.setVisibility(View.VISIBLE);
            StringUtils.getPriceColorYun(priceView, item.getCourse_price(), true);
            // The member price appears only when is_show is 1; otherwise it collapses too.
            if (item.getIs_show() == 1) {//设置了会员价格
                vipPriceView.setVisibility(View.VISIBLE);
                vipPriceView.setVipOriginalPrice(item.getMember_price());
            } else {
                vipPriceView.setVisibility(View.GONE);
            }

        }
        // Status 1, 2 and 3 map to "报名中" (enrolling), "已开营" (camp started) and "已结营" (camp ended).
        // Any other value leaves the label's current text unchanged.
        if (item.getCourse_status() == 1) {
            holder.setText(R.id.txv_status_name, "报名中");
        } else if (item.getCourse_status() == 2) {
            holder.setText(R.id.txv_status_name, "已开营");
        } else if (item.getCourse_status() == 3) {
            holder.setText(R.id.txv_status_name, "已结营");
        }
    }
}
