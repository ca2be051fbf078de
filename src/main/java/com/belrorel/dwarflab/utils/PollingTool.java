/*
 * Schedules and cancels a repeating alarm that starts a given service with a given action every
 * few seconds. The constructor stores the context, service class and action and looks up the alarm
 * manager. Start and stop each rebuild the PendingIntent with request code 0 and an equal Intent,
 * so cancel matches the alarm that start registered.
 */
package com.belrorel.dwarflab.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;

public class PollingTool {
    /**
     * Suggested interval, in seconds, for startPollingService.
     */
    public static final int SECOND_POLLING_DEFAULT = 60;
    private Context context;
    private String action;
    private Class<?> mClass;
    private AlarmManager manager;

    public PollingTool(Context context, Class<?> intentService, String action) {
        this.context = context;
        this.mClass = intentService;
        this.action = action;
        manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }

    /**
     * 轮询的服务
     */
    private PendingIntent getPendingIntent() {
        Intent intent = new Intent(context, mClass);
        intent.setAction(action);
        PendingIntent pendingIntent;
        // From Android S a mutability flag is mandatory, so FLAG_IMMUTABLE is used there; earlier
        // versions use FLAG_UPDATE_CURRENT.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        return pendingIntent;
    }

    /**
     * 开始轮询服务
     *
     * @param seconds 轮询间隔（秒）
     */
    public void startPollingService(int seconds) {
        long triggerAtTime = SystemClock.elapsedRealtime();
        // The first trigger is immediate on the elapsed-realtime clock, which does not wake a
        // sleeping device; an interval of 60 seconds becomes 60000 ms.
        manager.setRepeating(AlarmManager.ELAPSED_REALTIME, triggerAtTime, seconds * 1000, getPendingIntent());
    }

    /**
     * 停止轮询服务
     */
    public void stopPollingService() {
        manager.cancel(getPendingIntent());
    }

}
