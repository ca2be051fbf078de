/*
 * Once the privacy agreement is accepted, watches network changes and keeps a cellular
 * signal-strength listener running only while the network snapshot reports cellular as available.
 * Connectivity events from NetworkChangeCallback go through scheduleRefresh, which merges them
 * into one refresh posted to the main executor. That refresh re-reads the snapshot and starts or
 * stops the signal listener. The listener only logs the signal level, using TelephonyCallback on
 * Android S and later and PhoneStateListener before that. Three atomic flags keep registration,
 * listening and pending refreshes from being doubled, and a non-null appContext marks the monitor
 * as started.
 */
package unnamed

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import android.telephony.PhoneStateListener
import android.telephony.SignalStrength
import android.telephony.TelephonyCallback
import android.telephony.TelephonyManager
import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat
import com.belrorel.dwarflab.net.policy.ProcessNetworkPolicy
import java.util.concurrent.atomic.AtomicBoolean

object MobileSignalStrengthMonitor {

    /**
     * True from the moment a listener start is claimed until stopSignalListener or reset clears
     * it, so repeated starts from refreshes do nothing.
     */
    private val signalStarted = AtomicBoolean(false)
    private val networkRegistered = AtomicBoolean(false)
    /**
     * Merges bursts of network events: every event that arrives before the posted refresh runs
     * adds no further task.
     */
    private val refreshPending = AtomicBoolean(false)

    private var appContext: Context? = null
    private var telephonyManager: TelephonyManager? = null
    private var telephonyCallback: TelephonyCallback? = null
    private var phoneStateListener: PhoneStateListener? = null

    private var connectivityManager: ConnectivityManager? = null
    private var networkCallback: ConnectivityManager.NetworkCallback? = null

    /**
     * The network callback is registered before the availability check, so a start with no
     * cellular still gets later events that can start the listener through refresh.
     */
    fun start(context: Context) {
        //仅在同意隐私协议后才进行启动
        if (!DeviceSettings.isServiceAgreementAgreed) {
            AppLog.l("MobileSignalStrengthMonitor", "start skipped, privacy not agreed")
            return
        }

        val appContext = context.applicationContext
        this.appContext = appContext
        registerNetworkCallback(appContext)

        val snapshot = readSnapshot()
        if (!snapshot.isAvailable) {
            AppLog.l("MobileSignalStrengthMonitor", "start skipped, cellular not available, snapshot:$snapshot")
            return
        }

        startSignalListener(appContext, snapshot)
    }

    /**
     * The context is cleared last so that a refresh already posted to the executor sees null and
     * returns without restarting anything.
     */
    fun stop() {
        stopSignalListener()
        unregisterNetworkCallback()
        appContext = null
    }

    private fun refresh(reason: String, context: Context) {
        // Cleared first so that events arriving while this refresh runs can post another one.
        refreshPending.set(false)
        // A null context means stop has run after this refresh was posted.
        if (appContext == null) {
            return
        }

        val snapshot = readSnapshot()
        AppLog.l("MobileSignalStrengthMonitor", "refresh by $reason, snapshot:$snapshot")

        // For example, if cellular is lost, onLost posts a refresh, the snapshot is unavailable
        // and the listener is stopped; a later onAvailable starts it again.
        if (snapshot.isAvailable) {
            startSignalListener(context, snapshot)
        } else {
            stopSignalListener()
        }
    }

    private fun registerNetworkCallback(context: Context) {
        // The flag is claimed before registering and given back on failure, so a later start can
        // try again.
        if (!networkRegistered.compareAndSet(false, true)) {
            return
        }

        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        connectivityManager = manager

        val callback = NetworkChangeCallback()
        networkCallback = callback

        try {
            manager.registerNetworkCallback(NetworkRequest.Builder().build(), callback)
            AppLog.l("MobileSignalStrengthMonitor", "network callback registered")
        } catch (t: Throwable) {
            AppLog.l("MobileSignalStrengthMonitor", "registerNetworkCallback failed:${t.message}")
            networkRegistered.set(false)
            connectivityManager = null
            networkCallback = null
        }
    }

    private fun unregisterNetworkCallback() {
        // Fields are cleared before the unregister call, so the state is reset even if that call
        // throws.
        if (!networkRegistered.compareAndSet(true, false)) {
            return
        }

        val manager = connectivityManager
        val callback = networkCallback
        connectivityManager = null
        networkCallback = null

        if (manager == null || callback == null) {
            return
        }

        try {
            manager.unregisterNetworkCallback(callback)
            AppLog.l("MobileSignalStrengthMonitor", "network callback unregistered")
        } catch (t: Throwable) {
            AppLog.l("MobileSignalStrengthMonitor", "unregisterNetworkCallback failed:${t.message}")
        }
    }

