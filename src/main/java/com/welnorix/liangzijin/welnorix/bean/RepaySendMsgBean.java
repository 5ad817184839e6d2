/*
 * Reply to a repayment message request. Besides status and message it carries only an order id
 * under obj, which is null if the reply lacks it.
 */
package com.welnorix.liangzijin.welnorix.bean;

public class RepaySendMsgBean {

    private boolean status;
    private String message;
    private ObjBean obj;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public ObjBean getObj() {
        return obj;
    }

    public static class ObjBean {
        private String orderId;

        public String getOrderId() {
            return orderId;
        }
    }
}
