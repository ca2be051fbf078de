package unnamed

/**
 * What a button of an action dialog does, which picks its default style: Positive and Negative
 * buttons look alike, the Neutral one is the highlighted choice.
 */
enum class ActionRole {
    Positive,
    Neutral,
    Negative,
}
