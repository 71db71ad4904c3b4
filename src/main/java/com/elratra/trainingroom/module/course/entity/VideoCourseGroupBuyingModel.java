/*
 * Describes a group-buying activity for a video course: id, name, status, member minimum, start
 * and end times, two prices, two int flags and a list of GroupBuyingPeopleModel groups.
 * writeToParcel and the Parcel constructor handle the same fields in the same order, and each
 * nullable Long gets a presence byte. group_list_arr is not parcelled, so a copy rebuilt through
 * CREATOR has it null. The two display getters divide the raw prices by 100 and round them to two
 * decimals.
 */
package com.elratra.trainingroom.module.course.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

/**
 * @Description: 拼团实体信息
 */
public class VideoCourseGroupBuyingModel implements Parcelable {
    private int group_id;               // 拼团信息id
    private String activity_name;       // 拼团活动名称
    private int activity_status;        // 拼团活动状态
    private int group_member_minimum;   // 拼团最低人数限制
    private Long start_at;              // 拼团开始时间
    private Long end_at;                // 拼团结束时间
    /**
     * Both prices are stored as received; the display getters divide by 100, so a stored 1990
     * shows as 19.9.
     */
    private double special_price;       // 拼团特价
    private double leader_price;        // 团长价格
    private int is_group;               // 是否参加拼团
    private int is_show_on_course_detail;    // 是否在课程详情显示

    private List<GroupBuyingPeopleModel> group_list_arr;    // 拼团列表



    /**
     * Reads bytes in exactly the order writeToParcel produced them, because a Parcel has no field
     * names to match on.
     */
    protected VideoCourseGroupBuyingModel(Parcel in) {
        group_id = in.readInt();
        activity_name = in.readString();
        activity_status = in.readInt();
        group_member_minimum = in.readInt();
        // A 0 byte marks a null start_at; any other byte means a long follows. Reading the long
        // unconditionally would consume the next field's bytes.
        if (in.readByte() == 0) {
            start_at = null;
        } else {
            start_at = in.readLong();
        }
        if (in.readByte() == 0) {
            end_at = null;
        } else {
            end_at = in.readLong();
        }
        special_price = in.readDouble();
        leader_price = in.readDouble();
        is_group = in.readInt();
        is_show_on_course_detail = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(group_id);
        dest.writeString(activity_name);
        dest.writeInt(activity_status);
        dest.writeInt(group_member_minimum);
        // The presence byte comes before the value so the constructor knows whether to read a
        // long; calling writeLong on a null Long would throw on unboxing.
        if (start_at == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(start_at);
        }
        if (end_at == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(end_at);
        }
        dest.writeDouble(special_price);
        dest.writeDouble(leader_price);
        dest.writeInt(is_group);
        dest.writeInt(is_show_on_course_detail);
    }

    public static final Creator<VideoCourseGroupBuyingModel> CREATOR = new Creator<VideoCourseGroupBuyingModel>() {
        @Override
        public VideoCourseGroupBuyingModel createFromParcel(Parcel in) {
            return new VideoCourseGroupBuyingModel(in);
        }

        @Override
        public VideoCourseGroupBuyingModel[] newArray(int size) {
            return new VideoCourseGroupBuyingModel[size];
        }
    };

    public int getGroup_id() {
        return group_id;
    }

    public void setGroup_id(int group_id) {
        this.group_id = group_id;
    }

    public String getActivity_name() {
        return activity_name;
    }

    public void setActivity_name(String activity_name) {
        this.activity_name = activity_name;
    }

    public int getActivity_status() {
        return activity_status;
    }

    public void setActivity_status(int activity_status) {
        this.activity_status = activity_status;
    }

    public int getGroup_member_minimum() {
        return group_member_minimum;
    }

    public void setGroup_member_minimum(int group_member_minimum) {
        this.group_member_minimum = group_member_minimum;
    }

    public Long getStart_at() {
        return start_at;
    }

    public void setStart_at(Long start_at) {
        this.start_at = start_at;
    }

    public Long getEnd_at() {
        return end_at;
    }

    public void setEnd_at(Long end_at) {
        this.end_at = end_at;
    }

    public double getDisplaySpecialPric(){

        // Divides by 100, formats with pattern "0.00" using US symbols so the decimal separator is
        // a dot that parseDouble accepts, then parses back. For 1999.0, 19.99 formats as "19.99"
        // and returns 19.99; for 2000.0, "20.00" returns 20.0. With the default symbols of a
        // comma-decimal locale, the text would be "19,99" and parseDouble would throw.
        return  Double.parseDouble(new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US)).format(getSpecial_price()/100));
    }
    public double getDisplayLeaderPrice(){

        // Same steps as getDisplaySpecialPric applied to leader_price: 500.0 becomes 5.0, is
        // formatted as "5.00" and is returned as 5.0.
        return  Double.parseDouble(new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US)).format(getLeader_price()/100));
    }

    public double getSpecial_price() {
        return special_price;
    }

    public void setSpecial_price(double special_price) {
        this.special_price = special_price;
    }

    public double getLeader_price() {
        return leader_price;
    }

    public void setLeader_price(double leader_price) {
        this.leader_price = leader_price;
    }

    public int getIs_group() {
        return is_group;
    }

    public void setIs_group(int is_group) {
        this.is_group = is_group;
    }

    public int getIs_show_on_course_detail() {
        return is_show_on_course_detail;
    }

    public void setIs_show_on_course_detail(int is_show_on_course_detail) {
        this.is_show_on_course_detail = is_show_on_course_detail;
    }

    public List<GroupBuyingPeopleModel> getGroup_list_arr() {
        return group_list_arr;
    }

    public void setGroup_list_arr(List<GroupBuyingPeopleModel> group_list_arr) {
        this.group_list_arr = group_list_arr;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
