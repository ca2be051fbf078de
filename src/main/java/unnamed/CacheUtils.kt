package unnamed

import java.io.File
import java.util.Locale

/** Sizes and empties the app's cache folders. */
object CacheUtils {
    /** Bytes of the files under [file], through its subfolders; 0 when it is missing. */
    fun sizeOf(file: File?): Long = file?.walkBottomUp()?.filter { it.isFile }?.sumOf { it.length() } ?: 0L

    /** [bytes] in 1024-based units, e.g. "0 B", "512.00 KB", "1.50 MB". */
    fun formatSize(bytes: Long): String {
        val units = arrayOf("B", "KB", "MB", "GB", "TB")
        var value = bytes.toDouble()
        var unit = 0
        while (value >= 1024 && unit < units.size - 1) {
            value /= 1024
            unit++
        }
        return if (unit == 0) "$bytes B" else String.format(Locale.US, "%.2f %s", value, units[unit])
    }

    /** Deletes everything under [path]; the folder itself as well when [deleteSelf]. */
    fun clear(path: String?, deleteSelf: Boolean) {
        val dir = File(path ?: return)
        dir.listFiles()?.forEach { it.deleteRecursively() }
        if (deleteSelf) dir.delete()
    }
}
