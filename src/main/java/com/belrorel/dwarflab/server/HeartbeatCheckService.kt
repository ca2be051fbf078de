/*
 * Keeps a foreground notification showing the app's connection state while the service runs.
 * onCreate starts a main-thread coroutine that collects the App connection flow and passes each
 * value to the observer, which redraws the notification only when the value differs from the
 * cached connected flag. onStartCommand enters the foreground with the first notification only
 * when an activity is started; a background restart just logs. Both notification paths use id 1
 * and the same channel, so updates replace the foreground notification. A system timeout or
 * destroy cancels the collection and removes the notification.
 */
package com.belrorel.dwarflab.server

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.IBinder

import androidx.core.app.NotificationCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ProcessLifecycleOwner

import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.ui.activity.main.MainActivity

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import unnamed.ErrorCodes
import unnamed.MipmapIds
import unnamed.AppLog
import unnamed.BundleKeys
import unnamed.ResourceHelper
class HeartbeatCheckService : Service() {
    private val channelId = BundleKeys.Args.heartbeatChannelId
    private val tag = "HeartbeatCheckService"
    /**
     * Read once at construction, so the first collected value normally matches and is skipped.
     */
    private var connected = App.instance().connectStateFlow().value
    /**
     * SupervisorJob with Main.immediate keeps collection and every write to connected on the main
     * thread; the scope is cancelled in onDestroy and stopSafely.
     */
    private val scope = CoroutineScope(SupervisorJob().plus(Dispatchers.Main.immediate))

    /**
     * Filters repeated values so the notification is rebuilt only on an actual connect or
     * disconnect change.
     */
    private val observer = Observer<Boolean> { aBoolean ->
        if (connected == aBoolean) {
            return@Observer
        } else {
            updateNotification(aBoolean)
        }
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onCreate() {
        super.onCreate()
        AppLog.d(tag, "--onCreate--")
        scope.launch {
            App.instance().connectStateFlow().collect { aBoolean ->
                observer.onChanged(aBoolean)
            }
        }

    }

    override fun onDestroy() {
        AppLog.d(tag, "--onDestroy--")
        try {
            scope.cancel()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                stopForeground(STOP_FOREGROUND_REMOVE)
            } else {
                @Suppress("DEPRECATION")
                stopForeground(true)
            }
        } catch (e: Exception) {
            // Any exception is swallowed so super.onDestroy still runs.
            e.message
            // 空处理
        }
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        AppLog.d(tag, "--onStartCommand-- startId:$startId，isBackgroundRecovery：${isAppInBackground()}")
        // If the service was started or restarted while no activity is visible, it never calls
        // startForeground here; later updateNotification calls then post an ordinary notification
        // under id 1.
        if (isAppInBackground()) {
            AppLog.d(tag, "服务处于后台被重新启动")
        } else {
            showForegroundNotification()
        }
        // START_STICKY asks the system to recreate the service after it is killed, which is when
        // the background branch above is taken.
        return START_STICKY
    }

    private fun showForegroundNotification() {

        // 获取 NotificationManager
        val notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // 显示前台服务通知
        val builder = NotificationCompat.Builder(this, channelId)
        builder.setSmallIcon(MipmapIds.ic_launcher_round)
        // On Android 8.0 and later the channel's IMPORTANCE_MIN governs display and this priority
        // is ignored; it applies only on older versions.
        builder.setPriority(NotificationCompat.PRIORITY_HIGH) // 设置优先级: HIGH



        //必须设置channelID
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel: NotificationChannel = NotificationChannel(
                channelId,
                "心跳检测",
                NotificationManager.IMPORTANCE_MIN // 设置通知的重要性为最低: IMPORTANCE_MIN
            )
            channel.setDescription("通知栏") // 设置渠道描述
            channel.enableLights(false) // 不开启指示灯
            channel.setLightColor(Color.BLUE) // 设置指示灯颜色
            channel.enableVibration(false) // 禁用震动
            channel.setVibrationPattern(
                longArrayOf(
                    100,
                    200,
                    300,
                    400,
                    500,
                    400,
                    300,
                    200,
                    400
                )
            ) // 设置震动模式
            // Registering an existing channel id again does not create a second channel.
            notificationManager?.createNotificationChannel(channel)
            //通道ID即channelID 应当与builder设置的ID一样
            builder.setChannelId(channel.id)
        }

