/*
 * Rewrites successful responses whose buffered XML body marks an Error document. The status is
 * changed to HttpStatusCode.o(), and the payload is kept for the next stage. Other responses pass
 * through unchanged.
 */
package unnamed

import aws.smithy.kotlin.runtime.client.Interceptor
import aws.smithy.kotlin.runtime.client.ProtocolResponseInterceptorContext
import aws.smithy.kotlin.runtime.http.HttpBody
import aws.smithy.kotlin.runtime.http.readAll
import aws.smithy.kotlin.runtime.http.request.HttpRequest
import aws.smithy.kotlin.runtime.http.response.HttpResponse

object XmlErrorInterceptor : Interceptor<Any, Any, HttpRequest, HttpResponse> {
    override suspend fun modifyBeforeDeserialization(
        context: ProtocolResponseInterceptorContext<Any, HttpRequest, HttpResponse>
    ): HttpResponse {
        val response = context.protocolResponse

        // Responses that are not successful go on untouched.
        if (!response.status.isSuccess()) {
            return response
        }

        // buffer the entire payload for parsing
        val bytes = response.body.readAll() ?: return response

        // a successful response may still carry an <Error> document
        val reader = xmlStreamReader(bytes)
        // If the scan throws, runCatching turns root into null. The response then keeps its
        // original status.
        val root = runCatching {
            var tok: XmlToken? = reader.b()
            // The loop stops at the first XmlToken.a or when nextToken returns null at the end of
            // input.
            while (tok !is XmlToken.a) {
                tok = reader.nextToken()
                if (tok == null) break
            }
            tok as XmlToken.a?
        }.getOrNull()

        val errorStatus = HttpStatusCode.o()
        val name = root?.b()?.a()
        // Only the exact string "Error" changes the status. A null name also leaves it as it is.
        val code = if (name == "Error") errorStatus else null

        // The body is rebuilt from the buffered bytes, so the deserializer reads the same payload
        // that was scanned here.
        return response.copy(
            status = code ?: response.status,
            body = HttpBody.fromBytes(bytes)
        )
    }
}
