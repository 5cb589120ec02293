/*
 * Holds a list of VideoListBean entries of three strings each and a single PaystatusBean wrapping
 * one string. The two sit side by side in DataBean, and the outer class only groups the nested
 * types.
 */
package com.dorvimex.newhanzigong.http.response;

import java.util.List;

public class HomeSearchBean {

    public static class DataBean {
        private List<VideoListBean> video_list;
        /**
         * A separate object rather than a plain string, so getPaystatus() can return null and that
         * null has to be checked before calling getPay_status().
         */
        private PaystatusBean paystatus;

        public List<VideoListBean> getVideo_list() {
            return video_list;
        }

        public PaystatusBean getPaystatus() {
            return paystatus;
        }

        public static class VideoListBean {
            private String cover_url;
            private String name;
            private String url;

            public String getCover_url() {
                return cover_url;
            }

            public String getName() {
                return name;
            }

            public String getUrl() {
                return url;
            }
        }

        public static class PaystatusBean {
            private String pay_status;

            public String getPay_status() {
                return pay_status;
            }
        }
    }
}
