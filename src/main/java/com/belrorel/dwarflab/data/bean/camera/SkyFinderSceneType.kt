/*
 * Maps raw integers to Sky Finder scene types through a lookup table built once from all entries,
 * so any unmatched integer resolves to Unknown.
 */
package com.belrorel.dwarflab.data.bean.camera

/**
 * Specific shooting scenes including Sky Finder feature.
 */
enum class SkyFinderSceneType(val value: Int) {
    Unknown(-1),
    SkyFinder(0),
    ArFindMilkyWay(1);

    companion object {
        private val map = SkyFinderSceneType.values().associateBy(
            keySelector = SkyFinderSceneType::value,
        )

        fun fromInt(value: Int): SkyFinderSceneType {
            return map[value] ?: Unknown
        }
    }
}
