/*
 * Immutable value pairing an integer code with a non-null message; equality, hashing and text are
 * all built from both fields.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class ServerMessageEvent {
    public final int code;
    public final String message;

    public ServerMessageEvent(int code, String message) {
        // A null message throws here, which lets hashCode call message.hashCode() without a null
        // check.
        Intrinsics.checkNotNullParameter(message, "message");
        this.code = code;
        this.message = message;
    }

    public final int getCode() {
        return this.code;
    }

    public final String getMessage() {
        return this.message;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ServerMessageEvent)) {
            return false;
        }
        ServerMessageEvent serverMessageEvent = (ServerMessageEvent) other;
        if (this.code != serverMessageEvent.code) {
            return false;
        }
        // Messages are compared by content, so two events with equal codes and equal strings are
        // equal.
        return Intrinsics.areEqual(this.message, serverMessageEvent.message);
    }

    @Override
    public int hashCode() {
        // Example: code 2 with message "a" hashes to 2 * 31 + 97 = 159.
        return (this.code * 31) + this.message.hashCode();
    }

    @Override
    public String toString() {
        return "ServerMessageEvent(code=" + this.code + ", message=" + this.message + ')';
    }
}
