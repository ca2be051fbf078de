/*
 * Brings the phone onto a device's Wi-Fi network and then waits until the app reports its
 * WebSocket link as connected. The echo-based connect methods check the target, make sure the
 * phone is on the target SSID and pinned, and probe the TCP port with a socket bound through the
 * same PinStore. connectOnCurrentSsid skips the join and only pins. Each path ends in
 * afterWifiReady, which records the host in ConnectionManager, binds the process network and polls
 * the shared connected flag. The companion object picks a target IP from the preferred connect
 * type and formats device MAC bytes.
 */
package unnamed

import android.content.Context
import kotlinx.coroutines.withTimeoutOrNull
import android.net.Network
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.entity.ConnectType
import com.belrorel.dwarflab.net.policy.ProcessNetworkPolicy
import com.belrorel.dwarflab.proto.BleProto
import com.belrorel.dwarflab.utils.WlanUtils
import com.belrorel.lib_base.data.local.ConnectionManager
import java.net.InetSocketAddress
import java.net.Socket
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/**
 * The PinStore passed in here is shared by every WifiBinder pin call and by probePort, so both go
 * through the same stored state.
 */
class DeviceConnector(
    private val appContext: Context,
    private val pin: PinStore
) {

    /**
     * WiFi 就绪后的统一收敛入口：
     * - 记录 host
     * - 绑定进程网络
     * - 上报绑定统计
     * - 等待 WebSocket 连接成功
     */
    private suspend fun afterWifiReady(host: String): Boolean = withContext(Dispatchers.IO) {
        // 1. 自动连接是否暂停
        if (ServiceLocator2.isAutoConnectPaused()) return@withContext false
        // Reached only when auto-connect is not paused. devIp is written below before binding, and
        // selectTargetIp later reads that same field.
        AppLog.log(TAG, "afterWifiReady host:$host")

        // 2. 记录当前 host
        ConnectionManager.instance.devIp = host

        // 3. 绑定进程到当前 WiFi 网络（ProcessNetworkPolicy）
        val ok = ProcessNetworkPolicy.bindForDeviceConnect(host, "deviceConnector.afterWifiReady")
        // The bind result is only logged. The stats report and the WebSocket wait run even when
        // binding returns false.
        AppLog.log(TAG, "afterWifiReady bindForConnectType result:$ok")

        // 4. 上报绑定统计
        BindStatsReporter.instance.report("deviceConnector")

        // 5. 等待 WebSocket 连接成功
        return@withContext waitWebSocketConnected()
    }


    /**
     * 使用 echo 中的 AP 信息连接：
     * 1. ensureOnSsidAndPin(ap.ssid)
     * 2. probePort(ip, port)
     * 3. afterWifiReady(ip)
     */
    suspend fun connectByEchoPreferAp(echo: BleProto.DwarfEcho, port: Int): Boolean = withContext(Dispatchers.IO) {
        val ssid = echo.ap.ssid
        // The blank check below also rejects a null result from formatIpv4.
        val ip = NetworkInfoHelper.instance.formatIpv4(echo.ap.ipv4)

        // 前置校验：AP 信息必须完整，ssid 与 ip 均不能为空
        if (ssid.isNullOrBlank() || ip.isNullOrBlank()) {
            AppLog.log(TAG, "connectByEchoPreferAp AP 信息非法 ssid:$ssid ip:$ip")
            return@withContext false
        }

        // The decoded AP password is used only when it is non-blank. Otherwise the password stored
        // under echo.name is used, which may be null; ensureOnSsidAndPin turns null into an empty
        // string before joining.
        val password = PasswordDecoder.instance.decodeApPassword(echo)
            ?.takeIf { it.isNotBlank() }
            ?: ConnectionManager.instance.getWifiPassword(echo.name)

        AppLog.log(TAG, "connectByEchoPreferAp targetSsid:$ssid ip:$ip")

        // 1. 确保连接到目标 SSID
        val ensureOk = ensureOnSsidAndPin(ssid, password)
        // False here means either the Wi-Fi join or the pin failed, so no port probe or binding is
        // attempted.
        if (!ensureOk) {
            AppLog.log(TAG, "connectByEchoPreferAp ensureOnSsidAndPin 失败")
            return@withContext false
        }

        // 2. 端口探活
        if (!probePort(ip, port)) {
            // Unlike connectOnCurrentSsid, a closed port ends this path before any process
            // binding.
            AppLog.log(TAG, "connectByEchoPreferAp 探活失败 ip:$ip")
            return@withContext false
        }

        // 3. 绑定并等待 WebSocket
        return@withContext afterWifiReady(ip)
    }

    /**
     * 使用 echo 中的 STA 信息连接：
     * 同 connectByEchoPreferAp，但用 sta.ssid 和 sta.ipv4
     */
    suspend fun connectByEchoPreferSta(echo: BleProto.DwarfEcho, port: Int): Boolean = withContext(Dispatchers.IO) {
        val targetSsid = echo.sta.ssid
        val ip = NetworkInfoHelper.instance.formatIpv4(echo.sta.ipv4)
        // hasSta and hasIpv4 check that the fields are present, and isValidIpv4 then checks the
        // formatted text, so all three must hold.
        val staReady = echo.hasSta() && echo.sta.hasIpv4() && NetworkInfoHelper.instance.isValidIpv4(ip)
        // 前置校验：STA 信息必须完整，且 ip 为有效 IPv4
        if (!staReady || targetSsid.isNullOrBlank()) {
            AppLog.log(TAG, "connectByEchoPreferSta STA 信息非法 ssid:$targetSsid ip:$ip")
            return@withContext false
        }

        // This path has no stored-password fallback: a missing STA password becomes an empty
        // string.
        val password = PasswordDecoder.instance.decodeStaPassword(echo) ?: ""

        AppLog.log(TAG, "connectByEchoPreferSta targetSsid:$targetSsid ip:$ip")

        // 1. 确保连接到目标 SSID
        val ensureOk = ensureOnSsidAndPin(targetSsid, password)
        if (!ensureOk) {
            AppLog.log(TAG, "connectByEchoPreferSta ensureOnSsidAndPin 失败")
            return@withContext false
        }

        // 2. 端口探活
        if (!probePort(ip, port)) {
            AppLog.log(TAG, "connectByEchoPreferSta 探活失败 ip:$ip")
            return@withContext false
        }

        // 3. 绑定并等待 WebSocket
        return@withContext afterWifiReady(ip)
    }

    /**
     * 当前已经连到指定 SSID，直接探活 & 绑定。
     * 探活失败只记录日志，仍继续绑定。
     */
    suspend fun connectOnCurrentSsid(host: String, port: Int, ssid: String): Boolean = withContext(Dispatchers.IO) {
        AppLog.log(TAG, "connectOnCurrentSsid start host:$host port:$port ssid:$ssid")

        // 1. 确认当前 SSID，并 pin 到该网络
        val pinOk = WifiBinder.bindIfAlreadyOnSsid(appContext, pin, ssid)
        // No Wi-Fi join is attempted on this path, so a false from WifiBinder ends the attempt.
        if (!pinOk) {
            AppLog.log(TAG, "connectOnCurrentSsid bindIfAlreadyOnSsid 返回 false")
            return@withContext false
        }

        // 2. 端口探活
        val portOk = probePort(host, port)
        if (!portOk) {
            AppLog.log(TAG, "connectOnCurrentSsid 探活失败 host:$host port:$port")
        }

        // 3. 绑定并等待 WebSocket
        return@withContext afterWifiReady(host)
    }

    /**
     * 返回：是否已经连接成功。
     * 注意：连上 ≠ internet-ready，后续仍需 pin。
     */
    private suspend fun connectWifiAndWait(ssid: String, pwd: String): Boolean = withContext(Dispatchers.IO) {
        if (ssid.isBlank()) {
            AppLog.log(TAG, "connectWifiAndWait ssid 为空 直接返回失败")
            return@withContext false
        }
        AppLog.log(TAG, "connectWifiAndWait ssid:$ssid pwdLength:${pwd.length}")
        // The overall cap is 30 seconds (2 × 15 s). On timeout the block is cancelled, which fires
        // the cancellation handler below, and the null result becomes false through the elvis
        // operator.
        withTimeoutOrNull(FIFTEEN_SECONDS_MS * 2) {
            suspendCancellableCoroutine { cont ->
                WlanUtils.instance.callbackRunner.execute {
                    // The runner may start this task only after a timeout or cancellation. This
                    // check avoids creating a request for a continuation that is already finished.
                    if (!cont.isActive) return@execute
                    val request = WlanUtils.instance.callbackRunner.createRequest()
                    // Registered before connectWifi, so a cancellation at any later point cancels
                    // this request.
                    cont.invokeOnCancellation {
                        AppLog.log(TAG, "connectWifiAndWait 协程被取消 ssid:$ssid attemptId:${request.attemptId}")
                        request.cancel()
                    }
                    WlanUtils.instance.connectWifi(
                        appContext,
                        ssid,
                        pwd,
                        object : WlanUtils.CallBack {
                            override fun onConnected() {
                                AppLog.log(TAG, "connectWifiAndWait 连接成功 ssid:$ssid")
                                // onConnected and onFailed may both arrive. The isActive guard
                                // lets only the first one resume the continuation, because
                                // resuming twice would throw.
                                if (cont.isActive) {
                                    cont.resume(true)
                                }
                            }

                            override fun onFailed() {
                                AppLog.log(TAG, "connectWifiAndWait 连接失败 ssid:$ssid")
                                if (cont.isActive) {
                                    cont.resume(false)
                                }
                            }

                            // This callback never resumes the continuation. It only binds the
                            // process to the delivered Network, so the result still depends on
                            // onConnected or onFailed.
                            override fun onNetworkReady(network: Network) {
                                super.onNetworkReady(network)
                                if (!cont.isActive) {
                                    AppLog.log(TAG, "connectWifiAndWait 忽略已取消请求的网络回调 ssid:$ssid")
                                    return
                                }
                                // The target IP comes from selectTargetIp. It reads devIp as left
                                // by an earlier afterWifiReady and may be null on the STA branch.
                                ProcessNetworkPolicy.bindToSpecificNetwork(
                                    network,
                                    ConnectType.getPreferredConnectType(),
                                    selectTargetIp(),
                                    "ap_specifier_onAvailable"
                                )
                            }
                        },
                        request
                    )
                }
            }
        } ?: false
    }

    /**
     * 确保当前 SSID == targetSsid：
     *
     * 1) 不是目标 SSID -> 调用 connectWifiAndWait(targetSsid, pwd)
     *    - 若非 true -> 返回 false
     *    - 若 true -> 再通过 WifiBinder.bindIfAlreadyOnSsid 进行 pin
     * 2) 已在目标 SSID -> 直接通过 WifiBinder.bindIfAlreadyOnSsid 进行 pin
     */
    private suspend fun ensureOnSsidAndPin(targetSsid: String, pwd: String?): Boolean = withContext(Dispatchers.IO) {
        if (targetSsid.isBlank()) return@withContext false
        val currentSsid = WlanUtils.instance.getCurrentSsid(appContext)
        AppLog.log(TAG, "ensureOnSsidAndPin currentSsid:$currentSsid targetSsid:$targetSsid")
        // This is an exact comparison. Any mismatch, including a null current SSID, goes through a
        // full join.
        if (currentSsid != targetSsid) {
            val connected = connectWifiAndWait(targetSsid, pwd ?: "")
            if (!connected) {
                AppLog.log(TAG, "ensureOnSsidAndPin 切换 WiFi 失败 ssid:$targetSsid")
                return@withContext false
            }
            // Joining alone is not enough: success also requires the pin on the new network.
            val pinned = WifiBinder.bindIfAlreadyOnSsid(appContext, pin, targetSsid)
            AppLog.log(TAG, "ensureOnSsidAndPin after connect pinned:$pinned")
            return@withContext pinned
        }
        val pinnedOnly = WifiBinder.bindIfAlreadyOnSsid(appContext, pin, targetSsid)
        AppLog.log(TAG, "ensureOnSsidAndPin already on target pinned:$pinnedOnly")
        return@withContext pinnedOnly
    }

    /**
     * 端口探活：socket 先交给 pin 绑定网络，再以 2 秒超时尝试连接。
     */
    private fun probePort(host: String, port: Int): Boolean {
        // This is a blocking call, reached from Dispatchers.IO callers. Any Throwable, including
        // an unresolved host or a 2000 ms connect timeout, maps to false, and use closes the
        // socket on both paths.
        return try {
            Socket().use { s ->
                pin.bindSocket(s)
                s.connect(InetSocketAddress(host, port), 2000)
                true
            }
        } catch (t: Throwable) {
            false
        }
    }

    /**
     * 等待 WebSocket 连接成功
     */
    private suspend fun waitWebSocketConnected(): Boolean {
        AppLog.log(TAG, "waitWebSocketConnected 开始等待 WebSocket 连接成功")
        // Polls every 500 ms for up to 20 s, so about 40 checks at most. The pause flag is checked
        // first in each round, so a pause ends the wait within one interval.
        val start = System.currentTimeMillis()
        while (System.currentTimeMillis() - start < TWENTY_SECONDS_MS) {
            // 如果自动连接被暂停，直接终止等待
            if (ServiceLocator2.isAutoConnectPaused()) {
                return false
            }

            // The LiveData value is read directly as a Boolean on each poll rather than observed.
            if (App.viewModel().connectedLiveData.value) {
                AppLog.log(TAG, "waitWebSocketConnected WebSocket 已连接")
                return true
            }
            delay(HALF_SECOND_MS)
        }

        AppLog.log(TAG, "waitWebSocketConnected 超时未连上 WebSocket")
        return false
    }

    companion object {
        private const val TWENTY_SECONDS_MS = 20_000L
        private const val HALF_SECOND_MS = 500L
        private const val FIFTEEN_SECONDS_MS = 15_000L
        private const val TAG = "DeviceConnector"

        /**
         * Example: with AUTO and devIp holding an invalid string, this returns HOTSPOT_IP. With
         * STA and a valid devIp, it returns null once connectedLiveData is already true.
         */
        fun selectTargetIp(): String? {
            val staIp = ConnectionManager.instance.devIp
            return when (ConnectType.getPreferredConnectType()) {
                // AUTO and AP both fall back to the hotspot address, so this returns null only on
                // the STA branch.
                ConnectType.AUTO -> if (NetworkInfoHelper.instance.isValidIpv4(staIp)) staIp else IpConfigManager.HOTSPOT_IP
                ConnectType.STA -> if (NetworkInfoHelper.instance.isValidIpv4(staIp) && !App.viewModel().connectedLiveData.value) staIp else null
                ConnectType.AP -> IpConfigManager.HOTSPOT_IP
            }
        }

        /**
         * 快速连接
         */
        fun tryFastConnect(): Boolean {
            // A non-null ip is stored with setIp and reports true. The null case writes a fixed
            // marker string through updateIp and reports false.
            val ip = selectTargetIp()
            return if (ip != null) {
                AppLog.log(TAG, "finalIp: $ip")
                ServerIpHolder.INSTANCE.setIp(ip)
                true
            } else {
                AppLog.log(TAG, "no valid STA ip, skip fast connect")
                ServerIpHolder.INSTANCE.updateIp("sta.ip.not.set")
                false
            }
        }

        fun formatMac(bs: com.google.protobuf.ByteString): String {
            // b is a var so the parsed 6-byte form can replace the raw bytes.
            var b = bs.toByteArray()
            // 允许两种：12个HEX字节 或 6个原始MAC字节
            if (b.size != 6) {
                // Only a 12-byte all-hex input is converted. Any other length, or 12 bytes
                // containing a non-hex character, keeps the raw bytes, so the output then has one
                // group per input byte.
                parseMac(b)?.let { b = it }
            }
            // %02X prints each Byte as two uppercase hex digits, and negative bytes print as their
            // unsigned value. For example, the 12 ASCII bytes of 001A2B3C4D5E become
            // 00:1A:2B:3C:4D:5E.
            return b.joinToString(":") { String.format("%02X", it) }
        }

        /** 尝试：把12字节HEX文本转换成6字节MAC */
        fun parseMac(bytes: ByteArray): ByteArray? {
            if (bytes.size != 12) return null
            val out = ByteArray(6)
            for (i in 0 until 6) {
                // Each byte is widened to an Int and used as a char code. A negative byte yields a
                // char that Character.digit rejects with -1.
                val hi = Character.digit(bytes[2 * i].toInt().toChar(), 16)
                val lo = Character.digit(bytes[2 * i + 1].toInt().toChar(), 16)
                if (hi == -1 || lo == -1) return null
                // Two digits form one byte: for the pair '3' and 'F', hi = 3 and lo = 15, so (3
                // shl 4) or 15 = 63, which is 0x3F.
                out[i] = ((hi shl 4) or lo).toByte()
            }
            return out
        }
    }
}
