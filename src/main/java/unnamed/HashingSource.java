/*
 * Wraps an SdkSource so the byte chunks ForwardingSource reports through onBytes are fed into a
 * hash function, and digest() then returns the hash of that data.
 */
package unnamed;

import aws.smithy.kotlin.runtime.hashing.HashFunction;
import aws.smithy.kotlin.runtime.io.SdkSource;
import kotlin.jvm.internal.Intrinsics;

public final class HashingSource extends ForwardingSource {

    public final HashFunction hash;
    public final SdkSource source;

    public HashingSource(HashFunction hash, SdkSource source) {
        super(source);
        Intrinsics.checkNotNullParameter(hash, "hash");
        Intrinsics.checkNotNullParameter(source, "source");
        this.hash = hash;
        this.source = source;
    }

    @Override
    public void onBytes(byte[] data, int offset, int length) {
        Intrinsics.checkNotNullParameter(data, "data");
        // Only the given offset and length range is hashed, not the whole array.
        this.hash.update(data, offset, length);
    }

    /**
     * Delegates to the HashFunction; call it after reading is done.
     */
    public final byte[] digest() {
        return this.hash.digest();
    }
}
