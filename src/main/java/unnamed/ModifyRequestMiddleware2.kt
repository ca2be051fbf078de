/*
 * Middleware that runs each request through the given ModifyRequest transform, hands the modified
 * request to the next handler and returns that handler's response unchanged.
 */
package unnamed

import aws.smithy.kotlin.runtime.io.Handler
import aws.smithy.kotlin.runtime.io.middleware.Middleware
import aws.smithy.kotlin.runtime.io.middleware.ModifyRequest

class ModifyRequestMiddleware2<Request, Response>(private val transform: ModifyRequest<Request>) : Middleware<Request, Response> {
    override suspend fun <H : Handler<Request, Response>> handle(req: Request, next: H): Response {
        val modified = transform.modifyRequest(req)
        return next.call(modified)
    }
}
