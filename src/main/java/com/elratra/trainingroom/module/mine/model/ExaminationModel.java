/*
 * Describes an exam with its times, totals and status, and can carry a nested list of further
 * exams. Lombok @Data supplies the accessors, and Parcelable lets Android pass the object between
 * components. writeToParcel writes the fields in a fixed order, and the Parcel constructor,
 * reached through CREATOR, reads them back in exactly that order.
 */
package com.elratra.trainingroom.module.mine.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import lombok.Data;

@Data
public class ExaminationModel implements Parcelable {

    private String id;
    private String name;
    private String icon;
    private String address;
    private int paper_id;

    /**
     * 考试状态 1:未开始，2：已开始，3：已结束
     */
    private int status;
    private long start_time;
    private long end_time;
    private long duration;
    private long total_num;
    private long total_score;
    private int is_need_name;

    private ArrayList<ExaminationModel> examinationModelList;

    public ExaminationModel() {
    }

    protected ExaminationModel(Parcel in) {
        id = in.readString();
        name = in.readString();
        icon = in.readString();
        address = in.readString();
        paper_id = in.readInt();
        status = in.readInt();
        start_time = in.readLong();
        end_time = in.readLong();
        duration = in.readLong();
        total_num = in.readLong();
        total_score = in.readLong();
        is_need_name = in.readInt();
        // Reads the nested list with this class's own CREATOR, so each child exam is rebuilt by
        // this same constructor, recursing through any depth of nesting.
        examinationModelList = in.createTypedArrayList(CREATOR);
    }

    public static final Creator<ExaminationModel> CREATOR = new Creator<ExaminationModel>() {
        @Override
        public ExaminationModel createFromParcel(Parcel in) {
            return new ExaminationModel(in);
        }

        @Override
        public ExaminationModel[] newArray(int size) {
            return new ExaminationModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor exactly; a new field
        // has to be added at the same position in both places.
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(icon);
        dest.writeString(address);
        dest.writeInt(paper_id);
        dest.writeInt(status);
        dest.writeLong(start_time);
        dest.writeLong(end_time);
        dest.writeLong(duration);
        dest.writeLong(total_num);
        dest.writeLong(total_score);
        dest.writeInt(is_need_name);
        dest.writeTypedList(examinationModelList);
    }
}
