/*
 * Marker annotation kept in source alone, declaring no members.
 */
package com.belrorel.dwarflab.utils

@Retention(AnnotationRetention.SOURCE)
annotation class LogTypeAnn
