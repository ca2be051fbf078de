/*
 * Edits each outgoing request's headers from three groups, filled from the constructor maps or the
 * public methods. The groups are applied in a fixed order: appended entries first, then overriding
 * ones, then set-missing entries. A set-missing entry is written only where h returns false for
 * that header name.
 */
package unnamed

import aws.smithy.kotlin.runtime.http.operation.ModifyRequestMiddleware

class RequestHeaderMiddleware(
    override: Map<String, String> = emptyMap(),
    append: Map<String, String> = emptyMap(),
    setMissing: Map<String, String> = emptyMap(),
) : ModifyRequestMiddleware {
    private val overrideHeaders = HeaderBuilder()
    private val appendHeaders = HeaderBuilder()
    private val setMissingHeaders = HeaderBuilder()

    /**
     * The constructor maps go through the same public methods as later calls, so both routes fill
     * the groups the same way.
     */
    init {
        override.forEach { (header, value) -> overrideHeader(header, value) }
        append.forEach { (header, value) -> appendHeader(header, value) }
        setMissing.forEach { (header, value) -> setMissingHeader(header, value) }
    }

    /**
     * The set-missing pass runs last, so its h check sees headers already written by the append
     * and override passes.
     */
    override suspend fun b(tq: MiddlewareContext): MiddlewareContext {
        appendHeaders.j().forEach { (header, values) ->
            tq.d().e().e(header, values)
        }
        overrideHeaders.j().forEach { (header, values) ->
            tq.d().e().q(header, values.toList())
        }
        setMissingHeaders.j().forEach { (header, values) ->
            if (!tq.d().e().h(header)) {
                tq.d().e().q(header, values.toList())
            }
        }
        return tq
    }

    fun overrideHeader(header: String, value: String) {
        overrideHeaders.q(header, value)
    }

    fun setMissingHeader(header: String, value: String) {
        setMissingHeaders.c(header, value)
    }

    fun appendHeader(header: String, value: String) {
        appendHeaders.c(header, value)
    }
}
