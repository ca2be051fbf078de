package unnamed

/**
 * An original that the cloud holds: its URL, and either the cloud asset it refers to or the object
 * it was uploaded as.
 */
data class OriginalAttachment(
    val url: String,
    val identity: SourceKey,
    val kind: ImageFormat,
    val mime: String,
    val byteLength: Long,
    val assetRef: String? = null,
    val objectReference: ObjectReference? = null,
)
