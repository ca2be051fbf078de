/*
 * Pairs a Long rollback index with a version string, both having defaults.
 */
package com.belrorel.dwarflab.data.bean.camera

data class RevisionInfo(
    val rollbackIndex: Long = -1,
    val version: String = ""
)
