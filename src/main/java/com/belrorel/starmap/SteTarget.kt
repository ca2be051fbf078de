/*
 * Represents one catalog sky target: right ascension and declination in radians, magnitude, class
 * fields and a list of raw names. Display names come from stripping a leading "NAME " and one
 * star-type prefix from each raw name, then choosing the first raw name that has neither. The lazy
 * formattedNames and nameIndex cache that work, and name and displayTitle build on them.
 */
package com.belrorel.starmap

import kotlin.LazyThreadSafetyMode.NONE

data class SteTarget(
        val ra: Double,
        val de: Double,
        val ids: String,
        val vmag: Double,
        val type: String,
        val class_val: String,
        val class_id: Int,
        val match_val: String?,
        val wellknown_name: String,
        val academic_name: String?,
        val native: String?,
        val alt: Double?,
        val az: Double?,
        val score: Int?,
        val norm_x: Double?,
        val norm_y: Double?,
        val names: List<String>
) {



    var posResult: CelestialPosResult? = null

    @Suppress("RemoveRedundantQualifierName")
    private val typePrefixes: List<String> by lazy {
        SteStarType.values().map { it.type + " " }
    }

    val formattedNames: List<String> by lazy(NONE) {
        computeFormattedNames()
    }

    /**
     * Index of the first raw name with neither prefix; formattedNames has the same size, so the
     * index fits both lists. Falls back to 0 when every name is prefixed.
     */
    val nameIndex: Int by lazy(NONE) {
        if (formattedNames.isEmpty()) return@lazy 0
        val index = names.indexOfFirst {
            !(it.hasTypePrefix() || it.startsWith("NAME "))
        }
        if (index < 0) 0 else index
    }

    private fun String.hasTypePrefix(): Boolean {
        if (typePrefixes.isEmpty()) return false
        typePrefixes.forEach {
            if (startsWith(it)) return true
        }
        return false
    }

    private fun String.stripNamePrefix(): String {
        var paramName = this
        // ignore 'NAME ' prefixe
        if (paramName.startsWith("NAME ")) {
            paramName = paramName.removePrefix("NAME ")
        }
        return paramName
    }

    /**
     * Removes at most one type prefix, and the first match in SteStarType order wins.
     */
    private fun String.stripTypePrefix(): String {
        var paramName = this
        // ignore type prefix, only the first one that matches
        for (prefix in typePrefixes) {
            if (paramName.startsWith(prefix)) {
                paramName = paramName.removePrefix(prefix)
                break
            }
        }
        return paramName
    }

    fun computeFormattedNames() = names.map { it.stripNamePrefix().stripTypePrefix() }

    fun computeNameIndex(formatted: List<String>): Int {
        if (formatted.isEmpty()) return 0
        val index = names.indexOfFirst {
            !(it.hasTypePrefix() || it.startsWith("NAME "))
        }
        return if (index < 0) 0 else index
    }

    fun formatName(name: String): String {
        return name.stripTypePrefix()
    }

    val atlasSortType: AtlasSortType get() = this.steStarType.sortType


    /**
     * Converts to degrees and folds values past a pole back into range, e.g. 100° becomes 80°.
     */
    val decDegree: Double
        get() {
            var degree = Math.toDegrees(this.de)
            if (degree > 90) {
                degree = 180 - degree
            } else if (degree < -90) {
                degree = -180 - degree
            }
            return degree
        }

    val decRadius: Double
        get() = de

    val raRadius: Double
        get() = ra

    /**
     * Appends a non-empty, differing well-known name in parentheses, e.g. "A" with "B" gives "A
     * (B)".
     */
    val displayTitle: String
        get() {
            var title = name
            val native = wellKnownName
            if (native != null && native.isNotEmpty()) {
                if (native == title) {
                    return title
                } else {
                    title = "$title ($native)"
                }
            }
            return title
        }

    /**
     * A non-empty match_val comes first, with its type prefix stripped but "NAME " kept. Then
     * academic_name, then the chosen formatted name.
     */
    val name: String
        get() {
            if (!match_val.isNullOrEmpty()) {
                return formatName(match_val)
            }
            return academic_name ?: mainFormattedName()
        }

    val originName: String get() = names.firstOrNull() ?: name

    fun mainFormattedName(): String {
        val formatted = formattedNames
        val index = nameIndex
        // Returns an empty string only when names is empty.
        return if (index >= 0 && index < formatted.size) formatted[index] else ""
    }

    /**
     * Hours are degrees divided by 15, and adding 24 before the modulo wraps negatives, e.g. -15°
     * gives 23.
     */
    val raH: Double get() = (Math.toDegrees(ra) / 15 + 24) % 24


    val steStarType: SteStarType
        get() {
            return SteStarType.fromType(type)
        }

    /**
     * wellknown_name may be empty, and displayTitle ignores it then.
     */
    val wellKnownName: String?
        get() {
            if (native != null && native.isNotEmpty()) {
                return native
            }
            return wellknown_name
        }
}
