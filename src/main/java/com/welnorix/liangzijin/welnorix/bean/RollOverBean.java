/*
 * Reply with the terms for rolling a loan over: plan id, amount, three rates and the period, all
 * under obj. It exposes no message getter, so callers can read only status and obj. Absent keys
 * leave the numbers at 0.
 */
package com.welnorix.liangzijin.welnorix.bean;

public class RollOverBean {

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
        private double rollOverMoney;
        private double rentRate;
        private double feeRate;
        private double overdueRate;
        private int loanPeriod;

        public int getPlanId() {
            return planId;
        }

        public double getRollOverMoney() {
            return rollOverMoney;
        }

        public double getRentRate() {
            return rentRate;
        }

        public double getFeeRate() {
            return feeRate;
        }

        public double getOverdueRate() {
            return overdueRate;
        }

        public int getLoanPeriod() {
            return loanPeriod;
        }
    }
}
