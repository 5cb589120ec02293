package com.dorvimex.newhanzigong.old_version.global;

/** EventBus event: payment result or selected text. */
public class OrderEvent {
    private final String message;

    public OrderEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
