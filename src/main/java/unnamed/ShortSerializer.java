/*
 * Serializer for Kotlin Short values: it describes itself with a primitive SHORT descriptor named
 * kotlin.Short and hands encoding and decoding straight to the format's short primitives.
 */
package unnamed;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

public final class ShortSerializer implements KSerializer {
    public static final ShortSerializer INSTANCE = new ShortSerializer();
    public static final SerialDescriptor DESCRIPTOR = new PrimitiveSerialDescriptor("kotlin.Short", PrimitiveKind.SHORT.INSTANCE);

    @Override
    public SerialDescriptor getDescriptor() {
        return DESCRIPTOR;
    }

    @Override
    public void serialize(Encoder encoder, Object value) {
        // Unboxes the value; null fails with NullPointerException and any other type with
        // ClassCastException.
        encoder.encodeShort(((Short) value).shortValue());
    }

    @Override
    public Object deserialize(Decoder decoder) {
        // Boxes through Short.valueOf, which reuses cached instances for -128 to 127.
        return Short.valueOf(decoder.decodeShort());
    }
}
