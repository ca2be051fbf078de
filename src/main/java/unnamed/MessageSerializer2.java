/*
 * Turns an OAuth2 token request body into bytes: a fresh JsonSerializer2 is filled by
 * serializeTokenRequest and its buffer is returned, so each call is independent.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public abstract class MessageSerializer2 {
    public static final byte[] toBytes(CreateOAuth2TokenRequestBody createOAuth2TokenRequestBody) {
        Intrinsics.checkNotNullParameter(createOAuth2TokenRequestBody, "input");
        JsonSerializer2 jsonSerializer2 = new JsonSerializer2();
        TokenRequestSerializersKt.serializeTokenRequest(jsonSerializer2, createOAuth2TokenRequestBody);
        return jsonSerializer2.toByteArray();
    }
}
