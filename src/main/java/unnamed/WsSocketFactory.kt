package unnamed

import java.net.InetAddress
import java.net.Socket
import javax.net.SocketFactory

/**
 * Sockets of the device link. They come from the platform's default factory, so they go over the
 * network the process is bound to for the device (ProcessNetworkPolicy).
 */
class WsSocketFactory : SocketFactory() {
    private val platform: SocketFactory = getDefault()

    override fun createSocket(): Socket = platform.createSocket()

    override fun createSocket(host: String?, port: Int): Socket = platform.createSocket(host, port)

    override fun createSocket(host: String?, port: Int, localHost: InetAddress?, localPort: Int): Socket =
        platform.createSocket(host, port, localHost, localPort)

    override fun createSocket(host: InetAddress?, port: Int): Socket = platform.createSocket(host, port)

    override fun createSocket(address: InetAddress?, port: Int, localAddress: InetAddress?, localPort: Int): Socket =
        platform.createSocket(address, port, localAddress, localPort)
}
