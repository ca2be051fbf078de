package com.belrorel.dwarflab.data.http.response

import com.belrorel.dwarflab.data.bean.capture.ShootingModeType
import com.belrorel.dwarflab.data.bean.capture.ShootingTech

data class ShootingMode(
    val id: Int,
    val parentId: Int,
    val shootingTechnology: List<ShootingTechnology>
) {
    /**
     * Marked transient so serializers skip it; filled on the first shootingTechs read, with
     * unknown tech ids dropped.
     */
    @Transient
    private var shootingTechsCache: List<ShootingTech>? = null

    val hasParent: Boolean
        get() = parentId > 0

    /**
     * A parentId of zero or below means no parent, so the mode stands for itself.
     */
    val parentModeId: Int
        get() = if (hasParent) parentId else id

    // The list may still be null when filled in by a deserializer
    val shootingTechs: List<ShootingTech>
        get() = shootingTechsCache ?: shootingTechnology.orEmpty()
            .mapNotNull { ShootingTech.fromIntOrNull(it.id) }
            .sortedBy { it.getSort() }
            .also { shootingTechsCache = it }

    val shootingType: ShootingModeType
        get() = ShootingModeType.fromInt(id)
}
