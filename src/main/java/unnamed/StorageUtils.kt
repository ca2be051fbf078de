package unnamed

/** Free space of the phone's data partition. */
object StorageUtils {
    /** In MB of 1000 * 1000 bytes (callers divide by 1000 for GB, as storage is counted). */
    fun getFreeSpace(): Long = ConnectivityUtils.availableStorage()

    /** In MB of 1024 * 1024 bytes. */
    val memFree: Long get() = ConnectivityUtils.availableStorage() * 1_000_000L / (1024L * 1024L)
}
