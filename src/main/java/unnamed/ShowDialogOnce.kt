package unnamed

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment

/**
 * Shows the dialog that [create] builds under [tag] in this fragment's child manager, unless a
 * fragment with that tag is already there.
 */
fun Fragment.showDialogOnce(tag: String, create: () -> DialogFragment) {
    if (childFragmentManager.findFragmentByTag(tag) != null) return
    create().show(childFragmentManager, tag)
}
