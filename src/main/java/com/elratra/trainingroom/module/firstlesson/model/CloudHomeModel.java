/*
 * Bundles four strings, an integer ID and a list of banner entries into one Lombok-generated
 * Serializable bean.
 */
package com.elratra.trainingroom.module.firstlesson.model;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class CloudHomeModel implements Serializable {
    private Integer article_id;
    private String video_url;
    private String qr_code_url;
    private String registration_url;
    private String article_href;
    /**
     * The element type also implements Serializable, so the banners themselves can be serialized.
     */
    private List<CloudHomeBannerModel> banner;
}
