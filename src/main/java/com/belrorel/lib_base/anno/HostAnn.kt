/*
 * Marker annotation with no members, kept only in source and dropped at compilation.
 */
package com.belrorel.lib_base.anno

@Retention(AnnotationRetention.SOURCE)
annotation class HostAnn
