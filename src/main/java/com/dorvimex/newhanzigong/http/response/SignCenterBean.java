/*
 * Holds a sign-in screen's data under DataBean: the user_jifen total, a rule page URL, an
 * is_can_reward flag, and three lists, one each of JifenTaskBean, JifenGoodsBean and SigninBean.
 * The class assigns nothing itself; every value comes from the private fields as set from outside,
 * and any field left unset reads as null.
 */
package com.dorvimex.newhanzigong.http.response;

import java.util.List;

public class SignCenterBean {

    public static class DataBean {
        private String user_jifen;
        private String signin_rule_web_url;
        /**
         * is_can_reward is a String, not a boolean, so a check must compare its text, and a null
         * value must be handled too.
         */
        private String is_can_reward;
        private List<JifenTaskBean> jifen_task;
        private List<JifenGoodsBean> jifen_goods;
        private List<SigninBean> signin;

        public String getUser_jifen() {
            return user_jifen;
        }

        public String getSignin_rule_web_url() {
            return signin_rule_web_url;
        }

        public String getIs_can_reward() {
            return is_can_reward;
        }

        public List<JifenTaskBean> getJifen_task() {
            return jifen_task;
        }

        public List<JifenGoodsBean> getJifen_goods() {
            return jifen_goods;
        }

        /**
         * Returns the stored list itself; entries keep the order in which the list was filled.
         */
        public List<SigninBean> getSignin() {
            return signin;
        }

        public static class JifenTaskBean {
            private String code;
            private String name;
            private String jifen;
            private String image_url;
            /**
             * is_finish is text as well, so any test of it compares Strings.
             */
            private String is_finish;
            private String remarks;
            private String share_url;

            public String getCode() {
                return code;
            }

            public String getName() {
                return name;
            }

            /**
             * jifen is a String here and in JifenGoodsBean, so adding or comparing amounts needs
             * parsing.
             */
            public String getJifen() {
                return jifen;
            }

            public String getImage_url() {
                return image_url;
            }

            public String getIs_finish() {
                return is_finish;
            }

            public String getRemarks() {
                return remarks;
            }

            public String getShare_url() {
                return share_url;
            }
        }

        public static class JifenGoodsBean {
            private String jifen;
            private String name;
            private String image_url;

            public String getJifen() {
                return jifen;
            }

            public String getName() {
                return name;
            }

            public String getImage_url() {
                return image_url;
            }
        }

        public static class SigninBean {
            /**
             * continue_sign is the only int in this file, so an absent value reads as 0 rather
             * than null.
             */
            private int continue_sign;
            private String sign_jifen;
            private String week_name;

            public int getContinue_sign() {
                return continue_sign;
            }

            public String getSign_jifen() {
                return sign_jifen;
            }

            public String getWeek_name() {
                return week_name;
            }
        }
    }
}
