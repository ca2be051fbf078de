package unnamed

import android.view.View
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import com.belrorel.dwarflab.R
import com.belrorel.dwarflab.ui.guide.overlay.ArrowLayoutAccess
import com.belrorel.dwarflab.ui.guide.overlay.GuideController
import com.belrorel.lib_base.BaseApp

/** Whether a guide bubble points at its anchor with an arrow. */
enum class ArrowStyle {
    NONE,
    TRIANGLE,
}

/**
 * How wide and high a guide bubble may grow. The content is as wide as its text, between
 * [minContentWidthPx] and [maxContentWidthPx] (narrower than the minimum only when
 * [allowShrinkBelowMin]); a longer message scrolls once the bubble reaches [maxHeightPx].
 */
data class BubbleMeasurePolicy(
    val minContentWidthPx: Int = dpToPx(200),
    val maxContentWidthPx: Int = dpToPx(300),
    val allowShrinkBelowMin: Boolean = false,
    val maxHeightPx: Int = dpToPx(240),
)

internal fun dpToPx(dp: Int): Int = (dp * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt()

@JvmName("intDpToPx")
internal fun Int.dpToPx(): Int = dpToPx(this)

/**
 * What one guide step shows next to the highlighted view: the bubble layout and its texts, on
 * which side of the anchor it sits ([position]; the first word is the side, the second the
 * alignment), how far it is moved from there, and how its arrow and width behave. [bindView]
 * runs after the default binding, for steps that fill in more of the bubble.
 */
data class GuideStepSpec(
    @StringRes val titleRes: Int = 0,
    @StringRes val messageRes: Int = 0,
    /** The label of the button that goes on; 0 gives "Next", or "Got it" on the last step. */
    @StringRes val actionRes: Int = 0,
    val position: AnchorPosition = AnchorPosition.BOTTOM_CENTER,
    val bubbleOffsetXPx: Int = 0,
    val bubbleOffsetYPx: Int = 0,
    val horizontalMarginPx: Int = dpToPx(16),
    val showIndex: Boolean = true,
    val showSkip: Boolean = true,
    val arrowStyle: ArrowStyle = ArrowStyle.TRIANGLE,
    @LayoutRes val bubbleLayoutResId: Int = R.layout.layout_guide_step_bubble,
    val arrowLayoutAccess: ArrowLayoutAccess = DefaultArrowLayoutAccess,
    val measurePolicy: BubbleMeasurePolicy = BubbleMeasurePolicy(),
    val bindView: ((View, GuideController) -> Unit)? = null,
)
