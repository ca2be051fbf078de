package com.belrorel.dwarflab.models.event;

/**
 * An EventBus message between the connection layer and the screens: a flag that says what
 * happened or what to do, and a message (a note, or the JSON of a device response).
 */
public class ComEvent {

    private final int flag;
    private final String message;

    public ComEvent(int flag, String message) {
        this.flag = flag;
        this.message = message;
    }

    public int getFlag() {
        return flag;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "ComEvent{flag=" + flag + ", message=" + message + "}";
    }
}
