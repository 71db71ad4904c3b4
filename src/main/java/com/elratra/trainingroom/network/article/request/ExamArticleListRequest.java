/*
 * Query for the exam-centre article list. Lombok's @Data generates accessors, toString, equals and
 * hashCode, and callSuper makes equality include BaseRequest's state.
 */
package com.elratra.trainingroom.network.article.request;

import com.elratra.trainingroom.network.BaseRequest;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 类描述: 考试中心 查询文章列表 请求
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class ExamArticleListRequest extends BaseRequest {
    /**
     * Paging values are strings here, while class_id and categor_id are ints that stay 0 when
     * unset.
     */
    private String page_index;
    private String page_size;
    private int class_id;
    // 文章分类
    private int categor_id;
    // 搜索内容
    private String keyword;
}
