/*
 * Serializes kotlinx-datetime TimeZone values as their id string under a primitive STRING
 * descriptor, and rebuilds them with TimeZone.of on decode.
 */
package unnamed;

import kotlinx.datetime.TimeZone;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

public final class TimeZoneSerializer implements KSerializer {
    public static final TimeZoneSerializer INSTANCE = new TimeZoneSerializer();
    public static final SerialDescriptor descriptor = SerialDescriptorFactory.createPrimitive("kotlinx.datetime.TimeZone", PrimitiveKinds.STRING.INSTANCE);

    @Override
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public void serialize(Encoder encoder, Object value) {
        encoder.encodeString(((TimeZone) value).getId());
    }

    @Override
    public Object deserialize(Decoder decoder) {
        // An id that TimeZone.of cannot resolve makes decoding throw; encoding a value that is not
        // a TimeZone fails at the cast.
        return TimeZone.Companion.of(decoder.decodeString());
    }
}
