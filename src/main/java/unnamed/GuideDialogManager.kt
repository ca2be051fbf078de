package unnamed

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.belrorel.dwarflab.ui.guide.overlay.ActivityGuideDialogFragment
import com.belrorel.dwarflab.ui.guide.overlay.GuideDialogFragment
import java.util.WeakHashMap

/**
 * Keeps the guide dialogs of one fragment manager to one at a time. A guide step dialog registers
 * itself when it shows; work queued with [enqueue] runs at once when no guide dialog shows, else
 * in order once the showing one is dismissed through [dismiss]. Main thread only.
 */
object GuideDialogManager {

    private class State {
        var showingType: String? = null
        val waiting = ArrayDeque<Pair<String, () -> Unit>>()
    }

    private val states = WeakHashMap<FragmentManager, State>()

    private fun state(fm: FragmentManager) = states.getOrPut(fm) { State() }

    /** The guide dialog of this type is on screen in the manager. */
    @JvmStatic
    fun register(fm: FragmentManager, type: String) {
        state(fm).showingType = type
    }

    /** Runs the task now if no guide dialog shows in the manager, else after the showing one. */
    @JvmStatic
    fun enqueue(fm: FragmentManager, type: String, task: () -> Unit) {
        val s = state(fm)
        if (s.showingType == null) {
            task()
        } else {
            s.waiting.addLast(type to task)
        }
    }

    /** Closes the guide dialog of this type, if any, and lets the next queued work run. */
    @JvmStatic
    fun dismiss(fm: FragmentManager, type: String) {
        findDialog(fm, type)?.dismissAllowingStateLoss()
        val s = state(fm)
        if (s.showingType == type) {
            s.showingType = null
        }
        while (s.showingType == null) {
            val next = s.waiting.removeFirstOrNull() ?: break
            next.second()
        }
    }

    /** The guide dialog of this type is already up: shows it again and lays it out anew. */
    @JvmStatic
    fun bringToFront(fm: FragmentManager, type: String) {
        val dialog = findDialog(fm, type) ?: return
        state(fm).showingType = type
        dialog.dialog?.let { d ->
            if (!d.isShowing && !fm.isStateSaved) d.show()
            d.window?.decorView?.requestLayout()
        }
    }

    private fun findDialog(fm: FragmentManager, type: String): DialogFragment? =
        (fm.findFragmentByTag(GuideDialogFragment.buildTag(type))
            ?: fm.findFragmentByTag(ActivityGuideDialogFragment.buildTag(type))) as? DialogFragment
}
