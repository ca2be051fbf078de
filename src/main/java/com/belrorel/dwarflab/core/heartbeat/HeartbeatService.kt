/*
 * Foreground service that keeps a notification showing the connection state from
 * App.dwarfState.isConn and runs a HeartbeatTimer while disconnected. onCreate enters the
 * foreground and collects the connection flow on its own coroutine scope; each emission starts or
 * stops the timer and reposts notification 1 when the state changes. The service ends through a
 * disconnect timeout, user dismissal, a system timeout or the SHOW_DISCONNECTED action. The shared
 * stopRequested flag lets only the first of these run and blocks any later notification update.
 * Notification 1 is the foreground notification, while notification 2 is a separate disconnected
 * notice that can remain after the service stops.
 */
package com.belrorel.dwarflab.core.heartbeat

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import androidx.core.app.ServiceCompat
import com.belrorel.dwarflab.base.App
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import unnamed.AppDispatchers
import unnamed.AppResourceIds
import unnamed.HeartbeatNotificationHelper
import unnamed.HeartbeatTimer
import unnamed.AppLog
import unnamed.ResourceHelper
class HeartbeatService : Service() {

    private val tag = "HeartbeatCheckService"

    /**
     * Id of the most recent onStartCommand call; onTimeout(startId) compares against it so that a
     * timeout for an older start is ignored.
     */
    @Volatile
    private var lastStartId = 0

    /**
     * Tap action for both notifications, opening HeartbeatEntryActivity. Request code 0 with
     * FLAG_UPDATE_CURRENT means every call reuses and refreshes the same PendingIntent.
     */
    private fun createContentIntent(): PendingIntent {
        val intent = Intent(this, HeartbeatEntryActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        }
        return PendingIntent.getActivity(
            this,
            0,
            intent,
            android.app.PendingIntent.FLAG_UPDATE_CURRENT or android.app.PendingIntent.FLAG_IMMUTABLE
        )
    }

    /**
     * Delete action, attached only to notification 1; it sends the helper's dismissed intent as a
     * service start under request code 2.
     */
    private fun createDeleteIntent(): PendingIntent {
        return PendingIntent.getService(
            this,
            2,
            HeartbeatNotificationHelper.INSTANCE.createDismissedIntent(this),
            android.app.PendingIntent.FLAG_UPDATE_CURRENT or android.app.PendingIntent.FLAG_IMMUTABLE
        )
    }

    /**
     * Last connection state shown in notification 1. It is seeded from the flow's current value,
     * so the collector's first emission normally causes no repost.
     */
    private var connected = App.dwarfState.isConn.value
    /**
     * Has its own Job, so cancelling the scope in onDestroy or in a stop path ends the connection
     * collector.
     */
    private val scope = CoroutineScope(Job() + AppDispatchers.defaultDispatcher)

    /**
     * Set once any stop path or SHOW_DISCONNECTED begins. compareAndSet(false, true) lets only the
     * first caller proceed, and while the flag is set no foreground start or notification update
     * happens.
     */
    private val stopRequested = AtomicBoolean(false)
    /**
     * Set true after a successful startForeground and false after a failed one; it is read only to
     * log the first entry.
     */
    private val inForeground = AtomicBoolean(false)

    /**
     * Created lazily on first use by the collector or a stop path, with 120000 ms as leastTiming.
     * Its disconnect check reads the flow's current value on each call, and its timeout runs
     * stopAfterDisconnect.
     */
    private val heartbeat: HeartbeatTimer by lazy {
        HeartbeatTimer(
            scope = scope,
            leastTiming = 120000L,
            isDisconnected = {
                App.dwarfState.isConn.value != true
            },
            onDisconnectTimeout = {
                stopAfterDisconnect()
            }
        )
    }

    override fun onBind(intent: Intent?) = null

    override fun onDestroy() {
        // Wrapped so that a failure while cancelling cannot skip super.onDestroy.
        runCatching {
            scope.cancel()
        }
        super.onDestroy()
    }

    override fun onCreate() {
        super.onCreate()

        AppLog.log(tag, "onCreate")
        // Runs before the collector starts, so the foreground notification exists from creation.
        // Later calls from onStartCommand just repost id 1.
        startForegroundNotification()

        scope.launch {
            // Heartbeat timer runs only while disconnected; the notification follows the connection state
            App.dwarfState.isConn.collect { isConnected ->
                if (stopRequested.get()) {
                    // Once a stop has begun, emissions are ignored so the timer is not restarted.
                    return@collect
                }

                if (isConnected) {
                    // Connected: stop the timer and clear any leftover disconnected notice (id 2).
                    heartbeat.stop()
                    runCatching {
                        (getSystemService(NOTIFICATION_SERVICE) as NotificationManager).cancel(2)
                    }
                } else {
                    // Disconnected: start the timer, which calls stopAfterDisconnect if it reaches
                    // its timeout.
                    heartbeat.start()
                }

                // Only a real change reposts notification 1. For example, with a seed of true,
                // emissions true, false, false repost it once, for the first false.
                if (connected != isConnected) {
                    connected = isConnected
                    updateRunningNotification(isConnected)
                }
            }
        }
    }

