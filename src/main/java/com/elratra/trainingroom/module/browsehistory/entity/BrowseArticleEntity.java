package com.elratra.trainingroom.module.browsehistory.entity;

/**
 * Browsed-article record. The article history list itself uses ArticleEntity; this type only
 * holds a fragment's selection, so it has no fields of its own yet.
 */
public class BrowseArticleEntity {
}
