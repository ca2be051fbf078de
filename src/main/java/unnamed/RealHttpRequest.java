/*
 * Immutable implementation of the smithy-kotlin HttpRequest interface, holding the method, URL,
 * headers, body and trailing headers. The constructor rejects null for all five. equals, hashCode
 * and toString all cover the same five fields, so two requests built from equal parts are equal
 * and hash alike.
 */
package unnamed;

import aws.smithy.kotlin.runtime.http.DeferredHeaders;
import aws.smithy.kotlin.runtime.http.Headers;
import aws.smithy.kotlin.runtime.http.HttpBody;
import aws.smithy.kotlin.runtime.http.request.HttpRequest;
import kotlin.jvm.internal.Intrinsics;
import okhttp3.HttpUrl;

public final class RealHttpRequest implements HttpRequest {
    public final HttpBody body;
    public final DeferredHeaders trailingHeaders;
    public final Headers headers;
    public final HttpMethod method;
    public final HttpUrl url;

    public RealHttpRequest(HttpMethod httpMethod, HttpUrl httpUrl2, Headers headers, HttpBody body, DeferredHeaders deferredHeaders) {
        Intrinsics.checkNotNullParameter(httpMethod, "method");
        Intrinsics.checkNotNullParameter(httpUrl2, "url");
        Intrinsics.checkNotNullParameter(headers, "headers");
        Intrinsics.checkNotNullParameter(body, "body");
        Intrinsics.checkNotNullParameter(deferredHeaders, "trailingHeaders");
        this.method = httpMethod;
        this.url = httpUrl2;
        this.headers = headers;
        this.body = body;
        this.trailingHeaders = deferredHeaders;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RealHttpRequest)) {
            return false;
        }
        RealHttpRequest realHttpRequest = (RealHttpRequest) obj;
        // The method is compared by reference and the other four fields with equals, so equal
        // methods have to be the same instance.
        if (this.method != realHttpRequest.method || !Intrinsics.areEqual(this.url, realHttpRequest.url) || !Intrinsics.areEqual(this.headers, realHttpRequest.headers) || !Intrinsics.areEqual(this.body, realHttpRequest.body) || !Intrinsics.areEqual(this.trailingHeaders, realHttpRequest.trailingHeaders)) {
            return false;
        }
        return true;
    }

    @Override // aws.smithy.kotlin.runtime.http.request.HttpRequest
    public HttpBody getBody() {
        return this.body;
    }

    public DeferredHeaders getTrailingHeaders() {
        return this.trailingHeaders;
    }

    @Override // aws.smithy.kotlin.runtime.http.request.HttpRequest
    public Headers getHeaders() {
        return this.headers;
    }

    @Override // aws.smithy.kotlin.runtime.http.request.HttpRequest
    public HttpMethod getMethod() {
        return this.method;
    }

    @Override // aws.smithy.kotlin.runtime.http.request.HttpRequest
    public HttpUrl getUrl() {
        return this.url;
    }

    @Override
    public int hashCode() {
        // Folds the fields in order method, url, headers, body, trailingHeaders as
        // ((((m*31+u)*31+h)*31+b)*31+t). This uses every field that equals compares, which keeps
        // equal requests hashing alike.
        return this.trailingHeaders.hashCode() + ((this.body.hashCode() + ((this.headers.hashCode() + ((this.url.hashCode() + (this.method.hashCode() * 31)) * 31)) * 31)) * 31);
    }

    @Override
    public String toString() {
        // Prints the body and headers through their own toString, so the output depends on how
        // those types render themselves.
        return "RealHttpRequest(method=" + this.method + ", url=" + this.url + ", headers=" + this.headers + ", body=" + this.body + ", trailingHeaders=" + this.trailingHeaders + ')';
    }
}
