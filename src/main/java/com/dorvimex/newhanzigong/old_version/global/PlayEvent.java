package com.dorvimex.newhanzigong.old_version.global;

/** EventBus event: playback command such as "stop". */
public class PlayEvent {
    private final String msg;

    public PlayEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
