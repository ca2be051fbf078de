/*
 * Writes a TagEntry as a struct named Tag with two string fields serialized under the names Key
 * and Value, using the smithy serde API. The field and object descriptors are built fresh on each
 * call. The struct serializer is obtained from the built object descriptor, and both fields are
 * written in Key, Value order before the final h call on the struct serializer.
 */
package unnamed;

import aws.smithy.kotlin.runtime.serde.FieldTrait;
import aws.smithy.kotlin.runtime.serde.Serializer;
import aws.smithy.kotlin.runtime.serde.StructSerializer;

import kotlin.jvm.internal.Intrinsics;

public abstract class EntrySerializer {
    public static final void serializeEntry(Serializer serializer, TagEntry input) {
        Intrinsics.checkNotNullParameter(serializer, "serializer");
        Intrinsics.checkNotNullParameter(input, "input");
        FieldKind.StringKind kind = FieldKind.StringKind.a;
        StructDescriptor structDescriptor = new StructDescriptor(kind, new FieldTrait[]{new SerialNameTrait("Key")});
        StructDescriptor structDescriptor2 = new StructDescriptor(kind, new FieldTrait[]{new SerialNameTrait("Value")});
        ObjectDescriptor.Companion companion = ObjectDescriptor.f;
        ObjectDescriptor.Builder builder = new ObjectDescriptor.Builder();
        builder.e(new SerialNameTrait("Tag"));
        builder.b(structDescriptor);
        builder.b(structDescriptor2);
        StructSerializer structSerializerF = serializer.f(builder.a());
        structSerializerF.i(structDescriptor, input.a());
        structSerializerF.i(structDescriptor2, input.b());
        structSerializerF.h();
    }
}
