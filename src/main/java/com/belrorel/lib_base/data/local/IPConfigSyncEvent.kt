/*
 * Passes a device IP between processes through BroadcastEvents. sendIp puts the address in a
 * bundle, and a subscribed receiver hands it to IpConfigManager. A process gets events only after
 * subscribe.
 */
package com.belrorel.lib_base.data.local

import android.os.Bundle

import androidx.core.os.bundleOf

import com.belrorel.lib_base.utils.BroadcastEvents
import com.belrorel.lib_base.utils.ProcessBroadcastReceiver

import unnamed.IpConfigManager

object IPConfigSyncEvent : ProcessBroadcastReceiver.Event {
    override fun onEvent(extras: Bundle) {
        BroadcastEvents.handleBundle(this, extras)
        // The key must match the one sendIp writes. A bundle without it updates nothing.
        val ip = extras.getString("IPConfigSyncEvent")
        if (ip != null) {
            IpConfigManager.getInstance().updateIpAddress(ip)
        }
    }

    override val eventName: String get() = BroadcastEvents.getEventName(this)

    fun subscribe(){
        BroadcastEvents.subscribe(this)
    }

    fun unsubscribe(){
        BroadcastEvents.unsubscribe(this)
    }


    fun sendEvent(bundle: Bundle) {
        BroadcastEvents.sendEvent(this, bundle)
    }


    fun sendIp(ip: String) {
        sendEvent(bundleOf("IPConfigSyncEvent" to ip))
    }

}
