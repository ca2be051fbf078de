/*
 * Shared helpers for protobuf-style message code: common charsets, an empty byte array, and empty
 * buffer and coded-input singletons built on that array. Also provides hashing, null-check and
 * UTF-8 decoding helpers.
 */
package unnamed;

import com.google.android.gms.internal.cast.zzua;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;

public abstract class ProtobufUtil {
    public static final Charset US_ASCII = Charset.forName("US-ASCII");
    public static final Charset UTF_8 = Charset.forName("UTF-8");
    public static final Charset ISO_8859_1 = Charset.forName("ISO-8859-1");
    public static final byte[] EMPTY_BYTES = new byte[0];
    public static final ByteBuffer EMPTY_BUFFER;
    public static final CodedInput EMPTY_CODED_INPUT;

    static {
        // Wraps the shared zero-length array, so the buffer has zero capacity.
        EMPTY_BUFFER = ByteBuffer.wrap(EMPTY_BYTES);
        // reads a static field so that CodedInput is initialized first
        int initMarker = CodedInput.INIT_MARKER;
        // Array-backed input over zero bytes; pushLimit(0) then caps reading at that empty range
        // before it is published.
        ArrayCodedInput arrayInput = new ArrayCodedInput(EMPTY_BYTES, 0, 0, false, null);
        try {
            if (false) {
                throw (zzua) null;
            }
            arrayInput.pushLimit(0);
            EMPTY_CODED_INPUT = arrayInput;
        } catch (zzua e) {
            // A failure here becomes an unchecked exception, which would make the class fail to
            // initialize.
            throw new IllegalArgumentException(e);
        }
    }

    public static int hashBoolean(boolean z) {
        // Same values as Boolean.hashCode, so hashes agree with boxed booleans.
        return z ? 1231 : 1237;
    }

    public static int hashBytes(int hash, byte[] bytes, int offset, int length) {
        for (int i = 0; i < length; i++) {
            // Continues a base-31 hash from the given seed, with bytes sign-extended so 0xFF adds
            // -1. Example: seed 1 and bytes {2, 3} give (1*31+2)*31+3 = 1026; length 0 returns the
            // seed unchanged.
            hash = (hash * 31) + bytes[offset + i];
        }
        return hash;
    }

    /**
     * Returns the value unchanged when non-null, otherwise throws NullPointerException with name
     * as its message.
     */
    public static Object checkMessageType(Object value, String name) {
        if (value != null) {
            return value;
        }
        throw new NullPointerException(name);
    }

    public static String toUtf8String(byte[] bytes) {
        // Malformed byte sequences are replaced, not rejected, since this String constructor
        // substitutes invalid input.
        return new String(bytes, UTF_8);
    }
}
