/*
 * Carries the query for an article's comments: the article id, an int sort order and page number
 * and size. All are plain fields with a getter and setter each and no checks, on top of
 * BaseRequest.
 */
package com.elratra.trainingroom.network.article.request;

import com.elratra.trainingroom.network.BaseRequest;

/**
 * 类描述:获取文章评论
 */
public class ArticleCommentRequest extends BaseRequest {

    // "orderby": 0,
    private int orderby;

    public int getOrderby() {
        return orderby;
    }

    public void setOrderby(int orderby) {
        this.orderby = orderby;
    }

    // "pageSize": "",
    private int pageSize;

    /**
     * pageSize and page are ints, so a request built without calling their setters carries 0 for
     * both, just as orderby does.
     */
    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    // "id_object": "",
    private String id_object;

    public String getId_object() {
        return id_object;
    }

    public void setId_object(String id_object) {
        this.id_object = id_object;
    }

    // "page": ""
    private int page;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
