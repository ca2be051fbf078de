/*
 * Lists the solar-system bodies available as shooting targets and ties each one to an icon, a
 * display-name resource and an integer mode code. getMode and fromModeInt convert between entries
 * and codes, and the codes are unique, so a round trip returns the same entry. Any code outside
 * the listed set resolves to SUN.
 */
package com.belrorel.dwarflab.data.bean.camera

import unnamed.DrawableIds2
import unnamed.StringResourceIds

enum class SolarModeType {
    SUN,
    MOON,
    MERCURY,
    VENUS,
    MARS,
    JUPITER,
    SATURN,
    URANUS,
    NEPTUNE;

    fun getImgResId(): Int {
        return when (this) {
            SUN -> DrawableIds2.icon_shooting_mode_sun
            MOON -> DrawableIds2.icon_shooting_mode_moon
            MERCURY -> DrawableIds2.icon_shooting_mode_moon
            VENUS -> DrawableIds2.icon_shooting_mode_venus
            MARS -> DrawableIds2.icon_shooting_mode_mars
            JUPITER -> DrawableIds2.icon_shooting_mode_jupiter
            SATURN -> DrawableIds2.icon_shooting_mode_saturn
            URANUS -> DrawableIds2.icon_shooting_mode_uranus
            NEPTUNE -> DrawableIds2.icon_shooting_mode_uranus
        }
    }

    fun getNameResId(): Int {
        return when (this) {
            SUN -> StringResourceIds.camera_astro_celestial_sun
            MOON -> StringResourceIds.camera_astro_celestial_moon
            MERCURY -> StringResourceIds.camera_astro_celestial_mercury
            VENUS -> StringResourceIds.camera_astro_celestial_venus
            MARS -> StringResourceIds.camera_astro_celestial_mars
            JUPITER -> StringResourceIds.camera_astro_celestial_jupiter
            SATURN -> StringResourceIds.camera_astro_celestial_saturn
            URANUS -> StringResourceIds.camera_astro_celestial_uranus
            NEPTUNE -> StringResourceIds.camera_astro_celestial_neptune
        }
    }

    /**
     * The codes run 1 to 7 for MERCURY through NEPTUNE in declaration order, then 8 for SUN and 9
     * for MOON.
     */
    fun getMode(): Int {
        return when (this) {
            SUN -> 8
            MOON -> 9
            MERCURY -> 1
            VENUS -> 2
            MARS -> 3
            JUPITER -> 4
            SATURN -> 5
            URANUS -> 6
            NEPTUNE -> 7
        }
    }

    companion object {
        /**
         * Scans the entries in declaration order and returns the first whose code matches. For
         * example, 4 gives JUPITER, while 0 or 10 match nothing and fall back to SUN.
         */
        fun fromModeInt(mode: Int): SolarModeType {
            SolarModeType.values().forEach {
                if (mode == it.getMode()) {
                    return it
                }
            }
            return SolarModeType.SUN
        }
    }
}
