/*
 * Holds a reply with a string code and a data object whose only value is the reply count, kept as
 * text rather than a number.
 */
package com.dorvimex.newhanzigong.old_version.domain;

public class RecordReplyBean {
    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String reply_count;

        public String getReply_count() {
            return reply_count;
        }
    }
}
