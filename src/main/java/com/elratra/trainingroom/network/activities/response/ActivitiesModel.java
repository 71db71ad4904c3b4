/*
 * Carries one activity's details from the server, mostly as strings, and can be passed between
 * Android components as a Parcelable. The Parcel constructor reads fields in exactly the order
 * writeToParcel writes them, so adding, removing or reordering a field means changing both in
 * step. getTotalPoints combines balance, max_exchange, expense or memberPrice, and the current
 * user's VIP flag to work out how many points an order may use.
 */
package com.elratra.trainingroom.network.activities.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.elratra.trainingroom.helper.UserHelper;
import com.elratra.trainingroom.module.mine.model.CouPonModel;
import com.elratra.trainingroom.network.BaseResponse;

import java.util.ArrayList;

/**
 * 活动
 */
public class ActivitiesModel extends BaseResponse implements Parcelable {


    private String room_id;
    private String session_id;
    private String student_code;
    private String playback_status;
    private String bjToken;
    private String id_activity;
    private String title;
    private String activity_time;
    private String join_time;
    private String longitude;
    private String latitude;
    private String address;
    private String is_limit;
    private String limit_num;
    private String join_num;
    private String expense_type;
    /**
     * Stored as text but parsed with Integer.valueOf in getTotalPoints, so there it must hold a
     * whole-number string or a NumberFormatException is thrown.
     */
    private String expense;
    private String status;
    private String registration_type;
    private String registration_info;
    private String type;
    /**
     * Parcelled with writeStringList and read back with createStringArrayList, which keeps a null
     * list null.
     */
    private ArrayList<String> banner;
    private String username;
    private String introduction;
    private String has_info;
    private String infoUrl;
    private String comment_num;
    private ArrayList<String> userAvatar;
    private String is_join;
    private String is_collected;
    private String coupon;
    //优惠券id
    private String coupon_id;
    //优惠券信息
    private CouPonModel coupon_info;
    //转发文字
    private String forward_txt;
    //是否可以积分兑换
    private int is_exchange;
    /**
     * Cap on usable points; getTotalPoints compares it with balance and uses the lower of the two.
     */
    private int max_exchange;
    //用户积分
    private int balance;
    private String xiaoetech_id;
    private int id_course;
    /**
     * Boxed so it can be null; the parcel code writes a presence byte before it.
     */
    private Integer is_buy;
    /**
     * Starts as an empty string, but the Parcel constructor overwrites it with whatever was
     * written, which may be null.
     */
    private String mode = "";
    private String remain_num;//  remain_num	报名详情页剩余名额
    private String can_cancel;// 是否可取消订单
    private String share_url;//点击分享的url
    //分享 收藏字段信息
    public String collect_num ;
    private String statusName;


    //会员使用积分字段
    private int is_show;//是否可以会员
    /**
     * Used by getTotalPoints only when is_show is 1, this is positive and the current user's
     * is_vip is 1; otherwise expense is used.
     */
    private int memberPrice;//会员价格

    public String getXiaoetech_id() {
        return xiaoetech_id;
    }

    public void setXiaoetech_id(String xiaoetech_id) {
        this.xiaoetech_id = xiaoetech_id;
    }

    public int getId_course() {
        return id_course;
    }

    public void setId_course(int id_course) {
        this.id_course = id_course;
    }

    public Integer getIs_buy() {
        return is_buy;
    }

