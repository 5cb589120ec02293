/*
 * Models a nested response: DataBean holds two strings, a ShareConfigBean, a list of TopBannerBean
 * and a list of lists of TopIconBean. ShareConfigBean groups six small beans that each hold a
 * title, and three of them also hold a content string. Every class has only private fields and
 * getters, so values come in only by reflection and are read out unchanged.
 */
package com.dorvimex.newhanzigong.http.response;

import java.io.Serializable;
import java.util.List;

public class HomeFragmentBean {

    public static class DataBean {
        private ShareConfigBean share_config;
        private String show_dot;
        private String ppl_ad_img;
        private List<TopBannerBean> top_banner;
        /**
         * Reaching an icon takes two indexes, one into the outer list and one into an inner list:
         * top_icon.get(1).get(0) is the first icon of the second inner list.
         */
        private List<List<TopIconBean>> top_icon;

        public ShareConfigBean getShare_config() {
            return share_config;
        }

        public String getShow_dot() {
            return show_dot;
        }

        public String getPpl_ad_img() {
            return ppl_ad_img;
        }

        public List<TopBannerBean> getTop_banner() {
            return top_banner;
        }

        /**
         * Returns the outer list itself; callers must check both the outer list and each inner
         * list for null before indexing, since nothing here fills them in.
         */
        public List<List<TopIconBean>> getTop_icon() {
            return top_icon;
        }

        /**
         * Each of the six properties has its own type even where several share the same fields, so
         * a getter's return type fixes which sub-object it reads.
         */
        public static class ShareConfigBean {
            private QiandaoBean qiandao;
            private ZhuceBean zhuce;
            private LunyuBean lunyu;
            private PinkeBean pinke;
            private FanduBean fandu;
            private LangduBean langdu;

            public QiandaoBean getQiandao() {
                return qiandao;
            }

            public ZhuceBean getZhuce() {
                return zhuce;
            }

            public LunyuBean getLunyu() {
                return lunyu;
            }

            public PinkeBean getPinke() {
                return pinke;
            }

            public FanduBean getFandu() {
                return fandu;
            }

            public LangduBean getLangdu() {
                return langdu;
            }

            /**
             * Same two-string shape as ZhuceBean and PinkeBean, but the classes are distinct
             * types, so an instance of one cannot be passed where another is expected.
             */
            public static class QiandaoBean {
                private String title;
                private String content;

                public String getTitle() {
                    return title;
                }

                public String getContent() {
                    return content;
                }
            }

            public static class ZhuceBean {
                private String title;
                private String content;

                public String getTitle() {
                    return title;
                }

                public String getContent() {
                    return content;
                }
            }

            /**
             * Carries only a title, like FanduBean and LangduBean.
             */
            public static class LunyuBean {
                private String title;

                public String getTitle() {
                    return title;
                }
            }

            public static class PinkeBean {
                private String title;
                private String content;

                public String getTitle() {
                    return title;
                }

                public String getContent() {
                    return content;
                }
            }

            public static class FanduBean {
                private String title;

                public String getTitle() {
                    return title;
                }
            }

            public static class LangduBean {
                private String title;

                public String getTitle() {
                    return title;
                }
            }
        }

        public static class TopBannerBean {
            private String img;
            private String code;
            private String url;

            public String getImg() {
                return img;
            }

            public String getCode() {
                return code;
            }

            public String getUrl() {
                return url;
            }
        }

        /**
         * The only Serializable type in this file. Its fields are Strings plus an int, so a
         * TopIconBean can be serialized alone, without DataBean or the outer class.
         */
        public static class TopIconBean implements Serializable {
            private String title;
            private String icon_img;
            /**
             * Unlike the other fields this one is a primitive int, so when no value has been set
             * getType returns 0 rather than null.
             */
            private int type;
            private String android_route;
            private String jump_img;
            private String is_click;

            public String getTitle() {
                return title;
            }

            public String getIcon_img() {
                return icon_img;
            }

            public int getType() {
                return type;
            }

            public String getAndroid_route() {
                return android_route;
            }

            public String getJump_img() {
                return jump_img;
            }

            public String getIs_click() {
                return is_click;
            }
        }
    }
}
