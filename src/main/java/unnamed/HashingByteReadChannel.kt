package unnamed

import aws.smithy.kotlin.runtime.hashing.HashFunction
import aws.smithy.kotlin.runtime.io.HashingSink
import aws.smithy.kotlin.runtime.io.SdkBuffer
import aws.smithy.kotlin.runtime.io.SdkByteReadChannel
import aws.smithy.kotlin.runtime.io.buffer

// Passes every byte read from [chan] through [hash] on its way to the caller's buffer.
internal class HashingByteReadChannel(
    private val hash: HashFunction,
    private val chan: SdkByteReadChannel
) : SdkByteReadChannel by chan {
    override suspend fun read(sink: SdkBuffer, limit: Long): Long {
        // Bytes read land in this buffer first and pass through the hash only when they are
        // emitted into sink.
        val bufferedSink = HashingSink(hash, sink).buffer()

        val count = chan.read(bufferedSink.buffer, limit)

        // Without emit, the bytes just read would stay buffered, reaching neither sink nor the
        // digest.
        bufferedSink.emit()
        return count
    }

    fun digest(): ByteArray = hash.digest()
}
