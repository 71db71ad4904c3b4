/*
 * Holds one course record and carries it across Android Parcels. The record has descriptive
 * strings, counters, pricing, trial and exchange settings, and nested teacher, group-buying,
 * conduction and unlock objects. The Parcel constructor reads the fields in exactly the order
 * writeToParcel writes them, and CREATOR rebuilds instances through that constructor, so any field
 * added, removed or moved must change in both places at once. Most accessors pass their field
 * through unchanged, but a few derive values: a null lesson name becomes "", a null tag type
 * becomes -1, getDoublePrice divides the price by 100 and formats it with two decimals, and
 * getTotalPoints caps redeemable points by the balance, the exchange limit and the price.
 */
package com.elratra.trainingroom.network.course.response;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.elratra.trainingroom.helper.UserHelper;
import com.elratra.trainingroom.module.course.entity.ConductionEntity;
import com.elratra.trainingroom.module.course.entity.TeacherEntity;
import com.elratra.trainingroom.module.course.entity.UnlockDataEntity;
import com.elratra.trainingroom.module.course.entity.VideoCourseGroupBuyingModel;
import com.elratra.trainingroom.network.BaseResponse;
import com.elratra.trainingroom.utils.StringUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class CourseModel extends BaseResponse implements Parcelable {
    private String id_course;
    private String title;
    private String created_at;
    private ArrayList<TeacherEntity> teacher_arr;
    private String teacher;
    private String banner;
    private String has_info;
    private String course_info;
    private String comment_num;
    private String visit_num;
    private int is_free;
    private String school_course_id;
    /**
     * Starts as "" so a freshly constructed model returns an empty string rather than null;
     * unparcelling overwrites it with whatever was written, null included.
     */
    private String total_price = "";
    private String order_num;
    private String is_buy;
    private String forward_txt;
    /**
     * Defaults to -1 only for objects made with the no-arg constructor; the Parcel constructor
     * always replaces it with the written int.
     */
    private int webcast_status = -1;
    private String webcast_start_time;
    private int countdown;
    private String is_join;
    private String id;
    private String name;
    private String price;
    private String choice;
    private String validity_term;
    private String validity_start;
    private String validity_end;
    private String status;
    private String cover;
    private String like_num;
    private ArrayList<String> tag;
    private String share_url;
    private String is_like;
    private String is_collected;
    private String collect_num;
    private String playing_time;
    private String file_path;
    private String last_career_status;
    private int lesson_num;
    private int last_lesson;
    private int allow_buy_unit;
    private int allow_try_see;
    private int try_see_times;
    private int try_see_lesson_num;
    private int is_multiple;
    /**
     * Boxed so it can be null; the parcel marks its presence with a flag byte, and getCourses_type
     * hands back null unchanged, so callers unboxing it must check first.
     */
    private Integer courses_type = -1;
    /**
     * The default here is 0, yet getTag_type reports -1 when the field is null, so an unset value
     * and an explicit null read back differently.
     */
    private Integer tag_type = 0;
    private String edu_id;
    private int is_exchange;
    private int max_exchange;
    /**
     * Together with max_exchange, this bounds the points computed in getTotalPoints: the smaller
     * of the two is used.
     */
    private int balance;
    private String last_lession_id;
    /**
     * Holds a single VideoCourseGroupBuyingModel, not a list, and is parcelled with
     * writeParcelable/readParcelable.
     */
    private VideoCourseGroupBuyingModel group_info_arr;
    private String lessions_name;
    private String details;
    private int partner_type;
    /**
     * Compared against zero in getTotalPoints and divided by 100 there, so it is treated as an
     * integer amount in the same units as price.
     */
    private int member_price;
    private int is_show;
    private int is_member_watch;
    private int is_money_buy;
    /**
     * 预计服务时长
     */
    private int holding_time;
    private String refund_explain;
    //类型为直播时显示的下一回直播模型
    private ConductionEntity conduction;
    //解锁任务相关
    private UnlockDataEntity unlock_data;

    /**
     * Writes the same field as setConductionEntity; both setter pairs share one slot.
     */
    public void setConduction(ConductionEntity conduction) {
        this.conduction = conduction;
    }

    public void setRefund_explain(String refund_explain) {
        this.refund_explain = refund_explain;
    }

    public CourseModel() {
    }

    /**
     * Reads fields in the exact sequence writeToParcel emits them; reading even one field out of
     * order shifts every later read and yields wrong values or a read failure.
     */
    protected CourseModel(Parcel in) {
        id_course = in.readString();
        title = in.readString();
        created_at = in.readString();
        // Pairs with writeTypedList, which records a null list so that it comes back as null
        // instead of an empty list.
        teacher_arr = in.createTypedArrayList(TeacherEntity.CREATOR);
        teacher = in.readString();
        banner = in.readString();
        has_info = in.readString();
        course_info = in.readString();
        comment_num = in.readString();
        visit_num = in.readString();
        is_free = in.readInt();
        school_course_id = in.readString();
        total_price = in.readString();
        order_num = in.readString();
        is_buy = in.readString();
        forward_txt = in.readString();
        webcast_status = in.readInt();
        webcast_start_time = in.readString();
        countdown = in.readInt();
        is_join = in.readString();
        id = in.readString();
        name = in.readString();
        price = in.readString();
        choice = in.readString();
        validity_term = in.readString();
        validity_start = in.readString();
        validity_end = in.readString();
        status = in.readString();
        cover = in.readString();
        like_num = in.readString();
        tag = in.createStringArrayList();
        share_url = in.readString();
        is_like = in.readString();
        is_collected = in.readString();
        collect_num = in.readString();
        playing_time = in.readString();
        file_path = in.readString();
        last_career_status = in.readString();
        lesson_num = in.readInt();
        last_lesson = in.readInt();
        allow_buy_unit = in.readInt();
        allow_try_see = in.readInt();
        try_see_times = in.readInt();
        try_see_lesson_num = in.readInt();
        is_multiple = in.readInt();
        // A zero flag byte means null was written and no int follows; otherwise the int is read
        // next, replacing the -1 default.
        if (in.readByte() == 0) {
            courses_type = null;
        } else {
            courses_type = in.readInt();
        }
        if (in.readByte() == 0) {
            tag_type = null;
        } else {
            tag_type = in.readInt();
        }
        edu_id = in.readString();
        is_exchange = in.readInt();
        max_exchange = in.readInt();
        balance = in.readInt();
        last_lession_id = in.readString();
        // The class loader is needed for Parcel to instantiate the nested type; a null written by
        // writeParcelable reads back as null.
        group_info_arr = in.readParcelable(VideoCourseGroupBuyingModel.class.getClassLoader());
        lessions_name = in.readString();
        details = in.readString();
        partner_type = in.readInt();
        member_price = in.readInt();
        is_show = in.readInt();
        is_member_watch = in.readInt();
        is_money_buy = in.readInt();
        holding_time = in.readInt();
        refund_explain = in.readString();
        conduction = in.readParcelable(ConductionEntity.class.getClassLoader());
        unlock_data = in.readParcelable(UnlockDataEntity.class.getClassLoader());
    }

    /**
     * Android looks up this static field to rebuild CourseModel instances from a Parcel; newArray
     * supplies typed arrays for parcelled arrays of models.
     */
    public static final Creator<CourseModel> CREATOR = new Creator<CourseModel>() {
        @Override
        public CourseModel createFromParcel(Parcel in) {
            return new CourseModel(in);
        }

        @Override
        public CourseModel[] newArray(int size) {
            return new CourseModel[size];
        }
    };

    public String getRefund_explain() {
        return refund_explain;
    }

    public ConductionEntity getConduction() {
        return conduction;
    }

    public String getLast_lession_id() {
        return last_lession_id;
    }

    public void setLast_lession_id(String last_lession_id) {
        this.last_lession_id = last_lession_id;
    }


    public String getLessions_name() {
        // TextUtils.isEmpty(null) is true, so the condition holds exactly when the field is null
        // and then "" is returned; an empty string is returned as is, so the result is never null.
        return (lessions_name == null) && TextUtils.isEmpty(lessions_name) ? "" : lessions_name;
    }

    public void setLessions_name(String lessions_name) {
        this.lessions_name = lessions_name;
    }

    public String getId_course() {
        return id_course;
    }

    public void setId_course(String id_course) {
        this.id_course = id_course;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public ArrayList<TeacherEntity> getTeacher_arr() {
        return teacher_arr;
    }

    public void setTeacher_arr(ArrayList<TeacherEntity> teacher_arr) {
        this.teacher_arr = teacher_arr;
    }

    public String getTeacher() {
        return teacher;
    }

    public void setTeacher(String teacher) {
        this.teacher = teacher;
    }

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public String getHas_info() {
        return has_info;
    }

    public void setHas_info(String has_info) {
        this.has_info = has_info;
    }

    public String getCourse_info() {
        return course_info;
    }

    public void setCourse_info(String course_info) {
        this.course_info = course_info;
    }

    public String getComment_num() {
        return comment_num;
    }

    public void setComment_num(String comment_num) {
        this.comment_num = comment_num;
    }

    public String getVisit_num() {
        return visit_num;
    }

    public void setVisit_num(String visit_num) {
        this.visit_num = visit_num;
    }

    public int getIs_free() {
        return is_free;
    }

    public void setIs_free(int is_free) {
        this.is_free = is_free;
    }

    public String getSchool_course_id() {
        return school_course_id;
    }

    public void setSchool_course_id(String school_course_id) {
        this.school_course_id = school_course_id;
    }

    public String getTotal_price() {
        return total_price;
    }

    public void setTotal_price(String total_price) {
        this.total_price = total_price;
    }

    public String getOrder_num() {
        return order_num;
    }

    public void setOrder_num(String order_num) {
        this.order_num = order_num;
    }

    public String getIs_buy() {
        return is_buy;
    }

    public void setIs_buy(String is_buy) {
        this.is_buy = is_buy;
    }

    public String getForward_txt() {
        return forward_txt;
    }

    public void setForward_txt(String forward_txt) {
        this.forward_txt = forward_txt;
    }

    public int getWebcast_status() {
        return webcast_status;
    }

    public void setWebcast_status(int webcast_status) {
        this.webcast_status = webcast_status;
    }

    public String getWebcast_start_time() {
        return webcast_start_time;
    }

    public void setWebcast_start_time(String webcast_start_time) {
        this.webcast_start_time = webcast_start_time;
    }

    public int getCountdown() {
        return countdown;
    }

    public void setCountdown(int countdown) {
        this.countdown = countdown;
    }

    public String getIs_join() {
        return is_join;
    }

    public void setIs_join(String is_join) {
        this.is_join = is_join;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }


    /**
     * Treats the price string as a number in hundredths and returns it divided by 100 with exactly
     * two decimals, e.g. "1999" gives "19.99" and "5" gives "0.05".
     */
    public String getDoublePrice(){
        DecimalFormat myformat = new DecimalFormat("0.00");
        // When StringUtils reports the price empty, 0.0 is used and the result is "0.00"; a
        // non-numeric price makes Double.parseDouble throw NumberFormatException.
        double per = StringUtils.isEmpty(getPrice()) ? 0.0 : Double.parseDouble(getPrice());
        return myformat.format(per / 100);
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getChoice() {
        return choice;
    }

    public void setChoice(String choice) {
        this.choice = choice;
    }

    public String getValidity_term() {
        return validity_term;
    }

    public void setValidity_term(String validity_term) {
        this.validity_term = validity_term;
    }

    public String getValidity_start() {
        return validity_start;
    }

    public void setValidity_start(String validity_start) {
        this.validity_start = validity_start;
    }

    public String getValidity_end() {
        return validity_end;
    }

    public void setValidity_end(String validity_end) {
        this.validity_end = validity_end;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getLike_num() {
        return like_num;
    }

    public void setLike_num(String like_num) {
        this.like_num = like_num;
    }

    public ArrayList<String> getTag() {
        return tag;
    }

    public void setTag(ArrayList<String> tag) {
        this.tag = tag;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public String getIs_like() {
        return is_like;
    }

    public void setIs_like(String is_like) {
        this.is_like = is_like;
    }

    public String getIs_collected() {
        return is_collected;
    }

    public void setIs_collected(String is_collected) {
        this.is_collected = is_collected;
    }

    public String getCollect_num() {
        return collect_num;
    }

    public void setCollect_num(String collect_num) {
        this.collect_num = collect_num;
    }

    public String getPlaying_time() {
        return playing_time;
    }

    public void setPlaying_time(String playing_time) {
        this.playing_time = playing_time;
    }

    public String getFile_path() {
        return file_path;
    }

    public void setFile_path(String file_path) {
        this.file_path = file_path;
    }

    public String getLast_career_status() {
        return last_career_status;
    }

    public void setLast_career_status(String last_career_status) {
        this.last_career_status = last_career_status;
    }

    public int getLesson_num() {
        return lesson_num;
    }

    public void setLesson_num(int lesson_num) {
        this.lesson_num = lesson_num;
    }

    public int getLast_lesson() {
        return last_lesson;
    }

    public void setLast_lesson(int last_lesson) {
        this.last_lesson = last_lesson;
    }

    public int getAllow_buy_unit() {
        return allow_buy_unit;
    }

    public void setAllow_buy_unit(int allow_buy_unit) {
        this.allow_buy_unit = allow_buy_unit;
    }

    public int getAllow_try_see() {
        return allow_try_see;
    }

    public void setAllow_try_see(int allow_try_see) {
        this.allow_try_see = allow_try_see;
    }

    public int getTry_see_times() {
        return try_see_times;
    }

    public void setTry_see_times(int try_see_times) {
        this.try_see_times = try_see_times;
    }

    public int getTry_see_lesson_num() {
        return try_see_lesson_num;
    }

    public void setTry_see_lesson_num(int try_see_lesson_num) {
        this.try_see_lesson_num = try_see_lesson_num;
    }

    public int getIs_multiple() {
        return is_multiple;
    }

    public void setIs_multiple(int is_multiple) {
        this.is_multiple = is_multiple;
    }

    public Integer getCourses_type() {
        return courses_type;
    }

    public void setCourses_type(Integer courses_type) {
        this.courses_type = courses_type;
    }

    public Integer getTag_type() {
        return tag_type != null ? tag_type : -1;
    }

    public void setTag_type(Integer tag_type) {
        this.tag_type = tag_type;
    }

    public String getEdu_id() {
        return edu_id;
    }

    public void setEdu_id(String edu_id) {
        this.edu_id = edu_id;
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

    /**
     * Computes the points that can be applied to this course in three steps: take the smaller of
     * balance and max_exchange, round it down to a multiple of ten, then cap it by a price-derived
     * limit. For example, balance 257 with max_exchange 300 gives 257, then 250; a price of "1999"
     * gives a cap of 190, so the result is 190.
     */
    public int getTotalPoints(){
        int finalPoints = 0;
        int tempPoints = 0;
        //优先计算返积分情况
        if (getBalance() >= getMax_exchange()){
            tempPoints = getMax_exchange();
        }else {
            tempPoints = getBalance();
        }
        // Integer division drops the ones digit, so for non-negative values 257 becomes 250 and 9
        // becomes 0.
        finalPoints = (tempPoints / 10) * 10;
        //再算价格情况
        int tempPointsForPrice = 0;
        // Because && short-circuits, UserHelper's user info is fetched only when is_show is 1 and
        // member_price is positive. The member price is then floored to whole hundreds and times
        // ten: 1999 gives 19 * 10 = 190.
        if(getIs_show() == 1 && member_price > 0 && UserHelper.getInstance().getUserInfo().getIs_vip() == 1){
            tempPointsForPrice = (member_price / 100) * 10;
        }else if(!TextUtils.isEmpty(price)){
            tempPointsForPrice = (Integer.valueOf(price) / 100) * 10;
        }
        //判断返还积分是否超出商品价格
        if (finalPoints >= tempPointsForPrice){
            finalPoints = tempPointsForPrice;
        }
        return finalPoints;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    public VideoCourseGroupBuyingModel getGroup_info_arr() {
        return group_info_arr;
    }

    public void setGroup_info_arr(VideoCourseGroupBuyingModel group_info_arr) {
        this.group_info_arr = group_info_arr;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public int getPartner_type() {
        return partner_type;
    }

    public void setPartner_type(int partner_type) {
        this.partner_type = partner_type;
    }

    public int getMember_price() {
        return member_price;
    }

    public void setMember_price(int member_price) {
        this.member_price = member_price;
    }

    public int getIs_show() {
        return is_show;
    }

    public void setIs_show(int is_show) {
        this.is_show = is_show;
    }

    public int getIs_member_watch() {
        return is_member_watch;
    }

    public void setIs_member_watch(int is_member_watch) {
        this.is_member_watch = is_member_watch;
    }

    public int getIs_money_buy() {
        return is_money_buy;
    }

    public void setIs_money_buy(int is_money_buy) {
        this.is_money_buy = is_money_buy;
    }

    public int getHolding_time() {
        return holding_time;
    }

    public void setHolding_time(int holding_time) {
        this.holding_time = holding_time;
    }

    /**
     * Alias of getConduction, reading the same field.
     */
    public ConductionEntity getConductionEntity() {
        return conduction;
    }

    public void setConductionEntity(ConductionEntity mConductionEntity) {
        this.conduction = mConductionEntity;
    }

    public UnlockDataEntity getUnlock_data() {
        return unlock_data;
    }

    public void setUnlock_data(UnlockDataEntity unlock_data) {
        this.unlock_data = unlock_data;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here defines the layout that the Parcel constructor reads back field by
        // field.
        dest.writeString(id_course);
        dest.writeString(title);
        dest.writeString(created_at);
        dest.writeTypedList(teacher_arr);
        dest.writeString(teacher);
        dest.writeString(banner);
        dest.writeString(has_info);
        dest.writeString(course_info);
        dest.writeString(comment_num);
        dest.writeString(visit_num);
        dest.writeInt(is_free);
        dest.writeString(school_course_id);
        dest.writeString(total_price);
        dest.writeString(order_num);
        dest.writeString(is_buy);
        dest.writeString(forward_txt);
        dest.writeInt(webcast_status);
        dest.writeString(webcast_start_time);
        dest.writeInt(countdown);
        dest.writeString(is_join);
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(price);
        dest.writeString(choice);
        dest.writeString(validity_term);
        dest.writeString(validity_start);
        dest.writeString(validity_end);
        dest.writeString(status);
        dest.writeString(cover);
        dest.writeString(like_num);
        dest.writeStringList(tag);
        dest.writeString(share_url);
        dest.writeString(is_like);
        dest.writeString(is_collected);
        dest.writeString(collect_num);
        dest.writeString(playing_time);
        dest.writeString(file_path);
        dest.writeString(last_career_status);
        dest.writeInt(lesson_num);
        dest.writeInt(last_lesson);
        dest.writeInt(allow_buy_unit);
        dest.writeInt(allow_try_see);
        dest.writeInt(try_see_times);
        dest.writeInt(try_see_lesson_num);
        dest.writeInt(is_multiple);
        // Writes a presence byte before nullable Integers so the reader knows whether an int
        // follows; without it, a null could not be told apart from a value.
        if (courses_type == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(courses_type);
        }
        if (tag_type == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(tag_type);
        }
        dest.writeString(edu_id);
        dest.writeInt(is_exchange);
        dest.writeInt(max_exchange);
        dest.writeInt(balance);
        dest.writeString(last_lession_id);
        // The incoming flags are passed on so nested parcelables are written under the same
        // conditions as this model.
        dest.writeParcelable(group_info_arr, flags);
        dest.writeString(lessions_name);
        dest.writeString(details);
        dest.writeInt(partner_type);
        dest.writeInt(member_price);
        dest.writeInt(is_show);
        dest.writeInt(is_member_watch);
        dest.writeInt(is_money_buy);
        dest.writeInt(holding_time);
        dest.writeString(refund_explain);
        dest.writeParcelable(conduction, flags);
        dest.writeParcelable(unlock_data, flags);
    }
}
