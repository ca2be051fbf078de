/*
 * Enumerates the Sun, Moon and seven planets, each with a type string, an id and a zero-based
 * index ordering Mercury to Neptune as 0 to 6, Moon 7 and Sun 8. Companion lookups match names by
 * exact, case-sensitive equality with type, and the goto numbers are index plus one.
 */
package com.belrorel.starmap

enum class PlanetType(val type: String, val id: Int, val index: Int) {
    SUN("Sun", 0, 8),
    Moon("Moon", 1, 7),
    Mercury("Mercury", 2, 0),
    Venus("Venus", 3, 1),
    Mars("Mars", 4, 2),
    Jupiter("Jupiter", 5, 3),
    Saturn("Saturn", 6, 4),
    Uranus("Uranus", 7, 5),
    /**
     * Lookups compare against type, so the string "Neptune" finds the constant Neptube.
     */
    Neptube("Neptune", 8, 6);

    /**
     * Example: Mercury gives 1, Sun gives 9.
     */
    @get:Suppress("unused")
    val gotoIndex: Int
        /**
         * 行星目标的 goto 序号，从1开始
         */
        get() = index + 1

    val imgResId: Int
        get() = when (this) {
            SUN -> R.drawable.astrophotography_startarget_sun
            Moon -> R.drawable.astrophotography_startarget_moon
            Mercury -> R.drawable.astrophotography_startarget_mercury
            Venus -> R.drawable.astrophotography_startarget_venus
            Mars -> R.drawable.astrophotography_startarget_mars
            Jupiter -> R.drawable.astrophotography_startarget_jupiter
            Saturn -> R.drawable.astrophotography_startarget_saturn
            Uranus -> R.drawable.astrophotography_startarget_uranus
            Neptube -> R.drawable.astrophotography_startarget_neptune
        }

    val nameResId: Int
        get() = when (this) {
            SUN -> R.string.camera_astro_celestial_sun
            Moon -> R.string.camera_astro_celestial_moon
            Mercury -> R.string.camera_astro_celestial_mercury
            Venus -> R.string.camera_astro_celestial_venus
            Mars -> R.string.camera_astro_celestial_mars
            Jupiter -> R.string.camera_astro_celestial_jupiter
            Saturn -> R.string.camera_astro_celestial_saturn
            Uranus -> R.string.camera_astro_celestial_uranus
            Neptube -> R.string.camera_astro_celestial_neptune
        }

    val isSunOrMoon: Boolean
        get() = this == SUN || this == Moon

    companion object {
        fun isSolarSystemTarget(name: String): Boolean {
            return entries.any {
                it.type == name
            }
        }

        /**
         * 获取按名称搜索时对应的哪颗行星
         */
        fun getCheckHorizontalType(name: String): Int {
            // Returns each named body's index; any other name, including "Sun", an empty string or
            // a different capitalization, falls through to 8, the Sun's index.
            return when (name) {
                "Moon" -> 7
                "Mercury" -> 0
                "Venus" -> 1
                "Mars" -> 2
                "Jupiter" -> 3
                "Saturn" -> 4
                "Uranus" -> 5
                "Neptune" -> 6
                else -> 8
            }
        }

        /**
         * Example: "Mars" gives 3, while an unknown name gives 9, the Sun's goto number.
         */
        fun getGotoType(name: String): Int {
            return getCheckHorizontalType(name) + 1
        }

        fun getType(name: String): PlanetType? {
            return entries.find {
                it.type == name
            }
        }

        /**
         * Only 1 to 9 match; anything else returns null.
         */
        fun getTypeByGotoIndex(gotoIndex: Int): PlanetType? {
            return entries.find {
                it.gotoIndex == gotoIndex
            }
        }
    }
}
