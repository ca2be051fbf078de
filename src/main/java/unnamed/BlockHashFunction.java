/*
 * Base for hash functions with a 64-byte block and a 20-byte digest; d() reports the block size.
 */
package unnamed;

import aws.smithy.kotlin.runtime.hashing.HashFunction;

public abstract class BlockHashFunction implements HashFunction {
    public final int blockSize = 64;
    public final int digestSize = 20;

    @Override
    public int d() {
        return this.blockSize;
    }
}
