/*
 * BaseRequest subclass whose only constructor fills the public type field; no no-argument
 * constructor exists.
 */
package com.elratra.trainingroom.module.main.entity;

import com.elratra.trainingroom.network.BaseRequest;

public class TypeReq extends BaseRequest {

    //        c录播
    //        r直播
    //        series系列课
    public String type;
    public TypeReq(String type){
        this.type = type;
    }
}
