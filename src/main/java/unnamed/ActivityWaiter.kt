/*
 * Polls app state from coroutines until a condition holds or a time limit passes, returning true
 * on success and false on timeout or null input. getCurrentActivity reads the activity records
 * held by the process's ActivityThread through reflection and returns the first one whose paused
 * flag is false. waitForActivitySwitch polls that lookup and compares simple class names. The
 * RecyclerView and generic View waits check the given view directly, taking timeout and poll
 * interval from ViewReadiness or from a supplied WaitConfig. Waiting uses delay, so it suspends
 * rather than blocking the calling thread.
 */
package unnamed

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.delay

/**
 * Activity等待工具
 */
object ActivityWaiter {

    /**
     * 获取当前活动的Activity（公开给外部使用）
     */
    fun getCurrentActivity(): Activity? {
        // Any exception from the reflective lookups, such as a missing method or field, lands in
        // the catch below and yields null.
        try {
            val activityThreadClass = Class.forName("android.app.ActivityThread")
            val activityThread = activityThreadClass.getMethod("currentActivityThread").invoke(null)
            val activitiesField = activityThreadClass.getDeclaredField("mActivities")
            activitiesField.isAccessible = true
            @Suppress("UNCHECKED_CAST")
            val activities = activitiesField.get(activityThread) as? MutableMap<Any, Any> ?: return null

            // Picks the first record whose paused field is false, so with several unpaused records
            // the map's iteration order decides. A null record counts as paused. A record class
            // without the field throws, which makes the whole call return null.
            val activityRecord = activities.values.find { record ->
                val activityField = record?.javaClass?.getDeclaredField("paused")
                activityField?.isAccessible = true
                val isPaused = activityField?.getBoolean(record) ?: true
                !isPaused
            }

            if (activityRecord != null) {
                val activityField = activityRecord.javaClass.getDeclaredField("activity")
                activityField.isAccessible = true
                // as? yields null when the field holds something that is not an Activity.
                return activityField.get(activityRecord) as? Activity
            }
            return null
        } catch (e: Exception) {
            VaLogger.navigationWarn("Failed to get current activity: ${e.message}")
            return null
        }
    }

    /**
     * 等待Activity切换
     *
     * @param targetActivityName 目标Activity名称（可带包名，按最后一个'.'之后的简单名称比较）
     * @return 是否成功切换到目标Activity
     */
    suspend fun waitForActivitySwitch(targetActivityName: String): Boolean {
        val config = ViewReadiness.getOperationConfig(WaitTarget.ACTIVITY_SWITCH)
        val startTime = System.currentTimeMillis()

        VaLogger.navigationInfo("Waiting for activity switch: $targetActivityName")

        // 提取期望的简单名称
        val expectedSimpleName = targetActivityName.substringAfterLast('.')

        // The elapsed time is checked before each poll, so one check runs whenever the timeout is
        // positive. The final wait can overrun the limit by up to one pollInterval.
        while (System.currentTimeMillis() - startTime < config.timeout) {
            val currentActivity = getCurrentActivity()
            val currentSimpleName = currentActivity?.javaClass?.simpleName

            VaLogger.navigationDebug("  当前检测到的Activity: $currentSimpleName (期望: $expectedSimpleName)")

            // Example: target "a.b.MainActivity" reduces to "MainActivity", and a current activity
            // of that simple name in any package matches. A null current activity never matches,
            // because the expected name is never null.
            if (currentSimpleName == expectedSimpleName) {
                val elapsed = System.currentTimeMillis() - startTime
                VaLogger.navigationInfo("✓ Activity switched in ${elapsed}ms: $currentSimpleName")
                return true
            }
            delay(config.pollInterval)
        }

        VaLogger.navigationWarn("✗ Activity switch timeout: $targetActivityName")
        return false
    }

    /**
     * 等待RecyclerView准备就绪
     *
     * @param recyclerView RecyclerView实例
     * @param minItemCount 最小项目数量（用于验证数据已加载）
     */
    suspend fun waitForRecyclerViewReady(
        recyclerView: RecyclerView?,
        minItemCount: Int
    ): Boolean {
        if (recyclerView == null) {
            VaLogger.navigationWarn("RecyclerView is null")
            return false
        }

        // Timeout and poll interval come from the RECYCLER_CLICK operation config.
        val config = ViewReadiness.getOperationConfig(WaitTarget.RECYCLER_CLICK)
        val startTime = System.currentTimeMillis()

        VaLogger.navigationDebug("Waiting for RecyclerView ready (minItems=$minItemCount)...")

        while (System.currentTimeMillis() - startTime < config.timeout) {
            // 检查数据是否已加载到RecyclerView
            val itemCount = recyclerView.adapter?.itemCount ?: 0
            // Both conditions must hold: enough adapter items and at least one child view. With
            // minItemCount 0 it still waits for a child, and a missing adapter counts as zero
            // items.
            if (itemCount >= minItemCount && recyclerView.childCount > 0) {
                val elapsed = System.currentTimeMillis() - startTime
                VaLogger.navigationInfo("✓ RecyclerView ready in ${elapsed}ms (itemCount=$itemCount)")
                return true
            }
            delay(config.pollInterval)
        }

        VaLogger.navigationWarn("✗ RecyclerView ready timeout (itemCount=${recyclerView.adapter?.itemCount})")
        return false
    }

    /**
     * 等待View准备就绪（通用）
     *
     * @param view 目标View
     * @param config 等待配置
     */
    suspend fun waitForViewReady(
        view: View?,
        config: WaitConfig
    ): Boolean {
        if (view == null) {
            VaLogger.navigationWarn("View is null, cannot wait")
            return false
        }

        // startTime is taken before initialDelay, so that delay counts against config.timeout.
        val startTime = System.currentTimeMillis()

        // 初始延迟
        delay(config.initialDelay)

        var retryCount = 0
        // The loop ends on whichever comes first: readiness, elapsed time over timeout, or
        // maxRetries checks. For example, with timeout 1000, pollInterval 100 and maxRetries 5, at
        // most five checks run over about 500ms plus initialDelay, so retries run out first. With
        // maxRetries 0 it returns false after only the initial delay.
        while (retryCount < config.maxRetries) {
            // A supplied readyCheck replaces the default attached-and-VISIBLE test entirely.
            val isReady = if (config.readyCheck != null) {
                config.readyCheck.invoke(view)
            } else {
                // 默认检查：View已附加且可见
                view.isAttachedToWindow && view.visibility == android.view.View.VISIBLE
            }

            if (isReady) {
                val elapsed = System.currentTimeMillis() - startTime
                VaLogger.navigationInfo("✓ View ready in ${elapsed}ms (retryCount=$retryCount)")
                return true
            }

            // The timeout is checked only after a failed check, so a view that is ready at the
            // first check is accepted even when initialDelay alone exceeded the timeout.
            if (System.currentTimeMillis() - startTime > config.timeout) {
                VaLogger.navigationWarn("✗ View ready timeout after ${config.timeout}ms")
                return false
            }

            delay(config.pollInterval)
            retryCount++
        }

        return false
    }
}
