package unnamed

import java.io.File

/** The local preview copies of sent images. */
object PreviewFiles {
    /** True when the file is gone afterwards. */
    fun delete(file: File): Boolean = !file.exists() || file.delete()
}
