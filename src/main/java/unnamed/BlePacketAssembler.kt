package unnamed

/**
 * Splits one protobuf request into Bluetooth frames ([Packet]) that each fit the negotiated
 * payload size. A frame carries its index in priority and the frame count in flags.
 */
class BlePacketAssembler(private val payload: ByteArray, private val command: Byte) {

    fun assemble(mtuSize: Int): List<Packet> {
        // 9 header bytes, 2 checksum bytes and the tail byte surround every chunk.
        val chunkSize = (mtuSize - FRAME_OVERHEAD).coerceAtLeast(1)
        val chunks = if (payload.isEmpty()) listOf(payload) else payload.toList().chunked(chunkSize).map { it.toByteArray() }
        return chunks.mapIndexed { index, chunk ->
            Packet(PROTOCOL_VERSION, command, index.toByte(), chunks.size.toByte(), chunk.size.toShort(), chunk)
        }
    }

    companion object {
        private const val FRAME_OVERHEAD = 12
        private const val PROTOCOL_VERSION: Byte = 1
    }
}
