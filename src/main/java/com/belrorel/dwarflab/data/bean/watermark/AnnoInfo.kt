/*
 * Holds a list of Annotation entries together with a mainTarget string.
 */
package com.belrorel.dwarflab.data.bean.watermark

data class AnnoInfo(
    val annotations: List<Annotation>,
    val mainTarget: String
)
