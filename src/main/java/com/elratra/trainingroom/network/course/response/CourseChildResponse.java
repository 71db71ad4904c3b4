/*
 * Holds one course unit entry as plain fields and moves it between Android components through a
 * Parcel. The Parcel constructor and writeToParcel must handle the fields in the same order.
 * getDoublePrice turns the stored price into a display amount. Several getter and setter pairs
 * under different names read and write the same field, so a value set through one name is returned
 * by its partner.
 */
package com.elratra.trainingroom.network.course.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.elratra.trainingroom.network.BaseResponse;

import java.text.DecimalFormat;

/**
 * writeToParcel writes only the fields declared here and does not call the superclass, so nothing
 * held by BaseResponse survives a trip through a Parcel.
 */
public class CourseChildResponse extends BaseResponse implements Parcelable {
    private String id;
    private String unit_title;
    private String unit_price;
    private String unit_introduction;
    private String playing_time;
    private String price;
    private String edu_lesson_id;
    private String video;
    private String video_360;
    private String video_480;
    private String video_720;
    private String cover;
    /**
     * This is the only boolean field. It is false until set, and it crosses the Parcel as a single
     * byte, 1 or 0.
     */
    private boolean selectCurrent;
    private String title;
    private String audio;
    private String school_lesson_id;
    private String course_watch_surplus;
    private String ppt;
    private String is_buy;
    private String order_num;
    private String comment_num;
    /**
     * This starts at 0, so an object built with the no-argument constructor reports 0 until
     * setIs_learned is called. It goes through the Parcel as an int, not a string.
     */
    private int is_learned=0;

    public String getEdu_lesson_id() {
        return edu_lesson_id;
    }

    public void setEdu_lesson_id(String edu_lesson_id) {
        this.edu_lesson_id = edu_lesson_id;
    }

