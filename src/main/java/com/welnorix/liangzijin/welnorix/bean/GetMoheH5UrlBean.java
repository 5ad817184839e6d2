package com.welnorix.liangzijin.welnorix.bean;

public class GetMoheH5UrlBean {

    private boolean status;
    private String message;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
