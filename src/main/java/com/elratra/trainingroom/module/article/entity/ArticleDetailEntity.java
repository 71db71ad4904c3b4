/*
 * Mutable holder for one article detail view: header data (title, author, time, reads, likes,
 * links, banner, share link), viewer flags, a single comment plus a comment list, and a list of
 * keyword-search results. Each field has a plain getter and setter with no validation or
 * conversion, so unset ints stay 0, unset booleans false and unset references null until a caller
 * fills them. Lists are kept by reference, so changes made through a returned list show up in the
 * entity.
 */
package com.elratra.trainingroom.module.article.entity;

import java.util.List;

public class ArticleDetailEntity
{
    private String articleTitle;
    private String articleAuthor;
    private String authorUrl;
    private String articleTime;
    private int type;
    /**
     * Counts are plain ints starting at 0; nothing here keeps them non-negative or ties likesum to
     * is_like.
     */
    private int readsum;
    private int likesum;
    private String articleUrl;
    private String comment;
    private boolean ShouldRefresh;
    /**
     * Single comment, separate from articleCommentList; its accessors are named
     * getArticleCommentEntities and setArticleCommentEntities.
     */
    private ArticleCommentEntity articleCommentEntity;
    //文章详情关键字搜索列表
    private List<ArticleEntity> articleDetailSelectEntities;
    private String SelectType;
    private List<ArticleCommentEntity> articleCommentList;
    /**
     * Like, collected and collect-count values are held as Strings exactly as set; any parsing to
     * a boolean or a number happens in callers.
     */
    private String is_like;
    private String is_collected;
    private String collect_num;
    //评论标题
    private String commentTitle;
    //是否显示评论标题
    private boolean hasCommentTitle;
    //对评论的操作分类
    private int commenttype;
    private boolean lastValue;
    private String banner;
    private String share_url;

    public String getBanner() {
        return banner;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public boolean isLastValue() {
        return lastValue;
    }

    public void setLastValue(boolean lastValue) {
        this.lastValue = lastValue;
    }

    public String getCommentTitle() {
        return commentTitle;
    }

    public void setCommentTitle(String commentTitle) {
        this.commentTitle = commentTitle;
    }

    public boolean isHasCommentTitle() {
        return hasCommentTitle;
    }

    public void setHasCommentTitle(boolean hasCommentTitle) {
        this.hasCommentTitle = hasCommentTitle;
    }

    public int getCommenttype() {
        return commenttype;
    }

    public void setCommenttype(int commenttype) {
        this.commenttype = commenttype;
    }

    public String getSelectType() {
        return SelectType;
    }

    public void setSelectType(String selectType) {
        // The parameter name differs from the capitalized field only in case, so the unqualified
        // assignment writes the field.
        SelectType = selectType;
    }

    public List<ArticleCommentEntity> getArticleCommentList() {
        return articleCommentList;
    }

    public void setArticleCommentList(List<ArticleCommentEntity> articleCommentList) {
        // Stores the caller's list itself, not a copy, so later edits to that list are seen
        // through getArticleCommentList.
        this.articleCommentList = articleCommentList;
    }

    public ArticleCommentEntity getArticleCommentEntities() {
        return articleCommentEntity;
    }

    public void setArticleCommentEntities(ArticleCommentEntity articleCommentEntities) {
        // Writes the single articleCommentEntity field; the plural parameter name does not mean a
        // list.
        articleCommentEntity = articleCommentEntities;
    }

    public String getCollect_num() {
        return collect_num;
    }

    public void setCollect_num(String collect_num) {
        this.collect_num = collect_num;
    }

    public String getIs_collected() {
        return is_collected;
    }

    public void setIs_collected(String is_collected) {
        this.is_collected = is_collected;
    }

    public String getIs_like() {
        return is_like;
    }

    public void setIs_like(String is_like) {
        this.is_like = is_like;
    }

    public List<ArticleEntity> getArticleDetailSelectEntities() {
        return articleDetailSelectEntities;
    }

    public void setArticleDetailSelectEntities(List<ArticleEntity> articleDetailSelectEntities) {
        this.articleDetailSelectEntities = articleDetailSelectEntities;
    }

    public String getArticleAuthor() {
        return articleAuthor;
    }

    public void setArticleAuthor(String articleAuthor) {
        this.articleAuthor = articleAuthor;
    }

    public String getAuthorUrl() {
        return authorUrl;
    }

    public void setAuthorUrl(String authorUrl) {
        this.authorUrl = authorUrl;
    }

    public String getArticleTime() {
        return articleTime;
    }

    public void setArticleTime(String articleTime) {
        this.articleTime = articleTime;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getArticleTitle() {
        return articleTitle;
    }

    public void setArticleTitle(String articleTitle) {
        this.articleTitle = articleTitle;
    }

    public int getReadsum() {
        return readsum;
    }

    public void setReadsum(int readsum) {
        this.readsum = readsum;
    }

    public int getLikesum() {
        return likesum;
    }

    public void setLikesum(int likesum) {
        this.likesum = likesum;
    }

    public String getArticleUrl() {
        return articleUrl;
    }

    public void setArticleUrl(String articleUrl) {
        this.articleUrl = articleUrl;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public boolean isShouldRefresh() {
        return ShouldRefresh;
    }

    public void setShouldRefresh(boolean shouldRefresh) {
        // Same case-only difference as in setSelectType; the bare name ShouldRefresh refers to the
        // field.
        ShouldRefresh = shouldRefresh;
    }
}
