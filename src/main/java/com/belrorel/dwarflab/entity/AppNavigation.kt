/*
 * Deprecated mapping from integer codes to app pages.
 */
package com.belrorel.dwarflab.entity

@Deprecated("")
enum class AppNavigation(val value: Int) {
    CapturePage(1),
    AlbumPage(2),
    StarMapPage(3),
    SchedulePage(4),
    None(0);

    companion object {
        /**
         * Linear scan for a matching code; any unmatched value, such as 5, falls through to None.
         */
        fun fromValue(value: Int): AppNavigation {
            for (navigation in AppNavigation.values()) {
                if (navigation.value == value) {
                    return navigation
                }
            }
            return AppNavigation.None
        }
    }
}
