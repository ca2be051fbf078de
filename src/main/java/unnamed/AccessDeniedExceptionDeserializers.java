/*
 * Reads a JSON error body into an AccessDeniedException builder. deserializeAccessDenied only
 * forwards to parseAccessDenied, which describes three named fields, asks the JSON deserializer
 * for a field iterator, and copies each recognised field into the builder as it is met. Keys not
 * in the descriptor have their values skipped, and parsing ends when the iterator reports no
 * further field.
 */
package unnamed;

import aws.sdk.kotlin.runtime.auth.credentials.internal.ssooidc.model.AccessDeniedException;
import aws.smithy.kotlin.runtime.serde.Deserializer;
import aws.smithy.kotlin.runtime.serde.FieldTrait;

public abstract class AccessDeniedExceptionDeserializers {
    public static final void deserializeAccessDenied(AccessDeniedException.Builder builder, byte[] payload) {
        AccessDeniedExceptionDeserializers.parseAccessDenied(builder, payload);
    }

    public static final void parseAccessDenied(AccessDeniedException.Builder builder, byte[] payload) {
        Deserializer deserializer = new JsonBodyDeserializer(payload);
        // The name traits carry the JSON keys that body fields are matched against; each
        // descriptor's index is what the loop compares with.
        StructDescriptor errorField = new StructDescriptor(FieldTypes.StringFieldType.INSTANCE, new FieldTrait[]{new NameTrait("error")});
        StructDescriptor errorDescriptionField = new StructDescriptor(FieldTypes.StringFieldType.INSTANCE, new FieldTrait[]{new NameTrait("error_description")});
        StructDescriptor reasonField = new StructDescriptor(FieldTypes.EnumFieldType.INSTANCE, new FieldTrait[]{new NameTrait("reason")});
        StructDescriptors.Builder descriptorBuilder = new StructDescriptors.Builder();
        descriptorBuilder.addField(errorField);
        descriptorBuilder.addField(errorDescriptionField);
        descriptorBuilder.addField(reasonField);
        Deserializer.FieldIterator iterator = deserializer.deserializeStruct(descriptorBuilder.build());
        while (true) {
            // A null index means the iterator has no more fields; every branch below checks for
            // null first, so only the final test ends the loop.
            Integer n = iterator.findNextFieldIndex();
            int n2 = errorField.getIndex();
            if (n != null && n == n2) {
                builder.setError(iterator.deserializeString());
                continue;
            }
            n2 = errorDescriptionField.getIndex();
            if (n != null && n == n2) {
                builder.setErrorDescription(iterator.deserializeString());
                continue;
            }
            n2 = reasonField.getIndex();
            if (n != null && n == n2) {
                // The reason arrives as a plain string and is turned into its enum by fromValue,
                // which decides how unrecognised text is handled.
                String string = iterator.deserializeString();
                builder.setReason(ReasonCodes.Companion.fromValue(string));
                continue;
            }
            if (n == null) break;
            // Consuming the value of an unrecognised key lets the next findNextFieldIndex call
            // start at the following key.
            iterator.skipValue();
        }
    }
}
