/*
 * Response body for sharing a poster; the image and icon are URL strings, and equality also
 * compares the BaseResponse fields.
 */
package com.elratra.trainingroom.module.mine.model;

import com.elratra.trainingroom.network.BaseResponse;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Share poster data: title and description of the share, the poster image and the icon.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class PosteModel extends BaseResponse {

    private String title;
    private String desc;
    private String imgUrl;
    private String iconUrl;
}
