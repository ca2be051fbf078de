package unnamed

import androidx.fragment.app.FragmentActivity
import com.belrorel.dwarflab.ui.fragment.dialog.createMessageTwoButtonDialog
import com.belrorel.dwarflab.ui.fragment.user.LoginActivity

/** The voice assistant needs an account: this dialog asks a signed-out user to sign in first. */
object VoiceLoginGuideDialogs {

    fun showVoiceLoginGuideDialog(activity: FragmentActivity) {
        // Same guards as the mic permission dialog: never on a closing activity, after state save,
        // or twice.
        val fm = activity.supportFragmentManager
        if (activity.isFinishing || activity.isDestroyed || fm.isStateSaved ||
            fm.findFragmentByTag("VoiceLoginGuideDialog") != null
        ) return
        createMessageTwoButtonDialog(
            message = activity.getString(StringResourceIds.template_39),
            leftContent = activity.getString(StringResourceIds.action_7),
            leftOnClick = { it.dismissAllowingStateLoss() },
            rightContent = activity.getString(StringResourceIds.template_40),
            rightOnClick = {
                it.dismissAllowingStateLoss()
                LoginActivity.launchLoginActivity(activity)
            },
        ).show(fm, "VoiceLoginGuideDialog")
    }
}
