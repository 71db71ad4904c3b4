/*
 * Both fields are set only by the constructors and have no setters, so an event cannot change
 * after it is posted; with the one-argument constructor getData returns null.
 */
package com.elratra.trainingroom.utils;

/**
 * EventBus message: a code saying what happened and an optional payload.
 */
public class MyEvent<T> {

    private int code;
    private T data;

    public MyEvent(int code) {
        this.code = code;
    }

    public MyEvent(int code, T data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }
}
