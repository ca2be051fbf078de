package unnamed

import android.view.View

/** Fades [view] in from transparent, as a list row does when it is bound. */
fun fadeTo(view: View) {
    view.alpha = 0f
    view.animate().alpha(1f).setDuration(300L).start()
}
