/*
 * Holds a conduction code id, a QR code string and conduct words, and passes them through a
 * Parcel. writeToParcel writes int, string, string, and the Parcel constructor reads them back in
 * that same order. Changing one side without the other shifts every later field.
 */
package com.elratra.trainingroom.module.course.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ConductionEntity implements Parcelable {

    private int conduction_code_id;
    private String qr_code;
    private String conduct_words;



    public int getConduction_code_id() {
        return conduction_code_id;
    }

    public void setConduction_code_id(int conduction_code_id) {
        this.conduction_code_id = conduction_code_id;
    }

    public String getQr_code() {
        return qr_code;
    }

    public void setQr_code(String qr_code) {
        this.qr_code = qr_code;
    }

    public String getConduct_words() {
        // Returns an empty string in place of null so callers can use the text without a null
        // check; the stored field and the parcelled value still keep null.
        return conduct_words == null ? "" : conduct_words;
    }

    public void setConduct_words(String conduct_words) {
        this.conduct_words = conduct_words;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {

        parcel.writeInt(conduction_code_id);
        parcel.writeString(qr_code);
        parcel.writeString(conduct_words);
    }

    protected ConductionEntity(Parcel in) {

        conduction_code_id = in.readInt();
        qr_code = in.readString();
        conduct_words = in.readString();
    }

    public static final Creator<ConductionEntity> CREATOR = new Creator<ConductionEntity>() {
        @Override
        public ConductionEntity createFromParcel(Parcel in) {
            return new ConductionEntity(in);
        }

        @Override
        public ConductionEntity[] newArray(int size) {
            return new ConductionEntity[size];
        }
    };

}
