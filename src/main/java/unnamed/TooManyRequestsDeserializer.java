/*
 * Turns an HTTP error response into a TooManyRequestsError. A builder is created and filled from
 * the body by TooManyRequestsErrorBodyDeserializer when a payload exists, then b and a are called
 * on it to produce the error.
 */
package unnamed;

import aws.sdk.kotlin.runtime.auth.credentials.internal.signin.model.TooManyRequestsError;
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer;

public final class TooManyRequestsDeserializer implements HttpDeserializer.NonStreaming {

    @Override
    public TooManyRequestsError a(nf3 context, aws.smithy.kotlin.runtime.http.e call, byte[] payload) {

        call.f();

        // Prepare an error response builder for TooManyRequestsError
        TooManyRequestsError.a errorResponseBuilder = new TooManyRequestsError.a();

        // Deserialize the response to a builder object
        if (payload != null) {
            TooManyRequestsErrorBodyDeserializer.deserialize(errorResponseBuilder, payload);
        }

        ((TooManyRequestsError.a) errorResponseBuilder).b();

        TooManyRequestsError errorResponse = ((TooManyRequestsError.a) errorResponseBuilder).a();

        return errorResponse;
    }
}
