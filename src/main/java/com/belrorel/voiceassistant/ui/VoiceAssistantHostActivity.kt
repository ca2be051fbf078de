/*
 * Hosts the voice assistant flow in an activity with an empty FrameLayout as its content. start()
 * puts the auto-record flag and an optional close receiver into the intent. onCreate hides the
 * floating assistant view and either reattaches to a restored AsrDialog or clears other restored
 * fragments. On its first post-resume, the flow shows a login guide, a mic-permission dialog or
 * the AsrDialog. When any of those dialogs goes away, the host closes, and finish() reports the
 * close to the caller.
 */
package com.belrorel.voiceassistant.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.ResultReceiver
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.IntentCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withResumed
import com.belrorel.dwarflab.base.App
import com.belrorel.voiceassistant.ui.dialog.AsrDialog
import com.belrorel.voiceassistant.ui.view.VoiceAssistantView
import com.hjq.permissions.permission.PermissionLists
import kotlinx.coroutines.launch
import unnamed.VoiceLoginGuideDialogs
import unnamed.VoiceMicPermissionDialogs
import unnamed.allGranted
import unnamed.requestPermissions

/** 承载页：申请录音权限并拉起语音对话框。 */
class VoiceAssistantHostActivity : AppCompatActivity() {

    /**
     * Keeps the flow from running again on each resume, and keeps a restored AsrDialog from being
     * opened a second time.
     */
    private var flowStarted = false
    /**
     * The receiver is notified once, even if finish() is called more than once.
     */
    private var closeReported = false

    companion object {
        fun start(context: Context, autoStartRecording: Boolean = false, onClose: ResultReceiver? = null) {
            val intent = Intent(context, VoiceAssistantHostActivity::class.java).apply {
                putExtra(EXTRA_AUTO_START_RECORDING, autoStartRecording)
                putExtra(EXTRA_CLOSE_RECEIVER, onClose)
            }
            context.startActivity(intent)
        }

        private const val EXTRA_AUTO_START_RECORDING = "auto_start_recording"
        private const val EXTRA_CLOSE_RECEIVER = "voice_host_close_receiver"
    }

    private fun closeHost() {
        // A dialog dismissed during rotation or teardown must not call finish(), otherwise a
        // configuration change would close the host.
        if (isChangingConfigurations || isFinishing || isDestroyed) return
        finish()
    }

    /** [finish] 时通过 ResultReceiver 通知调用方（只通知一次）。 */
    override fun finish() {
        super.finish()
        if (closeReported) return
        closeReported = true
        val receiver = IntentCompat.getParcelableExtra(
            intent,
            EXTRA_CLOSE_RECEIVER,
            ResultReceiver::class.java,
        )
        // Result code 0 with no bundle, so the caller only learns that the host closed.
        receiver?.send(0, null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this))
        VoiceAssistantView.forceHide(this)
        val existing = supportFragmentManager.findFragmentByTag("AsrDialog") as? AsrDialog
        // The restored dialog still holds the old instance's dismiss callback, so it is rebound
        // here and the flow is marked as started.
        if (existing != null) {
            flowStarted = true
            existing.setOnDismiss { closeHost() }
        } else if (savedInstanceState != null) {
            for (f in supportFragmentManager.fragments.toList()) {
                supportFragmentManager.beginTransaction().remove(f).commitNow()
            }
            intent.removeExtra(EXTRA_AUTO_START_RECORDING)
        }
        // The false argument limits the callbacks to this manager's direct fragments; only the two
        // tagged guide dialogs close the host when detached.
        supportFragmentManager.registerFragmentLifecycleCallbacks(
            object : FragmentManager.FragmentLifecycleCallbacks() {
                override fun onFragmentDetached(fm: FragmentManager, f: Fragment) {
                    val countdownGuideDialog = f.tag == "VoiceLoginGuideDialog"
                    val countdownMicDialog = f.tag == "VoiceMicPermissionDialog"
                    if (!countdownGuideDialog && !countdownMicDialog) return
                    closeHost()
                }
            },
            false,
        )
    }

    override fun onPostResume() {
        super.onPostResume()
        if (flowStarted || isFinishing) return
        flowStarted = true
        val auth = App.getInstance().loginUser().value
        // With no logged-in user, the permission request is skipped and the login guide is shown
        // instead.
        if (auth == null) {
            VoiceLoginGuideDialogs.showVoiceLoginGuideDialog(this)
            return
        }
        requestPermissions(
            permissions = listOf(PermissionLists.getRecordAudioPermission()),
        ) {
            // The permission result can arrive after the activity has started finishing, so it is
            // ignored then.
            if (isFinishing || isDestroyed) return@requestPermissions
            val granted = it.allGranted()
            lifecycleScope.launch {
                // Waits until the activity is resumed again before any dialog is shown.
                withResumed {
                    if (isFinishing) return@withResumed
                    if (granted) {
                        AsrDialog.openDialog(
                            activity = this@VoiceAssistantHostActivity,
                            autoStartRecording = intent.getBooleanExtra(
                                EXTRA_AUTO_START_RECORDING,
                                false,
                            ),
                            onDismiss = { closeHost() },
                        )
                    } else {
                        VoiceMicPermissionDialogs.showVoiceMicPermissionDialog(this@VoiceAssistantHostActivity)
                    }
                }
            }
        }
    }
}
