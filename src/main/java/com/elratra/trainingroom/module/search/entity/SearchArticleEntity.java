package com.elratra.trainingroom.module.search.entity;

import lombok.Data;

/**
 * An article search hit. The article search list shows ArticleListModel rows, so this type
 * declares no fields yet.
 */
@Data
public class SearchArticleEntity {
}
