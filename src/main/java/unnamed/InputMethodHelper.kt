package unnamed

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager

/** Keeps the soft keyboard in step with an editor whose layout has just changed. */
object InputMethodHelper {

    /** Restarts input on the focused view of [context]'s window, so the keyboard reads it anew. */
    fun update(context: Context?) {
        val activity = context as? Activity ?: return
        val focused = activity.currentFocus ?: return
        (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.restartInput(focused)
    }
}
