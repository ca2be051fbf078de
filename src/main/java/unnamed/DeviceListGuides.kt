package unnamed

import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.belrorel.dwarflab.R
import com.belrorel.dwarflab.ui.guide.anchor.AnchorTarget

/** Guides over the device search list: the connect-type entry, then a device's Wi-Fi settings icon. */
object DeviceListGuides {

    fun connectTypeStep(): GuideSequence =
        step("connect_type", R.string.guide_device_search_connect_type) { f ->
            f.view?.findViewById(ViewIds.fragment_device_search_t)
        }

    /** Points at the first list row's [childId] inside the list [listId], while all three hold. */
    fun staConfigStep(
        listId: Int,
        childId: Int,
        isSta: () -> Boolean,
        isVisible: () -> Boolean,
        hasItems: () -> Boolean,
    ): GuideSequence =
        step("sta_config", R.string.guide_device_search_sta_config) { f ->
            if (!(isSta() && isVisible() && hasItems())) {
                null
            } else {
                val list = f.view?.findViewById<RecyclerView>(listId)
                (0 until (list?.childCount ?: 0)).firstNotNullOfOrNull { list!!.getChildAt(it).findViewById<View>(childId) }
            }
        }

    @Suppress("UNCHECKED_CAST")
    private fun step(type: String, titleRes: Int, anchor: (Fragment) -> View?) = GuideSequence(
        type,
        listOf(
            GuideHighlight(
                AnchorTargetFactory.INSTANCE.createFindAnchor { f: Any -> anchor(f as Fragment) } as AnchorTarget<Fragment>,
                GuideStepSpec(titleRes = titleRes)
            )
        )
    )
}
