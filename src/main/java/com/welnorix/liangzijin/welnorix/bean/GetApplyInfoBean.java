/*
 * Reply with the figures for a loan application: the amount, the service fee and two rates, nested
 * under obj as the server sends them. Gson matches JSON keys to the field names exactly, and a key
 * that is absent leaves its field at 0.
 */
package com.welnorix.liangzijin.welnorix.bean;

public class GetApplyInfoBean {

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
        private double loanMoney;
        private double serviceFee;
        private double rentRate;
        private double overdueRate;

        public double getLoanMoney() {
            return loanMoney;
        }

        public double getServiceFee() {
            return serviceFee;
        }

        public double getRentRate() {
            return rentRate;
        }

        public double getOverdueRate() {
            return overdueRate;
        }
    }
}
