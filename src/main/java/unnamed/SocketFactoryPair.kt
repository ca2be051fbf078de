package unnamed

import javax.net.SocketFactory
import okhttp3.Dns

/** The socket factory and DNS that send a client's connections through one network. */
data class SocketFactoryPair(
    val socketFactory: SocketFactory,
    val dns: Dns,
)
