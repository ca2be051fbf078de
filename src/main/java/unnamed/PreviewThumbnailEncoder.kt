package unnamed

import com.belrorel.dwarflab.net.api.netapi.NetHttpApi

import java.io.IOException

import okhttp3.Request

private class CloudPreviewFetcher(
    private val url: String,
    private val encoder: PreviewThumbnailEncoder,
    private val onFetchBytes: (Long, Long) -> Unit
) {

    suspend fun launch(api: NetHttpApi): FetchedBytes {
        val call = this.run {
            api.httpClient().newCall(
                Request.Builder().url(url).build()
            )
        }

        return CancellableCallReader.fromImageCall(call) { resp ->
            if (!resp.isSuccessful) throw IOException("cloud preview http ${resp.code}")
            // OkHttp reports an unknown length as -1; zero or less becomes null, meaning no known
            // total.
            val total = resp.body.contentLength().takeIf { it > 0 }
            val bytes = encoder.readBytes(resp.body.byteStream(), encoder.policy.bufferSize(), total, onFetchBytes)
            FetchedBytes(bytes, resp.header("Content-Type"))
        }
    }

}
