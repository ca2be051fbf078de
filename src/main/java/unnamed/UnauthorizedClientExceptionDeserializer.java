/*
 * Turns an HTTP error response into an UnauthorizedClientException: a builder is created, filled
 * by ErrorBodyParser when a body is present, then built and returned.
 */
package unnamed;

import aws.sdk.kotlin.runtime.auth.credentials.internal.ssooidc.model.UnauthorizedClientException;
import aws.smithy.kotlin.runtime.http.HttpCall;
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer;
import kotlin.jvm.internal.Intrinsics;

public final class UnauthorizedClientExceptionDeserializer implements HttpDeserializer.NonStreaming {
    @Override
    public UnauthorizedClientException deserialize(OperationContext context, HttpCall call, byte[] bytes) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(call, "call");
        // Called before any parsing; its result is discarded.
        call.f();
        UnauthorizedClientException.Builder builder = new UnauthorizedClientException.Builder();
        // With a null body, parsing is skipped and the exception is built from an untouched
        // builder.
        if (bytes != null) {
            ErrorBodyParser.parse(builder, bytes);
        }
        builder.b();
        return builder.a();
    }
}
