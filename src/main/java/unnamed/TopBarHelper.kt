package unnamed

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.doOnLayout
import androidx.core.view.updatePadding

/** The title bar of a tab page drawn under the status bar. */
object TopBarHelper {

    /**
     * Moves [topBar]'s content below the status bar, and keeps the centred [title] on one line,
     * clear of [sideView] on its side and of the same width on the other.
     */
    fun adjust(topBar: View, title: TextView, sideView: View) {
        ViewCompat.setOnApplyWindowInsetsListener(topBar) { view, insets ->
            view.updatePadding(top = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top)
            insets
        }
        title.isSingleLine = true
        title.ellipsize = TextUtils.TruncateAt.END
        sideView.doOnLayout { title.maxWidth = (topBar.width - 2 * it.width).coerceAtLeast(0) }
    }
}
