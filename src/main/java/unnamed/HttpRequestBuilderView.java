/*
 * Presents an HttpRequestBuilder as a read-only HttpRequest. The method and the object returned by
 * a() are read from the builder once, in the constructor. The url, headers and deferred headers
 * are computed from it only on first access, and that first result is returned on every later
 * call. Equality and hashing use just the builder and the allowToBuilder flag.
 */
package unnamed;

import aws.smithy.kotlin.runtime.http.DeferredHeaders;
import aws.smithy.kotlin.runtime.http.Headers;
import aws.smithy.kotlin.runtime.http.request.HttpRequest;

import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;
import kotlin.LazyKt;
import okhttp3.HttpUrl;

public final class HttpRequestBuilderView implements HttpRequest {
    public final HttpRequestBuilder builder;
    public final aws.smithy.kotlin.runtime.http.c config;
    public final Lazy deferredHeadersLazy;
    public final Lazy headersLazy;
    public final HttpMethod method;
    public final Lazy urlLazy;

    public HttpRequestBuilderView(HttpRequestBuilder builder, boolean allowToBuilder) {
        Intrinsics.checkNotNullParameter(builder, "builder");
        this.builder = builder;
        this.allowToBuilder = allowToBuilder;
        this.method = builder.f();
        // LazyKt.lazy with a plain initializer is synchronized, so concurrent first reads compute
        // each value once.
        this.urlLazy = LazyKt.lazy(() -> {
            return urlLazy$lambda$0(this);
        });
        this.headersLazy = LazyKt.lazy(() -> {
            return headersLazy$lambda$1(this);
        });
        this.config = builder.d();
        this.deferredHeadersLazy = LazyKt.lazy(() -> {
            return deferredHeadersLazy$lambda$2(this);
        });
    }

    public final boolean allowToBuilder;

    public static final HttpUrl urlLazy$lambda$0(HttpRequestBuilderView httpRequestBuilderView) {
        return httpRequestBuilderView.builder.h().b();
    }

    public static final Headers headersLazy$lambda$1(HttpRequestBuilderView httpRequestBuilderView) {
        return httpRequestBuilderView.builder.e().s();
    }

    public static final DeferredHeaders deferredHeadersLazy$lambda$2(HttpRequestBuilderView httpRequestBuilderView) {
        return httpRequestBuilderView.builder.g().s();
    }

    @Override
    public aws.smithy.kotlin.runtime.http.c a() {
        return this.config;
    }

    public final boolean getAllowToBuilder() {
        return this.allowToBuilder;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof HttpRequestBuilderView)) {
            return false;
        }
        HttpRequestBuilderView httpRequestBuilderView = (HttpRequestBuilderView) obj;
        // The cached values, method and config take no part in equality, so two views over equal
        // builders with the same flag are equal even if their cached values differ.
        return Intrinsics.areEqual(this.builder, httpRequestBuilderView.builder) && this.allowToBuilder == httpRequestBuilderView.allowToBuilder;
    }

    public final HttpRequestBuilder getBuilder() {
        return this.builder;
    }

    @Override
    public Headers getHeaders() {
        return (Headers) this.headersLazy.getValue();
    }

    @Override
    public HttpMethod getMethod() {
        return this.method;
    }

    @Override
    public HttpUrl getUrl() {
        // The first call runs builder.h().b(); later calls return that same HttpUrl.
        return (HttpUrl) this.urlLazy.getValue();
    }

    @Override
    public int hashCode() {
        // Example: a builder hash of 10 with allowToBuilder true gives 10*31 +
        // Boolean.hashCode(true) = 310 + 1231 = 1541.
        return (this.builder.hashCode() * 31) + Boolean.hashCode(this.allowToBuilder);
    }

    @Override
    public String toString() {
        HttpRequestBuilder httpRequestBuilder = this.builder;
        boolean allowToBuilder = this.allowToBuilder;
        return "HttpRequestBuilderView(builder=" + httpRequestBuilder + ", allowToBuilder=" + allowToBuilder + ")";
    }
}