    override fun onTimeout(startId: Int) {
        AppLog.log(tag, "onTimeout startId timeoutStartId:$startId lastStartId:$lastStartId")
        // Only the latest start counts. With lastStartId 3, a timeout for startId 2 is only
        // logged, while one for startId 3 ends the service.
        if (startId == lastStartId) {
            stopAfterDisconnect()
        } else {
            AppLog.log(tag, "ignore onTimeout for outdated startId:$startId")
        }
    }

    override fun onTimeout(type: Int, reason: Int) {
        AppLog.log(tag, "onTimeout system type:$type reason:$reason lastStartId:$lastStartId")
        // Ignores startId and stops at once, without the disconnected notice.
        forceStopFromTimeout()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Recorded before any early return, so onTimeout(startId) always compares against the
        // newest start.
        lastStartId = startId

        val action = intent?.action
        AppLog.log(tag, "onStartCommand startId:$startId action:$action")

        // Callers can set extra_no_foreground to skip reposting the foreground notification. A
        // null intent makes the check true, so it reposts.
        if (intent?.getBooleanExtra("extra_no_foreground", false) != true) {
            startForegroundNotification()
        }

        when (action) {
            "com.belrorel.dwarflab.action.heartbeat.STOP_AFTER_DISCONNECT" -> {
                stopAfterDisconnect()
                return START_NOT_STICKY
            }

            "com.belrorel.dwarflab.action.heartbeat.SHOW_DISCONNECTED" -> {
                // This action claims the stop flag itself, which blocks every later stop path. If
                // a stop has already started, it does nothing.
                if (!stopRequested.compareAndSet(false, true)) {
                    return START_NOT_STICKY
                }

                runCatching {
                    // Posts id 2 before stopSelf. Unlike stopAfterDisconnect, it does not stop the
                    // timer, cancel the scope or check the connection.
                    showDisconnectedNotification()
                }.onFailure {
                    it.message
                }

                stopSelf()
                return START_NOT_STICKY
            }

            "com.belrorel.dwarflab.action.heartbeat.NOTIFICATION_DISMISSED" -> {
                // Full teardown that removes notification 1 and posts no disconnected notice.
                stopFromUserDismiss()
                return START_NOT_STICKY
            }
        }

        // Any other or missing action keeps the service running, and START_STICKY asks the system
        // to recreate it if it is killed.
        return START_STICKY
    }

    /**
     * Content of notification 1: the helper's status text for the given state, the tap and delete
     * intents, auto-cancel, and no ongoing flag.
     */
    private fun buildNotification(connected: Boolean): Notification {
        return NotificationCompat.Builder(this, HeartbeatNotificationHelper.notificationChannelId)
            .setSmallIcon(AppResourceIds.ic_launcher_round)
            .setPriority(NotificationCompat.PRIORITY_MIN)
            .setContentTitle(
                ResourceHelper.getString(
                    applicationContext,
                    HeartbeatNotificationHelper.INSTANCE.getStatusTextResId(connected)
                )
            )
            .setContentIntent(createContentIntent())
            .setDeleteIntent(createDeleteIntent())
            .setOngoing(false)
            .setAutoCancel(true)
            .setOnlyAlertOnce(true)
            .setStyle(NotificationCompat.BigTextStyle())
            .build()
    }

    /**
     * Same content as the disconnected form of notification 1 but with no delete intent, so
     * dismissing it sends nothing to the service.
     */
    private fun buildDisconnectedNotification(): Notification {
        return NotificationCompat.Builder(this, HeartbeatNotificationHelper.notificationChannelId)
            .setSmallIcon(AppResourceIds.ic_launcher_round)
            .setPriority(NotificationCompat.PRIORITY_MIN)
            .setContentTitle(
                ResourceHelper.getString(
                    applicationContext,
                    HeartbeatNotificationHelper.INSTANCE.getStatusTextResId(false)
                )
            )
            .setContentIntent(createContentIntent())
            .setOngoing(false)
            .setAutoCancel(true)
            .setOnlyAlertOnce(true)
            .setStyle(NotificationCompat.BigTextStyle())
            .build()
    }