    public String getPrice() {
        return price;
    }
    /**
     * When needUptate is true, the price string is parsed, divided by 100 and formatted with
     * exactly two decimals. For example, "1999" becomes 19.99 and shows as "19.99", and "5"
     * becomes 0.05 and shows as "0.05". A null price makes Double.parseDouble throw
     * NullPointerException, and non-numeric text makes it throw NumberFormatException.
     * DecimalFormat built from a pattern uses the default locale's symbols, so the separator may
     * be a comma. When needUptate is false, the raw string is returned unchanged, including null.
     */
    public String getDoublePrice(boolean needUptate){
        // price is stored in cents; convert to a two-decimal amount when requested
        if (needUptate){
            DecimalFormat df = new DecimalFormat("0.00" );
            return df.format(Double.parseDouble(getPrice())/100);
        }else{
            return getPrice();
        }
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSchool_lesson_id() {
        return school_lesson_id;
    }

    public void setSchool_lesson_id(String school_lesson_id) {
        this.school_lesson_id = school_lesson_id;
    }

    public boolean isSelectCurrent() {
        return selectCurrent;
    }

    public void setSelectCurrent(boolean selectCurrent) {
        this.selectCurrent = selectCurrent;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUnit_title() {
        return unit_title;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getVideo_360() {
        return video_360;
    }

    public void setVideo_360(String video_360) {
        this.video_360 = video_360;
    }

    public String getVideo_480() {
        return video_480;
    }

    public void setVideo_480(String video_480) {
        this.video_480 = video_480;
    }

    public String getVideo_720() {
        return video_720;
    }

    public void setVideo_720(String video_720) {
        this.video_720 = video_720;
    }

    public String getAudio() {
        return audio;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    public void setUnit_title(String unit_title) {
        this.unit_title = unit_title;
    }

    public String getUnit_price() {
        return unit_price;
    }

    public void setUnit_price(String unit_price) {
        this.unit_price = unit_price;
    }

    public String getUnit_introduction() {
        return unit_introduction;
    }

    public void setUnit_introduction(String unit_introduction) {
        this.unit_introduction = unit_introduction;
    }

    public String getPlaying_time() {
        return playing_time;
    }

    public void setPlaying_time(String playing_time) {
        this.playing_time = playing_time;
    }

    /**
     * This pair reads and writes the same field as getVideo and setVideo, so the two names cannot
     * hold different values.
     */
    public String getVideo_file_path() {
        return video;
    }

    public void setVideo_file_path(String video_file_path) {
        this.video = video_file_path;
    }

    /**
     * This pair shares the cover field with getCover and setCover.
     */
    public String getCover_path() {
        return cover;
    }

    public void setCover_path(String cover_path) {
        this.cover = cover_path;
    }

    public String getCourse_watch_surplus() {
        return course_watch_surplus;
    }

    public void setCourse_watch_surplus(String course_watch_surplus) {
        this.course_watch_surplus = course_watch_surplus;
    }

    /**
     * Every string here starts as null, selectCurrent as false and is_learned as 0.
     */
    public CourseChildResponse(){}
    /**
     * Fields must be read in exactly the order writeToParcel writes them. Changing one position,
     * such as where is_learned sits between is_buy and order_num, shifts every later read onto the
     * wrong value.
     */
    protected CourseChildResponse(Parcel in) {
        id = in.readString();
        unit_title = in.readString();
        unit_price = in.readString();
        unit_introduction = in.readString();
        playing_time = in.readString();
        price = in.readString();
        edu_lesson_id = in.readString();
        video = in.readString();
        video_360 = in.readString();
        video_480 = in.readString();
        video_720 = in.readString();
        cover = in.readString();
        // Any nonzero byte counts as true. This matches the 1 or 0 that writeToParcel writes.
        selectCurrent = in.readByte() != 0;
        title = in.readString();
        audio = in.readString();
        school_lesson_id = in.readString();
        course_watch_surplus = in.readString();
        ppt = in.readString();
        is_buy = in.readString();
        is_learned = in.readInt();
        order_num = in.readString();
        comment_num = in.readString();
    }

    /**
     * Android finds this public static field by reflection when it rebuilds the object from a
     * Parcel. createFromParcel hands off to the protected constructor.
     */
    public static final Creator<CourseChildResponse> CREATOR = new Creator<CourseChildResponse>() {
        @Override
        public CourseChildResponse createFromParcel(Parcel in) {
            return new CourseChildResponse(in);
        }

        @Override
        public CourseChildResponse[] newArray(int size) {
            // The returned array is only allocated, and every slot is null.
            return new CourseChildResponse[size];
        }
    };

    /**
     * This pair and the two pairs after it share the video_360, video_480 and video_720 fields
     * with the shorter getVideo_360-style accessors.
     */
    public String getVideo_file_path_360() {
        return video_360;
    }

    public void setVideo_file_path_360(String video_file_path_360) {
        this.video_360 = video_file_path_360;
    }

    public String getVideo_file_path_480() {
        return video_480;
    }

    public void setVideo_file_path_480(String video_file_path_480) {
        this.video_480 = video_file_path_480;
    }

    public String getVideo_file_path_720() {
        return video_720;
    }

    public void setVideo_file_path_720(String video_file_path_720) {
        this.video_720 = video_file_path_720;
    }

    public int getIs_learned() {
        return is_learned;
    }

    public void setIs_learned(int is_learned) {
        this.is_learned = is_learned;
    }

    public String getOrder_num() {
        return order_num;
    }

    public void setOrder_num(String order_num) {
        this.order_num = order_num;
    }

    public String getPpt() {
        return ppt;
    }

    public void setPpt(String ppt) {
        this.ppt = ppt;
    }

    public String getIs_buy() {
        return is_buy;
    }

    public void setIs_buy(String is_buy) {
        this.is_buy = is_buy;
    }

    public String getComment_num() {
        return comment_num;
    }

    public void setComment_num(String comment_num) {
        this.comment_num = comment_num;
    }

    @Override
    public int describeContents() {
        // Returning 0 tells Android that the Parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(id);
        parcel.writeString(unit_title);
        parcel.writeString(unit_price);
        parcel.writeString(unit_introduction);
        parcel.writeString(playing_time);
        parcel.writeString(price);
        parcel.writeString(edu_lesson_id);
        parcel.writeString(video);
        parcel.writeString(video_360);
        parcel.writeString(video_480);
        parcel.writeString(video_720);
        parcel.writeString(cover);
        // A Parcel has no boolean writer used here, so the flag is written as one byte.
        parcel.writeByte((byte) (selectCurrent ? 1 : 0));
        parcel.writeString(title);
        parcel.writeString(audio);
        parcel.writeString(school_lesson_id);
        parcel.writeString(course_watch_surplus);
        parcel.writeString(ppt);
        parcel.writeString(is_buy);
        // This is the only int written. It sits between is_buy and order_num, and the constructor
        // reads it with readInt at that same point.
        parcel.writeInt(is_learned);
        parcel.writeString(order_num);
        parcel.writeString(comment_num);
    }
}
