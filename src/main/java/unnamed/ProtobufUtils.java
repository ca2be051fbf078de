/*
 * Encodes objects to bytes with one shared ProtobufEncoder that is built once with
 * ProtobufConfigurator.CONFIG.
 */
package unnamed;

import com.google.firebase.encoders.proto.ProtobufEncoder;

public abstract class ProtobufUtils {
    public static final ProtobufEncoder encoder = ProtobufEncoder.builder().configureWith(ProtobufConfigurator.CONFIG).build();

    public static byte[] encode(Object obj) {
        return encoder.encode(obj);
    }
}
