package unnamed

import java.io.File

/** File copies that replace the target. */
object FileCopies {
    /** Copies [source] over [target]; with [deleteSourceOnSuccess] the source is removed once the copy is complete. */
    fun copy(source: File, target: File, deleteSourceOnSuccess: Boolean = false): File {
        if (source.canonicalPath != target.canonicalPath) {
            source.copyTo(target, overwrite = true)
            if (deleteSourceOnSuccess) source.delete()
        }
        return target
    }
}
