/*
 * Immutable region record holding calling code, flag, name and sort fields.
 */
package com.belrorel.dwarflab.entity

data class RegionEntity(
    val callingCode: String,
    val index: String,
    val regionCode: String,
    val regionFlag: String,
    val regionName: String,
    val syllables: String
)
