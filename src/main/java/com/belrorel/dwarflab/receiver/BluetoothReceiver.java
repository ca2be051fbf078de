/*
 * Passes Bluetooth adapter state changes to registered observers through one shared receiver
 * instance. The static register and unregister methods attach that instance to a Context, while
 * registerObserver and unRegisterObserver manage the list it notifies. Observers receive no state
 * value and must query the adapter themselves. A broadcast that repeats the last seen state is
 * dropped.
 */
package com.belrorel.dwarflab.receiver;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class BluetoothReceiver extends BroadcastReceiver {
    private static final String TAG = "BluetoothReceiver";

    /**
     * Holds the last state seen and starts at 0. A broadcast missing the extra reads as 0, so it
     * is dropped until some other state has arrived.
     */
    private int curBlueState;

    private List<BluetoothObserver> mObservers = new ArrayList<>();

    /**
     * Holder idiom: the instance is created on first use of any static method and shared by all of
     * them.
     */
    private static class SingletonHolder{
        private static final BluetoothReceiver instance = new BluetoothReceiver();
    }

    public interface BluetoothObserver {
        void onBluetoothStateChanged();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(intent.getAction())) {
            int bluetoothState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
            if (bluetoothState == curBlueState) {
                return;
            }
            curBlueState = bluetoothState;
            // Observers are notified before logging, for every new state value, including values
            // the switch below does not name.
            for (BluetoothObserver observer : mObservers) {
                observer.onBluetoothStateChanged();
            }
            switch (bluetoothState) {
                case BluetoothAdapter.STATE_OFF:
                    Log.e(TAG, "onReceive: STATE_OFF");
                    break;
                case BluetoothAdapter.STATE_ON:
                    Log.e(TAG, "onReceive: STATE_ON");
                    break;
                case BluetoothAdapter.STATE_TURNING_OFF:
                    Log.e(TAG, "onReceive: STATE_TURNING_OFF");
                    break;
                case BluetoothAdapter.STATE_TURNING_ON:
                    Log.e(TAG, "onReceive: STATE_TURNING_ON");
                    break;
            }
        }
    }

    public static void registerReceiver(Context context) {
        try {
            IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
            // Failures are caught and printed, so callers get no signal that registration failed.
            context.registerReceiver(SingletonHolder.instance, filter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void unRegisterReceiver(Context context) {
        try {
            // Unregistering a receiver that was never registered throws IllegalArgumentException,
            // which this catch absorbs.
            context.unregisterReceiver(SingletonHolder.instance);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void registerObserver(BluetoothObserver o) {
        if (o == null) return;
        // Duplicates are rejected by equals, so each observer is notified once per change.
        if (!SingletonHolder.instance.mObservers.contains(o)) {
            SingletonHolder.instance.mObservers.add(o);
        }
    }

    public static void unRegisterObserver(BluetoothObserver o) {
        if (o == null) return;

        if (SingletonHolder.instance.mObservers == null) {
            return;
        }
        SingletonHolder.instance.mObservers.remove(o);
    }
}
