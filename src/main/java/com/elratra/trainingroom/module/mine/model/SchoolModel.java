/*
 * Parcelable school with a string id and name. Both values travel through the Parcel in the order
 * id, then name, and the Parcel constructor and writeToParcel must keep that order in step.
 */
package com.elratra.trainingroom.module.mine.model;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * A school in the certification pickers; passed back from the picker as a Parcelable extra.
 */
@Data
@NoArgsConstructor
public class SchoolModel implements Parcelable {

    private String id;
    private String name;

    /**
     * Reads in writeToParcel's order; a field that was null when written comes back as null.
     */
    protected SchoolModel(Parcel in) {
        id = in.readString();
        name = in.readString();
    }

    /**
     * Lets Android rebuild schools, and arrays of them, from a Parcel.
     */
    public static final Creator<SchoolModel> CREATOR = new Creator<SchoolModel>() {
        @Override
        public SchoolModel createFromParcel(Parcel in) {
            return new SchoolModel(in);
        }

        @Override
        public SchoolModel[] newArray(int size) {
            return new SchoolModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor reads them.
        dest.writeString(id);
        dest.writeString(name);
    }
}
