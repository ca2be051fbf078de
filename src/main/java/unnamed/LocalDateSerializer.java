package unnamed;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;

/**
 * The descriptor declares LocalDate values as a single string primitive under the
 * "kotlinx.datetime.LocalDate" serial name.
 */
public final class LocalDateSerializer implements KSerializer {
    public static final LocalDateSerializer INSTANCE;
    public static final SerialDescriptor descriptor;

    static {
        LocalDateSerializer localDateSerializer = new LocalDateSerializer();
        INSTANCE = localDateSerializer;
        descriptor = PrimitiveDescriptors.create("kotlinx.datetime.LocalDate", PrimitiveKinds.StringKind.INSTANCE);
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }
}
