package unnamed

import java.io.File
import java.io.IOException

/** Cache folders of the voice assistant's images. */
object CacheDirs {
    /** Creates dir with its parents when missing; throws when it cannot be created. */
    fun ensure(dir: File): File {
        if (!dir.isDirectory && !dir.mkdirs() && !dir.isDirectory) throw IOException("Cannot create $dir")
        return dir
    }
}
