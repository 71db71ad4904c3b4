/*
 * Picks one playable video URL from a VideoUrlModel, trying m3u8, then 720, 480 and 360.
 */
package com.elratra.trainingroom.module.course.util;

import android.text.TextUtils;

import com.elratra.trainingroom.network.course.response.VideoUrlModel;

public class VideoCourseUtil {

    public static String getVideoPath(VideoUrlModel videoUrlModel) {
        // A null or empty value moves on to the next field. If all four are empty, getVideo is
        // returned as is, even when it is empty or null.
        if (!TextUtils.isEmpty(videoUrlModel.getVideo_m3u8())) {
            return videoUrlModel.getVideo_m3u8();
        } else if (!TextUtils.isEmpty(videoUrlModel.getVideo_720())) {
            return videoUrlModel.getVideo_720();
        } else if (!TextUtils.isEmpty(videoUrlModel.getVideo_480())) {
            return videoUrlModel.getVideo_480();
        } else if (!TextUtils.isEmpty(videoUrlModel.getVideo_360())) {
            return videoUrlModel.getVideo_360();
        } else {
            return videoUrlModel.getVideo();
        }
    }

}
