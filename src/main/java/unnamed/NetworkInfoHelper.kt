/*
 * Stateless helpers for network data: turning a 4-byte protobuf field into dotted IPv4 text,
 * reading the current WiFi SSID, and checking dotted IPv4 strings. Each function stands alone.
 * Rejected input gives an empty string or false rather than an exception.
 */
package unnamed

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.wifi.WifiManager
import android.os.Build
import com.google.protobuf.ByteString

/**
 * 网络信息辅助工具类
 * 功能：将字节转换为IPv4字符串、获取WiFi SSID、校验IPv4字符串
 */
object NetworkInfoHelper {

    /** Callers also reach the object as `instance`. */
    val instance: NetworkInfoHelper
        get() = this

    /**
     * 将 byte 转为 "0..255" 无符号表示
     */
    private fun Byte.toUnsignedString(): String = (toInt() and 0xFF).toString()

    /**
     * 将字节 ByteString 转为标准 "xxx.xxx.xxx.xxx" IPv4 字符串
     *
     * @param byteString Protobuf 中 IPv4 字段（4字节）
     * @return 标准IPv4字符串；如果长度不是4字节，返回空串
     */
    fun formatIpv4(byteString: ByteString): String {
        val arr: ByteArray = byteString.toByteArray()
        if (arr.size != 4) return ""
        return arr.joinToString(".") { it.toUnsignedString() }
    }

    /**
     * 获取当前连接的WiFi名称（SSID）
     *
     * @param context 上下文
     * @return WiFi名称（不带引号），若当前网络不是WiFi或无法获取则为空串
     */
    fun getWifiSsid(context: Context): String {
        val appContext = context.applicationContext
        val wifiManager = appContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        // From Android 10 the SSID is read only when the active network has WiFi transport; older
        // versions read connectionInfo directly. In both branches the surrounding double quotes
        // are then stripped, so "\"Home\"" becomes Home.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val connManager =
                appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val network: Network = connManager.activeNetwork ?: return ""
            val capabilities = connManager.getNetworkCapabilities(network) ?: return ""
            if (!capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                return ""
            }
            @Suppress("DEPRECATION")
            wifiManager.connectionInfo?.ssid ?: ""
        } else {
            // Android < 10 ("Q")
            wifiManager.connectionInfo?.ssid ?: ""
        }.trim('"')
    }

    /**
     * 判断字符串是否为合法IPv4（排除0.0.0.0与255.255.255.255）
     *
     * @param ip 需要校验的IP字符串
     * @return true：合法 ; false：不合法
     */
    fun isValidIpv4(ip: String?): Boolean {
        if (ip.isNullOrBlank()) return false
        val parts = ip.split(".")
        if (parts.size != 4) return false
        // 排除全零地址和广播地址
        if (ip == "0.0.0.0" || ip == "255.255.255.255") return false
        for (seg in parts) {
            // 每段必须全为数字
            if (!seg.matches(Regex("\\d+"))) return false
            // 不允许前导零（如"01"）
            if (seg.length > 1 && seg.startsWith("0")) return false
            // A digit run too long for Int, such as "99999999999", gives null here and is
            // rejected.
            val num = seg.toIntOrNull() ?: return false
            if (num < 0 || num > 255) return false
        }
        return true
    }
}
