package unnamed

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

/**
 * Shows a dialog under a tag at most once: while a fragment with that tag exists, or when the
 * host can't show one (finishing, destroyed, state saved), nothing is built or shown. The factory
 * runs only when the dialog will be shown.
 */
object DialogLauncher {

    /** Builds and shows the dialog in the activity; returns it, or null when none was shown. */
    @JvmStatic
    fun <T : DialogFragment> showDialog(activity: FragmentActivity, tag: String, factory: () -> T): T? {
        if (activity.isFinishing || activity.isDestroyed) return null
        return show(activity.supportFragmentManager, tag, factory)
    }

    /** Builds and shows the dialog in the fragment's child manager; null when none was shown. */
    @JvmStatic
    fun <T : DialogFragment> showDialog(fragment: Fragment, tag: String, factory: () -> T): T? {
        if (!fragment.isAdded || fragment.isRemoving) return null
        return show(fragment.childFragmentManager, tag, factory)
    }

    /** Whether a dialog with the tag is in the activity. */
    @JvmStatic
    fun isDialogShown(activity: FragmentActivity, tag: String): Boolean =
        activity.supportFragmentManager.findFragmentByTag(tag) != null

    private fun <T : DialogFragment> show(fm: FragmentManager, tag: String, factory: () -> T): T? {
        if (fm.isStateSaved || fm.isDestroyed || fm.findFragmentByTag(tag) != null) return null
        val dialog = factory()
        dialog.show(fm, tag)
        return dialog
    }
}
