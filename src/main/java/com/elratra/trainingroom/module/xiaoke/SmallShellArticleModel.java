package com.elratra.trainingroom.module.xiaoke;

import lombok.Data;

/**
 * 文章列表实体
 */
@Data
public class SmallShellArticleModel {
    /**
     * 文章id
     */
    private int id;
    /**
     * 文章标题
     */
    private String title;
    /**
     * 缩略图
     */
    private String picture;
    /**
     * 阅读量
     */
    private int reading_number;
 /**
     * H5 文章详情
     */
    private String href;


}
