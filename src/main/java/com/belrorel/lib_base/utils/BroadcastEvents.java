/*
 * Static bridge between Event objects and ProcessBroadcastReceiver.Companion. Subscribing,
 * unsubscribing and sending all key an event by its own getEventName(), so a sender reaches the
 * listeners registered under the same name.
 */
package com.belrorel.lib_base.utils;

import android.os.Bundle;

public abstract class BroadcastEvents {

    /**
     * 注册事件监听，收到消息时回调 onEvent
     * @param event 具体的事件，通过 getEventName 获取唯一标志
     */
    public static void subscribe(ProcessBroadcastReceiver.Event event){
        // Each bundle received under this name is passed on to the same event object's onEvent.
        ProcessBroadcastReceiver.Companion
                .registerListener(event.getEventName(), bundle -> {
                    event.onEvent(bundle);
                    // The callback has to return a value, so it returns kotlin.Unit.INSTANCE.
                    return kotlin.Unit.INSTANCE;
                });
    }

    public static String getEventName(ProcessBroadcastReceiver.Event eventListener){
        // Uses the runtime class name, so two instances of one class share a name.
        return eventListener.getClass().getName();
    }

    public static void handleBundle(ProcessBroadcastReceiver.Event eventListener, Bundle data){

    }

    public static void unsubscribe(ProcessBroadcastReceiver.Event eventListener){
        ProcessBroadcastReceiver.Companion.unregisterListener(eventListener.getEventName());
    }

    public static void sendEvent(ProcessBroadcastReceiver.Event event, Bundle extras) {
        // A null payload is sent as an empty Bundle instead.
        if(extras==null){
            extras = new Bundle();
        }
        ProcessBroadcastReceiver.Companion.sendEvent(event.getEventName(), extras);
    }
}
