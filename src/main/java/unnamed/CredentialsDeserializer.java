/*
 * Reads a credentials response from a generic serde Deserializer. It describes a struct with three
 * string fields (access key ID, secret access key, session token), then walks the fields the
 * deserializer reports and stores each recognised one in a builder. After correcting errors, it
 * builds the result.
 */
package unnamed;

import aws.smithy.kotlin.runtime.serde.Deserializer;
import aws.smithy.kotlin.runtime.serde.FieldTrait;
import kotlin.jvm.internal.Intrinsics;

public abstract class CredentialsDeserializer
{

  public static final CredentialsResponse deserializeCredentials(Deserializer deserializer) {

    Intrinsics.checkNotNullParameter(deserializer, "deserializer");

    CredentialsResponse.Builder builder = new CredentialsResponse.Builder();

    FieldKind.StringKind stringKind = FieldKind.StringKind.INSTANCE;
    // The serial names are the wire keys that the deserializer matches against; each descriptor's
    // index is what the loop compares to.
    FieldDescriptor accessKeyIdDescriptor = new FieldDescriptor(stringKind, new FieldTrait[]{new SerialNameTrait("accessKeyId")});
    FieldDescriptor secretKeyDescriptor = new FieldDescriptor(stringKind, new FieldTrait[]{new SerialNameTrait("secretAccessKey")});
    FieldDescriptor sessionTokenDescriptor = new FieldDescriptor(stringKind, new FieldTrait[]{new SerialNameTrait("sessionToken")});

    // Loads the object descriptor's companion before the descriptor is built
    ObjectDescriptor.Companion companion = ObjectDescriptor.Companion;
    ObjectDescriptor.Builder objectBuilder = new ObjectDescriptor.Builder();
    objectBuilder.field(accessKeyIdDescriptor);
    objectBuilder.field(secretKeyDescriptor);
    objectBuilder.field(sessionTokenDescriptor);

    // Fields may arrive in any order. Each iteration dispatches on the reported index, skips the
    // value of any unknown field, and stops only when the iterator returns null.
    Deserializer.FieldIterator it = deserializer.deserializeStruct(objectBuilder.build());
    while (true) {
      Integer findNextFieldIndex = it.findNextFieldIndex();
      if (findNextFieldIndex != null && findNextFieldIndex == accessKeyIdDescriptor.getIndex()) {
        builder.setAccessKeyId(it.b());
      } else if (findNextFieldIndex == null || findNextFieldIndex != secretKeyDescriptor.getIndex()) {
        if (findNextFieldIndex == null || findNextFieldIndex != sessionTokenDescriptor.getIndex()) {
          if (findNextFieldIndex == null) {
            break;
          }

          // Skipping is needed so the iterator moves past an unrecognised value instead of reading
          // it as the next field.
          it.skipValue();
        } else {
          builder.setSessionToken(it.b());
        }
      } else {
        builder.setSecretAccessKey(it.b());
      }

    }

    // correctErrors() runs before build(), so any fixing the builder does happens even when some
    // of the three fields were absent.
    builder.correctErrors();
    return builder.build();
  }

}
