/*
 * Article detail response: Lombok's @Data generates accessors for every field below, and equality
 * also covers BaseResponse's fields.
 */
package com.elratra.trainingroom.network.article.response;

import com.elratra.trainingroom.network.BaseResponse;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class ArticleDetailReponse extends BaseResponse {

    private String id_article;
    private String title;
    private String created_at;
    private String author;
    private String banner;
    private String body;
    /**
     * Every count and flag is a string, so callers must parse comment_num, visit_num, collect_num
     * and like_num before doing arithmetic.
     */
    private String comment_num; //显示多少人参与，
    private String visit_num;
    private String choice;
    private String share_url;
    /**
     * is_like and is_collect are also strings, and nothing here restricts them to particular
     * values.
     */
    private String is_like;
    private String is_collect;
    private String collect_num;
    private String avatar; //头像
    private String like_num;
    private String pictur;
    private String forward_txt;
    private String video_url;
    private String thumbnail;
    private String keywords;

}
