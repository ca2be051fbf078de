/*
 * Describes a guide bubble; secondlyClickText defaults to -1 and showIndex defaults to false.
 */
package com.belrorel.dwarflab.entity

data class GuideBubbleBean(
    var type: String,
    var index: Int,
    var title: Int,
    var content: Int,
    var clickText: Int,
    var arrowType: Int,
    var secondlyClickText: Int = -1,
    var showIndex: Boolean = false
)
