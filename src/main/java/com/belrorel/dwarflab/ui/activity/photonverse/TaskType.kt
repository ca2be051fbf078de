/*
 * findByName matches names exactly and case-sensitively; null or unknown names fall back to Mixed.
 */
package com.belrorel.dwarflab.ui.activity.photonverse

enum class TaskType {
    Astro,
    Panorama,
    Mixed,
    ;

    companion object {
        fun findByName(name: String?): TaskType {
            return entries.firstOrNull { it.name == name } ?: Mixed
        }
    }
}
