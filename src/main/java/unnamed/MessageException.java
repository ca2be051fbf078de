/*
 * Checked exception whose only state is a message, which must not be null.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class MessageException extends Exception {
    public MessageException(String message) {
        super(message);
        Intrinsics.checkNotNullParameter(message, "message");
    }
}
