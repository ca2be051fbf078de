package unnamed

import com.belrorel.dwarflab.data.bean.capture.NamedEnum

/**
 * The item name of a NamedEnum shown in lists: its name resource.
 */
object NamedEnumHelper {
    @JvmStatic
    fun getItemNameResId(item: NamedEnum): Int = item.nameResId

    @JvmStatic
    fun itemNameResId(item: NamedEnum): Int = getItemNameResId(item)
}
