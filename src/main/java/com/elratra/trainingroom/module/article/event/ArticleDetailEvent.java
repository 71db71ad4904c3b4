/*
 * Single-field event payload; article_id stays null unless setArticle_id runs before the event is
 * posted.
 */
package com.elratra.trainingroom.module.article.event;

import com.project.busEvent.BaseEvent;

/**
 * Posted when a related article card is tapped; carries the id of the article to open.
 */
public class ArticleDetailEvent extends BaseEvent {

    private String article_id;

    public String getArticle_id() {
        return article_id;
    }

    public void setArticle_id(String article_id) {
        this.article_id = article_id;
    }
}
