package unnamed

/** A part of the watermark that a style shows, and that the user may edit or hide. */
enum class ShowField {
    DeviceInfo,
    DwarflabLogo,
    Text,
    Sign,
    TargetName,
    Time,
    Location,
    ShootingParams
}
