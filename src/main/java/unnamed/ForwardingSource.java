/*
 * Base Okio source that passes reads, timeouts and closing straight to a wrapped source.
 * Subclasses override only the calls they change.
 */
package unnamed;

import java.io.IOException;

import kotlin.jvm.JvmName;

import okio.Source;

import org.jetbrains.annotations.NotNull;
import kotlin.jvm.internal.Intrinsics;

public abstract class ForwardingSource implements Source {
    @NotNull
    private final Source delegate;

    public ForwardingSource(Source delegate) {
        Intrinsics.checkNotNullParameter(delegate, "delegate");
        this.delegate = delegate;
    }

    /**
     * Deprecated accessor that returns the same delegate as delegate().
     */
    @kotlin.Deprecated
    @JvmName
    @NotNull
    public final Source _deprecated_delegate() {
        return this.delegate;
    }

    @Override
    public void close() throws IOException {
        this.delegate.close();
    }

    @JvmName
    @NotNull
    public final Source delegate() {
        return this.delegate;
    }

    @Override
    public long read(@NotNull SdkBuffer sink, long byteCount) throws IOException {
        Intrinsics.checkNotNullParameter(sink, "sink");
        // Returns the delegate's count unchanged, including -1 at end of stream.
        return this.delegate.read(sink, byteCount);
    }

    @Override
    @NotNull
    public IoTimeout timeout() {
        return this.delegate.timeout();
    }

    @Override
    @NotNull
    public String toString() {
        // Example: a subclass named Counting that wraps source S prints as Counting(S).
        return getClass().getSimpleName() + "(" + this.delegate + ")";
    }
}
