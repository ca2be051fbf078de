/*
 * Serializes one CompletedPart as a struct through a smithy Serializer. It builds seven field
 * descriptors, one per property, each tagged with its serial name. These are registered, in a
 * fixed order, on an object descriptor named CompletedPart that carries the S3 namespace trait.
 * That object descriptor is handed to the serializer to obtain a StructSerializer. Each non-null
 * property is then passed to that StructSerializer together with its own descriptor, in the same
 * order as registered. Null properties are skipped entirely rather than written as empty values.
 */
package unnamed;

import aws.smithy.kotlin.runtime.serde.FieldTrait;
import aws.smithy.kotlin.runtime.serde.Serializer;
import aws.smithy.kotlin.runtime.serde.StructSerializer;
import kotlin.jvm.internal.Intrinsics;

public abstract class CompletedMultipartUploadSerializerKt {
    public static final void serializeCompletedMultipartUpload(Serializer serializer, CompletedPart input) {
        Intrinsics.checkNotNullParameter(serializer, "serializer");
        Intrinsics.checkNotNullParameter(input, "input");
        // One StringKind instance is shared by the six string fields; only PartNumber uses the
        // integer kind.
        final FieldKind.StringKind stringKind = FieldKind.StringKind.INSTANCE;
        final StructDescriptor structDescriptor = new StructDescriptor(stringKind, new FieldTrait[]{new SerialNameTrait("ChecksumCRC32")});
        final StructDescriptor structDescriptor2 = new StructDescriptor(stringKind, new FieldTrait[]{new SerialNameTrait("ChecksumCRC32C")});
        final StructDescriptor structDescriptor3 = new StructDescriptor(stringKind, new FieldTrait[]{new SerialNameTrait("ChecksumCRC64NVME")});
        final StructDescriptor structDescriptor4 = new StructDescriptor(stringKind, new FieldTrait[]{new SerialNameTrait("ChecksumSHA1")});
        final StructDescriptor structDescriptor5 = new StructDescriptor(stringKind, new FieldTrait[]{new SerialNameTrait("ChecksumSHA256")});
        final StructDescriptor structDescriptor6 = new StructDescriptor(stringKind, new FieldTrait[]{new SerialNameTrait("ETag")});
        final StructDescriptor structDescriptor7 = new StructDescriptor(FieldKind.IntKind.INSTANCE, new FieldTrait[]{new SerialNameTrait("PartNumber")});
        ObjectDescriptor.Companion companion = ObjectDescriptor.Companion;
        ObjectDescriptor.Builder builder = new ObjectDescriptor.Builder();
        builder.trait(new SerialNameTrait("CompletedPart"));
        builder.trait(new NamespaceTrait("http://s3.amazonaws.com/doc/2006-03-01/", null, 2, null));
        builder.field(structDescriptor);
        builder.field(structDescriptor2);
        builder.field(structDescriptor3);
        builder.field(structDescriptor4);
        builder.field(structDescriptor5);
        builder.field(structDescriptor6);
        builder.field(structDescriptor7);
        // Each later call passes back one of the descriptor objects registered here, which pairs a
        // value with its serial name.
        StructSerializer structSerializer = serializer.f(builder.build());
        String checksumCrc32 = input.getChecksumCrc32();
        // Absent checksums are omitted, so a part with only ETag and PartNumber set produces just
        // two field calls.
        if (checksumCrc32 != null) {
            structSerializer.i(structDescriptor, checksumCrc32);
        }
        String checksumCrc32c = input.getChecksumCrc32c();
        if (checksumCrc32c != null) {
            structSerializer.i(structDescriptor2, checksumCrc32c);
        }
        String checksumCrc64nvme = input.getChecksumCrc64nvme();
        if (checksumCrc64nvme != null) {
            structSerializer.i(structDescriptor3, checksumCrc64nvme);
        }
        String checksumSha1 = input.getChecksumSha1();
        if (checksumSha1 != null) {
            structSerializer.i(structDescriptor4, checksumSha1);
        }
        String checksumSha256 = input.getChecksumSha256();
        if (checksumSha256 != null) {
            structSerializer.i(structDescriptor5, checksumSha256);
        }
        String eTag = input.getETag();
        if (eTag != null) {
            structSerializer.i(structDescriptor6, eTag);
        }
        // PartNumber arrives as a boxed Number. A null means no field is written; otherwise the
        // value is converted with intValue before it is passed on.
        Number partNumber = input.getPartNumber();
        if (partNumber != null) {
            int partNumberValue = partNumber.intValue();
            structSerializer.g(structDescriptor7, partNumberValue);
        }
        // Runs after all the field calls, whether or not any field was written.
        structSerializer.h();
    }
}
