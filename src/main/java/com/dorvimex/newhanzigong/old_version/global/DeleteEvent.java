package com.dorvimex.newhanzigong.old_version.global;

/** EventBus event: a comment was deleted; carries the new reply count. */
public class DeleteEvent {
    private final String msg;

    public DeleteEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
