/*
 * Holds what JsonCallback parsed from a reply: status code, message and result.
 */
package com.elratra.trainingroom.network.https;

import java.io.Serializable;

/**
 * 封装的请求结果实体类
 */
public class LzyResponse<T> implements Serializable {
    public  T result;             //解析后的数据
    public int code; //状态码
    public String message; //提示信息
}
