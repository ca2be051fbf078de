package unnamed

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/**
 * Shows and hides the soft keyboard. Hiding uses the window token of the given view, else of the
 * alternate root (a dialog's decor view), else of the activity's current focus or decor view.
 */
object KeyboardHelper {

    @JvmStatic
    val instance: KeyboardHelper
        get() = this

    private fun imm(context: Context?): InputMethodManager? =
        context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager

    private fun hideFrom(context: Context?, vararg candidates: View?) {
        val manager = imm(context ?: candidates.firstOrNull { it != null }?.context) ?: return
        val token = candidates.firstNotNullOfOrNull { it?.windowToken } ?: return
        manager.hideSoftInputFromWindow(token, 0)
    }

    @JvmStatic
    fun hideKeyboard(activity: Activity?) {
        hideFrom(activity, activity?.currentFocus, activity?.window?.decorView)
    }

    @JvmStatic
    fun hideKeyboard(context: Context?, view: View?) {
        hideFrom(context, view, (context as? Activity)?.currentFocus, (context as? Activity)?.window?.decorView)
    }

    @JvmStatic
    fun hideKeyboard(context: Context?, view: View?, alternateRootView: View?) {
        hideFrom(context, view, alternateRootView, (context as? Activity)?.currentFocus)
    }

    @JvmStatic
    fun hideSoftInput(activity: Activity?) = hideKeyboard(activity)

    @JvmStatic
    fun hideSoftInput(context: Context?, view: View?) = hideKeyboard(context, view)

    @JvmStatic
    fun hide(activity: Activity?, focusedView: View?, alternateRootView: View?) =
        hideKeyboard(activity, focusedView, alternateRootView)

    @JvmStatic
    fun hideKeyboardFromWindow(activity: Activity?, focusedView: View?, alternateRootView: View?) =
        hideKeyboard(activity, focusedView, alternateRootView)

    /** Takes the focus away from the view first, so that the keyboard does not come back. */
    @JvmStatic
    fun clearFocusAndHide(activity: Activity?, focusedView: View?, alternateRootView: View?) {
        focusedView?.clearFocus()
        hideKeyboard(activity, focusedView, alternateRootView)
    }

    /** Hides a keyboard opened from a dialog's window, or else from the activity's. */
    @JvmStatic
    fun hideForDialog(activity: Activity?, dialog: Dialog?) {
        val window = dialog?.window
        hideFrom(activity ?: dialog?.context, window?.currentFocus, window?.decorView, activity?.currentFocus)
    }

    @JvmStatic
    fun showKeyboard(context: Context?, view: View?) {
        view ?: return
        view.requestFocus()
        val manager = imm(context ?: view.context) ?: return
        // A view that is not attached yet has no window to show the keyboard in; retry once it is.
        if (!manager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)) {
            view.post { manager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT) }
        }
    }

    @JvmStatic
    fun showKeyboard(context: Context?, view: View?, alternateRootView: View?) =
        showKeyboard(context, view ?: alternateRootView?.findFocus())

    @JvmStatic
    fun showSoftInput(context: Context?, view: View?) = showKeyboard(context, view)
}
