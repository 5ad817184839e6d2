/*
 * Holds the common reply shape that Gson fills from the server's JSON: a success flag, a message
 * to show, and a payload whose type depends on the call.
 */
package com.welnorix.liangzijin.welnorix.bean;

public class BaseBean {

    private boolean status;
    private String message;
    private Object obj;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public Object getObj() {
        return obj;
    }
}
