package unnamed

/**
 * 裁剪视图配置。
 */
data class CropViewConfig(
    val rotation: RotationConfig = RotationConfig(),
    val scale: CropScaleConfig = CropScaleConfig(),
    val window: WindowConfig = WindowConfig(),
    val gesture: CropGestureConfig = CropGestureConfig(),
    val ui: CropUiConfig = CropUiConfig(),
    val source: SourceConfig = SourceConfig(),
    val export: ExportConfig = ExportConfig()
)
