/*
 * Carries a list position, a CourseChildResponse and a VideoCourseItemModel between Android
 * components as a Parcelable. writeToParcel and the Parcel constructor must stay in step: both
 * handle the int position first and the CourseChildResponse second. The VideoCourseItemModel is
 * not written, so an instance rebuilt through CREATOR has that field null even if it was set
 * before parcelling.
 */
package com.elratra.trainingroom.module.course.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.elratra.trainingroom.network.course.response.CourseChildResponse;
import com.elratra.trainingroom.network.course.response.VideoCourseItemModel;

public class ChildCourseDataBean implements Parcelable {
    private int postion;
    private CourseChildResponse courseChildResponse;

    private VideoCourseItemModel videoCourseItemModel;

    public int getPostion() {
        return postion;
    }

    public void setPostion(int postion) {
        this.postion = postion;
    }

    public CourseChildResponse getCourseChildResponse() {
        return courseChildResponse;
    }

    public VideoCourseItemModel getVideoCourseItemModel() {
        return videoCourseItemModel;
    }

    public void setCourseChildResponse(CourseChildResponse courseChildResponse) {
        this.courseChildResponse = courseChildResponse;
    }

    public void setVideoCourseItemModel(VideoCourseItemModel videoCourseItemModel) {
        this.videoCourseItemModel = videoCourseItemModel;
    }

    public ChildCourseDataBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads values back in this exact order; Parcel stores no field
        // names, so swapping these writes would misalign every field on read.
        dest.writeInt(this.postion);
        dest.writeParcelable(this.courseChildResponse, flags);
    }

    protected ChildCourseDataBean(Parcel in) {
        this.postion = in.readInt();
        // Passing CourseChildResponse's class loader lets readParcelable load that class and find
        // its CREATOR; a null result here means null was written.
        this.courseChildResponse = in.readParcelable(CourseChildResponse.class.getClassLoader());
    }

    public static final Parcelable.Creator<ChildCourseDataBean> CREATOR = new Parcelable.Creator<ChildCourseDataBean>() {
        @Override
        public ChildCourseDataBean createFromParcel(Parcel source) {
            return new ChildCourseDataBean(source);
        }

        @Override
        public ChildCourseDataBean[] newArray(int size) {
            return new ChildCourseDataBean[size];
        }
    };
}
