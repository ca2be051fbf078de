package unnamed;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;

public final class LocalTimeSerializer implements KSerializer {
    public static final LocalTimeSerializer instance = new LocalTimeSerializer();
    /**
     * LocalTime is described as a primitive string, so it is encoded as one text value.
     */
    public static final SerialDescriptor descriptor = PrimitiveDescriptorFactory.create("kotlinx.datetime.LocalTime", PrimitiveKinds.StringKind.INSTANCE);

    @Override
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }
}
