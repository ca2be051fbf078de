/*
 * Receives UDP discovery datagrams on one socket and records each valid device echo, keyed by
 * formatted MAC, in a map guarded by echoLock. For each accepted echo it stamps the engine's
 * seenDevices time, stores the echo and the network it arrived on, then has the engine publish the
 * whole map. The loop runs until the scope is cancelled, stopFlag is set (externally or here once
 * a target MAC answers), or the socket is found closed.
 */
package com.belrorel.dwarflab.net.discovery

import android.net.Network
import com.belrorel.dwarflab.proto.BleProto
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.SocketException
import java.net.SocketTimeoutException
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import unnamed.DiscoveryConfig
import unnamed.NetworkInfoHelper
import unnamed.PasswordDecoder
import unnamed.AppLog
class ReceiveLoop(
    private val stopFlag: AtomicBoolean,
    private val socket: DatagramSocket,
    private val engine: DiscoveryEngine,
    private val cfg: DiscoveryConfig,
    private val echoLock: Any,
    private val echoMapByMac: LinkedHashMap<String, BleProto.DwarfEcho>,
    private val stopOnFound: Boolean,
    private val overrideTargetMacs: Set<String>?,
    private val net: Network?,
    private val macSeenNetworks: MutableMap<String, MutableSet<Network?>>
) {

    suspend fun run(scope: CoroutineScope) {
        val buf = ByteArray(10240)
        val pkt = DatagramPacket(buf, buf.size)
        while (scope.isActive && !stopFlag.get()) {
            try {
                socket.receive(pkt)
                // Copies only the received length, since buf is reused and may still hold bytes
                // from a longer earlier datagram.
                val bytes = buf.copyOf(pkt.length)
                val ComDwarfMsg = BleProto.ComDwarfMsg.parseFrom(bytes)
                // Each datagram is first parsed as the generic message only to read its type; only
                // echoes are parsed again as DwarfEcho.
                if (ComDwarfMsg.vocaltype == BleProto.VocalType.VT_ECHO) {
                    val echo = BleProto.DwarfEcho.parseFrom(bytes)
                    AppLog.log("DiscoveryEngine", "runOneWindow echo received")
                    val mac = engine.formatMacOf(echo.macAddress)
                    val devicePsdLen = PasswordDecoder.decodeEchoPassword(echo)?.length
                    val apPsdLen = PasswordDecoder.decodeApPassword(echo)?.length
                    val apIp = NetworkInfoHelper.formatIpv4(echo.ap.ipv4)
                    val staPsdLen = PasswordDecoder.decodeStaPassword(echo)?.length
                    val staIp = NetworkInfoHelper.formatIpv4(echo.sta.ipv4)
                    AppLog.log("DiscoveryEngine", "runOneWindow mac: $mac, devicePsdChars: $devicePsdLen, apPsdChars: $apPsdLen, apIpv4: $apIp, staPsdChars: $staPsdLen, staIpv4: $staIp")
                    // Echoes whose magic bytes differ from the engine's are logged above but
                    // otherwise dropped.
                    if (echo.magic.toByteArray().contentEquals(engine.magicBytesOf)) {
                        val mac = engine.formatMacOf(echo.macAddress)
                        // Devices whose MAC is in the config's set are ignored
                        if (!cfg.excludedMacs().contains(mac)) {
                            engine.seenDevices[mac] = System.currentTimeMillis()
                            // The echo and the set of networks it was heard on are updated
                            // together under echoLock, so a reader holding the lock sees both
                            // changes.
                            synchronized(echoLock) {
                                echoMapByMac[mac] = echo
                                macSeenNetworks.getOrPut(mac) { mutableSetOf() }.add(net)
                            }
                            engine.publishEchoesOf(echoLock, echoMapByMac)
                            // The MAC match against the override targets ignores case; a null
                            // target set never stops the loop, and setting stopFlag ends it at the
                            // next check.
                            if (stopOnFound && overrideTargetMacs?.any {
                                    it.equals(
                                        mac,
                                        true
                                    )
                                } == true) stopFlag.set(
                                true
                            )
                        }
                    }
                }
            } catch (e: SocketTimeoutException) {
                AppLog.log("DiscoveryEngine", "recv socket time out on $net")
            } catch (e: SocketException) {
                // With the socket still open and a message not mentioning "closed", the error is
                // logged and receiving continues; otherwise the loop ends.
                if (!socket.isClosed && e.message?.contains("closed", true) != true) {
                    AppLog.log("DiscoveryEngine", "recv error on $net: ${e.message}")
                } else {
                    AppLog.log("DiscoveryEngine", "recv quit, socket closed on $net")
                    break
                }
            } catch (e: Throwable) {
                // Any other failure, such as a datagram that is not a valid message, is logged and
                // the loop keeps receiving.
                AppLog.log("DiscoveryEngine", "recv error on $net: ${e.message}")
            }
        }
    }
}
