/*
 * Default bodies for each interceptor hook, with the interceptor passed as an explicit first
 * argument. Hooks that return void only hand their context to ak4.j. Each hook that takes a
 * Continuation forwards to a matching output helper, and that helper returns the value of one
 * accessor on the context. The response hooks read e(), the protocol response hook d(), the
 * protocol request hooks c() and the request hook a().
 */
package unnamed;

import aws.smithy.kotlin.runtime.client.Interceptor;
import aws.smithy.kotlin.runtime.client.ProtocolRequestInterceptorContext;
import aws.smithy.kotlin.runtime.client.ProtocolResponseInterceptorContext;
import aws.smithy.kotlin.runtime.client.RequestInterceptorContext;
import aws.smithy.kotlin.runtime.client.ResponseInterceptorContext;

import kotlin.coroutines.Continuation;

public abstract class InterceptorDispatch {
    public static void readAfterAttempt(Interceptor interceptor, ResponseInterceptorContext context) {
        ak4.j(context, "context");
    }

    /**
     * The default result is whatever responseOutput returns, which is context.e().
     */
    public static Object modifyResponse(Interceptor interceptor, ResponseInterceptorContext context, Continuation continuation) {
        return responseOutput(interceptor, context, continuation);
    }

    public static void readAfterDeserialization(Interceptor interceptor, ResponseInterceptorContext context) {
        ak4.j(context, "context");
    }

    /**
     * Goes through its own helper, but that helper reads the same accessor e() as responseOutput,
     * so both response hooks give the same value by default.
     */
    public static Object modifyResponseAfterTransmit(Interceptor interceptor, ResponseInterceptorContext context, Continuation continuation) {
        return responseOutputAfterTransmit(interceptor, context, continuation);
    }

    /**
     * Protocol-level response hook; its helper reads context.d() rather than the e() used by the
     * two non-protocol response hooks.
     */
    public static Object modifyProtocolResponse(Interceptor interceptor, ProtocolResponseInterceptorContext context, Continuation continuation) {
        return protocolResponseOutput(interceptor, context, continuation);
    }

    /**
     * This hook and the before-signing and before-retry variants below each reach a helper
     * returning context.c(), so all three give the same value by default.
     */
    public static Object modifyProtocolRequest(Interceptor interceptor, ProtocolRequestInterceptorContext context, Continuation continuation) {
        return protocolRequestOutput(interceptor, context, continuation);
    }

    /**
     * The only hook on a RequestInterceptorContext that returns a value; its helper reads
     * context.a().
     */
    public static Object modifyRequest(Interceptor interceptor, RequestInterceptorContext context, Continuation continuation) {
        return requestOutput(interceptor, context, continuation);
    }

    public static Object modifyProtocolRequestBeforeSigning(Interceptor interceptor, ProtocolRequestInterceptorContext context, Continuation continuation) {
        return protocolRequestOutputBeforeSigning(interceptor, context, continuation);
    }

    public static Object modifyProtocolRequestBeforeRetry(Interceptor interceptor, ProtocolRequestInterceptorContext context, Continuation continuation) {
        return protocolRequestOutputBeforeRetry(interceptor, context, continuation);
    }

    /**
     * This and the following void read hooks do nothing beyond passing context to ak4.j.
     */
    public static void readBeforeSigning(Interceptor interceptor, ProtocolRequestInterceptorContext context) {
        ak4.j(context, "context");
    }

    public static void readBeforeAttempt(Interceptor interceptor, ProtocolRequestInterceptorContext context) {
        ak4.j(context, "context");
    }

    public static void readAfterDeserializationProtocol(Interceptor interceptor, ProtocolResponseInterceptorContext context) {
        ak4.j(context, "context");
    }

    public static void readAfterSerialization(Interceptor interceptor, ProtocolRequestInterceptorContext context) {
        ak4.j(context, "context");
    }

    public static void readAfterTransmitProtocol(Interceptor interceptor, ProtocolResponseInterceptorContext context) {
        ak4.j(context, "context");
    }

    public static void readAfterTransmit(Interceptor interceptor, ResponseInterceptorContext context) {
        ak4.j(context, "context");
    }

    public static void readBeforeExecution(Interceptor interceptor, RequestInterceptorContext context) {
        ak4.j(context, "context");
    }

    /**
     * Unlike the modify hooks above that take a Continuation, this one and modifyBeforeSigning and
     * modifyBeforeTransmit return void and yield no replacement value.
     */
    public static void modifyBeforeSerialization(Interceptor interceptor, RequestInterceptorContext context) {
        ak4.j(context, "context");
    }

    public static void modifyBeforeSigning(Interceptor interceptor, ProtocolRequestInterceptorContext context) {
        ak4.j(context, "context");
    }

    public static void modifyBeforeTransmit(Interceptor interceptor, ProtocolRequestInterceptorContext context) {
        ak4.j(context, "context");
    }

    /**
     * Each helper returns the accessor's value directly rather than a suspension marker, so a
     * caller of the suspending hook gets its result without suspending.
     */
    public static Object responseOutput(Interceptor interceptor, ResponseInterceptorContext context, Continuation continuation) {
        return context.e();
    }

    public static Object responseOutputAfterTransmit(Interceptor interceptor, ResponseInterceptorContext context, Continuation continuation) {
        return context.e();
    }

    /**
     * Reads d(), the protocol-level response accessor.
     */
    public static Object protocolResponseOutput(Interceptor interceptor, ProtocolResponseInterceptorContext context, Continuation continuation) {
        return context.d();
    }

    public static Object protocolRequestOutput(Interceptor interceptor, ProtocolRequestInterceptorContext context, Continuation continuation) {
        return context.c();
    }

    /**
     * Reads a(), the only accessor used on a RequestInterceptorContext.
     */
    public static Object requestOutput(Interceptor interceptor, RequestInterceptorContext context, Continuation continuation) {
        return context.a();
    }

    public static Object protocolRequestOutputBeforeSigning(Interceptor interceptor, ProtocolRequestInterceptorContext context, Continuation continuation) {
        return context.c();
    }

    /**
     * Same accessor as the other two protocol request helpers.
     */
    public static Object protocolRequestOutputBeforeRetry(Interceptor interceptor, ProtocolRequestInterceptorContext context, Continuation continuation) {
        return context.c();
    }
}
