/*
 * Relays named Bundle events through a broadcast that is restricted to this package and not
 * exported, using the action "ProcessBroadcastReceiver". sendEvent puts the bundle under the event
 * name as an extra. onReceive walks a snapshot of the listener map and calls each listener whose
 * event name is present as a Bundle extra. A process receives events only after register has been
 * called on the shared instance there, and each event name maps to one listener.
 */
package com.belrorel.lib_base.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import androidx.core.content.ContextCompat
import com.belrorel.lib_base.BaseApp
import java.util.concurrent.ConcurrentHashMap
import unnamed.AppLog
class ProcessBroadcastReceiver private constructor() : BroadcastReceiver() {

    /**
     * One receiver per process; BaseApp registers it. The listeners and the sending side are
     * shared through the companion.
     */
    companion object {
        val instance = ProcessBroadcastReceiver()

        val context: Context
            get() = BaseApp.appContext

        private val listeners = ConcurrentHashMap<String, (Bundle) -> Unit>()

        fun sendEvent(event: String, bundle: Bundle) {
            // setPackage limits delivery to receivers in this app, in whichever of its processes
            // registered.
            val intent = Intent("ProcessBroadcastReceiver").setPackage(context.packageName)
            intent.putExtra(event, bundle)
            AppLog.d("ProcessBroadcastReceiver", "sendEvent event:$event")
            context.sendBroadcast(intent)
        }

        fun registerListener(event: String, listener: (Bundle) -> Unit) {
            // A second registration for the same event replaces the first.
            listeners[event] = listener
        }

        fun unregisterListener(event: String): ((Bundle) -> Unit)? {
            // Returns the removed listener, or null if none was registered.
            return listeners.remove(event)
        }
    }

    interface Event {
        val eventName: String
        fun onEvent(bundle: Bundle)
    }

    fun register() {
        // RECEIVER_NOT_EXPORTED keeps other apps from delivering this action to the receiver.
        ContextCompat.registerReceiver(
            context,
            this,
            IntentFilter("ProcessBroadcastReceiver"),
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        intent?.let { it ->
            listeners.toMap().forEach { (event, listener) ->
                val bundle = intent.getBundleExtra(event)
                AppLog.d("ProcessBroadcastReceiver", "onReceive event:$event hasBundle:${bundle != null}")
                // Listeners whose event name has no Bundle extra in this intent are skipped.
                bundle?.let {
                    listener.invoke(it)
                }
            }
        }
    }
}