        // home_8 is used while connected, connect_host_node_5 otherwise.
        builder.setContentTitle(ResourceHelper.getString(applicationContext, if (connected) ErrorCodes.home_8 else ErrorCodes.connect_host_node_5)) // 设置通知标题
        builder.setContentIntent(createContentIntent()) // 设置点击通知后的意图
        builder.setOngoing(false) // 设置为非持续性通知
        builder.setAutoCancel(true) // 设置点击通知后自动取消
        builder.setStyle(NotificationCompat.BigTextStyle()) // 设置通知样式为大文本样式

        // Id 1 matches updateNotification's notify call, so later state changes overwrite this
        // foreground notification.
        startForeground(1, builder.build())
    }

    /**
     * System callback when a time-limited foreground service type runs out of its allowed time;
     * both overloads end in stopSafely.
     */
    override fun onTimeout(startId: Int, fgsType: Int) {
        AppLog.d(tag, "服务运行时间超期，类型:${startId} 原因:${fgsType}，准备停止服务")
        stopSafely()
    }


    override fun onTimeout(startId: Int) {
        super.onTimeout(startId)
        stopSafely()
        AppLog.d(tag, "服务运行时间超期，停止服务")
    }

    /**
     * stopSelf sits outside the try so the service still stops if stopForeground throws.
     */
    private fun stopSafely() {
        try {
            scope.cancel()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                stopForeground(STOP_FOREGROUND_REMOVE)
            } else {
                stopForeground(true)
            }
            AppLog.d(tag, "--stopSafely--")
        } catch (e: Exception) {
            AppLog.d(tag, "stopForeground 异常: ${e.message}")
        }
        // 确保服务正确停止
        stopSelf()
    }

    private fun isAppInBackground(): Boolean {
        // ProcessLifecycleOwner reports CREATED when no activity of the process is started,
        // including before the first one starts.
        return ProcessLifecycleOwner.get().lifecycle.currentState == Lifecycle.State.CREATED
    }

    /**
     * Request code 0 with FLAG_UPDATE_CURRENT makes both notification builders share one
     * PendingIntent; FLAG_IMMUTABLE is required on Android 12 and later.
     */
    private fun createContentIntent(): PendingIntent {
        // 使用显式意图明确指定目标组件
        val intent = Intent(this, MainActivity::class.java).apply {
            // 设置标志位以复用任务栈中的 Activity
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        }

        // 创建 PendingIntent，使用 FLAG_UPDATE_CURRENT 和 FLAG_IMMUTABLE
        return PendingIntent.getActivity(
            this,
            0,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

    }

    private fun updateNotification(isConnect: Boolean) {
        // The cache is updated first so the title below and the observer's next comparison both
        // use the new state.
        connected = isConnect

        val notificationManager: NotificationManager
        notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        val builder = NotificationCompat.Builder(this, channelId)
        builder.setSmallIcon(MipmapIds.ic_launcher_round)
        builder.setPriority(NotificationCompat.PRIORITY_HIGH) // 设置优先级: HIGH

        //android8.0才有的通道概念
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel: NotificationChannel = NotificationChannel(
                channelId,
                "心跳检测",
                NotificationManager.IMPORTANCE_MIN // 设置通知的重要性为最低: IMPORTANCE_MIN
            )
            channel.setDescription("通知栏") // 设置渠道描述
            channel.enableLights(false) // 不开启指示灯
            channel.setLightColor(Color.BLUE) // 设置指示灯颜色
            channel.enableVibration(false) // 禁用震动

            channel.setVibrationPattern(
                longArrayOf(
                    100,
                    200,
                    300,
                    400,
                    500,
                    400,
                    300,
                    200,
                    400
                )
            ) // 设置震动模式
            notificationManager.createNotificationChannel(channel)
            //通道ID即channelID 应当与builder设置的ID一样
            builder.setChannelId(channel.id)
        }

        builder.setContentTitle(ResourceHelper.getString(applicationContext, if (connected) ErrorCodes.home_8 else ErrorCodes.connect_host_node_5)) // 设置通知标题
        builder.setContentIntent(createContentIntent()) // 设置点击通知后的意图
        builder.setOngoing(false) // 设置为非持续性通知
        builder.setAutoCancel(true) // 设置点击通知后自动取消
        builder.setStyle(NotificationCompat.BigTextStyle()) // 设置通知样式为大文本样式

        val notification = builder.build()
        // Posting under the foreground id replaces the existing notification in place.
        notificationManager.notify(1, notification)

        AppLog.d(tag, "updateNotification isConnect:${isConnect}")
    }

}
