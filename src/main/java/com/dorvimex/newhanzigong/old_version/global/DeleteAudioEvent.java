package com.dorvimex.newhanzigong.old_version.global;

/** EventBus event: a recording was deleted or the works tab changed (the int tells which). */
public class DeleteAudioEvent {
    private final int msg;

    public DeleteAudioEvent(int msg) {
        this.msg = msg;
    }

    public int getMsg() {
        return msg;
    }
}
