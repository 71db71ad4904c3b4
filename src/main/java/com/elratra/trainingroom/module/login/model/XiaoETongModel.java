/*
 * Holds four string credentials: a token key and value, a user id and an access token. It extends
 * BaseResponse so the network layer can treat it as a response, and it implements Parcelable so it
 * can cross Android component boundaries. The Parcel constructor and writeToParcel must read and
 * write the same four strings in the same order. CREATOR is the entry point Android uses to
 * rebuild instances.
 */
package com.elratra.trainingroom.module.login.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.elratra.trainingroom.network.BaseResponse;

public class XiaoETongModel extends BaseResponse implements Parcelable {

    private String TokenKey;
    private String TokenValue;
    private String UserId;
    private String AccessToken;

    public void setAccessToken(String AccessToken) {
        this.AccessToken = AccessToken;
    }

    public void setTokenKey(String TokenKey) {
        this.TokenKey = TokenKey;
    }

    public void setTokenValue(String TokenValue) {
        this.TokenValue = TokenValue;
    }

    public void setUserId(String UserId) {
        this.UserId = UserId;
    }

    public String getTokenKey() {
        return TokenKey;
    }

    public String getTokenValue() {
        return TokenValue;
    }

    public String getUserId() {
        return UserId;
    }

    public String getAccessToken() {
        return AccessToken;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Reordering either side
     * without the other shifts every value into the wrong field.
     */
    protected XiaoETongModel(Parcel in) {
        TokenKey = in.readString();
        TokenValue = in.readString();
        UserId = in.readString();
        AccessToken = in.readString();
    }


    /**
     * Only these four strings are written here, and each one may be null because writeString
     * accepts null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(TokenKey);
        dest.writeString(TokenValue);
        dest.writeString(UserId);
        dest.writeString(AccessToken);
    }

    /**
     * Returns 0 because the parcel holds only strings and no special objects such as file
     * descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static field by name when unparcelling, so it must stay public, static
     * and named CREATOR.
     */
    public static final Parcelable.Creator<XiaoETongModel> CREATOR = new Creator<XiaoETongModel>() {
        @Override
        public XiaoETongModel createFromParcel(Parcel source) {
            return new XiaoETongModel(source);
        }

        @Override
        public XiaoETongModel[] newArray(int size) {
            return new XiaoETongModel[size];
        }
    };
}
