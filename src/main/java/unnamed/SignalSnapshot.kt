package unnamed

/**
 * The phone's cellular state as ProcessNetworkPolicy.collectNetworkState reads it: whether a cellular
 * network is there (first two flags), the data switch (null below API 26 or on error) and the
 * TelephonyManager data state (null on error). MobileSignalStrengthMonitor listens only while
 * [isAvailable].
 */
data class SignalSnapshot(
    val hasCellularTransport: Boolean,
    val hasValidatedTransport: Boolean,
    val dataEnabled: Boolean?,
    val dataState: Int?,
) {
    val isAvailable: Boolean get() = hasCellularTransport || hasValidatedTransport
}
