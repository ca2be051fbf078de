/*
 * Drives a manual-IP device connection through injected function parameters whose defaults
 * delegate to ProcessNetworkPolicy, ServerIpHolder, MyWsManager and ConnectionManager.
 * createAttempt turns an IP into a ConnectionGeneration. attemptWithTimeout suspends while it
 * polls the WebSocket's last rejected and last opened generations against such a generation.
 * connect binds the IP for device connection, and disconnect stores the IP and sets it as the
 * active one. cancelConnection restores the temporary target and rebinds a valid IPv4 address. The
 * constructor's timeoutMillis is only the polling interval; the overall limit is the argument
 * passed to attemptWithTimeout.
 */
package com.belrorel.dwarflab.net.connection.manualip

import com.belrorel.dwarflab.net.policy.ProcessNetworkPolicy
import com.belrorel.dwarflab.net.websocket.MyWsManager
import com.belrorel.lib_base.data.local.ConnectionManager
import unnamed.ConnectionGeneration
import unnamed.ServerIpHolder
import kotlinx.coroutines.delay
import unnamed.AppLog
import unnamed.NetworkInfoHelper
/**
 * 手动IP连接控制器
 *
 * @property bindForDeviceConnect 设备连接 IP 绑定动作。
 * @property startTemporaryConnect 临时 IP 连接启动动作。
 * @property restoreTemporaryTargetAction 临时连接目标恢复动作。
 * @property isWebSocketConnected WebSocket 连接状态查询动作。
 * @property lastOpenGeneration 最近一次打开代际查询动作。
 * @property lastRejectedGeneration 最近一次拒绝代际查询动作。
 * @property persistDeviceIp 设备 IP 持久化动作。
 * @property updateActiveIp 当前活动 IP 更新动作。
 * @property timeoutMillis 等待连接轮询间隔毫秒。
 */
