/*
 * Builds the request for an operation that takes no input body. Each call makes a new builder,
 * asks for JSON with identity (uncompressed) encoding, and adds an Authorization header only when
 * a value was given at construction.
 */
package unnamed;

import aws.smithy.kotlin.runtime.http.operation.HttpSerializer;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

public final class AuthHeaderSerializer implements HttpSerializer.NonStreaming {
    public final String authorization;

    public AuthHeaderSerializer(String authorization) {
        this.authorization = authorization;
    }

    public HttpRequestBuilder serializeRequest(ExecutionContext context, Unit input) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(input, "input");
        HttpRequestBuilder builder = new HttpRequestBuilder();
        builder.h().h();
        
        HttpHeaders.append(builder, "Accept", "application/json");
        HttpHeaders.append(builder, "Accept-Encoding", "identity");
        
        // A null authorization leaves the header out entirely rather than sending an empty one.
        if (this.authorization != null) {
            HttpHeaders.append(builder, "Authorization", this.authorization);
        }
        
        return builder;
    }

    /**
     * Generic entry point; the input is cast to Unit, so an input of any other type fails the
     * cast.
     */
    @Override
    public HttpRequestBuilder serialize(ExecutionContext executionContext, Object obj) {
        return serializeRequest(executionContext, (Unit) obj);
    }
}
