package com.dorvimex.newhanzigong.old_version.global;

/** EventBus event: a post was deleted; carries its list index. */
public class DynamicEvent {
    private final String msg;

    public DynamicEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
