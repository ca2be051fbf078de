/*
 * Foreground service that keeps the process alive during a multi-device upgrade, driven through
 * the companion's start and stop helpers. start requests a foreground start. onStartCommand then
 * creates the notification channel and promotes the service with an ongoing minimum-priority
 * notification. If promotion with the connected-device type throws, it retries once with the
 * manifest-declared types, and stops itself if that also throws. Both helpers catch exceptions so
 * that callers are not interrupted.
 */
package com.belrorel.dwarflab.ui.fragment.upgrade.multi

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import androidx.core.app.ServiceCompat
import androidx.core.content.ContextCompat
import unnamed.AlbumStringIds
import unnamed.AppResourceIds
import unnamed.AppLog
import unnamed.ResourceHelper
/**
 * 升级期间保活的前台服务（类型 connectedDevice）。
 */
internal class MultiUpgradeKeepAliveService : Service() {

    companion object {
        /**
         * startForegroundService lets the start happen from the background on Android 8+, which
         * obliges onStartCommand to call startForeground promptly; any exception here, such as a
         * start restriction, is dropped.
         */
        fun start(context: Context) {
            try {
                val intent = Intent(context, MultiUpgradeKeepAliveService::class.java)
                ContextCompat.startForegroundService(context, intent)
            } catch (e: Exception) {
                // 启动失败时忽略，不影响调用方。
                e.message
            }
        }

        /**
         * Stopping a service that is not running has no effect; exceptions are only logged under
         * the MultiUpgradeKeepAlive tag.
         */
        fun stop(context: Context) {
            try {
                context.stopService(Intent(context, MultiUpgradeKeepAliveService::class.java))
            } catch (e: Exception) {
                // stop 失败仅记录。
                AppLog.log("MultiUpgradeKeepAlive", "stop failed: ${e.message}")
            }
        }
    }

    /** 构建保活常驻通知。 */
    private fun createNotification(): Notification {
        // The channel id must match the one registered in createChannel, which onStartCommand runs
        // first.
        return NotificationCompat
            .Builder(this, "multi_upgrade_keepalive")
            .setSmallIcon(AppResourceIds.ic_launcher_round)
            .setPriority(NotificationCompat.PRIORITY_MIN)
            .setContentTitle(ResourceHelper.getString(applicationContext, AlbumStringIds.settings_firmware_36))
            .setOngoing(true)
            .setOnlyAlertOnce(true)
            .build()
    }

    private fun createChannel(nm: NotificationManager) {
        // Notification channels exist only from API 26, so older versions rely on the builder's
        // priority. Registering an existing channel id again only updates it, so running this on
        // every start command is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val ch = NotificationChannel(
                "multi_upgrade_keepalive",
                ResourceHelper.getString(applicationContext, AlbumStringIds.settings_my_device_13),
                NotificationManager.IMPORTANCE_MIN
            )
            ch.description = ResourceHelper.getString(applicationContext, AlbumStringIds.settings_firmware_36)
            ch.enableLights(false)
            ch.enableVibration(false)
            nm.createNotificationChannel(ch)
        }
    }

    /**
     * Start-only service; binding is not supported.
     */
    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val nm = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        // The channel must exist before startForeground posts the notification to it.
        createChannel(nm)
        try {
            // Both attempts use the same notification id, so the retry reuses the same
            // notification slot.
            ServiceCompat.startForeground(
                this,
                19797,
                createNotification(),
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // Android 10+ 以 connectedDevice 类型启动。
                    ServiceInfo.FOREGROUND_SERVICE_TYPE_CONNECTED_DEVICE
                } else {
                    // Below Android 10 no service type is passed to the platform, so 0 is given
                    // here.
                    0
                }
            )
            AppLog.log("MultiUpgradeKeepAlive", "startForeground ok (upgrade keep-alive)")
        } catch (e: Exception) {
            // 兜底：以 manifest 声明的类型重试一次；仍失败则放弃前台身份，服务自行 stop。
            AppLog.log("MultiUpgradeKeepAlive", "startForeground failed, retry with MANIFEST type: ${e.message}")
            try {
                ServiceCompat.startForeground(
                    this,
                    19797,
                    createNotification(),
                    ServiceInfo.FOREGROUND_SERVICE_TYPE_MANIFEST,
                )
            } catch (e: Exception) {
                AppLog.log("MultiUpgradeKeepAlive", "startForeground retry failed, stop self: ${e.message}")
                // Without foreground status the service would keep running in the background with
                // no notification, so it stops itself instead.
                stopSelf()
            }
        }
        // START_NOT_STICKY means the system does not recreate the service after killing it; only
        // another start call brings it back.
        return START_NOT_STICKY
    }
}
