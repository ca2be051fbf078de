package unnamed

import android.content.Context
import android.view.View
import android.widget.TextView

/** Short tips: a snackbar on a view, or a tip view of the layout shown above an anchor for 2 s. */
object TipToast {
    fun show(context: Context, view: View, message: CharSequence) {
        SnackbarHelper.showSnackbar(context, view, message)
    }

    fun showAtView(context: Context, tip: TextView, anchor: View, message: CharSequence, xOffset: Int, yOffset: Int) {
        tip.text = message
        tip.x = anchor.x + xOffset
        tip.y = anchor.y - yOffset
        tip.visibility = View.VISIBLE
        tip.postDelayed({ tip.visibility = View.GONE }, 2000)
    }
}
