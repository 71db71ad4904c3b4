/*
 * Request body carrying only the transaction number on top of the BaseRequest fields, which
 * equality also compares.
 */
package com.elratra.trainingroom.module.mine.model;

import com.elratra.trainingroom.network.BaseRequest;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Asks for the state of one top-up by its transaction number.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class DespositQueryBean extends BaseRequest {

    private String transactionNo;
}
