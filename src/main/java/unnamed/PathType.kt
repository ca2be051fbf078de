package unnamed

/** Where an upload's source path points: the device (http), a local file, or a content URI. */
enum class PathType { Network, LocalFile, ContentProvider, Unknown }

object PathTypeResolver {
    fun resolve(path: String): PathType = when {
        path.startsWith("http://") || path.startsWith("https://") -> PathType.Network
        path.startsWith("content://") -> PathType.ContentProvider
        path.startsWith("file://") || path.startsWith("/") -> PathType.LocalFile
        else -> PathType.Unknown
    }
}
