/*
 * Carries one string, upload_token, returned unchanged by its only getter.
 */
package com.dorvimex.newhanzigong.http.response;

public class GetUploadTokenBean {

    public static class DataBean {
        private String upload_token;

        public String getUpload_token() {
            return upload_token;
        }
    }
}
