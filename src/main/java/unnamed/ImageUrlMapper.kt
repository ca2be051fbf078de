package unnamed

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

/**
 * Device album URLs carry the device address they were listed under. A URL whose host is an IPv4
 * address is pointed at the device's current address; any other model passes unchanged.
 */
object ImageUrlMapper {
    private val IPV4 = Regex("""\d{1,3}(\.\d{1,3}){3}""")

    fun map(url: String): String {
        val parsed = url.toHttpUrlOrNull() ?: return url
        val current = IpConfigManager.getInstance().ipAddress
        if (!IPV4.matches(parsed.host) || !IPV4.matches(current) || parsed.host == current) return url
        return parsed.newBuilder().host(current).build().toString()
    }
}
