/*
 * Deserializes the S3 InvalidRequest error for a non-streaming HTTP call: after null checks on
 * context and call, it returns a new InvalidRequest from the model's builder.
 */
package unnamed;

import aws.sdk.kotlin.services.s3.model.InvalidRequest;
import aws.smithy.kotlin.runtime.http.HttpCall;
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer;
import kotlin.jvm.internal.Intrinsics;

public final class InvalidRequestDeserializer implements HttpDeserializer.NonStreaming {

    @Override
    public InvalidRequest a(ExecutionContext context, HttpCall call, byte[] payload) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(call, "call");
        call.f();
        InvalidRequest.a builder = new InvalidRequest.a();
        builder.b();
        InvalidRequest build = builder.a();
        return build;
    }
}
