/*
 * Sends teacher data two ways: as a Parcel of three strings, read back by CREATOR through the
 * Parcel constructor, or by Java serialization of the same fields. The no-argument constructor
 * leaves all three null for setters to fill.
 */
package com.elratra.trainingroom.module.course.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * A course teacher: name, avatar URL and introduction. Parcelable for CourseModel and
 * Serializable for SeriesCourseIntroductionModel, which carry lists of teachers.
 */
public class TeacherEntity implements Parcelable, Serializable {

    private String name;
    private String portrait;
    private String introduction;

    public TeacherEntity() {
    }

    /**
     * readString gives back null where writeString wrote null, so unset fields stay null after a
     * round trip.
     */
    protected TeacherEntity(Parcel in) {
        name = in.readString();
        portrait = in.readString();
        introduction = in.readString();
    }

    /**
     * Parcelable requires a public static final field named CREATOR to rebuild instances.
     */
    public static final Creator<TeacherEntity> CREATOR = new Creator<TeacherEntity>() {
        @Override
        public TeacherEntity createFromParcel(Parcel in) {
            return new TeacherEntity(in);
        }

        @Override
        public TeacherEntity[] newArray(int size) {
            // Returns an array of nulls of the given size.
            return new TeacherEntity[size];
        }
    };

    @Override
    public int describeContents() {
        // 0: the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor reads them.
        dest.writeString(name);
        dest.writeString(portrait);
        dest.writeString(introduction);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }
}
