/*
 * Feedback request data held as a Lombok bean whose equals and hashCode also compare the inherited
 * BaseRequest fields.
 */
package com.elratra.trainingroom.module.mine.request;

import com.elratra.trainingroom.network.BaseRequest;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class FeedBackRequest extends BaseRequest {
    /**
     * Defaults to 0 when unset.
     */
    private int client;//客户端
    private String app_version;
    private String content;
    private String client_version;//客户端版本
    private String device_model;//设备型号
    private String image_list;//图片
}
