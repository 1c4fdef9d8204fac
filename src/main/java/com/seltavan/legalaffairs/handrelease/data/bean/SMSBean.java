package com.seltavan.legalaffairs.handrelease.data.bean;

public class SMSBean {
    private String status;
    private String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
