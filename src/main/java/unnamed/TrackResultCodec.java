/*
 * Protobuf wire helpers: one reads every length-delimited field 1 of a message as a TrackResult,
 * and the other writes a count as int32 field 1.
 */
package unnamed;

import com.belrorel.dwarflab.proto.NotifyProto;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class TrackResultCodec {
    public static final TrackResultCodec INSTANCE = new TrackResultCodec();

    public final List decodeTrackResults(byte[] bytes) throws IOException {
        Intrinsics.checkNotNullParameter(bytes, "bytes");

        CodedInputStream input = CodedInputStream.newInstance(bytes);
        List result = new ArrayList();

        while (true) {
            int tag = input.readTag();
            switch (tag) {
                // Tag 0 means the end of the input has been reached.
                case 0:
                    input.checkLastTagWas(0);
                    return result;
                // Tag 10 is field 1 with wire type 2 (1 << 3 | 2); each occurrence is parsed on
                // its own and appended in input order.
                case 10:
                    byte[] nested = input.readByteArray();
                    NotifyProto.TrackResult parsed = NotifyProto.TrackResult.parseFrom(nested);
                    Intrinsics.checkNotNullExpressionValue(parsed, "parseFrom(...)");
                    result.add(parsed);
                    break;
                default:
                    // Unknown fields are skipped; skipField returns false only on an end-group
                    // tag, and checkLastTagWas(0) then throws InvalidProtocolBufferException.
                    if (!input.skipField(tag)) {
                        input.checkLastTagWas(0);
                        return result;
                    }
            }
        }
    }

    public final byte[] encodeCount(int count) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            CodedOutputStream output = CodedOutputStream.newInstance(bytes);

            // Zero is left out as the proto3 default, which gives an empty array; 5 encodes as
            // 0x08 0x05 and 300 as 0x08 0xAC 0x02.
            if (count != 0) {
                output.writeInt32(1, count);
            }

            output.flush();
            byte[] encoded = bytes.toByteArray();
            Intrinsics.checkNotNullExpressionValue(encoded, "toByteArray(...)");
            return encoded;
        } catch (Throwable failure) {
            // An IOException from the stream reaches the caller unchecked.
            throw sneakyThrow(failure);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
