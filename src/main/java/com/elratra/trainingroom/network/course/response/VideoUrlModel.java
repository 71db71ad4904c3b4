/*
 * Holds the video and audio address strings the server returns for one item, including numbered
 * variants and an m3u8 entry, with Lombok-generated accessors.
 */
package com.elratra.trainingroom.network.course.response;

import lombok.Data;

@Data
public class VideoUrlModel {
    private String video;
    private String audio;
    private String video_360;
    private String video_480;
    private String video_720;
    private String video_m3u8;
}
