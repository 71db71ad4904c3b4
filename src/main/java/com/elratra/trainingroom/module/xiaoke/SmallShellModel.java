/*
 * Category tree node that can be passed between Android components as a Parcelable, with Lombok's
 * @Data generating accessors, equals, hashCode and toString. Its children are nested
 * SmallShellModel nodes that are written and rebuilt recursively through CREATOR.
 */
package com.elratra.trainingroom.module.xiaoke;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import lombok.Data;

@Data
public class SmallShellModel implements Parcelable {

    private int id;
    private String name;
    private String picture;
    private boolean isSelected;
    private List<SmallShellModel> children;

    public static final Creator<SmallShellModel> CREATOR = new Creator<SmallShellModel>() {
        @Override
        public SmallShellModel createFromParcel(Parcel in) {
            return new SmallShellModel(in);
        }

        @Override
        public SmallShellModel[] newArray(int size) {
            return new SmallShellModel[size];
        }
    };

    protected SmallShellModel(Parcel in) {
        // Fields must be read in the same order writeToParcel writes them: id, name, picture,
        // selection byte, children.
        id = in.readInt();
        name = in.readString();
        picture = in.readString();
        // The boolean travels as a byte, 1 for true and 0 for false.
        isSelected = in.readByte() != 0;
        // A null children list is written as a null marker and comes back as null.
        children = in.createTypedArrayList(CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(picture);
        dest.writeByte((byte) (isSelected ? 1 : 0));
        dest.writeTypedList(children);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
