package unnamed

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.belrorel.dwarflab.R
import com.belrorel.dwarflab.ui.guide.overlay.ArrowLayoutAccess
import com.belrorel.dwarflab.ui.guide.overlay.BubbleLayoutAccess
import com.belrorel.dwarflab.ui.guide.overlay.GuideBubbleBinder
import com.belrorel.dwarflab.ui.guide.overlay.GuideController

/** Finds the parts of a bubble inflated from layout_guide_step_bubble (or one with its ids). */
object DefaultBubbleLayoutAccess : BubbleLayoutAccess {
    override fun titleView(root: View): TextView? = root.findViewById(R.id.guide_title)
    override fun messageView(root: View): TextView? = root.findViewById(R.id.guide_message)
    override fun contentContainer(root: View): View? = root.findViewById(R.id.guide_content)
    override fun scrollContainer(root: View): View? = root.findViewById(R.id.guide_scroll)
}

/** Finds the four arrows of a bubble inflated from layout_guide_step_bubble. */
object DefaultArrowLayoutAccess : ArrowLayoutAccess {
    override fun topArrow(root: View): ImageView? = root.findViewById(R.id.guide_arrow_top)
    override fun bottomArrow(root: View): ImageView? = root.findViewById(R.id.guide_arrow_bottom)
    override fun leftArrow(root: View): ImageView? = root.findViewById(R.id.guide_arrow_left)
    override fun rightArrow(root: View): ImageView? = root.findViewById(R.id.guide_arrow_right)
    override fun getArrowLayoutParams(v: View): ConstraintLayout.LayoutParams? =
        v.layoutParams as? ConstraintLayout.LayoutParams
}

/**
 * Fills the default bubble: title and message (hidden when the step has none), "2/3" when the
 * guide has several steps, a skip button that ends the guide and a button that goes on.
 */
object DefaultGuideBubbleBinder : GuideBubbleBinder {
    override fun bind(view: View, spec: GuideStepSpec, controller: GuideController, stepIndex: Int, totalSteps: Int) {
        DefaultBubbleLayoutAccess.titleView(view)?.apply {
            visibility = if (spec.titleRes != 0) View.VISIBLE else View.GONE
            if (spec.titleRes != 0) setText(spec.titleRes)
        }
        DefaultBubbleLayoutAccess.messageView(view)?.apply {
            visibility = if (spec.messageRes != 0) View.VISIBLE else View.GONE
            if (spec.messageRes != 0) setText(spec.messageRes)
        }
        view.findViewById<TextView>(R.id.guide_index)?.apply {
            val show = spec.showIndex && totalSteps > 1
            visibility = if (show) View.VISIBLE else View.INVISIBLE
            if (show) text = "${stepIndex + 1}/$totalSteps"
        }
        val isLast = stepIndex >= totalSteps - 1
        view.findViewById<TextView>(R.id.guide_skip)?.apply {
            visibility = if (spec.showSkip && !isLast) View.VISIBLE else View.GONE
            setOnClickListener { controller.dismissByUser() }
        }
        view.findViewById<TextView>(R.id.guide_next)?.apply {
            setText(
                when {
                    spec.actionRes != 0 -> spec.actionRes
                    isLast -> R.string.action_29
                    else -> R.string.guide_2
                }
            )
            setOnClickListener { controller.next() }
        }
    }
}

/**
 * Shows the arrow that points from the bubble at its anchor (the one on the side facing it) and
 * moves it along that side to the step's alignment.
 */
object ArrowBinder {

    private fun ArrowLayoutAccess.all(bubble: View) =
        listOf(topArrow(bubble), bottomArrow(bubble), leftArrow(bubble), rightArrow(bubble))

    /** The arrow that faces the anchor: a bubble above it points down, one to its left points right. */
    private fun pointingArrow(bubble: View, spec: GuideStepSpec): ImageView? {
        val access = spec.arrowLayoutAccess
        return when {
            spec.position.isTop -> access.bottomArrow(bubble)
            spec.position.isBottom -> access.topArrow(bubble)
            spec.position.isLeft -> access.rightArrow(bubble)
            else -> access.leftArrow(bubble)
        }
    }

    /** Before measuring: only the pointing arrow takes space, and none without an arrow style. */
    fun beforeMeasure(bubble: View, spec: GuideStepSpec) {
        val pointing = if (spec.arrowStyle == ArrowStyle.NONE) null else pointingArrow(bubble, spec)
        spec.arrowLayoutAccess.all(bubble).forEach { arrow ->
            arrow?.visibility = if (arrow === pointing) View.VISIBLE else View.GONE
            arrow?.translationX = 0f
            arrow?.translationY = 0f
        }
    }

    /**
     * After measuring: the arrow, laid out at the middle of its side, moves towards the start or
     * end of that side for a start- or end-aligned step, keeping [EDGE_INSET_DP] from the corner.
     */
    fun afterLayout(bubble: View, spec: GuideStepSpec) {
        if (spec.arrowStyle == ArrowStyle.NONE) return
        val arrow = pointingArrow(bubble, spec) ?: return
        val alignment = spec.position.name.substringAfter('_')
        val sign = when (alignment) {
            "LEFT", "TOP" -> -1
            "RIGHT", "BOTTOM" -> 1
            else -> return
        }
        val inset = dpToPx(EDGE_INSET_DP)
        if (spec.position.isTop || spec.position.isBottom) {
            val shift = (bubble.measuredWidth - arrow.measuredWidth) / 2 - inset
            arrow.translationX = (sign * shift.coerceAtLeast(0)).toFloat()
        } else {
            val shift = (bubble.measuredHeight - arrow.measuredHeight) / 2 - inset
            arrow.translationY = (sign * shift.coerceAtLeast(0)).toFloat()
        }
    }

    private const val EDGE_INSET_DP = 16
}
