package unnamed

/** How a highlight animates: a slow pulse, a few blinks, or a quick flash. */
enum class AnimationStyle {
    PULSE,
    BLINK,
    FAST
}
