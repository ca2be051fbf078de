/*
 * Shows the system splash for at least one second, then opens the main screen or, before consent,
 * a PolicyDialog. Both the timer and onPostResume call proceedIfReady, which continues only after
 * the delay and while fragment state can change. Agreeing stores consent and starts app work
 * before navigating, and declining closes the activity. Log cleanup runs on the IO dispatcher
 * beside the timer.
 */
package com.belrorel.dwarflab.ui.activity.splash

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.core.splashscreen.SplashScreenViewProvider
import androidx.core.view.WindowInsetsCompat
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.entity.StarFileEntity
import com.belrorel.dwarflab.ui.activity.main.MainActivity
import com.belrorel.dwarflab.ui.activity.web.WebActivity
import com.belrorel.dwarflab.ui.fragment.dialog.PolicyDialog
import com.belrorel.lib_base.data.db.AppDataDB
import com.belrorel.lib_base.utils.LanguageUtils
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.AppDispatchers
import unnamed.AppInfo
import unnamed.BundleKeys
import unnamed.ConfigStore
import unnamed.ConfigurationLocaleHelper
import unnamed.DeviceSettings
import unnamed.IntentRouter
import unnamed.LayoutResourceIds
import unnamed.PolicyTexts
import unnamed.StringResourceIds
import unnamed.WindowInsetsHelper
import unnamed.AppLog
import unnamed.ResourceHelper
class SplashActivity : AppCompatActivity(), PolicyDialog.OnClickListener {

    private val TAG = "SplashActivity"

    private val splashDelayMs = 1000L

    /**
     * This scope dispatches immediately on the main thread, and onDestroy cancels it, which also
     * stops the pending timer and the cleanup coroutine.
     */
    private val scope = CoroutineScope(Job() + AppDispatchers.mainDispatcher.immediate)
    private var delayElapsed = false
    @Volatile
    private var resumeGate = AtomicBoolean(false)

    override fun onDenied() {
        finish()
    }

    override fun onPrivacyPolicyClick() {
        val url = PolicyTexts.getPrivacyPolicy(
            LanguageUtils.isChinese()
        )

        WebActivity.start(
            this,
            url,
            ResourceHelper.getString(this, StringResourceIds.settings_about_4)
        )
    }

    override fun onUserTermsClick() {
        val url = PolicyTexts.getServiceTerms(
            LanguageUtils.isChinese()
        )

        WebActivity.start(
            this,
            url,
            ResourceHelper.getString(this, StringResourceIds.settings_about_3)
        )
    }

    override fun onAgreed() {
        initializeApp()
    }

    override fun onDestroy() {
        super.onDestroy()
        scope.cancel()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        SystemClock.uptimeMillis()

        val splash = installSplashScreen()
        SystemClock.uptimeMillis()

        super.onCreate(savedInstanceState)
        SystemClock.uptimeMillis()

        // A relaunch that only brings an existing task to the front closes at once, so the running
        // screens show instead of a second splash flow.
        if ((intent.flags and Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish()
            return
        }

        enableEdgeToEdge(
            navigationBarStyle = SystemBarStyle.dark(
                android.graphics.Color.TRANSPARENT
            )
        )

        WindowInsetsHelper.getInsetsController(window).apply {
            hide(WindowInsetsCompat.Type.systemBars())
        }

        splash.setOnExitAnimationListener { provider ->
            animateExit(provider)
        }

        setContentView(LayoutResourceIds.activity_splash)
        SystemClock.uptimeMillis()

        clearInvalidEntity()

        scope.launch(AppDispatchers.ioDispatcher) {
            cleanupStaleData()
        }

        scope.launch {
            delay(splashDelayMs)
            delayElapsed = true
            proceedIfReady()
        }
    }

    /**
     * If the timer fired while state was saved, this call resumes the flow on return.
     */
    override fun onPostResume() {
        super.onPostResume()
        proceedIfReady()
    }

    /**
     * On API 26 with a translucent window the orientation request is skipped, because that
     * platform release throws when a translucent activity asks for a fixed orientation.
     */
    override fun setRequestedOrientation(requestedOrientation: Int) {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O &&
            ConfigurationLocaleHelper.isWindowTranslucent(this)
        ) return

        super.setRequestedOrientation(requestedOrientation)
    }

