/*
 * Lombok getters and setters around a single app version string, null until set.
 */
package com.elratra.trainingroom.module.mine.request;

import com.elratra.trainingroom.network.BaseRequest;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class HLTaskCenterRequest extends BaseRequest {

    private String app_version;
}
