/*
 * Pairs an index string with the region entries listed under it.
 */
package com.belrorel.dwarflab.entity

data class CountryBean(
    val index: String,
    val items: List<RegionEntity>
)
{
}
