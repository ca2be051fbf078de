/*
 * Holds the state of one HTTP attempt: the request, a replaceable response, the protocol request
 * and response, and the execution context. It exposes them through the single-letter accessors of
 * the interceptor context interface. Only response can change after construction, through
 * setResponse. equals, hashCode and toString all include it along with the other four fields.
 */
package unnamed;

import aws.smithy.kotlin.runtime.client.ResponseInterceptorContext;
import aws.smithy.kotlin.runtime.http.request.HttpRequest;
import aws.smithy.kotlin.runtime.http.response.HttpResponse;

/**
 * [ResponseInterceptorContext] implementation
 */
public final class HttpAttemptContext implements ResponseInterceptorContext {
    /**
     * The request
     */
    public final Object request;
    /**
     * The response
     */
    public Object response;
    /**
     * The protocol specific request
     */
    public final HttpRequest protocolRequest;
    /**
     * The protocol specific response
     */
    public final HttpResponse protocolResponse;
    /**
     * The associated execution context
     */
    public final nf3 executionContext;

    public HttpAttemptContext(Object request, Object response, HttpRequest protocolRequest, HttpResponse protocolResponse, nf3 executionContext) {
        // Only protocolRequest and executionContext are passed to ak4.j. Likewise, hashCode
        // dereferences just these two and guards request and protocolResponse against null.
        ak4.j(protocolRequest, "protocolRequest");

        ak4.j(executionContext, "executionContext");
        this.request = request;
        this.response = response;
        this.protocolRequest = protocolRequest;

        this.protocolResponse = protocolResponse;

        this.executionContext = executionContext;
    }

    /** Returns the request. */
    @Override
    public Object a() {
        return this.request;
    }

    /** Returns the execution context. */
    @Override
    public nf3 b() {
        return this.executionContext;
    }

    /** Returns the response. */
    @Override
    public Object e() {
        return this.response;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof HttpAttemptContext)) {
            return false;
        } else {
            HttpAttemptContext that = (HttpAttemptContext) other;
            if (!ak4.e(this.request, that.request)) {
                return false;
            } else if (!l88.d(this.response, that.response)) {
                return false;
            } else if (!ak4.e(this.protocolRequest, that.protocolRequest)) {
                return false;
            } else if (!ak4.e(this.protocolResponse, that.protocolResponse)) {
                return false;
            } else {
                return ak4.e(this.executionContext, that.executionContext);
            }
        }
    }

    /** Returns the protocol specific request. */
    @Override
    public HttpRequest c() {
        return this.protocolRequest;
    }

    /** Returns the protocol specific response. */
    @Override
    public HttpResponse d() {
        return this.protocolResponse;
    }

    /**
     * Changing the response while the object is a hash key changes its hashCode.
     */
    public void setResponse(Object response) {
        this.response = response;
    }

    @Override
    public int hashCode() {
        // Combines the five fields in declaration order with the usual multiplier of 31, and a
        // null request or protocolResponse adds 0.
        int hashCode = this.request == null ? 0 : this.request.hashCode();
        return 31 * (31
                * (31 * (31 * hashCode + l88.f(this.response)) + this.protocolRequest.hashCode())
                + (this.protocolResponse == null ? 0 : this.protocolResponse.hashCode()))
                + this.executionContext.hashCode();
    }

    @Override
    public String toString() {
        // The label reads HttpAttemptInterceptorContext rather than the class name, and the
        // response is rendered through l88.i.
        return "HttpAttemptInterceptorContext(request=" + this.request + ", response=" + l88.i(
                this.response) + ", protocolRequest=" + this.protocolRequest + ", protocolResponse=" + this.protocolResponse + ", executionContext=" + this.executionContext + ')';
    }
}
