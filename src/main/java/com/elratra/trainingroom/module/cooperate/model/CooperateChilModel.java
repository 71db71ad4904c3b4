/*
 * Serializable child entry with three string fields and a selection flag, using explicitly written
 * getters and setters rather than generated ones.
 */
package com.elratra.trainingroom.module.cooperate.model;

import java.io.Serializable;

public class CooperateChilModel implements Serializable {

    private String categor_id;
    private String class_id;
    private String class_name;
    /**
     * Because the getter is isSelcted and the setter setSelcted, bean-style tools see this
     * property as selcted.
     */
    private boolean selcted;

    /**
     * Leaves all three strings null and the flag false.
     */
    public CooperateChilModel() {}

    /**
     * Stores each argument as given, with no null checks.
     */
    public CooperateChilModel(String categor_id, String class_id, String class_name, boolean selcted) {
        this.categor_id = categor_id;
        this.class_id = class_id;
        this.class_name = class_name;
        this.selcted = selcted;
    }

    public String getCategor_id() {
        return categor_id;
    }

    public void setCategor_id(String categor_id) {
        this.categor_id = categor_id;
    }

    public String getClass_id() {
        return class_id;
    }

    public void setClass_id(String class_id) {
        this.class_id = class_id;
    }

    public String getClass_name() {
        return class_name;
    }

    public void setClass_name(String class_name) {
        this.class_name = class_name;
    }

    public boolean isSelcted() {
        return selcted;
    }

    public void setSelcted(boolean selcted) {
        this.selcted = selcted;
    }
}
