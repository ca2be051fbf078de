package unnamed;

import aws.smithy.kotlin.runtime.hashing.HashFunction;
import aws.smithy.kotlin.runtime.io.SdkSource;

public final class HashingSource extends ForwardingSource {

    public final HashFunction hash;
    public final SdkSource source;

    public HashingSource(HashFunction hash, SdkSource source) {
        super(source);
        NullChecks.checkParameter(hash, "hash");
        NullChecks.checkParameter(source, "source");
        this.hash = hash;
        this.source = source;
    }

    @Override
    public void onBytes(byte[] data, int offset, int length) {
        NullChecks.checkParameter(data, "data");
        this.hash.update(data, offset, length);
    }

    public final byte[] digest() {
        return this.hash.c();
    }
}
