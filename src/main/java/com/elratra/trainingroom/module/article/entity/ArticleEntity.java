/*
 * Holds one article row as plain getters and setters. Numeric fields are ints, so any that are
 * never set read as 0, while string fields read as null. Besides the server data it carries type,
 * which presenters fill to pick a row layout.
 */
package com.elratra.trainingroom.module.article.entity;

/**
 * An article row in the detail page's related list, the browse history and the collection list.
 * type is not sent by the server: the presenters set it to pick the row layout.
 */
public class ArticleEntity {

    /**
     * Both id and id_article are kept, one as an int and one as a string; each is read and written
     * on its own and neither is derived from the other.
     */
    private int id;
    private String id_article;
    private String title;
    private String author;
    /**
     * banner and pictur are separate image fields with no fallback between them here.
     */
    private String banner;
    private String pictur;
    /**
     * Link for the article, stored as given.
     */
    private String href;
    private String created_at;
    /**
     * Visit count as an int, read as 0 when never set.
     */
    private int visit_num;
    /**
     * Read as 0 until a presenter sets it, so the row layout picked for 0 is what unset rows get.
     */
    private int type;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getId_article() {
        return id_article;
    }

    public void setId_article(String id_article) {
        this.id_article = id_article;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public String getPictur() {
        return pictur;
    }

    public void setPictur(String pictur) {
        this.pictur = pictur;
    }

    public String getHref() {
        return href;
    }

    public void setHref(String href) {
        this.href = href;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public int getVisit_num() {
        return visit_num;
    }

    public void setVisit_num(int visit_num) {
        this.visit_num = visit_num;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
