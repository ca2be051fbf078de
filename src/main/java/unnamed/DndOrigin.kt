package unnamed

/**
 * Where a light or do-not-disturb change was asked for. Turning a light on while do-not-disturb is
 * on asks HOME for a confirmation and is refused for the others.
 */
enum class DndOrigin {
    HOME,
    SETTINGS,
    VOICE,
}
