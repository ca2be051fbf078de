package unnamed

import aws.smithy.kotlin.runtime.client.Interceptor
import aws.smithy.kotlin.runtime.client.ProtocolRequestInterceptorContext
import aws.smithy.kotlin.runtime.http.request.HttpRequest

/**
 * 根据请求动态解析目标 URL 的拦截器基类。
 *
 * 子类必须实现：
 * - [fetchEndpoint]：根据请求上下文计算目标 base URL
 * - [buildRequest]：在端点基础上组装最终 [HttpRequest]
 *
 * 端点一旦解析一次便缓存，后续请求复用。
 */
abstract class EndpointInterceptor : Interceptor {

    /** 缓存的端点 URL */
    private var endpointUrl: String? = null

    /**
     * 根据请求上下文解析目标端点 URL。此方法为挂起函数。
     *
     * @param context 请求拦截上下文
     * @return 目标 base URL；为 null 时请求保持不变
     */
    abstract suspend fun fetchEndpoint(
        context: ProtocolRequestInterceptorContext<Any, HttpRequest>,
    ): String?

    /**
     * 构建包含已解析端点的 [HttpRequest]。
     *
     * @param context 原始请求上下文
     * @param endpoint 已解析的 base URL
     * @return 包含目标 URL 的新 [HttpRequest]
     */
    abstract fun buildRequest(
        context: ProtocolRequestInterceptorContext<Any, HttpRequest>,
        endpoint: String,
    ): HttpRequest

    /**
     * 解析端点后返回新请求；没有端点时返回原请求。
     */
    override suspend fun c(
        context: ProtocolRequestInterceptorContext<Any, HttpRequest>,
    ): HttpRequest {
        // Only a non-null result is cached; null lets fetchEndpoint run again on the next request.
        // Once cached, it is never fetched again for this instance.
        endpointUrl = endpointUrl ?: fetchEndpoint(context)
        val endpoint = endpointUrl
        return if (endpoint != null) {
            buildRequest(context, endpoint)
        } else {
            context.c()
        }
    }
}
