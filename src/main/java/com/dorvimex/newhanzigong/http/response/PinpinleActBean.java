/*
 * An empty reply shape: DataBean declares no fields, so it carries no data.
 */
package com.dorvimex.newhanzigong.http.response;

public class PinpinleActBean {

    public static class DataBean {
    }
}
