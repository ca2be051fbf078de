/*
 * Member-less marker annotation whose retention ends at the source level.
 */
package com.belrorel.dwarflab.utils

@Retention(AnnotationRetention.SOURCE)
annotation class AltasTypeAnn
