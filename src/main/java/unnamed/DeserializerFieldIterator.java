/*
 * Wraps one WrappedDeserializer so it serves at once as field iterator, deserializer and primitive
 * deserializer, forwarding calls to it. Both fields refer to the same instance.
 */
package unnamed;

import aws.smithy.kotlin.runtime.serde.DeserializationException;
import aws.smithy.kotlin.runtime.serde.Deserializer;
import aws.smithy.kotlin.runtime.serde.PrimitiveDeserializer;
import kotlin.jvm.internal.Intrinsics;

public final class DeserializerFieldIterator implements Deserializer.FieldIterator, Deserializer, PrimitiveDeserializer {
    public final WrappedDeserializer delegate;
    public final WrappedDeserializer innerDeserializer;

    public DeserializerFieldIterator(WrappedDeserializer deserializer) {
        Intrinsics.checkNotNullParameter(deserializer, "deserializer");
        this.delegate = deserializer;
        this.innerDeserializer = deserializer;
    }

    @Override
    public int a() {
        return this.innerDeserializer.a();
    }

    @Override
    public String b() {
        return this.innerDeserializer.b();
    }

    @Override
    public Integer c() {
        // Returns null without consulting the wrapped deserializer.
        return null;
    }

    @Override
    public Deserializer.FieldIterator d(ObjectDescriptor descriptor) {
        Intrinsics.checkNotNullParameter(descriptor, "descriptor");
        return this.delegate.d(descriptor);
    }

    @Override
    public long e() {
        return this.innerDeserializer.e();
    }

    @Override
    public void skipValue() {
        // Skipping is refused: any call throws DeserializationException.
        throw new DeserializationException("This should not be called during deserialization.");
    }
}
