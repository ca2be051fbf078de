/*
 * Holds an immutable crop transform: each with* method returns a copy, and rotation and scale are
 * clamped through the given CropViewConfig while preset rotation is stored unchanged.
 */
package unnamed

data class CropTransformState(
    val scale: Float = 1f,
    val rotationDegrees: Float = 0f,
    val presetRotationDegrees: Float = 0f,
    val translationX: Float = 0f,
    val translationY: Float = 0f,
) {
    /**
     * For example, a preset of 90 and a user rotation of -15 gives 75.
     */
    val totalRotationDegrees: Float
        get() = presetRotationDegrees + rotationDegrees

    fun withRotation(degrees: Float, config: CropViewConfig): CropTransformState =
        copy(rotationDegrees = config.rotation.clamp(degrees))

    fun withPresetRotation(degrees: Float, @Suppress("UNUSED_PARAMETER") config: CropViewConfig): CropTransformState =
        copy(presetRotationDegrees = degrees)

    fun withScale(scale: Float, config: CropViewConfig): CropTransformState =
        copy(scale = config.scale.clampScale(scale))
}
