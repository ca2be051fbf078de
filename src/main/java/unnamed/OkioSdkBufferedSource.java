/*
 * Adapts an Okio BufferedSource to the SdkBufferedSource interface by forwarding each call and
 * rewrapping I/O failures with an "Okio operation failed:" prefix. An EOFException becomes the
 * SDK's own EOFException, any other IOException a new IOException with the original as cause.
 * Methods that declare no checked exception pass failures through sneakyThrow, so callers can
 * still receive checked IOExceptions.
 */
package unnamed;

import aws.smithy.kotlin.runtime.io.SdkBufferedSource;

import java.io.EOFException;
import java.io.IOException;

import okio.BufferedSource;

public abstract class OkioSdkBufferedSource implements SdkBufferedSource {
    public final BufferedSource source;

    public OkioSdkBufferedSource(BufferedSource delegate) {
        this.source = delegate;
    }

    /**
     * Reads up to byteCount bytes into the Okio buffer behind sink and returns Okio's count, which
     * is -1 once the source is exhausted.
     */
    @Override
    public long T0(QueryStringBuilder sink, long byteCount) {
        try {
            try {
                // Lets the compiler accept the catch clauses below.
                if (false) {
                    throw (EOFException) null;
                }
                return this.source.read(OkioSdkBridges.unwrapSdkBuffer(sink), byteCount);
            } catch (EOFException e) {
                throw new aws.smithy.kotlin.runtime.io.EOFException("Okio operation failed: " + e.getMessage(), e);
            } catch (IOException e2) {
                throw new IOException("Okio operation failed: " + e2.getMessage(), e2);
            }
        } catch (Throwable thrown) {
            // Catches the rewrapped exceptions and any runtime ones alike and rethrows them
            // unchanged.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void close() throws IOException {
        try {
            // close declares IOException, so the rewrapped exception is thrown directly without an
            // outer catch.
            this.source.close();
        } catch (EOFException e) {
            throw new aws.smithy.kotlin.runtime.io.EOFException("Okio operation failed: " + e.getMessage(), e);
        } catch (IOException e2) {
            throw new IOException("Okio operation failed: " + e2.getMessage(), e2);
        }
    }

    public final BufferedSource getSource() {
        return this.source;
    }

    @Override
    public byte[] m() throws IOException {
        try {
            if (false) {
                throw (EOFException) null;
            }
            return this.source.m();
        } catch (EOFException e) {
            throw new aws.smithy.kotlin.runtime.io.EOFException("Okio operation failed: " + e.getMessage(), e);
        } catch (IOException e2) {
            throw new IOException("Okio operation failed: " + e2.getMessage(), e2);
        }
    }

    @Override
    public boolean n() {
        try {
            try {
                if (false) {
                    throw (EOFException) null;
                }
                return this.source.n();
            } catch (EOFException e) {
                throw new aws.smithy.kotlin.runtime.io.EOFException("Okio operation failed: " + e.getMessage(), e);
            } catch (IOException e2) {
                throw new IOException("Okio operation failed: " + e2.getMessage(), e2);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception from a method that does not declare it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
