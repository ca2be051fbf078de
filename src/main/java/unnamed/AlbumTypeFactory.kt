package unnamed

import android.view.View
import androidx.fragment.app.Fragment
import com.belrorel.dwarflab.ui.guide.anchor.AnchorTarget

/**
 * Guides shown over the album tab when a create type is offered: one step over the create list,
 * titled with the create entry's own name.
 */
object AlbumTypeFactory {

    fun stellarCreate(): GuideSequence = createGuide("album_stellar_create", AlbumStringIds.album_36)

    fun panoCreate(): GuideSequence = createGuide("pano_create", AlbumStringIds.camera_pano_6)

    @Suppress("UNCHECKED_CAST")
    private fun createGuide(type: String, titleRes: Int) = GuideSequence(
        type,
        listOf(
            GuideHighlight(
                AnchorTargetFactory.INSTANCE.createFindAnchor { f: Any -> (f as Fragment).view?.findViewById<View>(ResourceIds.rv_create) }
                    as AnchorTarget<Fragment>,
                GuideStepSpec(titleRes = titleRes)
            )
        )
    )
}