internal class ManualIpConnector(
    private val bindForDeviceConnect: (String, String) -> Unit = ::recordRejectedIp,
    private val startTemporaryConnect: (String) -> Long = ::getIpGeneration,
    private val restoreTemporaryTargetAction: (String) -> Unit = ::resetIpBlock,
    private val isWebSocketConnected: () -> Boolean = ::isWsManagerConnected,
    private val lastOpenGeneration: () -> Long = ::getWsOpenGeneration,
    private val lastRejectedGeneration: () -> Long = ::getWsRejectedGeneration,
    private val persistDeviceIp: (String) -> Unit = ::persistTemporaryIp,
    private val updateActiveIp: (String) -> Unit = ::unblockIp,
    private val timeoutMillis: Long = 500L
) : ManualIpConnectionGateway {

    /**
     * 绑定手动输入的IP。
     *
     * @param ipAddress 手动输入的IP地址。
     */
    override fun connect(ipAddress: String) {
        AppLog.log("bindForManualIp ip:$ipAddress")
        // The source tag marks this bind as a fresh manual connect, as opposed to the
        // manualIp.restore tag used by cancelConnection.
        bindForDeviceConnect(ipAddress, "manualIp.connect")
    }

    /**
     * 提交设备IP：持久化并更新当前活动IP。
     *
     * @param ipAddress 设备IP地址。
     */
    override fun disconnect(ipAddress: String) {
        AppLog.log("commitDeviceIp ip:$ipAddress")
        // Persisting comes before updating the active IP; with the defaults the address is written
        // to ConnectionManager.devIp and then set on ServerIpHolder.
        persistDeviceIp(ipAddress)
        updateActiveIp(ipAddress)
    }

    /**
     * 恢复临时连接目标；IP有效时重新绑定该IP。
     *
     * @param ipAddress 用于恢复临时连接目标的IP地址。
     */
    override fun cancelConnection(ipAddress: String) {
        // Blank input returns before the restore action runs, so neither restore nor bind happens
        // for an empty or whitespace-only address.
        if (ipAddress.isBlank()) {
            AppLog.log("restoreTemporaryTarget skipped blank ip")
            return
        }
        // Restore runs for any non-blank string, while the bind below requires a valid IPv4
        // address; for example "abc" is restored but not bound.
        restoreTemporaryTargetAction(ipAddress)
        if (NetworkInfoHelper.isValidIpv4(ipAddress)) {
            AppLog.log("restoreTemporaryTarget ip:$ipAddress")
            bindForDeviceConnect(ipAddress, "manualIp.restore")
        } else {
            AppLog.log("restoreTemporaryTarget skipped bind invalid ip:$ipAddress")
        }
    }

    /**
     * 在超时时间内等待WebSocket连接结果。
     *
     * @param timeoutMillis 手动IP连接超时时间。
     * @param generation WebSocket连接代际。
     * @return 等待结果。
     */
    override suspend fun attemptWithTimeout(
        timeoutMillis: Long,
        generation: ConnectionGeneration
    ): AttemptOutcome {
        // Elapsed time is measured from the start of this call, and the loop stops once it reaches
        // the timeoutMillis argument rather than the constructor field of the same name.
        val startedAt = System.currentTimeMillis()
        // With a 3000 ms argument and the default 500 ms interval, the checks run about six times,
        // each followed by a delay, before the loop exits.
        while (System.currentTimeMillis() - startedAt < timeoutMillis) {
            // Rejection is checked before success, so a generation reported as both rejected and
            // open yields OccupiedOutcome.
            if (isRejectedGeneration(generation)) {
                AppLog.log("awaitWebSocketConnected rejected generation:${generation.value}")
                return AttemptOutcome.OccupiedOutcome
            }
            if (isCurrentOpenGeneration(generation)) {
                AppLog.log("awaitWebSocketConnected success generation:${generation.value}")
                return AttemptOutcome.SuccessOutcome
            }
            // 按轮询间隔等待，而非整个超时时间
            delay(this.timeoutMillis)
        }
        // One last check after the loop catches a result that arrived during the final delay;
        // FailedOutcome is returned only when neither check matches.
        val result = when {
            isRejectedGeneration(generation) -> AttemptOutcome.OccupiedOutcome
            isCurrentOpenGeneration(generation) -> AttemptOutcome.SuccessOutcome
            else -> AttemptOutcome.FailedOutcome
        }
        AppLog.log("awaitWebSocketConnected finish generation:${generation.value} timeoutMillis:$timeoutMillis result:$result")
        return result
    }

    /**
     * 启动一次临时IP连接尝试。
     *
     * @param ipAddress 用户手动输入的IP。
     * @return 临时连接尝试代际。
     */
    override fun createAttempt(ipAddress: String): ConnectionGeneration {
        // The returned Long becomes the generation that attemptWithTimeout compares with the
        // WebSocket's open and rejected generations; with the default it comes from
        // ServerIpHolder.measureLatency.
        val value = startTemporaryConnect(ipAddress)
        AppLog.log("startConnectWithTemporaryIp ip:$ipAddress generation:$value")
        return ConnectionGeneration(value)
    }

    /**
     * 判断当前WebSocket是否已经打开到目标代际。
     *
     * @param generation 连接尝试代际。
     * @return 最近一次打开的代际等于目标代际且WebSocket已连接时返回 `true`。
     */
    private fun isCurrentOpenGeneration(
        generation: ConnectionGeneration
    ): Boolean {
        // Both conditions are needed: a matching open generation does not count if the socket is
        // not ready, and a ready socket whose open generation differs does not count either.
        return lastOpenGeneration() == generation.value &&
            isWebSocketConnected()
    }

    /**
     * 判断目标代际是否为最近一次被拒绝的代际。
     *
     * @param generation 连接尝试代际。
     * @return 最近一次被拒绝的代际等于目标代际时返回 `true`。
     */
    private fun isRejectedGeneration(
        generation: ConnectionGeneration
    ): Boolean {
        // Only the single value currently reported as the last rejected generation is compared, by
        // plain equality.
        return lastRejectedGeneration() == generation.value
    }

    /**
     * Default implementations wired into the constructor; each delegates to a singleton or object,
     * so all connectors built with the defaults act on that same state.
     */
    companion object {
        /**
         * 为设备连接绑定指定IP。
         *
         * @param ip 目标IP。
         * @param source 绑定来源标识。
         */
        private fun recordRejectedIp(ip: String, source: String) {
            ProcessNetworkPolicy.bindForDeviceConnect(
                ip = ip,
                reason = source
            )
        }

        /**
         * 获取指定IP的临时连接代际。
         *
         * @param ip 待连接的IP。
         * @return 对应的代际。
         */
        private fun getIpGeneration(ip: String): Long {
            return ServerIpHolder.INSTANCE.measureLatency(ip)
        }

        /**
         * 恢复临时连接目标IP。
         *
         * @param ip 需要恢复的IP。
         */
        private fun resetIpBlock(ip: String) {
            ServerIpHolder.INSTANCE.syncIp(ip)
        }

        /**
         * 查询当前WebSocket是否已连接。
         *
         * @return 当WebSocket已连接时返回 `true`。
         */
        private fun isWsManagerConnected(): Boolean {
            // A missing instance counts as not connected, because the null-safe comparison with
            // true yields false.
            return MyWsManager.getInstance()?.isReady == true
        }

        /**
         * 获取最近一次成功打开WebSocket的代际。
         *
         * @return 最近一次成功打开WebSocket的代际；无实例时为 0。
         */
        private fun getWsOpenGeneration(): Long {
            return MyWsManager.getInstance()?.getCurrentGeneration() ?: 0L
        }

        /**
         * 获取最近一次被拒绝的WebSocket代际。
         *
         * @return 最近一次被拒绝的WebSocket代际；无实例时为 0。
         */
        private fun getWsRejectedGeneration(): Long {
            return MyWsManager.getInstance()?.getRejectedGeneration() ?: 0L
        }

        /**
         * 持久化设备IP。
         *
         * @param ip 设备IP。
         */
        private fun persistTemporaryIp(ip: String) {
            // Writes the address to ConnectionManager.devIp; this is the persistence step that
            // disconnect runs before updating the active IP.
            ConnectionManager.devIp = ip
        }

        /**
         * 将指定IP设为当前活动IP。
         *
         * @param ip 设备IP。
         */
        private fun unblockIp(ip: String) {
            ServerIpHolder.INSTANCE.setIp(ip)
        }
    }
}
