/*
 * Converts dates to and from text. Encoding writes the value's toString form, decoding parses the
 * string with the ISO format, and the shared descriptor declares the type as a string primitive
 * under the LocalDate name.
 */
package unnamed;

import kotlinx.datetime.LocalDate;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

public final class LocalDateSerializer implements KSerializer {
    public static final LocalDateSerializer INSTANCE;
    public static final SerialDescriptor descriptor;

    static {
        LocalDateSerializer localDateSerializer = new LocalDateSerializer();
        INSTANCE = localDateSerializer;
        // Declaring a string kind makes formats write the date as one plain string value instead
        // of a nested structure.
        descriptor = PrimitiveDescriptors.create("kotlinx.datetime.LocalDate", PrimitiveKinds.StringKind.INSTANCE);
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public void serialize(Encoder encoder, Object value) {
        // Decoding only reads this back if toString produces text in the ISO format used below.
        encoder.encodeString(value.toString());
    }

    @Override
    public Object deserialize(Decoder decoder) {
        return LocalDate.Companion.parse(decoder.decodeString(), LocalDate.Formats.INSTANCE.getISO());
    }
}
