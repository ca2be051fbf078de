/*
 * Identifies a stored object; region and version default to null.
 */
package unnamed

data class ObjectReference(
    val provider: String,
    val bucket: String,
    val key: String,
    val region: String? = null,
    val objectVersion: String? = null,
)
