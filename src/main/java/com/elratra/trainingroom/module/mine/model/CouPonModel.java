/*
 * Coupon data object that can be bundled into a Parcel; Lombok generates its accessors, equals and
 * hashCode. The Parcel constructor and writeToParcel must keep the same field order, so a new
 * field has to be added to both at the same position.
 */
package com.elratra.trainingroom.module.mine.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * A coupon of the user. type "1" is money off courses (price), "2" is for activities
 * (surplus_number followed by unit); is_used 1 once spent; rule lists its conditions.
 * Parcelable because ActivitiesModel carries one.
 */
@Data
@NoArgsConstructor
public class CouPonModel implements Parcelable {

    private String title;
    private String type;
    private String price;
    private String surplus_number;
    private String unit;
    private String inactived_at;
    private int is_used;
    private List<String> rule;

    /**
     * Reads the fields in exactly the order writeToParcel wrote them; a mismatch would shift every
     * later value.
     */
    protected CouPonModel(Parcel in) {
        title = in.readString();
        type = in.readString();
        price = in.readString();
        surplus_number = in.readString();
        unit = in.readString();
        inactived_at = in.readString();
        is_used = in.readInt();
        // A null rule list written by writeStringList comes back as null, not as an empty list.
        rule = in.createStringArrayList();
    }

    /**
     * Used by Android to rebuild coupons and coupon arrays from a Parcel.
     */
    public static final Creator<CouPonModel> CREATOR = new Creator<CouPonModel>() {
        @Override
        public CouPonModel createFromParcel(Parcel in) {
            return new CouPonModel(in);
        }

        @Override
        public CouPonModel[] newArray(int size) {
            return new CouPonModel[size];
        }
    };

    @Override
    public int describeContents() {
        // Holds no file descriptors, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor reads them.
        dest.writeString(title);
        dest.writeString(type);
        dest.writeString(price);
        dest.writeString(surplus_number);
        dest.writeString(unit);
        dest.writeString(inactived_at);
        dest.writeInt(is_used);
        dest.writeStringList(rule);
    }
}
