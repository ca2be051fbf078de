package unnamed

import com.belrorel.lib_base.network.NetworkMonitor
import okhttp3.OkHttpClient

/** An OkHttp client for the device bound to [entry]'s network (null: default routing), adjusted by [configure]. */
fun buildClient(entry: NetworkMonitor.NetworkEntry?, configure: (OkHttpClient.Builder) -> Unit): OkHttpClient =
    NetworkBinders.device.buildClient(entry).newBuilder().apply(configure).build()
