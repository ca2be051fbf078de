package unnamed

import android.content.Context
import io.github.tellerel.AlbumRequest

/**
 * Entry to the album picker: with() starts a request for the given screen; the config's loader is
 * the selection group the next request fills.
 */
object BoxingHelper {

    class Config {
        var loader: TimingGroup = TimingGroup()
            private set

        fun setLoader(group: TimingGroup) {
            loader = group
        }
    }

    private val config = Config()

    @JvmStatic
    fun getConfig(): Config = config

    @JvmStatic
    fun with(context: Context): AlbumRequest = AlbumRequest(context).setSelection(config.loader)
}
