/*
 * Data holder for a version-check reply: the latest version text, a force-upgrade flag, a list of
 * change lines and a download URL.
 */
package com.dorvimex.newhanzigong.http.response;

import java.util.List;

public class CheckVersionBean {

    public static class DataBean {
        private String app_version;
        /**
         * Kept as a String, so it must be compared as text.
         */
        private String force_upgrade;
        private List<String> content;
        private String download_url;

        public String getApp_version() {
            return app_version;
        }

        public String getForce_upgrade() {
            return force_upgrade;
        }

        public List<String> getContent() {
            return content;
        }

        public String getDownload_url() {
            return download_url;
        }
    }
}
