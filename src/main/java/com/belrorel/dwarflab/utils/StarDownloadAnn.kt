/*
 * Marker annotation with no members, present only in source.
 */
package com.belrorel.dwarflab.utils

@Retention(AnnotationRetention.SOURCE)
annotation class StarDownloadAnn
