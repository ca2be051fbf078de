/*
 * Groups the app and sys revision entries; each is null unless supplied.
 */
package com.belrorel.dwarflab.data.bean.camera

data class Revisions(
    val app: RevisionInfo? = null,
    val sys: RevisionInfo? = null
)
