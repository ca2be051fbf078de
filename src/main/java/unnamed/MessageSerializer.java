/*
 * Turns an object from the cast package into a byte array for the data transport library through
 * one shared transformer.
 */
package unnamed;

import com.google.android.datatransport.Transformer;

import java.io.IOException;

public final class MessageSerializer implements Transformer<com.google.android.gms.internal.cast.l, byte[]> {
    public static final MessageSerializer instance = new MessageSerializer();

    @Override // com.google.android.datatransport.Transformer
    public final byte[] apply(com.google.android.gms.internal.cast.l input) {
        try {
            if (false) {
                throw (IOException) null;
            }
            int serializedSize = input.a();
            // The array is sized exactly by input.a() and handed from offset 0 to t1.A; input.c
            // and output.a are then called before the array is returned.
            byte[] bytes = new byte[serializedSize];
            com.google.android.gms.internal.cast.t1 output = com.google.android.gms.internal.cast.t1.A(bytes, 0, serializedSize);
            input.c(output);
            output.a();
            return bytes;
        } catch (IOException e) {
            // A checked IOException is rethrown unchecked, with the input's class name in the
            // message.
            throw new RuntimeException("Serializing " + input.getClass().getName() + " to a byte array threw an IOException (should never happen).", e);
        }
    }
}
