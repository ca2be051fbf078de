/*
 * Pairs a panorama share option with a file size.
 */
package com.belrorel.dwarflab.data.bean.task

data class PanoramaShareBean(
        val type: PanoramaShareType,
        val fileSize: Long,
)
