/*
 * Carries an image URL, a follow URL, text content, an unlock count and an unlock type through a
 * Parcel. writeToParcel writes the three strings, then unlock_num, then unlock_type, and the
 * Parcel constructor reads them back in that same order. The only constructor declared takes a
 * Parcel, so outside the setters instances come from CREATOR.
 */
package com.elratra.trainingroom.module.course.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class UnlockDataEntity implements Parcelable {

    private String img_url;
    private String follow_url;
    private String content;
    private int unlock_num;
    private int unlock_type;

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getFollow_url() {
        return follow_url;
    }

    public void setFollow_url(String follow_url) {
        this.follow_url = follow_url;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getUnlock_type() {
        return unlock_type;
    }

    public void setUnlock_type(int unlock_type) {
        this.unlock_type = unlock_type;
    }

    public int getUnlock_num() {
        return unlock_num;
    }

    public void setUnlock_num(int unlock_num) {
        this.unlock_num = unlock_num;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(img_url);
        parcel.writeString(follow_url);
        parcel.writeString(content);
        // unlock_num is written before unlock_type, the reverse of the getter order; the
        // constructor reads in this order, so both sides must change together.
        parcel.writeInt(unlock_num);
        parcel.writeInt(unlock_type);
    }

    protected UnlockDataEntity(Parcel in) {
        img_url = in.readString();
        follow_url = in.readString();
        content = in.readString();
        unlock_num = in.readInt();
        unlock_type = in.readInt();
    }

    public static final Creator<UnlockDataEntity> CREATOR = new Creator<UnlockDataEntity>() {
        @Override
        public UnlockDataEntity createFromParcel(Parcel in) {
            return new UnlockDataEntity(in);
        }

        @Override
        public UnlockDataEntity[] newArray(int size) {
            return new UnlockDataEntity[size];
        }
    };
}
