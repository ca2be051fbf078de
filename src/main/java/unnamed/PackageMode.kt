package unnamed

/** Which firmware package to send: chosen automatically (diff when possible) or always the full one. */
enum class PackageMode {
    AUTO,
    FORCE_FULL
}
