/*
 * Response body of version fields, with accessors generated by Lombok @Data. type and
 * is_update_agree are primitive ints that default to 0, while version can be null.
 */
package com.elratra.trainingroom.network.main.response;

import com.elratra.trainingroom.network.BaseResponse;

import lombok.Data;

@Data
public class VersionResponse extends BaseResponse {

    private int type;

    private String download;

    private String platform;

    private Integer version;

    private String file_size_bytes;

    private String bulid;

    private int is_update_agree;

}
