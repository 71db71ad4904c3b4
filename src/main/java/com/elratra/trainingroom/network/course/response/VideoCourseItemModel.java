/*
 * Represents one course chapter or video entry, with its nested sub-entries, as a Parcelable
 * passed between Android components. The Parcel constructor and writeToParcel must keep the same
 * field order, and the child list is flattened and rebuilt recursively through CREATOR. getContent
 * decrypts content on first use with Base64Util.Decrypt and HLServerRootPath.AES and caches the
 * result in encryptValue. That cache is parcelled too, so a decrypted copy travels with the
 * object.
 */
package com.elratra.trainingroom.network.course.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.elratra.trainingroom.network.HLServerRootPath;
import com.elratra.trainingroom.utils.Base64Util;
import com.elratra.trainingroom.utils.StringUtils;

import java.util.List;

public class VideoCourseItemModel implements Parcelable {
    /**
     * createTypedArrayList uses this same creator for the child list, so each nested entry is
     * rebuilt with the same constructor, to any depth.
     */
    public static final Parcelable.Creator<VideoCourseItemModel> CREATOR = new Parcelable.Creator<VideoCourseItemModel>() {
        @Override
        public VideoCourseItemModel createFromParcel(Parcel in) {
            return new VideoCourseItemModel(in);
        }

        @Override
        public VideoCourseItemModel[] newArray(int size) {
            return new VideoCourseItemModel[size];
        }
    };
    /**
     * 类型
     */
    private int type;
    private int vid;
    private String title;
    private int cert_id;
    /**
     * 时长
     */
    private String file_time;

    /**
     * 当前进度
     */
    private String progress;
    /**
     * 试看
     */
    private String trailers;
    private String content;
    /**
     * 上一级id
     */
    private String pid;
    /**
     * 是否解锁
     */
    private String is_unlock;
    /**
     * 上次看到的视频位置
     */
    private String watched_at;
    /**
     * 子章节
     */
    private List<VideoCourseItemModel> child;

    /**
     * content 解密后的缓存
     */
    private String encryptValue;
    private int again_lock;

    protected VideoCourseItemModel(Parcel in) {
        type = in.readInt();
        vid = in.readInt();
        // cert_id is read third even though it is declared after title: the read order follows
        // writeToParcel, not the field declarations.
        cert_id = in.readInt();
        title = in.readString();
        file_time = in.readString();
        progress = in.readString();
        trailers = in.readString();
        content = in.readString();
        pid = in.readString();
        is_unlock = in.readString();
        watched_at = in.readString();
        // When writeTypedList was given a null list, this gives null back, so a leaf entry keeps a
        // null child rather than an empty list.
        child = in.createTypedArrayList(VideoCourseItemModel.CREATOR);
        // The cached decrypted text is restored as well, so a rebuilt object does not decrypt
        // again if content was already read before parcelling.
        encryptValue = in.readString();
        again_lock = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeInt(vid);
        dest.writeInt(cert_id);
        dest.writeString(title);
        dest.writeString(file_time);
        dest.writeString(progress);
        dest.writeString(trailers);
        dest.writeString(content);
        dest.writeString(pid);
        dest.writeString(is_unlock);
        dest.writeString(watched_at);
        // Each child is written through its own writeToParcel, so the whole subtree lands in this
        // one parcel.
        dest.writeTypedList(child);
        dest.writeString(encryptValue);
        dest.writeInt(again_lock);
    }

    @Override
    public int describeContents() {
        return 0;
    }


    public int getAgain_lock() {
        return again_lock;
    }

    public void setAgain_lock(int again_lock) {
        this.again_lock = again_lock;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getVid() {
        return vid;
    }

    public void setVid(int vid) {
        this.vid = vid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getCert_id() {
        return cert_id;
    }

    public void setCert_id(int cert_id) {
        this.cert_id = cert_id;
    }

    public String getFile_time() {
        return file_time;
    }

    public void setFile_time(String file_time) {
        this.file_time = file_time;
    }

    public String getProgress() {
        return progress;
    }

    public void setProgress(String progress) {
        this.progress = progress;
    }

    public String getTrailers() {
        return trailers;
    }

    public void setTrailers(String trailers) {
        this.trailers = trailers;
    }

    public String getContent() {
        // Decrypts only when raw content is present and nothing is cached yet. In every other case
        // it returns encryptValue as it stands, which is the cached text, or the unset value when
        // content is empty.
        if (!StringUtils.isEmpty(content) && StringUtils.isEmpty(encryptValue)) {
            // The result is stored before returning, so later calls skip decryption and return
            // this same string.
            encryptValue = Base64Util.Decrypt(content, HLServerRootPath.AES);
            return encryptValue;
        } else {
            return encryptValue;
        }
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getIs_unlock() {
        return is_unlock;
    }

    public void setIs_unlock(String is_unlock) {
        this.is_unlock = is_unlock;
    }

    public String getWatched_at() {
        return watched_at;
    }

    public void setWatched_at(String watched_at) {
        this.watched_at = watched_at;
    }

    public List<VideoCourseItemModel> getChild() {
        return child;
    }

    public void setChild(List<VideoCourseItemModel> child) {
        this.child = child;
    }

    /**
     * Static accessor returning the same creator instance held in CREATOR.
     */
    public static Parcelable.Creator<VideoCourseItemModel> getCREATOR() {
        return CREATOR;
    }
}
