package unnamed

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.belrorel.dwarflab.ui.guide.anchor.AnchorTarget

/** One step of a guide: the view it highlights, found through its OWNER, and the bubble beside it. */
interface StepSpec<OWNER : Any> {
    val anchor: AnchorTarget<OWNER>
    val bubble: GuideStepSpec
}

/** A step of a guide shown over a fragment (GuideOrchestrator). */
data class GuideHighlight(
    override val anchor: AnchorTarget<Fragment>,
    override val bubble: GuideStepSpec,
) : StepSpec<Fragment>

/** A step of a guide shown over an activity (ActivityGuideOrchestrator). */
data class GuideStep(
    override val anchor: AnchorTarget<AppCompatActivity>,
    override val bubble: GuideStepSpec,
) : StepSpec<AppCompatActivity>
