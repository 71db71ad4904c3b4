/*
 * Response body that adds one CourseLiveModel to the BaseResponse fields, and is Serializable so
 * Java serialization can carry it.
 */
package com.elratra.trainingroom.network.main.response;

import com.elratra.trainingroom.module.main.entity.CourseLiveModel;
import com.elratra.trainingroom.network.BaseResponse;

import java.io.Serializable;

public class CourseLiveDeatilsResponse extends BaseResponse implements Serializable {

    /**
     * Null until setInfo is called.
     */
    private CourseLiveModel info;

    public CourseLiveModel getInfo() {
        return info;
    }

    public void setInfo(CourseLiveModel info) {
        this.info = info;
    }
}
