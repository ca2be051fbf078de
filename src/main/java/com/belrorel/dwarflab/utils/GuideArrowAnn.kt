/*
 * Marker annotation with no members, retained only in source.
 */
package com.belrorel.dwarflab.utils

@Retention(AnnotationRetention.SOURCE)
annotation class GuideArrowAnn
