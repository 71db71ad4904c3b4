/*
 * Holds one goods record as plain fields. Lombok's @Data generates the getters, setters, equals,
 * hashCode and toString, and Serializable lets instances be serialized.
 */
package com.elratra.trainingroom.module.main.entity;

import java.io.Serializable;

import lombok.Data;

@Data
public class XetongUserGoodsModel implements Serializable {

    private String resource_id;
    private String name;
    private String cover;
    private int status;
    private int price;
    private int price_line;
    private String show_time_text;
    private int view_count;
    private String introduction;
    private int sale_type;

}
