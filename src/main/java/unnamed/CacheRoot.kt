package unnamed

import java.io.File

/** The folder under which the originals of attached images are kept. */
fun interface CacheRoot {
    fun dir(): File
}
