/*
 * Passes each written buffer on to a wrapped Sink after feeding the same bytes to a MessageDigest,
 * so hash() yields the digest of everything written so far. write walks the source buffer's
 * segment chain without consuming it, then hands the whole write to ForwardingSink.
 * MessageDigest.digest() resets the digest, so a second hash() covers only bytes written after the
 * first.
 */
package unnamed

import java.security.MessageDigest
import javax.crypto.Mac
import okio.Sink
import okio.ByteString

/**
 * Wraps an [Sink] and computes the digest of all written bytes using the given [MessageDigest].
 */
class DigestSink(
    sink: Sink,
    digest: MessageDigest
) : ForwardingSink(sink), Sink {

    private val digest: MessageDigest? = digest
    private val mac: Mac? = null

    companion object {
        fun sha256(sink: Sink): DigestSink = DigestSink(sink, "SHA-256")
    }

    constructor(sink: Sink, algorithm: String) : this(sink, MessageDigest.getInstance(algorithm))

    fun hash(): ByteString = ByteString(digest?.digest() ?: mac!!.doFinal())

    override fun write(source: SdkBuffer, byteCount: Long) {
        // byteCount is checked against the buffer's size before any segment is read.
        source.size.checkOffsetAndCount(0L, byteCount)
        var s: Segment = source.head!!

        var byteCountRemaining = byteCount
        while (byteCountRemaining > 0L) {
            // Each pass hashes at most the readable bytes of the current segment (limit minus
            // pos): with 10 bytes left and a segment holding 4, it hashes 4, leaves 6 and moves to
            // the next segment.
            val toHash = minOf(byteCountRemaining, (s.limit - s.pos).toLong()).toInt()
            if (digest != null) {
                digest.update(s.data, s.pos, toHash)
            } else {
                mac!!.update(s.data, s.pos, toHash)
            }

            byteCountRemaining -= toHash.toLong()
            s = s.next!!
        }

        super.write(source, byteCount)
    }
}
