/*
 * Source-retained marker annotation with an empty member list.
 */
package com.belrorel.dwarflab.utils

@Retention(AnnotationRetention.SOURCE)
annotation class LoginWayAnn
