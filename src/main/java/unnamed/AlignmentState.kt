package unnamed

/** How far one axis of the polar alignment still is from its target. */
enum class AlignmentState { Aligned, NearTarget, Adjusting }
