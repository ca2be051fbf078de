/*
 * Declares a second marker annotation that is kept only in source and has no parameters.
 */
package com.belrorel.dwarflab.utils

@Retention(AnnotationRetention.SOURCE)
annotation class GuideTypeAnn
