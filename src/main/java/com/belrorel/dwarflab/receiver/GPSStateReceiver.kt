/*
 * Turns location-provider change broadcasts into a dispatch on TaggedLiveDataRegistry with tag
 * 128. Registration and unregistration both use the one instance from GpsReceiverHolder, so
 * unregister removes exactly the receiver that register added. Exceptions from either call are
 * printed and not rethrown.
 */
package com.belrorel.dwarflab.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.LocationManager
import unnamed.TaggedLiveDataRegistry

class GPSStateReceiver : BroadcastReceiver() {

    companion object {

        /**
         * 注册 GPS 状态监听
         */
        fun registerGpsReceiver(context: Context) {
            try {
                val filter = IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION)
                context.registerReceiver(GpsReceiverHolder.getInstance(), filter)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * 取消注册 GPS 状态监听
         */
        fun unregisterGpsReceiver(context: Context) {
            try {
                context.unregisterReceiver(GpsReceiverHolder.getInstance())
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }

    /**
     * Holds the single shared receiver. A new instance passed to unregisterReceiver would not be
     * the registered one and would fail.
     */
    private object GpsReceiverHolder {
        private val receiver = GPSStateReceiver()
        fun getInstance(): GPSStateReceiver = receiver
    }

    override fun onReceive(context: Context?, intent: Intent) {
        val action = intent.action
        // Ignores any other action that reaches the receiver.
        if (action != LocationManager.PROVIDERS_CHANGED_ACTION) {
            return
        }
        TaggedLiveDataRegistry.dispatch(128, true, true)
    }

}
