package unnamed

import aws.smithy.kotlin.runtime.net.HostResolver
import java.net.InetAddress
import kotlinx.coroutines.runBlocking
import okhttp3.Dns

/**
 * HostResolverDns 是 HostResolver 接口的适配器类，
 * 允许将 HostResolver 接口的实现适配为 OkHttp 的 Dns 接口。
 * 
 * 这个类的作用是在 SDK 适配层与 OkHttp 网络库之间提供桥梁，
 * 使得 SDK 的自定义域名解析功能能够被 OkHttp 网络客户端使用。
 *
 * @param hr HostResolver 接口的实现实例，用于执行实际的域名解析
 */
class HostResolverDns constructor(private val hr: HostResolver) : Dns {
    /**
     * 执行域名解析的方法，实现 OkHttp Dns 接口的 lookup 方法。
     * 
     * 该方法将主机名解析为 IP 地址列表，内部使用协程 runBlocking 来调用
     * HostResolver 的异步 resolve 方法，并将其转换为同步行为以满足 OkHttp 的接口要求。
     *
     * @param hostname 需要解析的主机名
     * @return 解析得到的 IP 地址列表（InetAddress 类型）
     */
    override fun lookup(hostname: String): List<InetAddress> {
        // runBlocking holds OkHttp's calling thread until resolve finishes. An exception thrown by
        // resolve leaves lookup unchanged, and addresses keep the order resolve returned.
        return runBlocking {
            // 使用 HostResolver 的异步解析方法获取地址列表
            val resolvedAddresses = hr.resolve(hostname)
            // 将 HostAddress 转换为 InetAddress 以满足 OkHttp Dns 接口要求
            resolvedAddresses.map { address ->
                HostAddressMapper.toInetAddress(address)
            }
        }
    }
}
