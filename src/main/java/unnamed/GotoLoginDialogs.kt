package unnamed

import android.content.Context
import android.content.Intent
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.belrorel.dwarflab.R
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.ui.fragment.dialog.CommonDialog
import com.belrorel.dwarflab.ui.fragment.dialog.createMessageTwoButtonDialog
import com.belrorel.dwarflab.ui.fragment.user.LoginActivity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/*
 * The sign-in checks of the search screens before a goto: a goto needs a signed-in user.
 */

/** Asks the user to sign in (the login screen opens); [onFinishCancel] runs when they decline. */
fun FragmentManager.showLoginDialog(context: Context, onFinishCancel: () -> Unit) {
    if (findFragmentByTag("GotoLoginDialog") is CommonDialog) return
    createMessageTwoButtonDialog(
        message = context.getString(R.string.template_39),
        leftContent = context.getString(R.string.action_7),
        leftOnClick = {
            it.dismiss()
            onFinishCancel()
        },
        rightContent = context.getString(R.string.template_40),
        rightOnClick = {
            it.dismiss()
            context.startActivity(Intent(context, LoginActivity::class.java))
        },
        config = CommonDialog.Config(isCancellable = false)
    ).show(this, "GotoLoginDialog")
}

/**
 * True when the user is signed in. Otherwise asks for sign-in and returns false; [onGranted] then
 * runs once the sign-in succeeds while the screen of [context] lives.
 */
fun FragmentManager.checkGotoPermission(context: Context, onGranted: () -> Unit): Boolean {
    val loggedIn = App.appViewModel.isLoggedInLiveData
    if (loggedIn.value) return true
    (context as? LifecycleOwner)?.lifecycleScope?.launch {
        loggedIn.first { it }
        onGranted()
    }
    showLoginDialog(context) {}
    return false
}
