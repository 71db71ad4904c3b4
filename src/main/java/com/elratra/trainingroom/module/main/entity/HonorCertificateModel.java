/*
 * Holds six strings that describe one honor certificate. Lombok generates the getters, setters,
 * toString, and equals/hashCode over all six fields, and the class is Serializable.
 */
package com.elratra.trainingroom.module.main.entity;

import java.io.Serializable;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Setter
@Getter
@ToString
@EqualsAndHashCode
public class HonorCertificateModel implements Serializable {

    private String user_name;
    private String template_url;
    private String title;
    private String sub_title;
    private String created_at;
    private String download_url;
}
