/*
 * Adapts an HttpClientEngine to the operation Handler interface. call, sendWrapped and sendRequest
 * each build or take an HttpRequest and pass it to executeRequest. call uses the operation's own
 * context, while the others use a fresh ExecutionContext. executeRequest runs the engine's
 * roundTrip in a new coroutine and awaits the resulting HttpCall.
 */
package unnamed

import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.engine.HttpClientEngine
import aws.smithy.kotlin.runtime.http.engine.HttpClientEngineClosedException
import aws.smithy.kotlin.runtime.http.request.HttpRequest
import aws.smithy.kotlin.runtime.io.Handler
import kotlinx.coroutines.async
import kotlinx.coroutines.job
import kotlinx.coroutines.newCoroutineContext
import kotlin.coroutines.coroutineContext

/**
 * Wrapper for [HttpClientEngine] as an operation [Handler].
 */
class HttpEngineHandler(val engine: HttpClientEngine) : Handler<OperationRequest<HttpRequestBuilder>, HttpCall> {

    /**
     * The main entry point for the handler
     */
    override suspend fun call(input: OperationRequest<HttpRequestBuilder>): HttpCall {
        val call = executeRequest(input.context, input.subject.build())
        return call
    }

    suspend fun sendWrapped(builder: HttpRequestBuilder): HttpCall = sendRequest(builder.build())

    suspend fun sendRequest(r: HttpRequest): HttpCall = executeRequest(ExecutionContext(), r)

    suspend fun executeRequest(executionContext: ExecutionContext, r: HttpRequest): HttpCall {
        // Fails fast with HttpClientEngineClosedException once the engine's job is no longer
        // active, before any request starts.
        if (!engine.coroutineContext.job.isActive) {
            throw HttpClientEngineClosedException()
        }

        // Create a context to execute the request.
        val context = engine.newCoroutineContext(coroutineContext)
        val callContext = context + CallContextElement(context)

        return engine.async(callContext) {
            // await suspends until roundTrip finishes and rethrows any exception it raises.
            engine.roundTrip(executionContext, r)
        }.await()
    }
}
