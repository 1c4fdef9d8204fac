package com.seltavan.legalaffairs.handrelease.data.bean;

public class ActivationBean {
    private String status;
    private String message;
    private String data;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getData() {
        return data;
    }
}
