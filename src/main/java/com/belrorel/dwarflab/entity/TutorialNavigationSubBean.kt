/*
 * Titles a list of GuideBean items; parentPosition is mutable and defaults to 0.
 */
package com.belrorel.dwarflab.entity

import java.io.Serializable

data class TutorialNavigationSubBean(
    val titleRes: Int,
    val items: List<GuideBean>,
    var parentPosition: Int = 0
) : Serializable
