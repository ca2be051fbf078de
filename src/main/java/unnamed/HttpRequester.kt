package unnamed

import com.belrorel.dwarflab.net.api.netapi.NetHttpApi
import com.belrorel.voiceassistant.network.internet.CellularRouteSelector
import com.belrorel.voiceassistant.network.internet.CellularRouteSelector.Route
import okhttp3.OkHttpClient

/**
 * HTTP请求统一工具
 * 封装网络引擎获取逻辑，提供统一的请求执行入口
 */
object HttpRequester {

    /**
     * The client is built on the first getClient call and reused after that. Kotlin's default lazy
     * is synchronized, so concurrent first calls still build only one client.
     */
    private val clientLazy: Lazy<OkHttpClient> = lazy {
        createClient()
    }

    private fun createClient(): OkHttpClient {
        return NetworkManagerHolder.getInstance().buildClient()
    }

    fun getClient(): OkHttpClient {
        return clientLazy.value
    }

    /**
     * 使用默认目标地址执行缓存请求
     * @param block 使用NetHttpApi执行的请求块
     */
    suspend fun <T> executeCachedDefault(block: suspend (NetHttpApi) -> T): T {
        // The block's API wraps clientSource.client from the selector, not getClient() directly.
        return CellularRouteSelector.connectWithFallback(this.getClient(), RetrofitManager.baseUrl, isOpenAICompatible = true) { clientSource ->
            block(NetHttpApi(clientSource.client)) }
    }

    /**
     * 使用指定地址执行缓存请求
     * @param url 目标地址
     * @param block 使用NetHttpApi执行的请求块
     */
    suspend fun <T> executeCachedUrlWrapped(url: String, block: suspend (NetHttpApi) -> T): T {
        return CellularRouteSelector.connectWithFallback(this.getClient(), url, isOpenAICompatible = true) { clientSource ->
            block(NetHttpApi(clientSource.client))
        }
    }

    /**
     * 使用默认目标地址执行不缓存请求
     * @param block 使用NetHttpApi执行的请求块
     */
    suspend fun <T> executeUncachedDefault(block: suspend (NetHttpApi) -> T): T {
        // Passes reuseNetworkDnsInRetry = false and leaves out isOpenAICompatible, so that falls back to the
        // selector's default.
        return CellularRouteSelector.connectWithFallback(this.getClient(), RetrofitManager.baseUrl, reuseNetworkDnsInRetry = false) { clientSource ->
            block(NetHttpApi(clientSource.client)) }
    }

    /**
     * 使用指定地址执行缓存请求
     * @param block 使用Route执行的请求块
     */
    suspend fun <T> executeCachedUrl(url: String, block: suspend (Route) -> T): T {
        // Hands the Route to block as it is, instead of building a NetHttpApi.
        return CellularRouteSelector.connectWithFallback(this.getClient(), url, isOpenAICompatible = true, connect = block)
    }

    /**
     * 使用指定地址执行不缓存请求
     * @param block 使用Route执行的请求块
     */
    suspend fun <T> executeUncachedUrl(url: String, block: suspend (Route) -> T): T {
        return CellularRouteSelector.connectWithFallback(this.getClient(), url, reuseNetworkDnsInRetry = false, connect = block)
    }
}
