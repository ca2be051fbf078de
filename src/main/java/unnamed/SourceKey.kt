package unnamed

/**
 * Identifies one picked image: where it comes from, the device or account that holds it, its path
 * or id there, its cloud photo id when known, and a version (modification time or size) that tells
 * a changed file apart.
 */
data class SourceKey(
    val source: ImageSource,
    val deviceId: String,
    val id: String,
    val remoteId: String? = null,
    val version: String,
) {
    /** The same image whatever its version: the key for de-duplication and selection. */
    val assetKey: String
        get() = "${source.name.lowercase()}:$deviceId:$id"
}
