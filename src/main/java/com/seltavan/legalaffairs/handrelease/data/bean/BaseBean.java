/*
 * Generic envelope that Gson fills from the server's JSON. Each answer type sets T to its own data
 * shape, and any field missing from the JSON stays null.
 */
package com.seltavan.legalaffairs.handrelease.data.bean;

/**
 * What every answer of the server carries: status ("200" is success), message and data.
 */
public class BaseBean<T> {
    private String status;
    private String message;
    private T data;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
