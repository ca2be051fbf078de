package unnamed

import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import java.security.MessageDigest
import java.util.Locale

/**
 * File digests and the file chores that go with downloads: saving a stream, renaming a finished
 * file, and sizes for display.
 */
object Md5Util {

    /** The MD5 of the file as 32 lowercase hex digits, or null when it cannot be read. */
    @JvmStatic
    fun getFileMd5(file: File?): String? {
        if (file == null || !file.isFile) return null
        return try {
            val digest = MessageDigest.getInstance("MD5")
            FileInputStream(file).use { input ->
                val buffer = ByteArray(64 * 1024)
                while (true) {
                    val read = input.read(buffer)
                    if (read < 0) break
                    digest.update(buffer, 0, read)
                }
            }
            digest.digest().joinToString("") { String.format(Locale.US, "%02x", it) }
        } catch (e: Exception) {
            AppLog.e("Md5Util", "getFileMd5 ${file.path} failed: ${e.message}", e)
            null
        }
    }

    @JvmStatic
    fun fileMd5(file: File?): String? = getFileMd5(file)

    /** The MD5 of the text's UTF-8 bytes as 32 lowercase hex digits (cache file names). */
    @JvmStatic
    fun Md5(text: String): String =
        MessageDigest.getInstance("MD5").digest(text.toByteArray())
            .joinToString("") { String.format(Locale.US, "%02x", it) }

    /** Writes the stream to the path (replacing the file) and closes it; false on failure. */
    @JvmStatic
    fun saveStreamToFile(path: String, input: InputStream): Boolean = try {
        val file = File(path)
        file.parentFile?.mkdirs()
        input.use { source -> file.outputStream().use { source.copyTo(it) } }
        true
    } catch (e: Exception) {
        AppLog.e("Md5Util", "saveStreamToFile $path failed: ${e.message}", e)
        false
    }

    /**
     * Moves [source] to [target], replacing it; returns the file now holding the data, or null
     * when the move failed.
     */
    @JvmStatic
    fun renameFile(source: File, target: File): File? {
        if (!source.exists()) return null
        if (target.exists() && !target.delete()) return null
        target.parentFile?.mkdirs()
        if (source.renameTo(target)) return target
        return try {
            source.copyTo(target, overwrite = true)
            source.delete()
            target
        } catch (e: Exception) {
            AppLog.e("Md5Util", "renameFile failed: ${e.message}", e)
            null
        }
    }

    /** A size in bytes in GB (1000-based, as storage is counted), rounded to [scale] decimals. */
    @JvmStatic
    fun toUnitSize(bytes: Long, scale: Int): Double =
        java.math.BigDecimal(bytes).divide(java.math.BigDecimal(1_000_000_000L), scale, java.math.RoundingMode.HALF_UP).toDouble()

    /** A size in bytes as text, e.g. "512 B", "3.4 MB", "1.25 GB". */
    @JvmStatic
    fun formatSize(bytes: Long): String {
        val units = arrayOf("B", "KB", "MB", "GB", "TB")
        var value = bytes.toDouble()
        var unit = 0
        while (value >= 1000 && unit < units.size - 1) {
            value /= 1000
            unit++
        }
        return if (unit == 0) "$bytes B" else String.format(Locale.US, "%.2f %s", value, units[unit])
    }
}
