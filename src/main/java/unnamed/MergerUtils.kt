package unnamed

/**
 * One number for a device model and its hardware version: the model id in the low 16 bits and
 * the hardware version above them, so a version-0 model keeps its plain id.
 */
object MergerUtils {

    fun merge(deviceId: Int, hardwareVersion: Int): Int = (hardwareVersion shl 16) or (deviceId and 0xFFFF)

    /** The (model id, hardware version) that [mergerId] was made of. */
    fun split(mergerId: Int): Pair<Int, Int> = Pair(mergerId and 0xFFFF, mergerId ushr 16)
}
