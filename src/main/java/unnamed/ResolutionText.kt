package unnamed

import android.widget.TextView

/** Shows an image size in pixels, width × height. */
fun TextView.bind(width: Int, height: Int) {
    text = "$width × $height"
}
