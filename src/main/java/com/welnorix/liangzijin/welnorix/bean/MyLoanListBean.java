/*
 * Reply listing a user's loans. obj holds a total amount and a loanList, which carries a count
 * beside the rows. Each row has its number, amount, overdue rate and two dates kept as strings.
 * Missing keys leave numbers at 0 and objects or lists null.
 */
package com.welnorix.liangzijin.welnorix.bean;

import java.util.List;

public class MyLoanListBean {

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
        private double totalAmount;
        private LoanListBean loanList;

        public double getTotalAmount() {
            return totalAmount;
        }

        public LoanListBean getLoanList() {
            return loanList;
        }

        public static class LoanListBean {
            /**
             * Read from the JSON separately from rows, so nothing here makes it equal rows.size().
             */
            private int total;
            /**
             * Null if the reply has no rows key.
             */
            private List<RowsBean> rows;

            public int getTotal() {
                return total;
            }

            public List<RowsBean> getRows() {
                return rows;
            }

            public static class RowsBean {
                private String loanNo;
                private double collectMoney;
                private double overDueRate;
                /**
                 * Both dates stay in the server's text form; nothing here parses them.
                 */
                private String applyDate;
                private String payDate;

                public String getLoanNo() {
                    return loanNo;
                }

                public double getCollectMoney() {
                    return collectMoney;
                }

                public double getOverDueRate() {
                    return overDueRate;
                }

                public String getApplyDate() {
                    return applyDate;
                }

                public String getPayDate() {
                    return payDate;
                }
            }
        }
    }
}
