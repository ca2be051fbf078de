/*
 * Digest backed by the JDK MD5 MessageDigest. update feeds byte ranges, and computeDigest returns
 * the hash, which also resets the MessageDigest for the next message.
 */
package unnamed;

import java.security.MessageDigest;
import kotlin.jvm.internal.Intrinsics;

public final class Md5Digest extends Digest {

    public final MessageDigest digest;

    public Md5Digest() {
        try {
            this.digest = MessageDigest.getInstance("MD5");
        } catch (Throwable th) {
            // Any failure from getInstance leaves through rethrow, which throws the original
            // throwable unchanged; the throw keyword lets the compiler see that the constructor
            // cannot finish here.
            throw rethrow(th);
        }
    }

    @Override
    public byte[] computeDigest() {
        byte[] bArrDigest = this.digest.digest();
        Intrinsics.checkNotNullExpressionValue(bArrDigest, "digest(...)");
        return bArrDigest;
    }

    @Override
    public void update(byte[] input, int offset, int length) {
        Intrinsics.checkNotNullParameter(input, "input");
        this.digest.update(input, offset, length);
    }

    // Rethrows the throwable unchanged, checked or not.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
