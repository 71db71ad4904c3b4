/*
 * Node of a course-class tree: each entry has an id, a name, a selected flag and a list of child
 * entries of the same type.
 */
package com.elratra.trainingroom.module.course.entity;

import java.util.List;

public class OnLineCourseClassEntity {
    private String id;
    private String name;
    private boolean selectCurentClass = false;
    /**
     * Null until setChilList is called; getChilList returns this same list, so changes made
     * through it affect this node.
     */
    private List<OnLineCourseClassEntity> chilList;


    public void setChilList(List<OnLineCourseClassEntity> chilList) {
        this.chilList = chilList;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSelectCurentClass(boolean selectCurentClass) {
        this.selectCurentClass = selectCurentClass;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isSelectCurentClass() {
        return selectCurentClass;
    }

    public List<OnLineCourseClassEntity> getChilList() {
        return chilList;
    }
}
