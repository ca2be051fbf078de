package unnamed

import java.io.ByteArrayOutputStream
import java.util.TreeMap

/**
 * Collects the frames of a reply per command until all of them (the count in flags) have arrived,
 * then joins their data in index order (priority).
 */
class BleFrameAssembler {
    private val frames = HashMap<Byte, TreeMap<Int, Packet>>()

    fun add(packet: Packet) {
        frames.getOrPut(packet.command) { TreeMap() }[packet.priority.toInt() and 0xFF] = packet
    }

    fun isComplete(command: Byte): Boolean {
        val parts = frames[command] ?: return false
        val total = parts.firstEntry().value.flags.toInt() and 0xFF
        return parts.size >= total.coerceAtLeast(1)
    }

    /** The joined payload; the frames of [command] are dropped. */
    fun getPayload(command: Byte): ByteArray {
        val out = ByteArrayOutputStream()
        frames.remove(command)?.values?.forEach { out.write(it.copyData()) }
        return out.toByteArray()
    }

    fun clear() {
        frames.clear()
    }
}
