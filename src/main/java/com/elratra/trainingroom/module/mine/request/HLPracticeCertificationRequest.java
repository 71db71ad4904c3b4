/*
 * Lombok getters and setters over name, certificate number, image and id.
 */
package com.elratra.trainingroom.module.mine.request;

import com.elratra.trainingroom.network.BaseRequest;

import lombok.Getter;
import lombok.Setter;

@Setter
@Getter
public class HLPracticeCertificationRequest extends BaseRequest {
    private String name;
    private String cert_no;
    private String img;

    /**
     * Boxed, so it stays null until set.
     */
    private Integer id;
}
