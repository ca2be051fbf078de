/*
 * Serializes a LocalTime as a single string under a primitive string descriptor named
 * kotlinx.datetime.LocalTime. Writing uses the value's toString, and reading parses the text with
 * the ISO format.
 */
package unnamed;

import kotlinx.datetime.LocalTime;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

public final class LocalTimeSerializer implements KSerializer {
    public static final LocalTimeSerializer instance = new LocalTimeSerializer();
    public static final SerialDescriptor descriptor = PrimitiveDescriptorFactory.create("kotlinx.datetime.LocalTime", PrimitiveKinds.StringKind.INSTANCE);

    @Override
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public void serialize(Encoder encoder, Object value) {
        encoder.encodeString(value.toString());
    }

    @Override
    public Object deserialize(Decoder decoder) {
        // Text that does not match the ISO time format makes parse throw instead of returning a
        // value.
        return LocalTime.Companion.parse(decoder.decodeString(), LocalTime.Formats.INSTANCE.getISO());
    }
}
