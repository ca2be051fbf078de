package unnamed

import com.belrorel.dwarflab.R

/** The atlas's sun and planet selector: the icon it shows while no choice applies. */
object PlanetNames {
    val planetName = SelectorIcon(R.drawable.icon_select_sun_close)

    class SelectorIcon(private val defaultIcon: Int) {
        fun getDefaultValue(): Int = defaultIcon
    }
}
