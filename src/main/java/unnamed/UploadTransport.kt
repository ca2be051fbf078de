package unnamed

import android.net.Network
import com.amazonaws.ClientConfiguration
import com.amazonaws.http.UrlHttpClient
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The voice uploader's HTTP transport: the SDK's URL-connection client, opening its connections on
 * [network] when one is bound. [shutdown] disconnects the open connections, which ends a blocking
 * upload that coroutine cancellation cannot interrupt.
 */
class UploadTransport(configuration: ClientConfiguration, private val network: Network?) :
    UrlHttpClient(configuration) {
    private val connections = CopyOnWriteArrayList<HttpURLConnection>()

    override fun getUrlConnection(url: URL): HttpURLConnection {
        val connection = (network?.openConnection(url) ?: url.openConnection()) as HttpURLConnection
        connections.add(connection)
        return connection
    }

    override fun shutdown() {
        super.shutdown()
        connections.forEach(HttpURLConnection::disconnect)
        connections.clear()
    }
}
