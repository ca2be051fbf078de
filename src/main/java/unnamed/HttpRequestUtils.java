/*
 * Converts between immutable HTTP requests and their builders. createRequest null-checks each of
 * the five parts and wraps them in a RealHttpRequest. toBuilder goes the other way: for a
 * HttpRequestBuilderView that permits it, it hands back that view's own builder; for a
 * RealHttpRequest, it copies the method, headers, URL, body and trailing headers into a new
 * builder.
 */
package unnamed;

import aws.smithy.kotlin.runtime.http.DeferredHeaders;
import aws.smithy.kotlin.runtime.http.Headers;
import aws.smithy.kotlin.runtime.http.request.HttpRequest;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;
import okhttp3.HttpUrl;

public abstract class HttpRequestUtils {

    public static final HttpRequest createRequest(
            HttpMethod method,
            HttpUrl url,
            Headers headers,
            aws.smithy.kotlin.runtime.http.c body,
            DeferredHeaders trailingHeaders
    ) {
        Intrinsics.checkNotNullParameter(method, "method");
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(headers, "headers");
        Intrinsics.checkNotNullParameter(body, "body");
        Intrinsics.checkNotNullParameter(trailingHeaders, "trailingHeaders");

        return new RealHttpRequest(
                method,
                url,
                headers,
                body,
                trailingHeaders
        );
    }

    public static final HttpRequestBuilder toBuilder(HttpRequest request) {
        Intrinsics.checkNotNullParameter(request, "<this>");

        // The same builder object is returned, so edits made through it also change the view's
        // request. A view that disallows this throws IllegalStateException.
        if (request instanceof HttpRequestBuilderView) {
            HttpRequestBuilderView view = (HttpRequestBuilderView) request;
            if (!view.getAllowToBuilder()) {
                throw new IllegalStateException(
                        "This is an immutable HttpRequest that should not be converted to a builder"
                );
            }
            return view.getBuilder();
        }

        if (request instanceof RealHttpRequest) {
            HttpRequestBuilder builder = new HttpRequestBuilder();
            RealHttpRequest real = (RealHttpRequest) request;

            builder.setMethod(real.getMethod());
            // Headers and trailing headers are appended into the new builder's own containers; the
            // body object is set as is, not copied.
            builder.getHeaders().appendAll(real.getHeaders());
            HttpRequestBuilderUrls.setUrl(builder, real.getUrl());
            builder.setBody(real.getBody());
            builder.getTrailingHeaders().appendAll(real.getTrailingHeaders());

            return builder;
        }

        // Any other HttpRequest implementation ends here with NoWhenBranchMatchedException.
        throw new NoWhenBranchMatchedException();
    }
}
