/*
 * Registers one shared receiver for Bluetooth adapter state broadcasts and passes the adapter's
 * on/off state on through TaggedLiveDataRegistry. When the adapter is off or turning off, it
 * dispatches false; once it is fully off, it also disconnects every FastBle device. When the
 * adapter is on or turning on, it dispatches true. register and unregister both use the same
 * singleton, so an unregister always targets the receiver that register added.
 */
package com.belrorel.dwarflab.receiver

import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import com.clj.fastble.BleManager

import unnamed.TaggedLiveDataRegistry

/**
 * 监听蓝牙开关状态，通知状态变化，蓝牙关闭时释放 BLE
 */
class BluetoothStateReceiver : BroadcastReceiver() {

    companion object {

        // 单例对象持有单例
        object ReceiverHolder {
            /**
             * There is one shared instance, so the unregister call removes exactly the receiver
             * object that register added.
             */
            val INSTANCE = BluetoothStateReceiver()
        }
        fun register(context: Context) {
            try {
                val intentFilter = IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED)
                context.registerReceiver(ReceiverHolder.INSTANCE, intentFilter)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        fun unregister(context: Context) {
            try {
                // Android throws IllegalArgumentException when the receiver was never registered;
                // it is caught and printed here.
                context.unregisterReceiver(ReceiverHolder.INSTANCE)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        fun onError(e: Throwable) {

        }

    }

    fun disconnectBle() {
        BleManager.getInstance().disconnectAllDevice {
            onError(it)
        }
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        when (intent?.action) {
            BluetoothAdapter.ACTION_STATE_CHANGED -> {
                // A missing state extra defaults to 0, which matches none of the branches, so
                // nothing is dispatched.
                when (intent?.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0)) {
                    BluetoothAdapter.STATE_OFF,
                    BluetoothAdapter.STATE_TURNING_OFF -> {
                        TaggedLiveDataRegistry.dispatch(129, false, true)
                        // Both off states notify listeners, but BLE connections are dropped only
                        // once the adapter is fully off, not while it is still turning off.
                        if (intent?.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0) ==
                            BluetoothAdapter.STATE_OFF
                        ) {
                            disconnectBle()
                        }

                    }
                    BluetoothAdapter.STATE_ON,
                    BluetoothAdapter.STATE_TURNING_ON -> {
                        TaggedLiveDataRegistry.dispatch(129, true, true)
                    }
                }
            }
        }
    }

}
