/*
 * Turns a CreateMultipartUploadRequest into an HTTP request builder. The builder gets POST, a path
 * built from the request's q() value split on "/", an "uploads" query parameter, one header per
 * non-null optional field and one header per metadata entry. Unset fields add nothing, so the
 * request carries only what the caller filled in.
 */
package unnamed;

import aws.smithy.kotlin.runtime.http.operation.HttpSerializer;

import java.util.Collection;
import java.util.Map;
import java.util.Set;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.text.StringsKt;
import okhttp3.HttpUrl;

public final class CreateMultipartUploadSerializer implements HttpSerializer.NonStreaming {

    @Override
    public HttpRequestBuilder b(ExecutionContext context, Object input) {
        return buildRequest(context, (CreateMultipartUploadRequest) input);
    }

    public HttpRequestBuilder buildRequest(
            ExecutionContext context,
            final CreateMultipartUploadRequest input
    ) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(input, "input");
        final HttpRequestBuilder requestBuilder = new HttpRequestBuilder();
        requestBuilder.j(HttpMethod.POST);
        final HttpUrl.Builder builder = requestBuilder.h();
        // The path is built from q(), so a null value is rejected with IllegalArgumentException
        // before any segment is added.
        if (input.q() == null) {
            throw new IllegalArgumentException("key is bound to the URI and must not be null");
        }
        builder.getPath().encodedSegments(segments -> {
            // Each "/"-separated piece is label-encoded on its own so the separators stay literal;
            // for example "docs/a b.txt" becomes the segment "docs" and an encoded "a b.txt".
            // Empty pieces are kept, so a leading or doubled "/" yields an empty segment.
            final Iterable parts = (Iterable) StringsKt.split(input.q(), new String[]{"/"}, false, 0);
            for (final Object part : parts) {
                final String it = (String) part;
                ((Collection) segments).add(PathEncodings.Companion.getLabelEncoding().encode(it));
            }
            return Unit.INSTANCE;
        });
        builder.getParameters().getDecodedParameters().put("uploads", "");
        final HttpHeaders headers = requestBuilder.e();
        input.a();
        if (input.c() != null) {
            // The Boolean is written with String.valueOf, giving "true" or "false".
            headers.append("x-amz-server-side-encryption-bucket-key-enabled", String.valueOf(input.c().booleanValue()));
        }
        if (input.d() != null) {
            headers.append("Cache-Control", input.d());
        }
        if (input.e() != null) {
            headers.append("x-amz-checksum-algorithm", input.e().a());
        }
        if (input.f() != null) {
            headers.append("x-amz-checksum-type", input.f().a());
        }
        if (input.g() != null) {
            headers.append("Content-Disposition", input.g());
        }
        if (input.h() != null) {
            headers.append("Content-Encoding", input.h());
        }
        if (input.i() != null) {
            headers.append("Content-Language", input.i());
        }
        if (input.j() != null) {
            headers.append("Content-Type", input.j());
        }
        if (input.k() != null) {
            headers.append("x-amz-expected-bucket-owner", input.k());
        }
        // Timestamps use fixed formats: this one is rendered as RFC 5322 text, and the object-lock
        // retention date below as ISO 8601.
        if (input.l() != null) {
            headers.append("Expires", input.l().g(TimestampFormat.RFC_5322));
        }
        if (input.m() != null) {
            headers.append("x-amz-grant-full-control", input.m());
        }
        if (input.n() != null) {
            headers.append("x-amz-grant-read", input.n());
        }
        if (input.o() != null) {
            headers.append("x-amz-grant-read-acp", input.o());
        }
        if (input.p() != null) {
            headers.append("x-amz-grant-write-acp", input.p());
        }
        input.s();
        input.t();
        if (input.u() != null) {
            headers.append("x-amz-object-lock-retain-until-date", input.u().g(TimestampFormat.ISO_8601));
        }
        input.v();
        if (input.x() != null) {
            headers.append("x-amz-server-side-encryption-customer-algorithm", input.x());
        }
        if (input.y() != null) {
            headers.append("x-amz-server-side-encryption-customer-key", input.y());
        }
        if (input.z() != null) {
            headers.append("x-amz-server-side-encryption-customer-key-MD5", input.z());
        }
        if (input.A() != null) {
            headers.append("x-amz-server-side-encryption-context", input.A());
        }
        if (input.B() != null) {
            headers.append("x-amz-server-side-encryption-aws-kms-key-id", input.B());
        }
        if (input.w() != null) {
            headers.append("x-amz-server-side-encryption", input.w().a());
        }
        input.C();
        if (input.D() != null) {
            headers.append("x-amz-tagging", input.D());
        }
        if (input.E() != null) {
            headers.append("x-amz-website-redirect-location", input.E());
        }
        // Each metadata entry becomes its own header named "x-amz-meta-" plus the key; for example
        // {"owner": "ops"} gives the header x-amz-meta-owner: ops. Keys are appended as given,
        // with no encoding or case change here.
        final Map map = input.r();
        if (map != null) {
            for (final Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                final String key = (String) entry.getKey();
                headers.append("x-amz-meta-" + key, (String) entry.getValue());
            }
        }
        return requestBuilder;
    }

}
