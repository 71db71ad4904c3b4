/*
 * Pairs a URL with a thumbnail URL; Lombok @Data generates the accessors.
 */
package com.elratra.trainingroom.module.mine.model;

import lombok.Data;

@Data
public class FeekBackModel {
    private String url;
    private  String thumb_url;
}
