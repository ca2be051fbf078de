package unnamed

import android.content.Context
import io.github.tellerel.AlbumRequest

/**
 * Entry to the album picker: a request built with [with] is filtered, limited and answered through
 * the album library's [AlbumRequest]; [onResult] opens the album screen.
 */
class MediaPicker private constructor(context: Context) {

    /** Settings shared by every picker session. */
    class GlobalConfig {
        var imageEngine: PickerImageEngine? = null
            private set

        fun setImageEngine(engine: PickerImageEngine) {
            imageEngine = engine
        }
    }

    private val request = AlbumRequest(context)
    private var style: PickerStyle? = null
    private var permissionResult: ((Boolean) -> Unit)? = null

    fun filter(filter: MediaFilter) = apply { request.setFilter(filter) }

    fun maxCount(count: Int) = apply { request.setLimit(count) }

    /** Items already picked, handed to the album as its starting selection. */
    fun selectedItems(items: List<AlbumLimitInfo>) = apply {
        request.setSelection(TimingGroup().apply { this.items.addAll(items) })
    }

    /** Asked when a pick would go past the limit. */
    fun callback(callback: AlbumRequest.OverLimitCallback) = apply { request.setOverLimitCallback(callback) }

    fun style(style: PickerStyle) = apply { this.style = style }

    fun onPermissionResult(callback: (Boolean) -> Unit) = apply { permissionResult = callback }

    /** Opens the album; the platform picker needs no storage permission, so that answer is true. */
    fun onResult(callback: (TimingGroup) -> Unit) {
        permissionResult?.invoke(true)
        request.start(io.github.tellerel.AlbumActivityCoreProcess::class.java) { callback(it) }
    }

    companion object {
        private val globalConfig = GlobalConfig()

        @JvmStatic
        fun getGlobalConfig(): GlobalConfig = globalConfig

        @JvmStatic
        fun with(context: Context) = MediaPicker(context)
    }
}
