/*
 * Serializes a CreateOAuth2TokenRequestBody as a structure of six string fields, each identified
 * by its JSON name. All six descriptors are declared in one object descriptor before anything is
 * passed. The StructSerializer obtained from serializer.f then receives each present value with
 * its descriptor through i, and h() ends the structure.
 */
package unnamed;

import aws.smithy.kotlin.runtime.serde.FieldTrait;
import aws.smithy.kotlin.runtime.serde.Serializer;
import aws.smithy.kotlin.runtime.serde.StructSerializer;
import kotlin.jvm.internal.Intrinsics;

public abstract class TokenRequestSerializersKt {
    public static final void serializeTokenRequest(Serializer serializer, CreateOAuth2TokenRequestBody input) {
        Intrinsics.checkNotNullParameter(serializer, "serializer");
        Intrinsics.checkNotNullParameter(input, "input");
        FieldKind.StringKind kind = FieldKind.StringKind.INSTANCE;
        // All six descriptors share the string kind and differ only in their JSON name. They are
        // rebuilt on every call.
        StructDescriptor structDescriptor = new StructDescriptor(kind, new FieldTrait[]{new JsonName("clientId")});
        StructDescriptor structDescriptor2 = new StructDescriptor(kind, new FieldTrait[]{new JsonName("code")});
        StructDescriptor structDescriptor3 = new StructDescriptor(kind, new FieldTrait[]{new JsonName("codeVerifier")});
        StructDescriptor structDescriptor4 = new StructDescriptor(kind, new FieldTrait[]{new JsonName("grantType")});
        StructDescriptor structDescriptor5 = new StructDescriptor(kind, new FieldTrait[]{new JsonName("redirectUri")});
        StructDescriptor structDescriptor6 = new StructDescriptor(kind, new FieldTrait[]{new JsonName("refreshToken")});
        ObjectDescriptor.Builder builder = new ObjectDescriptor.Builder();
        // All fields are declared up front, including the optional ones that may never be passed.
        builder.field(structDescriptor);
        builder.field(structDescriptor2);
        builder.field(structDescriptor3);
        builder.field(structDescriptor4);
        builder.field(structDescriptor5);
        builder.field(structDescriptor6);
        StructSerializer structSerializer = serializer.f(builder.build());
        // clientId and grantType are always passed; the remaining four are passed only when they
        // are non-null.
        structSerializer.i(structDescriptor, input.getClientId());
        structSerializer.i(structDescriptor4, input.getGrantType());
        String code = input.getCode();
        // A null code never reaches i. The same applies to redirectUri, codeVerifier and
        // refreshToken below.
        if (code != null) {
            structSerializer.i(structDescriptor2, code);
        }
        String redirectUri = input.getRedirectUri();
        if (redirectUri != null) {
            structSerializer.i(structDescriptor5, redirectUri);
        }
        String codeVerifier = input.getCodeVerifier();
        if (codeVerifier != null) {
            structSerializer.i(structDescriptor3, codeVerifier);
        }
        String refreshToken = input.getRefreshToken();
        if (refreshToken != null) {
            structSerializer.i(structDescriptor6, refreshToken);
        }
        // Called after every field, so any new field must be passed before this line.
        structSerializer.h();
    }
}
