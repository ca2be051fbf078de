/*
 * Fills an exception builder from a JSON payload by building a struct schema with descriptors for
 * the "error" and "error_description" members, then walking the field indices the deserializer
 * yields for it. deserialize only forwards to deserializeBody.
 */
package unnamed;

import aws.sdk.kotlin.runtime.auth.credentials.internal.ssooidc.model.SlowDownException;
import aws.smithy.kotlin.runtime.serde.Deserializer;
import aws.smithy.kotlin.runtime.serde.FieldTrait;
import com.google.gson.JsonDeserializer;

public abstract class SlowDownExceptionDeserializer2 {
    public static final void deserialize(SlowDownException.a builder, byte[] payload) {
        deserializeBody(builder, payload);
    }

    public static final void deserializeBody(SlowDownException.a builder, byte[] payload) {
        Deserializer jsonDeserializer = new JsonDeserializer(payload);
        // Each descriptor names one JSON member, and its index is read back in the loop to tell
        // which member the iterator is on.
        StructDescriptor structDescriptor = new StructDescriptor(JsonCodec.Format.INSTANCE, new FieldTrait[]{new NamedFieldTrait("error")});
        StructDescriptor descriptionDescriptor = new StructDescriptor(JsonCodec.Format.INSTANCE, new FieldTrait[]{new NamedFieldTrait("error_description")});
        StructSchema.Schema schema = StructSchema.SCHEMA;
        StructSchema.Builder schemaBuilder = new StructSchema.Builder();
        schemaBuilder.addField(structDescriptor);
        schemaBuilder.addField(descriptionDescriptor);
        Deserializer.FieldIterator iterator = jsonDeserializer.d(schemaBuilder.build());
        // The loop ends only when the iterator yields a null index, and the result of iterator.b()
        // goes to builder.e for "error" or builder.f for "error_description".
        while(true) {
            Integer index = iterator.c();
            int errorIndex = structDescriptor.getIndex();
            if(index != null && index.intValue() == errorIndex) {
                builder.e(iterator.b());
            }
            else if(index != null && index.intValue() == descriptionDescriptor.getIndex()) {
                builder.f(iterator.b());
            }
            else if(index == null) {
                return;
            }
            else {
                // Unmatched indices are skipped rather than ending the loop, so known fields after
                // an unknown one are still reached.
                iterator.skipValue();
            }
        }
    }
}
