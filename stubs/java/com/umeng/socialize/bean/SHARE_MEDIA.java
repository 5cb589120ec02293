// Plain stand-in for the Umeng share SDK's platform list (a share service): the platforms the app offers.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN("微信"), WEIXIN_CIRCLE("微信朋友圈"), QQ("QQ");

    private final String label;

    SHARE_MEDIA(String label) {
        this.label = label;
    }

    /** Name shown on the share board. */
    public String getLabel() {
        return label;
    }
}
