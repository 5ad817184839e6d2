/*
 * Reply with the details of one repayment: plan and loan identifiers, the totals, the overdue
 * rate, the payment type and an account number, all under obj. It exposes no message getter, so
 * only status and obj can be read. Fields absent from the JSON keep 0 or null.
 */
package com.welnorix.liangzijin.welnorix.bean;

public class LoanPeriodRepayBean {

    private boolean status;
    private String message;
    private ObjBean obj;

    public boolean isStatus() {
        return status;
    }

    public ObjBean getObj() {
        return obj;
    }

    public static class ObjBean {
        private int planId;
        private String loanNo;
        private double payTotal;
        private double payMoney;
        private double overRate;
        private String payType;
        private String userAccountNo;

        public int getPlanId() {
            return planId;
        }

        public String getLoanNo() {
            return loanNo;
        }

        public double getPayTotal() {
            return payTotal;
        }

        public double getPayMoney() {
            return payMoney;
        }

        public double getOverRate() {
            return overRate;
        }

        public String getPayType() {
            return payType;
        }

        public String getUserAccountNo() {
            return userAccountNo;
        }
    }
}
