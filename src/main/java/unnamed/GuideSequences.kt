package unnamed

import androidx.appcompat.app.AppCompatActivity
import com.belrorel.dwarflab.ui.guide.anchor.AnchorTarget

/**
 * Guides shown over the capture screen.
 */
object GuideSequences {

    /** One step over the panorama composition grid: set rows and columns, then shoot. */
    @Suppress("UNCHECKED_CAST")
    fun capturePano(): GuideSequence = GuideSequence(
        "capture_pano",
        listOf(
            GuideStep(
                AnchorTargets.INSTANCE.anchorToView(ResourceIds.compositionView) as AnchorTarget<AppCompatActivity>,
                GuideStepSpec(
                    titleRes = StringResourceIds.guide_pano_1,
                    messageRes = StringResourceIds.guide_pano_2
                )
            )
        )
    )

    /** One step over the sky finder button: it overlays the targets on the wide-angle view. */
    @Suppress("UNCHECKED_CAST")
    fun createSkyFinderSequence(): GuideSequence = GuideSequence(
        "sky_finder",
        listOf(
            GuideStep(
                AnchorTargets.INSTANCE.anchorToView(ResourceIds.item_action_sky_finder) as AnchorTarget<AppCompatActivity>,
                GuideStepSpec(titleRes = StringResourceIds.guide_sky_finder_1, messageRes = StringResourceIds.guide_sky_finder_2)
            )
        )
    )
}
