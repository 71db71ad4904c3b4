/*
 * Response body holding a top-up state as a single int.
 */
package com.elratra.trainingroom.module.mine.model;

import lombok.Data;

/**
 * State of a top-up: 0 waiting for payment, 1 paid.
 */
@Data
public class DespositTranResult {

    private int status;
}
