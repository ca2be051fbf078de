/*
 * Immutable byte value paired with an expiry Instant, with content-based equality. equals compares
 * the bytes element by element through Arrays.equals, not by array identity, and requires the
 * exact same runtime class.
 */
package unnamed;

import aws.smithy.kotlin.runtime.time.Instant;

import java.util.Arrays;
import kotlin.jvm.internal.Intrinsics;

public final class Token {
    public final byte[] value;

    public final Instant expires;

    public Token(byte[] value, Instant expires) {
        Intrinsics.checkNotNullParameter(value, "value");
        Intrinsics.checkNotNullParameter(expires, "expires");
        this.value = value;
        this.expires = expires;
    }

    public final Instant getExpires() {
        return this.expires;
    }

    /**
     * Returns the stored array itself, so a caller's changes show up in this token and in its
     * hash.
     */
    public final byte[] getValue() {
        return this.value;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (other != null && Intrinsics.areEqual(this.getClass(), other.getClass())) {
            Token token = (Token)other;
            if (!Arrays.equals(this.value, token.value)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.expires, token.expires);
            }
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(this.value) * 31 + this.expires.hashCode();
    }

    @Override
    public String toString() {
        // Arrays.toString prints each byte, for example [1, 2] for two bytes.
        String valueText = Arrays.toString(this.value);
        return "Token(value=" + valueText + ", expires=" + this.expires + ")";
    }
}
