/*
 * Holds one sky object's coordinates, magnitude and catalogue names, and chooses which name to
 * display. formatNames strips the NAME marker and SteStarType prefixes and sets nameIndex. The
 * caller must store its result in formattedNames before mainFormattedName reads the name at that
 * index.
 */
package com.belrorel.dwarflab.data.bean.atlas

import com.belrorel.starmap.SteStarType

data class AtlasData(
    val class_id: Int,
    val class_val: String,
    val de: Double,
    val ids: String,
    val match_val: String?,
    val native: String?,
    val names: List<String>,
    val ra: Double,
    val type: String,
    val wellknown_name: String,
    val academic_name: String?,
    val vmag: Double
) {
    var nameIndex = 0
    var formattedNames: List<String>? = null
    /**
     * Returns the index of the first name that has neither a type prefix nor the NAME marker, or
     * -1 if there is none.
     */
    fun formatNameIndex(): Int {
        names.forEachIndexed { index, it ->
            if (!isContainTypePre(it) && !it.startsWith("NAME ")) {
                return index
            }
        }
        return -1
    }

    fun formatNames(): List<String> {
        nameIndex = formatNameIndex()
        return names.mapIndexed { index, it ->
            val isName = it.startsWith("NAME ")
            if (isName) {
                if (nameIndex < 0) {
                    // With no plain name, the first NAME entry is chosen instead; for ["NAME X",
                    // "NAME Y"] the index is 0.
                    nameIndex = index
                }
            }
            var str = it.replace("NAME ", "")
            // Every matching type prefix is removed once, in entry order.
            SteStarType.entries.forEach { type ->
                if (str.startsWith("${type.type} ")) {
                    str = str.replaceFirst("${type.type} ", "")
                }
            }
            str
        }.also {
            // If there is neither a plain name nor a NAME entry, the index falls back to 0.
            if (nameIndex < 0) nameIndex = 0
        }

    }

    fun isContainTypePre(name: String): Boolean {
        SteStarType.entries.forEach {
            if (name.startsWith("${it.type} ")) {
                return true
            }
        }
        return false
    }

    fun mainFormattedName(): String {
        // Returns an empty string until formattedNames has been set.
        return formattedNames?.get(nameIndex) ?: ""
    }
}
