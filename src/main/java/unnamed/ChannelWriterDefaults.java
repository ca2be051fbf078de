/*
 * Applies Kotlin default-argument handling to a channel write. A non-null handler is rejected, and
 * bit 2 of mask marks byteCount as omitted.
 */
package unnamed;

import aws.smithy.kotlin.runtime.io.SdkByteWriteChannel;

import kotlin.coroutines.Continuation;

public abstract class ChannelWriterDefaults {
    public static Object writeWithDefaults(SdkByteWriteChannel channel, QueryStringBuilder buffer, long byteCount, Continuation continuation, int mask, Object handler) {
        if (handler != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: write");
        }
        // Example: mask 2 with a buffer of length 10 passes 10 as byteCount, while mask 0 keeps
        // the caller's value.
        if ((mask & 2) != 0) {
            byteCount = buffer.length();
        }
        return channel.s0(buffer, byteCount, continuation);
    }
}