    private fun startSignalListener(context: Context, snapshot: SignalSnapshot) {
        // If registration throws, reset clears the flag so the next refresh can retry.
        if (!signalStarted.compareAndSet(false, true)) {
            return
        }

        val manager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        telephonyManager = manager

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                registerTelephonyCallback(context, manager)
            } else {
                @Suppress("DEPRECATION")
                registerPhoneStateListener(manager)
            }
            AppLog.l("MobileSignalStrengthMonitor", "signal listener started, snapshot:$snapshot")
        } catch (t: Throwable) {
            AppLog.l("MobileSignalStrengthMonitor", "signal start failed:${t.message}, snapshot:$snapshot")
            reset()
        }
    }

    private fun stopSignalListener() {
        // The finally block runs reset, so the manager and listener references are dropped even
        // when unregistering fails.
        if (!signalStarted.compareAndSet(true, false)) {
            return
        }

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                telephonyCallback?.let { callback ->
                    telephonyManager?.unregisterTelephonyCallback(callback)
                }
            } else {
                @Suppress("DEPRECATION")
                phoneStateListener?.let { listener ->
                    telephonyManager?.listen(listener, PhoneStateListener.LISTEN_NONE)
                }
            }
            AppLog.l("MobileSignalStrengthMonitor", "signal listener stopped")
        } catch (t: Throwable) {
            AppLog.l("MobileSignalStrengthMonitor", "signal stop failed:${t.message}")
        } finally {
            reset()
        }
    }

    /**
     * Clears only the telephony side; the network callback and its flag are left as they are.
     */
    private fun reset() {
        telephonyCallback = null
        phoneStateListener = null
        telephonyManager = null
        signalStarted.set(false)
    }

    @RequiresApi(Build.VERSION_CODES.S)
    private fun registerTelephonyCallback(context: Context, manager: TelephonyManager) {
        val callback = TelephonySignalCallback()
        telephonyCallback = callback
        // The main executor delivers signal callbacks on the main thread, the same executor that
        // runs refresh.
        manager.registerTelephonyCallback(ContextCompat.getMainExecutor(context), callback)
    }

    @Suppress("DEPRECATION")
    private fun registerPhoneStateListener(manager: TelephonyManager) {
        val listener = LegacySignalListener()
        phoneStateListener = listener
        // Only signal-strength events are requested; stopSignalListener later passes LISTEN_NONE
        // to end them.
        manager.listen(listener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS)
    }

    /**
     * Any exception from the policy read is caught, and a snapshot is built with both transport
     * flags false and two nulls, so callers always get a snapshot.
     */
    private fun readSnapshot(): SignalSnapshot {
        return try {
            ProcessNetworkPolicy.collectNetworkState()
        } catch (_: Throwable) {
            SignalSnapshot(
                hasCellularTransport = false,
                hasValidatedTransport = false,
                null,
                null
            )
        }
    }

    private fun scheduleRefresh(reason: String) {
        // Does nothing before start or after stop, because appContext is null then.
        val context = appContext ?: return
        if (!refreshPending.compareAndSet(false, true)) {
            return
        }

        // The context is captured now, and refresh still checks appContext in case stop runs
        // before the task does.
        ContextCompat.getMainExecutor(context).execute {
            refresh(reason, context)
        }
    }

    /**
     * All three events share one merged refresh; the reason string is used only in the log.
     */
    private class NetworkChangeCallback : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            scheduleRefresh("onAvailable")
        }

        override fun onCapabilitiesChanged(
            network: Network,
            networkCapabilities: NetworkCapabilities
        ) {
            scheduleRefresh("onCapabilitiesChanged")
        }

        override fun onLost(network: Network) {
            scheduleRefresh("onLost")
        }
    }

    @RequiresApi(Build.VERSION_CODES.S)
    private class TelephonySignalCallback : TelephonyCallback(), TelephonyCallback.SignalStrengthsListener {
        /**
         * Logs the level and changes no state.
         */
        override fun onSignalStrengthsChanged(signalStrength: SignalStrength) {
            AppLog.l("MobileSignalStrengthMonitor", "cellular signal level:${signalStrength.level}")
        }
    }

    @Suppress("DEPRECATION")
    private class LegacySignalListener : PhoneStateListener() {
        override fun onSignalStrengthsChanged(signalStrength: SignalStrength) {
            AppLog.l("MobileSignalStrengthMonitor", "cellular signal level:${signalStrength.level}")
        }
    }
}
