package unnamed

import java.nio.ByteBuffer

/** The 4-byte frame header of the speech service's binary WebSocket protocol, and its big-endian ints. */
object BinaryProtocol {
    private const val VERSION = 1
    private const val HEADER_WORDS = 1

    data class Header(
        val version: Int,
        val headerSize: Int,
        val messageType: Int,
        val flags: Int,
        val serialization: Int,
        val compression: Int,
    ) {
        /** Flag bit 0 marks a frame that carries a sequence number right after the header. */
        val hasSequence: Boolean
            get() = (flags and 0x01) != 0
    }

    fun buildHeader(messageType: Int, flags: Int, serialization: Int, compression: Int): ByteArray = byteArrayOf(
        ((VERSION shl 4) or HEADER_WORDS).toByte(),
        ((messageType shl 4) or (flags and 0x0F)).toByte(),
        ((serialization shl 4) or (compression and 0x0F)).toByte(),
        0,
    )

    /** Null when data is shorter than the header it declares. */
    fun parseHeader(data: ByteArray): Header? {
        if (data.size < 4) return null
        val b0 = data[0].toInt() and 0xFF
        val b1 = data[1].toInt() and 0xFF
        val b2 = data[2].toInt() and 0xFF
        val headerSize = (b0 and 0x0F) * 4
        if (headerSize < 4 || data.size < headerSize) return null
        return Header(b0 shr 4, headerSize, b1 shr 4, b1 and 0x0F, b2 shr 4, b2 and 0x0F)
    }

    fun intBytes(value: Int): ByteArray = ByteBuffer.allocate(4).putInt(value).array()

    fun readInt(data: ByteArray, offset: Int): Int = ByteBuffer.wrap(data, offset, 4).int
}
