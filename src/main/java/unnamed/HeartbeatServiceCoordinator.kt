/*
 * Starts and stops the heartbeat service from the app's service toggle, the foreground Activity
 * and the notification permission. initialize must run first: it sets appContext, registers
 * lifecycle callbacks and starts collecting the toggle flow on the main dispatcher. Turning the
 * toggle on stops the idle timer and calls ensureServiceStarted, which may prompt for permission
 * on the resumed Activity or set pendingStart until one resumes. Turning it off may send a
 * disconnected intent and starts the timer, whose timeout sends a stop intent. A persisted denial
 * flag keeps the prompt from repeating.
 */
package unnamed

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Build
import androidx.core.content.edit
import com.belrorel.dwarflab.base.App
import com.hjq.permissions.permission.PermissionLists
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

// 心跳服务协调：根据服务开关、前台 Activity 与通知权限启动/停止心跳服务
object HeartbeatServiceCoordinator {

    // 常量与静态资源
    private const val IDLE_TIMEOUT_MS = 2 * 60 * 1000L // 2分钟

    /**
     * Set when the toggle is turned on and read when it is turned off, so the disconnected notice
     * needs an earlier enable.
     */
    private val foregroundFlag = AtomicBoolean(false)
    /**
     * True while a start is waiting for a resumed Activity; onActivityResumed retries it only if
     * the toggle is still on.
     */
    private val pendingStart = AtomicBoolean(false)
    /**
     * In-memory denial flag; while true, ensureServiceStarted returns at once, and only turning
     * the toggle on clears it.
     */
    private val notifPermissionDenied = AtomicBoolean(false)
    /**
     * Incremented on each start and decremented on each stop, clamped so it never stays below
     * zero.
     */
    private val startedActivityCount = AtomicInteger(0)

    // 文件作用域协程：用于服务开关监听与超时计时器
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    // App 级别超时计时器
    private val heartbeatController = lazy { createController() }

    // 需要 Application 参与的可变状态（运行期才初始化）
    private lateinit var appContext: Context
    /**
     * Cleared on pause only if it still points at the pausing Activity, so a newer resumed
     * Activity is not lost.
     */
    private var topActivityRef: WeakReference<Activity?>? = null
    /**
     * Holds the previous toggle value so the off branch can tell a real on-to-off change from an
     * initial off.
     */
    private val lastAppState = AtomicBoolean(false)

    /**
     * Written by the resumed callback; volatile so readers on other threads see the latest name.
     */
    @Volatile
    private var currentActivityName: String? = null

    /**
     * appContext is set before the collector starts, since the toggle handler and
     * ensureServiceStarted read it.
     */
    fun initialize(app: Application) {
        this.appContext = app.applicationContext
        registerLifecycle(app)
        subscribeServiceToggle()
    }

    // ==========================================
    // 监听服务开关：开启时重置并确保启动；关闭时发送断开提示并开始超时计时
    // ==========================================
    private fun subscribeServiceToggle() {
        scope.launch {
            App.getInstance().serviceToggleFlow()
                .collect { enabled ->
                    val wasEnabled = lastAppState.getAndSet(enabled)
                    if (enabled) {
                        // 主动开启：重置超时、必要时弹权限、确保服务启动
                        foregroundFlag.set(true)
                        // The idle timer is stopped so a pending timeout cannot send a stop intent
                        // after the user switched back on.
                        heartbeatController.value.stop()
                        // Clearing this lets ensureServiceStarted check the permission again; the
                        // persisted flag still suppresses a new prompt if it was refused before.
                        notifPermissionDenied.set(false)
                        pendingStart.set(false)
                        ensureServiceStarted()
                    } else {
                        // 主动关闭：仅当从“开启”转为“关闭”时才提示；重启未开则不提示
                        val shouldShowDisconnected = foregroundFlag.get() && wasEnabled
                        if (shouldShowDisconnected) {
                            // Failures building or starting the intent are swallowed so the
                            // collector keeps running.
                            try {
                                val notifyIntent = HeartbeatNotificationHelper.INSTANCE.createShowDisconnectedIntent(appContext)
                                appContext.startService(notifyIntent)
                            } catch (e: Throwable) {
                            }
                        }
                        // 启动超时计时器
                        heartbeatController.value.start()
                    }
                }
        }
    }

    // ==========================================
    // Controller & 超时
    // ==========================================
    private fun createController(): HeartbeatTimer =
        HeartbeatTimer(
            scope = scope,
            leastTiming = IDLE_TIMEOUT_MS,
            isDisconnected = {
                // 返回值语义是“是否关闭”，因此取反 toggle
                !App.getInstance().serviceToggleFlow().value
            },
            onDisconnectTimeout = {
                sendBackgroundIntent()
            }
        )

    /**
     * The first call creates the timer through the lazy delegate.
     */
    fun getHeartbeatController(): HeartbeatTimer = heartbeatController.value

