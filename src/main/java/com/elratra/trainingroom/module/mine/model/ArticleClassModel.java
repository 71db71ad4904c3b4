/*
 * Response model that extends BaseResponse with a public list of WorkTypeModel category entries,
 * reached through a plain getter and setter.
 */
package com.elratra.trainingroom.module.mine.model;

import com.elratra.trainingroom.network.BaseResponse;

import java.util.List;

/**
 * <p>描述：作品列表分类的实体</p>
 */
public class ArticleClassModel extends BaseResponse {

    /**
     * code : 0
     * message : success
     * data : [{"cate_id":"1","name":"养宠秘籍"},{"cate_id":"2","name":"实验技术"},{"cate_id":"3","name":"手术详解"},{"cate_id":"4","name":"疾病诊断"},{"cate_id":"5","name":"特殊就诊"},{"cate_id":"6","name":"综合实战"},{"cate_id":"7","name":"完美沟通"}]
     */
    public List<WorkTypeModel> details;

    /**
     * Returns the stored reference, not a copy, so callers share and can change the same list; it
     * is null until set.
     */
    public List<WorkTypeModel> getDetails() {
        return details;
    }

    public void setDetails(List<WorkTypeModel> details) {
        this.details = details;
    }
}