    /**
     * Runs before every post on API 26 and above; creating a channel that already exists is
     * accepted by the platform. Below API 26 it does nothing.
     */
    private fun createNotificationChannel(
        notificationManager: NotificationManager,
    ) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return
        }

        val channel = NotificationChannel(
            HeartbeatNotificationHelper.notificationChannelId,
            "心跳检测",
            NotificationManager.IMPORTANCE_MIN
        ).apply {
            description = "DWARF 连接守护"
            enableLights(false)
            lightColor = Color.BLUE
            enableVibration(false)
        }

        notificationManager.createNotificationChannel(channel)
    }

    private fun showDisconnectedNotification() {
        val notificationManager =
            getSystemService(NOTIFICATION_SERVICE) as NotificationManager

        createNotificationChannel(
            notificationManager = notificationManager
        )

        // Uses id 2, separate from foreground id 1, so removing the foreground notification leaves
        // this notice in place.
        notificationManager.notify(
            2,
            buildDisconnectedNotification()
        )

        AppLog.log(tag, "showDisconnectedNotificationOnly")
    }

    private fun startForegroundNotification() {
        // Once a stop has begun, the service must not re-enter the foreground.
        if (stopRequested.get()) {
            return
        }

        val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        createNotificationChannel(notificationManager)

        val waasInForeground = inForeground.get()
        // Uses the stored connected value, which is the state the collector last applied.
        val notification = buildNotification(connected)

        try {
            // Posts id 1 as the foreground notification with the helper's service type. A repeat
            // call replaces it.
            ServiceCompat.startForeground(
                this,
                1,
                notification,
                HeartbeatNotificationHelper.INSTANCE.getForegroundServiceType()
            )

            AppLog.log(tag, "startForeground ok, connected:$connected")

            inForeground.set(true)
            if (!waasInForeground) {
                AppLog.log(tag, "entered foreground for the first time")
            }
        } catch (t: Throwable) {
            t.message

            // If the foreground start throws, the service gives up: it marks the stop as requested
            // so that no other path runs, removes notification 1 and stops itself.
            inForeground.set(false)
            stopRequested.set(true)

            runCatching {
                val manager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
                manager.cancel(1)
            }

            stopSelf()
        }
    }

    /**
     * Ends the service after a disconnect timeout or the STOP_AFTER_DISCONNECT action. The
     * disconnected notice is posted only if the connection is still down at that moment.
     */
    private fun stopAfterDisconnect() {
        if (!stopRequested.compareAndSet(false, true)) {
            return
        }

        AppLog.log(tag, "stopAfterDisconnectKeepNotification")

        heartbeat.stop()

        if (App.dwarfState.isConn.value != true) {
            runCatching { showDisconnectedNotification() }.onFailure { it.message }
        }

        // Cancels the collector as well as setting the flag, so the timer cannot be restarted.
        runCatching {
            scope.cancel()
        }
        runCatching {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // STOP_FOREGROUND_REMOVE also takes down notification 1; the boolean form is used
                // below API 29.
                stopForeground(STOP_FOREGROUND_REMOVE)
            } else {
                @Suppress("DEPRECATION")
                stopForeground(true)
            }
        }

        stopSelf()
    }

    /**
     * Teardown for the NOTIFICATION_DISMISSED action. It posts no disconnected notice and cancels
     * id 1 directly in addition to stopForeground.
     */
    private fun stopFromUserDismiss() {
        if (!stopRequested.compareAndSet(false, true)) {
            return
        }

        AppLog.log(tag, "stopFromUserDismissRemoveNotification")

        heartbeat.stop()

        runCatching {
            scope.cancel()
        }

        runCatching {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                stopForeground(STOP_FOREGROUND_REMOVE)
            } else {
                @Suppress("DEPRECATION")
                stopForeground(true)
            }
        }

        runCatching {
            val manager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            manager.cancel(1)
        }

        stopSelf()
    }

    /**
     * Same teardown as the dismissal path but leaves the timer alone; used by the system
     * onTimeout(type, reason) callback.
     */
    private fun forceStopFromTimeout() {
        if (!stopRequested.compareAndSet(false, true)) {
            return
        }

        AppLog.log(tag, "forceStopFromSystemTimeout")

        runCatching {
            scope.cancel()
        }

        runCatching {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                stopForeground(STOP_FOREGROUND_REMOVE)
            } else {
                @Suppress("DEPRECATION")
                stopForeground(true)
            }
        }

        runCatching {
            val manager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            manager.cancel(1)
        }

        stopSelf()
    }

    /**
     * Reposts id 1 with the new state so the foreground notification is replaced in place. It is
     * skipped once a stop has begun.
     */
    private fun updateRunningNotification(connected: Boolean) {
        if (stopRequested.get()) {
            return
        }

        val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        createNotificationChannel(notificationManager)

        notificationManager.notify(
            1,
            buildNotification(connected)
        )

        AppLog.log(tag, "updateRunningNotification connected:$connected")
    }
}
