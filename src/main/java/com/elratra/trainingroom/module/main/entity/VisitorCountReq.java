/*
 * BaseRequest subclass with one public, mutable source field defaulting to 7.
 */
package com.elratra.trainingroom.module.main.entity;

import com.elratra.trainingroom.network.BaseRequest;

public class VisitorCountReq extends BaseRequest {

    public int source = 7;
}
