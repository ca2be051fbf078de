/*
 * Turns the HTTP response of an abort-multipart-upload call into an AbortMultipartUploadResponse.
 * A non-success status goes to ErrorDeserializer. On success, only the x-amz-request-charged
 * header is read and mapped to a RequestCharged value. The payload is used only on the error path.
 */
package unnamed;

import aws.smithy.kotlin.runtime.http.HttpCall;
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer;
import aws.smithy.kotlin.runtime.http.response.HttpResponse;

import kotlin.KotlinNothingValueException;
import kotlin.jvm.internal.Intrinsics;

public final class RequestChargedDeserializer implements HttpDeserializer.NonStreaming {
    @Override
    public AbortMultipartUploadResponse a(ExecutionContext executionContext,
                                          HttpCall httpCall,
                                          byte[] payload) {
        // The payload is not null-checked, since only the error path passes it on.
        Intrinsics.checkNotNullParameter(executionContext, "context");
        Intrinsics.checkNotNullParameter(httpCall, "call");
        HttpResponse response = httpCall.getResponse();
        // If throwError ever returns without throwing, the next line throws
        // KotlinNothingValueException, so a failed status never reaches the builder.
        if (!HttpStatusChecker.isSuccess(response.getStatus())) {
            ErrorDeserializer.throwError(executionContext, httpCall, payload);
            throw new KotlinNothingValueException();
        }
        AbortMultipartUploadResponse.AbortMultipartUploadResponseBuilder builder =
            new AbortMultipartUploadResponse.AbortMultipartUploadResponseBuilder();
        // The header value is cast to String, so a header entry of another type fails here with
        // ClassCastException.
        String requestCharged = (String) response.getHeaders().get("x-amz-request-charged");
        // A missing header leaves requestCharged null. A present one is converted by
        // RequestCharged.Companion.fromValue.
        builder.setRequestCharged(
            requestCharged != null ? RequestCharged.Companion.fromValue(requestCharged) : null
        );
        builder.self();
        return builder.build();
    }
}
