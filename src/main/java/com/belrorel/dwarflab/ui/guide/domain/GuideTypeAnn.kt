/*
 * Parameterless marker annotation, kept in source only, dropped at compilation.
 */
package com.belrorel.dwarflab.ui.guide.domain

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Retention(AnnotationRetention.SOURCE)
annotation class GuideTypeAnn()
