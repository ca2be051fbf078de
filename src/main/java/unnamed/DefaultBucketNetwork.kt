package unnamed

import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.utils.bucket.IBucket
import com.belrorel.lib_base.network.NetworkManager
import com.belrorel.lib_base.network.NetworkMonitor

/** The network entries for uploads to any other bucket: one AwsBucketModernImpl per network. */
object DefaultBucketNetwork : NetworkManager<IBucket>() {
    override fun createApi(entry: NetworkMonitor.NetworkEntry?): IBucket =
        AwsBucketModernImpl().apply { start(App.getInstance(), entry?.network) }
}
