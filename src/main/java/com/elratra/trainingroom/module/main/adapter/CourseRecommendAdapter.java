/*
 * Binds a mixed course list in which each entity's item type selects one of five layouts: live,
 * offline, online, series (系统班) and study-together (一起学习). The constructor registers
 * type-to-layout pairs, and convert sends each row to the bind method for its type. Most price
 * fields are divided by 100 before being shown. When is_member_watch is 1, the live, online and
 * study rows show a VIP label instead of the price. Teacher names and portraits keep only the
 * first comma-separated entry.
 */
package com.elratra.trainingroom.module.main.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.elratra.trainingroom.R;
import com.elratra.trainingroom.module.main.entity.MainChoiceCourseEntity;
import com.elratra.trainingroom.module.main.widget.CoureLiveView;
import com.elratra.trainingroom.utils.StringUtils;
import com.elratra.trainingroom.utils.Utils;
import com.elratra.trainingroom.utils.glide.GlideUtils;
import com.elratra.trainingroom.view.VipOriginalPriceView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

public class CourseRecommendAdapter extends BaseMultiItemQuickAdapter<MainChoiceCourseEntity, BaseViewHolder> implements LoadMoreModule {

    /**
     * Assigned from getContext() on every bind because the constructor receives no Context; the
     * image spans and Glide calls read it.
     */
    private Context mContext;

    /**
     * Only item types 1, 2, 4, 5 and 6 are registered, and convert has a case for exactly these.
     */
    public CourseRecommendAdapter(List<MainChoiceCourseEntity> mList) {
        super(mList);
        //第一种：直播课程
        //第二种：线下课程
        //第四种：线上课程
        //第五种：精选课程
        addItemType(1, R.layout.fragment_searchlive_course_item);
        addItemType(2, R.layout.search_offline_item);
        addItemType(4, R.layout.item_online_course_frament);
        addItemType(5, R.layout.item_series_courses);
        addItemType(6, R.layout.item_curses_study);
    }

    @Override
    protected void convert(BaseViewHolder helper, MainChoiceCourseEntity item) {
        mContext = getContext();
        // A view type with no case binds nothing and leaves the recycled views as they are.
        switch (helper.getItemViewType()) {
            case 1://直播课程
                liveCourse(helper, item);
                break;
            case 2://线下课程
                offlineCourse(helper, item);
                break;
            case 4://线上课程
                onlineCourse(helper, item);
                break;
            case 5://系统班
                seriesCourse(helper, item);
                break;
            case 6://一起学习
                studyCourse(helper, item);
                break;
        }
    }

    /**
     * 直播课程
     */
    private void liveCourse(BaseViewHolder helper, MainChoiceCourseEntity item) {
        helper.setText(R.id.searchitem_course_live_time, item.getTime_text());
        CoureLiveView liveView = (CoureLiveView) helper.getView(R.id.searchitem_coureLiveView);
        liveView.setCourseLiveData(item.getStatus());
        TextView mprice = (TextView) helper.getView(R.id.searchitem_course_live_price);

        //直播HPrice
        VipOriginalPriceView vipOriginalPriceView = helper.getView(R.id.vipOriginalPrice);
        //会员标识
        TextView vipWatchTxv = helper.getView(R.id.tvVipLogo);

        // Member-watch rows use INVISIBLE rather than GONE for the prices, so the row keeps its
        // layout space.
        if (item.getIs_member_watch() == 1) {
            vipWatchTxv.setVisibility(View.VISIBLE);
            vipOriginalPriceView.setVisibility(View.INVISIBLE);
            mprice.setVisibility(View.INVISIBLE);
        } else {
            vipWatchTxv.setVisibility(View.GONE);
            mprice.setVisibility(View.VISIBLE);
            // Example: price 1990 becomes 19.9 before colouring.
            double priceInt = Double.parseDouble(String.valueOf(item.getPrice()));
            StringUtils.getPriceColor(mprice, priceInt / 100);

            // is_show 1 adds the member price beside the normal price; any other value hides it.
            if (item.getIs_show() == 1) {
                vipOriginalPriceView.setVisibility(View.VISIBLE);
                vipOriginalPriceView.setVipOriginalPrice(item.getMember_price());
            } else {
                vipOriginalPriceView.setVisibility(View.INVISIBLE);
            }
        }

        TextView mName = (TextView) helper.getView(R.id.searchitem_course_live_title);
        mName.setText(item.getName());
        ImageView mImg = (ImageView) helper.getView(R.id.searchitem_course_live_image);
        GlideUtils.setHttpImg(mContext, item.getCover(), mImg, R.drawable.no_banner, 2, 8);
    }

