/*
 * S3 response deserializer for the TooManyParts error: it calls f on the HTTP call, then calls b
 * on a new TooManyParts.a builder and returns what the builder's a produces.
 */
package unnamed;

import aws.sdk.kotlin.services.s3.model.TooManyParts;
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer;
import kotlin.jvm.internal.Intrinsics;

public final class TooManyPartsDeserializer implements HttpDeserializer.NonStreaming {
    @Override
    public TooManyParts a(OperationContext context, aws.smithy.kotlin.runtime.http.e call, byte[] payload) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(call, "call");
        call.f();
        TooManyParts.a builder = new TooManyParts.a();
        builder.b();
        return builder.a();
    }
}
