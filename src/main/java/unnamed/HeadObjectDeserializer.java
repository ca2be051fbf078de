/*
 * Turns an HTTP response carrying server-side-encryption headers into a typed result. A
 * non-success status goes to an error parser. A success fills a builder from four encryption
 * headers and an optional body, then applies defaults and builds.
 */
package unnamed;

import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer;
import aws.smithy.kotlin.runtime.http.response.HttpResponse;

import aws.smithy.kotlin.runtime.http.HttpCall;

import kotlin.KotlinNothingValueException;
import kotlin.jvm.internal.Intrinsics;

public final class HeadObjectDeserializer implements HttpDeserializer.NonStreaming {
    @Override
    public EncryptionHeadersResponse deserialize(ExecutionContext context, HttpCall call, byte[] bytes) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(call, "call");
        HttpResponse response = call.getResponse();
        if (!HttpStatusChecker.isSuccess(response.getStatus())) {
            EncryptionHeadersResponseParser.throwError(context, call, bytes);
            // Ends the branch if throwError returns; KotlinNothingValueException marks a point the
            // code treats as unreachable.
            throw new KotlinNothingValueException();
        }
        EncryptionHeadersResponse.Builder builder = new EncryptionHeadersResponse.Builder();
        String bucketKeyEnabled = (String) response.getHeaders().get("x-amz-server-side-encryption-bucket-key-enabled");
        // A missing header leaves the flag null rather than false; any present value other than a
        // case-insensitive "true" parses to false.
        builder.setBucketKeyEnabled(bucketKeyEnabled != null ? Boolean.valueOf(Boolean.parseBoolean(bucketKeyEnabled)) : null);
        builder.setEncryptionContext((String) response.getHeaders().get("x-amz-server-side-encryption-context"));
        builder.setKmsKeyId((String) response.getHeaders().get("x-amz-server-side-encryption-aws-kms-key-id"));
        String serverSideEncryption = (String) response.getHeaders().get("x-amz-server-side-encryption");
        // Maps the raw header text to the encryption value through the companion lookup; a missing
        // header leaves the field null.
        builder.setServerSideEncryption(serverSideEncryption != null ? ServerSideEncryption.INSTANCE.fromValue(serverSideEncryption) : null);
        // The body is optional; without bytes only the headers fill the builder.
        if (bytes != null) {
            EncryptionHeadersResponseParser.readPayload(builder, bytes);
        }
        // Runs after both headers and payload have been applied, right before build.
        builder.applyDefaults();
        return builder.build();
    }
}
