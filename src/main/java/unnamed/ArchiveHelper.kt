package unnamed

import java.io.File
import java.util.zip.ZipInputStream

/** Unpacks zip archives, such as the star data package. */
object ArchiveHelper {

    /**
     * Unpacks [zipFile] into the folder [destDir], replacing files of the same name. Entries that
     * would land outside the folder are skipped. Returns false when the archive cannot be read.
     */
    @JvmStatic
    fun unzip(zipFile: File, destDir: String): Boolean {
        val root = File(destDir)
        if (!root.exists()) root.mkdirs()
        val rootPath = root.canonicalPath + File.separator
        return try {
            ZipInputStream(zipFile.inputStream().buffered()).use { zip ->
                while (true) {
                    val entry = zip.nextEntry ?: break
                    val target = File(root, entry.name)
                    if (!target.canonicalPath.startsWith(rootPath)) continue
                    if (entry.isDirectory) {
                        target.mkdirs()
                    } else {
                        target.parentFile?.mkdirs()
                        target.outputStream().use { zip.copyTo(it) }
                    }
                }
            }
            true
        } catch (e: Exception) {
            AppLog.e("ArchiveHelper", "unzip ${zipFile.path} failed: ${e.message}", e)
            false
        }
    }
}
