/*
 * Parcelable choice item used by the pickers and chip strips. Lombok supplies the accessors and
 * equality, but the two boxed setters below take the names setId and setTemplate, so Lombok does
 * not generate its own setters with those names. The Parcel constructor and writeToParcel keep the
 * same order for all six fields.
 */
package com.elratra.trainingroom.module.mine.model;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * An identity, work type or tab choice: its id, name, title, icon and the certification
 * template it uses; selected marks the chosen one. Parcelable: it travels between the
 * certification screens as an extra.
 */
@Data
@NoArgsConstructor
public class WorkTypeModel implements Parcelable {

    private int id;
    private String name;
    private String title;
    private String icon;
    private int template;
    private boolean selected;

    /** A chip of the given label (shown by the chip strips through getTitle). */
    public WorkTypeModel(int id, String name, boolean selected) {
        this.id = id;
        this.name = name;
        // title starts out equal to name, so a chip built with this constructor has a label
        // through getTitle.
        this.title = name;
        this.selected = selected;
    }

    protected WorkTypeModel(Parcel in) {
        id = in.readInt();
        name = in.readString();
        title = in.readString();
        icon = in.readString();
        template = in.readInt();
        // selected travels as one byte: it is written as 1 or 0 and read back as true for any
        // non-zero byte.
        selected = in.readByte() != 0;
    }

    public static final Creator<WorkTypeModel> CREATOR = new Creator<WorkTypeModel>() {
        @Override
        public WorkTypeModel createFromParcel(Parcel in) {
            return new WorkTypeModel(in);
        }

        @Override
        public WorkTypeModel[] newArray(int size) {
            return new WorkTypeModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor reads them.
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(title);
        dest.writeString(icon);
        dest.writeInt(template);
        dest.writeByte((byte) (selected ? 1 : 0));
    }

    public void setId(Integer id) {
        // A null id becomes 0 instead of failing on unboxing.
        this.id = id == null ? 0 : id;
    }

    public void setTemplate(Integer template) {
        // The same null-to-0 rule, applied to the template number.
        this.template = template == null ? 0 : template;
    }
}
