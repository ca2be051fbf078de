/*
 * Builds a SlowDownException from an HTTP response. After the argument checks and call.f(), a
 * non-null body is read into the builder, then b() and a() finish it. A null body leaves the
 * builder's defaults.
 */
package unnamed;

import aws.sdk.kotlin.runtime.auth.credentials.internal.ssooidc.model.SlowDownException;
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer;

public final class SlowDownExceptionDeserializer implements HttpDeserializer.NonStreaming {
    @Override
    public SlowDownException a(
            nf3 context,
            aws.smithy.kotlin.runtime.http.e call,
            byte[] body
    ) {
        ak4.j(context, "context");
        ak4.j(call, "call");
        call.f();
        SlowDownException.a builder = new SlowDownException.a();
        if (body != null) {
            SlowDownExceptionDeserializer2.deserialize(builder, body);
        }
        builder.b();
        return builder.a();
    }
}
