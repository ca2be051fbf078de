package unnamed

import com.belrorel.dwarflab.ui.webview.LocalProxyRequest
import okhttp3.Response

/**
 * 代理服务器配置
 * 使用 IPv4 回环地址 127.0.0.1
 */
object ProxyServerConfig : ProxyServer() {

    override val host: String get() = HOST

    override val port: Int get() = PORT

    /**
     * Each returned lambda delegates the request straight to TryAllEntriesAction.
     */
    override fun createProvider(): suspend (request: LocalProxyRequest) -> Response = {
        TryAllEntriesAction.invoke(it)
    }

    // 代理服务器地址
    const val HOST = "127.0.0.1"

    // 代理服务器端口
    const val PORT = 18080
}
