/*
 * Passes a byte array through ByteTransformer with a new ByteCodec on each call and returns the
 * transformed array.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public abstract class ByteArrays2 {

    public static final byte[] transform(byte[] bytes) {
        Intrinsics.checkNotNullParameter(bytes, "<this>");
        return ByteTransformer.apply(
            new ByteCodec(),
            bytes
        );
    }
}
