package unnamed

// Compares and prints the wrapped byte as an unsigned value (0..255).
@JvmInline
value class UnsignedByte(val value: Byte) : Comparable<UnsignedByte> {
    /**
     * Masking with 0xff treats byte -1 as 255, so it compares above 1.
     */
    override fun compareTo(other: UnsignedByte): Int {
        return (value.toInt() and 0xff).compareTo(other.value.toInt() and 0xff)
    }

    override fun toString(): String {
        return (value.toInt() and 0xff).toString()
    }

    companion object
}
