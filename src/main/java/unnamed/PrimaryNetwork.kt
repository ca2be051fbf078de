package unnamed

import coil3.ImageLoader
import com.belrorel.lib_base.network.NetworkManager
import com.belrorel.lib_base.network.NetworkMonitor

/** Image loaders bound to each tracked network, recommending the process's default network first. */
object PrimaryNetwork {
    val bind: NetworkManager<ImageLoader> = object : NetworkManager<ImageLoader>() {
        override fun createApi(entry: NetworkMonitor.NetworkEntry?): ImageLoader = buildImageLoader(entry?.network)
    }
}
