package unnamed

/**
 * What a button of an action dialog does, which picks its default style: Neutral and Negative
 * buttons look alike, the Positive one is the highlighted choice.
 */
enum class ActionRole {
    Positive,
    Neutral,
    Negative,
}
