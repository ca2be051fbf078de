package unnamed

/** Which way a navigation step moves: deeper, back towards a parent, or across top-level pages. */
enum class StepDirection { FORWARD, BACKWARD, SWITCH }

/** One planned step from page node [from] to [to]: what the user would see ([label]) and do ([action]). */
data class NavStep(
    val from: String,
    val to: String,
    val label: String,
    val action: UIAction,
    val direction: StepDirection,
)

/** The steps PathPlanner planned from [currentNodeId] to [targetNodeId]; empty when there is no way. */
data class PathResult(
    val currentNodeId: String,
    val targetNodeId: String,
    val steps: List<NavStep>,
)
