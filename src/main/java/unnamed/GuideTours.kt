package unnamed

import android.view.View
import androidx.fragment.app.Fragment
import com.belrorel.dwarflab.ui.guide.anchor.AnchorTarget

/**
 * Guides shown over the media preview: one step over the create entry that the page offers (the
 * panorama entry for a panorama, the stellar entry for a mosaic astronomy image), titled like the
 * dialog that entry opens.
 */
object GuideTours {

    fun panoPreviewTour(): GuideSequence = tour("pano_preview", ViewIds.fragment_preview_l, StringResourceIds.album_143)

    fun mosaicProcessTour(): GuideSequence = tour("mosaic_v2_process", ViewIds.fragment_preview_e, StringResourceIds.album_150)

    @Suppress("UNCHECKED_CAST")
    private fun tour(type: String, anchorId: Int, titleRes: Int) = GuideSequence(
        type,
        listOf(
            GuideHighlight(
                AnchorTargetFactory.INSTANCE.createFindAnchor { f: Any -> (f as Fragment).view?.findViewById<View>(anchorId) }
                    as AnchorTarget<Fragment>,
                GuideStepSpec(titleRes = titleRes)
            )
        )
    )
}
