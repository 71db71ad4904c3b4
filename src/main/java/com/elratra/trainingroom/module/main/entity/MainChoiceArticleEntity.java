package com.elratra.trainingroom.module.main.entity;

import lombok.Data;

/**
 * An article in the home "choice" block. Nothing reads its fields yet, so it declares none.
 */
@Data
public class MainChoiceArticleEntity {
}
