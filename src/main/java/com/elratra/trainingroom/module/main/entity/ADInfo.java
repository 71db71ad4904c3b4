package com.elratra.trainingroom.module.main.entity;

import lombok.Data;

/**
 * A home banner entry from banner/list. Nothing reads its fields yet, so it declares none.
 */
@Data
public class ADInfo {
}
