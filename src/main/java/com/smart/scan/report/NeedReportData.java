package com.smart.scan.report;

import java.util.List;

/**
 * Paid orders the app has not reported yet (GET /app/vip/needReport).
 */
public class NeedReportData {

    private List<Order> orderList;

    public List<Order> getOrderList() {
        return orderList;
    }

    public static class Order {
        private double amount;
        private String vipType;
        private String orderNo;
        private String source;
        private String tabType;
        private String isFirst;
        private String isLimitedTime;
        private String limitedTimeS;

        public double getAmount() {
            return amount;
        }

        public String getVipType() {
            return vipType;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public String getSource() {
            return source;
        }

        public String getTabType() {
            return tabType;
        }

        /** "1" for the user's first order. */
        public String isFirst() {
            return isFirst;
        }

        /** "1" for a limited-time offer. */
        public String isLimitedTime() {
            return isLimitedTime;
        }

        public String getLimitedTimeS() {
            return limitedTimeS;
        }
    }
}
