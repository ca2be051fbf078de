package unnamed

import com.belrorel.lib_base.BaseApp
import com.bumptech.glide.Glide

/**
 * The full-size images the media preview pages keep in memory (loadPreview loads them through
 * Glide's memory cache); cleared when the preview screen goes away. Main thread only.
 */
object PreviewCache {
    fun clear() {
        Glide.get(BaseApp.appContext).clearMemory()
    }
}
