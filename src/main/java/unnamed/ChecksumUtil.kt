package unnamed

/** The CRC-16 (CCITT: polynomial 0x1021, start 0xFFFF) that closes every Bluetooth frame ([Packet]). */
object ChecksumUtil {
    @JvmStatic
    fun crc16(data: ByteArray): Short {
        var crc = 0xFFFF
        for (b in data) {
            crc = crc xor ((b.toInt() and 0xFF) shl 8)
            repeat(8) {
                crc = if (crc and 0x8000 != 0) (crc shl 1) xor 0x1021 else crc shl 1
            }
            crc = crc and 0xFFFF
        }
        return crc.toShort()
    }
}