    /**
     * 线下课程
     */
    private void offlineCourse(BaseViewHolder helper, MainChoiceCourseEntity item) {
        TextView name = helper.getView(R.id.offlinecourse_item_tilte);
        name.setText(item.getName());
        TextView price = helper.getView(R.id.offlinecourse_item_price);
        CoureLiveView liveView = (CoureLiveView) helper.getView(R.id.searchitem_coureLiveView);
        liveView.setCourseOfflineData(item.getStatus());
        double priceInt = Double.parseDouble(String.valueOf(item.getPrice()));
        // Locale.ROOT forces "." as the decimal separator, so parseDouble can read the formatted
        // text under locales that use a comma; e.g. 12345 becomes "123.45".
        DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.ROOT));
        StringUtils.getPriceColor(price, Double.parseDouble(df.format(priceInt / 100)));

        helper.setText(R.id.offlinecourse_item_time, item.getTime_text());

        // The time row is hidden when time_text is null or empty and shown otherwise; the address
        // row below follows the same rule.
        if (!TextUtils.isEmpty(item.getTime_text())) {
            helper.setGone(R.id.offlinecourse_item_time, false);
        } else {
            helper.setGone(R.id.offlinecourse_item_time, true);
        }

        helper.setText(R.id.offlinecourse_item_address, item.getLocation());

        if (!TextUtils.isEmpty(item.getLocation())) {
            helper.setGone(R.id.offlinecourse_item_address, false);
        } else {
            helper.setGone(R.id.offlinecourse_item_address, true);
        }
        ImageView imag = (ImageView) helper.getView(R.id.offlinecourse_item_leftimg);
        GlideUtils.setHttpImg(mContext, item.getCover(), imag, R.drawable.no_banner, 2, 8);
    }

    /**
     * 线上课程
     */
    private void onlineCourse(BaseViewHolder helper, MainChoiceCourseEntity datasBean) {
        ImageSpan imgHotSpan;
        // tag_type 1 uses the "new" icon and 2 the "hot" icon; any other value shows the plain
        // name.
        if (datasBean.getTag_type() == 1) {
            imgHotSpan = new ImageSpan(mContext, R.mipmap.img_big_new_icon, ImageSpan.ALIGN_CENTER);
        } else if (datasBean.getTag_type() == 2) {
            imgHotSpan = new ImageSpan(mContext, R.mipmap.img_big_hot_icon, ImageSpan.ALIGN_CENTER);
        } else {
            imgHotSpan = null;
        }
        TextView mName = (TextView) helper.getView(R.id.tabhome_course_titletv);
        if (null != imgHotSpan) {
            // Three spaces are prepended, and the span covers index 0 to 1 ("     ".length() - 4 =
            // 1), so the icon replaces the first space and the other two separate it from the
            // name.
            SpannableString spannableString = new SpannableString("   " + datasBean.getName());
            spannableString.setSpan(imgHotSpan, 0, "     ".length() - 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mName.setText(spannableString);
        } else {
            mName.setText(datasBean.getName());
        }

        ImageView mImg = (ImageView) helper.getView(R.id.tabhome_course_img);
        GlideUtils.setHttpImg(mContext, datasBean.getCover(), mImg, R.drawable.no_banner, 2, 8);
        ImageView mHead = (ImageView) helper.getView(R.id.tabhome_course_headimage);
        // The portrait field also goes through getTeacherName, so "a.jpg,b.jpg" loads only
        // "a.jpg"; this call uses the default head image and a single trailing argument.
        GlideUtils.setHttpImg(mContext, getTeacherName(datasBean.getTeacher_portrait()), mHead, R.mipmap.head_default_image, 1);
        helper.setText(R.id.tabhome_course_contexttv, getTeacherName(datasBean.getTeacher_name()));
        TextView mprice = (TextView) helper.getView(R.id.tabhome_course_pricetv);

        //HPrice
        VipOriginalPriceView vipOriginalPriceView = helper.getView(R.id.vipOriginalPrice);
        //会员标识
        TextView vipWatchTxv = helper.getView(R.id.tvVipLogo);
        if (datasBean.getIs_member_watch() == 1) {
            vipWatchTxv.setVisibility(View.VISIBLE);
            vipOriginalPriceView.setVisibility(View.INVISIBLE);
            mprice.setVisibility(View.INVISIBLE);
        } else {
            vipWatchTxv.setVisibility(View.GONE);
            mprice.setVisibility(View.VISIBLE);
            // Unlike the other types, this price goes through Utils.changeF2Y; its result must be
            // numeric text, or parseDouble throws NumberFormatException.
            String totalPrice = Utils.changeF2Y(String.valueOf(datasBean.getPrice()));
            double priceInt = Double.parseDouble(totalPrice);
            StringUtils.getPriceColor(mprice, priceInt);

            if (datasBean.getIs_show() == 1) {
                vipOriginalPriceView.setVisibility(View.VISIBLE);
                vipOriginalPriceView.setVipOriginalPrice(datasBean.getMember_price());
            } else {
                vipOriginalPriceView.setVisibility(View.INVISIBLE);
            }
        }

        // The visit count is formatted by Utils.getFilterNum and suffixed with "人观看".
        helper.setText(R.id.onlinecourse_item_seenum, Utils.getFilterNum(datasBean.getVisit_num()) + "人观看");
    }

    /**
     * 系统班
     */
    private void seriesCourse(BaseViewHolder helper, MainChoiceCourseEntity liveCourseEntity) {
        // The course number fills the %s, e.g. 3 gives "包含3门课程".
        helper.setText(R.id.item_series_courses_count, String.format("包含%s门课程", liveCourseEntity.getCourse_number()));
        TextView mprice = (TextView) helper.getView(R.id.item_series_courses_price);
        double priceInt = Double.parseDouble(String.valueOf(liveCourseEntity.getPrice()));
        StringUtils.getPriceColor(mprice, priceInt / 100);
        TextView mName = (TextView) helper.getView(R.id.item_series_courses_title);
        mName.setText(liveCourseEntity.getName());
        ImageView mImg = (ImageView) helper.getView(R.id.item_series_courses_image);
        GlideUtils.setHttpImg(mContext, liveCourseEntity.getCover(), mImg, R.drawable.no_banner, 2, 8);
    }

    /**
     * 一起学习
     */
    private void studyCourse(BaseViewHolder helper, MainChoiceCourseEntity datasBean) {
        //课程图片
        ImageView courseImageIv = helper.getView(R.id.item_series_courses_image);
        GlideUtils.setHttpImg(mContext, datasBean.getCover(), courseImageIv, R.drawable.no_banner, 2, 8);

        //课程名称
        ImageSpan imgHotSpan;
        if (datasBean.getTag_type() == 1) {
            imgHotSpan = new ImageSpan(mContext, R.mipmap.img_big_new_icon, ImageSpan.ALIGN_CENTER);
        } else if (datasBean.getTag_type() == 2) {
            imgHotSpan = new ImageSpan(mContext, R.mipmap.img_big_hot_icon, ImageSpan.ALIGN_CENTER);
        } else {
            imgHotSpan = null;
        }
        TextView nameTxv = helper.getView(R.id.txv_name);
        if (null != imgHotSpan) {
            SpannableString spannableString = new SpannableString("   " + datasBean.getName());
            spannableString.setSpan(imgHotSpan, 0, "     ".length() - 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            nameTxv.setText(spannableString);
        } else {
            nameTxv.setText(datasBean.getName());
        }


        //浏览量
        helper.setText(R.id.txv_num, String.format("%s人观看", Utils.getFilterNum(datasBean.getVisit_num())));

        //直播开营时间
        helper.setText(R.id.txv_open_time, datasBean.getTime_text());

        //HPrice
        TextView priceTxv = helper.getView(R.id.txv_price);
        VipOriginalPriceView vipOriginalPriceView = helper.getView(R.id.vipOriginalPrice);
        //会员标识
        TextView vipTxv = helper.getView(R.id.txv_vip_logo);
        // The price text is set even for member-watch rows, where it is then hidden. In this
        // layout hidden views use GONE, so the row collapses instead of keeping the space.
        StringUtils.getPriceColorYun(priceTxv, datasBean.getPrice(), true);
        if (datasBean.getIs_member_watch() == 1) {
            vipTxv.setVisibility(View.VISIBLE);
            vipOriginalPriceView.setVisibility(View.GONE);
            priceTxv.setVisibility(View.GONE);
        } else {
            vipTxv.setVisibility(View.GONE);
            priceTxv.setVisibility(View.VISIBLE);
            StringUtils.getPriceColorYun(priceTxv, datasBean.getPrice(), true);

            if (datasBean.getIs_show() == 1) {
                vipOriginalPriceView.setVisibility(View.VISIBLE);
                vipOriginalPriceView.setVipOriginalPrice(datasBean.getMember_price());
            } else {
                vipOriginalPriceView.setVisibility(View.GONE);
            }
        }

        //状态   1 报名中 2 已开营 3 已结营
        if (datasBean.getStatus() == 1) {
            // Only statuses 1, 2 and 3 set text; any other status leaves whatever a recycled
            // holder showed before.
            helper.setText(R.id.txv_status_name, "报名中");
        } else if (datasBean.getStatus() == 2) {
            helper.setText(R.id.txv_status_name, "已开营");
        } else if (datasBean.getStatus() == 3) {
            helper.setText(R.id.txv_status_name, "已结营");
        }
    }

    /**
     * 获取讲师名称 - 取第一个
     */
    private String getTeacherName(String teacherName) {
        // Examples: "a,b" gives "a", ",a" gives "" from the empty first entry, and "," splits to
        // an empty array, so the length check returns "".
        if (!TextUtils.isEmpty(teacherName)) {
            String[] teacher = teacherName.split(",");
            if (teacher.length > 0) {
                return teacher[0];
            }
        }
        return "";
    }
}
