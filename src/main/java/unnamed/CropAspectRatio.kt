package unnamed

/** Crop window aspect ratio as width:height; 0:0 means free. */
data class CropAspectRatio(
    val width: Int = 0,
    val height: Int = 0,
)
