package unnamed

import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.utils.bucket.IBucket
import com.belrorel.lib_base.network.NetworkManager
import com.belrorel.lib_base.network.NetworkMonitor

/** The network entries for uploads to a bucket whose token says "COS": one CosBucket per network. */
object CosBucketNetwork : NetworkManager<IBucket>() {
    override fun createApi(entry: NetworkMonitor.NetworkEntry?): IBucket =
        CosBucket().apply { start(App.getInstance(), entry?.network) }
}
