/*
 * One article row for the list screen, held as plain fields; Lombok's @Data generates the
 * accessors, equals, hashCode and toString.
 */
package com.elratra.trainingroom.module.article.entity;

import lombok.Data;

@Data
public class ArticleListModel {
    private String title;
    private String pictur;
    private String author;
    private String portrait;
    private String create_time;
    private String id;
    private int type=0;
    private int visit_num;
    private int article_type;
    private String content;
    private String keywords;
    private String thumbnail;
    private String href;
}
