package unnamed;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;

public final class TimeZoneSerializer implements KSerializer {
    public static final TimeZoneSerializer INSTANCE = new TimeZoneSerializer();
    /**
     * Time zones are described as a primitive string under the serial name
     * kotlinx.datetime.TimeZone.
     */
    public static final SerialDescriptor descriptor = SerialDescriptorFactory.createPrimitive("kotlinx.datetime.TimeZone", PrimitiveKinds.STRING.INSTANCE);

    @Override
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }
}
