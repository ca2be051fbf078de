/*
 * Member-less marker annotation retained only at source level.
 */
package com.belrorel.dwarflab.utils

@Retention(AnnotationRetention.SOURCE)
annotation class LoginEnterAnn
