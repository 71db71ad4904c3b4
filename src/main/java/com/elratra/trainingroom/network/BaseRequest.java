/*
 * Holds the optional role and config-key parameters shared by requests; Lombok's @Data generates
 * the getters, setters, equals, hashCode and toString.
 */
package com.elratra.trainingroom.network;

import java.io.Serializable;

import lombok.Data;

/**
 * Parameters of a request, turned into the query/body map by RequestPackage. The two fields here
 * are sent only when set (null values are left out): identity (the user's role) and keys (names of
 * the server config entries asked for).
 */
@Data
public class BaseRequest implements Serializable {
    private Integer identity;
    private String keys;
}
