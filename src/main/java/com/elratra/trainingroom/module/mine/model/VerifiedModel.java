/*
 * Holds a verification record as a Serializable bean: status, id, name, two image strings and a
 * number.
 */
package com.elratra.trainingroom.module.mine.model;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class VerifiedModel implements Serializable {

    /**
     * approval_status : 1
     * id : 1
     * name : 哈哈哈
     */

    private String approval_status;
    private String id;
    private String name;
    private String img_a;

    private String img_b;

    /**
     * Lombok generates no accessor whose name is already written by hand, so these explicit
     * methods are the ones used.
     */
    public String getNo() {
        return no;
    }

    private String no;

    public void setNo(String no) {
        this.no = no;
    }

    public String getName() {
        return name;
    }

    public String getImg_a() {
        return img_a;
    }

    public String getImg_b() {
        return img_b;
    }

}
