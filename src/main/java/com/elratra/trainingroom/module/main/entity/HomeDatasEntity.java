/*
 * Container for the whole home-screen payload: two category trees, banner ads, hot items, category
 * entries and a list of CourseLiveModel webcasts. Each setter stores the given reference as is,
 * and each getter returns it, so changes to a returned list show up here. Fields that were never
 * set are returned as null.
 */
package com.elratra.trainingroom.module.main.entity;

import java.util.List;

public class HomeDatasEntity {

    private HomeClassEntity classObj;
    private HomeClassEntity classObjNew;
    private List<ADInfo> banner;
    private List<MainHotKnowledEntity> hot;
    private List<HomeNewClassEntity> category;
    private List<CourseLiveModel> webcast;

    public void setBanner(List<ADInfo> banner) {
        this.banner = banner;
    }

    public void setCategory(List<HomeNewClassEntity> category) {
        this.category = category;
    }

    public void setClassObj(HomeClassEntity classObj) {
        this.classObj = classObj;
    }

    public void setClassObjNew(HomeClassEntity classObjNew) {
        this.classObjNew = classObjNew;
    }

    public void setHot(List<MainHotKnowledEntity> hot) {
        this.hot = hot;
    }

    public void setWebcast(List<CourseLiveModel> webcast) {
        this.webcast = webcast;
    }

    public List<ADInfo> getBanner() {
        return banner;
    }

    public List<MainHotKnowledEntity> getHot() {
        return hot;
    }

    public HomeClassEntity getClassObj() {
        return classObj;
    }

    public HomeClassEntity getClassObjNew() {
        return classObjNew;
    }

    public List<HomeNewClassEntity> getCategory() {
        return category;
    }

    public List<CourseLiveModel> getWebcast() {
        return webcast;
    }
}
