/*
 * Wraps a list of SteTarget entries as one data value.
 */
package com.belrorel.starmap

data class SkyFinderBean(
    val data: List<SteTarget>,
)
