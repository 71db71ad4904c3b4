package com.elratra.trainingroom.module.main.entity;

import lombok.Data;

/**
 * An activity in the home "choice" block. Nothing reads its fields yet, so it declares none.
 */
@Data
public class MainChoiceExerciseEntity {
}
