/*
 * Builds the serial descriptor for a ProvidedContext object, which has two string fields named
 * ContextAssertion and ProviderArn, and passes it to the serializer's f method.
 */
package unnamed;

import aws.smithy.kotlin.runtime.serde.FieldTrait;
import aws.smithy.kotlin.runtime.serde.Serializer;
import kotlin.jvm.internal.Intrinsics;

public abstract class ProvidedContextSerializerKt {
    public static final void serializeProvidedContext(Serializer serializer, ProvidedContext input) {
        Intrinsics.checkNotNullParameter(serializer, "serializer");
        Intrinsics.checkNotNullParameter(input, "input");
        SerialKinds.StringKind stringKind = SerialKinds.StringKind.INSTANCE;
        FieldTrait[] traits = {new SerialNameTrait("ContextAssertion")};
        FieldDescriptor structDescriptor = new FieldDescriptor(stringKind, traits);
        FieldTrait[] traits2 = {new SerialNameTrait("ProviderArn")};
        FieldDescriptor structDescriptor2 = new FieldDescriptor(stringKind, traits2);
        ObjectDescriptor.Companion companion = ObjectDescriptor.Companion;
        ObjectDescriptor.Builder builder = new ObjectDescriptor.Builder();
        builder.trait(new SerialNameTrait("ProvidedContext"));
        // The descriptor lists its fields in the order of the field calls: ContextAssertion first,
        // then ProviderArn.
        builder.field(structDescriptor);
        builder.field(structDescriptor2);
        serializer.f(builder.build());
        throw null;
    }
}
