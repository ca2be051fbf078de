package unnamed

import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.belrorel.dwarflab.R
import com.belrorel.dwarflab.ui.guide.anchor.AnchorTarget

/** Guides over the star search lists. */
object GuideViews {

    /**
     * Points at [childId] of the first shown row of the list [listId] (the goto button of a
     * result), while all three conditions hold.
     */
    @Suppress("UNCHECKED_CAST")
    fun recyclerItemGuide(
        listId: Int,
        childId: Int,
        isTab: () -> Boolean,
        hasItems: () -> Boolean,
        isVisible: () -> Boolean,
    ): GuideSequence = GuideSequence(
        "guide_atlas_search",
        listOf(
            GuideHighlight(
                AnchorTargetFactory.INSTANCE.createFindAnchor { f: Any ->
                    val list = (f as Fragment).view?.findViewById<RecyclerView>(listId)
                    if (list == null || !(isTab() && hasItems() && isVisible())) null
                    else (0 until list.childCount).firstNotNullOfOrNull { list.getChildAt(it).findViewById<View>(childId) }
                } as AnchorTarget<Fragment>,
                GuideStepSpec(titleRes = R.string.guide_16)
            )
        )
    )
}
