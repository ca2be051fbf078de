/*
 * Titles a list of tutorial sub-sections with a string resource; both classes implement
 * Serializable.
 */
package com.belrorel.dwarflab.entity

import java.io.Serializable

data class TutorialNavigationBean(
    val titleRes: Int,
    val items: List<TutorialNavigationSubBean>
) : Serializable
