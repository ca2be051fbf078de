/*
 * Android service that, each time it is started, posts three ComEvent requests on the default
 * EventBus; their messages describe them as asking for the battery state and the micro SD card
 * mount status and info. It registers with the bus in onCreate and unregisters in onDestroy, so it
 * stays subscribed for its whole lifetime. It refuses binding.
 */
package com.belrorel.dwarflab.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.belrorel.dwarflab.manager.SharePreferenceManager;
import com.belrorel.dwarflab.models.event.ComEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 启动时请求电池与SD卡状态的服务
 */
public class PollingService extends Service {

    private static final String TAG = "Polling Service";
    public static final String ACTION = "com.belrorel.dwarf.service.PollingService";
    private SharePreferenceManager sp;

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG, "onCreate");
        sp = new SharePreferenceManager(this);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStart(Intent intent, int startId) {
        Log.d(TAG, "onStart");


        EventBus.getDefault().post(new ComEvent(147, "notify get dwarf battery"));
        EventBus.getDefault().post(new ComEvent(148, "get micro sd card mount"));
        EventBus.getDefault().post(new ComEvent(149, "get micro sd card info"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        Log.d(TAG, "onDestroy");
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ComEvent comEvent) {}
}
