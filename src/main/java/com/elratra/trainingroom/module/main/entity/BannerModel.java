/*
 * Lombok's @Data generates getters, setters, equals, hashCode and toString for these fields.
 * Serializable lets a banner be put into an Intent extra or a Bundle.
 */
package com.elratra.trainingroom.module.main.entity;

import java.io.Serializable;

import lombok.Data;

/**
 * A start-screen or "mine" banner: its image, and where a tap goes (type picks a web page,
 * a course by redirect_id, or a WeChat mini program wxapp_id at redirect_url).
 */
@Data
public class BannerModel implements Serializable {

    private String banner_id;
    private String title;
    private String banner_url;
    private int type;
    private int redirect_id;
    private String redirect_url;
    private String wxapp_id;
}
