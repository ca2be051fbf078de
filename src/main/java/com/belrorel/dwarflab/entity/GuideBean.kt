/*
 * Serializable guide page holding an image array, title, content and an order defaulting to -1.
 */
package com.belrorel.dwarflab.entity

import java.io.Serializable

data class GuideBean(
    val imageRes: Array<Int>,
    val title: Int,
    val content: Int,
    var order: Int = -1
): Serializable
