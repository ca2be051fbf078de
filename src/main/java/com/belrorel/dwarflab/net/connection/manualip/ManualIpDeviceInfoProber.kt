/*
 * Queries the HTTP device-info endpoint at a given IP and classifies the reply as Dwarf, NotDwarf
 * or Unknown. Each probe builds a fresh API object through apiFactory and bounds the call with
 * withTimeout. Timeouts and ordinary exceptions become Unknown, while other coroutine
 * cancellations propagate to the caller.
 */
package com.belrorel.dwarflab.net.connection.manualip

import com.belrorel.dwarflab.data.bean.camera.DeviceType
import com.belrorel.dwarflab.data.http.response.DeviceInfoResp
import java.util.concurrent.CancellationException
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout
import unnamed.AppLog
/**
 * 手动IP设备信息探测器
 *
 * 该类负责执行HTTP设备信息调用，并将异常或超时收敛为未知结果。
 *
 * @property timeoutMillis HTTP设备信息探测超时时间。
 * @property apiFactory HTTP设备信息接口工厂。
 */
internal class ManualIpDeviceInfoProber(
    private val timeoutMillis: Long = DEFAULT_TIMEOUT_MILLIS,
    private val apiFactory: (String) -> ManualIpDeviceInfoApi = ::createHttpApi,
) : ManualIpDeviceInfoProbe {
    /**
     * 探测指定IP的设备信息。
     *
     * @param ip 设备IP地址。
     * @return 设备信息识别结果；单次探测异常或超时会映射为 [ManualIpModeResolver.DeviceInfoResult.Unknown]。
     */
    override suspend fun probe(ip: String): ManualIpModeResolver.DeviceInfoResult {
        return runCatching {
            // The success log in also runs only after the timed block returns normally; a failure
            // skips it and goes straight to onFailure.
            withTimeout(timeoutMillis) {
                apiFactory(ip).deviceInfo().classifyDeviceInfo()
            }.also { result ->
                AppLog.log("probeDeviceInfo ip:$ip result:$result")
            }
        }.onFailure { error ->
            when (error) {
                is TimeoutCancellationException -> {
                    // TimeoutCancellationException is a subclass of CancellationException, so it
                    // must be matched first; otherwise a timeout would be rethrown instead of
                    // becoming Unknown.
                    AppLog.log("probeDeviceInfo timeout ip:$ip timeoutMillis:$timeoutMillis")
                }

                is CancellationException -> throw error

                else -> {
                    // Any other exception is logged with its stack trace and then mapped to
                    // Unknown by getOrDefault.
                    AppLog.error("probeDeviceInfo exception ip:$ip message:${error.message}", error)
                }
            }
        }.getOrDefault(ManualIpModeResolver.DeviceInfoResult.Unknown)
    }

    /**
     * 将HTTP返回的设备编号映射为识别结果。
     *
     * @return 已知设备类型时为Dwarf，否则为NotDwarf。
     */
    private fun DeviceInfoResp.classifyDeviceInfo(): ManualIpModeResolver.DeviceInfoResult {
        // A host that answers with a deviceId that DeviceType.getType does not recognise gives
        // NotDwarf. This differs from the Unknown returned when the probe gets no answer at all.
        return if (DeviceType.getType(deviceId) != DeviceType.Unknown) {
            ManualIpModeResolver.DeviceInfoResult.Dwarf
        } else {
            ManualIpModeResolver.DeviceInfoResult.NotDwarf
        }
    }

    companion object {
        /**
         * Each probe waits at most 4 seconds before the call is cancelled and the result becomes
         * Unknown.
         */
        private const val DEFAULT_TIMEOUT_MILLIS = 4_000L

        /**
         * 创建设备的HTTP接口封装对象。
         *
         * @param ip 设备IP地址。
         * @return HTTP设备信息接口。
         */
        private fun createHttpApi(ip: String): ManualIpDeviceInfoHttpApi {
            return ManualIpDeviceInfoHttpApi(ip)
        }
    }
}
