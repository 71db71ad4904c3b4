/*
 * Parcelable tree node holding an id, a type, a name, a selected flag and a list of child nodes of
 * the same type, so a whole tree can be passed in one Parcel. writeToParcel writes the fields in a
 * fixed order, and the Parcel constructor reads them back in exactly that order, rebuilding
 * children recursively through CREATOR; changing the order on one side alone breaks reading.
 */
package com.elratra.trainingroom.module.main.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import lombok.Data;

@Data
public class CommunityTemplateModel implements Parcelable{

    private int id;
    private int type;
    private String type_name;
    private boolean selected;
    private List<CommunityTemplateModel> children;

    protected CommunityTemplateModel(Parcel in) {
        id = in.readInt();
        type = in.readInt();
        type_name = in.readString();
        // The flag travels as a byte, 1 for true and 0 for false, matching how writeToParcel
        // writes it.
        selected = in.readByte() != 0;
        children = in.createTypedArrayList(CommunityTemplateModel.CREATOR);
    }

    public static final Creator<CommunityTemplateModel> CREATOR = new Creator<CommunityTemplateModel>() {
        @Override
        public CommunityTemplateModel createFromParcel(Parcel in) {
            return new CommunityTemplateModel(in);
        }

        @Override
        public CommunityTemplateModel[] newArray(int size) {
            return new CommunityTemplateModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(id);
        parcel.writeInt(type);
        parcel.writeString(type_name);
        parcel.writeByte((byte) (selected ? 1 : 0));
        parcel.writeTypedList(children);
    }
}
