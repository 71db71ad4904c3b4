/*
 * Keeps the height, width and path strings of a presentation file from the server, and lets them
 * travel between Android components as a Parcelable. CREATOR rebuilds an instance through the
 * protected Parcel constructor. That constructor must read the three strings in exactly the order
 * writeToParcel writes them.
 */
package com.elratra.trainingroom.network.course.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.elratra.trainingroom.network.BaseResponse;

public class PptModel  extends BaseResponse implements Parcelable {

    /**
     * Parcel reading looks up this creator to rebuild instances, and it hands all the work to the
     * protected Parcel constructor.
     */
    public static final Parcelable.Creator<PptModel> CREATOR = new Parcelable.Creator<PptModel>() {

        @Override
        public PptModel createFromParcel(Parcel source) {
            return new PptModel(source);
        }

        @Override
        public PptModel[] newArray(int size) {
            return new PptModel[size];
        }
    };


    /**
     * file_height : ppt文件高度
     * file_width : ppt文件宽度
     * file_path: ppt文件地址
     */

    private String file_height;
    /**
     * Height and width are kept as strings, as they arrive from the server, so any numeric use
     * needs parsing by the caller.
     */
    private String file_width;
    private String file_path;

    public String getFile_path() {
        return file_path;
    }

    public void setFile_path(String file_path) {
        this.file_path = file_path;
    }

    public String getFile_height() {
        return file_height;
    }

    public void setFile_height(String file_height) {
        this.file_height = file_height;
    }

    public String getFile_width() {
        return file_width;
    }

    public void setFile_width(String file_width) {
        this.file_width = file_width;
    }

    /**
     * Leaves all three fields null, for filling through the setters or by the response parser.
     */
    public PptModel() {

    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order height, width, path is the parcel layout. If it changes without the same
        // change in the Parcel constructor, values land in the wrong fields.
        dest.writeString(this.file_height);
        dest.writeString(this.file_width);
        dest.writeString(this.file_path);
    }

    protected PptModel(Parcel in) {
        this.file_height = in.readString();
        this.file_width = in.readString();
        this.file_path = in.readString();
    }
    @Override
    public int describeContents() {
        // Returns 0 because only plain strings are written, with no file descriptors.
        return 0;
    }
}
