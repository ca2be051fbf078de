package unnamed

import androidx.fragment.app.Fragment
import com.belrorel.dwarflab.ui.fragment.dialog.CommonDialog
import com.belrorel.lib_base.data.local.ConnectionManager

/**
 * Shows the dialog that [build] gives only the first time [flagKey] is asked for; the flag is kept
 * on the phone, so the tip never comes back.
 */
fun Fragment.showOnceDialog(flagKey: String, build: () -> CommonDialog) {
    if (ConnectionManager.mmkv.decodeBool(flagKey, false)) return
    ConnectionManager.mmkv.encode(flagKey, true)
    build().show(childFragmentManager, flagKey)
}
