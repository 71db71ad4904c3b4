/*
 * Holds a reply envelope. result is typed Object, so its shape depends on the endpoint that
 * returned it.
 */
package com.elratra.trainingroom.network;

import java.io.Serializable;

import lombok.Data;

/**
 * Base of the parsed replies: the envelope's code and message (some endpoints say msg), and for
 * list endpoints the raw result with total_count.
 */
@Data
public class BaseResponse implements Serializable {
    private int code;
    private String message;
    private String msg;
    private Object result;
    public int total_count;
}
