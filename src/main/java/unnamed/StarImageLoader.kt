package unnamed

import android.widget.ImageView
import androidx.core.view.isVisible

/**
 * The picture of a sky object in the search rows. No object pictures ship with the app, so the
 * row shows the icon of the object's kind (placeholderRes) and the picture view stays hidden.
 */
object StarImageLoader {

    fun loadStarImage(name: String?, imageView: ImageView, placeholderView: ImageView, placeholderRes: Int) {
        AppLog.d("StarImageLoader", "no picture for $name")
        imageView.setImageDrawable(null)
        imageView.isVisible = false
        placeholderView.setImageResource(placeholderRes)
        placeholderView.isVisible = true
    }
}
