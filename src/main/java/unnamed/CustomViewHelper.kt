package unnamed

import android.view.View

/**
 * Keeps the one full-screen custom view a web page asks for. [show] replaces any view already
 * shown; [hide] removes it and tells the page through the callback given to [show].
 */
class CustomViewHelper(
    private val showCustomView: (View) -> Unit,
    private val hideCustomView: (View) -> Unit,
) {
    private var current: View? = null
    private var onHidden: (() -> Unit)? = null

    val isShowing: Boolean
        get() = current != null

    fun show(view: View, onHidden: () -> Unit) {
        hide()
        current = view
        this.onHidden = onHidden
        showCustomView(view)
    }

    fun hide() {
        val view = current ?: return
        val callback = onHidden
        current = null
        onHidden = null
        hideCustomView(view)
        callback?.invoke()
    }
}
