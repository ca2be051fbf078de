/*
 * Serializable star record selected by touch, holding coordinates in radians, magnitude, type and
 * names. It converts right ascension to hours and declination to degrees. The type string maps
 * through SteStarType to an atlas sort type.
 */
package com.belrorel.starmap

import java.io.Serializable

/**
 * ユーザーがタッチで任意選択した星座データ
 *
 */
data class StarMapBean(
    val ra: Double, // Right Ascension (Radians）赤経
    val de: Double, // Declination (Radians）赤緯
    val vmag: Double, // Magnitude
    val type: String, // Classification
    val class_val: String,
    val class_id:Int,
    val name: String,
    val wellknown_name: String?,
    val originName: String,
    val native: String?, // Native name
    var isLike: Boolean,
    val names: List<String>, // identifications
) : Serializable {
    /**
     * Computed position attached after construction; it is null until assigned.
     */
    var posResult:CelestialPosResult? = null

    fun getAtlasSortType():AtlasSortType{
        return getSteStarType().sortType
    }

    fun getSteStarType():SteStarType {
        return SteStarType.fromType(type)
    }

    /**
     * A non-empty native name takes priority; otherwise wellknown_name is returned, which may be
     * null.
     */
    fun getWellKnownName(): String? {
        val wellKnownName = wellknown_name
        native?.let {
            if (it.isNotEmpty()) return it
        }
        return wellKnownName
    }

    /**
     * Degrees divided by 15 give hours, and adding 24 before the modulo keeps the result in 0 to
     * 24. For example, π gives 12 h, and -π/2 gives -6 + 24 = 18 h.
     */
    fun getRaH():Double{
        val raDegree = Math.toDegrees(ra) / 15
        val raReal = (raDegree + 24) % 24
        return raReal
    }
    fun getRaRadius(): Double {
        return ra
    }

    fun getDecDegree():Double {
        // 将 Dec 限制在 -90 到 90 之間
        var dec = Math.toDegrees(de)
        // Values beyond a pole are folded back into range. For example, 100° becomes 80° and -100°
        // becomes -80°.
        if (dec > 90) {
            dec = 180 - dec
        } else if (dec < -90) {
            dec = -180 - dec
        }
        return dec
    }

    fun getDecRadius():Double {
        return de
    }
}
