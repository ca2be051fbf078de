/*
 * Tracks activity lifecycles to keep app-wide state. It counts started activities to detect moves
 * between foreground and background, remembers the resumed activity, and lays the voice-assistant
 * views over eligible activities. Going from 0 to 1 started activities publishes the foreground
 * state and reports the Wi-Fi SSID; when that first activity is a service-message screen, it also
 * starts getServerInfo. Going from 1 to 0 publishes the background state and may cancel that
 * request. On resume, the stored language is applied again and a mismatching supported activity is
 * recreated.
 */
package com.belrorel.dwarflab.base

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import com.belrorel.dwarflab.entity.user_info.LoginInfo
import com.belrorel.dwarflab.entity.user_info.toLoginLog
import com.belrorel.dwarflab.net.NetApi
import com.belrorel.dwarflab.ui.activity.capture.CaptureActivity
import com.belrorel.dwarflab.ui.activity.splash.SplashActivity
import com.belrorel.dwarflab.ui.webview.NavActivity
import com.belrorel.dwarflab.utils.clearAccountInfo
import com.belrorel.dwarflab.utils.WlanUtils
import com.belrorel.lib_base.base.BaseVMBActivity
import com.belrorel.lib_base.utils.LanguageUtils
import com.belrorel.voiceassistant.ui.VoiceAssistantHostActivity
import com.belrorel.voiceassistant.ui.view.VoiceAssistantView
import com.belrorel.voiceassistant.ui.view.VoiceBubbleB1View
import com.belrorel.voiceassistant.ui.view.VoiceNavigationCapsule
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import unnamed.AppDispatchers
import unnamed.AsrSessionHelper
import unnamed.BundleKeys
import unnamed.ConfigStore
import unnamed.HttpClient
import unnamed.TaggedLiveDataRegistry
import unnamed.ActivityHolder
import unnamed.DeviceSettings
import unnamed.AppLog
import com.belrorel.lib_base.BaseApp
class ActivityTracker : Application.ActivityLifecycleCallbacks {
    private val tag = "ActivityLifecycleCallba"
    /**
     * Counts activities between onStart and onStop. For example, A starts (1), B starts (2), then
     * A stops (1), so moving between screens never reaches 0 and reports no background.
     */
    private var startedCount = 0
    /**
     * Set on every resume but cleared only when that same instance is destroyed, so it can still
     * point at a paused or stopped activity.
     */
    private var currentActivity: Activity? = null
    private var serverInfoJob: Job? = null
    fun getCurrentActivity(): Activity? {
        return currentActivity
    }

    /**
     * Only these activity types take part in the language check; needsLanguageRecreate returns
     * false for any other activity.
     */
    fun isSupportedActivity(activity: Activity): Boolean {
        return activity is BaseVMBActivity<*, *> || activity is SplashActivity || activity is NavActivity
    }

