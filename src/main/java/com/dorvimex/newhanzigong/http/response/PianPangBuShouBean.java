/*
 * Models a two-level list: DataBean holds an int yingbi_show and a list of ListBeanX entries, and
 * each ListBeanX holds six strings plus an inner list of ListBean entries of four strings. Only
 * the innermost ListBean implements Serializable, so single inner entries can be serialized while
 * the outer levels cannot.
 */
package com.dorvimex.newhanzigong.http.response;

import java.io.Serializable;
import java.util.List;

public class PianPangBuShouBean {

    public static class DataBean {
        /**
         * A primitive int, so it reads 0 when never set, while the String fields around it read
         * null.
         */
        private int yingbi_show;
        private List<ListBeanX> list;

        public int getYingbi_show() {
            return yingbi_show;
        }

        public List<ListBeanX> getList() {
            return list;
        }

        public static class ListBeanX {
            private String banner;
            /**
             * lock is a String, not a boolean, so callers have to compare its text.
             */
            private String lock;
            private String name;
            private String share_title;
            private String share_content;
            private String share_url;
            /**
             * Each ListBeanX owns its own inner list. getList() on DataBean and getList() on
             * ListBeanX return different lists with different element types.
             */
            private List<ListBean> list;

            public String getBanner() {
                return banner;
            }

            public String getLock() {
                return lock;
            }

            public String getName() {
                return name;
            }

            public String getShare_title() {
                return share_title;
            }

            public String getShare_content() {
                return share_content;
            }

            public String getShare_url() {
                return share_url;
            }

            public List<ListBean> getList() {
                return list;
            }

            public static class ListBean implements Serializable {
                private String medianame;
                private String words;
                private String yingbi_url;
                private String fenbi_url;

                public String getMedianame() {
                    return medianame;
                }

                public String getWords() {
                    return words;
                }

                public String getYingbi_url() {
                    return yingbi_url;
                }

                public String getFenbi_url() {
                    return fenbi_url;
                }
            }
        }
    }
}
