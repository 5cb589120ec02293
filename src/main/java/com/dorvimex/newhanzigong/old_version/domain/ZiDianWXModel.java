/*
 * Models the same payment reply shape as WXPayBean, an app_response with partner id, prepay id,
 * nonce, timestamp, package and sign, except that code is an int here and there is no message
 * field.
 */
package com.dorvimex.newhanzigong.old_version.domain;

import com.google.gson.annotations.SerializedName;

public class ZiDianWXModel {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private AppResponseBean app_response;

        public AppResponseBean getApp_response() {
            return app_response;
        }

        public static class AppResponseBean {
            private String partnerid;
            private String prepayid;
            private String noncestr;
            private String timestamp;
            /**
             * The JSON key package cannot be a Java field name, so SerializedName binds it to
             * packageX; without it Gson would look for a key named packageX.
             */
            @SerializedName("package")
            private String packageX;
            private String sign;

            public String getPartnerid() {
                return partnerid;
            }

            public String getPrepayid() {
                return prepayid;
            }

            public String getNoncestr() {
                return noncestr;
            }

            public String getTimestamp() {
                return timestamp;
            }

            public String getPackageX() {
                return packageX;
            }

            public String getSign() {
                return sign;
            }
        }
    }
}
