/*
 * Reply with a loan's repayment plan: a total amount, a roll-over flag and a list of periods. Each
 * period has its loan, state, period number, amount and due date. Gson fills the nested classes by
 * field name, so a JSON key must match its field exactly, including payMonay and isRollOver.
 */
package com.welnorix.liangzijin.welnorix.bean;

import java.util.List;

public class LoanPlanInfoBean {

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
        private double totalAmount;
        private boolean isRollOver;
        /**
         * Null when the reply has no planList key, rather than an empty list.
         */
        private List<PlanListBean> planList;

        public double getTotalAmount() {
            return totalAmount;
        }

        /**
         * The getter name doubles the is prefix, but Gson reads the field, so the JSON key stays
         * isRollOver.
         */
        public boolean isIsRollOver() {
            return isRollOver;
        }

        public List<PlanListBean> getPlanList() {
            return planList;
        }

        public static class PlanListBean {
            private int loanId;
            private int repayState;
            private int curPeriod;
            private double payMonay;
            private String loanNo;
            /**
             * Kept as the server's text; nothing here parses it.
             */
            private String payDate;

            public int getLoanId() {
                return loanId;
            }

            public int getRepayState() {
                return repayState;
            }

            public int getCurPeriod() {
                return curPeriod;
            }

            public double getPayMonay() {
                return payMonay;
            }

            public String getLoanNo() {
                return loanNo;
            }

            public String getPayDate() {
                return payDate;
            }
        }
    }
}
