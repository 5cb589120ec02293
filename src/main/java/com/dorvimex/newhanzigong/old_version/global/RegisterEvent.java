/*
 * Wraps one message string, fixed at construction because the field is final and has no setter.
 */
package com.dorvimex.newhanzigong.old_version.global;

/** EventBus event: registration/class result message. */
public class RegisterEvent {
    private final String message;

    public RegisterEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