    fun needsLanguageRecreate(activity: Activity): Boolean {
        if (!isSupportedActivity(activity)) return false
        // A finishing activity is left alone, so recreate is not started on a screen that is going
        // away.
        if (activity.isFinishing) return false
        return !LanguageUtils.isCurrentLocaleMatched(activity)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        val isVoiceAssistantHostActivity = activity is VoiceAssistantHostActivity
        val isMachineValidationActivity =
            activity is NavActivity && activity.intent?.action == "MachineValidation"
        // No overlays go on the splash screen, on activities whose class name starts with
        // com.qiyukf.unicorn, on the voice-assistant host, or on a NavActivity opened with action
        // "MachineValidation". None are added on any activity until the service agreement is
        // accepted.
        if (activity !is SplashActivity) {
            val isQiyuImActivity = activity.componentName.className.startsWith("com.qiyukf.unicorn")
            if (isQiyuImActivity.not() && isVoiceAssistantHostActivity.not() && isMachineValidationActivity.not() && DeviceSettings.isServiceAgreementAgreed) {
                val decorView = activity.window.findViewById<ViewGroup>(android.R.id.content)
                // The callback fires during the activity's onCreate. Posting runs addView after
                // the activity has set its own content, so these views sit on top; the content
                // view is looked up again then, as setting the content can replace it.
                decorView.post {
                    val decorView = activity.window.findViewById<ViewGroup>(android.R.id.content)
                    // 添加 VoiceAssistantView 浮动视图（悬浮按钮）
                    val floatingView = VoiceAssistantView(activity)
                    val density = BaseApp.appContext.resources.displayMetrics.density
                    val floatingParams = FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT
                    ).apply {
                        // 放在屏幕右下角
                        gravity = Gravity.END or Gravity.BOTTOM
                        // dp to px with rounding. For example, at density 3.0, 16 dp becomes
                        // 16*3+0.5=48.5, which is 48 px. On CaptureActivity the ball stands above
                        // the technique bar, and in landscape left of the right panel (146 dp
                        // becomes 438 px); in portrait that would put it on the joystick.
                        val landscape = activity.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
                        marginEnd = ((if (activity is CaptureActivity && landscape) 146 else 16) * density + 0.5f).toInt()
                        // Rounded the same way: at density 3.0, 72 dp becomes 216 px on
                        // CaptureActivity and 48 dp becomes 144 px elsewhere.
                        bottomMargin = ((if (activity is CaptureActivity) 72 else 48) * density + 0.5f).toInt()
                    }
                    decorView.addView(floatingView, floatingParams)

                    // Later children of the content FrameLayout draw above earlier ones. The
                    // capsule therefore covers the floating button, and the bubble, added last, is
                    // on top; both fill the whole content area.
                    val capsuleView = VoiceNavigationCapsule(activity)
                    decorView.addView(
                        capsuleView,
                        FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT
                        )
                    )

                    val bubbleView = VoiceBubbleB1View(activity)
                    decorView.addView(
                        bubbleView,
                        FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT
                        )
                    )
                }
            }
        }
    }

    override fun onActivityStarted(activity: Activity) {
        startedCount += 1
        if (startedCount == 1) {
            // App转到前台
            AppLog.log(tag, "应用进入前台, 当前 activity_name:" + activity.componentName)
            // Tag 134 here and tag 135 on going to the background are both published with true, so
            // listeners tell the two apart by tag, while appForegroundState carries the boolean.
            TaggedLiveDataRegistry.publish(134, true)
            App.appViewModelInstance.appForegroundState.value = true
            val shortClassName = activity.componentName.className
            // The job is stored in serverInfoJob so that onActivityStopped can cancel it.
            if (shortClassName.contains("ServiceMessageActivity")) {
                getServerInfo(activity)
            }
            if (DeviceSettings.isServiceAgreementAgreed) {
                reportCurrentSsid(activity)
            }
        }
    }

    override fun onActivityResumed(activity: Activity) {
        currentActivity = activity
        ActivityHolder.INSTANCE.setActivity(activity)
        LanguageUtils.applyLanguage(LanguageUtils.getLanguageType(), activity)
        // Returning skips the visibility update; the recreated instance passes through
        // onActivityResumed again and does it then.
        if (needsLanguageRecreate(activity)) {
            activity.recreate()
            return
        }
        VoiceAssistantView.findVoiceView(activity)?.updateVisibility(AsrSessionHelper.getUserId().value)
    }


    override fun onActivityPaused(activity: Activity) {
        ActivityHolder.INSTANCE.clearActivity(activity)
    }

    override fun onActivityStopped(activity: Activity) {
        startedCount -= 1
        // The job is cancelled only when the last activity to stop is a service-message screen;
        // leaving from any other screen lets it keep running.
        if (startedCount == 0) {
            // App退到后台
            AppLog.log(tag, "应用进入后台,当前 activity_name:" + activity.componentName)
            TaggedLiveDataRegistry.publish(135, true)
            App.appViewModelInstance.appForegroundState.value = false

            val shortClassName = activity.componentName.className
            if (shortClassName.contains("ServiceMessageActivity")) {
                serverInfoJob?.cancel()
            }
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {
        // Identity check: a newer activity usually resumes before the old one is destroyed, and
        // destroying the old one must not clear the newer reference.
        if (currentActivity === activity) {
            currentActivity = null
        }
    }


    /**
     * Runs on the IO dispatcher. A non-zero code or a missing serverInfo ends with no changes, and
     * any exception is dropped, so the LiveData values keep what they held.
     */
    fun getServerInfo(activity: Activity) {
        AppLog.log(tag, "getServerInfo")
        serverInfoJob = GlobalScope.launch(AppDispatchers.ioDispatcher) {
            try {
                val api = HttpClient.create(NetApi::class.java)
                val response = api.getServerInfo()
                if (response.code != 0) {
                    return@launch
                }
                val serverInfo = response.serverInfo ?: return@launch
                val login = ConfigStore.get<LoginInfo>(BundleKeys.loginInfo)
                login?.also {
                    AppLog.log(tag, "getServerInfo serverInfo:" + serverInfo + ",loginRegion：" + it.region + "，loginInfoLive :" + App.appViewModelInstance.loginInfoLive.value.toLoginLog())
                    // Clearing happens only when the server region is non-empty, a stored
                    // LoginInfo has a different region, and loginInfoLive holds a session. For
                    // example, stored region A against server region B while signed in clears the
                    // account and finishes the activity.
                    if (serverInfo.region.isNotEmpty() && (serverInfo.region != it.region) && (App.appViewModelInstance.loginInfoLive.value != null)) {
                        //区域不一致，清除账号信息并关闭当前页
                        clearAccountInfo()
                        activity.finish()
                    }
                }
                val isRemoteOversea = "cn" == serverInfo.region
                // postValue is used because this runs off the main thread; the value is posted
                // even after the account has been cleared.
                App.appViewModelInstance.isRemoteOversea.postValue(isRemoteOversea)
            } catch (e: Exception) {
                // 请求失败时不做处理
            }
        }
    }

    fun reportCurrentSsid(context: Context) {
        // 应用启动或从后台切到前台时上报当前 WiFi SSID
        val ssid = WlanUtils.getCurrentSsid(context)
        AppLog.log(tag, "currentSsid: $ssid")
        App.appViewModelInstance.currentWifiSsidLive.postValue(ssid)
        TaggedLiveDataRegistry.publish(131, ssid)
    }

}
