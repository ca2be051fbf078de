package unnamed

import android.view.View
import com.belrorel.dwarflab.ui.popup.anim.AnchorPopupAnimStrategy

/**
 * The popups' usual motion: the content fades in while sliding a little away from its anchor,
 * and on closing fades out sliding back towards it.
 */
class DefaultAnimStrategy : AnchorPopupAnimStrategy {

    override fun animateIn(content: View, spec: AnchorSpec) {
        val (dx, dy) = towardsAnchor(content, spec)
        content.animate().cancel()
        content.alpha = 0f
        content.translationX = dx
        content.translationY = dy
        content.animate().alpha(1f).translationX(0f).translationY(0f).setDuration(DURATION_MS).start()
    }

    override fun animateOutThen(content: View, spec: AnchorSpec, endAction: () -> Unit) {
        val (dx, dy) = towardsAnchor(content, spec)
        content.animate().cancel()
        content.animate().alpha(0f).translationX(dx).translationY(dy).setDuration(DURATION_MS)
            .withEndAction(endAction).start()
    }

    /** The offset that moves the content towards its anchor. */
    private fun towardsAnchor(content: View, spec: AnchorSpec): Pair<Float, Float> {
        val d = DISTANCE_DP * content.resources.displayMetrics.density
        return when (spec.side) {
            AnchorSide.LEFT -> d to 0f
            AnchorSide.RIGHT -> -d to 0f
            AnchorSide.TOP -> 0f to d
            AnchorSide.BOTTOM -> 0f to -d
        }
    }

    private companion object {
        const val DURATION_MS = 180L
        const val DISTANCE_DP = 12f
    }
}