    /**
     * Drops a stored StarFileEntity whose appVersion is null or empty, and clears the
     * ConfigStore.Defaults.flagKey flag on every launch.
     */
    private fun clearInvalidEntity() {
        val entity = ConfigStore.get<StarFileEntity>(BundleKeys.starFileKey)
        if (entity != null && entity.appVersion.isNullOrEmpty()) {
            ConfigStore.put(BundleKeys.starFileKey, null)
        }
        ConfigStore.setFlag(ConfigStore.Defaults.flagKey, false)
    }

    private fun proceedIfReady() {
        if (!delayElapsed) return
        // Navigating or showing a dialog after state is saved would fail, so this waits for the
        // next onPostResume.
        if (isFinishing || supportFragmentManager.isStateSaved) return

        if (DeviceSettings.isServiceAgreementAgreed()) {
            goToMain()
        } else {
            showPolicyDialog()
        }
    }

    /**
     * Consent is stored before startAfterConsent runs and before navigation.
     */
    private fun initializeApp() {
        DeviceSettings.setServiceAgreementAgreed(true)
        App.getInstance().startAfterConsent()
        goToMain()
    }

    private fun showPolicyDialog() {
        // Both callers of proceedIfReady can reach this, so a dialog already added under this tag
        // is not shown again.
        if (supportFragmentManager.findFragmentByTag("PolicyDialog") != null) return

        PolicyDialog.factory.create().show(
            supportFragmentManager,
            "PolicyDialog"
        )
    }

    /**
     * Fades the splash view out while shrinking it to 98% over 180 ms, and removes it only when
     * the animation ends.
     */
    private fun animateExit(provider: SplashScreenViewProvider) {
        provider.view.animate()
            .alpha(0f)
            .scaleX(0.98f)
            .scaleY(0.98f)
            .setDuration(180)
            .withEndAction { removeSplash(provider) }
            .start()
    }

    private fun removeSplash(provider: SplashScreenViewProvider) {
        provider.remove()
    }

    private fun goToMain() {
        val intent = getLaunchIntent()

        if (intent != null) {
            startActivity(intent)
        } else {
            MainActivity.start(this)
        }

        finish()
    }

    /**
     * Returns null when IntentRouter finds no target, and goToMain then opens MainActivity. On
     * success the activity's own intent is replaced with a bare one, so the routing data is not
     * resolved twice. CLEAR_TOP with SINGLE_TOP hands the intent to an existing target instance.
     */
    private fun getLaunchIntent(): Intent? {
        val intent = intent
        val target = IntentRouter.resolve(
            this,
            MainActivity::class.java,
            intent
        ) ?: return null

        setIntent(Intent(this, SplashActivity::class.java))

        target.addFlags(
            Intent.FLAG_ACTIVITY_SINGLE_TOP or
                    Intent.FLAG_ACTIVITY_CLEAR_TOP
        )

        return target
    }

    /**
     * Integer division counts whole days. A latest log 8.5 days old gives 8 and wipes every log
     * row, while one 7.9 days old gives 7 and keeps them. The version is logged only if some log
     * existed, and any exception is swallowed.
     */
    private fun cleanupStaleData() {
        try {
            val log = AppDataDB.getInstance()
                .getLogDataDao()
                .getLatest()

            if (log != null) {
                val diffDays = (System.currentTimeMillis() - log.timestamp) / (1000 * 60 * 60 * 24)
                if (diffDays > 7) {
                    AppDataDB.getInstance()
                        .getLogDataDao()
                        .deleteAll()
                }

                AppLog.log(TAG, "AppVersionCode:${AppInfo.versionCode(this)}")
            }
        } catch (_: Exception) {
        }
    }

    /**
     * Keeps getIntent current so getLaunchIntent routes the newest launch data.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
    }

    override fun applyOverrideConfiguration(overrideConfiguration: Configuration?) {
        ConfigurationLocaleHelper.copyConfigurationKeepingUiMode(baseContext, overrideConfiguration)
        super.applyOverrideConfiguration(overrideConfiguration)
    }

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(ConfigurationLocaleHelper.createLocalizedContext(newBase))
    }

    companion object
}
