/*
 * Relays location-provider change broadcasts to a list of observers held by one shared receiver.
 * Contexts attach that instance through the static methods, and observers are added or removed
 * separately. Each PROVIDERS_CHANGED broadcast notifies all observers without checking whether GPS
 * state actually changed, and passes no value along.
 */
package com.belrorel.dwarflab.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;

import java.util.ArrayList;
import java.util.List;

public class GPSReceiver extends BroadcastReceiver {
    private static final String TAG = "GPSReceiver";

    private List<GPSObserver> mObservers = new ArrayList<>();

    private static class SingletonHolder{
        private static final GPSReceiver instance = new GPSReceiver();
    }

    public interface GPSObserver {
        void onGPSStateChanged();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (LocationManager.PROVIDERS_CHANGED_ACTION.equals(intent.getAction())) {
            // The list is iterated directly, so observers must not register or unregister from
            // inside this callback.
            for (GPSObserver observer : mObservers) {
                observer.onGPSStateChanged();
            }
        }
    }

    public static void registerReceiver(Context context) {
        try {
            IntentFilter filter = new IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION);
            context.registerReceiver(SingletonHolder.instance, filter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void unRegisterReceiver(Context context) {
        try {
            context.unregisterReceiver(SingletonHolder.instance);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void registerObserver(GPSObserver o) {
        if (o == null) return;
        // contains uses equals, so an observer added twice is kept only once.
        if (!SingletonHolder.instance.mObservers.contains(o)) {
            SingletonHolder.instance.mObservers.add(o);
        }
    }

    public static void unRegisterObserver(GPSObserver o) {
        if (o == null) return;

        if (SingletonHolder.instance.mObservers == null) {
            return;
        }
        SingletonHolder.instance.mObservers.remove(o);
    }
}
