/*
 * Builds an ExpiredTokenException from an HTTP response: after call.f(), a fresh builder is filled
 * from the body when one is present, then builder.b() runs before a() produces the exception.
 */
package unnamed;

import aws.sdk.kotlin.runtime.auth.credentials.internal.ssooidc.model.ExpiredTokenException;
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer;
import kotlin.jvm.internal.Intrinsics;

public final class ExpiredTokenDeserializer implements HttpDeserializer.NonStreaming {
    @Override
    public ExpiredTokenException a(RequestContext context, aws.smithy.kotlin.runtime.http.e call, byte[] body) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(call, "call");
        call.f();
        ExpiredTokenException.a builder = new ExpiredTokenException.a();
        // With a null body the exception is built with no parsed fields.
        if (body != null) {
            BodyParser.parse(builder, body);
        }
        builder.b();
        return builder.a();
    }
}
