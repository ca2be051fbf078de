package unnamed

import android.app.Activity
import androidx.fragment.app.FragmentManager
import com.belrorel.dwarflab.R
import com.belrorel.dwarflab.ui.fragment.dialog.CommonDialog
import com.belrorel.dwarflab.ui.fragment.dialog.createMessageTwoButtonDialog

/*
 * Before a search result is handed to the atlas for a goto, the connected device stops the goto
 * it runs: the user confirms first, and [callback] sends the stop and hands the target on.
 */

/** For a goto target; modeId is the shooting mode the target opens in (logged with the request). */
fun Activity.showStopGotoDialog(deviceName: String, tName: String, fm: FragmentManager, modeId: Int, callback: () -> Unit) {
    AppLog.log("StopGotoDialogs", "goto $tName on $deviceName, mode $modeId")
    showStopGotoDialogForStar(deviceName, tName, fm, callback)
}

/** For a picked star. */
fun Activity.showStopGotoDialogForStar(deviceName: String, tName: String, fm: FragmentManager, callback: () -> Unit) {
    if (fm.findFragmentByTag("StopGotoDialog") is CommonDialog) return
    createMessageTwoButtonDialog(
        message = getString(R.string.goto_replace_confirm, deviceName, tName),
        leftContent = getString(R.string.action_7),
        leftOnClick = { it.dismiss() },
        rightContent = getString(R.string.action_2),
        rightOnClick = {
            it.dismiss()
            callback()
        },
        config = CommonDialog.Config(isCancellable = true)
    ).show(fm, "StopGotoDialog")
}
