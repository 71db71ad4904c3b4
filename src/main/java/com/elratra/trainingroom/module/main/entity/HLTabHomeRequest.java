/*
 * Request body bean; callSuper = true keeps the inherited BaseRequest fields in equals and
 * hashCode alongside these three.
 */
package com.elratra.trainingroom.module.main.entity;

import com.elratra.trainingroom.network.BaseRequest;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Asks for the home tab layout: where it is shown (from), which page type, and tabs to hide.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class HLTabHomeRequest extends BaseRequest {

    private int from;
    private int type;
    private String hidetab;
}
