/*
 * Bundles three zoom scales with base and user transforms; DEFAULT sets every scale to 1 and both
 * transforms to identity.
 */
package unnamed

data class InitialZoom(
    val minScale: Float,
    val mediumScale: Float,
    val maxScale: Float,
    val baseTransform: Transform,
    val userTransform: Transform,
) {
    companion object {
        val DEFAULT = InitialZoom(1f, 1f, 1f, Transform.IDENTITY, Transform.IDENTITY)
    }
}
