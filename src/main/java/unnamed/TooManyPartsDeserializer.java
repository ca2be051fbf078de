package unnamed;

import aws.sdk.kotlin.services.s3.model.TooManyParts;
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer;

public final class TooManyPartsDeserializer implements HttpDeserializer.NonStreaming {
    @Override
    public TooManyParts a(OperationContext context, aws.smithy.kotlin.runtime.http.e call, byte[] payload) {
        RuntimeChecks.checkParameter(context, "context");
        RuntimeChecks.checkParameter(call, "call");
        call.f();
        TooManyParts.a builder = new TooManyParts.a();
        builder.b();
        return builder.a();
    }
}
