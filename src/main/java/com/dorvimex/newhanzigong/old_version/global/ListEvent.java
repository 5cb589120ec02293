package com.dorvimex.newhanzigong.old_version.global;

import java.util.ArrayList;

/** EventBus event: a list of strings (favourite characters). */
public class ListEvent {
    private final ArrayList<String> messageList;

    public ListEvent(ArrayList<String> messageList) {
        this.messageList = messageList;
    }

    public ArrayList<String> getMessageList() {
        return messageList;
    }
}
