/*
 * Picks which Android network a voice connection to one scheme, host and port goes through, and
 * builds an OkHttpClient bound to that network. connectWithFallback derives a key from the URL and
 * hands RouteFallback a factory of CellularRouteAttempt objects. Each attempt, under a lock shared
 * by keys in the same slot, lists internet-capable networks and lets routeRacer choose one using
 * priority, a 2.5 s reachability probe and an optional cellular request. The chosen Network
 * becomes a Route whose client uses that network's socket factory and DNS, and close unregisters
 * any cellular request the attempt holds.
 */
package com.belrorel.voiceassistant.network.internet

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.SystemClock
import com.belrorel.lib_base.BaseApp
import java.io.IOException
import java.net.InetAddress
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import okhttp3.Dns
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import unnamed.NetworkCache
import unnamed.NetworkKeyedCache
import unnamed.RouteFallback
import unnamed.SocketFactoryPair
import unnamed.VaLogger
import unnamed.WebSocketConfig
import unnamed.probeVoiceOrigin

object CellularRouteSelector {

    /**
     * Produces the socket factory and DNS pair for a network through createNetworkFactory, and
     * routeFor reads it for every route it builds.
     */
    private val socketFactoryProvider = NetworkKeyedCache(::createNetworkFactory)

    /**
     * Sixteen mutexes shared by all keys, so two different keys can map to the same one and then
     * wait on each other.
     */
    private val routeLocks = Array(16) { Mutex() }
    /**
     * Shared across all attempts; it identifies networks by their string form, ranks them with
     * priority, and takes time from elapsedRealtime, which keeps counting through deep sleep.
     */
    private val routeRacer = NetworkCache(
        identity = { describeNetwork(it as Network) },
        priority = { priority(it as NetworkCapabilities) },
        clock = SystemClock::elapsedRealtime,
    )

    /**
     * reuseNetworkDnsInRetry defaults to the client's followRedirects setting, and
     * isOpenAICompatible reaches RouteFallback as orderedFirst.
     */
    suspend fun <T> connectWithFallback(
        client: OkHttpClient,
        url: String,
        isOpenAICompatible: Boolean = false,
        reuseNetworkDnsInRetry: Boolean = client.followRedirects,
        connect: suspend (Route) -> T
    ): T {
        val httpUrl = WebSocketConfig.toHttpUrl(url)
        val key = "${httpUrl.scheme}://${httpUrl.host}:${httpUrl.port}"
        return RouteFallback.race(
            orderedFirst = isOpenAICompatible,
            attempt = { CellularRouteAttempt(client, httpUrl, key, reuseNetworkDnsInRetry) },
            connect = connect,
        )
    }