    public void setIs_buy(Integer is_buy) {
        this.is_buy = is_buy;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getForward_txt() {
        return forward_txt;
    }

    public void setForward_txt(String forward_txt) {
        this.forward_txt = forward_txt;
    }

    public String getRemain_num() {
        return remain_num;
    }

    public void setRemain_num(String remain_num) {
        this.remain_num = remain_num;
    }

    public String getCan_cancel() {
        return can_cancel;
    }

    public void setCan_cancel(String can_cancel) {
        this.can_cancel = can_cancel;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public String getStatusName() {
        return statusName;
    }

    public String getCollect_num() {
        return collect_num;
    }

    public void setCollect_num(String collect_num) {
        this.collect_num = collect_num;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    /**
     * Needed explicitly because declaring the Parcel constructor removes the implicit no-argument
     * one.
     */
    public ActivitiesModel() {
    }

    public String getRoom_id() {
        return room_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public String getSession_id() {
        return session_id;
    }

    public void setSession_id(String session_id) {
        this.session_id = session_id;
    }

    public String getStudent_code() {
        return student_code;
    }

    public void setStudent_code(String student_code) {
        this.student_code = student_code;
    }

    public String getPlayback_status() {
        return playback_status;
    }

    public void setPlayback_status(String playback_status) {
        this.playback_status = playback_status;
    }

    public String getBjToken() {
        return bjToken;
    }

    public void setBjToken(String bjToken) {
        this.bjToken = bjToken;
    }

    public String getId_activity() {
        return id_activity;
    }

    public void setId_activity(String id_activity) {
        this.id_activity = id_activity;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getActivity_time() {
        return activity_time;
    }

    public void setActivity_time(String activity_time) {
        this.activity_time = activity_time;
    }

    public String getJoin_time() {
        return join_time;
    }

    public void setJoin_time(String join_time) {
        this.join_time = join_time;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getIs_limit() {
        return is_limit;
    }

    public void setIs_limit(String is_limit) {
        this.is_limit = is_limit;
    }

    public String getLimit_num() {
        return limit_num;
    }

    public void setLimit_num(String limit_num) {
        this.limit_num = limit_num;
    }

    public String getJoin_num() {
        return join_num;
    }

    public void setJoin_num(String join_num) {
        this.join_num = join_num;
    }

    public String getExpense_type() {
        return expense_type;
    }

    public void setExpense_type(String expense_type) {
        this.expense_type = expense_type;
    }

    public String getExpense() {
        return expense;
    }

    public void setExpense(String expense) {
        this.expense = expense;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getRegistration_type() {
        return registration_type;
    }

    public void setRegistration_type(String registration_type) {
        this.registration_type = registration_type;
    }

    public String getRegistration_info() {
        return registration_info;
    }

    public void setRegistration_info(String registration_info) {
        this.registration_info = registration_info;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public ArrayList<String> getBanner() {
        return banner;
    }

    public void setBanner(ArrayList<String> banner) {
        this.banner = banner;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getHas_info() {
        return has_info;
    }

    public void setHas_info(String has_info) {
        this.has_info = has_info;
    }

    public String getInfoUrl() {
        return infoUrl;
    }

    public void setInfoUrl(String infoUrl) {
        this.infoUrl = infoUrl;
    }

    public String getComment_num() {
        return comment_num;
    }

    public void setComment_num(String comment_num) {
        this.comment_num = comment_num;
    }

    public ArrayList<String> getUserAvatar() {
        return userAvatar;
    }

    public void setUserAvatar(ArrayList<String> userAvatar) {
        this.userAvatar = userAvatar;
    }

    public String getIs_join() {
        return is_join;
    }

    public void setIs_join(String is_join) {
        this.is_join = is_join;
    }

    public String getIs_collected() {
        return is_collected;
    }

    public void setIs_collected(String is_collected) {
        this.is_collected = is_collected;
    }

    public int getIs_show() {
        return is_show;
    }

    public void setIs_show(int is_show) {
        this.is_show = is_show;
    }

    public int getMemberPrice() {
        return memberPrice;
    }

    public void setMemberPrice(int memberPrice) {
        this.memberPrice = memberPrice;
    }

    public String getCoupon() {
        return coupon;
    }

    public void setCoupon(String coupon) {
        this.coupon = coupon;
    }

    public String getCoupon_id() {
        return coupon_id;
    }

    public void setCoupon_id(String coupon_id) {
        this.coupon_id = coupon_id;
    }

    public CouPonModel getCoupon_info() {
        return coupon_info;
    }

    public void setCoupon_info(CouPonModel coupon_info) {
        this.coupon_info = coupon_info;
    }

    public int getIs_exchange() {
        return is_exchange;
    }

    public void setIs_exchange(int is_exchange) {
        this.is_exchange = is_exchange;
    }

    public int getMax_exchange() {
        return max_exchange;
    }

    public void setMax_exchange(int max_exchange) {
        this.max_exchange = max_exchange;
    }

    public int getBalance() {
        return balance;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    /**
     * Returns the smaller of the points the user can spend and the points the price allows. The
     * points the user can spend are balance capped at max_exchange and rounded down to a multiple
     * of 10. The points the price allows are ten times the price divided by 100. Example: balance
     * 257, max_exchange 300, expense "1500" with no member price gives 257 rounded to 250 against
     * 1500 / 100 * 10 = 150, so the result is 150.
     */
    public int getTotalPoints() {
        //当前积分
        int nowIntegral;
        //最大积分
        int maxIntegral;
        //订单消耗用户积分
        int orderIntegral;
        int totalPoints;
        // When balance equals max_exchange, either branch gives the same value.
        if (getBalance() >= getMax_exchange()) {
            nowIntegral = getMax_exchange();
        } else {
            nowIntegral = getBalance();
        }
        // Integer division drops the units digit, e.g. 257 becomes 250, so points are spent in
        // steps of 10.
        nowIntegral = nowIntegral / 10 * 10;
        // Because && short-circuits, UserHelper's user info is read only after is_show is 1 and
        // memberPrice is positive. Both divisions truncate, e.g. memberPrice 1999 gives 19 and
        // expense "1550" gives 15.
        maxIntegral = (getIs_show() == 1 && memberPrice > 0 && UserHelper.getInstance().getUserInfo().getIs_vip() == 1) ?
                (memberPrice / 100) : (Integer.valueOf(expense) / 100);
        // Ten points per whole unit of the divided price, e.g. 19 becomes 190.
        orderIntegral = maxIntegral * 10;

        // Takes the smaller value; when the two are equal, orderIntegral is returned, which is the
        // same number.
        totalPoints = nowIntegral >= orderIntegral ? orderIntegral : nowIntegral;

        return totalPoints;
    }

    /**
     * Reads values in the same sequence writeToParcel writes them; one read out of step would
     * shift every later field.
     */
    protected ActivitiesModel(Parcel in) {
        room_id = in.readString();
        session_id = in.readString();
        student_code = in.readString();
        playback_status = in.readString();
        bjToken = in.readString();
        id_activity = in.readString();
        title = in.readString();
        activity_time = in.readString();
        join_time = in.readString();
        longitude = in.readString();
        latitude = in.readString();
        address = in.readString();
        is_limit = in.readString();
        limit_num = in.readString();
        join_num = in.readString();
        expense_type = in.readString();
        expense = in.readString();
        status = in.readString();
        registration_type = in.readString();
        registration_info = in.readString();
        type = in.readString();
        banner = in.createStringArrayList();
        username = in.readString();
        introduction = in.readString();
        has_info = in.readString();
        infoUrl = in.readString();
        comment_num = in.readString();
        userAvatar = in.createStringArrayList();
        is_join = in.readString();
        is_collected = in.readString();
        coupon = in.readString();
        coupon_id = in.readString();
        // CouPonModel's class loader is passed so the nested Parcelable can be rebuilt; this pairs
        // with writeParcelable in writeToParcel.
        coupon_info = in.readParcelable(CouPonModel.class.getClassLoader());
        forward_txt = in.readString();
        is_exchange = in.readInt();
        max_exchange = in.readInt();
        balance = in.readInt();
        xiaoetech_id = in.readString();
        id_course = in.readInt();
        // A 0 byte means is_buy was null and no int follows; any other byte means its int value
        // comes next.
        if (in.readByte() == 0) {
            is_buy = null;
        } else {
            is_buy = in.readInt();
        }
        mode = in.readString();
        remain_num = in.readString();
        can_cancel = in.readString();
        share_url = in.readString();
        collect_num = in.readString();
        statusName = in.readString();
        is_show = in.readInt();
        memberPrice = in.readInt();
    }

    /**
     * Android looks up this static field by name to rebuild single instances and arrays from a
     * Parcel.
     */
    public static final Creator<ActivitiesModel> CREATOR = new Creator<ActivitiesModel>() {
        @Override
        public ActivitiesModel createFromParcel(Parcel in) {
            return new ActivitiesModel(in);
        }

        @Override
        public ActivitiesModel[] newArray(int size) {
            return new ActivitiesModel[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(room_id);
        dest.writeString(session_id);
        dest.writeString(student_code);
        dest.writeString(playback_status);
        dest.writeString(bjToken);
        dest.writeString(id_activity);
        dest.writeString(title);
        dest.writeString(activity_time);
        dest.writeString(join_time);
        dest.writeString(longitude);
        dest.writeString(latitude);
        dest.writeString(address);
        dest.writeString(is_limit);
        dest.writeString(limit_num);
        dest.writeString(join_num);
        dest.writeString(expense_type);
        dest.writeString(expense);
        dest.writeString(status);
        dest.writeString(registration_type);
        dest.writeString(registration_info);
        dest.writeString(type);
        dest.writeStringList(banner);
        dest.writeString(username);
        dest.writeString(introduction);
        dest.writeString(has_info);
        dest.writeString(infoUrl);
        dest.writeString(comment_num);
        dest.writeStringList(userAvatar);
        dest.writeString(is_join);
        dest.writeString(is_collected);
        dest.writeString(coupon);
        dest.writeString(coupon_id);
        // flags are passed on so the nested coupon is written with the same flags as this object.
        dest.writeParcelable(coupon_info, flags);
        dest.writeString(forward_txt);
        dest.writeInt(is_exchange);
        dest.writeInt(max_exchange);
        dest.writeInt(balance);
        dest.writeString(xiaoetech_id);
        dest.writeInt(id_course);
        // The presence byte lets a null Integer survive, since writeInt cannot carry null.
        if (is_buy == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(is_buy);
        }
        dest.writeString(mode);
        dest.writeString(remain_num);
        dest.writeString(can_cancel);
        dest.writeString(share_url);
        dest.writeString(collect_num);
        dest.writeString(statusName);
        dest.writeInt(is_show);
        dest.writeInt(memberPrice);
    }
}
