/*
 * Data holder for one coupon: id, title, amount, status and valid_end_time. All are Strings, so
 * the amount and the end time must be parsed before any arithmetic or comparison.
 */
package com.dorvimex.newhanzigong.http.response;

public class CouponListBean {

    public static class DataBean {
        private String id;
        private String title;
        private String amount;
        private String status;
        private String valid_end_time;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getAmount() {
            return amount;
        }

        public String getStatus() {
            return status;
        }

        public String getValid_end_time() {
            return valid_end_time;
        }
    }
}
