/*
 * Runs one manual-IP connection attempt at a time and turns its outcome into a
 * ManualIpConnectState. connect holds a mutex, trims and checks the address, and records the
 * store's current target. It then asks the gateway to connect, creates an attempt and waits on it
 * with a timeout, while a device-info probe runs in parallel. The probe result is used only when
 * the attempt fails, through ManualIpModeResolver. On an occupied, failed, cancelled or thrown
 * outcome, the recorded previous target is handed to the gateway's cancelConnection; on success,
 * the new IP is disconnected.
 */
package com.belrorel.dwarflab.net.connection.manualip

import java.util.concurrent.CancellationException

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import unnamed.AppLog
import unnamed.NetworkInfoHelper
internal class ManualIpConnector2(
    private val connectionGateway: ManualIpConnectionGateway,
    private val deviceInfoProbe: ManualIpDeviceInfoProbe,
    private val targetStore: ManualIpTargetStore,
    private val timeoutMillis: Long = 24_000L
) {
    /**
     * Serialises connect calls, so a second caller suspends until the first attempt has finished.
     */
    private val mutex = Mutex()

    suspend fun connect(ipAddress: String): ManualIpConnectState {
        return mutex.withLock {
            attemptConnect(ipAddress)
        }
    }

    private suspend fun attemptConnect(ipAddress: String): ManualIpConnectState {
        val normalizedIp = ipAddress.trim()
        if (!NetworkInfoHelper.isValidIpv4(normalizedIp)) {
            AppLog.info("connect invalid ip:$ipAddress")
            return ManualIpConnectState.Connecting
        }
        // Read before the gateway connects, so it still holds the target from before this attempt.
        val previousTargetIp = targetStore.getIpAddress()
        AppLog.info("connect start ip:$normalizedIp previousTargetIp:$previousTargetIp")
        return try {
            connectionGateway.connect(normalizedIp)
            val attempt = connectionGateway.createAttempt(normalizedIp)
            AppLog.info("connect websocket attempt generation:${attempt.value} ip:$normalizedIp")
            // coroutineScope does not return until the probe child finishes or is cancelled, so
            // each branch below must settle the deferred.
            coroutineScope {
                // The device info probe runs alongside the websocket attempt to classify a failure.
                val deviceInfoDeferred = async {
                    probeDeviceInfo(normalizedIp)
                }
                when (connectionGateway.attemptWithTimeout(timeoutMillis, attempt)) {
                    AttemptOutcome.SuccessOutcome -> {
                        // Cancelling here keeps the scope from waiting on a probe whose result is
                        // not used.
                        deviceInfoDeferred.cancel()
                        connectionGateway.disconnect(normalizedIp)
                        AppLog.info("connect success by websocket ip:$normalizedIp generation:${attempt.value}")
                        ManualIpConnectState.TimedOut
                    }
                    AttemptOutcome.OccupiedOutcome -> {
                        deviceInfoDeferred.cancel()
                        restorePreviousTarget(previousTargetIp, "deviceOccupied")
                        AppLog.info("connect device occupied ip:$normalizedIp generation:${attempt.value}")
                        ManualIpConnectState.Connected
                    }

                    AttemptOutcome.FailedOutcome -> {
                        val deviceInfoResult =
                            if (deviceInfoDeferred.isCompleted) {
                                deviceInfoDeferred.await()
                            } else {
                                deviceInfoDeferred.cancel()
                                ManualIpModeResolver.DeviceInfoResult.Unknown
                            }
                        // The false argument tells the resolver the websocket attempt did not
                        // succeed.
                        val nextState = ManualIpModeResolver.INSTANCE.resolve(false, deviceInfoResult)
                        restorePreviousTarget(previousTargetIp, "connectFailed")
                        AppLog.info("connect failed ip:$normalizedIp generation:${attempt.value} deviceInfoResult:$deviceInfoResult result:$nextState")
                        nextState
                    }
                }
            }
        } catch (error: CancellationException) {
            // Cancellation is caught and returned as Idle, after the previous target is passed to
            // cancelConnection.
            restorePreviousTarget(previousTargetIp, "canceled")
            AppLog.info("connect canceled ip:$normalizedIp previousTargetIp:$previousTargetIp")
            ManualIpConnectState.Idle
        } catch (error: Throwable) {
            restorePreviousTarget(previousTargetIp, "exception")
            AppLog.error("connect exception ip:$normalizedIp previousTargetIp:$previousTargetIp message:${error.message}", error)
            ManualIpConnectState.Connecting
        }
    }

    private suspend fun probeDeviceInfo(ipAddress: String): ManualIpModeResolver.DeviceInfoResult {
        return try {
            deviceInfoProbe.probe(ipAddress)
        } catch (error: CancellationException) {
            // Rethrown so a cancelled probe ends as cancelled rather than being logged and
            // reported as Unknown.
            throw error
        } catch (error: Throwable) {
            AppLog.error("probeDeviceInfo exception ip:$ipAddress message:${error.message}", error)
            ManualIpModeResolver.DeviceInfoResult.Unknown
        }
    }

    /**
     * Any error from the gateway is logged and swallowed, so the cleanup step cannot replace the
     * state the caller is about to return.
     */
    private fun restorePreviousTarget(ipAddress: String, reason: String) {
        try {
            connectionGateway.cancelConnection(ipAddress)
        } catch (error: Throwable) {
            AppLog.error("restorePreviousTarget exception reason:$reason ip:$ipAddress message:${error.message}", error)
        }
    }

    companion object
}
