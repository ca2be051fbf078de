package unnamed

/** Which S3 client the uploads use: the legacy AWS Android SDK or the AWS SDK for Kotlin. */
enum class DesignMode(val value: String) {
    LEGACY("legacy"),
    MODERN("modern");

    companion object {
        /** Unknown values fall back to [MODERN], the default of RegionConfig2. */
        @JvmStatic
        fun fromValue(value: String): DesignMode =
            entries.firstOrNull { it.value.equals(value, true) || it.name.equals(value, true) } ?: MODERN
    }
}