    /**
     * The tests run in the order written. A validated network that is both Wi-Fi and VPN gets 0
     * because the VPN test comes first, a validated mobile network gets 3, an unvalidated mobile
     * one 4, and an unvalidated Wi-Fi one 5.
     */
    private fun priority(capabilities: NetworkCapabilities): Int {
        val validated = capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        return when {
            validated && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN) -> 0
            validated && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> 1
            validated && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> 2
            validated -> 3
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> 4
            else -> 5
        }
    }

    private val connectivityManager: ConnectivityManager
        get() = BaseApp.appContext.getSystemService(ConnectivityManager::class.java)

    class CellularRouteAttempt(
        private val base: OkHttpClient,
        private val url: HttpUrl,
        private val key: String,
        private val reuseNetworkDnsInRetry: Boolean,
    ) : InternetRouteAttempt<Route> {
        // The one cellular NetworkCallback this attempt has registered, or null;
        // requestCellularNetwork sets it and close clears it.
        private var keepAliveCallback: ConnectivityManager.NetworkCallback? = null

        // Runs on the IO dispatcher. The key hash is masked to a non-negative value before the
        // modulo, so even a negative hashCode gives an index from 0 to 15.
        override suspend fun nextRoute(excluded: Set<String>): Route? = withContext(Dispatchers.IO) {
            // One of a fixed set of locks, chosen by the route key.
            val lock = routeLocks[(key.hashCode() and 0x7fffffff) % routeLocks.size]
            withRouteLock(lock, {
                // Keeps networks that report the internet capability and copies each capabilities
                // object, so the pick works on a snapshot. A network whose capabilities are gone
                // at this moment yields null and is dropped.
                connectivityManager.allNetworks.mapNotNull { network ->
                    connectivityManager.getNetworkCapabilities(network)
                        ?.takeIf { it.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) }
                        ?.let { network to NetworkCapabilities(it) }
                }
            }) { candidates -> pickRoute(excluded, candidates) }
        }

        // Uses the same string form that routeRacer uses as identity, so entries in excluded match
        // the networks it knows.
        override fun routeKey(route: Route): String = describeNetwork(route.network)

        override fun release(route: Route) = releaseRoute(route)

        // Unregisters the held request, ignoring any failure, so the system may let go of a
        // cellular network brought up for this attempt.
        override fun close() {
            keepAliveCallback?.let { callback ->
                runCatching { connectivityManager.unregisterNetworkCallback(callback) }
            }
            keepAliveCallback = null
        }

        // routeRacer gets the tried networks, the candidates and three callbacks: a probe of each
        // candidate's bound client, a hook that starts a cellular keepalive and always accepts,
        // and awaitCellularPair as a loader. A null result means no route.
        private suspend fun pickRoute(
            excluded: Set<String>,
            candidates: List<Pair<Network, NetworkCapabilities>>,
        ): Route? {
            val network = routeRacer.getOrFetch(
                key = key,
                triedNetworks = excluded,
                candidates = candidates,
                isUsable = { candidate -> probeRoute(routeFor(candidate as Network)) },
                isAuthenticated = { capabilities -> keepCellularIfNeeded(capabilities as NetworkCapabilities); true },
                loadAuthenticated = ::awaitCellularPair
            )
            return (network as Network?)?.let(::routeFor)
        }

        // Only an IOException counts as unreachable and gives false; any other exception from the
        // probe propagates to the caller.
        private suspend fun probeRoute(route: Route): Boolean {
            return try {
                probeVoiceOrigin(
                    client = route.client,
                    url = url,
                    timeoutMs = 2500L,
                    networkKey = route.network,
                )
                VaLogger.networkInfo("voice route ready host=${url.host} network=${route.network}")
                true
            } catch (connectionProbeFailure: IOException) {
                VaLogger.networkInfo(
                    "voice route failed host=${url.host} network=${route.network} type=${connectionProbeFailure::class.java.simpleName}"
                )
                false
            }
        }

        // Acts only on cellular networks without a VPN transport, and for those it registers a
        // plain cellular request so the mobile link stays up while it is in use.
        private fun keepCellularIfNeeded(capabilities: NetworkCapabilities) {
            if (!capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
            ) return
            try {
                requestCellularNetwork(CellularKeepaliveCallback())
            } catch (connectionStartFailure: IOException) {
                // The keepalive is optional; the reachable route is used without it.
                VaLogger.networkInfo("voice cellular keepalive unavailable; use the reachable route")
            }
        }

        // Builds a client from the base client using the network's bound socket factory and DNS,
        // so both connections and lookups go through that network.
        private fun routeFor(network: Network): Route {
            val factory = socketFactoryProvider.get(network)
            return Route(
                network = network,
                client = WebSocketConfig.withNetworkConfig(base, factory.socketFactory, factory.dns, reuseNetworkDnsInRetry),
            )
        }

        // Waits up to 4000 ms for the system to offer a cellular network. A timeout,
        // onUnavailable, or capabilities missing by then each give null.
        private suspend fun awaitCellularPair(): Pair<Network, NetworkCapabilities>? {
            val deferred = CompletableDeferred<Network?>()
            requestCellularNetwork(NetworkAvailabilityCallback(deferred))
            return withTimeoutOrNull(4000L) { deferred.await() }
                ?.let { network -> connectivityManager.getNetworkCapabilities(network)?.let { network to NetworkCapabilities(it) } }
        }

        // Allows at most one request per attempt: when a callback is already held, the new one is
        // not registered. If requestNetwork throws a RuntimeException, the field is cleared and
        // the callback unregistered before the failure is rethrown as CELLULAR_REQUEST_FAILED, so
        // close finds nothing left to release.
        private fun requestCellularNetwork(callback: ConnectivityManager.NetworkCallback) {
            if (keepAliveCallback != null) return
            keepAliveCallback = callback
            try {
                connectivityManager.requestNetwork(
                    NetworkRequest.Builder()
                        .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                        .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                        .build(),
                    callback
                )
            } catch (cause: RuntimeException) {
                keepAliveCallback = null
                runCatching { connectivityManager.unregisterNetworkCallback(callback) }
                throw InternetPreparationException(
                    InternetPreparationException.Reason.CELLULAR_REQUEST_FAILED,
                    "Unable to request voice assistant cellular network",
                    cause,
                )
            }
        }

        // Asks routeRacer to remove this key's entry when it matches the route's network.
        private fun releaseRoute(route: Route) {
            routeRacer.removeIfMatch(key, route.network)
        }
    }

    private fun describeNetwork(network: Network): String = network.toString()

    /** Reads the candidates and picks from them while holding the route key's lock. */
    private suspend fun <C, R> withRouteLock(lock: Mutex, candidates: () -> C, pick: suspend (C) -> R): R =
        lock.withLock { pick(candidates()) }

    /**
     * Pairs the network's own socket factory, whose sockets are bound to it, with a resolver for
     * the same network.
     */
    private fun createNetworkFactory(network: Network): SocketFactoryPair =
        SocketFactoryPair(network.socketFactory, NetworkDns(network))

    data class Route(
        val network: Network,
        val client: OkHttpClient,
    )

    private class NetworkDns(
        private val network: Network,
    ) : Dns {
        // Resolves through the given network rather than the default one, and lookup failures
        // propagate as getAllByName throws them.
        override fun lookup(hostname: String): List<InetAddress> =
            network.getAllByName(hostname).toList()
    }

    private class NetworkAvailabilityCallback(
        private val deferred: CompletableDeferred<Network?>,
    ) : ConnectivityManager.NetworkCallback() {
        /**
         * complete takes only the first value, so any callback that arrives after the first one
         * does not change the result.
         */
        override fun onAvailable(network: Network) {
            deferred.complete(network)
        }

        override fun onUnavailable() {
            deferred.complete(null)
        }
    }

    /**
     * Overrides nothing and only keeps the cellular request registered until close unregisters it.
     */
    private class CellularKeepaliveCallback : ConnectivityManager.NetworkCallback()

}
