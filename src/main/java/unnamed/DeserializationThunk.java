/*
 * Defers loading annotations for one serialized member. It captures a member deserializer, the
 * member's protobuf message and its callable kind, and passes all three to the deserializer's
 * annotation loader when invoked.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.jvm.internal.impl.protobuf.MessageLite;
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.MemberDeserializer;

public class DeserializationThunk implements Function0 {
    public final MemberDeserializer classDeserializer;
    public final CallableKind context;
    public final MessageLite proto;

    public DeserializationThunk(MemberDeserializer classDeserializer, MessageLite proto, CallableKind context) {
        this.classDeserializer = classDeserializer;
        this.proto = proto;
        this.context = context;
    }

    @Override // kotlin.jvm.functions.Function0
    public Object invoke() {
        // Nothing is cached here, so every invocation repeats the load.
        return MemberDeserializer.loadAnnotations(this.classDeserializer, this.proto, this.context);
    }
}
