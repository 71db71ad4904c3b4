/*
 * Plain holder: a string id, a display name and a selected flag that starts false.
 */
package com.elratra.trainingroom.module.course.entity;

/**
 * One choice in a sort or speed pop-up; selectCurrent marks the chosen one.
 */
public class SortBean {

    private String id;
    private String name;
    /**
     * Each option carries its own flag, so keeping a single choice across a list is left to
     * whoever sets it.
     */
    private boolean selectCurrent;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelectCurrent() {
        return selectCurrent;
    }

    public void setSelectCurrent(boolean selectCurrent) {
        this.selectCurrent = selectCurrent;
    }
}
