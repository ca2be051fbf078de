package unnamed

/**
 * Used to configure the
 * video quality, compressions setting, etc
 * */
data class Configuration(

    var quality: VideoQuality = VideoQuality.MEDIUM,

    var isMinBitrateCheckEnabled: Boolean = true,

    var videoBitrateInMbps: Int? = null,

    var disableAudio: Boolean = false,

    val keepOriginalResolution: Boolean = false,

    var videoHeight: Double? = null,

    var videoWidth: Double? = null,

    var videoNames:MutableList<String>

)
