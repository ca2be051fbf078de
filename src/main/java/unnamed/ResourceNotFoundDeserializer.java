/*
 * Turns an error HTTP response into a ResourceNotFoundException. After calling f() on the call, it
 * creates the exception's builder and fills it from the body through ResourceNotFoundBodyParser
 * when a body is present. It then calls b() on the builder and returns what a() builds.
 */
package unnamed;

import aws.sdk.kotlin.runtime.auth.credentials.internal.sso.model.ResourceNotFoundException;
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Builds a {@link ResourceNotFoundException} from an error response.
 */
public final class ResourceNotFoundDeserializer implements HttpDeserializer.NonStreaming<ResourceNotFoundException> {
    @NotNull
    @Override
    public ResourceNotFoundException a(@NotNull nf3 context, @NotNull aws.smithy.kotlin.runtime.http.e call, @Nullable byte[] payload) {
        call.f();

        ResourceNotFoundException.a builder = new ResourceNotFoundException.a();

        if (payload != null) {
            ResourceNotFoundBodyParser.parse(builder, payload);
        }

        builder.b();

        return builder.a();
    }
}
