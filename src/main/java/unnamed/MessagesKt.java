/*
 * Returns the given message unchanged, throwing when it is null.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public abstract class MessagesKt {
    @org.jetbrains.annotations.NotNull
    public static final String identity(@org.jetbrains.annotations.NotNull String message) {
        Intrinsics.checkNotNullParameter(message, "message");
        return message;
    }
}
