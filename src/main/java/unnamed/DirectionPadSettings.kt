package unnamed

/** The direction pad's speed settings, as [DefaultDevice] keeps them. */
object DirectionPadSettings {
    fun currentGear(): SpeedGear = DefaultDevice.speedGear()

    fun modeSetting(): SpeedMode = DefaultDevice.speedMode()
}