    // ==========================================
    // 生命周期：跟踪前台 Activity 与已启动数量，驱动待开启的权限申请
    // ==========================================
    private fun registerLifecycle(application: Application) {
        application.registerActivityLifecycleCallbacks(object : ActivityLifecycleAdapter() {
            override fun onActivityStarted(activity: Activity) {
                startedActivityCount.incrementAndGet()
            }

            override fun onActivityStopped(activity: Activity) {
                // Guards against a stop arriving without a matching start, which would otherwise
                // leave a negative count.
                val newCount = startedActivityCount.decrementAndGet()
                if (newCount <= 0) startedActivityCount.set(0)
            }

            override fun onActivityResumed(activity: Activity) {
                AppLog.log("HeartbeatServiceCoordinator", "onActivityResumed: $activity")
                topActivityRef = WeakReference(activity)
                currentActivityName = activity.javaClass.name
                // 回到前台：若有待开启标记，则重新尝试启动（必要时弹权限）
                if (pendingStart.get() && App.getInstance().serviceToggleFlow().value) {
                    pendingStart.set(false)
                    ensureServiceStarted()
                }
            }

            override fun onActivityPaused(activity: Activity) {
                // 跟踪“当前前台 Activity”，用于弹权限
                if (topActivityRef?.get() === activity) topActivityRef = null
            }
        })
    }

    // 超时后通知服务
    private fun sendBackgroundIntent () {
        // Stops the timer, then asks the service to stop through the helper's intent; any failure
        // is ignored.
        getHeartbeatController().stop()
        try {
            val intent = HeartbeatNotificationHelper.INSTANCE.createStopAfterDisconnectIntent(appContext)
            appContext.startService(intent)
        } catch (e: Throwable) {
        }
    }

// ==========================================
    // 通知权限检测 & 按场景申请权限
    // ==========================================
    private fun canPostNotifications(): Boolean {
        // Below API 33 there is no runtime notification permission, so posting counts as allowed.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            PermissionExtKt.hasNotificationPermission()
        } else true
    }

    private fun ensureServiceStarted() {
        // 再保险：若发起开关已关，不再请求服务
        if (!(App.getInstance().serviceToggleFlow().value)) return
        if (notifPermissionDenied.get()) {
            pendingStart.set(false)
            return
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Android 13+：需要通知权限
            val activity = topActivityRef?.get()
            AppLog.log("HeartbeatServiceCoordinator", "ensureStartHeartbeatServiceWithPermissionOrDefer topActivity: $activity")
            if (activity == null) {
                // 没有可弹前台页 → 记住想启服务，等用户回到前台后再弹权限
                pendingStart.set(true)
                return
            }
            pendingStart.set(false)
            if (canPostNotifications()) {
                saveNotifDenied(false)
                startHeartbeatService()
            } else {
                // A refusal saved in an earlier session marks the flag without prompting again.
                if (loadNotifDenied()) {
                    notifPermissionDenied.set(true)
                } else {
                    // The callback starts the service when granted; otherwise the refusal is saved
                    // so later starts skip the prompt.
                    activity.requestPermissions(
                        listOf(PermissionLists.getPostNotificationsPermission()),
                        null,
                        null
                    ) {
                        if (allGranted(it)) {
                            saveNotifDenied(false)
                            pendingStart.set(false)
                            startHeartbeatService()
                        } else {
                            saveNotifDenied(true)
                            notifPermissionDenied.set(true)
                            pendingStart.set(false)
                        }
                    }
                }
            }
        } else {
            // Android 12-：无需通知权限，直接起服务
            pendingStart.set(false)
            startHeartbeatService()
        }
    }

    /**
     * True while at least one Activity is between onStart and onStop.
     */
    fun hasStartedActivities(): Boolean = startedActivityCount.get() > 0

    private fun getPrefs() = appContext.getSharedPreferences("hb_sp", Context.MODE_PRIVATE)

    /**
     * A preferences read failure counts as not denied, which allows the prompt.
     */
    private fun loadNotifDenied(): Boolean = try {
        getPrefs().getBoolean("notif_denied", false)
    } catch (_: Throwable) {
        false
    }

    private fun saveNotifDenied(denied: Boolean) {
        try {
            getPrefs().edit { putBoolean("notif_denied", denied) }
        } catch (_: Throwable) {}
    }

// ==========================================
    // 启动服务（最终动作）
    // ==========================================
    private fun startHeartbeatService() {
        AppLog.log("HeartbeatServiceCoordinator", "startHeartbeatServiceNow")
        heartbeatController.value.stop()
        val startIntent = HeartbeatNotificationHelper.INSTANCE.createStartIntent(appContext)
        // From API 26 a background start needs startForegroundService, after which the service
        // must call startForeground promptly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            appContext.startForegroundService(startIntent)
        } else {
            appContext.startService(startIntent)
        }
    }

    fun getCurrentActivityName() = currentActivityName

    /**
     * Null when no resumed Activity is tracked or the weak reference was cleared.
     */
    fun getTopActivityClassName(): String? = topActivityRef?.get()?.javaClass?.name
}
