/*
 * Builds a PackedPolicyTooLargeException from an HTTP error response. When a body is present,
 * ErrorBodyParser fills the exception's builder from the payload bytes before the builder produces
 * the exception.
 */
package unnamed;

import aws.sdk.kotlin.runtime.auth.credentials.internal.sts.model.PackedPolicyTooLargeException;
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer;
import kotlin.jvm.internal.Intrinsics;

public final class PackedPolicyErrorDeserializer implements HttpDeserializer.NonStreaming {
    
    @Override // aws.smithy.kotlin.runtime.http.operation.HttpDeserializer.NonStreaming
    public PackedPolicyTooLargeException a(ExecutionContext executionContext, aws.smithy.kotlin.runtime.http.e httpCall, byte[] payload) {
        Intrinsics.checkNotNullParameter(executionContext, "context");
        Intrinsics.checkNotNullParameter(httpCall, "call");
        httpCall.f();

        PackedPolicyTooLargeException.a builder = new PackedPolicyTooLargeException.a();
        // A null payload skips parsing, so no fields are filled from the body.
        if(payload != null) {
            ErrorBodyParser.parse(builder, payload);
        }
        builder.b();
        return builder.a();
    }
}
